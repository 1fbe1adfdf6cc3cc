/*
 * Singleton Kotlin function around DescriptorRules.validateReceiver. invoke casts its argument to
 * Descriptor, so a non-null argument of another type throws ClassCastException.
 */
package util.functions;

import descriptors.Descriptor;

import kotlin.jvm.functions.Function1;

class ValidateReceiverFunction implements Function1 {
   public static final ValidateReceiverFunction INSTANCE;

   public ValidateReceiverFunction() {}

   @Override
   public Object invoke(Object value) {
      return DescriptorRules.validateReceiver((Descriptor) value);
   }

   static {
      ValidateReceiverFunction instance = new ValidateReceiverFunction();
      INSTANCE = instance;
   }
}
