/*
 * Builds the fixed option lists and display strings that the earbuds screens show: products, app
 * languages, equalizer presets, gesture slots and the commands each can take, menu entries, voice
 * prompts, ANC levels and codec names. Each generator returns a new MutableList and reads its
 * labels from the given Context at call time, so the text follows that Context's resources and
 * callers may change the list freely. The product type string is the main switch: the equalizer
 * and gesture-command dispatchers compare it against the Constants product types and pick a
 * per-model variant. No state is shared between calls, except that generateMenuData reads the
 * ConfigUtils flags each time it runs.
 */
package com.wl.earbuds.utils

import android.content.Context

import com.wl.earbuds.app.settings.ConfigUtils
import com.wl.earbuds.data.model.entity.AncBean
import com.wl.earbuds.data.model.entity.EqualizerBean
import com.wl.earbuds.data.model.entity.GestureBean
import com.wl.earbuds.data.model.entity.GestureCommandBean
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.LanguageBean
import com.wl.earbuds.data.model.entity.MenuBean
import com.wl.earbuds.data.model.entity.ProductModel
import com.wl.earbuds.data.model.entity.ProductModelConfig
import com.wl.earbuds.data.model.entity.VoiceBean
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.model.eumn.Codec
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.data.model.eumn.Voice
import com.wl.resource.R

/**
 * Builds the list of supported models, pairing a headset constant and a product type with a new
 * config object. The MaxLite entry uses PRODUCT_TYPE_MAX5, and that is the value the gesture
 * dispatchers below test for.
 */
fun generateProductData(): MutableList<ProductModel> {
    return mutableListOf(
        ProductModel(Constants.HEADSET_UGREEN_T6, Constants.PRODUCT_TYPE_T6, ProductModelConfig.T6ProductModelConfig()),
        ProductModel(Constants.HEADSET_UGREEN_H5, Constants.PRODUCT_TYPE_H5, ProductModelConfig.H5ProductModelConfig()),
        ProductModel(Constants.HEADSET_UGREEN_MAX_LITE, Constants.PRODUCT_TYPE_MAX5, ProductModelConfig.MaxLiteProductModelConfig())
    )
}

/**
 * Lists two app languages, each carrying a language type plus two strings: its name as written in
 * that language and its translated name.
 */
fun generateLanguageData(context: Context): MutableList<LanguageBean> {
    return mutableListOf(
        LanguageBean(
            LanguageUtils.LANGUAGE_TYPE_CHINESE,
            context.getString(R.string.language_sc_local),
            context.getString(R.string.language_sc_translate)
        ),
        LanguageBean(
            LanguageUtils.LANGUAGE_TYPE_ENGLISH,
            context.getString(R.string.language_en_local),
            context.getString(R.string.language_en_translate)
        )
    )
}

// type is the product model id used in generateProductData
fun generateEqualizerData(context: Context, type: String): MutableList<EqualizerBean> {
    // Matching uses plain string equality with no fallback error, so any type other than T6 or H5,
    // including MAX5 or an unknown value, gets the V3 list.
    return if (type == Constants.PRODUCT_TYPE_T6) {
        generateT6EqualizerData(context)
    } else if (type == Constants.PRODUCT_TYPE_H5) {
        generateEqualizerV2Data(context)
    } else {
        generateEqualizerV3Data(context)
    }
}

/**
 * Lists three presets with no icon argument, so EqualizerBean's default for that parameter
 * applies, unlike the V2 and V3 lists.
 */
fun generateT6EqualizerData(context: Context): MutableList<EqualizerBean> {
    return mutableListOf(
        EqualizerBean(Equalizer.ZERO, context.getString(R.string.equalizer_classic)),
        EqualizerBean(Equalizer.ONE, context.getString(R.string.equalizer_bass)),
        EqualizerBean(Equalizer.TWO, context.getString(R.string.equalizer_vocal))
    )
}

/**
 * Lists eight presets, Equalizer.ZERO through SEVEN in that order, each with a label and an icon
 * resource.
 */
