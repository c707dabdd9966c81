/*
 * Tests the gestures list on the home page's operate tab. openGestures sets the standIn to version
 * 2.0.0 so that no upgrade dialog covers the page, opens home, checks the operate tab and returns
 * the activity with its list. Tests tap rows to open the command dialog. They then check the
 * chosen command on the standIn's gestures array and in the row text, check the titles listed for
 * a product type, and check that a bud going off disables its rows and closes an open dialog.
 */
package com.wl.earbuds.ui.gestures

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.ui.closeHome
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.ui.idle
import com.wl.earbuds.ui.openHome
import com.wl.earbuds.utils.Constants
import com.wl.host.EarbudsStandIn
import com.wl.host.PhoneBluetooth.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GesturesFragmentTest {

    @After
    fun tearDown() = closeHome()

    /**
     * Home on [standIn] (with the newest firmware, so no upgrade dialog) with the operate tab
     * chosen; returns its list of gestures.
     */
    private fun openGestures(standIn: EarbudsStandIn, address: String): Pair<HomeActivity, RecyclerView> {
        standIn.version = "2.0.0"
        val home = openHome(standIn, address)
        home.findViewById<RadioGroup>(R.id.mainBottom).check(com.wl.resource.R.id.menu_operate)
        idle()
        return home to home.findViewById(R.id.rv_item)
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so the !! fails
     * for a row outside the shown area.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    private fun RecyclerView.command(position: Int) = row(position).findViewById<TextView>(R.id.tv_command).text.toString()

    @Test
    fun aChosenCommandReachesTheEarbudsAndTheList() {
        val standIn = EarbudsStandIn()
        val (home, list) = openGestures(standIn, "00:11:22:33:66:01")

        // The left single click (row 0) is the last of the left side's four in GestureState.
        list.row(0).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val commands = dialog.findViewById<RecyclerView>(R.id.rv_item)
        // The third command in the dialog is expected to be VOLUME_UP; the choice is sent only by
        // tv_confirm.
        commands.row(2).performClick()
        dialog.findViewById<View>(R.id.tv_confirm).performClick()

        // Row 0 lands in index 3 of the standIn's gestures, while index 0 must keep PLAY_PAUSE, so
        // only the tapped slot changed.
        assertTrue(idleUntil { standIn.gestures[3] == Gesture.VOLUME_UP.value })
        assertEquals(Gesture.PLAY_PAUSE.value, standIn.gestures[0])
        assertTrue(idleUntil { list.command(0) == home.getString(com.wl.resource.R.string.command_volume_up) })
        assertFalse(dialog.isShowing)
    }

    @Test
    fun typeThreeListsTheAncButtonsGestures() {
        // With PRODUCT_TYPE_MAX5 the list must hold exactly the ANC button's single, double and
        // long press titles, in that order.
        val (home, list) = openGestures(EarbudsStandIn(Constants.PRODUCT_TYPE_MAX5), "00:11:22:33:66:02")

        val titles = (0 until list.adapter!!.itemCount).map {
            list.row(it).findViewById<TextView>(R.id.tv_title).text.toString()
        }
        val expected = listOf(com.wl.resource.R.string.anc_single_click, com.wl.resource.R.string.anc_double_click,
            com.wl.resource.R.string.anc_long_press)
        assertEquals(expected.map { home.getString(it) }, titles)
    }

    @Test
    fun aBudThatGoesOffGraysItsListAndClosesItsDialog() {
        val standIn = EarbudsStandIn()
        val (_, list) = openGestures(standIn, "00:11:22:33:66:03")
        list.row(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        // The first value, 128, is expected to take the first bud off, which must close the open
        // dialog.
        standIn.setBattery(128, 80, 60)
        assertTrue(idleUntil { !dialog.isShowing })
        assertFalse(list.row(0).findViewById<View>(R.id.tv_title).isEnabled)
        list.row(0).performClick()
        // Still one dialog shown in all: tapping the disabled row opens none.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
