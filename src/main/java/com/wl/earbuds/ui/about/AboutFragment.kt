/*
 * Runs the About screen for the current earbud. It shows language and version labels, links to the
 * protocol, privacy and version pages, and a factory-reset row. Online and battery updates from
 * CurrentDeviceManager both lead to updateStatus, which dims the reset row when a reset is not
 * allowed. The version-check result from AboutViewModel sets the version label and decides what a
 * tap on the version row does. A reset takes two steps: recovery() opens a confirm dialog, and its
 * confirm calls realRecovery(), which removes the device and leaves the screen.
 */
package com.wl.earbuds.ui.about

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.wanlang.base.BaseDialog
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.checkRecoveryAvailable
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentAboutBinding
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.ui.language.LanguageActivity
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.postDelay
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.utils.setAnimateAlpha
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.view.visible

class AboutFragment :
    BaseFragment<AboutViewModel, FragmentAboutBinding>() {
    companion object {
        fun newInstance() = AboutFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        initImmersionBar()
        initTitle()
        mlog("AboutFragment initView")
    }

    private fun initImmersionBar() = ImmersionBar.with(this)
        .transparentStatusBar()     //透明状态栏
        .navigationBarColor(com.wanlang.base.R.color.transparent)
        .fitsSystemWindows(true)
        .statusBarDarkFont(true)
        .init()

    private fun initTitle() {
        // The close action opens DeviceListActivity instead of finishing this screen.
        mDatabind.toolbar.toolbar.initClose(getString(R.string.tab_about), false) {
            startActivity(Intent(requireContext(), DeviceListActivity::class.java))
        }
    }

    /**
     * The observer is registered before getAppVersion() fires the request, so onVersion receives
     * the result.
     */
    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner) {
            onOnlineChange(it)
        }
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner) {
            onBatteryChange(it)
        }
        mViewModel.appVersionState.observe(viewLifecycleOwner) { onVersion(it) }
        mViewModel.getAppVersion()
    }

    override fun initData() {
        super.initData()
        mViewModel.languageStr.set(LanguageUtils.getLanguageDesc(requireContext()))
        // The label starts as this fixed text and only changes if onVersion finds a newer server
        // version.
        mViewModel.versionStr.set("1.0.18")
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog("isOnline: $isOnline")
        updateStatus()
    }

    /**
     * Shared between recovery(), which creates it, and updateStatus(), which dismisses it if the
     * device goes offline or no longer passes the reset check while the dialog is open.
     */
    private var mRecoveryDialog: BaseDialog? = null
    private fun updateStatus() {
        val isOnline = CurrentDeviceManager.isOnline()
        val batteryState = CurrentDeviceManager.batteryState
        // When offline, the short-circuit means ugDevice!! is never read. Reset counts as
        // available only when checkRecoveryAvailable accepts the device and current battery state.
        val recoverAble =
            if (!isOnline) false else checkRecoveryAvailable(CurrentDeviceManager.ugDevice!!, batteryState)
        if (recoverAble) {
            mDatabind.clRecovery.setAnimateAlpha(1f, true)
        } else {
            // Dismissing here stops a reset from being confirmed after its preconditions have
            // lapsed.
            mRecoveryDialog?.dismiss()
            mDatabind.clRecovery.setAnimateAlpha(0.4f)
        }
    }

    private fun onBatteryChange(it: BatteryState) {
        updateStatus()
    }

    /**
     * A failed response leaves the label unchanged. For example, a server versionCode of 44 passes
     * 43 < 44 and shows the new-version text, colour and dot, while 43 or lower changes nothing.
     */
    private fun onVersion(uiState: ResponseUiState<AppVersionResponse>) {
        if (uiState.isSuccess()) {
            if (43 < uiState.data!!.versionCode) {
                mViewModel.versionStr.set(
                    getString(
                        R.string.app_find_new_version,
                        "1.0.18"
                    )
                )
                mDatabind.tvVersion.setTextColor(requireContext().getColor(R.color.standard_primary))
                mDatabind.upgradePoint.visible()
            }
        }
    }

    inner class ProxyClick {
        //用户协议
        fun goUserProtocol() = safeNav {
            nav().navigateAction(com.wl.earbuds.R.id.action_about_to_user_protocol)
        }

        //隐私政策
        fun goPrivacyPolice() = safeNav {
            nav().navigateAction(com.wl.earbuds.R.id.action_about_to_privacy_police)
        }

        //恢复出厂设置
        fun recovery() {
            if (!CurrentDeviceManager.isOnline()) return
            val batteryState = CurrentDeviceManager.batteryState
            val recoverAble = checkRecoveryAvailable(CurrentDeviceManager.ugDevice!!, batteryState)
            if (!recoverAble) return

            mRecoveryDialog = CommonNoticeDialog.Builder(requireContext())
                .setTitle(getString(R.string.dialog_title_recovery))
                .setContent(getString(R.string.recovery_hint))
                .setActionListener(object : CommonNoticeDialog.ActionListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        realRecovery()
                    }
                })
                .create()
            mRecoveryDialog?.show()
        }

        fun goLanguage() {
            startActivity(Intent(requireContext(), LanguageActivity::class.java))
        }

        /**
         * Only a successful result with versionCode 43 or lower shows the "latest" toast. No
         * result yet, a failure, or a higher code such as 44 all open the version page.
         */
        fun goAppVersion() {
            val uiState = mViewModel.appVersionState.value
            if (uiState != null && uiState.isSuccess() && 43 >= uiState.data!!.versionCode) {
                showMsg(getString(R.string.hint_current_verion_is_latest))
                return
            }
            safeNav {
                nav().navigateAction(com.wl.earbuds.R.id.action_about_to_app_version)
            }
        }
    }

    /**
     * After 500 ms, ugDevice is captured before CurrentDeviceManager is cleared, because it is
     * needed afterwards to delete the stored device and drop its ClassicManager entry by MAC
     * address. The link is torn down through ConnectManager and CurrentDeviceManager first. Then,
     * if this is the last activity, the device list is started so the app does not close;
     * otherwise the screen goes back.
     */
    fun realRecovery() {
        postDelay(500) {
            val ugDevice = CurrentDeviceManager.ugDevice
            ConnectManager.getInstance(requireContext())
                .disconnectDevice(CurrentDeviceManager.address)
            CurrentDeviceManager.disconnect()
            appViewModel.deleteUgDevice(ugDevice!!)
            ClassicManager.removeDeviceManager(ugDevice.macAddress)
            CurrentDeviceManager.ugDevice = null
            CurrentDeviceManager.device = null
            if (KtxActivityManger.isLast()) {
                startActivity(Intent(requireContext(), DeviceListActivity::class.java))
                activity?.finish()
            } else {
                requireActivity().onBackPressed()
            }
        }
    }
}
