// Replacement for JetpackMvvm's StringObservableField: an observable text for bindings.
package me.hgj.jetpackmvvm.callback.databind

import androidx.databinding.ObservableField

class StringObservableField(value: String = "") : ObservableField<String>(value)
