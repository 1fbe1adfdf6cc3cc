/*
 * Sends java.util.logging records to the Android log and, when enabled, to one file per day. setup
 * installs this handler as the root logger's only handler. Each publish finds the calling frame on
 * the stack, formats a console line and a file line, and writes them. The companion fields are
 * shared state read by every publish. When a day's file is first created, older .log files in its
 * directory are zipped and deleted.
 */
package com.selmemex.ats.util

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.LogRecord
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipOutputStream

internal class SelmeMexLoggingHandler : Handler() {
    companion object {

        var logFilePath: File? = null
        var logFile: File? = null

        /**
         * Compared with == false, so null acts like true; false keeps only warnings and errors on
         * the console.
         */
        var isLoggingEnabled: Boolean? = false
        /**
         * Compared with == true, so null means file output is off.
         */
        var isLoggingToFileEnabled: Boolean? = false

        fun setup() {
            // Replacing every root handler avoids duplicate output, and level FINE lets logD
            // records through; until this runs, publish is never called.
            with(LogManager.getLogManager().getLogger("")) {
                handlers.forEach { removeHandler(it) }
                addHandler(SelmeMexLoggingHandler())
                level = Level.FINE
            }
        }

        //generate log file name with today's date
        @Synchronized
        fun generateTodayDebugLog(f: File) {
            // Named after the current date, so the first call on a new day switches to a new file.
            logFile =
                File("${f.absoluteFile}/${DateTimeHandler.calendarToDate(Calendar.getInstance(), "yyyy-MM-dd")}.log")
            if (!f.exists()) f.mkdir()

            logFile?.run {
                // This runs only when today's file is missing, so any .log files found are older
                // ones; zipping must come before createNewFile or today's file would be archived
                // too.
                if (!exists()) {
                    //zip old log files
                    zipOldFiles(f)
                    //create new log file
                    createNewFile()
                }
            }
        }

        //zip all old log files from the log directory
        private fun zipOldFiles(logDirectory: File?) {
            //list all files with the .log extension
            val zipXs = logDirectory?.listFiles()?.filter {
                println(it.extension.lowercase(Locale.ROOT))
                ".${it.extension.lowercase(Locale.ROOT)}" == ".log"
            }

            // A file is deleted only after its zip succeeded; files that failed stay and are tried
            // again when the next day's file is created.
            zipXs?.forEach { file ->
                if (packToZip(file)) {
                    file.delete()
                }
            }
        }

        private fun packToZip(file: File): Boolean {
            // X.log becomes X.zip beside it, holding one entry named X.log; an existing zip of
            // that name is overwritten.
            val absolutePath = File(file.parentFile, "${file.nameWithoutExtension}.zip").absolutePath
            return try {
                ZipOutputStream(FileOutputStream(File(absolutePath))).use {
                    // The entry name is the name of the log file.
                    it.putNextEntry(ZipEntry(file.name))
                    it.write(file.readBytes())
                    it.closeEntry()
                }
                true
            } catch (e: ZipException) {
                logW("Log file exception: ${e.message}")
                false
            } catch (e: Exception) {
                logW("Log file exception: ${e.message}")
                false
            }
        }
    }

    override fun publish(record: LogRecord?) {
        if (!isLoggable(record)) {
            return
        }

        // The caller comes from the thread's stack, not the record; index 0 means none was found
        // and the record is dropped.
        val stack = Thread.currentThread().stackTrace
        val index = getElementIndex(stack)
        if (index == 0) return
        val caller = stack[index]
        val level = record?.level ?: Level.FINE
        val priority = getAndroidLevel(level)

        val time = getTime()
        // The file line adds the thread name and a newline; a thrown exception's stack trace is
        // appended to both lines.
        var tag = formatMessage(record, caller, time)
        var file = formatLogFileEntry(record, caller, time)
        record?.thrown?.run {
            tag = "$tag: ${Log.getStackTraceString(this)}"
        }
        record?.thrown?.run {
            file = "$file: ${Log.getStackTraceString(this)}"
        }
        try {
            if (isLoggingEnabled == false) {
                if (priority == Log.WARN || priority == Log.ERROR) {
                    Log.println(priority, "SelmeMexLogger", tag)
                }
            } else {
                Log.println(priority, "SelmeMexLogger", tag)
            }

            if (isLoggingToFileEnabled == true) {
                // This is checked on every record, so the file rolls over at midnight.
                logFilePath?.apply {
                    generateTodayDebugLog(this)
                }

                logFile?.appendText(file)
            }

        } catch (runtimeException: RuntimeException) {
            // The error is reported through android.util.Log directly, so it cannot re-enter this
            // handler.
            Log.e(
                SelmeMexLoggingHandler::class.java.simpleName,
                "Error logging message",
                runtimeException
            )
        } catch (ioException: IOException) {
            Log.e(
                SelmeMexLoggingHandler::class.java.simpleName,
                "Error logging message",
                ioException
            )
        }
    }

