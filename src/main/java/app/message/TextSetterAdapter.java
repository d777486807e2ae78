/*
 * Kotlin function that replaces the receiver's text with each CharSequence it receives. The
 * receiver is cast to EditText on every call, so any other type fails with ClassCastException when
 * the function is invoked, not when it is constructed.
 */
package app.message;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class TextSetterAdapter extends kotlin.jvm.internal.Lambda<Unit> implements Function1<CharSequence, Unit> {
    /**
     * The EditText whose text is replaced.
     */
    public final Object receiver;

    public TextSetterAdapter(Object receiver) {
        super(1); this.receiver = receiver;
    }

    @Override
    public Unit invoke(CharSequence sequence) {
        ((EditText) this.receiver).setText(sequence);
        return Unit.INSTANCE;
    }
}
