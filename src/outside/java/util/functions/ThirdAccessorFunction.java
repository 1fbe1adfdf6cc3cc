/*
 * Singleton Kotlin function that casts its argument to SetItem and returns
 * AccessorRules.ThirdAccessor.resolve of it. INSTANCE is created once, in the static initializer.
 */
package util.functions;

import app.sets.SetItem;

import kotlin.jvm.functions.Function1;

class ThirdAccessorFunction implements Function1 {
   public static final ThirdAccessorFunction INSTANCE;

   public ThirdAccessorFunction() {}

   @Override
   public Object invoke(Object value) {
      return AccessorRules.ThirdAccessor.resolve((SetItem) value);
   }

   static {
      ThirdAccessorFunction instance = new ThirdAccessorFunction();
      INSTANCE = instance;
   }
}
