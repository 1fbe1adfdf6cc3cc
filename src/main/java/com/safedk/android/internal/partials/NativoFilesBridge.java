/*
 * Gates file operations for one SDK key on FilesBridge.isFilesEnabled, and logs each call first.
 * Allowed calls go straight to the File or stream API. Refused calls return a result that looks
 * like absence or failure: false from delete, exists and mkdirs, an empty array from listFiles,
 * and FileNotFoundException from both stream constructors. Callers therefore follow their normal
 * missing-file paths.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class NativoFilesBridge {

    public static boolean fileDelete(File f)
    {
        boolean ret = false;

        Logger.d("NativoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativoFilesBridge;->fileDelete(Ljava/io/File;)Z");
        if(FilesBridge.isFilesEnabled("net.sydalor.sdk"))
        {
            ret = f.delete();
        }

        return ret;
    }

    public static boolean fileExists(File f)
    {
        boolean ret = false;

        Logger.d("NativoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativoFilesBridge;->fileExists(Ljava/io/File;)Z");

        if(FilesBridge.isFilesEnabled("net.sydalor.sdk"))
        {
            ret = f.exists();
        }

        return ret;
    }

    public static File[] fileListFiles(File f)
    {
        File[] ret = null;

        Logger.d("NativoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativoFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");

        // An allowed listFiles can still return null when f is not a directory or an I/O error
        // occurs, so callers must check for null even though the refused path gives an empty
        // array.
        if(FilesBridge.isFilesEnabled("net.sydalor.sdk"))
        {
            ret = f.listFiles();
        }
        else
        {
            ret = new File[0];
        }

        return ret;
    }

    public static boolean fileMkdirs(File f)
    {
        boolean ret = false;

        Logger.d("NativoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativoFilesBridge;->fileMkdirs(Ljava/io/File;)Z");

        if(FilesBridge.isFilesEnabled("net.sydalor.sdk"))
        {
            ret = f.mkdirs();
        }

        return ret;
    }

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException
    {
        FileOutputStream ret = null;

        Logger.d("NativoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativoFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        // A FileNotFoundException with no message is the checked type the FileOutputStream
        // constructor already declares, so refusal needs no new handling at call sites.
        if(FilesBridge.isFilesEnabled("net.sydalor.sdk"))
        {
            ret = new FileOutputStream(file);
        }
        else
        {
            throw new FileNotFoundException();
        }

        return ret;
    }

    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException
    {
        FileInputStream ret = null;

        Logger.d("NativoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativoFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");

        // Reads follow the same rule: refusal throws rather than returning null, so ret is never
        // null when it is returned.
        if(FilesBridge.isFilesEnabled("net.sydalor.sdk"))
        {
            ret = new FileInputStream(file);
        }
        else
        {
            throw new FileNotFoundException();
        }

        return ret;
    }
}
