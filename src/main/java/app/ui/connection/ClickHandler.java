/*
 * Routes clicks from many screens through one View.OnClickListener. The flags value chosen at
 * construction selects the behaviour and fixes the type that target is cast to. Some cases only
 * navigate. Others build RxJava chains from a view model and hand the disposable to the fragment,
 * so the chain is tied to that fragment. Any flag outside 0 to 13 takes the default onboarding
 * branch.
 */
package app.ui.connection;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.connect.ConnectConnectionSucceedFragment;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;
import com.lannevel.android.ui.connection.connect.InputInvitationCodeFragment;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionCompleteFragment;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionConnectedFragment;
import com.lannevel.android.ui.connection.create.connection.ShareInvitationCodeFragment;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationCompleteFragment;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationConnectedFragment;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import com.lannevel.android.ui.connection.create.invitation.ShareInvitationFragment;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.main.MainContainerFragment;
import com.lannevel.android.ui.media.AddMediaViewModel;
import com.lannevel.android.ui.message.MessageImageFragment;
import com.lannevel.android.ui.onboarding.OnBoardingActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.internal.operators.completable.CompletableObserveOn;
import ui.createconnection.ConnectedTopicCallback;
import app.connections.ConnectionListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.invitation.InvitationFunction;
import invitation.ShareInvitationNavigator;
import app.main.CreateConnectionSheetSetup;
import app.media.detail.MediaDetailAdapter;
import app.media.detail.MediaDetailFragment;
import app.mediapicker.AddMediaDialog;
import androidx.navigation.fragment.NavHostFragment;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import rx.RxSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import tasks.CallbackRunnable;
import io.reactivex.rxkotlin.Singles;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Pairs with target: each flag must come with an object of the type its case casts to, or
     * onClick throws ClassCastException.
     */
    public final int flags;
    public final Object target;

    public ClickHandler(Object obj, int flags) {
        this.flags = flags;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.flags) {
            case 0: {
                ConnectConnectionSucceedFragment fragment = (ConnectConnectionSucceedFragment) this.target;
                // Every case checks the cast target for null first, so a null target throws here
                // rather than deeper in a chain.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ConnectConnectionViewModel model = fragment.getViewModel();
                // Zips the topic DID that AcceptInvitationResultRunnable stored in
                // errorMessageSubject with the typed room title. Each firstOrError takes the value
                // held, or waits for the first one.
                Single titledTopic = Singles.INSTANCE.zip(model.errorMessageSubject.firstOrError(), model.roomTitleInput.firstOrError());
                ConnectVerifyFunction renameRoom = new ConnectVerifyFunction(model, 0);
                // ConnectVerifyFunction flag 0 saves the title, connects, and then emits the topic
                // DID. On the main thread, MessageShowNavigator passes that DID to
                // navigateToMessageShow.
                fragment.addDisposable(RxSubscriber.subscribeSingle(RxSubscriber.observeOnMain(model.withLoading(new SingleFlatMap<>(titledTopic, renameRoom))), new MessageShowNavigator(fragment)));
                return;
            }
            case 1: {
                InputInvitationCodeFragment fragment = (InputInvitationCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavHostFragment.findNavController(fragment).navigate(R.id.connectConnectionFragment, null, null);
                return;
            }
            case 2: {
                CreateConnectionCompleteFragment fragment = (CreateConnectionCompleteFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Leaves back navigation to the fragment's own method.
                fragment.navigateBack();
                return;
            }
            case 3: {
                CreateConnectionConnectedFragment fragment = (CreateConnectionConnectedFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Takes the current title once, switches to the main thread and hands the title to
                // ConnectedTopicCallback.
                fragment.addDisposable(RxSubscriber.subscribeSingle(RxSubscriber.observeOnMain(fragment.getViewModel().titleSubject.firstOrError()), new ConnectedTopicCallback(fragment)));
                return;
            }
            case 4: {
                ShareInvitationCodeFragment fragment = (ShareInvitationCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }
            case 5: {
                CreateInvitationCompleteFragment fragment = (CreateInvitationCompleteFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Pops back to the participants destination and keeps it as the visible screen,
                // because inclusive is false.
                NavHostFragment.findNavController(fragment).popBackStack(R.id.participantsFragment, false);
                return;
            }
            case 6: {
                CreateInvitationConnectedFragment fragment = (CreateInvitationConnectedFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.handleBackPress();
                return;
            }
            case 7: {
                ShareInvitationFragment fragment = (ShareInvitationFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CreateInvitationViewModel model = fragment.getViewModel();
                // Pairs the invitation code with the room title. InvitationFunction flag 0 turns
                // that pair into the request Completable, and ShareInvitationNavigator runs once
                // it completes on the main thread.
                Single invitation = Singles.INSTANCE.zip(model.code.firstOrError(), model.roomTitleText.firstOrError());
                InvitationFunction createInvitation = new InvitationFunction(model, 0);
                Completable request = model.switchTo(new SingleFlatMapCompletable<>(invitation, createInvitation));
                Scheduler mainThread = AndroidSchedulers.mainThread();
                fragment.addDisposable(RxSubscriber.subscribeCompletable(new CompletableObserveOn(request, mainThread), new ShareInvitationNavigator(fragment)));
                return;
            }
            case 8: {
                MainContainerFragment fragment = (MainContainerFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Dialog dialog = new BottomSheetDialog(fragment.requireContext());
                // The sheet is configured before show(), so its content is in place when it
                // appears.
                new CreateConnectionSheetSetup(fragment).invoke(dialog);
                dialog.show();
                return;
            }
            case 9: {
                ConnectionListAdapter.PendingToggleViewHolder holder = (ConnectionListAdapter.PendingToggleViewHolder) this.target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Function0 onItemClick = holder.onToggleClick;
                // The toggle callback is optional; with none set, the click is ignored.
                if (onItemClick != null) {
                    onItemClick.invoke();
                }
                return;
            }
            case 10: {
                AddMediaDialog dialog = (AddMediaDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ((AddMediaViewModel) dialog.viewModel.getValue()).navigateSubject.onNext(Unit.INSTANCE);
                dialog.dismiss();
                return;
            }
            case 11: {
                MediaDetailFragment fragment = (MediaDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Asks the view model to load pending media again with the fragment's context; the
                // second argument is passed as null.
                fragment.getViewModel().loadPendingMedia(fragment.requireContext(), null);
                return;
            }
            case 12: {
                MediaDetailAdapter.MediaDetailViewHolder holder = (MediaDetailAdapter.MediaDetailViewHolder) this.target;
                Intrinsics.checkNotNullParameter(holder, "$this_bindVideo");
                // the view's selected state tracks whether the video is playing
                if (view.isSelected()) {
                    holder.binding.videoView.pause();
                } else {
                    // Queues CallbackRunnable with flag 3 to run on the video view 100 ms later,
                    // posted just before playback starts.
                    holder.binding.videoView.postDelayed(new CallbackRunnable(holder, 3), 100L);
                    holder.binding.videoView.start();
                }
                // The state is flipped after acting on it. A first tap on an unselected view
                // starts playback and marks the view selected; a second tap pauses and clears it.
                view.setSelected(!view.isSelected());
                return;
            }
            case 13: {
                MessageImageFragment fragment = (MessageImageFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }
            default: {
                OnBoardingActivity activity = (OnBoardingActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Opens MainActivity, closes the onboarding screen and records that onboarding was
                // shown. finish() only schedules the close, so the final call still runs.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                activity.getViewModel().settings.markOnBoardingShown();
                return;
            }
        }
    }
}
