/*
 * Builds the OTA upgrade manager that suits the connected headset. The Builder collects a name, a
 * callback, a task manager and a context, and its build copies them into a private factory
 * instance. That instance's build then returns an IOtaManager chosen by matching the name. All
 * setters must be called before build, because the values are read only at that point.
 */
package com.wl.earbuds.bluetooth.ota

import android.content.Context

import com.wl.earbuds.bluetooth.ota.h5.H5OtaManager
import com.wl.earbuds.bluetooth.ota.maxlite.MaxLiteOtaManager
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.utils.Constants

class OtaManagerFactory private constructor() {
    private var name = ""
    private var context: Context? = null
    private var otaCallBack: OtaCallBack? = null
    private var taskManager: TaskManager? = null

    /**
     * Copies the builder's values once. Each Builder.build makes a new factory, so these fields
     * never change after construction.
     */
    private constructor(builder: Builder) : this() {
        name = builder.getName()
        otaCallBack = builder.getOtaCallBack()
        context = builder.getContext()
        taskManager = builder.getTaskManager()
    }

    /**
     * Every branch dereferences otaCallBack and taskManager with !!, so building without
     * setOtaListener or setTaskManager throws NullPointerException here. The context is needed
     * only for the H5 branch.
     */
    fun build(): IOtaManager {
        // Pick the OTA implementation by the device name; unknown devices use the default one
        return when (name) {
            Constants.HEADSET_UGREEN_T6 -> {
                OtaManager(otaCallBack!!, taskManager!!)
            }
            Constants.HEADSET_UGREEN_MAX_LITE -> {
                MaxLiteOtaManager(otaCallBack!!, taskManager!!)
            }
            Constants.HEADSET_UGREEN_H5 -> {
                H5OtaManager(context!!, otaCallBack!!, taskManager!!)
            }
            else -> OtaManager(otaCallBack!!, taskManager!!)
        }
    }

    class Builder {
        private var name = ""
        private var otaCallBack: OtaCallBack? = null
        private var taskManager: TaskManager? = null
        private var context: Context? = null

        fun getName(): String{
            return name
        }

        fun getOtaCallBack(): OtaCallBack? {
            return otaCallBack
        }

        fun getTaskManager(): TaskManager? {
            return taskManager
        }

        fun getContext(): Context? {
            return context
        }

        fun setName(name: String): Builder {
            this.name = name
            return this
        }

        fun setOtaListener(otaCallBack: OtaCallBack): Builder {
            this.otaCallBack = otaCallBack
            return this
        }

        fun setTaskManager(taskManager: TaskManager): Builder {
            this.taskManager = taskManager
            return this
        }

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        /**
         * Each call creates a fresh factory and a new manager. Setters called afterwards do not
         * affect a manager that was already returned.
         */
        fun build(): IOtaManager {
            return OtaManagerFactory(this).build()
        }
    }
}
