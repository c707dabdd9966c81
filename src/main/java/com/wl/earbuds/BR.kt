/*
 * Each id names one variable for setVariable; viewModel and viewmodel are separate ids.
 */
package com.wl.earbuds

/**
 * Ids of the data-binding variables, as the committed DataBinderMapperImpl numbers them.
 */
object BR {
    const val _all = 0
    const val click = 1
    const val viewModel = 2
    const val viewmodel = 3
}
