/*
 * Holds an AncLevel together with its title and hint text.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.AncLevel

data class AncBean(val title: String, val hint: String, val level: AncLevel)
