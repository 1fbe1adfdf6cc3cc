/*
 * Singleton Kotlin function around DescriptorRules.validateParameters. invoke casts its argument
 * to Descriptor, so a non-null argument of another type throws ClassCastException.
 */
package util.functions;

import descriptors.Descriptor;

import kotlin.jvm.functions.Function1;

class ValidateParametersFunction implements Function1 {
   public static final ValidateParametersFunction INSTANCE;

   public ValidateParametersFunction() {}

   @Override
   public Object invoke(Object value) {
      return DescriptorRules.validateParameters((Descriptor) value);
   }

   static {
      ValidateParametersFunction instance = new ValidateParametersFunction();
      INSTANCE = instance;
   }
}
