/*
 * Holds app-wide constants in the companion object of an interface, so callers read them as
 * Constants.NAME: string keys, agreement type codes, exact Bluetooth device names, product type
 * codes, dialog menu indices and ANC timing values.
 */
package com.wl.earbuds.utils

interface Constants {

    companion object {
        const val EXIT = "exit"

        const val START_IMAGES = "start_images"

        const val PROTOCOL_TYPE = "protocol_type"
        const val PROTOCOL_PRIVACY = 1
        const val PROTOCOL_USER = 2
        const val USER_MANUAL = 3

        //公共参数
        const val EARBUDS_VERSION = "earbuds_version"
        const val DEVICE_ID = "DEVICE_ID"

        //蓝牙名称
        const val HEADSET_UGREEN_T6 = "UGREEN HiTune T6"
        /**
         * Names are compared for exact equality in getProductTypeFromBluetoothName; the T6 name is
         * not checked there, because any unmatched name already falls back to the T6 type.
         */
        const val HEADSET_UGREEN_MAX_LITE = "UGREEN HiTune Max5"
        const val HEADSET_UGREEN_H5 = "UGREEN HiTune H5"

        //通知
        const val NOTIFICATION_CHANNEL_ID = "green"

        //开启蓝牙
        const val ACTION_ENABLE_CODE = 1000

        //dialog菜单
        const val MENU_DEVICE_SETTINGS = 0
        const val MENU_ADD_DEVICE = 1
        const val MENU_DISCONNECT = 2
        const val MENU_DELETE_DEVICE = 3
        const val MENU_MANUAL = 4

        //蓝牙类型
        const val PRODUCT_TYPE_T6 = "1"
        const val PRODUCT_TYPE_H5 = "2"
        const val PRODUCT_TYPE_MAX5 = "3"

        //anc延时时间-setting
        const val ANC_DELAY_COMMON = 500L
        /**
         * Evaluates to 3500 and is used by getAncDelay for every type other than T6 or H5.
         */
        const val ANC_DELAY_MAX = 2500L + 1000L

        //anc检测时间-setting
        const val ANC_CHECK_MAX = 2000L + 1000L
        /**
         * Evaluates to 1500, while ANC_CHECK_MAX evaluates to 3000.
         */
        const val ANC_CHECK_COMMON = 1000L + 500L
    }
}
