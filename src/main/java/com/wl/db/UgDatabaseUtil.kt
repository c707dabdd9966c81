/*
 * Holds a single Room database file named "com.wl.db". initDataBase must run first, since
 * getUgDeviceDao returns null until then and close does nothing.
 */
package com.wl.db

import android.content.Context
import androidx.room.Room
import com.wl.db.dao.UgDeviceDao

object UgDatabaseUtil {

    private var db: UgDatabase? = null

    fun initDataBase(context: Context) {
        db = Room.databaseBuilder(
                context.applicationContext,
                UgDatabase::class.java,
                "com.wl.db"
        ).build()
    }


    fun getUgDeviceDao() = db?.getUgDeviceDao()

    fun close() {
        db?.close()
    }
}
