// Replacement for DownloadX (not served): downloads one file with OkHttp and reports its State.
package zlc.season.downloadx

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

private val client = OkHttpClient()

/**
 * Creates a task that downloads [url] to [savePath]/[saveName] within this scope.
 */
fun CoroutineScope.download(url: String, saveName: String, savePath: String) =
    DownloadTask(this, url, saveName, savePath)

/**
 * The file is written under a temporary name and takes [saveName] only once it is complete.
 */
class DownloadTask(
    private val scope: CoroutineScope,
    private val url: String,
    private val saveName: String,
    private val savePath: String
) {
    private val state = MutableStateFlow<State>(State.None())
    private var job: Job? = null

    @Volatile
    private var progress = Progress()

    fun state(): StateFlow<State> = state

    fun file() = File(savePath, saveName)

    fun start() {
        if (job?.isActive == true) return
        state.value = State.Waiting(progress)
        job = scope.launch {
            state.value = try {
                fetch()
                State.Succeed(progress)
            } catch (e: CancellationException) {
                State.Stopped(progress)
            } catch (e: IOException) {
                State.Failed(progress)
            }
        }
    }

    fun stop() {
        job?.cancel()
    }

    private suspend fun fetch() = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body!!
            val part = File(savePath, "$saveName.part")
            part.parentFile?.mkdirs()
            var done = 0L
            // Each start fetches the whole file again into a fresh .part file, so a stopped task
            // starts over; DownloadX resumes a stopped download with ranged requests.
            part.outputStream().use { out ->
                val input = body.byteStream()
                val buffer = ByteArray(8192)
                while (true) {
                    ensureActive()
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    done += n
                    progress = Progress(done, body.contentLength())
                    state.value = State.Downloading(progress)
                }
            }
            if (!part.renameTo(file())) throw IOException("cannot save ${file()}")
        }
    }
}