fun generateEqualizerV2Data(context: Context): MutableList<EqualizerBean> {
    return mutableListOf(
        EqualizerBean(
            Equalizer.ZERO,
            context.getString(R.string.equalizer_classic_v2),
            R.mipmap.ic_h6_classic
        ),
        EqualizerBean(
            Equalizer.ONE,
            context.getString(R.string.equalizer_jazz_v2),
            R.mipmap.ic_h6_ballads
        ),
        EqualizerBean(
            Equalizer.TWO,
            context.getString(R.string.equalizer_electronica_v2),
            R.mipmap.ic_h6_electronica
        ),
        EqualizerBean(
            Equalizer.THREE,
            context.getString(R.string.equalizer_pop_v2),
            R.mipmap.ic_h6_pop
        ),
        EqualizerBean(
            Equalizer.FOUR,
            context.getString(R.string.equalizer_classical_v2),
            R.mipmap.ic_h6_classical
        ),
        EqualizerBean(
            Equalizer.FIVE,
            context.getString(R.string.equalizer_rock_v2),
            R.mipmap.ic_h6_rock
        ),
        EqualizerBean(
            Equalizer.SIX,
            context.getString(R.string.equalizer_bass_v2),
            R.mipmap.ic_h6_bass
        ),
        EqualizerBean(
            Equalizer.SEVEN,
            context.getString(R.string.equalizer_treble_v2),
            R.mipmap.ic_h6_treble
        )
    )
}

/**
 * Lists the same eight presets, labels and icons as generateEqualizerV2Data. The two lists are
 * built separately, so an edit to one does not carry over to the other.
 */
fun generateEqualizerV3Data(context: Context): MutableList<EqualizerBean> {
    return mutableListOf(
        EqualizerBean(
            Equalizer.ZERO,
            context.getString(R.string.equalizer_classic_v2),
            R.mipmap.ic_h6_classic
        ),
        EqualizerBean(
            Equalizer.ONE,
            context.getString(R.string.equalizer_jazz_v2),
            R.mipmap.ic_h6_ballads
        ),
        EqualizerBean(
            Equalizer.TWO,
            context.getString(R.string.equalizer_electronica_v2),
            R.mipmap.ic_h6_electronica
        ),
        EqualizerBean(
            Equalizer.THREE,
            context.getString(R.string.equalizer_pop_v2),
            R.mipmap.ic_h6_pop
        ),
        EqualizerBean(
            Equalizer.FOUR,
            context.getString(R.string.equalizer_classical_v2),
            R.mipmap.ic_h6_classical
        ),
        EqualizerBean(
            Equalizer.FIVE,
            context.getString(R.string.equalizer_rock_v2),
            R.mipmap.ic_h6_rock
        ),
        EqualizerBean(
            Equalizer.SIX,
            context.getString(R.string.equalizer_bass_v2),
            R.mipmap.ic_h6_bass
        ),
        EqualizerBean(
            Equalizer.SEVEN,
            context.getString(R.string.equalizer_treble_v2),
            R.mipmap.ic_h6_treble
        )
    )
}

/**
 * Builds one row per left-earbud gesture slot: single, double, triple and long press. Each row
 * holds the slot's label, the text of the command now set in gestureState, and the Operation that
 * tells the caller which slot a tap on the row refers to.
 */
fun generateLeftGestureData(
    context: Context,
    gestureState: GestureState
): MutableList<GestureBean> {
    return mutableListOf(
        GestureBean(
            context.getString(R.string.left_single_click),
            getGestureCommandText(context, gestureState.leftSingle),
            Operation.LEFT_SINGLE
        ),
        GestureBean(
            context.getString(R.string.left_double_click),
            getGestureCommandText(context, gestureState.leftDouble),
            Operation.LEFT_DOUBLE
        ),
        GestureBean(
            context.getString(R.string.left_triple_click),
            getGestureCommandText(context, gestureState.leftTriple),
            Operation.LEFT_TRIPLE
        ),
        GestureBean(
            context.getString(R.string.left_long_press),
            getGestureCommandText(context, gestureState.leftLong),
            Operation.LEFT_LONG
        )
    )
}

