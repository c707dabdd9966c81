package com.wl.earbuds.data.model.entity

/**
 * A product: its Bluetooth name, its type id ("1", "2", "3") and its feature switches.
 */
data class ProductModel(
    val name: String,
    val deviceType: String,
    val productModelConfig: ProductModelConfig
)
