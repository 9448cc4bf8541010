/*
 * Collects byte chunks in one array; each non-empty append allocates a larger array, copying
 * existing bytes first, then new ones.
 */
package com.obvelix.app.feature.speech

class AudioBuffer {

    var data: ByteArray = ByteArray(0)

    fun append(new_data: ByteArray?) {
        if (new_data != null && new_data.size == 0)
            return
        val newdata = ByteArray(data.size + (new_data?.size!!))
        data.copyInto(newdata)
        new_data.copyInto(newdata, data.size)
        data = newdata
    }
}
