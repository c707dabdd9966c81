/*
 * Sets up the app-wide services in a fixed order in onCreate. Holds the ViewModelStore that the
 * top-level appViewModel and deviceManagerViewModel properties read from, so those view models
 * outlive every screen.
 */
package com.wl.earbuds.app

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.tencent.mmkv.MMKV
import com.wl.db.UgDatabaseUtil
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.viewmodel.AppViewModel
import com.wl.earbuds.viewmodel.DeviceManagerViewModel

/**
 * The application: opens the settings store and the device database and starts following
 * Bluetooth before any screen runs. Its view models live as long as the app.
 */
class App : Application(), ViewModelStoreOwner {

    override val viewModelStore = ViewModelStore()

    override fun onCreate() {
        super.onCreate()
        // Set before anything else: reading the top-level view model properties before this
        // throws, because the lateinit is still unset.
        instance = this
        MMKV.initialize(this)
        UgDatabaseUtil.initDataBase(this)
        ConnectManager.getInstance(this).initialize()
    }

    companion object {
        lateinit var instance: App
            private set
    }
}

/**
 * Each read builds a new provider but still returns the same view model, because the store keeps
 * one per class.
 */
val appViewModel: AppViewModel
    get() = ViewModelProvider(App.instance)[AppViewModel::class.java]

/**
 * The saved devices, shared by every screen.
 */
val deviceManagerViewModel: DeviceManagerViewModel
    get() = ViewModelProvider(App.instance)[DeviceManagerViewModel::class.java]
