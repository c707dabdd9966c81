/*
 * Hands its toolbar and radio group to initEqualizerPage, which does all the work; only the layout
 * differs from the list page.
 */
package com.wl.earbuds.ui.equalizer

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentEqulizerColumnBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The equalizer of types "2" and "3": their presets with an icon each.
 */
class EqualizerColumnFragment : BaseFragment<BaseViewModel, FragmentEqulizerColumnBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        initEqualizerPage(mDatabind.toolbar.toolbar, mDatabind.container)
    }
}
