// Replacement for JetpackMvvm's request(): runs an API call in the view model's scope.
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * Both callbacks run on the main thread. A successful response hands its data to [success]; a
 * failure code, and a call that throws (no connection, an unreadable body), go to [error].
 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit
): Job = viewModelScope.launch {
    runCatching { block() }
        .onSuccess {
            if (it.isSucces()) success(it.getResponseData())
            else error(AppException(it.getResponseCode(), it.getResponseMsg()))
        }
        .onFailure { error(AppException(-1, it.toString(), it)) }
}
