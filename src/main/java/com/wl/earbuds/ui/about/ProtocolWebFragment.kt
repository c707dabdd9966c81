/*
 * Loads and shows one agreement text. The protocol type is read from the fragment arguments.
 * initView uses it to pick the toolbar title, and createObserver sends it to the view model. The
 * view model's contentState then drives onContent, which renders the HTML on success or shows a
 * network error otherwise.
 */
package com.wl.earbuds.ui.about

import android.os.Bundle
import android.text.Html
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.data.model.entity.ContentResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentProtocolWebBinding
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.showMsg
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav

/**
 * Shows the agreement text that the API gives for the argument [Constants.PROTOCOL_TYPE]: the
 * privacy policy, the user agreement or the product manual.
 */
class ProtocolWebFragment : BaseFragment<ProtocolWebViewModel, FragmentProtocolWebBinding>() {

    /**
     * Read once, on first use; when there is no arguments bundle at all, the type is the privacy
     * policy.
     */
    private val protocolType by lazy {
        arguments?.getInt(Constants.PROTOCOL_TYPE) ?: Constants.PROTOCOL_PRIVACY
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Any type other than the user agreement or the manual gets the privacy policy title.
        val title = when (protocolType) {
            Constants.PROTOCOL_USER -> R.string.user_protocol
            Constants.USER_MANUAL -> R.string.product_manuals
            else -> R.string.privacy_policy
        }
        mDatabind.toolbar.toolbar.initClose(getString(title)) { nav().navigateUp() }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.contentState.observe(viewLifecycleOwner) { onContent(it) }
        mViewModel.getProtocol(protocolType)
    }

    private fun onContent(uiState: ResponseUiState<ContentResponse>) {
        if (uiState.isSuccess()) {
            // Compact mode separates block-level elements with a single line break instead of
            // blank lines.
            mDatabind.tvContent.text = Html.fromHtml(uiState.data!!.content, Html.FROM_HTML_MODE_COMPACT)
        } else {
            showMsg(getString(R.string.network_error))
        }
    }
}
