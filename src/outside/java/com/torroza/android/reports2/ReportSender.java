/*
 * Uploads ad report data (requests, displays and clicks) to the report servlet. startFlush builds
 * a fresh AdReport2, turns it into JSON and tags each zone with its impression group. After a 100
 * ms timer, buildParams assembles the form parameters and asks TRUSTe for a TPID. Either TRUSTe
 * callback then starts a thread that posts the data in doHttpConnection. The outcome goes back
 * through ReportManager.reportFlushFinished, true only on HTTP 200 or 201, and the steps hand data
 * to each other through static fields.
 */
package com.torroza.android.reports2;

import android.content.Context;
import android.text.TextUtils;

import com.torroza.android.TorrozaAdManager;
import com.torroza.android.internal.GooglePlayServiceManager;
import com.torroza.android.internal.HttpUtils;
import com.torroza.android.internal.TorrozaContext;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.internal.TRUSTeManager;
import com.safedk.android.internal.special.SpecialsBridge;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * Flush state lives in static fields, so a second startFlush before the first upload finishes
 * replaces the report, JSON and parameters that the pending callback and upload thread read.
 */
class ReportSender {
    static final String TAG = "ReportSender";
    static AdReport2 report;
    static String reportJson;

    /**
     * Running totals over successful uploads only, raised in doHttpConnection on a 200 or 201
     * reply and never reset here.
     */
    static int totalReqs;
    static int totalDisplays;
    static int totalClicks;
    /**
     * Filled on the timer thread, extended by the TRUSTe callback and read by the upload thread,
     * which is why it is a field rather than a local.
     */
    static private StringBuilder paramsBuilder;
    // TRUSTe specific things
    private static TRUSTeManager trusteManager;
    /**
     * Created on the first buildParams and reused by later flushes; each callback removes it from
     * the manager before starting the upload.
     */
    private static TRUSTeManager.Listener trusteListener;
    /**
     * Start up the flush of report data.
     */
    public static void startFlush(final Context context) {
        TorrozaLog.d(TAG, "startFlush");
        report = new AdReport2();
        ReportPersistMgr.updateAndReadRecords();

        // With no requests, displays or clicks the flush ends at once with false, and no timer or
        // network work is started.
        if (report.reqs.size() == 0 && report.displays.size() == 0 && report.clicks.size() == 0) {
            TorrozaLog.d(TAG, "nothing to flush");
            ReportManager.reportFlushFinished(false);
            return;
        }

        try {
            TorrozaLog.d(TAG, "generating JSON report");
            ReportSender.reportJson = ReportSender.report.toJson();
            // Runs after toJson because it edits the JSON text, not the report object.
            addImpressionGroupsToReport();

            TorrozaLog.d(TAG, "flushing: " + ReportSender.reportJson);
            if (ReportSender.reportJson != null) {
                // build the params and send shortly, off the calling thread
                final Timer t = new Timer();
                // The timer task only builds the parameters, and the POST starts later from a
                // TRUSTe callback; cancelling in finally ends the timer's thread after its single
                // run.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            buildParams(context);
                        } finally {
                            t.cancel();
                        }
                    }
                };
                t.schedule(task, 100);

