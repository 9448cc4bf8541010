/*
 * Turns a stream of text chunks for one answer item into display payloads, deciding for each chunk
 * whether it starts a new payload, extends the last one, or is held back. feed is the entry point
 * and must get chunks in arrival order. It tries image or code-fence starts first, then the paired
 * card tags through handleTagContent, then table rows, then math, and finally plain text.
 * Held-back text for tags, tables and math shares one buffer, and the flags decide which mode owns
 * it. Each emitted payload is added as PENDING, and the answer's adapter row is refreshed.
 */
package com.obvelix.app.util

import com.obvelix.app.feature.search_result.PayloadState
import com.obvelix.app.feature.search_result.PostDetailAdapter
import com.obvelix.app.feature.search_result.PostDetailPayload
import com.obvelix.app.net.bean.AnswerPageData

class ContentStreamParser {
    /**
     * Set when a chunk containing '|' starts a table; while it is set, feed buffers character by
     * character and flushes at each newline.
     */
    var inTable = false
    /**
     * Set after a table row is flushed at a newline, so the next plain chunk starts a new block
     * instead of joining the row.
     */
    var rowEnded = false
    /**
     * Set by any chunk containing a backslash; feed then buffers until the math is closed or turns
     * out not to be math.
     */
    var inMath = false
    /**
     * Flags decide whether tag, table or math buffering owns this buffer; it is cleared after
     * every flush.
     */
    val buffer = StringBuilder()
    /**
     * Maps an opening tag to its closing tag; only the keys are matched against the start of a
     * chunk.
     */
    val tagPairs = mutableMapOf(
        "<dotline-card-type>" to "</dotline-card-type>",
        "<dotline-summary>" to "</dotline-summary>",
        "<dotline-card-title>" to "</dotline-card-title>",
        "<dotline-highlight>" to "</dotline-highlight>",
        "<dotline-card-images>" to "</dotline-card-images>"
    )
    /**
     * Key of the tag being buffered; null or empty means no tag is open.
     */
    var openTag: String? = ""
    /**
     * 处理标签内容并更新缓冲区
     * 如果返回值是 true，说明流被拦截（正在缓冲标签），不应继续后续逻辑；
     * 如果是 false，则继续处理其他逻辑。
     */
    fun handleTagContent(
        content: String,
        adapter: PostDetailAdapter,
        answerPageData: AnswerPageData,
        absoluteAdapterPosition: Int,
    ): Boolean {
        // 如果正在缓冲标签，则先追加内容
        if (!openTag.isNullOrEmpty()) {
            // The closing tag must begin a chunk to end buffering, e.g. chunks
            // "<dotline-summary>", "abc", "</dotline-summary>" become one payload holding all
            // three.
            val openTagClose = tagPairs[openTag]
            if (content.startsWith(openTagClose.orEmpty())) {
                // 通知列表添加item，添加完清除缓冲区
                buffer.append(content)
                addPayload(
                    buffer.toString(),
                    adapter,
                    answerPageData,
                    absoluteAdapterPosition
                )
                buffer.clear()
                openTag = ""
            } else {
                buffer.append(content)
            }
            return true // 拦截，继续缓冲
        }

        // 检查是否遇到新的起始标签
        tagPairs.forEach { (tag, _) ->
            if (content.startsWith(tag)) {
                // Only the first matching key is used, and the whole chunk, including any text
                // after the tag, goes into the buffer.
                openTag = tag
                buffer.append(content) // 开始缓冲新标签内容
                return true // 拦截，开始缓冲
            }
        }

        return false // 未拦截，继续后续边界判断
    }

    /**
     * 添加payload
     */
    private fun addPayload(
        content: String,
        adapter: PostDetailAdapter,
        answerPageData: AnswerPageData,
        absoluteAdapterPosition: Int,
        isExpended: Boolean = false
    ) {
        // needNewBlock takes isExpended, which is true only for some table and math flushes and
        // for the first chunk after a row.
        answerPageData.payloads.add(
            PostDetailPayload(
                state = PayloadState.PENDING,
                postData = answerPageData.postData,
                content = content,
                needNewBlock = isExpended
            )
        )
        // PENDING is passed as the change payload, so the adapter receives it in its payload-aware
        // bind for that row.
        adapter.notifyItemChanged(absoluteAdapterPosition, PayloadState.PENDING)
    }

