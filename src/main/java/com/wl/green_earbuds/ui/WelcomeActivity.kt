/*
 * Startup screen that routes to a guide, to the device list, or to the home screen of an
 * auto-connected device. It first waits for privacy consent, then for a one-second delay. goNext
 * proceeds only when consent is stored and mCanGoNext is set, and it clears the flag when it does.
 * The first device-list update triggers auto-connect preparation. ConnectManager then reports
 * usable devices through onAutoConnectable. goDeviceList connects those devices and starts a
 * timeout. onDeviceConnected opens home for a saved match and cancels the timeout.
 */
package com.wl.green_earbuds.ui

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.wl.db.model.UgDevice
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.utils.BluetoothUtils
import com.wl.earbuds.data.state.DeviceListUiState
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.dialog.ProtocolBottomDialog
import com.wl.earbuds.ui.home.GuideActivity
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.postDelay
import com.wl.earbuds.utils.ext.showMsg
import com.wl.green_earbuds.databinding.ActivityWelcomeBinding
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.util.getBluetoothManager

class WelcomeActivity : BaseActivity<WelcomeViewModel, ActivityWelcomeBinding>(),
    ConnectListener {
    /**
     * Set before the saved-device lookup, so after the first connection every later one is
     * ignored, even when that first device had no saved match.
     */
    private var isOpened = false
    private var mCanGoNext: Boolean = false
    /**
     * Makes only the first device-list update call prepareAutoConnect.
     */
    private var startCheck = false
    /**
     * Replaced by each onAutoConnectable call; when it is empty, goDeviceList opens the device
     * list instead of connecting.
     */
    private var connectedDevice = mutableListOf<BluetoothDevice>()
    private val mBtAdapter: BluetoothAdapter?
            by lazy { getBluetoothManager()?.adapter }
    private val mConnectManager = ConnectManager.getInstance(appContext)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDatabind.tvWelcome.setText(R.string.welcome)
        mDatabind.tvSlogan.setText(R.string.slogan)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ConnectManager.getInstance(application).initialize()
        // Registered here and removed in onDestroy.
        mConnectManager.addConnectListener(this)
        // Without consent, only the dialog's agree action can move on, and device sync is not
        // started on this path.
        if (!SettingsUtils.isAgree) {
            mCanGoNext = true
            showPrivacyDialog()
        } else {
            // mCanGoNext is still false here, so any goNext call before the 1000 ms delay ends
            // returns without proceeding.
            startSyncDevice(false)
            postDelay(1000) {
                mCanGoNext = true
                goNext()
            }
        }
    }

    private fun goGuide(data: ArrayList<String>) {
        val intent = Intent(this, GuideActivity::class.java)
        intent.putStringArrayListExtra(Constants.START_IMAGES, data)
        startActivity(intent)
        finish()
    }

    private fun goDeviceList() {
        // With devices, each one gets a classic connection and message 100 is posted after 1000
        // ms; if no connection opens home by then, the handler empties the list and this method
        // opens the device list.
        if (connectedDevice.isEmpty()) {
            mlog("goDeviceList startActivity")
            startActivity(Intent(this@WelcomeActivity, DeviceListActivity::class.java))
            finish()
        } else {
            mlog("goDeviceList createConnection")
            for (device in connectedDevice) {
                ClassicManager.connect(device)
            }
            mHandler.sendEmptyMessageDelayed(100, 1000)
        }
    }

    override fun createObserver() {
        super.createObserver()
        deviceManagerViewModel.deviceListUiState.observe(this) {
            updateDevice(it)
        }
        mViewModel.welcomeState.observe(this) {
            onWelcomeData(it)
        }
        // Once the guide is finished the picture is never requested, so welcomeState stays null
        // and goNext takes the device-list path.
        if (!SettingsUtils.isGuideFinish) {
            mViewModel.getWelcomePic()
        }
    }

    private fun updateDevice(state: DeviceListUiState) {
        val data = state.data
        // Later list updates are ignored.
        if (startCheck) {
            return
        }
        startCheck = true
        mConnectManager.prepareAutoConnect()
    }

    private fun onWelcomeData(it: ResponseUiState<List<String>>) {
        // The state argument is not used, because goNext reads welcomeState itself.
        goNext()
    }

    override fun onAutoConnectable(devices: List<BluetoothDevice>) {
        super.onAutoConnectable(devices)
        connectedDevice.clear()
        connectedDevice.addAll(devices)
        mlog("onAutoConnectable ${devices.size}")
        for (device in devices) {
            deviceManagerViewModel.saveIfNewDevice(device)
        }
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        mlog("onDeviceConnected $isOpened")
         if (isOpened) {
            return
        }
        isOpened = true
        // The list value is asserted non-null. With no entry matching the device address, the
        // method returns without cancelling the timeout, so the device list still opens.
        val data = deviceManagerViewModel.deviceListUiState.value!!.data
        val save = data.firstOrNull { it.macAddress == device.address } ?: return
        mHandler.removeMessages(100)
        openDetail(device, save)
    }

    private fun openDetail(device: BluetoothDevice? = null, ugDevice: UgDevice) {
        // Stores the device and its saved record in CurrentDeviceManager before HomeActivity
        // starts.
        CurrentDeviceManager.device = device
        CurrentDeviceManager.ugDevice = ugDevice
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    private fun goNext() {
        val value = mViewModel.welcomeState.value
        // Reached from the delay, the picture result, the agree action and the sync check; it
        // proceeds once, when consent and the delay are both done.
        if (!SettingsUtils.isAgree || !mCanGoNext) {
            return
        }
        mCanGoNext = false
        // The guide opens only when it is unfinished and the picture request succeeded with at
        // least one item; a success with an empty list goes to the device list.
        if (!SettingsUtils.isGuideFinish
            && value != null && value.isSuccess() && value.data!!.isNotEmpty()
        ) {
            val list = arrayListOf<String>()
            list.addAll(value.data!!)
            goGuide(list)
        } else {
            goDeviceList()
        }
    }

    private fun startSyncDevice(isFirst: Boolean) {
        // Missing connect or scan permissions, or a missing or disabled adapter, skip the sync.
        // The goNext call here returns early, because initView has not set mCanGoNext yet.
        if (!checkPermission() || mBtAdapter == null || !mBtAdapter!!.isEnabled) {
            goNext()
            return
        }
        deviceManagerViewModel.getDeviceList()
    }

    private fun checkPermission(): Boolean {
        return BluetoothUtils.areConnectPermissionsGranted(this) &&
                BluetoothUtils.areScanPermissionsGranted(this)
    }

    private fun showPrivacyDialog() {
        // The dialog appears 800 ms later. Reject closes the screen, and agree needs the protocol
        // box checked, otherwise only a hint is shown.
        postDelay(800) {
            val dialog = ProtocolBottomDialog(this)
            dialog.setProtocolClickListener(object : ProtocolBottomDialog.ProtocolClickListener {
                override fun onReject() {
                    finish()
                }

                override fun onAgree(isProtocolChecked: Boolean) {
                    if (isProtocolChecked) {
                        // Consent is stored before goNext so that its check passes; mCanGoNext was
                        // already set in initView.
                        SettingsUtils.isAgree = true
                        goNext()
                        dialog.dismiss()
                    } else {
                        showMsg(getString(R.string.hint_protocol_not_agree))
                    }
                }
            })
            dialog.show()
        }
    }

    override fun onDestroy() {
        mConnectManager.removeConnectListener(this)
        super.onDestroy()
    }

    // Falls back to the device list when no auto-connected device opens in time
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 100 is the timeout from goDeviceList; clearing the list forces the
            // device-list branch.
            if (msg.what == 100) {
                connectedDevice.clear()
                goDeviceList()
            }
        }
    }
}
