/*
 * Holds one post as the app receives it, plus local display state, and makes it a Parcelable so it
 * can travel between Android components. writeToParcel flattens every property in a fixed order,
 * and the private Parcel constructor reads them back in exactly that order. Nullable nested
 * objects and lists are preceded by a 0/1 presence flag, and lists also carry their size. The
 * CREATOR companion exposes the Creator that rebuilds instances.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import com.obvelix.app.view.graphiccard.GraphicImageItem
import model.ModelBean

@ModelBean
data class PostData(
    var id: String? = null,
    var type: String? = null,
    var user: PostUser? = null,
    var title: String? = null,
    var content: String? = "",
    val images: List<PostImage?>? = null,
    var views: Int? = 0,
    var likes: Int = 0,
    var favorites: Int = 0,
    var shares: Int = 0,
    var isFavorites: Boolean = false,
    var isLikes: Boolean = false,
    val safe: Boolean = false,
    var createTime: String? = null,
    val updateTime: String? = null,
    val referenceId: String? = null, // 引用贴 id
    val appendChat: Boolean = false,
    var rewriteTitle: String? = null,
    val quotes: List<Quote>? = null,
    var denied: Boolean = false,
    var tags: List<String>? = null
    ,
    var graphicCadType: Int = 1,
    var quoteIndexed: Boolean = false,
    val refSource: String = "",
    val refSourceIcon: String = "",
    val coverColor: String = "",
    // 本地数据
    var collapse: Boolean = false,
    var exceedExpand: Boolean = false,
    var startShowTime: Long = 0,
    var positionLocal: Int = 0,
    var graphicImagesLocal: MutableList<GraphicImageItem>? = null,
    val cardExpendStateMap: MutableMap<String, Boolean> = mutableMapOf()
) : Parcelable {

    /**
     * Returns rewriteTitle when it is non-null and non-empty, otherwise title. For example, title
     * "A" with rewriteTitle "" yields "A". The setter only replaces rewriteTitle, so title is
     * never changed, and assigning null or "" makes reads fall back to title again.
     */
    var titleDisplay: String?
        get() {
            return if (rewriteTitle.isNullOrEmpty()) title else rewriteTitle
        }
        set(str) {
            rewriteTitle = str
        }

    /**
     * Each read must match the position of the corresponding write in writeToParcel. Adding,
     * removing or reordering a field on only one side shifts every later read onto the wrong
     * bytes.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        type = parcel.readString(),
        user = if (parcel.readInt() != 0) PostUser.CREATOR.createFromParcel(parcel) else null,
        title = parcel.readString(),
        content = parcel.readString(),
        images = if (parcel.readInt() != 0) mutableListOf<PostImage?>().apply {
            // Images are read as a presence flag, then a count, then a 0/1 flag for each element
            // before its body, so null entries inside the list survive the round trip.
            repeat(parcel.readInt()) {
                add(if (parcel.readInt() != 0) PostImage.CREATOR.createFromParcel(parcel) else null)
            }
        } else null,
        views = if (parcel.readInt() != 0) parcel.readInt() else null,
        likes = parcel.readInt(),
        favorites = parcel.readInt(),
        shares = parcel.readInt(),
        isFavorites = parcel.readInt() != 0,
        isLikes = parcel.readInt() != 0,
        safe = parcel.readInt() != 0,
        createTime = parcel.readString(),
        updateTime = parcel.readString(),
        referenceId = parcel.readString(),
        appendChat = parcel.readInt() != 0,
        rewriteTitle = parcel.readString(),
        quotes = if (parcel.readInt() != 0) mutableListOf<Quote>().apply {
            // Unlike images, quote elements carry no per-item flag, so every element must be
            // non-null.
            repeat(parcel.readInt()) {
                add(Quote.CREATOR.createFromParcel(parcel))
            }
        } else null,
        denied = parcel.readInt() != 0,
        tags = parcel.createStringArrayList(),
        graphicCadType = parcel.readInt(),
        quoteIndexed = parcel.readInt() != 0,
        refSource = parcel.readString()!!,
        refSourceIcon = parcel.readString()!!,
        coverColor = parcel.readString()!!,
        collapse = parcel.readInt() != 0,
        exceedExpand = parcel.readInt() != 0,
        startShowTime = parcel.readLong(),
        positionLocal = parcel.readInt(),
        graphicImagesLocal = if (parcel.readInt() != 0) mutableListOf<GraphicImageItem>().apply {
            repeat(parcel.readInt()) {
                add(GraphicImageItem.CREATOR.createFromParcel(parcel))
            }
        } else null,
        cardExpendStateMap = parcel.readInt().let { size ->
            LinkedHashMap<String, Boolean>(size).apply {
                // The map has no presence flag, because its size is always written. A size of 0
                // rebuilds an empty map, and LinkedHashMap keeps entries in the order they were
                // written.
                repeat(size) {
                    put(parcel.readString()!!, parcel.readInt() != 0)
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        // Writes a 0 with no body for a null user, or a 1 followed by the user's own fields, which
        // is what the constructor's readInt check expects.
        parcel.writeInt(if (user == null) 0 else 1)
        user?.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeInt(if (images == null) 0 else 1)
        images?.let {
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeInt(if (it == null) 0 else 1)
                it?.writeToParcel(parcel, flags)
            }
        }
        // Uses the same flag scheme for views: a null value writes only 0, while views = 5 writes
        // the ints 1 then 5.
        parcel.writeInt(if (views == null) 0 else 1)
        views?.let { parcel.writeInt(it) }
        parcel.writeInt(likes)
        parcel.writeInt(favorites)
        parcel.writeInt(shares)
        parcel.writeInt(if (isFavorites) 1 else 0)
        parcel.writeInt(if (isLikes) 1 else 0)
        parcel.writeInt(if (safe) 1 else 0)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(referenceId)
        parcel.writeInt(if (appendChat) 1 else 0)
        parcel.writeString(rewriteTitle)
        parcel.writeInt(if (quotes == null) 0 else 1)
        quotes?.let {
            parcel.writeInt(it.size)
            it.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(if (denied) 1 else 0)
        // writeStringList marks a null list itself, and createStringArrayList returns null for
        // that marker, so no separate flag is needed here.
        parcel.writeStringList(tags)
        parcel.writeInt(graphicCadType)
        parcel.writeInt(if (quoteIndexed) 1 else 0)
        // These three strings are non-null properties, and the reader asserts non-null with !!
        // when reading them back.
        parcel.writeString(refSource)
        parcel.writeString(refSourceIcon)
        parcel.writeString(coverColor)

        // Local UI state is parcelled too, so collapse and expand state, position and show time
        // survive recreation of the component.
        parcel.writeInt(if (collapse) 1 else 0)
        parcel.writeInt(if (exceedExpand) 1 else 0)
        parcel.writeLong(startShowTime)
        parcel.writeInt(positionLocal)
        parcel.writeInt(if (graphicImagesLocal == null) 0 else 1)
        graphicImagesLocal?.let {
            parcel.writeInt(it.size)
            it.forEach { it.writeToParcel(parcel, flags) }
        }
        // Each entry is written as its key string followed by the Boolean encoded as 0 or 1.
        parcel.writeInt(cardExpendStateMap.size)
        cardExpendStateMap.forEach { (key, v) ->
            parcel.writeString(key)
            parcel.writeInt(if (v) 1 else 0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PostData> {
        override fun createFromParcel(parcel: Parcel): PostData = PostData(parcel)
        override fun newArray(size: Int): Array<PostData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostData> = Creator()
    }
}
