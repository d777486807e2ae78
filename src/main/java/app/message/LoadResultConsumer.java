package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The data asked for by the edit button has loaded: the loading state set before the request is
 * cleared. The loaded value itself reaches the screen through the view model's streams.
 */
public final class LoadResultConsumer extends Lambda<Unit> implements Function1<Object, Unit>, Consumer<Object> {
    public final MessageFragment fragment;

    public LoadResultConsumer(MessageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Object result) {
        fragment.getMessageViewModel().hideLoading();
        return Unit.INSTANCE;
    }

    @Override
    public final void accept(Object result) {
        invoke(result);
    }
}
