/*
 * Gives every hand-written binding the same base: a ViewDataBinding with zero local fields whose
 * binding hooks all do nothing, plus a helper that mirrors an ObservableField into a TextView.
 * Subclasses look up their views while constructing and attach listeners or text observers when a
 * variable's setter runs.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding

/**
 * Base of the hand-written binding classes (no binding compiler runs in this build). A binding
 * finds its views in the constructor and wires its variables in their setters, so the rebinding
 * machinery of [ViewDataBinding] has nothing to do.
 */
abstract class BaseBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 0) {

    init {
        // As generated bindings do: the "layout/..._0" tag only serves the mapper.
        root.tag = null
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    /**
     * Shows [field] in this TextView now and whenever it changes.
     */
    protected fun TextView.show(field: ObservableField<String>?) {
        // A null field leaves the current text as it is, for example when a view model is set to
        // null.
        field ?: return
        text = field.get()
        field.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                text = field.get()
            }
        })
    }
}
