/*
 * Fetches one agreement text from the API and publishes the outcome in contentState, with the data
 * on success and none on failure.
 */
package com.wl.earbuds.ui.about

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.ContentResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class ProtocolWebViewModel : BaseViewModel() {

    /** The agreement text asked for last, in the chosen language; a failure holds no data. */
    val contentState = UnPeekLiveData<ResponseUiState<ContentResponse>>()

    fun getProtocol(type: Int) {
        // Each call replaces the value, so observers see only the latest outcome.
        request(
            { apiService.getProtocol(type) },
            { contentState.value = ResponseUiState(true, it) },
            { contentState.value = ResponseUiState(false) })
    }
}
