/*
 * Binds the HQ decode page. Construction finds the toolbar, the switch and group2. Setting click
 * gives the switch the handler's listener, and setting viewModel keeps tv_decoder_type in step
 * with codecStr. The two setters touch different views, so their order does not matter.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R
import com.wl.earbuds.ui.hq.HQDecodeFragment
import com.wl.earbuds.ui.hq.HQDecodeViewModel

/**
 * Binding of fragment_h_q_decode: the switch reports to the click's listener, the codec text is
 * the view model's.
 */
abstract class FragmentHQDecodeBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val switchBtn: CompoundButton = root.findViewById(R.id.switch_btn)
    val group2: View = root.findViewById(R.id.group_2)

    var click: HQDecodeFragment.ProxyClick? = null
        set(value) {
            field = value
            // A programmatic setChecked fires this listener too, and a null handler removes it.
            switchBtn.setOnCheckedChangeListener(value?.checkChangeListener)
        }

    var viewModel: HQDecodeViewModel? = null
        set(value) {
            field = value
            root.findViewById<TextView>(R.id.tv_decoder_type).show(value?.codecStr)
        }
}

class FragmentHQDecodeBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentHQDecodeBinding(component, root)
