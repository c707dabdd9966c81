/*
 * An app-wide view model that holds a flag for the upgrade offer and deletes saved devices by id.
 */
package com.wl.earbuds.viewmodel

import androidx.lifecycle.viewModelScope
import com.wl.db.UgDatabaseUtil
import com.wl.db.model.UgDevice
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * State shared by the whole app while it runs.
 */
class AppViewModel : BaseViewModel() {

    /**
     * Set once the user has been offered the firmware upgrade, so it is offered once a run.
     */
    var mIgnoreUpgrade = false

    /**
     * Runs in viewModelScope and returns at once. If getUgDeviceDao gives null, nothing is
     * deleted.
     */
    fun deleteUgDevice(ugDevice: UgDevice) {
        viewModelScope.launch {
            UgDatabaseUtil.getUgDeviceDao()?.deleteUgDevice(ugDevice.id)
        }
    }
}
