package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * Binding of activity_content, a layout that no screen inflates: only what the committed mapper constructs.
 */
class ActivityContentBindingImpl(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
