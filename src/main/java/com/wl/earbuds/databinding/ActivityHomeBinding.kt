/*
 * Pairs an abstract binding with its concrete class; no views are looked up and no variables are
 * held, so construction only tags the root.
 */
package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of activity_home (written by hand, see [BaseBinding]): it only hosts a navigation graph. */
abstract class ActivityHomeBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root)

class ActivityHomeBindingImpl(component: DataBindingComponent?, root: View) :
    ActivityHomeBinding(component, root)
