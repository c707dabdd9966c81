/*
 * Finds the toolbar and the game mode switch, and hands the switch's changes to the handler's
 * listener when click is set.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R
import com.wl.earbuds.ui.game.GameModeFragment

/**
 * Binding of fragment_game_mode: the switch reports to the click's listener.
 */
abstract class FragmentGameModeBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val switchBtn: CompoundButton = root.findViewById(R.id.switch_btn)

    var click: GameModeFragment.ProxyClick? = null
        set(value) {
            field = value
            // A null handler removes the listener; a programmatic setChecked also fires it, so
            // setting the initial state before click avoids a callback.
            switchBtn.setOnCheckedChangeListener(value?.checkChangeListener)
        }
}

class FragmentGameModeBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentGameModeBinding(component, root)
