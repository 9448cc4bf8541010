package refresh

/**
 * Posted on the EventBus when the home recommendations should be loaded again.
 */
class RefreshHomeEvent
