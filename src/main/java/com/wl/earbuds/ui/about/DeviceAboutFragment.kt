/*
 * Runs a device-independent variant of the About screen. It has the same language, version,
 * protocol and privacy entries and the same version check through DeviceAboutViewModel. It does
 * not observe device state and has no factory reset. Its navigation uses the device_about action
 * ids, and closing finishes the host activity.
 */
package com.wl.earbuds.ui.about

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentDeviceAboutBinding
import com.wl.earbuds.ui.language.LanguageActivity
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.view.visible

class DeviceAboutFragment :
    BaseFragment<DeviceAboutViewModel, FragmentDeviceAboutBinding>() {
    companion object {
        fun newInstance() = DeviceAboutFragment()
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
        // Unlike AboutFragment, closing here just finishes the hosting activity and does not open
        // the device list.
        mDatabind.toolbar.toolbar.initClose(getString(R.string.tab_about)) {
            activity?.finish()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Observing before the request is fired ensures that onVersion receives the result.
        mViewModel.appVersionState.observe(viewLifecycleOwner) { onVersion(it) }
        mViewModel.getAppVersion()
    }

    override fun initData() {
        super.initData()
        mViewModel.languageStr.set(LanguageUtils.getLanguageDesc(requireContext()))
        // Fixed label shown until a newer server version replaces it in onVersion.
        mViewModel.versionStr.set("1.0.18")
    }

    private fun onVersion(uiState: ResponseUiState<AppVersionResponse>) {
        // A failed check leaves the label as is. A versionCode of 44 passes 43 < 44 and switches
        // to the new-version text, colour and dot, while 43 or below does nothing.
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
        fun goUserProtocol() {
            safeNav {
                nav().navigateAction(com.wl.earbuds.R.id.action_device_about_to_user_protocol)
            }
        }

        //隐私政策
        fun goPrivacyPolice() {
            safeNav {
                nav().navigateAction(com.wl.earbuds.R.id.action_device_about_to_privacy_police)
            }
        }

        fun goLanguage() {
            startActivity(Intent(requireContext(), LanguageActivity::class.java))
        }

        /**
         * The "latest" toast appears only for a successful result with versionCode 43 or below. A
         * missing result, a failure, or a higher code opens the version page instead.
         */
        fun goAppVersion() {
            val uiState = mViewModel.appVersionState.value
            if (uiState != null && uiState.isSuccess() && 43 >= uiState.data!!.versionCode) {
                showMsg(getString(R.string.hint_current_verion_is_latest))
                return
            }
            safeNav {
                nav().navigateAction(com.wl.earbuds.R.id.action_device_about_to_app_version)
            }
        }
    }
}
