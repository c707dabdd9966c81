/*
 * Shows the current name and prompt voice through CurrentDeviceManager observers, and opens the
 * name or voice page through nav actions. Because both values come from observers, the rows change
 * when those pages change them.
 */
package com.wl.earbuds.ui.settings

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentEarbudsSettingsBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.generateVoiceData
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * The earbuds' name and prompt voice, each row opening its page.
 */
class EarbudsSettingsFragment : BaseFragment<BaseViewModel, FragmentEarbudsSettingsBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.device_settings)) {
            safeNav { nav().navigateUp() }
        }
        mDatabind.clEarbudsName.setOnClickListener {
            safeNav { nav().navigate(com.wl.earbuds.R.id.action_earbudsSettings_to_earbudsName) }
        }
        mDatabind.clSelectVoice.setOnClickListener {
            safeNav { nav().navigate(com.wl.earbuds.R.id.action_earbudsSettings_to_earbudsVoice) }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Each new device state, such as the copy stored by the name page, rewrites the name
        // shown.
        CurrentDeviceManager.observeUgDeviceState(viewLifecycleOwner) { mDatabind.tvName.text = it.name }
        CurrentDeviceManager.observeVoiceState(viewLifecycleOwner) { state ->
            mDatabind.tvContent.text = generateVoiceData(requireContext()).first { it.voice == state.voice }.name
        }
    }
}
