/*
 * Holds the bindable texts and the download of one firmware file, named after its MD5 and stored
 * under filesDir/firmware. The task is created once, and its state flow is copied into
 * downloadState. hasDownload turns true on success, and later startDownload calls reuse the same
 * task.
 */
package com.wl.earbuds.ui.upgrade

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import zlc.season.downloadx.DownloadTask
import zlc.season.downloadx.State
import zlc.season.downloadx.download
import java.io.File

/**
 * The texts of both upgrade pages, and the download of the firmware into app storage.
 */
class EarbudsUpgradeViewModel : BaseViewModel() {

    val versionStr = StringObservableField()
    val dateStr = StringObservableField()
    val sizeStr = StringObservableField()
    val descStr = StringObservableField()
    val statusStr = StringObservableField()

    val downloadState = MutableLiveData<State>(State.None())

    /**
     * True once the file is complete; the page then only sends it, never downloads it again.
     */
    val hasDownload = MutableLiveData(false)

    var filePath = ""
        private set

    private var downloadTask: DownloadTask? = null

    /**
     * Starts the download, or starts it again after it was stopped or failed.
     */
    fun startDownload(bean: EarbudsVersionBean) {
        // Only the first call creates the task and its collector. Later calls just start that same
        // task again, so their bean is not read.
        val task = downloadTask ?: viewModelScope.download(
            bean.url, "${bean.fileMd5}.bin", File(appContext.filesDir, "firmware").path
        ).also { task ->
            downloadTask = task
            // The path is known as soon as the task exists, before any byte arrives.
            filePath = task.file().path
            viewModelScope.launch {
                task.state().collect {
                    // hasDownload is set before downloadState, so an observer of the Succeed state
                    // already sees hasDownload as true.
                    if (it is State.Succeed) hasDownload.value = true
                    downloadState.value = it
                }
            }
        }
        task.start()
    }

    fun isDownloading(): Boolean {
        val state = downloadState.value
        // Every other state, including the starting None, counts as not downloading.
        return state is State.Waiting || state is State.Downloading
    }

    fun cancelDownload() {
        // Does nothing when no download was ever started.
        downloadTask?.stop()
    }
}
