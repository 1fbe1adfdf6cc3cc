/*
 * Singleton Kotlin function that casts its argument to SetItem and returns
 * AccessorRules.SecondAccessor.resolve of it. INSTANCE is created once, in the static initializer.
 */
package util.functions;

import app.sets.SetItem;

import kotlin.jvm.functions.Function1;

class SecondAccessorFunction implements Function1 {
   public static final SecondAccessorFunction INSTANCE;

   public SecondAccessorFunction() {}

   @Override
   public Object invoke(Object value) {
      return AccessorRules.SecondAccessor.resolve((SetItem) value);
   }

   static {
      SecondAccessorFunction instance = new SecondAccessorFunction();
      INSTANCE = instance;
   }
}
