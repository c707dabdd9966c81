/*
 * Drives the add-device flow through three pages of a nav graph and the ConnectManager callbacks.
 * startScan shows the searching page and starts discovery. onDiscoveryFinished keeps devices with
 * known product names and shows either the select page or the no-device page. mSelectedDevice ties
 * the later callbacks to the chosen device: bonding, saving through deviceManagerViewModel, the
 * classic connect and finally Home; callbacks for any other address are ignored. The activity
 * registers as a connect listener in initView, and in onDestroy it removes itself and cancels
 * discovery.
 */
package com.wl.earbuds.ui.device

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import cn.wandersnail.bluetooth.BTManager
import com.wl.earbuds.R
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.SavedDevice
import com.wl.earbuds.databinding.ActivityDeviceScanBinding
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.utils.generateProductData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Adds earbuds: searches (the searching page), then lists the earbuds found whose name is a known
 * product (the select page) or offers a new search (the no-device page). The chosen earbuds are
 * bonded, saved, connected, and Home opens on them.
 */
class DeviceScanActivity : BaseActivity<BaseViewModel, ActivityDeviceScanBinding>(),
    ConnectListener, RescanCallback {

    private val mConnectManager by lazy { ConnectManager.getInstance(applicationContext) }
    private var mSelectedDevice: BluetoothDevice? = null

    private val mNavController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.device_navigation) as NavHostFragment).navController
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each time the no-device page attaches to the nav host, it gets this activity as its
        // rescan callback, so a recreated page is wired again.
        supportFragmentManager.findFragmentById(R.id.device_navigation)!!.childFragmentManager
            .addFragmentOnAttachListener { _, fragment ->
                (fragment as? NoDeviceFoundFragment)?.setRescanCallback(this)
            }
        mConnectManager.addConnectListener(this)
        // A restored activity keeps its current page and does not search again.
        if (savedInstanceState == null) startScan()
    }

    override fun createObserver() {
        super.createObserver()
        deviceManagerViewModel.ugDeviceLiveData.observe(this) { onDeviceSaved(it) }
    }

    /** Shows [destination] alone, so back leaves the scan from any page. */
    private fun showPage(destination: Int, args: Bundle? = null) {
        // Popping up to the graph itself, inclusive, clears the whole back stack before the new
        // page goes on top.
        mNavController.navigate(
            destination, args,
            NavOptions.Builder().setPopUpTo(mNavController.graph.id, true).build()
        )
    }

    private fun startScan() {
        // Avoids showing the searching page again when it is already current.
        if (mNavController.currentDestination?.id != R.id.searching) showPage(R.id.searching)
        if (mConnectManager.checkBluetooth(this)) {
            mConnectManager.startDiscovery()
        } else {
            // Without Bluetooth no search runs, and the no-device page offers a retry.
            showPage(com.wl.green_earbuds.R.id.noDeviceFound)
        }
    }

    override fun onRescan() {
        startScan()
    }

    override fun onDiscoveryFinished(devices: MutableList<BluetoothDevice>) {
        val names = generateProductData().map { it.name }
        // Devices whose name is not a product name are dropped, including those with a null name;
        // a device found twice is kept once, by address.
        val found = devices.filter { it.name in names }.distinctBy { it.address }
        if (found.isEmpty()) {
            showPage(com.wl.green_earbuds.R.id.noDeviceFound)
        } else {
            showPage(
                com.wl.green_earbuds.R.id.selectDevice,
                bundleOf(SelectDeviceFragment.DEVICES to ArrayList(found))
            )
        }
    }

    /**
     * Called by the select page: bonds the earbuds when needed, then saves them (see
     * [onDeviceSaved]).
     */
    fun selectDevice(device: BluetoothDevice) {
        mSelectedDevice = device
        // A bonded device is saved at once; otherwise saving waits for onDeviceBond.
        if (device.bondState == BluetoothDevice.BOND_BONDED) {
            deviceManagerViewModel.saveIfNewDevice(device)
        } else {
            BTManager.getInstance().createBond(device)
        }
    }

    override fun onDeviceBond(device: BluetoothDevice) {
        super.onDeviceBond(device)
        if (mSelectedDevice?.address != device.address) return
        deviceManagerViewModel.saveIfNewDevice(device)
    }

    override fun onPairRefused(device: BluetoothDevice) {
        super.onPairRefused(device)
        if (mSelectedDevice?.address != device.address) return
        // Clearing the selection turns later callbacks for this device into no-ops until it is
        // chosen again.
        mSelectedDevice = null
        showMsg(getString(com.wl.resource.R.string.connect_fail))
    }

    /**
     * The chosen earbuds are stored: they become the current device before they are connected, so
     * that what they report lands on it.
     */
    private fun onDeviceSaved(savedDevice: SavedDevice) {
        if (mSelectedDevice?.address != savedDevice.device.address) return
        CurrentDeviceManager.ugDevice = savedDevice.ugDevice
        CurrentDeviceManager.device = savedDevice.device
        ClassicManager.connect(savedDevice.device)
    }

    override fun onConnectFail(address: String, status: Int) {
        if (mSelectedDevice?.address != address) return
        mSelectedDevice = null
        showMsg(getString(com.wl.resource.R.string.connect_fail))
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        if (mSelectedDevice?.address != device.address) return
        // Home opens only for the chosen device, and the scan finishes so back does not return to
        // it.
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        mConnectManager.removeConnectListener(this)
        mConnectManager.cancelDiscovery()
        super.onDestroy()
    }
}
