package com.pelvonor.chat.refactor.util

import com.pelvonor.chat.refactor.net.Apis
import java.io.File

/**
 * Effect files that dialogs play. Each is fetched once from the asset host
 * (/assets/app/effect/<name>) into the dialog's folder and kept there.
 */
object AssetsPreLoader {

    /**
     * Calls back on the main thread with the file's path in the folder dir: at once when the file
     * is already there, else once the download ends. A failed download still calls back, with the
     * path where the file would be, so what waits for it opens without the effect.
     */
    fun loadAssetFile(name: String, dir: String, callback: (String) -> Unit) {
        val folder = File(dir)
        val file = File(folder, name)
        if (file.exists() && file.length() > 0) {
            callback(file.path)
            return
        }
        DownloadManager.download(Apis.getAssetsFullUrl("/assets/app/effect/$name"), folder) { status, _, _, from ->
            if (status != DownloadManager.DownloadStatus.DOWNLOADING) callback(from?.path ?: file.path)
        }
    }
}
