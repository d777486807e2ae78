/*
 * Handles a changed invitation code as a one-argument Kotlin lambda bound to an
 * InputInvitationCodeFragment. A blank code is ignored; a non-blank one posts a PostedViewTask
 * (variant 8) onto the input view and clears the fragment's onInvitationCodeChanged callback. It
 * returns Unit in every case.
 */
package app.ui.connection;

import android.view.View;

import com.lannevel.android.ui.connection.connect.InputInvitationCodeFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class InvitationCodeSubmitHandler   extends Lambda implements Function1 {
    public final InputInvitationCodeFragment fragment;

    public   InvitationCodeSubmitHandler (InputInvitationCodeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        String code = (String) value;
        Intrinsics.checkNotNullParameter(code, "code");
        // Blank means empty or whitespace only, so "  " is skipped and the callback stays in
        // place.
        if (!StringsKt.isBlank(code)) {
            InputInvitationCodeFragment fragment = this.fragment;
            KProperty<Object>[] properties = InputInvitationCodeFragment.bindingProperties;
            View inputView = fragment.getBinding().inputView;
            InputInvitationCodeFragment target = this.fragment;
            // post runs the task later from the view's message queue, after this call has
            // returned.
            inputView.post(new app.ui.helpers.PostedViewTask(target, 8));
            this.fragment.onInvitationCodeChanged = null;
        }
        return Unit.INSTANCE;
    }
}
