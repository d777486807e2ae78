package events

/**
 * A value to be acted on once. The first [getContentIfNotHandled] returns it and flags the event
 * as handled; later calls return null.
 */
class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }

    /** The value, whether or not the event was handled. */
    fun peekContent(): T = content
}
