package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Edit mode, set by the edit button before the request, has dropped the edits of an earlier
 * session: the room title field takes the focus. Save or back ends edit mode.
 */
public final class LoadResultConsumer extends Lambda<Unit> implements Function1<Object, Unit>, Consumer<Object> {
    public final MessageFragment fragment;

    public LoadResultConsumer(MessageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Object result) {
        // Edit mode is on and the edits of an earlier session are dropped: the title field takes
        // the focus.
        fragment.getBinding().roomTitleInput.requestFocus();
        return Unit.INSTANCE;
    }

    @Override
    public final void accept(Object result) {
        invoke(result);
    }
}
