package transform

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Fills the channel cover frame, cropping what does not fit. */
class ImageTransform : CenterCrop()
