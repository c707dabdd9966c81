/*
 * The earbuds' prompt voice; Voice.CHINESE by default.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Voice

data class VoiceState(val voice: Voice = Voice.CHINESE)