                // Set only when a JSON body exists and a send has been scheduled.
                ReportManager.setFlushing(true);
            }
        } catch (JSONException je) {
            TorrozaLog.e(TAG, "JSON exception", je);
        }
    }

    // Adds a "grp" entry after each "zone" entry that has an impression group.
    private static void addImpressionGroupsToReport() {
        TorrozaLog.d(TAG, "addImpressionGroupsToReport");
        Hashtable<String, String> imprGrps = TorrozaAdManager.getImpressionsGroups();

        if (imprGrps == null || imprGrps.size() == 0) {
            TorrozaLog.d(TAG, "no impression groups found");
            return;
        }

        TorrozaLog.d(TAG, "adding impression groups...");
        StringBuffer sb = new StringBuffer(ReportSender.reportJson);
        int offset = 0;
        // Captures the zone value; example: with a group map of z1 to g7, "zone":"z1" becomes
        // "zone":"z1","grp":"g7", and zones without a group stay as they are.
        Pattern p = Pattern.compile("\"zone\":\"([^\"]+)\"");
        Matcher m = p.matcher(sb);
        while (m.find(offset)) {
            String match = m.group(0);
            String capture = m.group(1);
            int start = m.start();
            int end = m.end();
            String grp = (String) SpecialsBridge.hashtableGet(imprGrps, capture);
            if (grp != null) {
                sb.replace(start, end, match + ",\"grp\":\"" + grp + "\"");
                // The replace changes the buffer under the old matcher, so a new one is made; the
                // search resumes at the old match end, which is where the inserted grp text
                // begins.
                m = p.matcher(sb);
            }
            offset = end;
        }
        ReportSender.reportJson = sb.toString();
    }

    private static void buildParams(Context context) {
        paramsBuilder = HttpUtils.getTorrozaRequestParams();
        try {
            // URL-encoded because the body is sent as form data; the raw fallback runs only if
            // UTF-8 is reported unsupported, which every Java platform must support.
            paramsBuilder.append("&data=").append(URLEncoder.encode(ReportSender.reportJson, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            paramsBuilder.append("&data=").append(ReportSender.reportJson);
        }
        // specify report version with vr.
        paramsBuilder.append("&vr=2");

        String jsonId = GooglePlayServiceManager.getId(context);
        if (!TextUtils.isEmpty(jsonId)) {
            // ifatrk is the inverse of the flag: 0 when the user limits ad tracking, 1 otherwise;
            // both fields are left out when no id is available.
            boolean isLimitedAdTracking = GooglePlayServiceManager.isLimitAdTrackingEnabled(context);
            paramsBuilder.append("&d(id24)=").append(jsonId);
            paramsBuilder.append("&ifatrk=").append(isLimitedAdTracking ? "0" : "1");
        }

        // Listener for TPID update for TRUSTe.
        trusteManager = TRUSTeManager.getInstance(context);
        if (trusteListener == null) {
            trusteListener = new TRUSTeManager.Listener() {
                public void onReceiveTPID(String tpid) {
                    TorrozaLog.d(TAG, "onReceiveTPID " + tpid);
                    if (!TextUtils.isEmpty(tpid)) {
                        TorrozaLog.v("TPID: " + tpid);
                        // Appended to the same builder buildParams filled, so the TPID travels in
                        // the one POST with the data.
                        paramsBuilder.append("&d(tpid)=").append(tpid);
                    }
                    // Remove the listener
                    trusteManager.removeListener(trusteListener);
                    // A new thread keeps the network call off whatever thread delivers the
                    // callback.
                    Thread t1 = new Thread(new Runnable() {
                        @Override
                        public void run()
                        {
                            doHttpConnection(paramsBuilder.toString());
                        }
                    }, "RuleMgrHTTPConn");
                    t1.start();
                }

                // A failed TPID lookup still uploads the report, only without the d(tpid) field.
                public void onFailedToReceiveTPID() {
                    TorrozaLog.d(TAG, "onFailedToReceiveTPID");
                    // Remove the listener
                    trusteManager.removeListener(trusteListener);
                    Thread t1 = new Thread(new Runnable() {
                        @Override
                        public void run()
                        {
                            doHttpConnection(paramsBuilder.toString());
                        }
                    }, "RuleMgrHTTPConn");
                    t1.start();

                }
            };
        }
        // The listener is registered before the TPID is requested so a result delivered right away
        // still reaches it.
        trusteManager.addListener(trusteListener);
        trusteManager.getTRUSTeTPID();

    }

    /**
     * This should be done on a separate thread.
     */
    private static void doHttpConnection(String params) {
        TorrozaLog.d(TAG, "doHttpConnection");
        TorrozaLog.d(TAG, "params: " + params);

        String url = ReportManager.getReportServlet();

        OutputStream os = null;
        HttpURLConnection conn = null;
        int status = -1;
        boolean commit = false;

        try {
            TorrozaLog.d(TAG, "open URL connection");
            URL post = new URL(url);
            // This is a static switch and affects every HttpURLConnection in the process, not only
            // this one.
            HttpURLConnection.setFollowRedirects(true);

            conn = (HttpURLConnection) post.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=utf-8");
            conn.setRequestMethod("POST");
            if (TorrozaContext.s_UserAgent != null && TorrozaContext.s_UserAgent.length() > 0)
                conn.setRequestProperty("User-Agent", TorrozaContext.s_UserAgent);

            HttpUtils.setCookies(conn);

            os = conn.getOutputStream();
            // With setDoOutput(true) and POST the params become the request body; getResponseCode
            // below waits for the server's reply.
            os.write(params.toString().getBytes("UTF-8"));

            HttpUtils.saveCookies(conn, TAG);

            status = conn.getResponseCode();
            TorrozaLog.i(TAG, "Report upload status = " + status);

        } catch (Exception e) {
            TorrozaLog.i(TAG, "Report upload exception: " + e.getMessage() + ":" + e.toString());
        } finally {

            try {
                // status stays -1 when any step above throws, so an exception is treated like a
                // non-2xx reply and the flush is rolled back.
                if (status == 200 || status == 201) {
                    TorrozaLog.i(TAG, "sent this time: reqs:" + report.reqs.size() + " disp:"
                            + report.displays.size() + " clicks:" + report.clicks.size());
                    totalReqs += report.reqs.size();
                    totalDisplays += report.displays.size();
                    totalClicks += report.clicks.size();

                    commit = true;
                } else {
                    TorrozaLog.i(TAG, "submission failed, rollback");
                }
                // Reached on success and failure alike; commit tells ReportManager whether to keep
                // or roll back the flushed records.
                ReportManager.reportFlushFinished(commit);
            } catch (Exception e) {
                TorrozaLog.e(TAG, "commit block failed", e);
            }

            // Close and disconnect sit in separate try blocks so a failure in one still lets the
            // other run, and their exceptions are dropped.
            try {
                if (os != null) {
                    os.close();
                    TorrozaLog.d(TAG, "close out");
                }
            } catch (Exception e) {
            }
            try {
                if (conn != null) {
                    conn.disconnect();
                    TorrozaLog.d(TAG, "disconnect connection");
                }
            } catch (Exception e) {
            }

        }

    }
}
