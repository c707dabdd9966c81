package com.wl.earbuds.bluetooth.ota.h5

import android.content.Context
import com.wl.earbuds.bluetooth.ota.OtaCallBack
import com.wl.earbuds.bluetooth.ota.OtaManager
import com.wl.earbuds.bluetooth.task.TaskManager

/**
 * The OTA manager of type "2" earbuds: the common transfer of [OtaManager]. The factory hands it a
 * context, which the common transfer does not need.
 */
class H5OtaManager(
    context: Context,
    otaCallBack: OtaCallBack,
    taskManager: TaskManager
) : OtaManager(otaCallBack, taskManager)