    override fun isLoggable(record: LogRecord?): Boolean {
        // Also drops records from okhttp3 loggers; a null record or logger name gives null ==
        // false, which is false, so the record is dropped.
        return super.isLoggable(record)
                && record?.loggerName?.contains("okhttp3") == false
    }

    private fun getElementIndex(elements: Array<StackTraceElement>?): Int {
        var index = 0

        if (elements != null) {
            val size = elements.size

            // Skips the first seven frames, then takes the first frame whose class name lacks this
            // handler's simple name. Frames from SelmeMexLoggingHandlerKt and
            // SelmeMexLoggingHandler$Companion contain that name too, so the app's own call site
            // is picked. Stacks shorter than seven frames give 0.
            var i = 7
            if (7 <= size) {
                do {
                    val className =
                        if (elements[i].className == null) "" else elements[i].className.toString()

                    if (!className.contains(SelmeMexLoggingHandler::class.java.simpleName)) {
                        index = i
                        break
                    }
                } while (i++ != size)
            }
        }
        return index
    }

    private fun getAndroidLevel(level: Level): Int {
        // Anything but SEVERE, WARNING or INFO, e.g. CONFIG (700), becomes DEBUG.
        return when (level.intValue()) {
            Level.SEVERE.intValue() -> Log.ERROR
            Level.WARNING.intValue() -> Log.WARN
            Level.INFO.intValue() -> Log.INFO
            else -> Log.DEBUG
        }
    }

    /**
     * publish writes each record at once, so nothing is buffered.
     */
    override fun flush() {}

    override fun close() {}

    private fun formatMessage(
        logRecord: LogRecord?,
        caller: StackTraceElement,
        time: String
    ): String {
        // E.g. INFO "hi" from bar at Foo.kt:42 gives "<time> INFO com.selmemex.ats 1.4.0
        // (Foo.kt:42) bar() hi". Other levels such as FINER give the bare message, and a null
        // message prints as null inside the templates.
        return when (logRecord?.level?.intValue()) {

            Level.SEVERE.intValue() ->
                "${time}ERROR com.selmemex.ats 1.4.0 " +
                        "${getClassName(caller)}${getMethodName(caller)}${logRecord?.message}"

            Level.WARNING.intValue() ->
                "${time}WARNING com.selmemex.ats 1.4.0 " +
                        "${getClassName(caller)}${getMethodName(caller)}${logRecord?.message}"

            Level.INFO.intValue() ->
                "${time}INFO com.selmemex.ats 1.4.0 " +
                        "${getClassName(caller)}${getMethodName(caller)}${logRecord?.message}"

            Level.FINE.intValue() ->
                "${time}DEBUG com.selmemex.ats 1.4.0 " +
                        "${getClassName(caller)}${getMethodName(caller)}${logRecord?.message}"

            else -> logRecord?.message
        } ?: ""
    }

    private fun formatLogFileEntry(
        logRecord: LogRecord?,
        caller: StackTraceElement,
        time: String
    ): String {
        // The trailing newline keeps one record per line in the file; the bare-message branch
        // lacks it.
        return when (logRecord?.level?.intValue()) {

            Level.SEVERE.intValue() ->
                "${time}ERROR 1.4.0 ${getClassName(caller)}" +
                        "${getMethodName(caller)}${getThreadId()}${logRecord?.message}\n"

            Level.WARNING.intValue() ->
                "${time}WARNING 1.4.0 ${getClassName(caller)}" +
                        "${getMethodName(caller)}${getThreadId()}${logRecord?.message}\n"

            Level.INFO.intValue() ->
                "${time}INFO 1.4.0 ${getClassName(caller)}" +
                        "${getMethodName(caller)}${getThreadId()}${logRecord?.message}\n"

            Level.FINE.intValue() ->
                "${time}DEBUG 1.4.0 ${getClassName(caller)}" +
                        "${getMethodName(caller)}${getThreadId()}${logRecord?.message}\n"

            else -> logRecord?.message
        } ?: ""
    }

    private fun getClassName(caller: StackTraceElement): String {
        // Gives the file and line, e.g. "(Foo.kt:42) ", not a class name.
        return "(" + caller.fileName + ':'.toString() + caller.lineNumber.toString() + ") "
    }

    private fun getMethodName(caller: StackTraceElement): String {
        return when {
            // Lambdas run in invoke, so the function name is read between the first two $ of the
            // class name, e.g. com.a.Foo$bar$1 gives "bar() ".
            caller.methodName.startsWith("invoke") -> {
                caller.className.substringAfter("$")
                    .substringBefore("$") + "() "
            }
            // E.g. load$lambda$0 gives "load() ".
            caller.methodName.contains("$") ->
                caller.methodName.substringBefore("$") + "() "
            else ->
                caller.methodName + "() "
        }
    }

    private fun getTime(): String {
        return "${DateTimeHandler.calendarToDate(Calendar.getInstance(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ")} "
    }

    private fun getThreadId(): String {
        // Gives the thread's name, not an id.
        return "${Thread.currentThread().name}: "
    }
}
