/*
 * Pairs an abstract binding type with the only concrete class that can be built from it; neither
 * one finds views or holds variables.
 */
package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of activity_device_scan (written by hand, see [BaseBinding]): it only hosts a navigation graph. */
abstract class ActivityDeviceScanBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root)

class ActivityDeviceScanBindingImpl(component: DataBindingComponent?, root: View) :
    ActivityDeviceScanBinding(component, root)
