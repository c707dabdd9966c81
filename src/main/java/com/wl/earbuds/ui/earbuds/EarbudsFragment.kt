/*
 * Runs the home screen for the current earbuds device. It shows feature cards according to the
 * product model's flags, sends noise-control commands when ANC buttons are pressed, compares the
 * device firmware with a remote version and offers an upgrade, and drives a manual reconnect. Live
 * device data flows from the CurrentDeviceManager observers registered in createObserver into the
 * on*Change handlers, which update the cards. Version and config results from the ViewModel go to
 * updateDataVersionContent and initCard. After a restore, initView records a device id, initData
 * reloads it, and onReload sets the current device; that change triggers onUgDeviceChange, which
 * then builds the cards. mReconnectDevice ties the reconnect button to the later ConnectListener
 * callbacks, which only arrive between onStart and onStop.
 */
package com.wl.earbuds.ui.earbuds

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import cn.wandersnail.bluetooth.BTManager
import com.gyf.immersionbar.ImmersionBar
import com.wanlang.base.BaseDialog
import com.wl.db.model.UgDevice
import com.wl.earbuds.R
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setAnc
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.AppConfig
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.ProductModelConfig
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentEarbudsBinding
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.device.DeviceScanActivity
import com.wl.earbuds.ui.dialog.AncBottomDialog
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.ui.popup.MenuPopup
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.getAncCheckDelay
import com.wl.earbuds.utils.getAncDelay
import com.wl.earbuds.utils.getProductImgRes
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.initCloseWithMenu
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.utils.ext.updateTitle
import com.wl.earbuds.weight.card.AdjustmentCard
import com.wl.earbuds.weight.card.AncCard
import com.wl.earbuds.weight.card.BatteryAndTipsCard
import com.wl.earbuds.weight.card.MenuCard
import com.wl.earbuds.weight.card.ProductCard
import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * Implements ConnectListener so that scan, bond and connect callbacks can finish the reconnect
 * started from the battery card. The listener is added in onStart and removed in onStop, so no
 * callbacks reach this screen while it is stopped.
 */
