/*
 * Opens HomeActivity on connected earbuds and closes it again, recording every controller in
 * opened so that closeHome can destroy them all. reopenHomeAfterProcessDeath replaces the newest
 * entry, so openHome must run first; on an empty list removeAt throws.
 */
package com.wl.earbuds.ui

import android.os.Bundle
import android.os.Looper
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.host.ApiStandIn
import com.wl.host.EarbudsStandIn
import com.wl.host.PhoneBluetooth
import me.hgj.jetpackmvvm.base.Ktx
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Controllers in the order they were opened; the last one is what reopenHomeAfterProcessDeath
 * saves and closes.
 */
private val opened = mutableListOf<ActivityController<HomeActivity>>()

/**
 * Starts the app's content provider as Android would, saves [standIn] at [address] and connects
 * it as the current earbuds, the API stand-in serving, and opens Home on them.
 */
fun openHome(standIn: EarbudsStandIn, address: String): HomeActivity {
    Robolectric.setupContentProvider(Ktx::class.java)
    // Read only for its effect: the shared ApiStandIn must be serving before Home makes requests.
    ApiStandIn.shared
    val device = PhoneBluetooth.pair(standIn, address)
    // The device is stored in the database and made current before the connection starts.
    CurrentDeviceManager.ugDevice = saveDevice(standIn.name, address, standIn.productType)
    ClassicManager.connect(device)
    // the phone list is the last answer the app asks for after connecting
    assertTrue(PhoneBluetooth.idleUntil { CurrentDeviceManager.isOnline() && CurrentDeviceManager.dualDeviceList != null })
    val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
    opened.add(controller)
    // Runs the work Home posted during setup before the caller inspects it.
    idle()
    return controller.get()
}

/**
 * Saves the state of the Home screen opened last and closes it, forgets the current earbuds as
 * the end of the app's process does, and opens Home again from the saved state.
 */
fun reopenHomeAfterProcessDeath(): HomeActivity {
    val saved = Bundle()
    // The state is saved before pause, stop and destroy, and the controller leaves opened, so
    // closeHome does not destroy it a second time.
    opened.removeAt(opened.lastIndex).saveInstanceState(saved).pause().stop().destroy()
    CurrentDeviceManager.ugDevice = null
    val controller = Robolectric.buildActivity(HomeActivity::class.java).setup(saved)
    opened.add(controller)
    idle()
    return controller.get()
}

/** Runs what the main looper has due (taps that navigate, lists that lay out). */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Closes the Home screens a test opened, so that they stop following the earbuds' state, which
 * outlives the test.
 */
fun closeHome() {
    opened.forEach { it.pause().stop().destroy() }
    opened.clear()
}
