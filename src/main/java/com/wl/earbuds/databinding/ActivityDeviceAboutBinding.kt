/*
 * Adds no views to BaseBinding. The Impl class below is the concrete subclass and adds nothing
 * either.
 */
package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of activity_device_about (written by hand, see [BaseBinding]): it only hosts a navigation graph. */
abstract class ActivityDeviceAboutBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root)

class ActivityDeviceAboutBindingImpl(component: DataBindingComponent?, root: View) :
    ActivityDeviceAboutBinding(component, root)
