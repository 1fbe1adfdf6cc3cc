package app.json2;

import android.util.JsonWriter;

import com.facebook.react.bridge.JsonWriterHelper;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.io.IOException;
import java.io.StringWriter;

/**
 * This singleton class is used to serialize ReadableMap tracking extraData
 * with JSON writer to String.
 */
public final class ExtraDataSerializer {
  /**
   * Single shared instance; the constructor is private, so no other instance can be made.
   */
  public static final ExtraDataSerializer instance = new ExtraDataSerializer();
  private ExtraDataSerializer() {}

  /**
   * serializeExtraData is used to serialize JSON ReadableMap tracking extraData
   * to JSON string.
   *
   * @param args map that may hold extraData
   * @return extraData as a JSON string, or null if there is none or writing fails
   */
  public final static String serializeExtraData(ReadableMap args) {
    String extraData = null;

    // A null map yields null, as does a null extraData value.
    if (args!=null) {
      if (args.hasKey("extraData") && args.getType("extraData") != ReadableType.Null) {
        try {
          StringWriter writer = new StringWriter();
          JsonWriter jsonWriter = new JsonWriter(writer);
          JsonWriterHelper.value(jsonWriter, args.getDynamic("extraData"));
          // Closing flushes the buffered JSON into the StringWriter, so the text is read only
          // after this call.
          jsonWriter.close();
          writer.close();
          extraData = writer.toString();
        } catch (IOException e) {
          // do nothing
        }
      }
    }
    return extraData;
  }
}
