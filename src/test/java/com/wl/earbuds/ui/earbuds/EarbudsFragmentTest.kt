/*
 * Exercises the home page's earbuds tab against a connected EarbudsStandIn. Each test opens
 * HomeActivity on its own address with openHome, acts through the views and then checks both ends:
 * the values recorded on the standIn, and the state held by CurrentDeviceManager or shown by the
 * views. Changes that reach the other side asynchronously are polled with idleUntil, and its
 * result is asserted. Pages opened from cards or from the toolbar menu go through open and
 * tapMenu, which idle the looper so the new page's views can be found. closeHome runs after every
 * test.
 */
package com.wl.earbuds.ui.earbuds

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toolbar
import androidx.core.view.children
import com.wl.db.UgDatabaseUtil
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.Voice
import com.wl.earbuds.ui.closeHome
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.ui.idle
import com.wl.earbuds.ui.nextStarted
import com.wl.earbuds.ui.openHome
import com.wl.earbuds.ui.reopenHomeAfterProcessDeath
import com.wl.earbuds.ui.waitUntil
import com.wl.earbuds.weight.checkable.CheckableConstraintLayout
import com.wl.host.ApiStandIn
import com.wl.host.EarbudsStandIn
import com.wl.host.PhoneBluetooth.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.wl.resource.R as Res

@RunWith(RobolectricTestRunner::class)
class EarbudsFragmentTest {
    private val standIn = EarbudsStandIn()

    @After
    fun tearDown() = closeHome()

    /**
     * Generic lookup, so each call names the type it expects; a wrong type fails with a
     * ClassCastException where the result is used.
     */
    private fun <T : View> HomeActivity.view(id: Int): T = findViewById(id)

