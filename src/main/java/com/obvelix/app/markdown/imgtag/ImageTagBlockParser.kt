package com.obvelix.app.markdown.imgtag

import da.b_2

import fa.a_2
import fa.c_2
import fa.e_2
import fa.f_2
import fa.g
import fa.h

/**
 * Parses a line of the form {@code <img>type;num,num,...</img>} into an [ImageTagNode].
 */
class ImageTagBlockParser(private val imageType: String, private val imageIndices: MutableList<Int>) : a_2() {
    private val node = ImageTagNode(imageType, imageIndices)

    override fun d(): b_2 = node

    override fun e(state: h): c_2 = c_2.d()

    companion object {
        class ImageTagBlockParserFactory : e_2 {
            override fun a(
                state: h,
                matchedBlockParser: g
            ): f_2? {
                val line = state.b().toString()
                // Only the first tag pair is used, and text around it is ignored.
                var startIndex = line.indexOf("<img>")
                val endIndex = line.indexOf("</img>")
                if (startIndex == -1 || endIndex <= startIndex) return f_2.c()
                // Skips the five characters of "<img>".
                startIndex += 5
                val substring = line.substring(startIndex, endIndex)
                val split = substring.split(";")
                // Needs exactly one ';' and a non-empty index part.
                if (split.size != 2 || split[1].isEmpty()) return f_2.c()
                val imageType = split[0].trim()
                val imageIndex = split[1].split(",")
                val imageIndices = mutableListOf<Int>()
                // Entries that are not plain integers are dropped. "1, 2" yields [1], because " 2"
                // does not parse; the type is trimmed but the indices are not.
                imageIndex.forEach { num ->
                    num.toIntOrNull()?.let { value ->
                        imageIndices.add(value)
                    }
                }
                // The tag is taken only if at least one index parsed.
                if (imageIndices.isNotEmpty()) {
                    return f_2.d(ImageTagBlockParser(imageType, imageIndices)).b(state.getIndex())
                }
                return f_2.c()
            }

        }

        fun createFactory(): e_2 {
            return ImageTagBlockParserFactory()
        }
    }
}
