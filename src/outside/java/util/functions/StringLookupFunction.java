/*
 * Adapts a StringLookup to a one-argument Kotlin function: invoke casts its argument to String and
 * passes it, together with the owner, to StringLookup.lookup.
 */
package util.functions;

import kotlin.jvm.functions.Function1;

class StringLookupFunction implements Function1 {
   private final StringLookup owner;

   public StringLookupFunction(StringLookup owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return StringLookup.lookup(this.owner, (String) value);
   }
}
