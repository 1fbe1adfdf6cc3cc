/*
 * Produces an age-based eligibility map for a callback from the asynchronous result of the
 * client's a() call, and caches each freshly built map in shared preferences as JSON.
 * checkEligibility sends the request; success goes to handleResponse and failure goes to
 * handleError. A non-null response is turned into a map by buildEligibility, stored, then
 * delivered. A null response or a failure falls back to the last stored map, or to a fixed default
 * whose status is "unknown" or "error" respectively.
 */
package com.torroria.tmzApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import k9.e_2;

public class AgeRangeManager {
  private static final String TAG = "g";

  public interface EligibilityCallback {
    void onResult(Map eligibility);
  }

  private final k9.b_2 ageRangeClient;
  private final Context context;

  public AgeRangeManager(k9.b_2 ageRangeClient, Context context) {
    this.ageRangeClient = ageRangeClient;
    this.context = context;
  }

  /**
   * Inclusive threshold, so an age value of exactly 13 counts as eligible.
   */
  private static final Integer MIN_AGE = 13;

  /**
   * Status 1, 2 or 3 with a non-null age ties both flags to the age. Status 2 with age 15 gives
   * sharing, true, true; status 1 with age 10 gives sharing, false, false. Any other status, a
   * null status, or a null age falls to the else branch.
   */
  private Map buildEligibility(e_2 response) {
    Map eligibilities = new HashMap();
    Integer status = response.f();
    Integer age = response.a();

    // Boxed Integer values compare by equals here, so a null status simply fails the check.
    boolean kidsStatus = ListUtils.toList(1, 3, 2).contains(status);

    if (kidsStatus && age != null) {
      eligibilities.put("status", "sharing");

      boolean eligible = age >= MIN_AGE;
      eligibilities.put("isEligibleForUse", eligible);
      eligibilities.put("isEligibleForAdTargeting", eligible);
    }
    else {
      // Only status 0 enables ad targeting and reports "sharing". Any other value or null reports
      // "unknown" with no ad targeting, while use stays allowed.
      boolean adult = Objects.equals(status, 0);
      eligibilities.put("isEligibleForAdTargeting", adult);
      eligibilities.put("isEligibleForUse", true);
      eligibilities.put("status", adult ? "sharing" : "unknown");
    }

    return eligibilities;
  }

  /**
   * Returns null when nothing was stored, because the empty-string default skips parsing, or when
   * reading or parsing throws; each caller then supplies its own default map.
   */
  private Map loadStoredResponse() {
    try {
      SharedPreferences prefs = context.getSharedPreferences("tmz.age.range.pref", Context.MODE_PRIVATE);
      String value = prefs.getString("tmz.age.range.response", "");
      Gson gson = new Gson();

      return !value.isEmpty() ? (Map)gson.fromJson(value, new TypeToken<Map<String, Object>>(){}.getType()) : null;
    } catch (Exception ex) {
      Log.e(TAG, "failed to get stored response", ex);
      return null;
    }
  }

  private void handleResponse(EligibilityCallback callback, e_2 response) {
    if (response != null) {
      Map eligibility = buildEligibility(response);

      // Stored before the callback runs. apply() writes to disk asynchronously but updates the
      // in-memory preferences at once, so a later fallback read sees this map.
      storeResponse(eligibility);
      callback.onResult(eligibility);
    }
    else {
      Map eligibility = loadStoredResponse();

      if (eligibility == null) {
        eligibility = PairMapHelper.pairsToMap("isEligibleForAdTargeting", false, "isEligibleForUse", true, "status", "unknown");
      }

      callback.onResult(eligibility);
    }
  }

  /**
   * Same fallback as a null response, except that the default map's status is "error" instead of
   * "unknown".
   */
  private void handleError(EligibilityCallback callback, Exception ex) {
    Map eligibility = loadStoredResponse();

    if (eligibility == null) {
      eligibility = PairMapUtils.pairsToMap("isEligibleForAdTargeting", false, "isEligibleForUse", true, "status", "error");
    }

    callback.onResult(eligibility);
  }

  /**
   * Writes under the same key that loadStoredResponse reads. Failures are only logged, so
   * handleResponse still delivers the map afterwards.
   */
  private void storeResponse(Object result) {
    try {
      SharedPreferences prefs = context.getSharedPreferences("tmz.age.range.pref", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      Gson gson = new Gson();

      editor.putString(
          "tmz.age.range.response",
          gson.toJson(result));

      editor.apply();
    } catch (Exception ex) {
      Log.e(TAG, "failed to store response", ex);
    }
  }

  public void checkEligibility(EligibilityCallback callback) {
    k9.d_2 request = k9.d_2.a().a();

    // Each outcome reaches the callback through one of the two handlers, and both end by calling
    // onResult.
    ageRangeClient.a(request)
      .addOnSuccessListener(result -> {
        e_2 response = result;

        handleResponse(callback, response);
      })
      .addOnFailureListener(ex -> handleError(callback, ex));
  }
}