    /**
     * 处理当前的流内容，并与 PostDetailAdapter 交互。
     * @param content 流的当前内容片段。
     * @param adapter PostDetailAdapter 实例。
     * @param answerPageData 当前回答的payload数组。
     * @param absoluteAdapterPosition 回答item的位置索引。
     */
    fun feed(
        content: String,
        adapter: PostDetailAdapter,
        answerPageData: AnswerPageData,
        absoluteAdapterPosition: Int
    ) {
        // 1. 如果接收到markdown开始标志，每次触发都创建一个新的payload
        if (content.startsWith("<img>") || content.startsWith("```")) {
            // Each chunk starting with "<img>" or "```" gets its own payload, even while a tag,
            // table or math is buffering, and the buffer is left untouched.
            addPayload(
                content,
                adapter,
                answerPageData,
                absoluteAdapterPosition
            )
            return
        }

        // 2. 优先处理特殊标签的缓冲逻辑
        if (handleTagContent(
                content,
                adapter,
                answerPageData,
                absoluteAdapterPosition
            )
        ) {
            // 如果标签内容被拦截，则直接返回，不进行后续的普通逻辑判断。
            return
        }

        // 3. 如果正在处理表格，逐字符缓冲，遇到换行时输出当前行
        if (inTable) {
            // A newline flushes the row with the newline included and leaves table mode; a later
            // '|' in the same chunk re-enters it.
            for (char in content) {
                if (char == '\n') {
                    buffer.append(char)
                    addPayload(
                        buffer.toString(),
                        adapter,
                        answerPageData,
                        absoluteAdapterPosition
                    )
                    buffer.clear()
                    inTable = false
                    rowEnded = true
                } else if (char == '|') {
                    inTable = true
                    buffer.append(char)
                } else {
                    buffer.append(char)
                }
            }
            // Text after the last newline becomes its own new-block payload, e.g. buffer "| a |"
            // plus chunk "\nnext" gives "| a |\n", then "next".
            if (!inTable && buffer.isNotEmpty()) {
                rowEnded = false
                addPayload(
                    buffer.toString(),
                    adapter,
                    answerPageData,
                    absoluteAdapterPosition,
                    true
                )
                buffer.clear()
            }
            return
        }

        // 4. 如果正在处理数学公式
        if (inMath) {
            buffer.append(content)
            // 缓冲区中没有公式起始标记时直接输出
            if (!buffer.contains("\\(") && !buffer.contains("\\[")) {
                // With no "\(" or "\[" in the buffer, the backslash did not open math, so the
                // buffered text is released at once.
                inMath = false
                addPayload(
                    buffer.toString(),
                    adapter,
                    answerPageData,
                    absoluteAdapterPosition
                )
                buffer.clear()
            } else {
                // 如果缓冲区中包含换行符，并且同时包含任一闭合标签
                if (buffer.contains("\n") && (buffer.contains("\\)") || buffer.contains("\\]"))) {
                    // Once an opener is present, the buffer is held until it has both a newline
                    // and a closing "\)" or "\]".
                    inMath = false
                    addPayload(
                        buffer.toString(),
                        adapter,
                        answerPageData,
                        absoluteAdapterPosition,
                        true
                    )
                    buffer.clear()
                }
            }
            return
        }

        // 5. 检查数学公式边界，标记进入数学公式模式
        if (content.contains("\\")) {
            // This only buffers the chunk; step 4 checks the buffer when the next chunk arrives.
            inMath = true
            buffer.append(content)
            return
        }

        // 6. 检查表格边界并更新缓冲区
        if (content.contains("|")) {
            // inTable is always false here because step 3 returned in table mode, so this chunk
            // starts the table buffer.
            if (!inTable) {
                inTable = true
                buffer.append(content)
                return
            }
        }

        // 7. 检查表格结束，并在输出前重置状态
        if (rowEnded) {
            // The first plain chunk after a row becomes its own block, so text after a table does
            // not merge into the last row.
            rowEnded = false
            addPayload(
                content,
                adapter,
                answerPageData,
                absoluteAdapterPosition,
                true
            )
            return
        }

        // 8. 处理普通文本
        val lastPayload = answerPageData.payloads.lastOrNull()
        // Plain text joins the last payload only if that payload is PENDING and its content is
        // non-null with no "<img>"; otherwise a new payload starts.
        if (lastPayload != null && lastPayload.state == PayloadState.PENDING && lastPayload.content?.contains("<img>") == false) {
            // 更新最后一个文本块
            lastPayload.content = (lastPayload.content + content)
            adapter.notifyItemChanged(absoluteAdapterPosition, PayloadState.PENDING)
        } else {
            // 添加新的文本块
            addPayload(
                content,
                adapter,
                answerPageData,
                absoluteAdapterPosition
            )
        }
    }
}
