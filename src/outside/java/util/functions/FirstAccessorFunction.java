/*
 * Singleton Kotlin function that casts its argument to SetItem and returns
 * AccessorRules.FirstAccessor.resolve of it. INSTANCE is created once, in the static initializer.
 */
package util.functions;

import app.sets.SetItem;

import kotlin.jvm.functions.Function1;

class FirstAccessorFunction implements Function1 {
   public static final FirstAccessorFunction INSTANCE;

   public FirstAccessorFunction() {}

   @Override
   public Object invoke(Object value) {
      return AccessorRules.FirstAccessor.resolve((SetItem) value);
   }

   static {
      FirstAccessorFunction instance = new FirstAccessorFunction();
      INSTANCE = instance;
   }
}
