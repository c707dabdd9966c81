/*
 * Runs the earbuds firmware update screen: it shows the version details passed in the arguments,
 * and the main button leads through checks, an in-box query, a firmware download and an OTA
 * transfer to the earbuds. A tap checks the connection, battery and upgrade availability, then
 * sends an in-box query, and a timely positive reply starts the download. The download's
 * completion starts the OTA with the file path and MD5. Observers of the download and upgrade
 * streams swap the animations, status text and button label. The isUpgrading and isUpgradeSuccess
 * flags decide whether back presses and disconnects may leave the screen.
 */
package com.wl.earbuds.ui.upgrade

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import com.wanlang.base.BaseDialog
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.checkInBox
import com.wl.earbuds.bluetooth.earbuds.startOta
import com.wl.earbuds.bluetooth.ota.UpgradeState
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.databinding.FragmentEarbudsUpgradeBinding
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.ui.dialog.OnlyConfirmDialog
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.RxNetTool
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.utils.getProductInboxRes
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import zlc.season.downloadx.State

class EarbudsUpgradeFragment :
    BaseFragment<EarbudsUpgradeViewModel, FragmentEarbudsUpgradeBinding>() {

    companion object {
        fun newInstance() = EarbudsUpgradeFragment()
    }

    /**
     * Set when an in-box query is sent and cleared by the first reply handled, so later in-box
     * updates do not restart the download.
     */
    private var isCheckBox = false
    private var isUpgrading = false
    private var isUpgradeSuccess = false
    /**
     * Time of the last in-box query, used both to throttle taps and to accept only a prompt reply.
     */
    private var lastCheckTime = 0L
    private var mEarbudsVersionBean: EarbudsVersionBean? = null
    /**
     * Reads the version bean when the arguments are attached, so it is available before initView
     * fills the content.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        mEarbudsVersionBean = args?.get(Constants.EARBUDS_VERSION) as EarbudsVersionBean
    }
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        initTitle()
        initContent()
        initProductRes()
        // Tied to the view lifecycle, so the callback is removed with the view; while online and
        // upgrading, back only shows a notice and stays on the screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (CurrentDeviceManager.isOnline() && isUpgrading) {
                        showUpgradeNoticeDialog()
                    } else {
                        nav().navigateUp()
                    }
                }
            }
        )
    }

    private fun initTitle() {
        // The toolbar's back goes through the activity, so it reaches the same back-press callback
        // and its upgrading check.
        mDatabind.toolbar.toolbar.initClose(getString(R.string.hardwire_upgrade), back = {
            activity?.onBackPressed()
        })
    }

    private fun initContent() {
        val bean = mEarbudsVersionBean
        // Without version details there is nothing to show or download, so the screen closes and
        // the bindings are left unset.
        if (bean == null) {
            safeNav {
                nav().navigateUp()
            }
            return
        }
        mViewModel.versionStr.set(bean.versionName)
        mViewModel.dateStr.set(
            getString(
                R.string.version_date,
                bean.dateStr.replace("-", "")
            )
        )
        mViewModel.sizeStr.set(getString(R.string.file_size, bean.fileSize))
        mViewModel.descStr.set(bean.content)
    }

    private fun initProductRes() {
        // Requires a current device, since ugDevice is force-unwrapped to choose the in-box
        // product image.
        mDatabind.ivProduct.setImageResource(getProductInboxRes(CurrentDeviceManager.ugDevice!!.type))
    }

    /**
     * Four streams drive the screen: connection, OTA progress and in-box replies come from the
     * device manager, and download progress comes from the view model.
     */
    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner) {
            onOnlineChange(it)
        }
        CurrentDeviceManager.observeUpgradeState(viewLifecycleOwner) {
            onUpgrade(it)
        }
        CurrentDeviceManager.observeInBoxState(viewLifecycleOwner) {
            onInBox(it)
        }
        mViewModel.downloadState.observe(viewLifecycleOwner) {
            onDownloadState(it)
        }
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog("onOnlineChange: $isOnline")
        // A disconnect during an upgrade or after success keeps the screen open so the result
        // dialogs can still appear; otherwise it jumps home.
        if (!isOnline && !isUpgrading && !isUpgradeSuccess) {
            safeNav {
                nav().navigate(com.wl.earbuds.R.id.action_earbudsUpgrade_to_home)
            }
        }
    }

    private fun onUpgrade(upgradeState: UpgradeState) {
        when (upgradeState) {
            is UpgradeState.Start -> {
                isUpgrading = true
                // The upload animation is switched on only if it is hidden, so repeated Start
                // events do not toggle the views again.
                if (mDatabind.lavUpload.isGone) {
                    mDatabind.lavUpload.visible()
                    mDatabind.ivProduct.gone()
                    mDatabind.lavDownload.gone()
                }
                mDatabind.btnUpgradeStatus.text = getString(R.string.upgrading)
                // The button is disabled for the whole transfer, so no new check or download can
                // begin until the upgrade ends.
                mDatabind.btnUpgradeStatus.isEnabled = false
            }
            is UpgradeState.Upgrading -> {
                mViewModel.statusStr.set(getString(R.string.upgrade_progress, upgradeState.progress))
            }
            is UpgradeState.Success -> {
                isUpgrading = false
                // Marking success keeps onOnlineChange from sending the user home when the earbuds
                // reboot and disconnect.
                isUpgradeSuccess = true
                showSuccessDialog()
                mViewModel.statusStr.set(getString(R.string.upgrade_success))
            }
            is UpgradeState.Fail -> {
                isUpgrading = false
                // Only the upgrade flag is cleared; the downloaded file stays in use, so a retry
                // does not download it again.
                showFailDialog()
                mViewModel.statusStr.set(getString(R.string.upgrade_fail))
            }
            is UpgradeState.None -> {
            }
        }
    }

    private fun onInBox(inBoxState: SwitchState) {
        val now = System.currentTimeMillis()
        // Only a reply within one second of the in-box check request counts
        if (isCheckBox && (now - lastCheckTime <= 1000)) {
            isCheckBox = false
            // A positive in-box reply moves on to the network checks and the download; a negative
            // one shows the same hint as the battery check.
            if (inBoxState.boolean) {
                downloadAndUpdate()
            } else {
                showMsg(getString(R.string.upgrade_hint_2))
            }
        }
    }

    private fun onDownloaded(success: Boolean) {
        if (success) {
            // Only a successful download moves on to the OTA step.
            startOta()
        }
    }

    private fun startOta() {
        val path = mViewModel.filePath
        mlog("filePath: $path")
        // This call has an argument, so it resolves to the imported startOta extension rather than
        // this no-argument method; the bean's MD5 goes with the file path.
        startOta(OtaBean(path, mEarbudsVersionBean!!.fileMd5))
    }

    private fun onDownloadState(downloadState: State) {
        if (downloadState is State.Downloading) {
            // Downloading also counts as upgrading, so a back press during the download shows the
            // exit notice.
            isUpgrading = true
            if (mDatabind.lavDownload.isGone) {
                mDatabind.lavDownload.visible()
                mDatabind.lavUpload.gone()
                mDatabind.ivProduct.gone()
            }
            // The percentage is truncated, so 45.8 percent shows as 45.
            mViewModel.statusStr.set(getString(R.string.download_progress, downloadState.progress.percent().toInt()))
            // While downloading, the button label becomes cancel, matching the cancel branch in
            // ProxyClick.
            mDatabind.btnUpgradeStatus.text = getString(R.string.cancel)
        } else if (downloadState is State.Succeed) {
            mlog("download State.Succeed")
            onDownloaded(true)
        } else if (downloadState is State.Stopped) {
            isUpgrading = false
            // A stopped download restores the start label but leaves the last progress text as it
            // was.
            mDatabind.btnUpgradeStatus.text = getString(R.string.one_click_update)
        } else if (downloadState is State.Failed) {
            isUpgrading = false
            mViewModel.statusStr.set(getString(R.string.download_fail))
            mDatabind.btnUpgradeStatus.text = getString(R.string.one_click_update)
        } else if (downloadState is State.Waiting) {

        } else if (downloadState is State.None) {

        }
    }

    private fun showFailDialog() {
        // The dialog cannot be dismissed by back or outside taps, so the user must choose between
        // retrying and leaving.
        requireContext().let { ctx ->
            CommonNoticeDialog.Builder(ctx)
                .setTitle(getString(R.string.upgrade_fail))
                .setContent(getString(R.string.upgrade_fail_hint))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setConfirmText(getString(R.string.retry))
                .setActionListener(object : CommonNoticeDialog.ActionListener {
                    override fun onCancel(dialog: BaseDialog?) {
                        super.onCancel(dialog)
                        dialog?.dismiss()
                        safeNav {
                            nav().navigateUp()
                        }
                    }

                    override fun onConfirm(dialog: BaseDialog?) {
                        super.onConfirm(dialog)
                        dialog?.dismiss()
                        // Retry re-sends the already downloaded file to the earbuds.
                        startOta()
                    }
                }).show()
        }
    }

    private fun showSuccessDialog() {
        requireContext().let { ctx ->
            OnlyConfirmDialog.Builder(ctx)
                .setTitle(getString(R.string.upgrade_success))
                .setContent(getString(R.string.upgrade_success_hint))
                .setConfirm(getString(R.string.confirm))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setActionListener(object : OnlyConfirmDialog.ActioinListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        super.onConfirm(dialog)
                        dialog?.dismiss()
                        // Confirming the success dialog is the only way out of it, and it closes
                        // this screen.
                        safeNav {
                            nav().navigateUp()
                        }
                    }
                }).show()
        }
    }

    private fun showUpgradeNoticeDialog() {
        requireContext().let { ctx ->
            OnlyConfirmDialog.Builder(ctx)
                .setTitle(getString(R.string.operate_hint_title))
                .setContent(getString(R.string.upgrade_exit_hint))
                .setActionListener(object : OnlyConfirmDialog.ActioinListener {
                    // The notice only closes itself, so the user stays on the screen while the
                    // upgrade continues.
                    override fun onConfirm(dialog: BaseDialog?) {
                        super.onConfirm(dialog)
                        dialog?.dismiss()
                    }
                })
                .show()
        }
    }

    private fun downloadAndUpdate() {
        requireContext().let { ctx ->
            when {
                // Checked in order: with no network only a message is shown, and on a non-Wi-Fi
                // network the user must confirm before the download starts.
                !RxNetTool.isNetworkAvailable(ctx) -> {
                    showMsg(getString(R.string.network_error))
                }
                !RxNetTool.isWifiConnected(ctx) -> {
                    CommonNoticeDialog.Builder(ctx)
                        .setTitle(getString(R.string.mobile_download_title))
                        .setContent(getString(R.string.mobile_download_hint))
                        .setActionListener(object : CommonNoticeDialog.ActionListener {
                            override fun onCancel(dialog: BaseDialog?) {
                                super.onCancel(dialog)
                                dialog?.dismiss()
                            }

                            override fun onConfirm(dialog: BaseDialog?) {
                                super.onConfirm(dialog)
                                // The download starts only when the user confirms; cancel just
                                // closes the dialog.
                                mViewModel.startDownload(mEarbudsVersionBean!!)
                                dialog?.dismiss()
                            }

                        }).show()
                }
                else -> {
                    mViewModel.startDownload(mEarbudsVersionBean!!)
                }
            }
        }
    }

    /**
     * Holds the data-binding click handlers; the layout calls downloadAndInstall from the main
     * button.
     */
    inner class ProxyClick {
        fun downloadAndInstall() {
            // The tap only acts while hasDownload is false; when it is true, nothing happens.
            if (!mViewModel.hasDownload.value!!) {
                // While downloading, the button reads "cancel", so this tap stops the download
                // rather than starting a new check, whether the earbuds are online or not.
                if (mViewModel.isDownloading()) {
                    mViewModel.cancelDownload()
                    return
                }
                if (!CurrentDeviceManager.isOnline()) {
                    showMsg(getString(R.string.upgrade_hint))
                    return
                }
                // Both earbuds and the case must report as on before the upgrade can proceed.
                if (!CurrentDeviceManager.batteryState.isRightOn ||
                    !CurrentDeviceManager.batteryState.isLeftOn ||
                    !CurrentDeviceManager.batteryState.isBoxOn) {
                    showMsg(getString(R.string.upgrade_hint_2))
                    return
                }
                mlog("${CurrentDeviceManager.batteryState.boxCap}${CurrentDeviceManager.batteryState.isBoxOn}")
                if (!CurrentDeviceManager.batteryState.isUpgradeAvailable) {
                    showMsg(getString(R.string.upgrade_hint_1))
                    return
                }
                val now = System.currentTimeMillis()
                // Taps less than a second after the last query are ignored: a query at 4500 ms and
                // a tap at 5000 ms gives 500, so no second query is sent.
                if (now - lastCheckTime < 1000) {
                    return
                }
                checkInBox()
                isCheckBox = true
                // The time is recorded after the query is sent, and onInBox measures its
                // one-second window from this point.
                lastCheckTime = System.currentTimeMillis()
            }
        }
    }
}
