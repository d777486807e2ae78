/*
 * One click listener class serves the message input area's views, with the action code from
 * construction picking the behaviour. Action 0 toggles between keyboard and bottom panel using the
 * clicked view's selected state. Action 1 either re-requests permissions or opens the app's
 * settings page. Action 2 runs a completable built from the current topic and selection. Any other
 * code focuses the text field.
 */
package app.message;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.lannevel.android.ui.message.MessageFragment;
import com.lannevel.android.ui.message.MessageViewModel;

import io.reactivex.rxkotlin.Flowables;
import keyboard.KeyboardUtils;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import rx.RxSubscriber;

public final class MessageInputClickListener implements View.OnClickListener {

    public final MessageFragment fragment;
    public final int action;

    public MessageInputClickListener(MessageFragment fragment, int i2) {
        this.action = i2;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                boolean visible = true;
                MessageViewModel model;
                // A selected view means the panel is showing: the keyboard comes up and the panel
                // is hidden.
                if (view.isSelected()) {
                    EditText messageInput = this.fragment.getBinding().messageInput;
                    KeyboardUtils.showKeyboard(messageInput);
                    model = this.fragment.getViewModel();
                    visible = false;
                } else {
                    EditText messageInput = this.fragment.getBinding().messageInput;
                    // When hideKeyboard returns true, the panel is left alone here and the click
                    // ends; KeyboardHiddenCallback receives the fragment instead.
                    if (KeyboardUtils.hideKeyboard(messageInput, new KeyboardHiddenCallback(this.fragment))) {
                        return;
                    }
                    model = this.fragment.getViewModel();
                }
                model.setBottomPanelVisible(visible);
                return;
            }
            case 1: {
                boolean openSettings = true;
                // openSettings stays true only if no permission wants a rationale; an empty
                // list keeps it true.
                for (String permission : this.fragment.getRequiredPermissions()) {
                    // The loop stops at the first permission for which the system will still show
                    // a rationale, so the in-app request route is used.
                    if (this.fragment.shouldShowRequestPermissionRationale(permission)) {
                        openSettings = false;
                        break;
                    }
                }
                // No permission asks for a rationale: open the app's details settings page
                if (openSettings) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Uri.fromParts builds a "package:" URI with this app's package name, so the
                    // settings screen opens on this app.
                    intent.setData(Uri.fromParts("package", this.fragment.requireContext().getPackageName(), null));
                    this.fragment.startActivity(intent);
                } else {
                    // The launcher gets the whole permission list again, not only the permission
                    // that needed a rationale.
                    this.fragment.permissionLauncher.launch(this.fragment.getRequiredPermissions());
                }
                return;
            }
            case 2: {
                MessageViewModel model = this.fragment.getViewModel();
                // combineLatest emits only once both topic and selection have a value;
                // firstOrError takes that first pair, and CombinedStateMapper with code 0 turns it
                // into the completable.
                model.addDisposable(RxSubscriber.subscribeCompletable(
                        model.trackCompletable(new SingleFlatMapCompletable<>(
                                Flowables.INSTANCE.combineLatest(model.topicSubject, model.selectionSubject).firstOrError(),
                                new CombinedStateMapper(model, 0))),
                        RxSubscriber.IGNORE_COMPLETION));
                return;
            }
            default:
                // Focus is requested before the view model is told, so the field already has focus
                // when onInputFocused runs.
                this.fragment.getBinding().messageInput.requestFocus();
                this.fragment.getViewModel().onInputFocused();
        }
    }
}
