/*
 * Requests the welcome picture list and publishes a ResponseUiState: success carrying the returned
 * strings, or failure with no data, which the welcome screen uses to decide on the guide.
 */
package com.wl.green_earbuds.ui

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class WelcomeViewModel : BaseViewModel() {
    val welcomeState = UnPeekLiveData<ResponseUiState<List<String>>>()
    fun getWelcomePic() {
        request({ apiService.getWelcomePic() },
            {
                welcomeState.value = ResponseUiState(true, it)
            },
            {
                welcomeState.value = ResponseUiState(false)
            })
    }
}
