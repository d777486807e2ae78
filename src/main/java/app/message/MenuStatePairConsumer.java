package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * File button: the (asked before, granted) permission pair decides between asking for the storage
 * permissions, opening the file picker and showing the permission guide (RecordPermissionHandler
 * has this body).
 */
public final class MenuStatePairConsumer extends Lambda<Unit> implements Function1<Object, Unit>, Consumer<Object> {
    public final MessageFragment fragment;

    public MenuStatePairConsumer(MessageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Object pair) {
        new RecordPermissionHandler(fragment).invoke(pair);
        return Unit.INSTANCE;
    }

    @Override
    public final void accept(Object pair) {
        invoke(pair);
    }
}
