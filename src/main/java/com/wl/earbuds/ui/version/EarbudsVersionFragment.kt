/*
 * Compares the earbuds' reported firmware version with the latest version the API returns through
 * EarbudsViewModel. Both the device's version state and the view model's result call showVersion,
 * so the page redraws with whichever arrives last. The upgrade button passes the API bean on to
 * the upgrade page for the product type.
 */
package com.wl.earbuds.ui.version

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentEarbudsVersionBinding
import com.wl.earbuds.ui.earbuds.EarbudsViewModel
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.initClose
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * The firmware version of the earbuds and, when the API offers a newer one, the button to the
 * upgrade page of the product.
 */
class EarbudsVersionFragment : BaseFragment<EarbudsViewModel, FragmentEarbudsVersionBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.hardwire_version)) {
            safeNav { nav().navigateUp() }
        }
    }

    /**
     * Asked once the observer below is registered: the version state keeps no value for observers
     * that come later, and a quick answer can arrive before the call returns.
     */
    override fun initData() {
        // This needs a current device, because its deviceName is what the API is asked about.
        mViewModel.getEarbudsVersion(CurrentDeviceManager.ugDevice!!.deviceName)
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeVersionState(viewLifecycleOwner) { showVersion() }
        mViewModel.versionState.observe(viewLifecycleOwner) { showVersion() }
    }

    /**
     * The earbuds' own version and, once the API has answered, either the up-to-date text or the
     * newer version with its upgrade button: an upgrade that finished turns the page up to date.
     */
    private fun showVersion() {
        val current = CurrentDeviceManager.versionState.version
        mDatabind.tvEarbudsVersion.text = getString(R.string.current_version, current)
        // Until the API answers, or when it returns no data, only the current version is shown.
        val bean = mViewModel.versionState.value?.data ?: return
        // The versions are compared as strings. With a current "1.2.0" and a latest "1.3.0", '2' <
        // '3' makes the test false, so the new version and the upgrade button show.
        if (current >= bean.versionName) {
            mDatabind.tvIsLatest.visible()
            mDatabind.tvVersion.gone()
            mDatabind.btnCheckAndUpdate.gone()
            return
        }
        mDatabind.tvVersion.text = getString(R.string.find_new_version, bean.versionName)
        mDatabind.tvVersion.visible()
        mDatabind.btnCheckAndUpdate.visible()
        // Set again on each redraw, so a click always sends the latest bean.
        mDatabind.btnCheckAndUpdate.setOnClickListener {
            // MAX5 devices go to the maxLiteUpgrade page, and every other type goes to
            // earbudsUpgrade.
            val action = if (CurrentDeviceManager.ugDevice?.type != Constants.PRODUCT_TYPE_MAX5) {
                com.wl.earbuds.R.id.action_earbudsVersion_to_earbudsUpgrade
            } else {
                com.wl.earbuds.R.id.action_earbudsVersion_to_maxLiteUpgrade
            }
            safeNav { nav().navigate(action, Bundle().apply { putParcelable(Constants.EARBUDS_VERSION, bean) }) }
        }
    }
}