    /** Taps the view [id] and lets the page it opens show. */
    private fun HomeActivity.open(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Taps the row [name] of the toolbar's menu. */
    private fun HomeActivity.tapMenu(name: Int) {
        open(R.id.iv_more)
        // The menu is read from Robolectric's latest popup window of the application, so it must
        // be the popup just opened by iv_more.
        val rows = shadowOf(application).latestPopupWindow.contentView.findViewById<ViewGroup>(R.id.container)
        // Rows are matched by their shown text against the string resource. first throws
        // NoSuchElementException if no row matches, and the cast requires every child of container
        // to be a TextView.
        rows.children.first { (it as TextView).text == getString(name) }.performClick()
        idle()
    }

    @Test
    fun theBatteryCardShowsTheLevelsAndHidesAnAbsentBud() {
        // Slot 1 is set to 128, which this test expects to hide the right card while the left card
        // stays visible.
        standIn.battery[1] = 128
        val home = openHome(standIn, "00:11:22:33:55:01")

        assertEquals("90%", home.view<TextView>(R.id.tv_battery_left).text.toString())
        assertEquals(View.VISIBLE, home.view<View>(R.id.cl_battery_left).visibility)
        assertEquals(View.GONE, home.view<View>(R.id.cl_battery_right).visibility)
    }

    @Test
    fun homeRestoredWithoutItsEarbudsReloadsThemFromTheSavedId() {
        openHome(standIn, "00:11:22:33:55:14")
        // A new HomeActivity is returned. The checks below need the earbuds to come back from the
        // saved id alone.
        val home = reopenHomeAfterProcessDeath()

        // The toolbar title is the standIn's Bluetooth name and only appears once the earbuds are
        // reloaded, so it is polled rather than read at once.
        assertTrue(idleUntil { home.view<Toolbar>(R.id.toolbar).title == standIn.name })
        assertEquals("00:11:22:33:55:14", CurrentDeviceManager.address)
    }

    @Test
    fun transparencyIsSentAndTheCardFollowsTheEarbuds() {
        val home = openHome(standIn, "00:11:22:33:55:02")

        home.view<View>(R.id.ccl_anc_transparent).performClick()
        // Waits for both the mode value stored on the standIn and the Anc enum in
        // CurrentDeviceManager, so the card is checked only after the round trip.
        assertTrue(idleUntil { standIn.ancMode == Anc.ANC_TRANS.value && CurrentDeviceManager.ancState.mode == Anc.ANC_TRANS })
        assertTrue(home.view<CheckableConstraintLayout>(R.id.ccl_anc_transparent).isChecked)

        // This change starts on the earbuds and keeps their current level. It checks that the
        // cards follow state pushed from the earbuds, not only their own taps.
        standIn.setAnc(Anc.ANC_CLOSE.value, standIn.ancLevel)
        assertTrue(idleUntil { home.view<CheckableConstraintLayout>(R.id.ccl_anc_close).isChecked })
        assertFalse(home.view<CheckableConstraintLayout>(R.id.ccl_anc_transparent).isChecked)
    }

    @Test
    fun gameModeIsRefusedWhileHqDecodeIsOn() {
        standIn.hqDecodeOpen = true
        val home = openHome(standIn, "00:11:22:33:55:03")

        home.view<View>(R.id.cl_game_mode).performClick()
        idle()
        val switch = home.view<CompoundButton>(R.id.switch_btn)
        // Clicking the game mode switch while HQ decode is on must show game_mode_cannot_switch.
        switch.performClick()
        assertEquals(home.getString(com.wl.resource.R.string.game_mode_cannot_switch), ShadowToast.getTextOfLatestToast())
        // Advances the main looper's clock by 300 ms, so anything the click posted with a delay up
        // to that has run before the switch is checked as unchecked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(switch.isChecked)
        assertFalse(standIn.gameModeOpen)
    }

    @Test
    fun theEqualizerPageSetsTheTappedPreset() {
        val home = openHome(standIn, "00:11:22:33:55:04")

        home.view<View>(R.id.cl_equalizer).performClick()
        idle()
        val presets = home.view<RadioGroup>(R.id.container)
        // The third preset, index 2, is expected to give equalizer value 2 both on the standIn and
        // in eqState.
        presets.getChildAt(2).performClick()
        assertTrue(idleUntil { standIn.equalizer == 2 && CurrentDeviceManager.eqState.equalizer.value == 2 })
        assertTrue((presets.getChildAt(2) as CompoundButton).isChecked)

        // back home, the cards still open their pages
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        home.view<View>(R.id.cl_game_mode).performClick()
        idle()
        // Only checks that a switch_btn exists, that is, that the game mode page opened again
        // after the back press.
        assertNotNull(home.findViewById(R.id.switch_btn))
    }

    @Test
    fun theConfigFromTheApiHidesTheFindRow() {
        // Replaces config/1.json on the shared ApiStandIn, so every config request for product
        // type 1 gets this body until it is reset.
        ApiStandIn.shared.put("config/1.json", """{"findEnable": false, "dualEnable": true, "hqEnable": true,
            "upgradeEnable": true, "eqEnable": true, "gameModeEnable": true}""")
        try {
            val home = openHome(standIn, "00:11:22:33:55:05")
            assertTrue(idleUntil { home.view<View>(R.id.cl_find_earbuds).visibility == View.GONE })
            assertEquals(View.VISIBLE, home.view<View>(R.id.cl_device_dual).visibility)
        } finally {
            // Putting null serves the data file again. It sits in finally so a failed assertion
            // does not leave the find row hidden for later tests using the shared server.
            ApiStandIn.shared.put("config/1.json", null)
        }
    }

    @Test
    fun aNewerFirmwareShowsTheUpdateDialogOnce() {
        val home = openHome(standIn, "00:11:22:33:55:06")

        // The default EarbudsStandIn version is below the API's firmware, so the check opens this
        // dialog after an asynchronous request; it is polled for.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is CommonNoticeDialog)
        assertEquals(View.VISIBLE, home.view<View>(R.id.upgrade_point).visibility)
        // Cancel closes the dialog without upgrading; the red dot upgrade_point has already been
        // checked.
        dialog.findViewById<View>(R.id.btn_cancel).performClick()

        // the version page offers the upgrade; back home the dialog stays closed
        home.view<View>(R.id.cl_earbuds_upgrade).performClick()
        assertTrue(idleUntil { home.findViewById<View>(R.id.btn_check_and_update)?.visibility == View.VISIBLE })
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        // getShownDialogs counts every dialog shown during the test, so 1 proves that returning
        // home did not show the update dialog a second time.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun ringingTheLeftBudReachesTheEarbudsAndThePageFollowsThem() {
        val home = openHome(standIn, "00:11:22:33:55:07")
        home.open(R.id.cl_find_earbuds)

        val left = home.view<CompoundButton>(R.id.rpv_left)
        left.performClick()
        // find[0] is the left bud's ring flag on the standIn.
        assertTrue(idleUntil { standIn.find[0] })
        // Stopping both buds from the earbuds' side must uncheck the left control, so the page
        // follows pushed state.
        standIn.setFind(false, false)
        assertTrue(idleUntil { !left.isChecked })
    }

    @Test
    fun theDualSwitchReachesTheEarbuds() {
        val home = openHome(standIn, "00:11:22:33:55:08")
        home.open(R.id.cl_device_dual)

        home.view<CompoundButton>(R.id.switch_btn).performClick()
        // Both the standIn's flag and dualState in CurrentDeviceManager must turn on.
        assertTrue(idleUntil { standIn.dualOpen && CurrentDeviceManager.dualState.boolean })
    }

    @Test
    fun anEmptyNameIsRefusedAndANewOneIsSavedAndShownOnHome() {
        val home = openHome(standIn, "00:11:22:33:55:09")
        home.tapMenu(Res.string.device_settings)
        home.open(R.id.cl_earbuds_name)

        val name = home.view<EditText>(R.id.et_name)
        // A single space must already count as empty and be refused with a toast.
        name.setText(" ")
        home.view<View>(R.id.btn_confirm).performClick()
        assertEquals(home.getString(Res.string.name_is_empty), ShadowToast.getTextOfLatestToast())
        name.setText("Running buds")
        home.view<View>(R.id.btn_confirm).performClick()
        assertTrue(idleUntil { home.view<Toolbar>(R.id.toolbar).title == "Running buds" })
        // The new name is also read back from the database row for this address; the !! fails the
        // test if the row is gone.
        assertEquals("Running buds", runBlocking { UgDatabaseUtil.getUgDeviceDao()!!.getUgDeviceByAddress("00:11:22:33:55:09") }!!.name)
    }

    @Test
    fun aChosenVoiceReachesTheEarbudsAndShowsOnTheSettingsRow() {
        val home = openHome(standIn, "00:11:22:33:55:10")
        home.tapMenu(Res.string.device_settings)
        home.open(R.id.cl_select_voice)

        // The third voice option is expected to send Voice.RING.
        home.view<RadioGroup>(R.id.container).getChildAt(2).performClick()
        assertTrue(idleUntil { standIn.voice == Voice.RING.value })
        home.onBackPressedDispatcher.onBackPressed()
        // tv_content on the settings row must show voice_ring after going back.
        assertTrue(idleUntil { home.view<TextView>(R.id.tv_content).text == home.getString(Res.string.voice_ring) })
    }

    @Test
    fun disconnectFromTheMenuAndConnectFromTheCard() {
        val home = openHome(standIn, "00:11:22:33:55:11")
        home.tapMenu(Res.string.disconnect_device)
        // isShown needs the view and all its ancestors visible, so it checks what the user sees
        // after disconnecting.
        assertTrue(idleUntil { home.view<View>(R.id.tv_not_connect).isShown })

        // Tapping the status on the disconnected card must connect again; the battery text showing
        // 90% again proves the earbuds' state was read anew.
        home.view<View>(R.id.tv_status).performClick()
        assertTrue(idleUntil { home.view<TextView>(R.id.tv_battery_left).isShown })
        assertEquals("90%", home.view<TextView>(R.id.tv_battery_left).text.toString())
    }

    @Test
    fun removeDeviceForgetsTheEarbudsAndOpensTheDeviceList() {
        val home = openHome(standIn, "00:11:22:33:55:12")
        home.tapMenu(Res.string.delete_device)

        assertEquals(DeviceListActivity::class.java.name, nextStarted(home).component!!.className)
        // Removal is asynchronous, so the DAO is polled until the row for the address is null.
        waitUntil { runBlocking { UgDatabaseUtil.getUgDeviceDao()!!.getUgDeviceByAddress("00:11:22:33:55:12") } == null }
    }

    @Test
    fun theProductManualIsTheApisText() {
        // Set before home opens, so the manual requested is the English one.
        SettingsUtils.language = "en"
        val home = openHome(standIn, "00:11:22:33:55:13")
        home.tapMenu(Res.string.product_manuals)
        // findViewById gives null until the manual page is shown, and the safe calls turn that
        // into false, so polling continues.
        waitUntil { home.findViewById<TextView>(R.id.tv_content)?.text?.startsWith("Product manual") == true }
    }
}
