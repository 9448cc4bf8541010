/*
 * Gson type token that keeps the List<PostData> element type for deserialization despite erasure.
 */
package com.obvelix.app

import com.obvelix.app.net.bean.PostData
import com.google.gson.reflect.TypeToken

class PostDataListToken : TypeToken<List<PostData>>()
