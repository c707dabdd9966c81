/*
 * Shows the screen for a scan that found no device: a toolbar whose close action goes back, and a
 * rescan action on the layout's click object. A rescan tap reaches a caller only if
 * setRescanCallback was called; otherwise it does nothing.
 */
package com.wl.earbuds.ui.device

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentNoDeviceFoundBinding
import com.wl.earbuds.utils.ext.initClose
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class NoDeviceFoundFragment : BaseFragment<BaseViewModel, FragmentNoDeviceFoundBinding>() {

    companion object {
        fun newInstance() = NoDeviceFoundFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        // Given to the binding as its click handler; rescan reads mRescanCallback at tap time, so
        // a callback set after initView still works.
        mDatabind.click = ProxyClick()
    }

    private var mRescanCallback: RescanCallback? = null

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(com.wl.resource.R.string.no_device_find)) {
            activity?.onBackPressed()
        }
    }

    fun setRescanCallback(callback: RescanCallback) {
        mRescanCallback = callback
    }

    inner class ProxyClick {
        fun rescan() {
            mRescanCallback?.onRescan()
        }
    }
}
