package app.message

import androidx.paging.PagingData
import androidx.paging.map

/**
 * Paging transforms for the Java code of the chat, whose transforms are suspend lambdas written
 * as Function2 (item, continuation).
 */
object PagingTransforms {
    /**
     * Maps every item with the suspend transform, in order.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun map(pagingData: PagingData<*>, transform: Function2<*, *, *>): PagingData<Any> =
        (pagingData as PagingData<Any>).map(transform as suspend (Any) -> Any)
}
