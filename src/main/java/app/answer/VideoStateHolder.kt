/*
 * Wraps one VideoStateData in a read-only holder with no behaviour.
 */
package app.answer

import com.obvelix.app.net.bean.VideoStateData

class VideoStateHolder (val videoStateData: VideoStateData)
