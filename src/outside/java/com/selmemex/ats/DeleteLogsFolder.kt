/*
 * Deletes the logs folder under the app files directory through configuration storage.
 */
package com.selmemex.ats

internal suspend fun deleteLogsFolder() {
    LRAtsManagerHelper.configurationStorage?.deleteFolder(LRAtsManagerHelper.context?.filesDir?.absolutePath + "/logs/")
}
