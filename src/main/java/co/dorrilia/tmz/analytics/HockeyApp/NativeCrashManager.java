/*
 * Captures native crashes through the breakpad_native library and later uploads each saved dump,
 * together with text files built from recent logcat output, to the HockeyApp crash endpoint.
 * initialize must run first: it loads HockeyApp Constants from the activity and passes the storage
 * directory path to the native side. On a later call, handleDumpFiles lists the .dmp files in that
 * same directory. For each dump it splits recent logcat output into logcat, micro dump and ad info
 * files, writes a header log, and starts a background thread that posts all five files in one
 * multipart request and then deletes them. Every call into the HockeyApp and HTTP client libraries
 * goes through the safedk_ static wrappers at the bottom.
 */
package co.dorrilia.tmz.analytics.HockeyApp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.UUID;

import app.util.FileUtils;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.utils.Util;

public class NativeCrashManager {
    private static final String TAG = NativeCrashManager.class.getSimpleName();
    /**
     * This one value sets two separate limits: how many recent logcat lines are requested, and how
     * many bytes a micro dump file must exceed before it is tagged in the title and attached to
     * the upload.
     */
    private static final int MICRO_DUMP_MIN_SIZE = 512;
    /**
     * searchForDumpFiles treats only files in the storage directory that end with this suffix as
     * pending dumps.
     */
    private static final String DUMP_FILE_EXT = ".dmp";
    /**
     * The next four suffixes name the companion files for each dump; handleDumpFiles puts a fresh
     * random UUID in front of each one, so files from different dumps never share a name.
     */
    private static final String FAKETRACE_FILE_EXT = ".faketrace";
    private static final String LOGCAT_FILE_EXT = ".logcat";
    private static final String BREAKPAD_FILE_EXT = ".breakpad";
    private static final String AD_INFO_FILE_EXT = ".adinfo";

    static {
        // Loaded once, when the class is initialized and before any native method below can run;
        // if the library is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("breakpad_native");
    }

    /**
     * Initializes breakpad with the HockeyApp storage directory as dump file directory.
     *
     * @param activity the activity associated with entire app
     *
     */
    public static void initialize(Activity activity) {
        // Runs before the directory lookup; createLog later reads package, version and device
        // fields from Constants through the safedk_getSField wrappers.
        NativeCrashManager.safedk_Constants_loadFromContext_19a2b3655a7120f6c86ed101d186e148(activity);

        // handleDumpFiles resolves the directory through the same wrapper, so it searches the
        // place where the native handler was told to write dumps.
        File breakpadPath = safedk_Constants_getHockeyAppStorageDir_48dbd9c34c5f42e4a22d9f0cd22c70f1(activity);

        // The native side receives only this path string.
        setUpBreakpad(breakpadPath.getPath());
    }

    /**
     * Checks if there were any crashes (dump files) and uploads them to HockeyApp.
     *
     * @param activity the activity associated with the entire app
     */
    public static void handleDumpFiles(Activity activity) {
        // The identifier becomes a path segment of the upload URL, and each dump found gets its
        // own request.
        String appIdentifier = NativeCrashManager.safedk_Util_getAppIdentifier_89c3c37db408ddcb49f2efda3f7f5ed2(activity);
        String dumpFilesPath = safedk_Constants_getHockeyAppStorageDir_48dbd9c34c5f42e4a22d9f0cd22c70f1(activity).getPath();

        // searchForDumpFiles returns an empty array when the path is null or the directory can
        // neither be created nor found; in that case the loop does nothing.
        for (String dumpFile : searchForDumpFiles(dumpFilesPath)) {
            // The UUID keeps the four companion files of one dump apart from those of another dump
            // handled in the same pass; the dump file itself keeps its own name.
            String uuid = UUID.randomUUID().toString();
            String logFile = uuid + FAKETRACE_FILE_EXT;
            String logcatFile = uuid + LOGCAT_FILE_EXT;
            String breakpadFile = uuid + BREAKPAD_FILE_EXT;
            String adInfoFile = uuid + AD_INFO_FILE_EXT;

            // Each stage gates the next one. If logcat can't be captured, or the header log can't
            // be written, no upload starts, the dump stays in the directory, and the next call to
            // this method finds it again.
            if (createLogFiles(dumpFilesPath, logcatFile, breakpadFile, adInfoFile)) {
                // The title depends only on the sizes of the files createLogFiles has just
                // written.
                String logTitle = getLogTitle(dumpFilesPath, breakpadFile, adInfoFile);

                if (createLog(dumpFilesPath, logFile, logTitle)) {
                    // Returns at once; upload and deletion run on their own thread for each dump,
                    // so several uploads can be in flight at the same time.
                    uploadDumpAndLogs(appIdentifier, dumpFilesPath, dumpFile, logFile, logcatFile, breakpadFile, adInfoFile);
                }
            }
        }
    }

