/*
 * Drives the device scan screen under Robolectric. Each test pairs the EarbudsStandIn with
 * PhoneBluetooth as not bonded, starts DeviceScanActivity and polls until the navigation host
 * inside it shows the page expected for what the scan found. The first test follows a tap on the
 * found row to HomeActivity, a saved database row and an online current device at that address.
 * The second starts with the earbuds out of range, so the scan lands on the empty page, then
 * brings them back and checks that its confirm button scans again.
 */
package com.wl.earbuds.ui.device

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wl.db.UgDatabaseUtil
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.ui.nextStarted
import com.wl.earbuds.ui.tapRow
import com.wl.earbuds.ui.waitUntil
import com.wl.host.EarbudsStandIn
import com.wl.host.PhoneBluetooth
import kotlinx.coroutines.runBlocking
import me.hgj.jetpackmvvm.base.appContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceScanActivityTest {
    private val standIn = EarbudsStandIn()

    @Before
    fun setUp() {
        appContext = RuntimeEnvironment.getApplication()
    }

    private fun start() = Robolectric.buildActivity(DeviceScanActivity::class.java).setup().get()

    /**
     * Compares the class of the primary navigation fragment in the device_navigation host with
     * page. The !! fails at once if that host is missing, while a primary fragment that is still
     * null just gives false, so waitUntil keeps polling.
     */
    private fun DeviceScanActivity.pageIs(page: Class<*>) =
        supportFragmentManager.findFragmentById(R.id.device_navigation)!!
            .childFragmentManager.primaryNavigationFragment?.javaClass == page

    @Test
    fun choosingFoundEarbudsBondsSavesAndOpensHomeOnline() {
        val device = PhoneBluetooth.pair(standIn, "00:11:22:33:48:01", bonded = false)
        val scan = start()
        waitUntil { scan.pageIs(SelectDeviceFragment::class.java) }
        // Row 0 is the only earbuds paired in this test, so it is the found device.
        scan.findViewById<RecyclerView>(R.id.rv_item).tapRow(0)

        assertEquals(HomeActivity::class.java.name, nextStarted(scan).component!!.className)
        // runBlocking bridges to the suspend DAO call; a non-null row proves the choice was stored
        // under the paired address.
        assertNotNull(runBlocking { UgDatabaseUtil.getUgDeviceDao()!!.getUgDeviceByAddress(device.address) })
        waitUntil { CurrentDeviceManager.isOnline() && CurrentDeviceManager.address == device.address }
    }

    @Test
    fun nothingFoundOffersARescanThatFindsTheEarbuds() {
        val device = PhoneBluetooth.pair(standIn, "00:11:22:33:48:02", bonded = false)
        // Out of range before the activity starts, so the first scan finds nothing and shows
        // NoDeviceFoundFragment.
        PhoneBluetooth.setInRange(device.address, false)
        val scan = start()
        waitUntil { scan.pageIs(NoDeviceFoundFragment::class.java) }

        PhoneBluetooth.setInRange(device.address, true)
        scan.findViewById<View>(R.id.btn_confirm).performClick()
        waitUntil { scan.pageIs(SelectDeviceFragment::class.java) }
    }
}
