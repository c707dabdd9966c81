/*
 * Holds the device page's data: the saved device reloaded from the database, the newest firmware
 * the API offers and the app config for the device. Each loader writes one LiveData. getConfig
 * also copies the feature flags into ConfigUtils before publishing, so anyone reading ConfigUtils
 * sees them by the time configState observers run.
 */
package com.wl.earbuds.ui.earbuds

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.UgDatabaseUtil
import com.wl.db.model.UgDevice
import com.wl.earbuds.app.settings.ConfigUtils
import com.wl.earbuds.data.model.entity.AppConfig
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class EarbudsViewModel : BaseViewModel() {

    /**
     * The saved device read back by reloadDevice.
     */
    val deviceState = MutableLiveData<UgDevice>()

    /**
     * The newest firmware the API offers for the device, without data when the request failed;
     * clearVersionCache empties it without telling the observers.
     */
    val versionState = UnPeekLiveData<ResponseUiState<EarbudsVersionBean>>()

    /**
     * The feature switches the API returns for the device.
     */
    val configState = MutableLiveData<AppConfig>()

    fun reloadDevice(id: Long) {
        viewModelScope.launch {
            // A missing DAO or a missing device leaves deviceState unchanged.
            UgDatabaseUtil.getUgDeviceDao()?.getUgDeviceById(id)?.let { deviceState.value = it }
        }
    }

    fun clearVersionCache() {
        versionState.clear()
    }

    fun getEarbudsVersion(deviceName: String) {
        // A failure publishes an outcome without data, so observers must check success before
        // reading the data.
        request(
            { apiService.getEarbudsVersion(deviceName) },
            { versionState.value = ResponseUiState(true, it) },
            { versionState.value = ResponseUiState(false) })
    }

    /**
     * The config also sets the ConfigUtils flags that the popup menu reads.
     */
    fun getConfig(deviceName: String) {
        request({ apiService.getAppConfig(deviceName) }, {
            ConfigUtils.deviceSettingsEnable = it.deviceSettingsEnable
            ConfigUtils.addDeviceEnable = it.addDeviceEnable
            ConfigUtils.disconnectEnable = it.disconnectEnable
            ConfigUtils.deleteEnable = it.deleteEnable
            ConfigUtils.manualEnable = it.manualEnable
            configState.value = it
        }, {})
    }
}
