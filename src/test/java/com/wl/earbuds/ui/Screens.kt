/*
 * waitUntil moves the main looper's clock along with real time, and nextStarted and tapRow poll
 * through it; saveDevice inserts a device row and returns it as read back by its new id.
 */
package com.wl.earbuds.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.wl.db.UgDatabaseUtil
import com.wl.db.model.UgDevice
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, its clock 50 ms further each turn, until [condition] holds: delays pass,
 * and the earbuds link and the API answer on their own threads meanwhile.
 */
fun waitUntil(timeoutMillis: Long = 20000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        // Throws only once real time passes the deadline, and a condition already true on entry
        // returns without idling.
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The short real sleep gives the other threads time to deliver results between looper
        // turns.
        Thread.sleep(5)
    }
}

/** The next activity that [activity] starts. */
fun nextStarted(activity: Activity): Intent {
    var intent: Intent? = null
    // nextStartedActivity removes the intent it returns, so the value is kept in intent while the
    // condition is being evaluated.
    waitUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
    return intent!!
}

/** Taps row [position] of this list once it shows. */
fun RecyclerView.tapRow(position: Int) {
    waitUntil { findViewHolderForAdapterPosition(position) != null }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

fun saveDevice(name: String, address: String, type: String = "1"): UgDevice = runBlocking {
    val dao = UgDatabaseUtil.getUgDeviceDao()!!
    // Reads the row back by the inserted id, so it returns with the fields the database filled in.
    dao.getUgDeviceById(dao.insertUgDevice(UgDevice(name = name, deviceName = name, macAddress = address, type = type)))!!
}
