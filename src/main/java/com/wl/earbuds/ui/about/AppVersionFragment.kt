/*
 * Shows the version page: initView sets up the toolbar and the current-version text,
 * createObserver subscribes to the view model's version state and then requests it, and onVersion
 * writes the result.
 */
package com.wl.earbuds.ui.about

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentAppVersionBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav

/**
 * The app version page: the installed version and, when the API has a newer versionCode than the
 * installed 43, the new version's name and notes.
 */
class AppVersionFragment : BaseFragment<AboutViewModel, FragmentAppVersionBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.app_version)) { nav().navigateUp() }
        // A fixed string filled into the current_version format; it is not read from the installed
        // package.
        mDatabind.tvVersion.text = getString(R.string.current_version, "1.0.18")
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.appVersionState.observe(viewLifecycleOwner) { onVersion(it) }
        mViewModel.getAppVersion()
    }

    private fun onVersion(uiState: ResponseUiState<AppVersionResponse>) {
        // Any state that is not a success returns here, leaving both texts as they are.
        if (!uiState.isSuccess()) return
        val version = uiState.data!!
        // For example, versionCode 44 shows find_new_version with the version name and fills
        // tvDesc; 43 or less shows latest_version and leaves tvDesc as laid out.
        if (43 < version.versionCode) {
            mDatabind.tvIsLatest.text = getString(R.string.find_new_version, version.versionName)
            mDatabind.tvDesc.text = version.content
        } else {
            mDatabind.tvIsLatest.text = getString(R.string.latest_version)
        }
    }
}
