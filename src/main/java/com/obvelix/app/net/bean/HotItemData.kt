/*
 * Holds one hot-list entry and passes it through an Android Parcel. Identity rests on id and
 * postId alone. writeToParcel and Creator.createFromParcel walk the fields in the same order, with
 * each nullable number and the nested post preceded by an int presence flag.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import model.ModelBean

@ModelBean
data class HotItemData (
	val id:String? = null,
	val postId:String? = null,
	val title:String? = null,
	val cover:String? = null, // 封面图
	val weight: Int? = 0, // 权重
	val post: PostData? = null,
	var startShowTime: Long = 0,  // 开始时间
	var positionLocal: Int = 0,
	var coverWidthLocal: Int? = null, // 封面图宽
	var coverHeightLocal: Int? = null,  // 封面图高
    ) : Parcelable {

	/**
	 * Items that share id and postId are equal even when title, cover, startShowTime or position
	 * differ, which matches hashCode below.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as HotItemData

		return (this.id == other.id && this.postId == other.postId)
	}

	override fun hashCode(): Int {
		// A null id or postId hashes to 0 through Kotlin's nullable hashCode.
		var result = id.hashCode()
		result = 31 * result + postId.hashCode()
		return result
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(postId)
		parcel.writeString(title)
		parcel.writeString(cover)
		// Flag then value: a null weight writes only 0, and a weight of 5 writes 1 then 5. The
		// reader checks the flag first.
		if (weight == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(weight)
		}
		if (post == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			post.writeToParcel(parcel, flags)
		}
		// These two fields have no flag because they are non-null, so the reader takes them
		// straight after the post.
		parcel.writeLong(startShowTime)
		parcel.writeInt(positionLocal)

		if (coverWidthLocal == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(coverWidthLocal!!)
		}
		if (coverHeightLocal == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(coverHeightLocal!!)
		}
	}

	class Creator : Parcelable.Creator<HotItemData> {
		override fun createFromParcel(parcel: Parcel): HotItemData {
			return HotItemData(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else PostData.CREATOR.createFromParcel(parcel),
				parcel.readLong(),
				parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
			)
		}

		override fun newArray(size: Int): Array<HotItemData?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<HotItemData> = Creator()
	}
}
