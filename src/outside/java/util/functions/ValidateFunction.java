/*
 * Singleton Kotlin function around DescriptorRules.validate. invoke casts its argument to
 * Descriptor, so a non-null argument of another type throws ClassCastException.
 */
package util.functions;

import descriptors.Descriptor;

import kotlin.jvm.functions.Function1;

class ValidateFunction implements Function1 {
   public static final ValidateFunction INSTANCE;

   public ValidateFunction() {}

   @Override
   public Object invoke(Object value) {
      return DescriptorRules.validate((Descriptor) value);
   }

   static {
      ValidateFunction instance = new ValidateFunction();
      INSTANCE = instance;
   }
}
