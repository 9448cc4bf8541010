package events

/**
 * Posted on the EventBus after the like state of a post changed.
 */
class PostLikeEvent(val postId: String?, val likes: Int, val likeCount: Int = likes)
