/*
 * Wraps the Apptentive library's file-system calls so that each one consults
 * FilesBridge.isFilesEnabled for the "com.apptentive" key before doing the real java.io operation.
 * When access is denied, queries return neutral values (false, an empty String, 0, an empty
 * array), and stream constructors or writes throw FileNotFoundException or IOException with no
 * message, so the library's existing error paths handle the refusal. Each call decides on its own,
 * so a stream opened while access was allowed can still be refused at write time. printWriterCtor
 * is the only method that runs its operation with no check.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class ApptentiveFilesBridge {

    // ========== File ========== //

    public static boolean fileDelete(File file) {
        // A denied delete reports false, the same as a failed delete, so the file stays in place
        // and the caller cannot tell the two cases apart.
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileDelete(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return file.delete();
        } else {
            return false;
        }
    }

    public static boolean fileExists(File file) {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileExists(Ljava/io/File;)Z");
        // Denied access makes every file look absent.
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return file.exists();
        } else {
            return false;
        }
    }

    public static String fileGetName(File file) {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return file.getName();
        } else {
            // Denial gives an empty name rather than null, so string operations on the result do
            // not fail.
            return new String();
        }
    }

    public static String fileGetPath(File file) {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return file.getPath();
        } else {
            return new String();
        }
    }

    public static long fileLength(File file) {
        // Denied length is 0, the same value File.length gives for a missing file.
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileLength(Ljava/io/File;)J");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return file.length();
        } else {
            return 0;
        }
    }

    public static String[] fileList(File file) {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileList(Ljava/io/File;)[Ljava/lang/String;");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            // When access is allowed, File.list can still return null for a path that is not a
            // directory, while denial gives an empty array; callers need to handle both.
            return file.list();
        } else {
            return new String[0];
        }

    }

    public static File[] fileListFiles(File file) {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");
        // The same difference between null and an empty array applies to both listFiles overloads.
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return file.listFiles();
        } else {
            return new File[0];
        }
    }

    public static File[] fileListFiles(File file, FilenameFilter filenameFilter) {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileListFiles(Ljava/io/File;Ljava/io/FilenameFilter;)[Ljava/io/File;");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return file.listFiles(filenameFilter);
        } else {
            return new File[0];
        }
    }

    public static boolean fileMkdir(File file) {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileMkdir(Ljava/io/File;)Z");
        // Denial returns false, the same result as when the directory cannot be created or already
        // exists.
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return file.mkdir();
        } else {
            return false;
        }
    }

    public static boolean fileMkdirs(File file) {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileMkdirs(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return file.mkdirs();
        } else {
            return false;
        }
    }

    public static PrintWriter printWriterCtor(Writer writer) {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->printWriterCtor(Ljava/io/Writer;)Ljava/io/PrintWriter;");
        // No FilesBridge check is made; the PrintWriter is always built around the given writer.
        return new PrintWriter(writer);
    }

    // ========== FileOutputStream ========== //

    public static FileOutputStream fileOutputStreamCtor(File file)
            throws FileNotFoundException {
        // Denial throws FileNotFoundException before any file is opened or created, so an existing
        // file is not truncated.
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return new FileOutputStream(file);
        } else {
            throw new FileNotFoundException();
        }
    }

    public static FileOutputStream fileOutputStreamCtor(File file, boolean append)
            throws FileNotFoundException {
        // With append false, an allowed call truncates the file; denial leaves it untouched.
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileOutputStreamCtor(Ljava/io/File;Z)Ljava/io/FileOutputStream;");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return new FileOutputStream(file, append);
        } else {
            throw new FileNotFoundException();
        }
    }

    public static FileOutputStream fileOutputStreamCtor(String path)
            throws FileNotFoundException {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return new FileOutputStream(path);
        } else {
            throw new FileNotFoundException();
        }
    }

    public static void fileOutputStreamWrite(FileOutputStream fileOutputStream,byte[] buffer,
                                            int byteOffset, int byteCount) throws IOException {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[BII)V");
        // The check runs on every write, so a stream opened while access was allowed fails here
        // with IOException once access is denied, after earlier chunks have already been written.
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            fileOutputStream.write(buffer,byteOffset,byteCount);
        } else {
            throw new IOException();
        }
    }

    public static void fileOutputStreamWrite(FileOutputStream fileOutputStream, byte[] buffer)
                    throws IOException{
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[B)V");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            fileOutputStream.write(buffer);
        } else {
            throw new IOException();
        }
    }

    // ========== FileInputStream ========== //

    public static FileInputStream fileInputStreamCtor(File file)
            throws FileNotFoundException {
        // Denial throws before the file is opened, the same exception type a missing file causes.
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return new FileInputStream(file);
        } else {
            throw new FileNotFoundException();
        }
    }

    public static FileInputStream fileInputStreamCtor(String path)
            throws FileNotFoundException {
        Logger.d("ApptentiveFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApptentiveFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");
        if (FilesBridge.isFilesEnabled("com.apptentive")) {
            return new FileInputStream(path);
        } else {
            throw new FileNotFoundException();
        }
    }
}
