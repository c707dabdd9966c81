/*
 * Binds a switch and a list of phones to CurrentDeviceManager's dual state. The dual-state
 * observer sets the switch and rebuilds the phone list from dualDeviceList. The switch listener
 * sends a change only when the new position differs from the reported state, so updates coming
 * from the earbuds are not sent back.
 */
package com.wl.earbuds.ui.dual

import android.os.Bundle
import android.widget.TextView
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.switchDual
import com.wl.earbuds.databinding.FragmentEarbudsDualBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * Switches the earbuds' dual device mode and lists the phones they are connected to. The page
 * closes when the earbuds go offline.
 */
class EarbudsDualFragment : BaseFragment<BaseViewModel, FragmentEarbudsDualBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.earbuds_dual)) {
            safeNav { nav().navigateUp() }
        }
        mDatabind.switchBtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != CurrentDeviceManager.dualState.boolean) switchDual(isChecked)
        }
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner) {
            if (!it) safeNav { nav().navigateUp() }
        }
        CurrentDeviceManager.observeDualState(viewLifecycleOwner) {
            mDatabind.switchBtn.isChecked = it.boolean
            // Old rows are removed first so each report replaces the list; a null list leaves it
            // empty.
            mDatabind.container.removeAllViews()
            CurrentDeviceManager.dualDeviceList?.forEach { device ->
                mDatabind.container.addView(TextView(requireContext()).apply { text = device.name })
            }
        }
    }
}
