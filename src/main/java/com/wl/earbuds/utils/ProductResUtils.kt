/*
 * Turns a device's Bluetooth name into a product type code and maps that code to image resources
 * and ANC timing values. getProductTypeFromBluetoothName runs first, and the code it returns is
 * then passed to the image and delay lookups. For a code they do not list, the image lookups fall
 * back to the T6 image and the timing lookups fall back to the larger values, so no lookup fails
 * on unknown input.
 */
package com.wl.earbuds.utils

import com.wl.resource.R

/**
 * Matching is exact and case-sensitive. For example, "UGREEN HiTune H5" gives "2", while any other
 * name, including the T6 name or a differently cased H5 name, gives "1".
 */
fun getProductTypeFromBluetoothName(name: String): String {
    return when (name) {
        Constants.HEADSET_UGREEN_H5 -> Constants.PRODUCT_TYPE_H5

        Constants.HEADSET_UGREEN_MAX_LITE -> Constants.PRODUCT_TYPE_MAX5

        else -> Constants.PRODUCT_TYPE_T6
    }
}

/**
 * 获取产品图片资源
 */
fun getProductImgRes(productType: String): Int {
    return when (productType) {
        Constants.PRODUCT_TYPE_T6 -> R.mipmap.img_t6_product

        Constants.PRODUCT_TYPE_H5 -> R.mipmap.img_h6_product

        Constants.PRODUCT_TYPE_MAX5 -> R.mipmap.img_max_lite_product
        else -> R.mipmap.img_t6_product
    }
}

fun getProductInboxRes(productType: String): Int {
    return when (productType) {
        Constants.PRODUCT_TYPE_T6 -> R.mipmap.img_t6_product_inbox

        Constants.PRODUCT_TYPE_H5 -> R.mipmap.img_h6_product_inbox

        // The Max5 inbox image reuses the plain Max5 product image.
        Constants.PRODUCT_TYPE_MAX5 -> R.mipmap.img_max_lite_product
        else -> R.mipmap.img_t6_product_inbox
    }
}

fun getProductImgSmallRes(productType: String): Int {
    return when (productType) {
        Constants.PRODUCT_TYPE_T6 -> R.mipmap.img_t6_product_small

        Constants.PRODUCT_TYPE_H5 -> R.mipmap.img_h6_product_small

        Constants.PRODUCT_TYPE_MAX5 -> R.mipmap.img_max_lite_product_small
        else -> R.mipmap.img_t6_product_small
    }
}

/**
 * 获取操作耳机的左耳图片
 */
fun getOperateEarbudsLeftRes(productType: String): Int {
    // Only T6 and H5 have their own images here. The Max5 type falls through to the T6 image, as
    // it also does in the three other left and right lookups below.
    return when (productType) {
        Constants.PRODUCT_TYPE_T6 -> R.mipmap.img_t6_operate_earbuds_left
        Constants.PRODUCT_TYPE_H5 -> R.mipmap.img_h6_operate_earbuds_left
        else -> R.mipmap.img_t6_operate_earbuds_left
    }
}

/**
 * 获取操作耳机的右耳图片
 */
fun getOperateEarbudsRightRes(productType: String): Int {
    return when (productType) {
        Constants.PRODUCT_TYPE_T6 -> R.mipmap.img_t6_operate_earbuds_right
        Constants.PRODUCT_TYPE_H5 -> R.mipmap.img_h6_operate_earbuds_right
        else -> R.mipmap.img_t6_operate_earbuds_right
    }
}

/**
 * 寻回耳机的左耳图片
 */
fun getFindEarbudsLeftRes(productType: String): Int {
    return when (productType) {
        Constants.PRODUCT_TYPE_T6 -> R.mipmap.img_t6_find_earbuds_left
        Constants.PRODUCT_TYPE_H5 -> R.mipmap.img_h6_find_earbuds_left
        else -> R.mipmap.img_t6_find_earbuds_left
    }
}

/**
 * 寻回耳机的右耳图片
 */
fun getFindEarbudsRightRes(productType: String): Int {
    return when (productType) {
        Constants.PRODUCT_TYPE_T6 -> R.mipmap.img_t6_find_earbuds_right
        Constants.PRODUCT_TYPE_H5 -> R.mipmap.img_h6_find_earbuds_right
        else -> R.mipmap.img_t6_find_earbuds_right
    }
}

/**
 * anc延时时间
 */
fun getAncDelay(productType: String): Long {
    return when (productType) {
        // T6 and H5 share the common delay of 500; Max5 and any unknown code get 3500.
        Constants.PRODUCT_TYPE_T6, Constants.PRODUCT_TYPE_H5 -> Constants.ANC_DELAY_COMMON
        else -> Constants.ANC_DELAY_MAX
    }
}

/**
 * anc检测延时时间
 */
fun getAncCheckDelay(productType: String): Long {
    return when (productType) {
        // T6 and H5 get 1500; every other code, Max5 included, gets 3000.
        Constants.PRODUCT_TYPE_T6, Constants.PRODUCT_TYPE_H5 -> Constants.ANC_CHECK_COMMON
        else -> Constants.ANC_CHECK_MAX
    }
}
