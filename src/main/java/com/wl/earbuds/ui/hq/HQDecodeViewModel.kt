/*
 * Holds one observable string for data binding; it starts empty until a codec is set.
 */
package com.wl.earbuds.ui.hq

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class HQDecodeViewModel : BaseViewModel() {
    /**
     * The codec the earbuds use with this phone.
     */
    val codecStr = StringObservableField("")
}
