/*
 * Zero-argument callback bound to one MessageFragment. Each invoke calls setImageOpenState(true)
 * on the fragment's view model and returns Unit, which matches Kotlin's () -> Unit shape.
 */
package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import kotlin.Unit;

public final class EditModeEnabler extends Lambda implements Function0 {
    public final MessageFragment fragment;

    @Override
    public final Object invoke() {
        MessageFragment fragment = this.fragment;
        KProperty<Object>[] properties = MessageFragment.delegatedProperties;
        fragment.getMessageViewModel().setImageOpenState(true);
        return Unit.INSTANCE;
    }

    public EditModeEnabler(MessageFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
