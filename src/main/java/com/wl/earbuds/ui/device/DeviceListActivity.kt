/*
 * Lists the saved devices from deviceManagerViewModel and marks which one is connected. The list
 * arrives through deviceListUiState into mDevices, which both the adapter and the tap handler
 * read, so onDeviceList replaces them together. Online changes of the current device only redraw
 * the rows, because the status is computed at bind time from CurrentDeviceManager. Tapping a
 * device that is not connected makes it current and starts a connection when the Bluetooth check
 * passes; Home opens either way.
 */
package com.wl.earbuds.ui.device

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.db.model.UgDevice
import com.wl.earbuds.R
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.state.DeviceListUiState
import com.wl.earbuds.databinding.ActivityDeviceListBinding
import com.wl.earbuds.ui.about.DeviceAboutActivity
import com.wl.earbuds.ui.adapter.ItemAdapter
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.utils.getProductImgSmallRes
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * The saved earbuds, each with whether it is the connected current device. A tap makes it the
 * current device, connects it when it is offline and opens Home; add opens the scan, the info
 * button opens Device About.
 */
class DeviceListActivity : BaseActivity<BaseViewModel, ActivityDeviceListBinding>() {

    /**
     * Starts empty and is replaced whole on each list update.
     */
    private var mDevices = listOf<UgDevice>()

    private val mAdapter by lazy {
        // The click lambda reads the field mDevices at tap time, not the list the adapter was
        // built with.
        ItemAdapter(R.layout.item_ug_device, mDevices, ::bindDevice) { onDeviceClick(mDevices[it]) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.rvItem.layoutManager = LinearLayoutManager(this)
        mDatabind.rvItem.adapter = mAdapter
    }

    override fun createObserver() {
        super.createObserver()
        deviceManagerViewModel.deviceListUiState.observe(this) { onDeviceList(it) }
        // The connected state of the rows follows the current device.
        CurrentDeviceManager.observeOnlineState(this) { mAdapter.notifyDataSetChanged() }
        deviceManagerViewModel.getDeviceList()
    }

    private fun onDeviceList(state: DeviceListUiState) {
        mDevices = state.data
        mAdapter.setNewInstance(mDevices)
        // The add-your-device hint shows only when no device is saved.
        if (mDevices.isEmpty()) mDatabind.tvAddYourDevice.visible() else mDatabind.tvAddYourDevice.gone()
    }

    /**
     * A device counts as connected only when it is the online current device with the same MAC
     * address, so a saved device that is not current always shows disconnected.
     */
    private fun isConnected(ugDevice: UgDevice) =
        CurrentDeviceManager.isOnline() && CurrentDeviceManager.address == ugDevice.macAddress

    private fun bindDevice(view: View, ugDevice: UgDevice) {
        view.findViewById<ImageView>(R.id.iv_product).setImageResource(getProductImgSmallRes(ugDevice.type))
        view.findViewById<TextView>(R.id.tv_name).text = ugDevice.name
        view.findViewById<TextView>(R.id.tv_status).setText(
            if (isConnected(ugDevice)) com.wl.resource.R.string.connected
            else com.wl.resource.R.string.disconnected
        )
    }

    private fun onDeviceClick(ugDevice: UgDevice) {
        if (!isConnected(ugDevice)) {
            // The current device is set first, so the connection's state lands on it.
            CurrentDeviceManager.ugDevice = ugDevice
            val connectManager = ConnectManager.getInstance(this)
            // When the Bluetooth check fails, the device stays current but no connection starts,
            // and Home still opens.
            if (connectManager.checkBluetooth(this)) connectManager.connectUgDevice(ugDevice)
        }
        startActivity(Intent(this, HomeActivity::class.java))
    }

    inner class ProxyClick {
        fun addDevice() {
            startActivity(Intent(this@DeviceListActivity, DeviceScanActivity::class.java))
        }

        fun goAbout() {
            startActivity(Intent(this@DeviceListActivity, DeviceAboutActivity::class.java))
        }
    }
}
