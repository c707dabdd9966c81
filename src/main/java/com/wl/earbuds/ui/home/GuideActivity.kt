/*
 * Lays out the guide pictures in a horizontal RecyclerView that settles on one page at a time.
 * ItemAdapter binds each item by handing its ImageView and URL to loadImage. The start button
 * records the finished guide in SettingsUtils and then replaces this screen with the device list.
 */
package com.wl.earbuds.ui.home

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.databinding.ActivityGuideBinding
import com.wl.earbuds.ui.adapter.ItemAdapter
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.mlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Shows the start pictures that the welcome screen fetched (extra [Constants.START_IMAGES]), one
 * page each; start finishes the guide and opens the device list.
 */
class GuideActivity : BaseActivity<BaseViewModel, ActivityGuideBinding>() {

    /**
     * Built on the first picture and reused for every later one, so all downloads share one
     * client.
     */
    private val mClient by lazy { OkHttpClient() }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        // With no extra the list is empty, and the guide shows no pages instead of failing.
        val images = intent.getStringArrayListExtra(Constants.START_IMAGES) ?: arrayListOf()
        mDatabind.viewpager.apply {
            layoutManager = LinearLayoutManager(this@GuideActivity, LinearLayoutManager.HORIZONTAL, false)
            // PagerSnapHelper settles each fling on a single item, which makes the list behave
            // like a pager.
            PagerSnapHelper().attachToRecyclerView(this)
            adapter = ItemAdapter(R.layout.item_guide, images, { view, url -> loadImage(view as ImageView, url) })
        }
    }

    /**
     * Downloads [url] off the main thread and shows it; a picture that cannot be had leaves its
     * page empty.
     */
    private fun loadImage(imageView: ImageView, url: String) {
        // lifecycleScope is cancelled when this activity is destroyed, so a picture that arrives
        // after that is not set on the view.
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                runCatching {
                    // use closes the response in every case. A missing body or bytes that do not
                    // decode give null, and any exception is logged and also becomes null.
                    mClient.newCall(Request.Builder().url(url).build()).execute().use {
                        it.body?.bytes()?.let { bytes -> BitmapFactory.decodeByteArray(bytes, 0, bytes.size) }
                    }
                }.onFailure { mlog("guide picture $url: $it") }.getOrNull()
            }
            // This runs back on the main thread, where the view may be changed.
            bitmap?.let { imageView.setImageBitmap(it) }
        }
    }

    inner class ProxyClick {
        fun start() {
            SettingsUtils.isGuideFinish = true
            startActivity(Intent(this@GuideActivity, DeviceListActivity::class.java))
            // Finishing takes the guide off the back stack, so it does not sit behind the device
            // list.
            finish()
        }
    }
}