/**
 * Right-earbud counterpart of generateLeftGestureData: the same four slots, taking their values
 * from the right* fields of gestureState and tagged with RIGHT_* Operations.
 */
fun generateRightGestureData(
    context: Context,
    gestureState: GestureState
): MutableList<GestureBean> {
    return mutableListOf(
        GestureBean(
            context.getString(R.string.right_single_click),
            getGestureCommandText(context, gestureState.rightSingle),
            Operation.RIGHT_SINGLE
        ),
        GestureBean(
            context.getString(R.string.right_double_click),
            getGestureCommandText(context, gestureState.rightDouble),
            Operation.RIGHT_DOUBLE
        ),
        GestureBean(
            context.getString(R.string.right_triple_click),
            getGestureCommandText(context, gestureState.rightTriple),
            Operation.RIGHT_TRIPLE
        ),
        GestureBean(
            context.getString(R.string.right_long_press),
            getGestureCommandText(context, gestureState.rightLong),
            Operation.RIGHT_LONG
        )
    )
}

/**
 * Builds three rows only, with no triple click. They read the left* fields of gestureState and
 * carry LEFT_* Operations, so changing one of these rows targets the left slots. The command text
 * comes from the V2 mapping.
 */
fun generateAncGestureData(context: Context, gestureState: GestureState): MutableList<GestureBean> {
    return mutableListOf(
        GestureBean(
            context.getString(R.string.anc_single_click),
            getGestureCommandTextV2(context, gestureState.leftSingle),
            Operation.LEFT_SINGLE
        ),
        GestureBean(
            context.getString(R.string.anc_double_click),
            getGestureCommandTextV2(context, gestureState.leftDouble),
            Operation.LEFT_DOUBLE
        ),
        GestureBean(
            context.getString(R.string.anc_long_press),
            getGestureCommandTextV2(context, gestureState.leftLong),
            Operation.LEFT_LONG
        )
    )
}

/**
 * The when has no else branch, so a new Gesture value will not compile until it is mapped here and
 * in getGestureCommandTextV2.
 */
fun getGestureCommandText(context: Context, gesture: Gesture): String {
    return when (gesture) {
        Gesture.NONE -> context.getString(R.string.command_none)
        Gesture.PLAY_PAUSE -> context.getString(R.string.command_play)
        Gesture.VOLUME_UP -> context.getString(R.string.command_volume_up)
        Gesture.VOLUME_DOWN -> context.getString(R.string.command_volume_down)
        Gesture.NEXT -> context.getString(R.string.command_next)
        Gesture.PREVIOUS -> context.getString(R.string.command_previous)
        Gesture.VA -> context.getString(R.string.command_voice_assistant)
        Gesture.GAME_MODE -> context.getString(R.string.command_game_mode)
        Gesture.ANC -> context.getString(R.string.command_anc)
        Gesture.CALL -> context.getString(R.string.command_call)
    }
}

/**
 * Matches getGestureCommandText except that GAME_MODE uses the command_game_mode_v2 label. That is
 * the label the MaxLite command list shows, so rows and picker stay consistent.
 */
fun getGestureCommandTextV2(context: Context, gesture: Gesture): String {
    return when (gesture) {
        Gesture.NONE -> context.getString(R.string.command_none)
        Gesture.PLAY_PAUSE -> context.getString(R.string.command_play)
        Gesture.VOLUME_UP -> context.getString(R.string.command_volume_up)
        Gesture.VOLUME_DOWN -> context.getString(R.string.command_volume_down)
        Gesture.NEXT -> context.getString(R.string.command_next)
        Gesture.PREVIOUS -> context.getString(R.string.command_previous)
        Gesture.VA -> context.getString(R.string.command_voice_assistant)
        Gesture.GAME_MODE -> context.getString(R.string.command_game_mode_v2)
        Gesture.ANC -> context.getString(R.string.command_anc)
        Gesture.CALL -> context.getString(R.string.command_call)
    }
}

/**
 * Gives MAX5 its three-option list and every other type, including an unknown one, the V1
 * single-click list.
 */
