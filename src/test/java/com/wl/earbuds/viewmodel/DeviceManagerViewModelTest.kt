/*
 * Checks the shared deviceManagerViewModel. Saving the same paired device twice must post two
 * SavedDevice values, first new and then not new, carrying the same UgDevice with the H5 type
 * taken from the earbuds' name. The product config for PRODUCT_TYPE_H5 must turn off ANC and HQ
 * decode while keeping EQ.
 */
package com.wl.earbuds.viewmodel

import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.data.model.entity.SavedDevice
import com.wl.earbuds.utils.Constants
import com.wl.host.EarbudsStandIn
import com.wl.host.PhoneBluetooth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceManagerViewModelTest {

    @Test
    fun aNewDeviceIsSavedOnceWithTheTypeOfItsName() {
        val device = PhoneBluetooth.pair(EarbudsStandIn(Constants.PRODUCT_TYPE_H5), "00:11:22:33:44:03")
        val saved = mutableListOf<SavedDevice>()
        deviceManagerViewModel.ugDeviceLiveData.observeForever { saved.add(it) }

        deviceManagerViewModel.saveIfNewDevice(device)
        // Each save is awaited by the count of posted values, so the second save runs after the
        // first is stored and is reported as not new.
        assertTrue(PhoneBluetooth.idleUntil { saved.size == 1 })
        deviceManagerViewModel.saveIfNewDevice(device)
        assertTrue(PhoneBluetooth.idleUntil { saved.size == 2 })

        assertEquals(listOf(true, false), saved.map { it.isNewDevice })
        assertEquals(saved[0].ugDevice, saved[1].ugDevice)
        assertEquals(Constants.PRODUCT_TYPE_H5, saved[1].ugDevice.type)
    }

    @Test
    fun typeTwoHasNeitherAncNorHqDecode() {
        val config = deviceManagerViewModel.getProductModelFromType(Constants.PRODUCT_TYPE_H5)
        assertFalse(config.ancEnable)
        assertFalse(config.hqEnable)
        assertTrue(config.eqEnable)
    }
}
