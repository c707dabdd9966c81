/*
 * A view model with no state of its own, only the BaseViewModel base.
 */
package com.wl.earbuds.ui.gestures

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class GesturesViewModel : BaseViewModel()
