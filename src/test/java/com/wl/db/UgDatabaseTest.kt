/*
 * Runs one round trip through the device DAO on the Robolectric application: insert, find by
 * address, delete by id, confirm that the row is gone, then close the database.
 */
package com.wl.db

import com.wl.db.model.UgDevice
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class UgDatabaseTest {
    @Test
    fun devicesAreStoredFoundAndDeleted() = runBlocking {
        UgDatabaseUtil.initDataBase(RuntimeEnvironment.getApplication())
        val dao = UgDatabaseUtil.getUgDeviceDao()!!
        // The returned id is the key that the later lookups and the delete use; the fixed Date
        // checks that createAt survives storage.
        val id = dao.insertUgDevice(UgDevice(name = "Buds", deviceName = "Earbuds", macAddress = "AA:BB", createAt = Date(1000L)))
        val saved = dao.getUgDeviceByAddress("AA:BB")!!
        assertEquals(id, saved.id)
        assertEquals(Date(1000L), saved.createAt)
        assertEquals(1, dao.deleteUgDevice(id))
        assertNull(dao.getUgDeviceById(id))
        UgDatabaseUtil.close()
    }
}
