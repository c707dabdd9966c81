/*
 * Inflates layout_product into this frame once, at construction, and keeps its iv_product view so
 * that updateProductRes can swap the picture at any later time.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.wl.earbuds.R

/**
 * Shows the picture of the current product.
 */
class ProductCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val ivProduct: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_product, this)
        ivProduct = findViewById(R.id.iv_product)
    }

    /**
     * Sets the picture from a drawable resource id on the image view that init found.
     */
    fun updateProductRes(resId: Int) {
        ivProduct.setImageResource(resId)
    }
}
