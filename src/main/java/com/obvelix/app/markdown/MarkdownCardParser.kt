/*
 * Turns the app's markdown, which carries custom dotline tags, into pieces ready for display.
 * processCardMarkup prepares text for rendering in three steps: it moves <img> tags and code
 * fences into blocks of their own, strips card-type tags into PostData.graphicCadType, and expands
 * runs of <sup>N</sup> citations into <quote> markup taken from PostData.quotes. parseCards splits
 * the text into a CardBean for each <dotline-card> and plain strings for the text around the
 * cards, and it cuts those strings at <img> tags through splitImageTags. The other functions each
 * read the first tag of one kind and fall back to a default or to the input when the tag is
 * absent.
 */
package com.obvelix.app.markdown

import com.obvelix.app.net.bean.PostData
import com.obvelix.app.view.graphiccard.GraphicImageItem
import org.json.JSONArray
import bean.CardBean

/**
 * 在 <img> / ``` 前补换行，保证它们前面总有一个空行，独立成块。
 */
fun padBlockElements(input: String): String {
    var text = input
    // The lookbehind skips tags that already follow a blank line. Otherwise one newline is added
    // after an existing newline and two are added elsewhere, so "a\n<img>" and "a<img>" both
    // become "a\n\n<img>". Inside the lambda, text still holds the string being scanned, because
    // the assignment happens only after replace returns.
    text = text.replace(Regex("(?<!\\n\\n)<img>")) { match ->
        val start = match.range.first
        val prefix = if (start > 0 && text[start - 1] == '\n') "\n" else "\n\n"
        prefix + match.value
    }
    // Opening and closing code fences are both padded the same way, and a match at index 0 also
    // gets two newlines.
    text = text.replace(Regex("(?<!\\n\\n)```")) { match ->
        val start = match.range.first
        val prefix = if (start > 0 && text[start - 1] == '\n') "\n" else "\n\n"
        prefix + match.value
    }
    return text
}

/**
 * 取 markdown 内容里首个 <img>...</img> 中 ';' 与 ',' 之间的部分
 */
fun extractImageDataPart(text: String?): String? {
    if (text == null) return null
    val tagRegex = Regex("""<img>(.*?)</img>""")
    // Without DOT_MATCHES_ALL the tag must sit on a single line, and only the first tag is read.
    val tagValue = tagRegex.find(text)?.groups?.get(1)?.value ?: return null
    val colon = tagValue.indexOf(';')
    // A missing comma means the part runs to the end of the tag, so "<img>x;12,y</img>" gives "12"
    // and "<img>x;7</img>" gives "7". No ';', or a ';' after the comma, gives null.
    val comma = tagValue.indexOf(',').let { if (it == -1) tagValue.length else it }
    if (colon == -1 || comma == -1 || colon >= comma) return null
    return tagValue.substring(colon + 1, comma)
}

/**
 * 从 postData 中查找匹配的图片 url
 */
fun findImageUrl(data: PostData?): String? {
    if (data == null) return null
    val num = extractImageDataPart(data.content) ?: return null
    val images = data.images ?: return null
    // This is an exact string comparison, so the first image whose num prints as "12" wins, and a
    // num such as " 12" would not match. If nothing matches, the result is null.
    return images.find { it?.num?.toString() == num }?.url
}

/**
 * 处理 <dotline-card-type> 提取 graphicCadType，替换 <sup>N</sup> 为 <quote> 标签。
 */
