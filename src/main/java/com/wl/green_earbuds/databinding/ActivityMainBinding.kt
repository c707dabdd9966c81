/*
 * Declares the abstract binding type for activity_main and the concrete Impl that
 * DataBinderMapperImpl builds; neither one adds members to BaseBinding.
 */
package com.wl.green_earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.databinding.BaseBinding

/** Binding of activity_main (written by hand, see [BaseBinding]). */
abstract class ActivityMainBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root)

class ActivityMainBindingImpl(component: DataBindingComponent?, root: View) :
    ActivityMainBinding(component, root)
