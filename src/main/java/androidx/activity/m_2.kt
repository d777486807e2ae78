package androidx.activity

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import com.lannevel.android.R
import keyboard.KeyboardUtils

/**
 * View, keyboard, paging and name helpers shared by the chat screens, under the name their
 * callers use.
 */
@Suppress("ClassName")
object m_2 {
    /**
     * The participant name stored for the current user; it is shown as a localized label.
     */
    const val ME_NAME = "e255e16453f5"

    /**
     * Hides the soft keyboard the fragment's view may have opened.
     */
    @JvmStatic
    fun e(fragment: Fragment) {
        ViewTreeCleaner.clear(fragment)
    }

    /**
     * True while the soft keyboard is shown over the view's window.
     */
    @JvmStatic
    fun n(view: View): Boolean =
        ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    @JvmStatic
    fun p(view: View) {
        KeyboardUtils.showKeyboard(view)
    }

    /**
     * Inserts the separators the generator (a suspend function of the items before and after)
     * returns between items, also before the first and after the last once paging is complete.
     * Bit 1 of mask keeps that default terminal separator type.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun i(pagingData: PagingData<*>, mask: Int, generator: Function3<*, *, *, *>): PagingData<Any> =
        (pagingData as PagingData<Any>).insertSeparators(
            TerminalSeparatorType.FULLY_COMPLETE,
            generator as suspend (Any?, Any?) -> Any?
        )

    /**
     * The name shown for a participant. The stored name of the current user is replaced by the
     * same label the member list uses; any other name is shown as it is.
     */
    @JvmStatic
    fun o(name: String, context: Context, isGroup: Boolean, isMe: Boolean): String =
        if (name == ME_NAME) {
            context.getString(
                if (isMe) {
                    if (isGroup) R.string.members_me else R.string.members_me_direct
                } else {
                    R.string.members_user
                }
            )
        } else {
            name
        }
}
