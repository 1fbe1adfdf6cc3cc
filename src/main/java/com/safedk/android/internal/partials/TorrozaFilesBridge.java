/*
 * Gates existence checks, directory creation and opening a file for writing for one SDK key on
 * FilesBridge.isFilesEnabled. Refusal returns false from fileExists and fileMkdirs and throws
 * FileNotFoundException from fileOutputStreamCtor. Callers therefore take the same paths as for a
 * missing file or a failed mkdirs.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class TorrozaFilesBridge {

    public static boolean fileExists(File f)
    {
        boolean ret = false;

        Logger.d("TorrozaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/TorrozaFilesBridge;->fileExists(Ljava/io/File;)Z");

        // A refused check returns false even for a file that exists, so the caller cannot tell it
        // apart from a missing file.
        if(FilesBridge.isFilesEnabled("org.torroza.sourcekit"))
        {
            ret = f.exists();
        }

        return ret;
    }

    public static boolean fileMkdirs(File f)
    {
        boolean ret = false;

        Logger.d("TorrozaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/TorrozaFilesBridge;->fileMkdirs(Ljava/io/File;)Z");

        if(FilesBridge.isFilesEnabled("org.torroza.sourcekit"))
        {
            ret = f.mkdirs();
        }

        return ret;
    }

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException
    {
        FileOutputStream ret = null;

        Logger.d("TorrozaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/TorrozaFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        if(FilesBridge.isFilesEnabled("org.torroza.sourcekit"))
        {
            ret = new FileOutputStream(file);
        }
        else
        {
            // A FileNotFoundException with no message is the checked type the FileOutputStream
            // constructor already declares, so callers need no extra catch for refusal.
            throw new FileNotFoundException();
        }

        return ret;
    }
}
