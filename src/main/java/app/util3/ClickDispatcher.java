/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor stores a
 * target object and an integer $tag, and onClick switches on $tag, casts the target to the type
 * that case expects and runs that screen's action. Several cases start view-model work as an
 * RxJava Completable or Single, hand its outcome to a handler object that navigates or reacts, and
 * register the subscription with the fragment's addDisposable. Other cases pop or push navigation,
 * dismiss a dialog or push a value into a view-model subject. Tag and target must match, or the
 * cast throws ClassCastException when the view is clicked.
 */
package app.util3;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;

import com.lannevel.android.R;
import com.lannevel.android.designkit.ParticipantView;
import com.lannevel.android.ui.connection.connect.ConnectConnectionFailedFragment;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;
import com.lannevel.android.ui.connection.connect.InputInvitationCodeFragment;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionCompleteFragment;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionConnectedFragment;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionFailedFragment;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationCompleteFragment;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationConnectedFragment;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationFailedFragment;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import com.lannevel.android.ui.connection.create.invitation.ShareInvitationFragment;
import com.lannevel.android.ui.connection.create.topic.CreateTopicFailedFragment;
import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;
import com.lannevel.android.ui.connection.create.topic.InputGroupTitleFragment;
import com.lannevel.android.ui.main.MainContainerFragment;
import com.lannevel.android.ui.media.AddMediaFragment;
import com.lannevel.android.ui.message.participants.ParticipantsFragment;
import com.lannevel.android.ui.mydid.CreateDidSuccessFragment;
import com.lannevel.android.ui.mydid.CreateDidViewModel;
import com.lannevel.android.ui.onboarding.OnBoardingActivity;
import com.lannevel.android.ui.onboarding.OnBoardingViewModel;

import app.media.detail.MediaDetailFragment;
import app.settings.SettingsDialog;
import app.message2.FileTask;
import app.message2.TaskCallable;
import app.message2.ViewModelTask;
import app.createtopic.CreateTopicFailedNavigation;
import app.invitation.ConnectedFragmentCallback;
import app.invitation.FailedFragmentCallback;
import app.invitation.ShareInvitationAction;
import app.invitation.InvitationFunction;
import rx.RxSubscriber;
import app.ui.connection.ConnectFailureNavigator;
import app.ui.connection.ConnectStateRunnable;
import base.BaseViewModel;
import ui.createconnection.ConnectedTopicHandler;
import ui.createconnection.ShareInviteCodeHandler;
import ui.createconnection.NavigateToCreateConnectionAction;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxkotlin.Singles;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;


