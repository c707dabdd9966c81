package com.wl.earbuds.data.state

import com.wl.db.model.UgDevice

/**
 * The saved devices as the database lists them.
 */
class DeviceListUiState(val data: List<UgDevice>)
