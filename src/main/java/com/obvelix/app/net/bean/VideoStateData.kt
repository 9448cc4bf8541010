/*
 * Snapshot of video playback (volume, position in milliseconds, playing state) sent between
 * components as a Parcelable.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

@ModelBean
data class VideoStateData(
    var volume: Float = 1f,// 音量大小
    var positionMs: Long = 0L,
    var isPlaying: Boolean = false
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(volume)
        out.writeLong(positionMs)
        // isPlaying goes out as 1 or 0 and comes back true for any nonzero int.
        out.writeInt(if (isPlaying) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VideoStateData> {
        /**
         * Reads in writeToParcel's order: float, long, int.
         */
        override fun createFromParcel(parcel: Parcel): VideoStateData = VideoStateData(parcel.readFloat(), parcel.readLong(), parcel.readInt() != 0)
        override fun newArray(size: Int): Array<VideoStateData?> = arrayOfNulls(size)
    }
}
