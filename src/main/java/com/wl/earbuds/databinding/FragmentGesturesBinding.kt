/*
 * Finds the left and right tabs, the two bud images and the gesture list at construction; this
 * layout has no toolbar. Setting click installs the handler's two check listeners on the tabs,
 * while viewmodel is only stored.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.ui.gestures.GesturesFragment
import com.wl.earbuds.ui.gestures.GesturesViewModel

/**
 * Binding of fragment_gestures: the left and right tabs report to the click's listeners.
 */
abstract class FragmentGesturesBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val rbLeft: RadioButton = root.findViewById(R.id.rb_left)
    val rbRight: RadioButton = root.findViewById(R.id.rb_right)
    val ivEarbudsLeft: ImageView = root.findViewById(R.id.iv_earbuds_left)
    val ivEarbudsRight: ImageView = root.findViewById(R.id.iv_earbuds_right)
    val rvItem: RecyclerView = root.findViewById(R.id.rv_item)

    /**
     * Plain property: setting it wires nothing to the views.
     */
    var viewmodel: GesturesViewModel? = null

    var click: GesturesFragment.ProxyClick? = null
        set(value) {
            field = value
            // A RadioButton's listener fires when the button is unchecked as well as when it is
            // checked, so each listener also sees isChecked false; a null handler removes both
            // listeners.
            rbLeft.setOnCheckedChangeListener(value?.onLeftCheckChange)
            rbRight.setOnCheckedChangeListener(value?.onRightCheckChange)
        }
}

class FragmentGesturesBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentGesturesBinding(component, root)
