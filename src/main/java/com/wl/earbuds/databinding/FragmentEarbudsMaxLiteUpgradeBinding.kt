/*
 * Binds the Max Lite upgrade page. Construction finds the toolbar, the product image, the download
 * and upload images and the status button. Setting click makes the button call downloadAndInstall,
 * and setting viewModel mirrors five of its strings (version, date, size, notes, status) into
 * texts found by id. Each text then follows its ObservableField, so the view model only has to set
 * the field.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R
import com.wl.earbuds.ui.upgrade.EarbudsUpgradeViewModel
import com.wl.earbuds.ui.upgrade.MaxLiteUpgradeFragment

/**
 * Binding of fragment_earbuds_max_lite_upgrade: the button runs the click's download, the texts show the view model's.
 */
abstract class FragmentEarbudsMaxLiteUpgradeBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val ivProduct: ImageView = root.findViewById(R.id.iv_product)
    val lavDownload: ImageView = root.findViewById(R.id.lav_download)
    val lavUpload: ImageView = root.findViewById(R.id.lav_upload)
    val btnUpgradeStatus: Button = root.findViewById(R.id.btn_upgrade_status)

    var click: MaxLiteUpgradeFragment.ProxyClick? = null
        set(value) {
            field = value
            btnUpgradeStatus.setOnClickListener { value?.downloadAndInstall() }
        }

    var viewModel: EarbudsUpgradeViewModel? = null
        set(value) {
            field = value
            // These five texts are not kept as fields; they are found on each set, and a null view
            // model leaves them as they were.
            root.findViewById<TextView>(R.id.tv_version).show(value?.versionStr)
            root.findViewById<TextView>(R.id.tv_version_data).show(value?.dateStr)
            root.findViewById<TextView>(R.id.tv_size).show(value?.sizeStr)
            root.findViewById<TextView>(R.id.tv_upgrade_desc_content).show(value?.descStr)
            root.findViewById<TextView>(R.id.tv_status).show(value?.statusStr)
        }
}

class FragmentEarbudsMaxLiteUpgradeBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentEarbudsMaxLiteUpgradeBinding(component, root)
