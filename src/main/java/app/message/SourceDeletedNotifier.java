/*
 * Function0 that pushes the string resource id for the source-deleted snackbar text into the view
 * model's unreadCountSubject. Subscribers of that subject receive it as an int value.
 */
package app.message;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SourceDeletedNotifier extends Lambda<Unit> implements Function0<Unit> {
    public final MessageViewModel viewModel;

    public SourceDeletedNotifier(MessageViewModel messageViewModel) {
        super(0);
        this.viewModel = messageViewModel;
    }

    @Override
    public Unit invoke() {
        this.viewModel.unreadCountSubject.onNext(R.string.message_snackbar_source_deleted);
        return Unit.INSTANCE;
    }
}
