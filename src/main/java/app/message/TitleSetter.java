/*
 * A one-argument Kotlin function that writes the given string into the fragment's title view
 * through its binding and returns Unit.
 */
package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TitleSetter extends Lambda implements Function1 {
    public final MessageFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a String; any other type fails this cast before the view is
        // touched.
        String str = (String) obj;
        MessageFragment messageFragment = this.fragment;
        messageFragment.getBinding21().titleTextView.setText(str);
        return Unit.INSTANCE;
    }

    public TitleSetter(MessageFragment messageFragment) {
        super(1);
        this.fragment = messageFragment;
    }
}
