/*
 * A Kotlin function reference bound to a MessageFragment that opens a delete-all bottom sheet for
 * a given topic id.
 */
package app.message;

import com.lannevel.android.ui.message.MessageFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import dialog.DialogExtensions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class ShowDeleteDialogFunction extends FunctionReference implements Function1 {
    public ShowDeleteDialogFunction(Object fragment) {
        // Arity 1, the fragment as bound receiver, and the name and JVM signature describe
        // showDeleteAllMessagesDialog for reflection. invoke builds the BottomSheetDialog itself
        // rather than calling that method.
        super(1, fragment, MessageFragment.class, "showDeleteAllMessagesDialog", "showDeleteAllMessagesDialog(Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String topicDid = (String) obj;
        MessageFragment messageFragment = (MessageFragment) this.receiver;
        DialogExtensions.showWith(new BottomSheetDialog(messageFragment.requireContext()), new DeleteAllBottomSheetSetup(topicDid, messageFragment));
        return Unit.INSTANCE;
    }

}