fun processCardMarkup(source: String, data: PostData?): String {
    if (source.isEmpty()) return source
    // Padding runs before the try block. If a later step throws, the caller still gets the padded
    // text plus whatever changes were made before the failure.
    var result = padBlockElements(source)
    try {
        // 1. 提取并移除 <dotline-card-type> 多个
        val typeRegex = Regex("<dotline-card-type>(.*?)</dotline-card-type>", RegexOption.DOT_MATCHES_ALL)
        // findAll walks the string captured at this point, so reassigning result inside the loop
        // does not disturb the walk. Each tag whose content parses as an integer is removed, and
        // the whole text is trimmed. The last such tag sets graphicCadType, with 0 mapped to 1. A
        // non-integer tag throws before its removal and stays in the text.
        typeRegex.findAll(result).forEach { match ->
            try {
                var cardType = match.groupValues[1].trim().toInt()
                if (cardType == 0) cardType = 1
                result = result.replace(match.value, "").trim()

                // 设置 graphicCadType 到 postData
                if (data != null) {
                    data.graphicCadType = cardType
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 2. 替换 <sup>N</sup> 为 <quote> HTML
        if (data?.quotes?.isNotEmpty() == true) {
            val quotes = data.quotes
            val quoteGroupRegex = Regex("(<sup>\\d+</sup>)+")
            // A run of adjacent citations such as "<sup>1</sup><sup>3</sup>" becomes one <sup>
            // that holds a <quote> for each number with a matching quote num, in source order.
            // Numbers without a quote are dropped. A run with no match at all is kept unchanged.
            result = quoteGroupRegex.replace(result) { groupMatch ->
                val nums = Regex("<sup>(\\d+)</sup>").findAll(groupMatch.value)
                    .mapNotNull { it.groupValues[1].toIntOrNull() }
                    .toList()
                val matchedQuotes = nums.mapNotNull { num ->
                    quotes!!.firstOrNull { q -> q.num == num }
                }
                if (matchedQuotes.isNotEmpty()) {
                    val quoteHtml = matchedQuotes.joinToString("") { q ->
                        if (q.webSite.isNullOrEmpty()) {
                            // An empty webSite is overwritten on the quote object itself, so the
                            // change persists in data.quotes.
                            q.webSite = " "
                        }
                        "<quote data-url=\"${q.url}\" data-num=\"${q.num}\" data-icon=\"${q.favicon}\" data-website=\"${q.webSite}\">${q.webSite}</quote>"
                    }
                    "<sup>$quoteHtml</sup>"
                } else {
                    groupMatch.value
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

/**
 * 从 markdown 文中的 <dotline-card-images> 提取图片列表。
 */
fun parseCardImages(markdown: String?): List<GraphicImageItem> {
    if (markdown.isNullOrEmpty()) return ArrayList()
    val regex = Regex("<dotline-card-images>(.*?)</dotline-card-images>", RegexOption.DOT_MATCHES_ALL)
    // Only the first block whose content is non-empty and parses as a JSON array is used. A block
    // that fails to parse is logged and the next block is tried. If none succeeds, the result is
    // an empty list.
    regex.findAll(markdown).forEach { match ->
        if (match.groupValues[1].isNotEmpty()) {
            try {
                val list = mutableListOf<GraphicImageItem>()
                val arr = JSONArray(match.groupValues[1])
                for (j in 0 until arr.length()) {
                    val obj = arr.getJSONObject(j)
                    // Missing keys fall back to optString's empty string and optInt's 0.
                    list.add(
                        GraphicImageItem(
                            imgUrl = obj.optString("url"),
                            type = GraphicImageItem.DEFAULT_TYPE,
                            text = "",
                            width = obj.optInt("width"),
                            height = obj.optInt("height"),
                            thumb = obj.optString("thumb"),
                            thumbWidth = obj.optInt("thumbWidth"),
                            thumbHeight = obj.optInt("thumbHeight"),
                        )
                    )
                }
                return list
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    return ArrayList()
}

fun extractSummary(markdown: String?): String? {
    // Null or empty input is returned as is. When no summary tag exists, the whole markdown is
    // returned rather than null.
    if (markdown.isNullOrEmpty()) return markdown
    val regex = Regex("<dotline-summary>(.*?)</dotline-summary>", RegexOption.DOT_MATCHES_ALL)
    regex.findAll(markdown).forEach { match ->
        try {
            return match.groupValues[1].trim()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return markdown
}

fun extractHighlight(markdown: String?): GraphicImageItem? {
    if (markdown.isNullOrEmpty()) return null
    val regex = Regex("<dotline-highlight>(.*?)</dotline-highlight>", RegexOption.DOT_MATCHES_ALL)
    // Only the first highlight is used, returned as a text-type item.
    regex.findAll(markdown).forEach { match ->
        return GraphicImageItem(
            type = GraphicImageItem.TYPE_TEXT,
            text = match.groupValues[1].trim(),
        )
    }
    return null
}

/** <dotline-card-title>xxx</dotline-card-title>，取首个匹配的文本 trim。 */
fun extractCardTitle(markdown: String?): String? {
    // As with extractSummary, a missing tag returns the full input.
    if (markdown.isNullOrEmpty()) return markdown
    val regex = Regex("<dotline-card-title>(.*?)</dotline-card-title>", RegexOption.DOT_MATCHES_ALL)
    regex.findAll(markdown).forEach { match ->
        return match.groupValues[1].trim()
    }
    return markdown
}

/** <dotline-card-type>N</dotline-card-type>，取首个匹配；为 0 时按 1 处理。 */
fun parseCardType(markdown: String?): Int {
    if (markdown.isNullOrEmpty()) return 1
    val regex = Regex("<dotline-card-type>(.*?)</dotline-card-type>", RegexOption.DOT_MATCHES_ALL)
    // A tag whose content is not an integer is skipped and the next one is tried. With no usable
    // tag, the type is 1.
    regex.findAll(markdown).forEach { match ->
        try {
            val cardType = match.groupValues[1].trim().toInt()
            return if (cardType == 0) 1 else cardType
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return 1
}

/**
 * 解析 <dotline-card> ... </dotline-card>，转成 CardBean 列表；
 * 卡片之外的文本按 <img> 标签切分为字符串块。
 */
fun parseCards(text: String): List<Any> {
    if (text.isEmpty()) return ArrayList()
    val items = mutableListOf<Any>()

    val cardRegex = Regex("<dotline-card>(.*?)</dotline-card>", RegexOption.DOT_MATCHES_ALL)
    val typeRegex = Regex("<dotline-card-type>(.*?)</dotline-card-type>", RegexOption.DOT_MATCHES_ALL)
    val summaryRegex = Regex("<dotline-summary>(.*?)</dotline-summary>", RegexOption.DOT_MATCHES_ALL)
    val highlightRegex = Regex("<dotline-highlight>(.*?)</dotline-highlight>", RegexOption.DOT_MATCHES_ALL)
    val titleRegex = Regex("<dotline-card-title>(.*?)</dotline-card-title>", RegexOption.DOT_MATCHES_ALL)
    val imagesRegex = Regex("<dotline-card-images>(.*?)</dotline-card-images>", RegexOption.DOT_MATCHES_ALL)

    // 提前提取 dotline-card-type
    var defaultCardType = 0
    var processedStr = text
    // All type tags are stripped from the whole text. The last tag that parses sets the type that
    // every card gets; with no such tag, cards keep 0, unlike parseCardType's default of 1.
    typeRegex.findAll(processedStr).forEach { match ->
        try {
            val t = match.groupValues[1].trim().toInt()
            defaultCardType = if (t == 0) 1 else t
            processedStr = processedStr.replace(match.value, "").trim()
        } catch (e: Exception) { e.printStackTrace() }
    }

    // 把 summary 标签替换为其内容 + 换行
    processedStr = summaryRegex.findAll(processedStr).fold(processedStr) { acc, match ->
        try {
            val json = match.groupValues[1].trim()
            // Each summary tag, inside a card or not, is replaced by its trimmed content plus a
            // newline, and the whole text is trimmed after each replacement. replace also changes
            // any identical copies of the same tag.
            acc.replace(match.value, "$json\n").trim()
        } catch (e: Exception) { e.printStackTrace(); acc }
    }

    var lastIndex = 0
    // lastIndex marks where the previous card ended, so the text between cards is emitted in
    // order. For example, "intro<dotline-card>c</dotline-card>tail" yields ["intro", CardBean,
    // "tail"].
    cardRegex.findAll(processedStr).forEach { match ->
        var cardContent = match.groupValues[1]
        val start = match.range.first
        val end = match.range.last + 1

        // 卡片之前的纯文本 + img
        if (lastIndex < start) {
            // Text before a card is trimmed and skipped when it is blank.
            val before = processedStr.substring(lastIndex, start).trim()
            if (before.isNotEmpty()) {
                items.addAll(splitImageTags(before))
            }
        }

        val card = CardBean().apply { type = defaultCardType }

        // extract card title
        titleRegex.findAll(cardContent).forEach { t ->
            card.title = t.groupValues[1].trim()
            // When there are several titles, the last one wins, and every title tag is removed
            // from the body.
            cardContent = cardContent.replace(t.value, "")
        }

        // extract card images
        imagesRegex.findAll(cardContent).forEach { img ->
            cardContent = cardContent.replace(img.value, "")
            // The array is parsed before any item is added, but a bad entry partway through leaves
            // the items before it on the card.
            if (img.groupValues[1].isNotEmpty()) {
                try {
                    val arr = JSONArray(img.groupValues[1])
                    for (j in 0 until arr.length()) {
                        val obj = arr.getJSONObject(j)
                        card.images.add(
                            GraphicImageItem(
                                imgUrl = obj.optString("url"),
                                type = GraphicImageItem.DEFAULT_TYPE,
                                text = "",
                                width = obj.optInt("width"),
                                height = obj.optInt("height"),
                                thumb = obj.optString("thumb"),
                                thumbWidth = obj.optInt("thumbWidth"),
                                thumbHeight = obj.optInt("thumbHeight"),
                            )
                        )
                    }
                } catch (e: Exception) { e.printStackTrace() }
            }
        }

        // extract highlight
        highlightRegex.findAll(cardContent).forEach { h ->
            card.images.add(
                GraphicImageItem(
                    type = GraphicImageItem.TYPE_TEXT,
                    text = h.groupValues[1].trim(),
                )
            )
            // Highlights become text items appended after all images. The body is trimmed after
            // each highlight is removed, so card.text is trimmed only when a highlight was
            // present.
            cardContent = cardContent.replace(h.value, "").trim()
        }

        // 剩余卡片正文
        card.text = cardContent
        items.add(card)
        lastIndex = end
    }

    // 末尾剩余文本 + img
    if (lastIndex < processedStr.length) {
        // Text after the last card is passed untrimmed, so a piece may be whitespace only.
        items.addAll(splitImageTags(processedStr.substring(lastIndex)))
    }

    return items
}

fun splitImageTags(text: String): List<String> {
    if (text.isEmpty()) return ArrayList()
    val result = mutableListOf<String>()
    // The tag body may not contain '<', so an <img> that wraps other markup stays inside the text
    // pieces.
    val imgRegex = Regex("<img>([^<]*)</img>")
    var lastIndex = 0

    imgRegex.findAll(text).forEach { match ->
        val value = "<img>" + match.groupValues[1].trim()
        val start = match.range.first
        val end = match.range.last + 1

        if (lastIndex < start) {
            result.add(text.substring(lastIndex, start))
        }
        // Each image is emitted as "<img>" plus its trimmed body, without the closing tag. The
        // text around it is kept untrimmed, so "a<img> u </img>b" gives ["a", "<img>u", "b"].
        result.add(value)

        lastIndex = end
    }

    if (lastIndex < text.length) {
        result.add(text.substring(lastIndex))
    }

    return result
}

/**
 * The same parsing for callers that name it through MarkdownCardParser.
 */
object MarkdownCardParser {
    /**
     * The package-qualified name is required. Unqualified, the call would resolve to this member
     * and recurse without end.
     */
    fun processCardMarkup(source: String, data: PostData?): String =
        com.obvelix.app.markdown.processCardMarkup(source, data)

    fun findImageUrl(data: PostData?): String? = com.obvelix.app.markdown.findImageUrl(data)

    fun parseCardImages(markdown: String?): List<GraphicImageItem> =
        com.obvelix.app.markdown.parseCardImages(markdown)
}
