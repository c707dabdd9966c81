/*
 * Gesture settings host that shows one of two child gesture screens in its container, chosen by
 * the current device's product type. The choice is made when the view is created and again on each
 * device change reported by CurrentDeviceManager. A transaction is skipped when the chosen child
 * is already shown. The toolbar close action opens the device list instead of navigating back.
 */
package com.wl.earbuds.ui.gestures

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.wl.db.model.UgDevice
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentGestureHomeBinding
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class GestureHomeFragment : BaseFragment<BaseViewModel, FragmentGestureHomeBinding>() {
    companion object {
        fun newInstance(): GestureHomeFragment = GestureHomeFragment()
    }

    /**
     * Child now in the container, compared by reference with the two lazy instances below.
     */
    private var mCurrentFragment: Fragment? = null

    /**
     * Single lazy instances, so choosing the same type twice yields the same object and no new
     * transaction.
     */
    private val gestureFragment by lazy { GesturesFragment.newInstance() }
    private val maxLiteGestureFragment by lazy { MaxLiteGesturesFragment.newInstance() }

    override fun initView(savedInstanceState: Bundle?) {
        initImmersionBar()

        initTitle()

        initPage()
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(
            getString(com.wl.resource.R.string.earbuds_operation), false
        ) {
            startActivity(Intent(requireContext(), DeviceListActivity::class.java))
        }
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeUgDeviceState(
            viewLifecycleOwner, ::onDeviceChange
        )
    }

    /**
     * The passed device is not used; initPage re-reads CurrentDeviceManager.ugDevice.
     */
    private fun onDeviceChange(ugDevice: UgDevice) {
        initPage()
    }

    private fun initPage() {
        // With no current device the container is left as it is.
        val ugDevice = CurrentDeviceManager.ugDevice ?: return
        mlog("initPage： $ugDevice")
        // A device of type PRODUCT_TYPE_MAX5 gets maxLiteGestureFragment; every other type gets
        // gestureFragment.
        if (ugDevice.type == Constants.PRODUCT_TYPE_MAX5) {
            replaceFragment(maxLiteGestureFragment)
        } else {
            replaceFragment(gestureFragment)
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        if (fragment == mCurrentFragment) return
        mCurrentFragment = fragment
        childFragmentManager.beginTransaction().apply {
            replace(com.wl.earbuds.R.id.container, fragment)
            // Does not throw if the host state was already saved, but then the replacement can be
            // lost on restore.
            commitAllowingStateLoss()
        }
    }
}
