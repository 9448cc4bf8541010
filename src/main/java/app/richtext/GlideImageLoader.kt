/*
 * Gives Markwon's Glide images plugin the requests for markdown images and a way to cancel them.
 * For each AsyncDrawable, load builds a drawable request for its destination with 8 dp rounded
 * corners, a 248 dp target size and the chat image placeholder. It then attaches
 * AnimatedDrawableListener, so results that are animated start playing once ready. cancel clears a
 * target through the same RequestManager that started its request.
 */
package app.richtext

import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as CornerTransform
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.obvelix.app.R
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.glide.GlideImagesPlugin

/**
 * 基于 Glide 的图片加载实现。
 *
 * 通过 [requestManager] 加载与取消图片请求，[load] 方法根据图片地址创建
 * Glide RequestBuilder，带圆角变换和占位图。
 */
class GlideImageLoader(
    private val requestManager: RequestManager,
) : GlideImagesPlugin.GlideStore {

    /**
     * Sizes are converted with the system display metrics, so at density 2.0 the corners are 16 px
     * and the override is 496 px. A single-value override sets both width and height.
     */
    override fun load(drawable: AsyncDrawable): RequestBuilder<Drawable> {
        val destination = drawable.destination
        return requestManager
            .asDrawable()
            .apply(
                RequestOptions()
                    .transform(
                        CornerTransform(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                8f,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                        )
                    )
                    .override(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            248f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                    .placeholder(R.drawable.bg_chat_message_image)
            )
            .addListener(AnimatedDrawableListener())
            .load(destination)
    }

    /**
     * Clearing the target stops its running request and releases the resource it held.
     */
    override fun cancel(target: Target<*>) {
        requestManager.clear(target)
    }

    /**
     * 资源就绪后，若是动图则开始播放。
     */
    class AnimatedDrawableListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean,
        ): Boolean {
            // Returning false leaves failure handling to Glide and the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable?>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            (resource as? Animatable)?.start()
            // Returning false still lets Glide deliver the resource to the target. Drawables that
            // are not Animatable skip the start call.
            return false
        }
    }

}
