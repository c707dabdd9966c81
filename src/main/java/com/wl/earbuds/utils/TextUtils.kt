/*
 * Turns earbud setting values into localized display strings from the shared resource module: ANC
 * level, equalizer preset and an on/off flag. Equalizer labels depend on product type. Two product
 * types use an eight-preset table and every other type uses a three-preset table. Each table falls
 * back to its classic label for values it does not map. These functions keep no state and only
 * read string resources through the given context.
 */
package com.wl.earbuds.utils

import android.content.Context
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.resource.R

/**
 * There is no else branch, so this when must cover every AncLevel value, and adding a level means
 * adding a branch here.
 */
fun getAncText(context: Context, anc: AncLevel): String {
    return when (anc) {
        AncLevel.ANC_DEEP -> {
            context.getString(R.string.anc_deep)
        }

        AncLevel.ANC_MEDIUM -> {
            context.getString(R.string.anc_medium)
        }

        AncLevel.ANC_LIGHT -> {
            context.getString(R.string.anc_light)
        }
    }
}

/**
 * Type is matched by exact string equality. Any other string, including a different case, selects
 * the V1 table, so Equalizer.FIVE then shows the classic label.
 */
fun getEqualizerTextWithType(context: Context, equalizer: Equalizer, type: String): String {
    return if (type == Constants.PRODUCT_TYPE_H5 || type == Constants.PRODUCT_TYPE_MAX5) {
        getEqualizerTextV2(context, equalizer)
    } else {
        getEqualizerTextV1(context, equalizer)
    }
}

/**
 * THREE and above reach else here and display the classic label.
 */
fun getEqualizerTextV1(context: Context, equalizer: Equalizer): String {
    return when (equalizer) {
        Equalizer.ZERO -> {
            context.getString(R.string.equalizer_classic)
        }

        Equalizer.ONE -> {
            context.getString(R.string.equalizer_bass)
        }

        Equalizer.TWO -> {
            context.getString(R.string.equalizer_vocal)
        }

        else -> {
            context.getString(R.string.equalizer_classic)
        }
    }
}

/**
 * Values ZERO through SEVEN each get their own label, and any other value falls back to classic.
 */
fun getEqualizerTextV2(context: Context, equalizer: Equalizer): String {
    return when (equalizer) {
        Equalizer.ZERO -> {
            context.getString(R.string.equalizer_classic_v2)
        }

        Equalizer.ONE -> {
            context.getString(R.string.equalizer_jazz_v2)
        }

        Equalizer.TWO -> {
            context.getString(R.string.equalizer_electronica_v2)
        }

        Equalizer.THREE -> {
            context.getString(R.string.equalizer_pop_v2)
        }

        Equalizer.FOUR -> {
            context.getString(R.string.equalizer_classical_v2)
        }

        Equalizer.FIVE -> {
            context.getString(R.string.equalizer_rock_v2)
        }

        Equalizer.SIX -> {
            context.getString(R.string.equalizer_bass_v2)
        }

        Equalizer.SEVEN -> {
            context.getString(R.string.equalizer_treble_v2)
        }

        else -> {
            context.getString(R.string.equalizer_classic_v2)
        }
    }
}

/**
 * Returns the generic on and off strings, not wording specific to any mode.
 */
fun getGameModeText(context: Context, isOpen: Boolean): String {
    return if (isOpen) {
        context.getString(R.string.mode_on)
    } else {
        context.getString(R.string.mode_off)
    }
}