    /**
     * Calls straight into the native nativeCrash method; what happens there is defined on the
     * native side.
     */
    public static void nativeCrashTest() {
        NativeCrashManager.nativeCrash();
    }

    /**
     * Implemented in the breakpad_native library loaded by the static block; initialize is its
     * only caller.
     */
    private static native void setUpBreakpad(final String path);

    private static native void nativeCrash();

    /**
     * Runs logcat and sorts each line into one of three files. Lines containing "google-breakpad"
     * go to the breakpad file, lines containing "Loaded Ad info" go to the ad info file, and all
     * other lines go to the logcat file, where each run of diverted lines becomes one placeholder
     * line. Returns true once all three files are written and closed, and false on any
     * IOException, including a failure to start the process.
     */
    private static boolean createLogFiles(String filePath, String logcatFile, String breakpadFile, String adInfoFile) {
        Process process = null;
        BufferedReader bufferedReader = null;
        BufferedWriter logcatWriter = null;
        InfoWriter breakpadInfoWriter = null;
        InfoWriter adInfoWriter = null;
        try {
            String fullLogcatFile = filePath + "/" + logcatFile;
            String fullBreakpadFile = filePath + "/" + breakpadFile;
            String fullAdInfoFile = filePath + "/" + adInfoFile;

            // split the recent logcat output into the logcat, micro dump and ad info files
            process = Runtime.getRuntime().exec("logcat -t " + MICRO_DUMP_MIN_SIZE);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            logcatWriter = new BufferedWriter(new FileWriter(fullLogcatFile));
            // Both InfoWriters share logcatWriter, so each can put its placeholder into the logcat
            // file at the point where its lines were removed.
            breakpadInfoWriter = new InfoWriter(logcatWriter, fullBreakpadFile, "google-breakpad", "MicroDump");
            adInfoWriter = new InfoWriter(logcatWriter, fullAdInfoFile, "Loaded Ad info", "AdInfo");

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // The order matters because of short-circuiting: the breakpad writer sees each
                // line first. A line that matches both patterns lands only in the breakpad file,
                // and the ad info writer never sees it, so that line cannot close an open ad info
                // run.
                if (!breakpadInfoWriter.write(line) && !adInfoWriter.write(line)) {
                    logcatWriter.write(line + "\n");
                }
            }

            // A run that is still open when the stream ends gets no placeholder, because finish
            // only flushes and closes the info file.
            breakpadInfoWriter.finish();
            adInfoWriter.finish();

            // Closed here on the success path so the file is complete before the method returns
            // true. The finally block also passes every stream to FileUtils.closeQuietly, which
            // covers the case where an exception skipped these lines.
            logcatWriter.flush();
            logcatWriter.close();

            return true;
        } catch (IOException e) {
            Log.d(TAG, "Can't get logcat output.", e);
            return false;
        } finally {
            FileUtils.closeQuietly(bufferedReader);
            // The process's input, output and error streams are handed over too, whether or not
            // reading finished.
            if (process != null) {
                FileUtils.closeQuietly(process.getInputStream(), process.getOutputStream(), process.getErrorStream());
            }
            if (breakpadInfoWriter != null) {
                FileUtils.closeQuietly(breakpadInfoWriter.infoWriter);
            }
            if (adInfoWriter != null) {
                FileUtils.closeQuietly(adInfoWriter.infoWriter);
            }
            FileUtils.closeQuietly(logcatWriter);
        }
    }

    /**
     * Gets log title.
     */
    private static String getLogTitle(String filePath, String breakpadFile, String adInfoFile) {
        // Builds the title from file sizes alone; File.length gives 0 for a missing file. For
        // example, a 600-byte breakpad file with an empty ad info file gives "[MicroDump] Native
        // crash". Both files filled give "[MicroDump][AdInfo] Native crash", and neither gives
        // "Native crash".
        File microDump = new File(filePath, breakpadFile);
        File adInfoDump = new File(filePath, adInfoFile);

        String logTitle = "";
        // uploadDumpAndLogs applies the same 512-byte threshold, which keeps the [MicroDump] tag
        // and the attachment1 part in step.
        if (microDump.length() > MICRO_DUMP_MIN_SIZE) {
            logTitle += "[MicroDump]";
        }

        if (adInfoDump.length() > 0) {
            logTitle += "[AdInfo]";
        }

        // The separating space is added only after at least one tag, so a plain title has no
        // leading space.
        if (logTitle.length() > 0) {
            logTitle += " ";
        }

        logTitle += "Native crash";

        return logTitle;
    }

    /**
     * Writes the crash log file with app and device info followed by the log title.
     */
    private static boolean createLog(String filePath, String logFile, String logTitle) {
        // Taken when the header is written, which happens while a dump is being handled, so it is
        // not the time of the crash itself.
        Date now = new Date();
        String fullLogFile;

        try {
            fullLogFile = filePath + "/" + logFile;
            BufferedWriter logFileWriter = new BufferedWriter(new FileWriter(fullLogFile));
            // Each header value comes through a safedk_getSField wrapper. When DexBridge reports
            // the HockeyApp library disabled, the value is whatever DexBridge.generateEmptyObject
            // returns for String.
            logFileWriter.write("Package: " + NativeCrashManager.safedk_getSField_String_APP_PACKAGE_d31ab006f96ae7e229d6eb8c457ac497() + "\n");
            logFileWriter.write("Version Code: " + NativeCrashManager.safedk_getSField_String_APP_VERSION_c3303e2097c6d1056827c661b9c9174c() + "\n");
            logFileWriter.write("Version Name: " + NativeCrashManager.safedk_getSField_String_APP_VERSION_NAME_ca83d2bc30912cc4e16c3b1f15b436cb() + "\n");
            logFileWriter.write("Android: " + NativeCrashManager.safedk_getSField_String_ANDROID_VERSION_aad248bec69f177d7f60ccd65a951ab6() + "\n");
            logFileWriter.write("Manufacturer: " + NativeCrashManager.safedk_getSField_String_PHONE_MANUFACTURER_38ea7231883902619cdea56e259dc3a9() + "\n");
            logFileWriter.write("Model: " + NativeCrashManager.safedk_getSField_String_PHONE_MODEL_5ad7d4c2b2a28e4d2d7cf4bbaa688cb6() + "\n");
            logFileWriter.write("Date: " + now + "\n");
            logFileWriter.write("\n");
            // The title is the last thing in the file and has no trailing newline.
            logFileWriter.write(logTitle);

            logFileWriter.flush();
            logFileWriter.close();

            return true;

        } catch (Exception e) {
            // The catch takes any Exception, not only IOException, so any failure while building
            // the header returns false and no upload starts for this dump.
            Log.d(TAG, "Can't create log file.", e);
            return false;
        }
    }

    /**
     * Uploads the logs to HockeyApp and deletes the dump and log files afterwards.
     */
    private static void uploadDumpAndLogs(final String appIdentifier, final String filePath, final String dumpFilename, final String logFilename, final String logcatFile, final String breakpadFile, final String adInfoFile) {
        // The request runs on a new thread so the thread that called handleDumpFiles doesn't wait
        // on the network.
        new Thread() {
            @Override
            public void run() {
                try {
                    // A new client is built for each upload and closed in the inner finally below.
                    CloseableHttpClient httpClient = NativeCrashManager.safedk_HttpClientBuilder_build_5af93ff0156855e5e26f28f4255775cc(NativeCrashManager.safedk_HttpClientBuilder_create_9570b74e68a7b934323b35e65e974068());
                    // Holds the upload failure so that a later close failure is attached to it as
                    // suppressed instead of replacing it, the same outcome try-with-resources
                    // gives.
                    Throwable primaryError = null;
                    try {
                        // The endpoint path takes the app identifier as one of its segments.
                        HttpPost httpPost = NativeCrashManager.safedk_HttpPost_init_fc86160967db9742e4ef57236203b93e("https://rink.hockeyapp.net/api/2/apps/" + appIdentifier + "/crashes/upload");
                        File logFile = new File(filePath, logFilename);
                        File logcat = new File(filePath, logcatFile);
                        File breakpad = new File(filePath, breakpadFile);
                        File adInfo = new File(filePath, adInfoFile);

                        MultipartEntityBuilder entityBuilder = NativeCrashManager.safedk_MultipartEntityBuilder_create_eddd1c0168b5cb8757d6ffe518f6fa9f();
                        NativeCrashManager.safedk_MultipartEntityBuilder_setStrictMode_e223ae33c8f381a665bd41c51d0a9442(entityBuilder);
                        // Part names are fixed: attachment0 is the logcat file, attachment1 the
                        // micro dump, attachment2 the ad info file, and log the header log. When
                        // an optional part is skipped, the parts after it keep their names and are
                        // not renumbered.
                        NativeCrashManager.safedk_MultipartEntityBuilder_addBinaryBody_9703c0c87be8ff20efc99fb0d5f98a3f(entityBuilder, "attachment0", logcat);
                        // Uses the same threshold as getLogTitle, so the micro dump is attached
                        // exactly when the title tag was written for the same file size.
                        if (breakpad.length() > MICRO_DUMP_MIN_SIZE) {
                            NativeCrashManager.safedk_MultipartEntityBuilder_addBinaryBody_9703c0c87be8ff20efc99fb0d5f98a3f(entityBuilder, "attachment1", breakpad);
                        }
                        // An empty or missing ad info file has length 0, so its part is left out,
                        // matching the missing [AdInfo] tag in the title.
                        if (adInfo.length() > 0) {
                            NativeCrashManager.safedk_MultipartEntityBuilder_addBinaryBody_9703c0c87be8ff20efc99fb0d5f98a3f(entityBuilder, "attachment2", adInfo);
                        }
                        NativeCrashManager.safedk_MultipartEntityBuilder_addBinaryBody_9703c0c87be8ff20efc99fb0d5f98a3f(entityBuilder, "log", logFile);

                        NativeCrashManager.safedk_HttpPost_setEntity_806183383ef24c4d239a3e9ae9cf955d(httpPost, NativeCrashManager.safedk_MultipartEntityBuilder_build_7843680bfc38d7ca01129427cc24964b(entityBuilder));
                        // The returned response isn't inspected; whatever the server replies, the
                        // outer finally still deletes the files.
                        NativeCrashManager.safedk_CloseableHttpClient_execute_d7db0e8d6fd3083bf4128bb84666b104(httpClient, httpPost);
                    } catch (Throwable t) {
                        primaryError = t;
                        // Rethrown after being recorded, so the finally below can close the client
                        // and the outer catch can log the error.
                        throw t;
                    } finally {
                        // close the client, keeping a close failure as suppressed if the upload already failed
                        if (httpClient != null) {
                            if (primaryError != null) {
                                try {
                                    NativeCrashManager.safedk_CloseableHttpClient_close_cef64a6a4a39050b19a7c9234086a564(httpClient);
                                } catch (Throwable closeError) {
                                    primaryError.addSuppressed(closeError);
                                }
                            } else {
                                NativeCrashManager.safedk_CloseableHttpClient_close_cef64a6a4a39050b19a7c9234086a564(httpClient);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Failures are only logged, and nothing is retried here.
                    Log.d(TAG, "Can't upload dump and logs.", e);
                } finally {
                    // Deletion runs whether or not the upload succeeded, so a dump whose upload
                    // failed is removed, and a later handleDumpFiles call does not find it again.
                    deleteFile(filePath, dumpFilename);
                    deleteFile(filePath, logFilename);
                    deleteFile(filePath, logcatFile);
                    deleteFile(filePath, breakpadFile);
                    deleteFile(filePath, adInfoFile);
                }
            }
        }.start();
    }

    /**
     * Searches for available dump files.
     */
    private static String[] searchForDumpFiles(String dumpFilesPath) {
        // A null path is logged and gives an empty array, so the caller's loop never runs.
        if (dumpFilesPath != null) {
            // get file list
            File dir = new File(dumpFilesPath + "/");
            // mkdir creates the directory on first use but returns false when it already exists,
            // so exists() decides whether the search goes on.
            if (!dir.mkdir() && !dir.exists()) {
                return new String[0];
            }
            // Returns bare file names, without the directory; handleDumpFiles rebuilds full paths
            // from dumpFilesPath. File.list does not specify any order.
            String[] files = dir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Matching by suffix skips the .faketrace, .logcat, .breakpad and .adinfo
                    // companion files that live in the same directory.
                    return name.endsWith(DUMP_FILE_EXT);
                }
            });

            return files;
        }

        Log.d(TAG, "Can't search for exception as file path is null.");
        return new String[0];
    }

    /**
     * Deletes file.
     */
    private static void deleteFile(String filePath, String filename) {
        try {
            File logFile = new File(filePath, filename);
            // File.delete returns false for a missing file as well, so a companion file that was
            // never created is only logged here.
            if (!logFile.delete()) {
                Log.d(TAG, "Can't delete file: " + filename);
            }

        } catch (Exception e) {
            Log.d(TAG, "Can't delete file: " + filename, e);
        }
    }

    /**
     * Diverts lines containing one fixed substring into its own file. In the shared logcat file,
     * each run of such lines in a row is replaced by one placeholder that names the alias and the
     * line numbers within the info file.
     */
    private static class InfoWriter {
        private String infoPattern;
        private BufferedWriter logcatWriter;
        private BufferedWriter infoWriter;
        private String infoAlias;

        /**
         * -1 means no run is open; otherwise it holds the 1-based info-file number of the first
         * line in the current run.
         */
        private int infoStart = -1;
        /**
         * Counts the lines written to the info file so far; numbering carries on across runs
         * instead of restarting.
         */
        private int infoLine = 0;

        InfoWriter(BufferedWriter logcatWriter, String infoFilePath, String infoPattern, String infoAlias) throws IOException {
            this.logcatWriter = logcatWriter;
            infoWriter = new BufferedWriter(new FileWriter(infoFilePath));
            this.infoPattern = infoPattern;
            this.infoAlias = infoAlias;
        }

        /**
         * Returns true when it takes the line. For example, with matching lines A and B followed
         * by a non-matching line C, infoLine goes to 1 then 2 with infoStart 1. C then writes "{
         * MicroDump lines: 1-2 }" to logcat and returns false, so the caller still writes C after
         * the placeholder. A single matching line gives "{ MicroDump line: 1 }" instead.
         */
        boolean write(String line) throws IOException {
            if (line.contains(infoPattern)) {
                infoWriter.write(line + "\n");
                infoLine += 1;

                if (infoStart < 0) {
                    infoStart = infoLine;
                }

                return true;
            } else if (infoStart >= 0) {
                if (infoStart == infoLine) {
                    logcatWriter.write("{ " + infoAlias + " line: " + infoLine + " }\n");
                } else {
                    logcatWriter.write("{ " + infoAlias + " lines: " + infoStart + "-" + infoLine + " }\n");
                }

                // Closing the run lets the next match start a new one at the current line count.
                infoStart = -1;
            }
            return false;
        }

        /**
         * Leaves the shared logcat writer alone, because createLogFiles owns and closes it.
         */
        void finish() throws IOException {
            infoWriter.flush();
            infoWriter.close();
        }
    }

    /**
     * Each safedk_ method below has the same shape. It logs the target with Logger.d and returns
     * early when DexBridge.isSDKEnabled reports the owning library disabled. Otherwise it makes
     * the real call between StartTimeStats startMeasure and stopMeasure and returns its result.
     */
    public static String safedk_getSField_String_APP_PACKAGE_d31ab006f96ae7e229d6eb8c457ac497() {
        Logger.d("HockeyApp|SafeDK: SField> Lnet/hockeyapp/android/Constants;->APP_PACKAGE:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("net.hockeyapp.android"))
            return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
        StartTimeStats.getInstance().startMeasure("net.hockeyapp.android", "Lnet/hockeyapp/android/Constants;->APP_PACKAGE:Ljava/lang/String;");
        String str = Constants.APP_PACKAGE;
        StartTimeStats.getInstance().stopMeasure("Lnet/hockeyapp/android/Constants;->APP_PACKAGE:Ljava/lang/String;");
        return str;
    }

    /**
     * Supplies the Version Code header line in createLog.
     */
    public static String safedk_getSField_String_APP_VERSION_c3303e2097c6d1056827c661b9c9174c() {
        Logger.d("HockeyApp|SafeDK: SField> Lnet/hockeyapp/android/Constants;->APP_VERSION:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("net.hockeyapp.android"))
            return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
        StartTimeStats.getInstance().startMeasure("net.hockeyapp.android", "Lnet/hockeyapp/android/Constants;->APP_VERSION:Ljava/lang/String;");
        String str = Constants.APP_VERSION;
        StartTimeStats.getInstance().stopMeasure("Lnet/hockeyapp/android/Constants;->APP_VERSION:Ljava/lang/String;");
        return str;
    }

    /**
     * Supplies the Version Name header line in createLog.
     */
    public static String safedk_getSField_String_APP_VERSION_NAME_ca83d2bc30912cc4e16c3b1f15b436cb() {
        Logger.d("HockeyApp|SafeDK: SField> Lnet/hockeyapp/android/Constants;->APP_VERSION_NAME:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("net.hockeyapp.android"))
            return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
        StartTimeStats.getInstance().startMeasure("net.hockeyapp.android", "Lnet/hockeyapp/android/Constants;->APP_VERSION_NAME:Ljava/lang/String;");
        String str = Constants.APP_VERSION_NAME;
        StartTimeStats.getInstance().stopMeasure("Lnet/hockeyapp/android/Constants;->APP_VERSION_NAME:Ljava/lang/String;");
        return str;
    }

    /**
     * Supplies the Android header line in createLog.
     */
    public static String safedk_getSField_String_ANDROID_VERSION_aad248bec69f177d7f60ccd65a951ab6() {
        Logger.d("HockeyApp|SafeDK: SField> Lnet/hockeyapp/android/Constants;->ANDROID_VERSION:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("net.hockeyapp.android"))
            return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
        StartTimeStats.getInstance().startMeasure("net.hockeyapp.android", "Lnet/hockeyapp/android/Constants;->ANDROID_VERSION:Ljava/lang/String;");
        String str = Constants.ANDROID_VERSION;
        StartTimeStats.getInstance().stopMeasure("Lnet/hockeyapp/android/Constants;->ANDROID_VERSION:Ljava/lang/String;");
        return str;
    }

    /**
     * Supplies the Manufacturer header line in createLog.
     */
    public static String safedk_getSField_String_PHONE_MANUFACTURER_38ea7231883902619cdea56e259dc3a9() {
        Logger.d("HockeyApp|SafeDK: SField> Lnet/hockeyapp/android/Constants;->PHONE_MANUFACTURER:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("net.hockeyapp.android"))
            return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
        StartTimeStats.getInstance().startMeasure("net.hockeyapp.android", "Lnet/hockeyapp/android/Constants;->PHONE_MANUFACTURER:Ljava/lang/String;");
        String str = Constants.PHONE_MANUFACTURER;
        StartTimeStats.getInstance().stopMeasure("Lnet/hockeyapp/android/Constants;->PHONE_MANUFACTURER:Ljava/lang/String;");
        return str;
    }

    /**
     * Supplies the Model header line in createLog.
     */
    public static String safedk_getSField_String_PHONE_MODEL_5ad7d4c2b2a28e4d2d7cf4bbaa688cb6() {
        Logger.d("HockeyApp|SafeDK: SField> Lnet/hockeyapp/android/Constants;->PHONE_MODEL:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("net.hockeyapp.android"))
            return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
        StartTimeStats.getInstance().startMeasure("net.hockeyapp.android", "Lnet/hockeyapp/android/Constants;->PHONE_MODEL:Ljava/lang/String;");
        String str = Constants.PHONE_MODEL;
        StartTimeStats.getInstance().stopMeasure("Lnet/hockeyapp/android/Constants;->PHONE_MODEL:Ljava/lang/String;");
        return str;
    }

    /**
     * Used by both initialize and handleDumpFiles; both call getPath on whatever is returned,
     * including DexBridge.generateEmptyObject's result when the library is disabled.
     */
    public static File safedk_Constants_getHockeyAppStorageDir_48dbd9c34c5f42e4a22d9f0cd22c70f1(Context context) {
        Logger.d("HockeyApp|SafeDK: Call> Lnet/hockeyapp/android/Constants;->getHockeyAppStorageDir(Landroid/content/Context;)Ljava/io/File;");
        if (!DexBridge.isSDKEnabled("net.hockeyapp.android"))
            return (File)DexBridge.generateEmptyObject("Ljava/io/File;");
        StartTimeStats.getInstance().startMeasure("net.hockeyapp.android", "Lnet/hockeyapp/android/Constants;->getHockeyAppStorageDir(Landroid/content/Context;)Ljava/io/File;");
        File localFile = Constants.getHockeyAppStorageDir(context);
        StartTimeStats.getInstance().stopMeasure("Lnet/hockeyapp/android/Constants;->getHockeyAppStorageDir(Landroid/content/Context;)Ljava/io/File;");
        return localFile;
    }

    /**
     * When the HockeyApp library is disabled, this returns without loading anything.
     */
    public static void safedk_Constants_loadFromContext_19a2b3655a7120f6c86ed101d186e148(Context context) {
        Logger.d("HockeyApp|SafeDK: Call> Lnet/hockeyapp/android/Constants;->loadFromContext(Landroid/content/Context;)V");
        if (!DexBridge.isSDKEnabled("net.hockeyapp.android"))
            return;
        StartTimeStats.getInstance().startMeasure("net.hockeyapp.android", "Lnet/hockeyapp/android/Constants;->loadFromContext(Landroid/content/Context;)V");
        Constants.loadFromContext(context);
        StartTimeStats.getInstance().stopMeasure("Lnet/hockeyapp/android/Constants;->loadFromContext(Landroid/content/Context;)V");
    }

    /**
     * Its result is placed directly into the upload URL by uploadDumpAndLogs.
     */
    public static String safedk_Util_getAppIdentifier_89c3c37db408ddcb49f2efda3f7f5ed2(Context context) {
        Logger.d("HockeyApp|SafeDK: Call> Lnet/hockeyapp/android/utils/Util;->getAppIdentifier(Landroid/content/Context;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("net.hockeyapp.android"))
            return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
        StartTimeStats.getInstance().startMeasure("net.hockeyapp.android", "Lnet/hockeyapp/android/utils/Util;->getAppIdentifier(Landroid/content/Context;)Ljava/lang/String;");
        String str = Util.getAppIdentifier(context);
        StartTimeStats.getInstance().stopMeasure("Lnet/hockeyapp/android/utils/Util;->getAppIdentifier(Landroid/content/Context;)Ljava/lang/String;");
        return str;
    }

    /**
     * The HTTP client wrappers from here on return null when the httpclient library is disabled,
     * unlike the String and File wrappers above, which return generateEmptyObject's result.
     */
    public static MultipartEntityBuilder safedk_MultipartEntityBuilder_create_eddd1c0168b5cb8757d6ffe518f6fa9f() {
        Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->create()Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;");
        if (!DexBridge.isSDKEnabled("cz.msebera.android.httpclient"))
            return null;
        StartTimeStats.getInstance().startMeasure("cz.msebera.android.httpclient", "Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->create()Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;");
        MultipartEntityBuilder localMultipartEntityBuilder = MultipartEntityBuilder.create();
        StartTimeStats.getInstance().stopMeasure("Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->create()Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;");
        return localMultipartEntityBuilder;
    }

    /**
     * The caller ignores the builder returned here and keeps using its own reference.
     */
    public static MultipartEntityBuilder safedk_MultipartEntityBuilder_setStrictMode_e223ae33c8f381a665bd41c51d0a9442(MultipartEntityBuilder paramMultipartEntityBuilder) {
        Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->setStrictMode()Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;");
        if (!DexBridge.isSDKEnabled("cz.msebera.android.httpclient"))
            return null;
        StartTimeStats.getInstance().startMeasure("cz.msebera.android.httpclient", "Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->setStrictMode()Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;");
        MultipartEntityBuilder localMultipartEntityBuilder = paramMultipartEntityBuilder.setStrictMode();
        StartTimeStats.getInstance().stopMeasure("Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->setStrictMode()Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;");
        return localMultipartEntityBuilder;
    }

    /**
     * Adds one file part under the given name; the caller ignores the returned builder.
     */
    public static MultipartEntityBuilder safedk_MultipartEntityBuilder_addBinaryBody_9703c0c87be8ff20efc99fb0d5f98a3f(MultipartEntityBuilder paramMultipartEntityBuilder, String paramString, File paramFile) {
        Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->addBinaryBody(Ljava/lang/String;Ljava/io/File;)Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;");
        if (!DexBridge.isSDKEnabled("cz.msebera.android.httpclient"))
            return null;
        StartTimeStats.getInstance().startMeasure("cz.msebera.android.httpclient", "Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->addBinaryBody(Ljava/lang/String;Ljava/io/File;)Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;");
        MultipartEntityBuilder localMultipartEntityBuilder = paramMultipartEntityBuilder.addBinaryBody(paramString, paramFile);
        StartTimeStats.getInstance().stopMeasure("Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->addBinaryBody(Ljava/lang/String;Ljava/io/File;)Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;");
        return localMultipartEntityBuilder;
    }

    /**
     * Produces the multipart entity that the setEntity wrapper attaches to the POST.
     */
    public static HttpEntity safedk_MultipartEntityBuilder_build_7843680bfc38d7ca01129427cc24964b(MultipartEntityBuilder paramMultipartEntityBuilder) {
        Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->build()Lcz/msebera/android/httpclient/HttpEntity;");
        if (!DexBridge.isSDKEnabled("cz.msebera.android.httpclient"))
            return null;
        StartTimeStats.getInstance().startMeasure("cz.msebera.android.httpclient", "Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->build()Lcz/msebera/android/httpclient/HttpEntity;");
        HttpEntity localHttpEntity = paramMultipartEntityBuilder.build();
        StartTimeStats.getInstance().stopMeasure("Lcz/msebera/android/httpclient/entity/mime/MultipartEntityBuilder;->build()Lcz/msebera/android/httpclient/HttpEntity;");
        return localHttpEntity;
    }

    public static void safedk_HttpPost_setEntity_806183383ef24c4d239a3e9ae9cf955d(HttpPost paramHttpPost, HttpEntity paramHttpEntity) {
        Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/client/methods/HttpPost;->setEntity(Lcz/msebera/android/httpclient/HttpEntity;)V");
        if (!DexBridge.isSDKEnabled("cz.msebera.android.httpclient"))
            return;
        StartTimeStats.getInstance().startMeasure("cz.msebera.android.httpclient", "Lcz/msebera/android/httpclient/client/methods/HttpPost;->setEntity(Lcz/msebera/android/httpclient/HttpEntity;)V");
        paramHttpPost.setEntity(paramHttpEntity);
        StartTimeStats.getInstance().stopMeasure("Lcz/msebera/android/httpclient/client/methods/HttpPost;->setEntity(Lcz/msebera/android/httpclient/HttpEntity;)V");
    }

    /**
     * Its result goes straight into the build wrapper to make a client for a single upload.
     */
    public static HttpClientBuilder safedk_HttpClientBuilder_create_9570b74e68a7b934323b35e65e974068() {
        Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->create()Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;");
        if (!DexBridge.isSDKEnabled("cz.msebera.android.httpclient"))
            return null;
        StartTimeStats.getInstance().startMeasure("cz.msebera.android.httpclient", "Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->create()Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;");
        HttpClientBuilder localHttpClientBuilder = HttpClientBuilder.create();
        StartTimeStats.getInstance().stopMeasure("Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->create()Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;");
        return localHttpClientBuilder;
    }

    /**
     * Builds the POST request from the full upload URL string.
     */
    public static HttpPost safedk_HttpPost_init_fc86160967db9742e4ef57236203b93e(String paramString) {
        Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/client/methods/HttpPost;-><init>(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("cz.msebera.android.httpclient"))
            return null;
        StartTimeStats.getInstance().startMeasure("cz.msebera.android.httpclient", "Lcz/msebera/android/httpclient/client/methods/HttpPost;-><init>(Ljava/lang/String;)V");
        HttpPost localHttpPost = new HttpPost(paramString);
        StartTimeStats.getInstance().stopMeasure("Lcz/msebera/android/httpclient/client/methods/HttpPost;-><init>(Ljava/lang/String;)V");
        return localHttpPost;
    }

    public static CloseableHttpClient safedk_HttpClientBuilder_build_5af93ff0156855e5e26f28f4255775cc(HttpClientBuilder paramHttpClientBuilder) {
        Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->build()Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;");
        if (!DexBridge.isSDKEnabled("cz.msebera.android.httpclient"))
            return null;
        StartTimeStats.getInstance().startMeasure("cz.msebera.android.httpclient", "Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->build()Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;");
        CloseableHttpClient localCloseableHttpClient = paramHttpClientBuilder.build();
        StartTimeStats.getInstance().stopMeasure("Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->build()Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;");
        return localCloseableHttpClient;
    }

    /**
     * Declares IOException because the real execute can fail on network errors; the response is
     * passed back unchanged and is not closed here.
     */
    public static CloseableHttpResponse safedk_CloseableHttpClient_execute_d7db0e8d6fd3083bf4128bb84666b104(CloseableHttpClient paramCloseableHttpClient, HttpUriRequest paramHttpUriRequest) throws IOException {
        Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->execute(Lcz/msebera/android/httpclient/client/methods/HttpUriRequest;)Lcz/msebera/android/httpclient/client/methods/CloseableHttpResponse;");
        if (!DexBridge.isSDKEnabled("cz.msebera.android.httpclient"))
            return null;
        StartTimeStats.getInstance().startMeasure("cz.msebera.android.httpclient", "Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->execute(Lcz/msebera/android/httpclient/client/methods/HttpUriRequest;)Lcz/msebera/android/httpclient/client/methods/CloseableHttpResponse;");
        CloseableHttpResponse localCloseableHttpResponse = paramCloseableHttpClient.execute(paramHttpUriRequest);
        StartTimeStats.getInstance().stopMeasure("Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->execute(Lcz/msebera/android/httpclient/client/methods/HttpUriRequest;)Lcz/msebera/android/httpclient/client/methods/CloseableHttpResponse;");
        return localCloseableHttpResponse;
    }

    /**
     * Called from the upload's inner finally. An IOException from close either propagates or is
     * attached as suppressed, depending on whether the upload had already failed.
     */
    public static void safedk_CloseableHttpClient_close_cef64a6a4a39050b19a7c9234086a564(CloseableHttpClient paramCloseableHttpClient) throws IOException {
        Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->close()V");
        if (!DexBridge.isSDKEnabled("cz.msebera.android.httpclient"))
            return;
        StartTimeStats.getInstance().startMeasure("cz.msebera.android.httpclient", "Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->close()V");
        paramCloseableHttpClient.close();
        StartTimeStats.getInstance().stopMeasure("Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->close()V");
    }
}
