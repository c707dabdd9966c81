/*
 * Names the eight taps; unlike GestureState's fields, it lists single first.
 */
package com.wl.earbuds.data.model.eumn

// 手势操作: which tap of which earbud
enum class Operation {
    LEFT_SINGLE,
    LEFT_DOUBLE,
    LEFT_TRIPLE,
    LEFT_LONG,
    RIGHT_SINGLE,
    RIGHT_DOUBLE,
    RIGHT_TRIPLE,
    RIGHT_LONG
}