class EarbudsFragment : BaseFragment<EarbudsViewModel, FragmentEarbudsBinding>(),
    ConnectListener {

    companion object {
        fun newInstance() = EarbudsFragment()
    }

    /**
     * Set only in initView, when a recreated screen has lost its current device. initData consumes
     * it once, together with mReloadId, and then clears it.
     */
    private var mNeedReload = false
    /**
     * Set by onDiscoveryStart. It is cleared only in onDiscoveryFinished, and only while a
     * reconnect is pending. While it is true, a not-found failure in onConnectFail shows a
     * message.
     */
    private var mIsDiscovery = false
    /**
     * -1 means no device id to reload, which matches the default read back from the saved bundle.
     */
    private var mReloadId = -1L
    /**
     * One timestamp is shared by all three ANC mode buttons, so the throttle applies across
     * buttons. For example, with an ancDelay of 1000 ms, a tap on ANC at t=0 followed by a tap on
     * transparent at t=400 sends no second command.
     */
    private var lastClickTime = 0L
    /**
     * The address whose remote version result was last accepted in updateDataVersionContent.
     * onUgDeviceChange compares it with a newly set device to decide whether to drop the cached
     * version.
     */
    private var mVersionCheckedAddress: String = ""

    /**
     * Becomes true once a remote version response arrives. While it is false, each switch to
     * online requests the version and config again.
     */
    private var mRemoteVersionGet = false

    /**
     * The popup, upgrade dialog and ANC dialog are each built on first use and reused afterwards.
     */
    private var mPopupMenu: MenuPopup.Builder? = null
    private var mUpgradeDialog: CommonNoticeDialog.Builder? = null
    private var mAncDialog: AncBottomDialog? = null

    /**
     * Non-null only while a reconnect started here is in progress. The bond, discovery and failure
     * callbacks ignore events for any other device, or when this is null.
     */
    private var mReconnectDevice: UgDevice? = null

    /**
     * Main-thread handler used only for the delayed ANC refresh. onDestroyView clears it.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    private val mConnectManager by lazy {
        ConnectManager.getInstance(requireContext().applicationContext)
    }

    private val productCard: ProductCard by lazy { mDatabind.cardProduct }
    /**
     * A single Runnable instance, so that removeCallbacks can cancel the refresh already queued
     * before a new one is posted.
     */
    private val updateAncRunnable by lazy { Runnable { updateAncAfterSwitch() } }

    /**
     * battery and tip
     */
    private val batteryAndTipsCard: BatteryAndTipsCard by lazy {
        // The listener is attached when the lazy property is first read. Reading the property in
        // initCard, before any click, is what wires up the reconnect button.
        mDatabind.cardBatteryAndTip.apply {
            setOnTipClickListener(object : BatteryAndTipsCard.OnTipClickListener {
                override fun onReconnectClick() {
                    // Proceeds only if checkBluetooth passes. It records the current device as the
                    // reconnect target, starts the connection and shows the connecting state.
                    // resetConnectStatus later clears both the target and the connecting state. It
                    // assumes a current device exists.
                    if (mConnectManager.checkBluetooth(requireActivity())) {
                        mReconnectDevice = CurrentDeviceManager.ugDevice!!
                        mConnectManager.connectUgDevice(mReconnectDevice!!)
                        this@apply.isConnect(true)
                    }
                }
            })
        }
    }

    /**
     * All three mode buttons follow the same pattern: throttle, send, update the UI
     * optimistically, then schedule a resync with the real device state.
     */
    private val ancCard: AncCard by lazy {
        mDatabind.cardAnc.apply {
            setListener(object : AncCard.OnAncClickListener {
                override fun onAncClick() {
                    // Both delays depend on the device type. ancDelay is the minimum gap between
                    // sent commands, and ancCheckDelay is how long to wait before reading the
                    // state back.
                    val ancDelay = CurrentDeviceManager.ugDevice!!.run { getAncDelay(type) }
                    val ancCheckDelay = CurrentDeviceManager.ugDevice!!.run { getAncCheckDelay(type) }
                    val currentTime = System.currentTimeMillis()
                    // A command is sent only when more than ancDelay has passed since the last
                    // accepted click. Only accepted clicks move lastClickTime, so repeated taps
                    // inside the window do not extend it.
                    if (currentTime - lastClickTime > ancDelay) {
                        lastClickTime = currentTime
                        // Turning ANC on reuses the level stored in CurrentDeviceManager. For any
                        // other level value, no command is sent, although the card is still
                        // switched to on.
                        when (CurrentDeviceManager.ancState.level) {
                            AncLevel.ANC_DEEP -> setAnc(Anc.ANC_ON, AncLevel.ANC_DEEP)
                            AncLevel.ANC_MEDIUM -> setAnc(Anc.ANC_ON, AncLevel.ANC_MEDIUM)
                            AncLevel.ANC_LIGHT -> setAnc(Anc.ANC_ON, AncLevel.ANC_LIGHT)
                            else -> {
                            }
                        }

                        //update ui
                        updateAnc(AncState(Anc.ANC_ON, CurrentDeviceManager.ancState.level))
                    } else {
                        // Inside the throttle window, no command is sent. Non-MAX5 devices still
                        // show the tapped mode at once, while a MAX5 keeps its current display
                        // until the resync.
                        if (CurrentDeviceManager.ugDevice?.type != Constants.PRODUCT_TYPE_MAX5) {
                            updateAnc(AncState(Anc.ANC_ON, CurrentDeviceManager.ancState.level))
                        }
                    }

                    // Restarts the resync timer. After ancCheckDelay, the card is redrawn from
                    // CurrentDeviceManager.ancState, which undoes an optimistic change the device
                    // never reported. Because rapid clicks keep restarting the timer, only the
                    // last one's refresh runs.
                    mHandler.removeCallbacks(updateAncRunnable)
                    mHandler.postDelayed(updateAncRunnable, ancCheckDelay)
                }

                override fun onCloseClick() {
                    val ancDelay = CurrentDeviceManager.ugDevice!!.run { getAncDelay(type) }
                    val ancCheckDelay = CurrentDeviceManager.ugDevice!!.run { getAncCheckDelay(type) }
                    val currentTime = System.currentTimeMillis()
                    // Same flow as onAncClick, but it sends ANC_CLOSE and carries the stored level
                    // unchanged, so turning ANC on later restores that level.
                    if (currentTime - lastClickTime > ancDelay) {
                        lastClickTime = currentTime
                        setAnc(
                            Anc.ANC_CLOSE,
                            CurrentDeviceManager.ancState.level
                        )

                        //update ui
                        updateAnc(AncState(Anc.ANC_CLOSE, CurrentDeviceManager.ancState.level))
                    } else {
                        if (CurrentDeviceManager.ugDevice?.type != Constants.PRODUCT_TYPE_MAX5) {
                            updateAnc(AncState(Anc.ANC_CLOSE, CurrentDeviceManager.ancState.level))
                        }
                    }

                    mHandler.removeCallbacks(updateAncRunnable)
                    mHandler.postDelayed(updateAncRunnable, ancCheckDelay)
                }

                override fun onTransparentClick() {
                    val ancDelay = CurrentDeviceManager.ugDevice!!.run { getAncDelay(type) }
                    val ancCheckDelay = CurrentDeviceManager.ugDevice!!.run { getAncCheckDelay(type) }
                    val currentTime = System.currentTimeMillis()
                    // Same flow as onCloseClick, sending ANC_TRANS with the stored level.
                    if (currentTime - lastClickTime > ancDelay) {
                        lastClickTime = currentTime
                        setAnc(
                            Anc.ANC_TRANS,
                            CurrentDeviceManager.ancState.level
                        )

                        //update ui
                        updateAnc(AncState(Anc.ANC_TRANS, CurrentDeviceManager.ancState.level))
                    } else {
                        if (CurrentDeviceManager.ugDevice?.type != Constants.PRODUCT_TYPE_MAX5) {
                            updateAnc(AncState(Anc.ANC_TRANS, CurrentDeviceManager.ancState.level))
                        }
                    }

                    mHandler.removeCallbacks(updateAncRunnable)
                    mHandler.postDelayed(updateAncRunnable, ancCheckDelay)
                }

                // The dialog is created once with the current level; later opens only refresh that
                // level. Confirming sends ANC_ON at the chosen level, but it neither updates the
                // card nor touches lastClickTime or the resync timer.
                override fun onAncMethodClick() {
                    if(mAncDialog == null) {
                        mAncDialog = AncBottomDialog(requireContext(),CurrentDeviceManager.ancState.level).setListener(object: AncBottomDialog.OnListener{
                            override fun onCancel(baseDialog: BaseDialog) {
                                baseDialog.dismiss()
                            }
                            override fun onConfirm(baseDialog: BaseDialog, ancLevel: AncLevel) {
                                when (ancLevel) {
                                    AncLevel.ANC_DEEP -> setAnc(Anc.ANC_ON, AncLevel.ANC_DEEP)
                                    AncLevel.ANC_MEDIUM -> setAnc(Anc.ANC_ON, AncLevel.ANC_MEDIUM)
                                    AncLevel.ANC_LIGHT -> setAnc(Anc.ANC_ON, AncLevel.ANC_LIGHT)
                                    else -> {
                                    }
                                }
                                baseDialog.dismiss()
                            }
                        })

                    } else {
                        mAncDialog?.updateAncLevel(CurrentDeviceManager.ancState.level)
                    }

                    mAncDialog?.show()
                }
            })
        }
    }

    /**
     * Clicks are forwarded to the ProxyClick set on the binding in initView. Because of the safe
     * call, a click before that assignment does nothing.
     */
    private val adjustmentCard: AdjustmentCard by lazy {
        mDatabind.cardAdjustment.apply {
            setListener(object : AdjustmentCard.OnAdjustmentClickListener {
                override fun onEqualizerClick() {
                    mDatabind.click?.goEqualizer()
                }

                override fun onGameModeClick() {
                    mDatabind.click?.goGameMode()
                }
            })
        }
    }

    /**
     * Each menu row forwards to the ProxyClick method of the same feature.
     */
    private val menuCard: MenuCard by lazy {
        mDatabind.cardMenu.apply {
            setMenuClickListener(object : MenuCard.OnMenuClickListener {
                override fun onDeviceDualClick() {
                    mDatabind.click?.goEarbudsDual()
                }

                override fun onFindClick() {
                    mDatabind.click?.goFind()
                }

                override fun onHQDecodeClick() {
                    mDatabind.click?.goHQDecode()
                }

                override fun onUpgradeClick() {
                    mDatabind.click?.goEarbudsVersion()
                }
            })

        }
    }

    /**
     * The binding's click proxy is assigned before initTitle and initProduct, because initProduct
     * reads the lazy cards and so attaches their listeners.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()

        initImmersionBar()

        // The restore path runs only when the screen is recreated and the current device is gone,
        // for example when the process was recreated. A device that is still present is kept as it
        // is.
        if (savedInstanceState != null) {
            if (CurrentDeviceManager.ugDevice == null) {
                // onSaveInstanceState stores -1 when there was no device. With an id, the connect
                // manager is initialized again and the device list is fetched, and the reload is
                // deferred to initData. Without an id, the device list screen opens and this
                // activity finishes.
                val deviceId = savedInstanceState.getLong(Constants.DEVICE_ID, -1)
                if (deviceId != -1L) {
                    requireContext().applicationContext.run {
                        ConnectManager.getInstance(this).initialize()
                    }
                    deviceManagerViewModel.getDeviceList()

                    //need reload device
                    mNeedReload = true
                    mReloadId = deviceId
                } else {
                    //back to device list
                    startActivity(Intent(requireContext(), DeviceListActivity::class.java))
                    activity?.finish()
                }
            }
        }

        // On the restore path there is no device yet, so initProduct returns at once. The cards
        // are built later, from onUgDeviceChange.
        initTitle()
        initProduct()
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(true)
            statusBarDarkFont(true)
        }.init()
    }

    /**
     * The left button opens the device list on top of this screen. The right button shows a menu
     * anchored below the clicked view.
     */
    private fun initTitle() {
        val toolbar = mDatabind.toolbar.toolbar
        toolbar.initCloseWithMenu(CurrentDeviceManager.name,
            onLeftClick = {
                val intent = Intent(requireContext(), DeviceListActivity::class.java)
                startActivity(intent)
            },
            onRightClick = {
                if (mPopupMenu == null) {
                    // The popup is built once and reused. Items are handled by menu id: settings
                    // (online only), scan, disconnect, remove, protocol page.
                    mPopupMenu = MenuPopup.Builder(requireContext())
                        .setXOffset(requireContext().dp2px(-102f))
                        .setYOffset(requireContext().dp2px(22f))
                        .setOnListener {
                            when (it) {
                                Constants.MENU_DEVICE_SETTINGS -> {
                                    // Settings open only while the device is online; otherwise a
                                    // not-connected message is shown.
                                    if (CurrentDeviceManager.isOnline()) {
                                        safeNav {
                                            nav().navigate(R.id.action_home_to_earbudsSettings)
                                        }
                                    } else {
                                        showMsg(getString(com.wl.resource.R.string.device_not_connect))
                                    }
                                }
                                Constants.MENU_ADD_DEVICE -> {
                                    startActivity(Intent(requireContext(), DeviceScanActivity::class.java))
                                }
                                Constants.MENU_DISCONNECT -> {
                                    // Closes the link through the connect manager first and then
                                    // marks the current device as disconnected. The device itself
                                    // stays saved.
                                    mConnectManager.disconnectDevice(CurrentDeviceManager.address)
                                    CurrentDeviceManager.disconnect()
                                }
                                Constants.MENU_DELETE_DEVICE -> {
                                    // Does nothing without a current device. Otherwise it
                                    // disconnects, deletes the saved record, drops that address's
                                    // classic manager and clears the current device, so later
                                    // reads of CurrentDeviceManager.ugDevice return null.
                                    CurrentDeviceManager.ugDevice?.let {
                                        mConnectManager.disconnectDevice(CurrentDeviceManager.address)
                                        CurrentDeviceManager.disconnect()
                                        //remove device
                                        appViewModel.deleteUgDevice(it)
                                        ClassicManager.removeDeviceManager(it.macAddress)

                                        CurrentDeviceManager.ugDevice = null
                                        CurrentDeviceManager.device = null

                                        // If this is the only activity, the device list is opened
                                        // before finishing, so the app is not left without a
                                        // screen. Otherwise the screen simply goes back.
                                        if (KtxActivityManger.isLast()) {
                                            val intent = Intent(requireContext(), DeviceListActivity::class.java)
                                            startActivity(intent)
                                            activity?.finish()
                                        } else {
                                            requireActivity().onBackPressed()
                                        }
                                    }
                                }
                                Constants.MENU_MANUAL -> {
                                    safeNav {  nav().navigate(R.id.action_home_to_protocolWeb, Bundle().apply {
                                        putInt(Constants.PROTOCOL_TYPE, Constants.USER_MANUAL)
                                    }) }
                                }
                            }
                        }
                }
                mPopupMenu!!.showAsDropDown(it)
            })
    }

    /**
     * Turns the current device type into its product config, then applies card visibility and the
     * product image.
     */
    private fun initProduct() {
        // A restored screen has no current device until the reload sets it and calls this again.
        val product = deviceManagerViewModel.getProductModelFromType(CurrentDeviceManager.ugDevice?.type ?: return)
        initCard(product)
        initProductRes()
    }

    /**
     * Can run more than once, from initProduct and again from onConfig with the merged config.
     * Each card is therefore fully reset to the new flags rather than only hidden. It requires a
     * current device.
     */
    private fun initCard(product: ProductModelConfig) {
        batteryAndTipsCard.run {
            // The battery card's icon is hidden for MAX5 and shown for every other type.
            if (CurrentDeviceManager.ugDevice!!.type == Constants.PRODUCT_TYPE_MAX5)  {
            hideIcon()
        }else{
            showIcon()
        }}

        ancCard.run {
            if (!product.ancEnable) {
                gone()
            } else {
                visible()
            }
        }

        adjustmentCard.run {
            // Every row and the gap are shown first, and then the disabled ones are hidden. For
            // example, with eqEnable false and gameModeEnable true, the card and the game-mode row
            // show, while the equalizer row and the gap are hidden.
            if (!product.eqEnable && !product.gameModeEnable) {
                gone()
            } else {
                visible()
                clEqualizer.visible()
                clGameMode.visible()
                gap.visible()
                if (!product.eqEnable) {
                    clEqualizer.gone()
                    gap.gone()
                }

                if (!product.gameModeEnable) {
                    clGameMode.gone()
                    gap.gone()
                }
            }
        }

        menuCard.run {
            // The menu card is hidden only when all four flags are false. Otherwise each row
            // follows its own flag.
            if (!product.dualEnable && !product.findEnable && !product.hqEnable && !product.upgradeEnable) {
                gone()
            } else {
                visible()
                if (!product.dualEnable) {
                    clDeviceDual.gone()
                } else {
                    clDeviceDual.visible()
                }

                if (!product.findEnable) {
                    clFindEarbuds.gone()
                } else {
                    clFindEarbuds.visible()
                }

                if (!product.hqEnable) {
                    clHqDecode.gone()
                } else {
                    clHqDecode.visible()
                }

                if (!product.upgradeEnable) {
                    clHardwireUpgrade.gone()
                } else {
                    clHardwireUpgrade.visible()
                }
            }
        }
    }

    private fun initProductRes() {
        // The image is chosen by device type, and a current device is required.
        productCard.updateProductRes(getProductImgRes(CurrentDeviceManager.ugDevice!!.type))
    }

    private fun disconnectDevice() {
        CurrentDeviceManager.disconnect()
        requireActivity().onBackPressed()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so callbacks stop when the view is destroyed
     * and start again with a new view.
     */
    override fun createObserver() {
        super.createObserver()
        //CurrentDeviceManager observer
        CurrentDeviceManager.observeUgDeviceState(viewLifecycleOwner) { onUgDeviceChange(it) }
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner) { onOnlineChange(it) }
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner) { onBatteryChange(it) }
        CurrentDeviceManager.observeAncState(viewLifecycleOwner) { onAncChange(it) }
        CurrentDeviceManager.observeEqState(viewLifecycleOwner) { onEqualizerChange(it) }
        CurrentDeviceManager.observeGameModeState(viewLifecycleOwner) { onGameModeChange(it) }
        CurrentDeviceManager.observeVersionState(viewLifecycleOwner) { onVersionChange(it) }

        //ViewModel observer
        mViewModel.deviceState.observe(viewLifecycleOwner) { onReload(it) }
        mViewModel.versionState.observe(viewLifecycleOwner) { onVersion(it) }
        mViewModel.configState.observe(viewLifecycleOwner) { onConfig(it) }
    }

    /**
     * Runs after the observers exist, so the deviceState result of reloadDevice is delivered to
     * onReload. The flag is cleared so the reload happens only once.
     */
    override fun initData() {
        super.initData()
        if (mNeedReload) {
            mViewModel.reloadDevice(mReloadId)
            mNeedReload = false
        }
    }

    /**
     * Setting the current device causes the ugDevice observer to run onUgDeviceChange, which
     * rebuilds the cards.
     */
    private fun onReload(ugDevice: UgDevice) {
        CurrentDeviceManager.ugDevice = ugDevice
    }

    /**
     * The title falls back to an empty string when the device is cleared. The cards are rebuilt
     * only for a non-null device, because initProduct returns early on null.
     */
    private fun onUgDeviceChange(ugDevice: UgDevice?) {
        mDatabind.toolbar.toolbar.updateTitle(ugDevice?.name ?: "")

        initProduct()

        // When the new device's address differs from the one last version-checked, the cached
        // version is dropped and the flag is reset. The next switch to online then fetches both
        // again.
        if (ugDevice != null && ugDevice.macAddress != mVersionCheckedAddress) {
            mViewModel.clearVersionCache()
            mRemoteVersionGet = false
        }
    }

    /**
     * Each card refreshes its own online state. Going offline also closes an open ANC level
     * dialog, so no level can be confirmed without a connection.
     */
    private fun onOnlineChange(isOnline: Boolean) {
        mlog("isOnline $isOnline")
        batteryAndTipsCard.updateUI()
        ancCard.updateUI()
        menuCard.updateUI()
        adjustmentCard.updateUI()

        if (!isOnline) {
            //dismiss ancDialog
            mAncDialog?.dismiss()
        }

        // Version and config are requested by deviceName only when online, with a device present,
        // and no remote version is held yet. onVersion and onConfig deliver the results.
        if (isOnline && !mRemoteVersionGet && CurrentDeviceManager.ugDevice != null) {
            //request get devices version
            mViewModel.getEarbudsVersion(CurrentDeviceManager.ugDevice!!.deviceName)
            //request get config
            mViewModel.getConfig(CurrentDeviceManager.ugDevice!!.deviceName)
        }
    }

    private fun onBatteryChange(batteryState: BatteryState) {
        mlog("batteryState $batteryState")
        batteryAndTipsCard.updateBattery(batteryState)
    }

    private fun onAncChange(ancState: AncState) {
        ancCard.updateAnc(ancState)
    }

    /**
     * Run by updateAncRunnable after ancCheckDelay, so the card shows the state the device last
     * reported.
     */
    private fun updateAncAfterSwitch() {
        mlog("updateAncAfterSwitch")
        ancCard.updateAnc(CurrentDeviceManager.ancState)
    }

    private fun onEqualizerChange(equalizerState: EqualizerState) {
        // The equalizer label depends on the device type, so nothing is drawn while there is no
        // device.
        if (CurrentDeviceManager.ugDevice == null) return
        adjustmentCard.updateEqText(equalizerState, CurrentDeviceManager.ugDevice!!.type)
    }

    private fun onGameModeChange(gameModeState: SwitchState) {
        adjustmentCard.updateGameModeText(gameModeState)
    }

    private fun onVersionChange(versionState: VersionState) {
        //reset remote version get
        mRemoteVersionGet = false

        // The flag is cleared first so that a later switch to online can request again. If a
        // successful remote result is already cached, updateDataVersionContent sets the flag back
        // to true.
        updateDataVersionContent()
    }

    /**
     * Any response, success or failure, sets the flag. A failed request is therefore not repeated
     * on the next switch to online. It is repeated only after onVersionChange or a change of
     * device address clears the flag.
     */
    private fun onVersion(uiState: ResponseUiState<EarbudsVersionBean>) {
        mRemoteVersionGet = true

        updateDataVersionContent()
    }

    /**
     * Merges the local model for the device type with the server config and reapplies card
     * visibility. This assumes a current device is still set when the response arrives.
     */
    private fun onConfig(appConfig: AppConfig) {
        val product = deviceManagerViewModel.getProductModelFromType(CurrentDeviceManager.ugDevice!!.type)
        val mixProduct = deviceManagerViewModel.getMixProductComfig(product, appConfig)
        initCard(mixProduct)
    }

    /**
     * Builds the version row from the local firmware version and the cached remote result. It is
     * called both when the device reports a version and when the remote result arrives, so it
     * works whichever comes first.
     */
    private fun updateDataVersionContent() {
        val currentVersion = CurrentDeviceManager.versionState.version
        val data = mViewModel.versionState.value
        // Without a local version there is nothing to compare, so the row is left unchanged until
        // the device reports one.
        if (currentVersion.isEmpty()) return

        // A successful remote result marks the version as fetched and records the current address,
        // so onUgDeviceChange keeps the cache for this same device.
        if (data?.isSuccess() == true) {
            mRemoteVersionGet = true
            mVersionCheckedAddress = CurrentDeviceManager.address
            // The versions are compared as strings with String.compareTo, so a newer remote
            // version is one that sorts after the local string. When it does, the row shows the
            // new-version text and the upgrade prompt may open.
            if (currentVersion < data.data!!.versionName) {
                //has new version
                //update menu text
                menuCard.updateVersionText(
                    requireContext().getString(com.wl.resource.R.string.app_find_new_version, currentVersion), true
                )

                showNewVersionDialog()
            } else {
                menuCard.updateVersionText("$currentVersion${requireContext().getString(com.wl.resource.R.string.current_verion_is_latest)}")
            }
        } else {
            // On a failed or missing remote result, only the local version is shown.
            menuCard.updateVersionText(currentVersion)
        }
    }

    /**
     * mIgnoreUpgrade lives on the app-wide view model and is set before the dialog shows. Every
     * later call returns at once, so the prompt opens at most once while that flag stays set.
     */
    private fun showNewVersionDialog() {
        if (appViewModel.mIgnoreUpgrade) return
        appViewModel.mIgnoreUpgrade = true
        // Requires a successful cached result, which is the case when this is called from
        // updateDataVersionContent. The bean is captured when the dialog is built, and the confirm
        // action passes it to the upgrade screen.
        val data = mViewModel.versionState.value!!.data!!
        if (mUpgradeDialog == null) {
            mUpgradeDialog = CommonNoticeDialog.Builder(requireContext())
                .setContent(getString(com.wl.resource.R.string.new_version_request, data.fileSize))
                .setCancelText(getString(com.wl.resource.R.string.ignore))
                .setConfirmText(getString(com.wl.resource.R.string.upgrade))
                .setActionListener(object : CommonNoticeDialog.ActionListener {
                    override fun onCancel(dialog: BaseDialog?) {
                        super.onCancel(dialog)
                        dialog?.dismiss()
                    }

                    override fun onConfirm(dialog: BaseDialog?) {
                        super.onConfirm(dialog)
                        // MAX5 devices go to their own upgrade screen, and every other type goes
                        // to the general one. Both receive the same version bean under
                        // Constants.EARBUDS_VERSION.
                        if (CurrentDeviceManager.ugDevice?.type != Constants.PRODUCT_TYPE_MAX5) safeNav {
                            nav().navigate(R.id.action_home_to_earbudsUpgrade,
                                Bundle().apply { putParcelable(Constants.EARBUDS_VERSION, data) })
                        } else safeNav {
                            nav().navigate(R.id.action_home_to_maxLiteUpgrade,
                                Bundle().apply { putParcelable(Constants.EARBUDS_VERSION, data) })
                        }
                        dialog?.dismiss()
                    }
                })
        }
        mUpgradeDialog?.run {
            // Skips show() while the dialog is already visible.
            if (!isShowing) show()
        }
    }

    //ConnectListener
    override fun onDeviceFound(device: BluetoothDevice) {
        super.onDeviceFound(device)
        // First step of the reconnect chain: found, then bonded, then a classic connection, then
        // connected. Only the reconnect target is bonded; other devices found during the scan are
        // ignored.
        if (mReconnectDevice?.macAddress == device.address) {
            BTManager.getInstance().createBond(device)
        }
    }

    /**
     * Once the reconnect target is bonded, a classic connection is started to it.
     */
    override fun onDeviceBond(device: BluetoothDevice) {
        super.onDeviceBond(device)
        if (mReconnectDevice?.macAddress != device.address) return
        ClassicManager.connect(device)
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        super.onDeviceConnected(device)
        // This matches against the current device address, not the reconnect target, so it also
        // runs for connections this screen did not start. It stores the device and clears the
        // connecting state.
        if (CurrentDeviceManager.address != device.address) return
        CurrentDeviceManager.device = device
        resetConnectStatus()
    }

    override fun onPairRefused(device: BluetoothDevice) {
        super.onPairRefused(device)
        // A refused pairing for the target ends the reconnect and shows a failure message.
        if (mReconnectDevice?.macAddress != device.address) return
        showMsg(getString(com.wl.resource.R.string.connect_fail))
        resetConnectStatus()
    }

    /**
     * Leaves the connecting state on the battery card and drops the target. This makes every later
     * callback for the reconnect a no-op.
     */
    private fun resetConnectStatus() {
        batteryAndTipsCard.isConnect(false)
        mReconnectDevice = null
    }

    //reconnect bluetooth
    override fun onDiscoveryStart() {
        // Marks a scan as running, so a not-found failure during it shows a message.
        super.onDiscoveryStart()
        mIsDiscovery = true
    }

    /**
     * Applies only when a reconnect is pending and a scan was marked as started. If the target is
     * missing from the results, the reconnect ends with a not-found message, and in either case
     * the scan mark is cleared.
     */
    override fun onDiscoveryFinished(devices: MutableList<BluetoothDevice>) {
        if (mReconnectDevice == null) return
        if (!mIsDiscovery) return
        val device = devices.find { it.address == mReconnectDevice!!.macAddress }
        if (device == null) {
            resetConnectStatus()
            showMsg(getString(com.wl.resource.R.string.scan_device_not_found))
        }
        mIsDiscovery = false
    }

    /**
     * Failures for other addresses, or with no reconnect pending, are ignored. Not found shows
     * not-found only during discovery. Socket and lost show a connect failure, and other statuses
     * show nothing.
     */
    override fun onConnectFail(address: String, status: Int) {
        if (mReconnectDevice == null) return
        if (CurrentDeviceManager.address != address) return

        when (status) {
            ConnectManager.CONNECT_FAIL_NOT_FOUND -> {
                if (mIsDiscovery) {
                    showMsg(getString(com.wl.resource.R.string.scan_device_not_found))
                }
            }

            ConnectManager.CONNECT_FAIL_SOCKET, ConnectManager.CONNECT_FAIL_LOST -> {
                showMsg(getString(com.wl.resource.R.string.connect_fail))
            }
        }

        // For any failure that passes the checks, the connecting state is cleared unless the
        // device is already online.
        if (!CurrentDeviceManager.isOnline()) {
            resetConnectStatus()
        }
    }

    /**
     * The listener is registered only while the fragment is started, and onStop removes it.
     */
    override fun onStart() {
        super.onStart()
        mConnectManager.addConnectListener(this)
    }

    override fun onStop() {
        super.onStop()
        mConnectManager.removeConnectListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // -1 is stored when there is no device, and initView treats that as a reason to return to
        // the device list.
        val currentId = CurrentDeviceManager.ugDevice?.id ?: -1L
        outState.putLong(Constants.DEVICE_ID, currentId)
    }

    override fun onDestroyView() {
        // Drops any queued ANC resync, so that it cannot run against the destroyed view.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * The navigation targets for card and menu clicks. It is bound to the layout as click and also
     * called from the cards' listeners.
     */
    inner class ProxyClick {
        fun goEqualizer() {
            safeNav {
                // The equalizer screen is chosen by device type: T6 gets one layout, and H5 and
                // MAX5 share the column layout. Any other type does not navigate.
                when(CurrentDeviceManager.ugDevice!!.type){
                    Constants.PRODUCT_TYPE_T6->{nav().navigate(R.id.action_home_to_equalizer)}
                    Constants.PRODUCT_TYPE_H5->{nav().navigate(R.id.action_home_to_equalizer_column)}
                    Constants.PRODUCT_TYPE_MAX5->{nav().navigate(R.id.action_home_to_equalizer_column)}
                }
            }
        }

        fun goGameMode() {
            safeNav {
                nav().navigate(R.id.action_home_to_gameMode)
            }
        }

        fun goEarbudsDual() {
            safeNav {
                nav().navigate(R.id.action_home_to_earbudsDual)
            }
        }

        fun goFind() {
            safeNav {
                nav().navigate(R.id.action_home_to_findEarbuds)
            }
        }

        fun goHQDecode() {
            safeNav {
                nav().navigate(R.id.action_home_to_hqDecode)
            }
        }

        /**
         * Does nothing until the device has reported a version. With a successful remote result
         * whose version is not newer than the local one, it shows a latest-version hint.
         * Otherwise, including when the remote request failed, it opens the version screen.
         */
        fun goEarbudsVersion() {
            val version = CurrentDeviceManager.versionState.version
            val bean = mViewModel.versionState.value
            if (version.isEmpty()) return
            if (bean?.isSuccess() == true) {
                if (version >= bean.data!!.versionName) {
                    showMsg(getString(com.wl.resource.R.string.hint_current_verion_is_latest))
                } else {
                    safeNav {
                        nav().navigate(R.id.action_home_to_earbudsVersion)
                    }
                }
            } else {
                safeNav {
                    nav().navigate(R.id.action_home_to_earbudsVersion)
                }
            }
        }
    }
}
