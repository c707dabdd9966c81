/*
 * Both equalizer pages share initEqualizerPage, a Fragment extension that fills a radio group from
 * generateEqualizerData for the current product type and ties it to CurrentDeviceManager's EQ
 * state. The EQ observer checks the reported preset. The group listener sends a preset only when
 * it differs from that state, so checks made by the observer are not sent back to the earbuds.
 */
package com.wl.earbuds.ui.equalizer

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toolbar
import androidx.fragment.app.Fragment
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setEq
import com.wl.earbuds.databinding.FragmentEqulizerBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.generateEqualizerData
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * The equalizer of type "1": its presets as a list.
 */
class EqualizerFragment : BaseFragment<BaseViewModel, FragmentEqulizerBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        initEqualizerPage(mDatabind.toolbar.toolbar, mDatabind.container)
    }
}

/**
 * Fills [group] with the presets of the current product and keeps the one the earbuds report
 * checked; a tap on another sends it. The page closes when the earbuds go offline.
 */
internal fun Fragment.initEqualizerPage(toolbar: Toolbar, group: RadioGroup) {
    toolbar.initClose(getString(R.string.equalizer)) { safeNav { nav().navigateUp() } }
    // ugDevice must be set before the page opens; a null current device throws here.
    val data = generateEqualizerData(requireContext(), CurrentDeviceManager.ugDevice!!.type)
    data.forEach {
        group.addView(RadioButton(requireContext()).apply {
            text = it.name
            setCompoundDrawablesWithIntrinsicBounds(it.resId, 0, 0, 0)
        })
    }
    group.setOnCheckedChangeListener { _, id ->
        val equalizer = data[group.indexOfChild(group.findViewById(id))].equalizer
        if (equalizer != CurrentDeviceManager.eqState.equalizer) setEq(equalizer)
    }
    CurrentDeviceManager.observeEqState(viewLifecycleOwner) { state ->
        (group.getChildAt(data.indexOfFirst { it.equalizer == state.equalizer }) as RadioButton?)?.isChecked = true
    }
    CurrentDeviceManager.observeOnlineState(viewLifecycleOwner) {
        if (!it) safeNav { nav().navigateUp() }
    }
}
