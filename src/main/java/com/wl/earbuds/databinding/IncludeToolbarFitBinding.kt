package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * Binding of include_toolbar_fit, a layout that no screen includes: only what the committed mapper constructs.
 */
class IncludeToolbarFitBindingImpl(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
