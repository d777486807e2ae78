/*
 * Runs one of many screen actions from a single click listener, picked by the action code given
 * with the target at construction. Code 0 invokes a plain callback. Codes 1 to 18 each cast the
 * target to a particular fragment, activity, adapter, player or dialog and then navigate, toggle,
 * emit or subscribe, and every other code finishes the QR scanning activity. The subscribing
 * actions take one result from a view-model stream with RxSubscriber's schedulers applied and hand
 * the subscription to the fragment through addDisposable.
 */
package app.ui.helpers;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import app.media.MediaItem;
import app.media.detail.MediaDetailFragment;
import app.media.detail.MediaLoadedCallback;
import app.message.FullScreenClickListener;
import app.mediapicker.AddMediaDialog;
import app.mediapicker.LoadMediaCallback;
import app.mediapicker.MediaGridAdapter;

import androidx.navigation.fragment.NavHostFragment;

import io.reactivex.processors.BehaviorProcessor;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.connect.ConnectConnectionFailedFragment;
import com.lannevel.android.ui.connection.connect.ConnectConnectionSucceedFragment;
import com.lannevel.android.ui.connection.connect.InputInvitationCodeFragment;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionCompleteFragment;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionFailedFragment;
import com.lannevel.android.ui.connection.create.connection.ShareInvitationCodeFragment;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationCompleteFragment;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationFailedFragment;
import com.lannevel.android.ui.connection.create.topic.CreateTopicFailedFragment;
import com.lannevel.android.ui.connection.create.topic.InputGroupTitleFragment;
import com.lannevel.android.ui.media.AddMediaFragment;
import com.lannevel.android.ui.media.AddMediaViewModel;
import com.lannevel.android.ui.mydid.CreateDidEntryFragment;
import com.lannevel.android.ui.onboarding.OnBoardingActivity;
import com.lannevel.android.ui.onboarding.OnBoardingViewModel;
import com.lannevel.android.ui.qr.ScanQRCodeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.lannevel.android.ui.connection.connect.ConnectConnectionSucceedFragment$NavigateToMessageShowRef;
import ui.createconnection.CompleteConnectionCallback;
import ui.createconnection.ShareInvitationCallback;
import app.invitation.CopyInvitationCodeAction;
import ui.failure.FailedFragment;

import kotlin.collections.CollectionsKt;

import java.util.List;

import rx.RxSubscriber;

