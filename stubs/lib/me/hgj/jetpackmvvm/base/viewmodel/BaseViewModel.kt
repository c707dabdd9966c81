// Replacement for JetpackMvvm's BaseViewModel: the ViewModel that the app's view models extend.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
