package com.pelvonor.chat.refactor.constants

import com.pelvonor.chat.MyApplication
import java.io.File

/**
 * Folders the app keeps its downloaded files in.
 */
object FileDirs {

    /** The app's own external files folder, or its internal one when there is no external storage. */
    fun getFileDir(): File {
        val app = MyApplication.getInstance()
        val dir = app.getExternalFilesDir(null) ?: app.filesDir
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
