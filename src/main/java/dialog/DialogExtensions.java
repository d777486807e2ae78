package dialog;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Showing dialogs built by a content block.
 */
public final class DialogExtensions {

    private DialogExtensions() {
    }

    /**
     * Lets content fill the dialog (set its view, listeners), then shows it.
     */
    public static <D extends Dialog> D showWith(D dialog, Function1<? super D, Unit> content) {
        content.invoke(dialog);
        dialog.show();
        return dialog;
    }
}
