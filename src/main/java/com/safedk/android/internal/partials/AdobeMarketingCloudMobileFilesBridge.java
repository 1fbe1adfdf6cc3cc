/*
 * Gates java.io file operations for the com.adobe.mobile package. Each static method logs its own
 * signature and asks FilesBridge whether file access is enabled for that package. If it is, the
 * method performs the real File call or opens the stream. If not, it returns a neutral fallback,
 * so callers see missing files, empty listings and failed changes instead of errors. The two
 * stream constructors are the exception: they throw.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class AdobeMarketingCloudMobileFilesBridge {

    public static boolean fileDelete(File targetInstance) {
        // Logging comes before the gate check, so each call is recorded whether or not it is
        // allowed.
        Logger.d("AdobeMarketingCloudMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileFilesBridge;->fileDelete(Ljava/io/File;)Z");

        if(FilesBridge.isFilesEnabled("com.adobe.mobile")) {
            return targetInstance.delete();
        }

        // False is also what File.delete reports when nothing was deleted, so callers treat a
        // blocked delete like a failed one.
        return false;
    }

    public static boolean fileExists(File targetInstance) {
        Logger.d("AdobeMarketingCloudMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileFilesBridge;->fileExists(Ljava/io/File;)Z");

        if(FilesBridge.isFilesEnabled("com.adobe.mobile")) {
            return targetInstance.exists();
        }

        // A blocked check reports the file as absent, the same as a file that does not exist.
        return false;
    }

    public static String fileGetName(File targetInstance) {
        Logger.d("AdobeMarketingCloudMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");

        if(FilesBridge.isFilesEnabled("com.adobe.mobile")) {
            return targetInstance.getName();
        }

        // A new empty string instead of null keeps callers that call methods on the result from
        // throwing.
        return new String();
    }

    public static String fileGetPath(File targetInstance) {
        Logger.d("AdobeMarketingCloudMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");

        if(FilesBridge.isFilesEnabled("com.adobe.mobile")) {
            return targetInstance.getPath();
        }

        return new String();
    }

    public static long fileLength(File targetInstance) {
        Logger.d("AdobeMarketingCloudMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileFilesBridge;->fileLength(Ljava/io/File;)J");

        if(FilesBridge.isFilesEnabled("com.adobe.mobile")) {
            return targetInstance.length();
        }

        // Zero matches what File.length gives for a missing file, which agrees with fileExists
        // reporting false.
        return 0;
    }

    public static String[] fileList(File targetInstance) {
        Logger.d("AdobeMarketingCloudMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileFilesBridge;->fileList(Ljava/io/File;)[Ljava/lang/String;");

        if(FilesBridge.isFilesEnabled("com.adobe.mobile")) {
            // When enabled, this passes through File.list unchanged. That call returns null for a
            // non-directory or an I/O error, so callers must handle null as well as the empty
            // array returned when blocked.
            return targetInstance.list();
        }

        return new String[0];
    }

    public static File[] fileListFiles(File targetInstance) {
        Logger.d("AdobeMarketingCloudMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");

        if(FilesBridge.isFilesEnabled("com.adobe.mobile")) {
            return targetInstance.listFiles();
        }

        return new File[0];
    }

    public static boolean fileMkdir(File targetInstance) {
        Logger.d("AdobeMarketingCloudMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileFilesBridge;->fileMkdir(Ljava/io/File;)Z");

        if(FilesBridge.isFilesEnabled("com.adobe.mobile")) {
            return targetInstance.mkdir();
        }

        return false;
    }

    public static boolean fileRenameTo(File targetInstance, File newPath) {
        Logger.d("AdobeMarketingCloudMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileFilesBridge;->fileRenameTo(Ljava/io/File;Ljava/io/File;)Z");

        if(FilesBridge.isFilesEnabled("com.adobe.mobile")) {
            return targetInstance.renameTo(newPath);
        }

        return false;
    }

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("AdobeMarketingCloudMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        if(FilesBridge.isFilesEnabled("com.adobe.mobile")) {
            return new FileOutputStream(file);
        }
        // A FileNotFoundException with no message lets callers reuse their existing missing-file
        // handling, and no stream is opened.
        throw new FileNotFoundException();
    }

    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("AdobeMarketingCloudMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");

        if(FilesBridge.isFilesEnabled("com.adobe.mobile")) {
            return new FileInputStream(file);
        }
        throw new FileNotFoundException();
    }

}
