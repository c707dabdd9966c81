package com.wl.earbuds.ui.about

/**
 * [DeviceAboutFragment] shows the same state as the about tab.
 */
typealias DeviceAboutViewModel = AboutViewModel
