/*
 * Room database with one table of UgDevice rows, reached through its DAO; Date fields pass through
 * DateConverter.
 */
package com.wl.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.wl.db.dao.UgDeviceDao
import com.wl.db.model.UgDevice
import java.util.Date

@Database(entities = [UgDevice::class], version = 1, exportSchema = false)
@TypeConverters(DateConverter::class)
abstract class UgDatabase : RoomDatabase() {
    abstract fun getUgDeviceDao(): UgDeviceDao
}

/**
 * Room keeps UgDevice's dates as epoch milliseconds.
 */
class DateConverter {
    /**
     * Room calls this when it reads a stored column back; a null column stays null.
     */
    @TypeConverter
    fun fromTime(time: Long?): Date? = time?.let { Date(it) }

    @TypeConverter
    fun toTime(date: Date?): Long? = date?.time
}
