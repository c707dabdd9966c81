/*
 * Shows one firmware version's details, downloads its file through the view model, then pushes it
 * to the earbuds over OTA. The same status text, button and animations report both the download
 * phase and the upload phase. Three observers registered in createObserver (online state, upgrade
 * state and download state) share the isUpgrading and isUpgradeSuccess flags with the back-press
 * handler, and these flags decide whether leaving the page is allowed. The version bean must
 * arrive through setArguments before initView runs, because initContent and every later step read
 * it.
 */
package com.wl.earbuds.ui.upgrade

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.wanlang.base.BaseDialog
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.startOta
import com.wl.earbuds.bluetooth.ota.UpgradeState
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.databinding.FragmentEarbudsMaxLiteUpgradeBinding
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

/**
 * MAX LITE 机种升级页面
 */
class MaxLiteUpgradeFragment :
    BaseFragment<EarbudsUpgradeViewModel, FragmentEarbudsMaxLiteUpgradeBinding>() {

    /**
     * Filled from the arguments; initContent leaves the page when it is null, so the later !!
     * reads assume it was set.
     */
    private var mEarbudsVersionBean: EarbudsVersionBean? = null
    /**
     * Set true by a running download or by OTA Start, and false on Stopped, Failed, Fail and
     * Success; the back handler and onOnlineChange read it.
     */
    private var isUpgrading = false
    /**
     * Once true, a later disconnect no longer sends the page home, so the success dialog's own
     * navigation decides where to go.
     */
    private var isUpgradeSuccess = false
    /**
     * Time in milliseconds of the last accepted download start, used for the one-second debounce
     * in ProxyClick.
     */
    private var lastCheckTime = 0L

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Reads the bean stored under Constants.EARBUDS_VERSION.
        mEarbudsVersionBean = args?.get(Constants.EARBUDS_VERSION) as EarbudsVersionBean
    }


    /**
     * Binds the click proxy and view model, fills the screen from the bean, and installs the
     * back-press rule.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel

        initTitle()
        initContent()
        initProductRes()

        // The callback is tied to viewLifecycleOwner, so it is removed with the view, and it is
        // enabled from the start, so it intercepts every back press.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Leaving is blocked only when the earbuds are online and a transfer is
                    // running; if the earbuds are offline during an upgrade, the page simply
                    // navigates up.
                    if (CurrentDeviceManager.isOnline() && isUpgrading) {
                        showUpgradeNoticeDialog()
                    } else {
                        nav().navigateUp()
                    }
                }
            })

    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.hardwire_upgrade)) {
            // The close button goes through the activity's back path, so the dispatcher callback
            // above applies the same rule.
            activity?.onBackPressed()
        }
    }

    private fun initContent() {
        // Without a bean nothing can be shown or downloaded; the return keeps the !! reads below
        // from running.
        if (mEarbudsVersionBean == null) {
            safeNav {
                nav().navigateUp()
            }
            return
        }

        mViewModel.versionStr.set(mEarbudsVersionBean!!.versionName)
        // The date is shown with its hyphens removed, for example "12-34" becomes "1234".
        mViewModel.dateStr.set(
            getString(
                R.string.version_date,
                mEarbudsVersionBean!!.dateStr.replace("-", "")
            )
        )
        mViewModel.sizeStr.set(
            getString(R.string.file_size, mEarbudsVersionBean!!.fileSize)
        )
        mViewModel.descStr.set(mEarbudsVersionBean!!.content)
    }

    private fun initProductRes() {
        mDatabind.ivProduct.setImageResource(getProductInboxRes(CurrentDeviceManager.ugDevice!!.type))
    }

    override fun createObserver() {
        super.createObserver()

        // Each of these three streams updates the shared flags and the UI; they are registered
        // against the view lifecycle.
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, this::onOnlineChange)
        CurrentDeviceManager.observeUpgradeState(viewLifecycleOwner, this::onUpgrade)
        mViewModel.downloadState.observe(viewLifecycleOwner, this::onDownloadState)
    }

    /**
     * 监听耳机连接状态
     */
    private fun onOnlineChange(isOnline: Boolean) {
        mlog("onOnlineChange: $isOnline")
        // The user is sent home only when the earbuds went offline, no transfer is running, and no
        // upgrade has succeeded.
        if (isOnline || isUpgrading || isUpgradeSuccess) {
            return
        }

        safeNav {
            nav().navigate(com.wl.earbuds.R.id.action_maxLiteUpgrade_to_home)
        }
    }


    /**
     * 升级状态监听
     */
    private fun onUpgrade(upgradeState: UpgradeState) {
        when (upgradeState) {
            is UpgradeState.None -> Unit

            is UpgradeState.Start -> {
                isUpgrading = true
                mDatabind.lavUpload.run {
                    // The visibility check means only the first Start swaps the product image and
                    // download animation for the upload animation; repeated Start events leave the
                    // views as they are.
                    if (visibility == View.GONE) {
                        // 展示上传动画,隐藏产品图片和下载动画
                        visible()
                        mDatabind.ivProduct.gone()
                        mDatabind.lavDownload.gone()
                    }
                }

                mDatabind.btnUpgradeStatus.run {
                    text = getString(R.string.upgrading)
                    // The button is disabled during OTA, so downloadAndInstall cannot be reached
                    // until the page changes.
                    isEnabled = false
                }
            }

            is UpgradeState.Upgrading -> {
                mViewModel.statusStr.set(
                    getString(
                        R.string.upgrade_progress,
                        upgradeState.progress
                    )
                )
            }

            is UpgradeState.Fail -> {
                // The button stays disabled and labelled as upgrading here; a retry only goes
                // through the fail dialog.
                isUpgrading = false
                showFailDialog()
                mViewModel.statusStr.set(getString(R.string.upgrade_fail))
            }

            is UpgradeState.Success -> {
                isUpgrading = false
                isUpgradeSuccess = true
                showSuccessDialog()
                mViewModel.statusStr.set(getString(R.string.upgrade_success))
            }
        }
    }


    /**
     * 文件下载监听
     */
    fun onDownloadState(downloadState: State) {
        when (downloadState) {
            is State.None -> Unit

            is State.Waiting -> Unit

            is State.Downloading -> {
                // A download counts as upgrading, so pressing back or going offline during a
                // download behaves as it does during OTA.
                isUpgrading = true
                mDatabind.lavDownload.run {
                    if (visibility == View.GONE) {
                        // 展示下载动画,隐藏上传动画和产品图片
                        visible()
                        mDatabind.lavUpload.gone()
                        mDatabind.ivProduct.gone()
                    }
                }

                mViewModel.statusStr.set(
                    getString(
                        R.string.download_progress,
                        downloadState.progress.percent().toInt()
                    )
                )
                // The button now cancels; ProxyClick sees isDownloading and calls cancelDownload.
                mDatabind.btnUpgradeStatus.text = getString(R.string.cancel)
            }

            is State.Stopped -> {
                // Only the flag and the label revert; the download animation stays visible.
                isUpgrading = false
                mDatabind.btnUpgradeStatus.text = getString(R.string.one_click_update)
            }

            is State.Succeed -> {
                mlog("download State.Succeed")
                // isUpgrading stays true from the download into OTA, so there is no gap in which
                // back or going offline is allowed.
                onDownloaded(true)
            }

            is State.Failed -> {
                isUpgrading = false
                mViewModel.statusStr.set(getString(R.string.download_fail))
                mDatabind.btnUpgradeStatus.text = getString(R.string.one_click_update)
            }
        }
    }

    private fun onDownloaded(isDownloaded: Boolean) {
        if (isDownloaded) {
            // 下载成功后应该做的事
            startOta()
        }
    }

    /**
     * 升级失败弹窗
     */
    private fun showFailDialog() {
        // The dialog cannot be dismissed by tapping outside it. Cancel leaves the page, and Retry
        // restarts OTA with the file already downloaded, without downloading it again.
        CommonNoticeDialog.Builder(requireContext())
            .setTitle(getString(R.string.upgrade_fail))
            .setContent(getString(R.string.upgrade_fail_hint_v2))
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setConfirmText(getString(R.string.retry))
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                    dialog?.dismiss()
                    safeNav { nav().navigateUp() }
                }

                override fun onConfirm(dialog: BaseDialog?) {
                    super.onConfirm(dialog)
                    dialog?.dismiss()
                    startOta()
                }
            })
            .show()
    }

    /**
     * 升级成功弹窗
     */
    private fun showSuccessDialog() {
        // After success, confirming goes home, which replaces the offline redirect suppressed by
        // isUpgradeSuccess.
        OnlyConfirmDialog.Builder(requireContext())
            .setTitle(getString(R.string.upgrade_success))
            .setContent(getString(R.string.upgrade_success_hint_v2))
            .setConfirm(getString(R.string.confirm))
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setActionListener(object : OnlyConfirmDialog.ActioinListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    super.onConfirm(dialog)
                    dialog?.dismiss()

                    safeNav {
                        nav().navigate(com.wl.earbuds.R.id.action_maxLiteUpgrade_to_home)
                    }
                }
            })
            .show()
    }

    /**
     * 升级温馨提示的弹窗
     */
    private fun showUpgradeNoticeDialog() {
        // This dialog only informs the user; dismissing it keeps the page open, so the transfer
        // continues.
        OnlyConfirmDialog.Builder(requireContext())
            .setTitle(getString(R.string.operate_hint_title))
            .setContent(getString(R.string.upgrade_exit_hint))
            .setActionListener(object : OnlyConfirmDialog.ActioinListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    dialog?.dismiss()
                }
            })
            .show()
    }


    inner class ProxyClick {
        /**
         * The checks run in a fixed order: already downloaded, then connection, then battery, then
         * cancel or start.
         */
        fun downloadAndInstall() {
            // When hasDownload is true the press does nothing; the value is read with !!, so it
            // must already be set.
            if (mViewModel.hasDownload.value!!) {
                return
            }

            // 连接异常不允许升级
            if (!mViewModel.isDownloading() && !CurrentDeviceManager.isOnline()) {
                showMsg(getString(R.string.upgrade_hint))
                return
            }

            // 判断电量是否允许升级
            if (!mViewModel.isDownloading() && !CurrentDeviceManager.batteryState.isLeftUpgradeAvailable) {
                showMsg(getString(R.string.upgrade_hint_1_v2))
                return
            }

            // While downloading, the same button cancels, and the online and battery checks above
            // let it through.
            if (mViewModel.isDownloading()) {
                // 下载中 取消下载
                mViewModel.cancelDownload()
            } else {
                // 开始下载
                if (System.currentTimeMillis() - lastCheckTime < 1000) {
                    return
                }
                lastCheckTime = System.currentTimeMillis()

                // 下载
                downloadAndUpdate()
            }
        }
    }


    private fun downloadAndUpdate() {
        // With no network the download is never attempted and the user sees a message.
        if (!RxNetTool.isNetworkAvailable(requireContext())) {
            showMsg(getString(R.string.network_error))
            return
        }

        // 用流量提醒
        if (!RxNetTool.isWifiConnected(requireContext())) {
            CommonNoticeDialog.Builder(requireContext())
                .setTitle(getString(R.string.mobile_download_title))
                .setContent(getString(R.string.mobile_download_hint))
                .setActionListener(object : CommonNoticeDialog.ActionListener {
                    override fun onCancel(dialog: BaseDialog?) {
                        super.onCancel(dialog)
                        dialog?.dismiss()
                    }

                    override fun onConfirm(dialog: BaseDialog?) {
                        super.onConfirm(dialog)
                        mViewModel.startDownload(mEarbudsVersionBean!!)
                        dialog?.dismiss()
                    }
                })
                .show()
        } else {
            mViewModel.startDownload(mEarbudsVersionBean!!)
        }
    }

    private fun startOta() {
        // The path comes from the view model's download, and the MD5 comes from the version bean;
        // both are packed into OtaBean.
        val filePath = mViewModel.filePath
        mlog("filePath: $filePath")
        // This call takes an argument, so it resolves to the imported startOta, not to this
        // parameterless private method.
        startOta(OtaBean(filePath, mEarbudsVersionBean!!.fileMd5))
    }

    companion object {
        /**
         * The instance carries no arguments, so the version bean must be supplied through
         * setArguments before the view is created.
         */
        fun newInstance(): MaxLiteUpgradeFragment {
            return MaxLiteUpgradeFragment()
        }
    }
}
