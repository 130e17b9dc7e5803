/*
 * Maps a lesson id to a file named by that id inside the app's external files directories. Saving
 * picks the first directory, or the last one when the "save_to_sd" preference is on and
 * `sdCardMounted` is true. Playing and `downloaded` search every directory in order. `deleteAll`
 * deletes each of these directories with its contents.
 */
package ir.co.sytario.nosrat.utils

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import java.io.File
import kotlin.io.deleteRecursively

object FileManager {
    fun downloaded(context: Context, lessonId: Int) = getFileToPlay(context, lessonId)?.exists() == true

    fun deleteAll(context: Context) {
        // Deletes each app files directory on every volume, together with its contents. An
        // unavailable volume's entry is null.
        ContextCompat.getExternalFilesDirs(context, null).forEach { it?.deleteRecursively() }
    }

    fun getFileToSave(context: Context, lessonId: Int): File {
        val sdUsageAllowed = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("save_to_sd", false)
        val files = ContextCompat.getExternalFilesDirs(context, null)
        // Example: lesson 42 saves as "42" inside the chosen directory.
        return File(if (sdUsageAllowed && sdCardMounted(context)) files.last() else files.first(), lessonId.toString())
    }

    fun getFileToPlay(context: Context, lessonId: Int): File? {
        // Directories are checked in the order returned, so when both hold the file, the first
        // directory's copy wins.
        ContextCompat.getExternalFilesDirs(context, null).forEach {
            val file = File(it, lessonId.toString())
            if (file.exists())
                return file
        }
        return null
    }
}
