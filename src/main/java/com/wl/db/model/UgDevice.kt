/*
 * A row of the devices table. With id left at 0, Room generates the key on insert, and both dates
 * default to construction time.
 */
package com.wl.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = "devices",
)
data class UgDevice(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var name: String,
    val deviceName: String,
    val macAddress: String,
    val type: String = "1",
    val createAt: Date = Date(),
    var updateAt: Date = Date()
)
