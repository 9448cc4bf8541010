/*
 * Mutable state for one answer page: the post, the query, page and publish flags, detail payloads,
 * an optional channel and related posts. writeToParcel and CREATOR share one positional layout.
 * Booleans travel as 1 or 0, lists as a size then their items, and channel and refPostList carry a
 * presence flag first. Any field added to one side must be added at the same position on the
 * other. The companion factories build new instances from a PostData or from an id and question,
 * leaving the other fields at their defaults.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import com.obvelix.app.feature.search_result.PostDetailPayload
import com.obvelix.app.net.ChatSseClient
import com.obvelix.app.util.ViewTypes

import kotlinx.parcelize.parcelableCreator
import parcel.DataBean

@DataBean
class AnswerPageData (
    var publishState : Int = NONE,
    var postData: PostData,
    var regenerated: Boolean,
    var query: String?,
    var pageState: PageState = PageState.INIT,
    var postType: Int = ViewTypes.viewTypeOne,
    var isNewPublish: Boolean = false,
    var safeTyLevel: String? = "",
    var topics: List<String>? = null,
    var postingState: Boolean = false,
    var payloads: MutableList<PostDetailPayload> = arrayListOf(),
    var source : String? = "",
    var needRefreshRelated: Boolean = false,
    var needRefreshMarkdownContent: Boolean = false,
    var querySourceType: String? = "",
    var indexCreateFromPost: Int = -1,
    var channel: Channel? = null,
    var refPostList: List<PostData>? = null,
    var function: String? = null,
    var movieId: String? = null,
    var isCreateBySSE: Boolean = false,
    var isOriginQueryExpand: Boolean = false,
    var shareTitle: String = "",
): Parcelable {
    /**
     * This field is outside the constructor and is never written to the parcel, so an instance
     * rebuilt by CREATOR always has it null.
     */
    var sseHandler: ChatSseClient? = null

    override fun describeContents() = 0
    /**
     * The sequence of writes below is the wire format that createFromParcel reads in exactly the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(publishState)
        // postData is non-null and written inline with no presence flag, so the reader calls
        // PostData.CREATOR unconditionally.
        postData.writeToParcel(parcel, flags)
        parcel.writeInt(if (regenerated) 1 else 0)
        parcel.writeString(query)
        // The enum is stored by name, so valueOf throws if the name read back matches no PageState
        // constant.
        parcel.writeString(pageState.name)
        parcel.writeInt(postType)
        parcel.writeInt(if (isNewPublish) 1 else 0)
        parcel.writeString(safeTyLevel)
        // A null topics list is read back as null by createStringArrayList, not as an empty list.
        parcel.writeStringList(topics)
        parcel.writeInt(if (postingState) 1 else 0)
        // For three payloads this writes 3 and then the three payloads in list order.
        parcel.writeInt(payloads.size)
        payloads.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(source)
        parcel.writeInt(if (needRefreshRelated) 1 else 0)
        parcel.writeInt(if (needRefreshMarkdownContent) 1 else 0)
        parcel.writeString(querySourceType)
        parcel.writeInt(indexCreateFromPost)

        // 序列化 channel
        channel?.let {
            parcel.writeInt(1) // 标记非空
            // writeToParcel returns Unit, so the let block never yields null and the elvis branch
            // writes 0 only when channel is null.
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0) // 标记为 null

        // 序列化 refPostList
        refPostList?.let {
            parcel.writeInt(1) // 标记非空
            // A list of two posts is written as 1, then 2, then the two posts; an empty list is
            // still non-null and writes 1, 0.
            parcel.writeInt(it.size) // 写入列表长度
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0) // 标记为 null

        // 序列化字段 function
        parcel.writeString(function)

        // 序列化字段 movieId
        parcel.writeString(movieId)
        parcel.writeInt(if (isCreateBySSE) 1 else 0)
        parcel.writeInt(if (isOriginQueryExpand) 1 else 0)

        // 序列化字段 shareTitle
        parcel.writeString(shareTitle)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnswerPageData> {
            override fun createFromParcel(parcel: Parcel): AnswerPageData {
                val publishState = parcel.readInt()
                val postData = PostData.CREATOR.createFromParcel(parcel)
                val regenerated = parcel.readInt() != 0
                val query = parcel.readString()
                // pageState is non-null and is always written by name, so the string read here is
                // not expected to be null.
                val pageState = PageState.valueOf(parcel.readString()!!)
                val postType = parcel.readInt()
                val isNewPublish = parcel.readInt() != 0
                val safeTyLevel = parcel.readString()
                val topics = parcel.createStringArrayList()
                val postingState = parcel.readInt() != 0
                val size = parcel.readInt()
                // parcelableCreator resolves the Creator of PostDetailPayload, and the map reads
                // exactly the number of payloads stored in size.
                val payloads = (0 until size).map { parcelableCreator<PostDetailPayload>().createFromParcel(parcel) }.toMutableList()
                val source = parcel.readString()
                val needRefreshRelated = parcel.readInt() != 0
                val needRefreshMarkdownContent = parcel.readInt() != 0
                val querySourceType = parcel.readString()
                val indexCreateFromPost = parcel.readInt()

                // 反序列化 Channel
                val channel = if (parcel.readInt() != 0) parcelableCreator<Channel>().createFromParcel(parcel) else null

                // A 0 flag means null was written, and no size or items follow it.
                val refPostList = if (parcel.readInt() != 0) {
                    val listSize = parcel.readInt()
                    ArrayList<PostData>(listSize).apply {
                        repeat(listSize) {
                            add(PostData.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }

                // 反序列化字段 function
                val function = parcel.readString()

                // 反序列化字段 movieId
                val movieId = parcel.readString()
                val isCreateBySSE = parcel.readInt() != 0
                val isOriginQueryExpand = parcel.readInt() != 0

                // 反序列化字段 shareTitle
                val shareTitle = parcel.readString()!!
                // Arguments are positional, so their order must follow the constructor's parameter
                // list.
                return AnswerPageData(
                    publishState,
                    postData,
                    regenerated,
                    query,
                    pageState,
                    postType,
                    isNewPublish,
                    safeTyLevel,
                    topics,
                    postingState,
                    payloads,
                    source,
                    needRefreshRelated,
                    needRefreshMarkdownContent,
                    querySourceType,
                    indexCreateFromPost,
                    channel,
                    refPostList,
                    function,
                    movieId,
                    isCreateBySSE,
                    isOriginQueryExpand,
                    shareTitle
                )
            }
            override fun newArray(size: Int): Array<AnswerPageData?> = arrayOfNulls(size)
        }
        // 从 PostData 转换而来
        fun makeByPostData(postData: PostData): AnswerPageData {
            // query is copied from the post's titleDisplay, and every other field keeps its
            // constructor default.
            return AnswerPageData(
                publishState = NONE,
                postData = postData,
                regenerated = false,
                query = postData.titleDisplay
            )
        }
        /**
         * Builds a new PostData carrying only the id, type, question as title and quoteIndexed;
         * the question also becomes the page query.
         */
        fun makeByPostIdOrQuestion(postID:String?, question: String?, safeTyLevel:String?, type: String? = "", querySearchType:String? = "", quoteIndexed : Boolean = false):AnswerPageData {
            val pd = PostData(id = postID, type = type, title = question, quoteIndexed = quoteIndexed)
            val answerData = AnswerPageData(
                publishState = NONE,
                postData = pd,
                regenerated = false,
                query = question,
                safeTyLevel = safeTyLevel,
                querySourceType = querySearchType
            )
            return answerData;
        }
    }
}
