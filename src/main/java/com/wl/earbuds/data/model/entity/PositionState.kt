/*
 * Wraps a single integer position as a state value.
 */
package com.wl.earbuds.data.model.entity

data class PositionState(val position: Int)
