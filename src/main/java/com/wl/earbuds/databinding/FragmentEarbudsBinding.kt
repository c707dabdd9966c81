/*
 * Finds the toolbar and the five home-screen cards at construction, typed as the app's own card
 * views, so a view of another type at any of those ids fails with a cast error when the binding is
 * built.
 */
package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R
import com.wl.earbuds.ui.earbuds.EarbudsFragment
import com.wl.earbuds.weight.card.AdjustmentCard
import com.wl.earbuds.weight.card.AncCard
import com.wl.earbuds.weight.card.BatteryAndTipsCard
import com.wl.earbuds.weight.card.MenuCard
import com.wl.earbuds.weight.card.ProductCard

/**
 * Binding of fragment_earbuds: the cards of the home screen; the cards call the click's pages.
 */
abstract class FragmentEarbudsBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val cardProduct: ProductCard = root.findViewById(R.id.card_product)
    val cardBatteryAndTip: BatteryAndTipsCard = root.findViewById(R.id.card_battery_and_tip)
    val cardAnc: AncCard = root.findViewById(R.id.card_anc)
    val cardAdjustment: AdjustmentCard = root.findViewById(R.id.card_adjustment)
    val cardMenu: MenuCard = root.findViewById(R.id.card_menu)

    /**
     * Only stored: this binding attaches no listener from it, so whatever needs the handler has to
     * read it back from here.
     */
    var click: EarbudsFragment.ProxyClick? = null
}

class FragmentEarbudsBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentEarbudsBinding(component, root)
