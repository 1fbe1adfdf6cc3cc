package com.torroza.android.rules;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

class BidderPrivate {
  private static final String TAG = "BidderPrivate";

  private static final String FACEBOOK_ATTRIBUTION_ID_COLUMN_NAME = "aid";
  private static final Uri FACEBOOK_ATTRIBUTION_ID_URI =
      Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");

  /**
   * Returns the Facebook AttributionId read from the Facebook app's content provider, or null
   * otherwise.
   *
   * @param appContext The application context
   * @return The attribution ID, if available, otherwise null.
   */
  public static String getFacebookAttributionId(Context appContext) {
    ContentResolver contentResolver = appContext.getContentResolver();
    String[] projection = {FACEBOOK_ATTRIBUTION_ID_COLUMN_NAME};
    Cursor c = contentResolver.query(FACEBOOK_ATTRIBUTION_ID_URI, projection, null, null, null);
    // A null cursor and a cursor with no rows both end in null. Callers must treat a missing
    // attribution ID as normal. The value comes only from the first row's aid column.
    try {
      if (c != null && c.moveToFirst()) {
        return c.getString(c.getColumnIndex(FACEBOOK_ATTRIBUTION_ID_COLUMN_NAME));
      } else {
        return null; // No facebook id found
      }
    } finally {
      if (c != null) {
        c.close();
      }
    }
  }
}
