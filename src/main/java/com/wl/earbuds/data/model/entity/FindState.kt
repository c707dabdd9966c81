/*
 * Ringing state of one earbud; Find carries both the side and on/off.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Find

data class FindState(val find: Find)
