/*
 * Called with each chunk as it is read; the implementation reports the frames that the chunk
 * completes.
 */
package com.wl.earbuds.bluetooth.analyser

import com.wl.earbuds.bluetooth.task.TaskManager

/**
 * Finds frames in the bytes read from the earbuds, whatever way the reads cut them.
 */
interface StreamAnalyser {
    fun analyse(taskManager: TaskManager, data: ByteArray)
}
