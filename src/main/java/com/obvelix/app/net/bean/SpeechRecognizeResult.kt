/*
 * Holds a speech recognition response as a list of Alternatives plus two strings, parcelable
 * between Android components. The list is written as its size followed by each item's own parcel
 * form. It is read back by looping that many times through Alternatives.CREATOR.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import parcel.DataBean

@DataBean
class SpeechRecognizeResult(
    val results: List<Alternatives> = ArrayList<Alternatives>(),
    val totalBilledTime: String? = "",
    val requestId: String? = ""
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SpeechRecognizeResult> = Creator()
    }

    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size comes first so the reader knows how many items follow; an empty list writes 0
        // and reads back as an empty list.
        out.writeInt(results.size)
        for (item in results) {
            item.writeToParcel(out, flags)
        }
        out.writeString(totalBilledTime)
        out.writeString(requestId)
    }
    class Creator : Parcelable.Creator<SpeechRecognizeResult> {
        override fun createFromParcel(parcel: Parcel): SpeechRecognizeResult {
            val _resultsSize = parcel.readInt()
            // The list is presized to the count read from the parcel.
            val _results = ArrayList<Alternatives>(_resultsSize)
            for (i in 0 until _resultsSize) {
                _results.add(Alternatives.CREATOR.createFromParcel(parcel))
            }
            val _totalBilledTime = parcel.readString()
            val _requestId = parcel.readString()
            return SpeechRecognizeResult(_results, _totalBilledTime, _requestId)
        }
        override fun newArray(size: Int): Array<SpeechRecognizeResult?> { return arrayOfNulls(size) }
    }
}
