package app.message

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators

/**
 * Paging's suspend insertSeparators for Java callers, which cannot call it directly.
 */
object PagingSeparators {
    /**
     * Inserts the separators the generator (a suspend function of the items before and after)
     * returns between items, and before the first and after the last as terminalSeparatorType
     * says.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun insertSeparators(
        pagingData: PagingData<*>,
        terminalSeparatorType: TerminalSeparatorType,
        generator: Function3<*, *, *, *>
    ): PagingData<Any> =
        (pagingData as PagingData<Any>).insertSeparators(
            terminalSeparatorType,
            generator as suspend (Any?, Any?) -> Any?
        )
}