/**
 * Shared click listener; {@link #type} selects which action runs on {@link #target}.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Action code. Code 0 is handled before the switch, codes 1 to 18 have their own cases, and
     * anything else, negatives included, falls to the default case.
     */
    public final int type;
    /**
     * The single object the action works on; its required type depends on type and is only checked
     * by the cast when the view is clicked.
     */
    public final Object target;

    @Override
    public final void onClick(final View view) {
        final int type = this.type;
        if (type != 0) {
            switch (type) {
                // Closes the QR scanner screen.
                default: {
                    final Activity activity = (ScanQRCodeActivity)this.target;
                    activity.finish();
                    break;
                }
                case 18: {
                    final OnBoardingActivity onBoardingActivity = (OnBoardingActivity)this.target;
                    final OnBoardingViewModel viewModel = onBoardingActivity.getViewModel();
                    // A processor that holds no value yet returns null, which is read as the first
                    // step.
                    OnBoardingViewModel.Step step = viewModel.stepSubject.getValue();
                    if (step == null) {
                        step = OnBoardingViewModel.Step.FIRST;
                    }
                    // Advances only while the current step comes before FOURTH, so clicks from
                    // FOURTH onward do nothing. The modulo keeps the index inside values, and a
                    // step at ordinal 1 moves to ordinal 2.
                    if (step.compareTo(OnBoardingViewModel.Step.FOURTH) < 0) {
                        final BehaviorProcessor<OnBoardingViewModel.Step> stepSubject = viewModel.stepSubject;
                        final OnBoardingViewModel.Step[] values = OnBoardingViewModel.Step.values();
                        stepSubject.onNext(values[(step.ordinal() + 1) % values.length]);
                        break;
                    }
                    break;
                }
                case 17: {
                    final CreateDidEntryFragment createDidEntryFragment = (CreateDidEntryFragment)this.target;
                    NavHostFragment.findNavController(createDidEntryFragment).navigate(R.id.createDidProgressFragment, null, null);
                    break;
                }
                case 16: {
                    final FullScreenClickListener fullScreenClickListener = (FullScreenClickListener)this.target;
                    fullScreenClickListener.callback.onFullScreenClicked();
                    break;
                }
                case 15: {
                    final MediaPlayer mediaPlayer = (MediaPlayer)this.target;
                    float f;
                    // The selected state before the click picks the volume: selected mutes to 0,
                    // unselected restores full volume 1, and both channels get the same value.
                    if (view.isSelected()) {
                        f = 0.0f;
                    }
                    else {
                        f = 1.0f;
                    }
                    mediaPlayer.setVolume(f, f);
                    // Flips selection after the volume change, so after each click selected means
                    // sound is on and the next click mutes it.
                    view.setSelected(view.isSelected() ^ true);
                    break;
                }
                case 14: {
                    final MediaDetailFragment mediaDetailFragment = (MediaDetailFragment)this.target;
                    final AddMediaViewModel viewModel = mediaDetailFragment.getViewModel();
                    final Context context = mediaDetailFragment.requireContext();
                    final MediaLoadedCallback callback = new MediaLoadedCallback(mediaDetailFragment);
                    final List<MediaItem> mediaItems = viewModel.mediaListSubject.getValue();
                    // Nothing loaded yet: load the media first, otherwise show what is there.
                    if ((mediaItems == null ? CollectionsKt.emptyList() : mediaItems).isEmpty()) {
                        viewModel.loadPendingMedia(context, new LoadMediaCallback(viewModel, callback));
                    }
                    else {
                        viewModel.onAddClicked();
                    }
                    break;
                }
                case 13: {
                    final AddMediaDialog addMediaDialog = (AddMediaDialog)this.target;
                    ((AddMediaViewModel)addMediaDialog.viewModel.getValue()).openPickerSubject.onNext(Unit.INSTANCE);
                    addMediaDialog.dismiss();
                    break;
                }
                case 12: {
                    final MediaGridAdapter mediaGridAdapter = (MediaGridAdapter)this.target;
                    mediaGridAdapter.listener.onTakePhotoClicked();
                    break;
                }
                case 11: {
                    final AddMediaFragment addMediaFragment = (AddMediaFragment)this.target;
                    // Goes back one destination from the add-media screen.
                    NavHostFragment.findNavController(addMediaFragment).popBackStack();
                    break;
                }
                case 10: {
                    final InputGroupTitleFragment inputGroupTitleFragment = (InputGroupTitleFragment)this.target;
                    NavHostFragment.findNavController(inputGroupTitleFragment).navigate(R.id.createTopicFragment, null, null);
                    break;
                }
                case 9: {
                    final CreateTopicFailedFragment createTopicFailedFragment = (CreateTopicFailedFragment)this.target;
                    // Pops back to the group-title input; false keeps that destination on the
                    // stack instead of removing it as well.
                    NavHostFragment.findNavController(createTopicFailedFragment).popBackStack(R.id.inputGroupTitleFragment, false);
                    break;
                }
                case 8: {
                    final CreateInvitationFailedFragment createInvitationFailedFragment = (CreateInvitationFailedFragment)this.target;
                    // Pops back to the participants screen and keeps it on the stack.
                    NavHostFragment.findNavController(createInvitationFailedFragment).popBackStack(R.id.participantsFragment, false);
                    break;
                }
                case 7: {
                    final CreateInvitationCompleteFragment createInvitationCompleteFragment = (CreateInvitationCompleteFragment)this.target;
                    // Hands the first invitation code, together with the clicked view, to
                    // CopyInvitationCodeAction; firstOrError signals an error if the stream
                    // completes without a value.
                    createInvitationCompleteFragment.addDisposable(RxSubscriber.subscribe(RxSubscriber.applySchedulers(createInvitationCompleteFragment.getViewModel().invitationCodeText.firstOrError()), new CopyInvitationCodeAction(createInvitationCompleteFragment, view)));
                    break;
                }
                case 6: {
                    final ShareInvitationCodeFragment shareInvitationCodeFragment = (ShareInvitationCodeFragment)this.target;
                    // Passes the result of the title single to ShareInvitationCallback for this
                    // fragment.
                    shareInvitationCodeFragment.addDisposable(RxSubscriber.subscribe(RxSubscriber.applySchedulers(shareInvitationCodeFragment.getViewModel().getTitleSingle()), new ShareInvitationCallback(shareInvitationCodeFragment)));
                    break;
                }
                case 5: {
                    final FailedFragment createConnectionFailedFragment = (CreateConnectionFailedFragment)this.target;
                    // The target is cast to the concrete failed-connection fragment but retried
                    // through FailedFragment.
                    createConnectionFailedFragment.retry();
                    break;
                }
                case 4: {
                    final CreateConnectionCompleteFragment createConnectionCompleteFragment = (CreateConnectionCompleteFragment)this.target;
                    // Takes the first value of the connection code subject and passes it, with the
                    // clicked view, to CompleteConnectionCallback.
                    createConnectionCompleteFragment.addDisposable(RxSubscriber.subscribe(RxSubscriber.applySchedulers(createConnectionCompleteFragment.getCreateConnectionViewModel().codeSubject.firstOrError()), new CompleteConnectionCallback(createConnectionCompleteFragment, view)));
                    break;
                }
                case 3: {
                    final InputInvitationCodeFragment inputInvitationCodeFragment = (InputInvitationCodeFragment)this.target;
                    // Requests the camera permission through the fragment's registered launcher;
                    // the outcome arrives in that launcher's result callback.
                    inputInvitationCodeFragment.cameraPermissionLauncher.launch("android.permission.CAMERA");
                    break;
                }
                case 2: {
                    final ConnectConnectionSucceedFragment connectConnectionSucceedFragment = (ConnectConnectionSucceedFragment)this.target;
                    // Passes the first error-message value to NavigateToMessageShowRef for this
                    // fragment.
                    connectConnectionSucceedFragment.addDisposable(RxSubscriber.subscribe(RxSubscriber.applySchedulers(connectConnectionSucceedFragment.getViewModel().errorMessageSubject.firstOrError()), new ConnectConnectionSucceedFragment$NavigateToMessageShowRef(connectConnectionSucceedFragment)));
                    break;
                }
                case 1: {
                    final ConnectConnectionFailedFragment connectConnectionFailedFragment = (ConnectConnectionFailedFragment)this.target;
                    NavHostFragment.findNavController(connectConnectionFailedFragment).navigate(R.id.navigateConnectConnection, null, null);
                    break;
                }
            }
        }
        else {
            // For code 0 the target is the callback itself and may be null, in which case the
            // click is ignored.
            final Function0 callback = (Function0)this.target;
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    /**
     * Stores target and code as given; nothing is checked until onClick casts target.
     */
    public DispatchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
