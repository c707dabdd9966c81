/*
 * A menu entry: a numeric id and its name.
 */
package com.wl.earbuds.data.model.entity

data class MenuBean(val id: Int, val name: String)
