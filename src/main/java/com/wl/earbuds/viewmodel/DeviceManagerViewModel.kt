/*
 * Holds the device state shared by the fragments and activity. It also decides which features each
 * earbud product shows. A product's type picks its config, and that config is combined with the
 * app config through AND. getDeviceList subscribes once to the database query of all devices, and
 * each emission replaces deviceListUiState, which getUgDeviceByAddress then searches.
 * saveIfNewDevice looks up a connected device by address in a coroutine and inserts it if it is
 * unknown. It then publishes the stored row, with a new-device flag, through ugDeviceLiveData.
 */
package com.wl.earbuds.viewmodel

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.UgDatabaseUtil
import com.wl.db.model.UgDevice
import com.wl.earbuds.data.model.entity.AppConfig
import com.wl.earbuds.data.model.entity.ProductModel
import com.wl.earbuds.data.model.entity.ProductModelConfig
import com.wl.earbuds.data.model.entity.SavedDevice
import com.wl.earbuds.data.state.DeviceListUiState
import com.wl.earbuds.utils.generateProductData
import com.wl.earbuds.utils.getProductTypeFromBluetoothName
import com.wl.earbuds.utils.ext.mlog
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class DeviceManagerViewModel : BaseViewModel() {
    /*** viewModel 与 fragment activity共享的变量 ***/

    //后台连接的device
    val bgConnectedDeviceState : UnPeekLiveData<BluetoothDevice> = UnPeekLiveData()

    //数据库返回的列表数据
    val deviceListUiState: MutableLiveData<DeviceListUiState> = MutableLiveData()

    //后台连接反馈
    val ugDeviceLiveData : UnPeekLiveData<SavedDevice> = UnPeekLiveData()

    /**
     * Built on first access and then reused for every type lookup.
     */
    val productModelList: List<ProductModel> by lazy {
        generateProductData()
    }


    /**
     * Returns the first product whose deviceType matches, falling back to the T6 config when none
     * does, so the result is never null.
     */
    fun getProductModelFromType(type:String):ProductModelConfig{
          var model = productModelList.firstOrNull { it.deviceType==type }?.productModelConfig
        if(model==null){
            model= ProductModelConfig.T6ProductModelConfig()
        }
        return model
    }

    // 构建配置参数
    fun getMixProductComfig(productModelConfig:ProductModelConfig,appConfig:AppConfig):ProductModelConfig {
        // Apart from anc, which comes from the product alone, each feature is on only if both
        // sides enable it; for example, product eqEnable true and app eqEnable false gives eq
        // false.
        return ProductModelConfig.MixProductModelConfig(
            anc = productModelConfig.ancEnable,
            settings = productModelConfig.settingsEnable && appConfig.settingsEnable,
            deviceSettings = productModelConfig.deviceSettingsEnable && appConfig.deviceSettingsEnable,
            addDevice = productModelConfig.addDeviceEnable && appConfig.addDeviceEnable,
            disconnect = productModelConfig.disconnectEnable && appConfig.disconnectEnable,
            delete = productModelConfig.deleteEnable && appConfig.deleteEnable,
            manual = productModelConfig.manualEnable && appConfig.manualEnable,
            eq = productModelConfig.eqEnable && appConfig.eqEnable,
            gameMode = productModelConfig.gameModeEnable && appConfig.gameModeEnable,
            dual = productModelConfig.dualEnable && appConfig.dualEnable,
            find = productModelConfig.findEnable && appConfig.findEnable,
            hq = productModelConfig.hqEnable && appConfig.hqEnable,
            upgrade = productModelConfig.upgradeEnable && appConfig.upgradeEnable
        )
    }

    //按MAC地址从当前列表中查找device
    fun getUgDeviceByAddress(address:String):UgDevice?{
        // Gives null both before the first database emission and when no device has this MAC
        // address.
        return deviceListUiState.value?.data?.firstOrNull { it.macAddress==address}
    }


    var isSyncDeviceList : Boolean = false
    fun getDeviceList() {
        mlog(this, "isSyncDeviceList: $isSyncDeviceList")
        // Keeps observeForever from being registered twice; this class never clears the flag.
        if (isSyncDeviceList){
            return
        }
        isSyncDeviceList = true
        UgDatabaseUtil.getUgDeviceDao()?.queryAll()
            ?.observeForever {
                // Each emission is copied into a new ArrayList before it replaces the UI state.
                deviceListUiState.value = DeviceListUiState(ArrayList(it))
            }
    }

    fun saveIfNewDevice(device: BluetoothDevice){
        viewModelScope.launch {
            var isNewDevice = false
            var ugdevice = UgDatabaseUtil.getUgDeviceDao()?.getUgDeviceByAddress(device.address)
            // An unknown address is inserted with id 0L, the Bluetooth name in both name fields
            // and a type derived from that name, then read back to get the stored row.
            if (ugdevice==null){
                isNewDevice = true
                UgDatabaseUtil.getUgDeviceDao()?.insertUgDevice(UgDevice(0L,device.name,device.name,device.address,getProductTypeFromBluetoothName(device.name)))
                ugdevice = UgDatabaseUtil.getUgDeviceDao()?.getUgDeviceByAddress(device.address)
            }
            mlog(this, "ugdevice: $ugdevice")
            // isNewDevice is true only when this call did the insert.
            ugDeviceLiveData.value = SavedDevice(device,ugdevice!!,isNewDevice)
        }
    }

}
