/*
 * A hand-written Parcelable: writeToParcel and CREATOR must agree on the field order, or the
 * fields come back swapped.
 */
package com.wl.earbuds.data.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The newest earbuds firmware: [fileSize] is shown as it comes, [fileMd5] checks the file
 * downloaded from [url]. Parcelable, since it travels as the "earbuds_version" argument.
 */
data class EarbudsVersionBean(
    val versionName: String,
    val dateStr: String,
    val fileSize: String,
    val content: String,
    val fileMd5: String,
    val url: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The six strings are written in constructor order; adding a field means changing this
        // list and the read in createFromParcel together.
        listOf(versionName, dateStr, fileSize, content, fileMd5, url).forEach(parcel::writeString)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EarbudsVersionBean> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The reads follow the write order; !! throws if a slot holds null, which
                // writeToParcel never writes because every field is non-null.
                EarbudsVersionBean(readString()!!, readString()!!, readString()!!, readString()!!, readString()!!, readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<EarbudsVersionBean>(size)
        }
    }
}
