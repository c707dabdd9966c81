/*
 * Lets outer bindings reach an included Toolbar through a single field.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.Toolbar
import androidx.databinding.DataBindingComponent

/**
 * Binding of include_toolbar, whose root is the Toolbar. A layout includes it as
 * `<include android:id="@+id/toolbar" layout="@layout/include_toolbar"/>` and binds it with [bind].
 */
abstract class IncludeToolbarBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    /**
     * The root must be an android.widget.Toolbar, or this cast throws ClassCastException when the
     * binding is built.
     */
    val toolbar: Toolbar = root as Toolbar

    companion object {
        @JvmStatic
        fun bind(view: View): IncludeToolbarBinding = IncludeToolbarBindingImpl(null, view)
    }
}

class IncludeToolbarBindingImpl(component: DataBindingComponent?, root: View) :
    IncludeToolbarBinding(component, root)
