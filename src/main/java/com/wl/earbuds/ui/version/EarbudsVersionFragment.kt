package com.wl.earbuds.ui.version

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentEarbudsVersionBinding
import com.wl.earbuds.ui.earbuds.EarbudsViewModel
import com.wl.earbuds.utils.ext.initClose
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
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
        mDatabind.tvEarbudsVersion.text =
            getString(R.string.current_version, CurrentDeviceManager.versionState.version)
        mViewModel.getEarbudsVersion(CurrentDeviceManager.ugDevice!!.deviceName)
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.versionState.observe(viewLifecycleOwner) { state ->
            val bean = state?.data ?: return@observe
            if (CurrentDeviceManager.versionState.version >= bean.versionName) {
                mDatabind.tvIsLatest.visible()
                return@observe
            }
            mDatabind.tvVersion.text = getString(R.string.find_new_version, bean.versionName)
            mDatabind.tvVersion.visible()
            mDatabind.btnCheckAndUpdate.visible()
            mDatabind.btnCheckAndUpdate.setOnClickListener {
                val action = if (CurrentDeviceManager.ugDevice?.type != "3") {
                    com.wl.earbuds.R.id.action_earbudsVersion_to_earbudsUpgrade
                } else {
                    com.wl.earbuds.R.id.action_earbudsVersion_to_maxLiteUpgrade
                }
                safeNav { nav().navigate(action, Bundle().apply { putParcelable("earbuds_version", bean) }) }
            }
        }
    }
}
