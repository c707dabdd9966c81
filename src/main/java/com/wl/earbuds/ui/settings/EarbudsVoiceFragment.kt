/*
 * Adds one radio button per voice in the order of data, so a child's index in the group is its
 * index in data. A check looks up its voice by that index, and a voice report checks the button at
 * that voice's index.
 */
package com.wl.earbuds.ui.settings

import android.os.Bundle
import android.widget.RadioButton
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setVoice
import com.wl.earbuds.databinding.FragmentEarbudsVoiceBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.generateVoiceData
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * The prompt voices; a tap sends the voice and the list follows what the earbuds report.
 */
class EarbudsVoiceFragment : BaseFragment<BaseViewModel, FragmentEarbudsVoiceBinding>() {

    /**
     * lazy, because requireContext() only works once the fragment is attached. One list serves
     * both the buttons and the lookups, so their orders agree.
     */
    private val data by lazy { generateVoiceData(requireContext()) }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.select_voice)) {
            safeNav { nav().navigateUp() }
        }
        data.forEach { mDatabind.container.addView(RadioButton(requireContext()).apply { text = it.name }) }
        mDatabind.container.setOnCheckedChangeListener { group, id ->
            val voice = data[group.indexOfChild(group.findViewById(id))].voice
            // The observer's own check also fires this listener. Comparing with voiceState keeps
            // that from sending setVoice again.
            if (voice != CurrentDeviceManager.voiceState.voice) setVoice(voice)
        }
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeVoiceState(viewLifecycleOwner) { state ->
            (mDatabind.container.getChildAt(data.indexOfFirst { it.voice == state.voice }) as RadioButton).isChecked = true
        }
    }
}