fun generateSingleClickCommandDataWithType(
    context: Context,
    type: String
): MutableList<GestureCommandBean> {
    return if (type == Constants.PRODUCT_TYPE_MAX5) {
        generateMaxLiteClickCommandData(context)
    } else {
        generateSingleClickCommandDataV1(context)
    }
}

fun generateDoubleClickCommandDataWithType(
    context: Context,
    type: String
): MutableList<GestureCommandBean> {
    // Three-way choice: with PRODUCT_TYPE_H5 the result is the six-option V2 list, which has
    // volume up and down but no CALL. With PRODUCT_TYPE_T6 or any other type it is the five-option
    // V1 list ending in CALL.
    return if (type == Constants.PRODUCT_TYPE_MAX5) {
        generateMaxLiteClickCommandData(context)
    } else if (type == Constants.PRODUCT_TYPE_H5) {
        generateDoubleClickCommandDataV2(context)
    } else {
        generateDoubleClickCommandDataV1(context)
    }
}

fun generateTripleClickCommandDataWithType(
    context: Context,
    type: String
): MutableList<GestureCommandBean> {
    // Only MAX5 differs here. Every other type gets the V1 triple-click list.
    return if (type == Constants.PRODUCT_TYPE_MAX5) {
        generateMaxLiteClickCommandData(context)
    } else {
        generateTripleClickCommandDataV1(context)
    }
}

fun generateLongPressCommandDataWithType(
    context: Context,
    type: String
): MutableList<GestureCommandBean> {
    // Same branching as the double-click dispatcher: MAX5 gets the MaxLite list, H5 gets V2 (five
    // options), and anything else gets V1 (three options).
    return if (type == Constants.PRODUCT_TYPE_MAX5) {
        generateMaxLiteClickCommandData(context)
    } else if (type == Constants.PRODUCT_TYPE_H5) {
        generateLongPressCommandDataV2(context)
    } else {
        generateLongPressCommandDataV1(context)
    }
}

/**
 * Serves all four gesture kinds for MAX5, so those slots offer only none, ANC and game mode. An
 * edit here changes every MAX5 gesture picker at once.
 */
fun generateMaxLiteClickCommandData(context: Context): MutableList<GestureCommandBean> {
    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_anc), Gesture.ANC),
        GestureCommandBean(context.getString(R.string.command_game_mode_v2), Gesture.GAME_MODE)
    )
}

/**
 * Four choices for single click on non-MAX5 models: none, play/pause, volume up and volume down.
 */
fun generateSingleClickCommandDataV1(context: Context): MutableList<GestureCommandBean> {
    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_play), Gesture.PLAY_PAUSE),
        GestureCommandBean(context.getString(R.string.command_volume_up), Gesture.VOLUME_UP),
        GestureCommandBean(context.getString(R.string.command_volume_down), Gesture.VOLUME_DOWN)
    )
}

/**
 * The only command list that offers Gesture.CALL. It is used for double click on every type other
 * than MAX5 and H5.
 */
fun generateDoubleClickCommandDataV1(context: Context): MutableList<GestureCommandBean> {
    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_play), Gesture.PLAY_PAUSE),
        GestureCommandBean(context.getString(R.string.command_previous), Gesture.PREVIOUS),
        GestureCommandBean(context.getString(R.string.command_next), Gesture.NEXT),
        GestureCommandBean(context.getString(R.string.command_call), Gesture.CALL)
    )
}

/**
 * H5 double-click choices: V1 without CALL, adding volume up and volume down.
 */
fun generateDoubleClickCommandDataV2(context: Context): MutableList<GestureCommandBean> {
    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_play), Gesture.PLAY_PAUSE),
        GestureCommandBean(context.getString(R.string.command_previous), Gesture.PREVIOUS),
        GestureCommandBean(context.getString(R.string.command_next), Gesture.NEXT),
        GestureCommandBean(context.getString(R.string.command_volume_up), Gesture.VOLUME_UP),
        GestureCommandBean(context.getString(R.string.command_volume_down), Gesture.VOLUME_DOWN)
    )
}

