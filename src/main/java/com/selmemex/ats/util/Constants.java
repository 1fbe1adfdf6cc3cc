/*
 * Holds shared fixed values in a single instance with nested enums: time spans in milliseconds, an
 * array of allowed characters, storage key names and numeric HTTP status codes. The static
 * initializer fills in the durations, so they are set before any getter can be called.
 */
package com.selmemex.ats.util;

import java.util.concurrent.TimeUnit;

public final class Constants {
   public static final Constants INSTANCE = new Constants();
   /**
    * getValidCharacters returns this same array, so a caller that writes into it changes it for
    * every later reader.
    */
   private static final char[] validCharacters = new char[]{'Y', 'N', '-'};
   private static final long ENVELOPE_DEFAULT_TTL;
   private static final long ENVELOPE_DEFAULT_REFRESH_INTERVAL;

   private Constants() {
   }

   public final long getENVELOPE_DEFAULT_REFRESH_INTERVAL() {
      return ENVELOPE_DEFAULT_REFRESH_INTERVAL;
   }

   public final long getENVELOPE_DEFAULT_TTL() {
      return ENVELOPE_DEFAULT_TTL;
   }

   public final char[] getValidCharacters() {
      return validCharacters;
   }

   static {
      // 15 days is 15 × 86,400,000 = 1,296,000,000 ms.
      ENVELOPE_DEFAULT_TTL = TimeUnit.DAYS.toMillis(15L);
      // 30 minutes is 30 × 60,000 = 1,800,000 ms.
      ENVELOPE_DEFAULT_REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(30L);
   }

   public static enum ATSKeys {
      CONFIG_LAST_MODIFIED_KEY("ConfigLastModified"),
      APP_ID_DATE_CHECKED_KEY("AppIdChecked");

      private final String value;

      private ATSKeys(String value) {
         this.value = value;
      }

      public final String getValue() {
         return this.value;
      }
   }

   public static enum IABKeys {
      IAB_CCPA_KEY("IABUSPrivacy_String"),
      IABTCF_TC_STRING_KEY("IABTCF_TCString"),
      IABTCF_VENDOR_CONSENTS_KEY("IABTCF_VendorConsents"),
      IABTCF_PURPOSE_CONSENTS_KEY("IABTCF_PurposeConsents");

      private final String value;

      private IABKeys(String value) {
         this.value = value;
      }

      public final String getValue() {
         return this.value;
      }
   }

   /**
    * Each constant carries the matching HTTP status number, which getValue returns.
    */
   public static enum ResponseCode {
      OK(200),
      BAD_REQUEST(400),
      UNAUTHORIZED(401),
      PAYMENT_REQUIRED(402),
      FORBIDDEN(403),
      NOT_FOUND(404);

      private final int value;

      private ResponseCode(int value) {
         this.value = value;
      }

      public final int getValue() {
         return this.value;
      }
   }
}
