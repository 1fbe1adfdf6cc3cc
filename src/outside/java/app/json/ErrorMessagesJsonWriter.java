/*
 * Collects localized player error messages from Android string resources into JSON keyed by the
 * device language. The result has the shape {"en": {"errors": {"badConnection": "...", ...}}},
 * with one entry for each error type, named by its enum constant. An empty object is returned when
 * the context is gone or the JSON cannot be built.
 */
package app.json;

import core.ContextHolder;
import errors.ErrorType;
import res.StringResourceIds;

import android.content.Context;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMessagesJsonWriter {

    private final String className = ErrorMessagesJsonWriter.class.getSimpleName();

    private JSONObject newJsonObject() {
        return new JSONObject();
    }

    /**
     * An empty resource string maps to null, and putting null removes the key, so blank
     * translations are left out of the errors object.
     */
    private static String getStringOrNull(Context context, int resId) {
        String str = context.getString(resId);
        return str.isEmpty() ? null : str;
    }

    public final JSONObject toJson(ContextHolder contextHolder) {
        try {
            // The context is held by reference, and get may return null once it is gone; then no
            // resources can be read.
            Context context = (Context) contextHolder.contextReference.get();

            if (context == null) {
                return newJsonObject();
            }

            JSONObject jsonObject = new JSONObject();

            // Only the language part of the default locale is used, so "fr-CA" and "fr-FR" both go
            // under "fr".
            String currentLanguage = Locale.getDefault().getLanguage();
            JSONObject languageObj = new JSONObject();
            JSONObject errorsObj = new JSONObject();
            errorsObj.put(ErrorType.badConnection.name(), getStringOrNull(context, StringResourceIds.BAD_CONNECTION));
            errorsObj.put(ErrorType.cantLoadPlayer.name(), getStringOrNull(context, StringResourceIds.CANT_LOAD_PLAYER));
            errorsObj.put(ErrorType.cantPlayVideo.name(), getStringOrNull(context, StringResourceIds.CANT_PLAY_VIDEO));
            errorsObj.put(ErrorType.liveStreamDown.name(), getStringOrNull(context, StringResourceIds.LIVE_STREAM_DOWN));
            errorsObj.put(ErrorType.protectedContent.name(), getStringOrNull(context, StringResourceIds.PROTECTED_CONTENT));
            errorsObj.put(ErrorType.technicalError.name(), getStringOrNull(context, StringResourceIds.TECHNICAL_ERROR));

            languageObj.put("errors", errorsObj);
            jsonObject.put(currentLanguage, languageObj);

            return jsonObject;

        } catch (JSONException e) {
            e.getMessage();
        }
        return newJsonObject();
    }
}