import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; tags 0 to 18 each have their own case.
     */
    public final int $tag;
    /**
     * Either a Kotlin function (tags 0 and 1) or the fragment or activity whose action the click
     * runs; its runtime type must match the tag.
     */
    public final Object target;

    public ClickDispatcher(Object target, int tag) {
        this.$tag = tag;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch ($tag) {
            // Forwards the clicked view to a one-argument function; a null target here throws
            // NullPointerException on invoke.
            case 0: {
                Function1 cb = (Function1) target;
                cb.invoke(view);
                return;
            }
            case 1: {
                Function0 cb = (Function0) target;
                int defaultStyleRes = ParticipantView.DEFAULT_STYLE_RES;
                // Unlike tag 0, a null function is tolerated and the click then does nothing.
                if (cb != null) {
                    cb.invoke();
                    return;
                }
                return;
            }
            case 2: {
                ConnectConnectionFailedFragment this$0 = (ConnectConnectionFailedFragment) target;
                KProperty<Object>[] properties = ConnectConnectionFailedFragment.delegatedProperties;
                // Each fragment case starts with this check, which throws NullPointerException for
                // a null target before any view-model access.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ConnectConnectionViewModel viewModel = this$0.getViewModel();
                // A null view model fails here with NullPointerException, before any stream is
                // built.
                Objects.requireNonNull(viewModel);
                ConnectStateRunnable stateRunnable = new ConnectStateRunnable(viewModel, 0);
                // fromAction defers the runnable until the stream is subscribed, so nothing runs
                // at this line.
                Completable completable = Completable.fromAction(stateRunnable);
                // firstOrError takes only the first destination id; if the subject completes
                // without one, the Single fails with NoSuchElementException instead of waiting.
                Single destinationId = viewModel.destinationIdSubject.firstOrError();
                // andThen subscribes to the destination-id Single only after the runnable
                // finishes, so the navigator sees an id read after the state change; an error from
                // the runnable skips the id read and ends the stream with that error.
                this$0.addDisposable(RxSubscriber.subscribeSync(RxSubscriber.applySchedulers(completable.andThen(destinationId)), new ConnectFailureNavigator(this$0)));
                return;
            }
            case 3: {
                InputInvitationCodeFragment this$0 = (InputInvitationCodeFragment) target;
                KProperty<Object>[] properties = InputInvitationCodeFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.launchQrScanner();
                return;
            }
            case 4: {
                CreateConnectionCompleteFragment this$0 = (CreateConnectionCompleteFragment) target;
                KProperty<Object>[] properties = CreateConnectionCompleteFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Singles.zip waits for the first connection code and the first invitation result
                // and pairs them, so ShareInviteCodeHandler runs only once both have arrived, and
                // an error from either side fails the pair.
                this$0.addDisposable(RxSubscriber.subscribeSync(RxSubscriber.applySchedulers(Singles.INSTANCE.zip(this$0.getCreateConnectionViewModel().code.firstOrError(), this$0.getDynamicLinkViewModel().invitationResultStream.firstOrError())), new ShareInviteCodeHandler(this$0)));
                return;
            }
            case 5: {
                CreateConnectionConnectedFragment this$0 = (CreateConnectionConnectedFragment) target;
                KProperty<Object>[] properties = CreateConnectionConnectedFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // getTitleSingle supplies one title value, which ConnectedTopicHandler receives
                // after applySchedulers.
                this$0.addDisposable(RxSubscriber.subscribeSync(RxSubscriber.applySchedulers(this$0.getViewModel().getTitleSingle()), new ConnectedTopicHandler(this$0)));
                return;
            }
            case 6: {
                CreateConnectionFailedFragment this$0 = (CreateConnectionFailedFragment) target;
                KProperty<Object>[] properties = CreateConnectionFailedFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CreateConnectionViewModel viewModel = (CreateConnectionViewModel) this$0.viewModelLazy.getValue();
                // A null view model is rejected here, before TaskCallable captures it.
                Objects.requireNonNull(viewModel);
                TaskCallable taskCallable = new TaskCallable(viewModel, 1);
                // fromCallable defers the task until subscription, so the click only builds the
                // stream and the task starts inside subscribeAsync.
                Completable completable = Completable.fromCallable(taskCallable);
                RxSubscriber.Defaults defaults = RxSubscriber.defaults;
                Scheduler scheduler = AndroidSchedulers.mainThread();
                // This branch uses subscribeAsync on the scheduler from
                // AndroidSchedulers.mainThread(), not applySchedulers. Navigation runs through
                // NavigateToCreateConnectionAction when the task completes.
                this$0.addDisposable(RxSubscriber.subscribeAsync(completable.observeOn(scheduler), new NavigateToCreateConnectionAction(this$0)));
                return;
            }
            case 7: {
                CreateInvitationCompleteFragment this$0 = (CreateInvitationCompleteFragment) target;
                KProperty<Object>[] properties = CreateInvitationCompleteFragment.propertyDelegates;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Same pairing as tag 4, with the invitation code in place of the connection code
                // and ShareInvitationAction as the handler.
                this$0.addDisposable(RxSubscriber.subscribeSync(RxSubscriber.applySchedulers(Singles.INSTANCE.zip(this$0.getCreateInvitationViewModel().invitationCodeLive.firstOrError(), this$0.getDynamicLinkViewModel().invitationResultStream.firstOrError())), new ShareInvitationAction(this$0)));
                return;
            }
            case 8: {
                CreateInvitationConnectedFragment this$0 = (CreateInvitationConnectedFragment) target;
                KProperty<Object>[] properties = CreateInvitationConnectedFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CreateInvitationViewModel viewModel = this$0.getViewModel();
                // Both codes are taken once and zipped, so InvitationFunction runs with one code
                // and one connection code together; if either source completes empty, the zip
                // fails.
                Single codes = Singles.INSTANCE.zip(viewModel.code.firstOrError(), viewModel.connectionCode.firstOrError());
                InvitationFunction invitationFunction = new InvitationFunction(viewModel, 1);
                // The inner flatMapCompletable turns the paired codes into the completable from
                // InvitationFunction; viewModel.flatMapCompletable then wraps that completable
                // before it is observed on the main thread.
                Completable completable = viewModel.flatMapCompletable(codes.flatMapCompletable(invitationFunction));
                RxSubscriber.Defaults defaults = RxSubscriber.defaults;
                Scheduler scheduler = AndroidSchedulers.mainThread();
                // observeOn delivers completion or error to ConnectedFragmentCallback on the main
                // thread.
                this$0.addDisposable(RxSubscriber.subscribeAsync(completable.observeOn(scheduler), new ConnectedFragmentCallback(this$0)));
                return;
            }
            case 9: {
                CreateInvitationFailedFragment this$0 = (CreateInvitationFailedFragment) target;
                KProperty<Object>[] properties = CreateInvitationFailedFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CreateInvitationViewModel viewModel = (CreateInvitationViewModel) this$0.viewModelProvider.getValue();
                Objects.requireNonNull(viewModel);
                FileTask fileTask = new FileTask(viewModel, 1);
                // As with tag 6, fromCallable postpones FileTask until subscribeAsync subscribes,
                // and observeOn moves the outcome to the main thread before FailedFragmentCallback
                // sees it.
                Completable completable = Completable.fromCallable(fileTask);
                RxSubscriber.Defaults defaults = RxSubscriber.defaults;
                Scheduler scheduler = AndroidSchedulers.mainThread();
                this$0.addDisposable(RxSubscriber.subscribeAsync(completable.observeOn(scheduler), new FailedFragmentCallback(this$0)));
                return;
            }
            case 10: {
                ShareInvitationFragment this$0 = (ShareInvitationFragment) target;
                KProperty<Object>[] properties = ShareInvitationFragment.propertyDelegates;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Returns to the previous destination; popBackStack on an empty stack pops nothing
                // and returns false.
                NavHostFragment.findNavController(this$0).popBackStack();
                return;
            }
            case 11: {
                CreateTopicFailedFragment this$0 = (CreateTopicFailedFragment) target;
                KProperty<Object>[] properties = CreateTopicFailedFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CreateTopicViewModel viewModel = (CreateTopicViewModel) this$0.viewModel.getValue();
                Objects.requireNonNull(viewModel);
                ViewModelTask viewModelTask = new ViewModelTask(viewModel, 2);
                // Same shape as tags 6 and 9, with ViewModelTask as the work and
                // CreateTopicFailedNavigation as the completion handler.
                Completable completable = Completable.fromCallable(viewModelTask);
                RxSubscriber.Defaults defaults = RxSubscriber.defaults;
                Scheduler scheduler = AndroidSchedulers.mainThread();
                this$0.addDisposable(RxSubscriber.subscribeAsync(completable.observeOn(scheduler), new CreateTopicFailedNavigation(this$0)));
                return;
            }
            case 12: {
                InputGroupTitleFragment this$0 = (InputGroupTitleFragment) target;
                KProperty<Object>[] properties = InputGroupTitleFragment.propertyRefs;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                NavHostFragment.findNavController(this$0).popBackStack();
                return;
            }
            case 13: {
                MainContainerFragment this$0 = (MainContainerFragment) target;
                KProperty<Object>[] properties = MainContainerFragment.propertyDelegates;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Navigates to the settings destination with no arguments and no options; navigate
                // throws IllegalArgumentException if this fragment's NavController cannot reach
                // that id.
                NavHostFragment.findNavController(this$0).navigate(R.id.settingsFragment, null, null);
                return;
            }
            case 14: {
                AddMediaFragment this$0 = (AddMediaFragment) target;
                KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Delegates the click to the view model; no stream or disposable is created here.
                this$0.getViewModel().onAddClicked();
                return;
            }
            case 15: {
                DialogFragment this$0 = (MediaDetailFragment) target;
                MediaDetailFragment.Companion companion = MediaDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The target is handled as a DialogFragment, so dismiss closes it.
                this$0.dismiss();
                return;
            }
            case 16: {
                ParticipantsFragment this$0 = (ParticipantsFragment) target;
                KProperty<Object>[] properties = ParticipantsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                NavHostFragment.findNavController(this$0).popBackStack();
                return;
            }
            case 17: {
                CreateDidSuccessFragment this$0 = (CreateDidSuccessFragment) target;
                KProperty<Object>[] properties = CreateDidSuccessFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // startCreateDid runs first, so its effect precedes the view-model task subscribed
                // below.
                this$0.startCreateDid();
                BaseViewModel createDidViewModel = (CreateDidViewModel) this$0.createDidViewModel.getValue();
                Objects.requireNonNull(createDidViewModel);
                TaskCallable taskCallable = new TaskCallable(createDidViewModel, 2);
                // Results go to RxSubscriber.emptyCallback, and unlike the other fragment cases
                // the subscription is not handed to addDisposable.
                RxSubscriber.subscribeAsync(createDidViewModel.flatMapCompletable(Completable.fromCallable(taskCallable)), RxSubscriber.emptyCallback);
                return;
            }
            case 18: {
                OnBoardingActivity this$0 = (OnBoardingActivity) target;
                int requestCode = OnBoardingActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Pushing FOURTH onto stepSubject advances the onboarding step for whoever
                // observes that subject.
                this$0.getViewModel().stepSubject.onNext(OnBoardingViewModel.Step.FOURTH);
                return;
            }
            // Any tag not matched above, including negative values and values above 18, lands here
            // and dismisses the settings dialog.
            default: {
                DialogFragment this$0 = (SettingsDialog) target;
                KProperty<Object>[] properties = SettingsDialog.delegatedProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismiss();
                return;
            }
        }
    }
}
