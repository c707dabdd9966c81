/*
 * Declares Room access to the devices table. The suspend calls insert, read, update or delete
 * single rows. queryAll returns LiveData that emits the whole table again, newest id first, after
 * each change.
 */
package com.wl.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.wl.db.model.UgDevice

@Dao
interface UgDeviceDao {
    @Insert
    suspend fun insertUgDevice(ugDevice: UgDevice): Long

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM devices WHERE id=(:id)")
    suspend fun getUgDeviceById(id: Long): UgDevice?

    @Query("SELECT * FROM devices WHERE macAddress=(:address)")
    suspend fun getUgDeviceByAddress(address: String): UgDevice?

    @Update
    suspend fun updateUgDevice(ugDevice: UgDevice)

    @Query("SELECT * FROM devices ORDER BY id DESC")
    fun queryAll(): LiveData<List<UgDevice>>

    @Delete
    suspend fun deleteUgDevices(devices: List<UgDevice>)

    /**
     * Returns how many rows were removed, 0 when the id is absent.
     */
    @Query("DELETE  FROM devices WHERE id=(:id)")
    suspend fun deleteUgDevice(id: Long): Int

    @Query("DELETE  FROM devices")
    suspend fun deleteAll()
}
