// Replacement for DownloadX (not served): the states and progress of a download task.
package zlc.season.downloadx

/**
 * [downloadSize] bytes of [totalSize] arrived; the total is -1 while the server does not tell it.
 */
class Progress(val downloadSize: Long = 0, val totalSize: Long = -1) {
    fun percent(): Double = if (totalSize > 0) downloadSize * 100.0 / totalSize else 0.0
}

/**
 * The state of a download task, each carrying the progress reached when it was entered.
 */
sealed class State(val progress: Progress) {
    class None(progress: Progress = Progress()) : State(progress)
    class Waiting(progress: Progress) : State(progress)
    class Downloading(progress: Progress) : State(progress)
    class Stopped(progress: Progress) : State(progress)
    class Failed(progress: Progress) : State(progress)
    class Succeed(progress: Progress) : State(progress)
}
