package com.wl.earbuds.databinding

import android.view.View
import android.widget.Toolbar
import androidx.databinding.DataBindingComponent

/**
 * Binding of include_toolbar_fit, whose root is the Toolbar. A layout includes it as
 * `<include android:id="@+id/toolbar" layout="@layout/include_toolbar_fit"/>` and binds it with [bind].
 */
abstract class IncludeToolbarFitBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar: Toolbar = root as Toolbar

    companion object {
        @JvmStatic
        fun bind(view: View): IncludeToolbarFitBinding = IncludeToolbarFitBindingImpl(null, view)
    }
}

class IncludeToolbarFitBindingImpl(component: DataBindingComponent?, root: View) :
    IncludeToolbarFitBinding(component, root)