/**
 * Uses the plain command_game_mode label, not the v2 one shown for MAX5.
 */
fun generateTripleClickCommandDataV1(context: Context): MutableList<GestureCommandBean> {
    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_voice_assistant), Gesture.VA),
        GestureCommandBean(context.getString(R.string.command_game_mode), Gesture.GAME_MODE)
    )
}

/**
 * Only the ANC entry passes a third argument, a hint string. The other entries rely on
 * GestureCommandBean's default for it.
 */
fun generateLongPressCommandDataV1(context: Context): MutableList<GestureCommandBean> {
    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_voice_assistant), Gesture.VA),
        GestureCommandBean(
            context.getString(R.string.command_anc),
            Gesture.ANC,
            context.getString(R.string.command_anc_hint)
        )
    )
}

/**
 * H5 long-press choices: none, voice assistant, game mode, previous and next. ANC is absent and no
 * entry carries a hint.
 */
fun generateLongPressCommandDataV2(context: Context): MutableList<GestureCommandBean> {
    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_voice_assistant), Gesture.VA),
        GestureCommandBean(context.getString(R.string.command_game_mode), Gesture.GAME_MODE),
        GestureCommandBean(context.getString(R.string.command_previous), Gesture.PREVIOUS),
        GestureCommandBean(context.getString(R.string.command_next), Gesture.NEXT)
    )
}

/**
 * The entries are added in a fixed order, and each one appears only when its ConfigUtils flag is
 * true at the moment of the call. If every flag is false the result is an empty list, so callers
 * must handle a menu with no items.
 */
fun generateMenuData(context: Context): MutableList<MenuBean> {
    val menuList = mutableListOf<MenuBean>()
    if (ConfigUtils.deviceSettingsEnable) {
        menuList.add(MenuBean(Constants.MENU_DEVICE_SETTINGS, context.getString(R.string.device_settings)))
    }
    if (ConfigUtils.addDeviceEnable) {
        menuList.add(MenuBean(Constants.MENU_ADD_DEVICE, context.getString(R.string.add_device)))
    }
    if (ConfigUtils.disconnectEnable) {
        menuList.add(MenuBean(Constants.MENU_DISCONNECT, context.getString(R.string.disconnect_device)))
    }
    if (ConfigUtils.deleteEnable) {
        menuList.add(MenuBean(Constants.MENU_DELETE_DEVICE, context.getString(R.string.delete_device)))
    }
    if (ConfigUtils.manualEnable) {
        menuList.add(MenuBean(Constants.MENU_MANUAL, context.getString(R.string.product_manuals)))
    }
    return menuList
}

/**
 * Three voice-prompt choices, in order: Chinese, English and ring, each mapped to its Voice value.
 */
fun generateVoiceData(context: Context): MutableList<VoiceBean> {
    return mutableListOf(
        VoiceBean(context.getString(R.string.voice_chinese), Voice.CHINESE),
        VoiceBean(context.getString(R.string.voice_english), Voice.ENGLISH),
        VoiceBean(context.getString(R.string.voice_ring), Voice.RING)
    )
}

/**
 * Three noise-cancelling levels, light through deep, each with a title, a hint string and its
 * AncLevel value.
 */
fun generateAncData(context: Context): MutableList<AncBean> {
    return mutableListOf(
        AncBean(context.getString(R.string.anc_light), context.getString(R.string.anc_light_hint), AncLevel.ANC_LIGHT),
        AncBean(context.getString(R.string.anc_medium), context.getString(R.string.anc_medium_hint), AncLevel.ANC_MEDIUM),
        AncBean(context.getString(R.string.anc_deep), context.getString(R.string.anc_deep_hint), AncLevel.ANC_DEEP)
    )
}

/**
 * Exhaustive when over Codec with no else branch: a new codec value will not compile until it gets
 * a label here.
 */
fun generateCodecText(context: Context, codec: Codec): String {
    return when (codec) {
        Codec.SBC -> context.getString(R.string.codec_sbc)
        Codec.AAC -> context.getString(R.string.codec_aac)
        Codec.LDAC -> context.getString(R.string.codec_ldac)
    }
}
