/*
 * Runs the topic-creation screen: it plays a bundled animation in an ExoPlayer, mirrors the view
 * model's progress into a progress bar and label, and navigates once the creation status settles.
 * The CreateTopicViewModel comes from the navigationCreateTopic back stack entry, so the failure
 * screen shares the same instance. The player is built in onViewCreated, started in onResume,
 * paused in onPause and released in onDestroyView; the null checks in these callbacks make them do
 * nothing once the player is gone. Each onResume subscribes to the creation status, sending
 * SUCCEED to a one-shot navigation handler and FAILED to the failure screen.
 */
package com.lannevel.android.ui.connection.create.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import app.createtopic.CreateTopicErrorHandler;
import app.createtopic.CreateTopicFragmentBase;
import app.ui.connection.PlayerEventListener;
import app.createtopic.TopicDidNavigation;

import app.message2.MappingFunction;
import app.message2.ResultConsumer2;

import com.lannevel.android.databinding.FragmentCreateConnectionBinding;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.main.BackPressHandler;

import app.chat.rx.ConnectionMapper2;

import rx.RxSubscriber;

import app.util2.ArrayUtils;

import androidx.navigation.fragment.NavHostFragment;
import androidx.hilt.navigation.HiltViewModelFactory;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer.Builder;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableDoOnEach;
import kotlin.LazyKt;

/**<p>
 * CreateTopicFragment shows the topic creation animation and progress and reacts to the creation status.
 * </p>
 *
 * <p>
 * <b>Extends:</b> {@link CreateTopicFragmentBase} <br>
 *
 *
 * */

public final class CreateTopicFragment extends CreateTopicFragmentBase implements BackPressHandler {

    /**
     * Single property entry keying the binding delegate's reads and writes.
     */
    public static final KProperty<Object>[] bindingProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(CreateTopicFragment.class,
                    "binding",
                    "getBinding()Lcom/lannevel/android/databinding/FragmentCreateConnectionBinding;", 0))
    };

    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);

    public final ViewModelLazy viewModel;

    /**
     * Null before onViewCreated and after onDestroyView; every later use checks for null.
     */
    public ExoPlayer player;

    /**
     * Scopes the view model to the navigationCreateTopic back stack entry.
     * */
    public CreateTopicFragment() {
        // Lazy so the NavController lookup waits until the view model is first used; the entry's
        // ViewModelStore then owns the view model, so it outlives this fragment while
        // navigationCreateTopic stays on the back stack.
        Lazy backStackEntry = LazyKt.lazy(() -> NavHostFragment.findNavController(CreateTopicFragment.this).getBackStackEntry(R.id.navigationCreateTopic));
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateTopicViewModel.class), () -> {
            NavBackStackEntry value = (NavBackStackEntry) backStackEntry.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "backStackEntry");
            ViewModelStore viewModelStore = value.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "backStackEntry.viewModelStore");
            return viewModelStore;
        }, this::getDefaultViewModelCreationExtras, () -> {
            FragmentActivity activity = requireActivity();
            NavBackStackEntry value = (NavBackStackEntry) backStackEntry.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "backStackEntry");
            return HiltViewModelFactory.create(activity, value);
        });
    }

    public FragmentCreateConnectionBinding getBinding() {
        return (FragmentCreateConnectionBinding) binding.getValue(this, bindingProperties[0]);
    }

    /**
     *@return {@link CreateTopicViewModel} as the view model of the certain fragment.
     * */
    public CreateTopicViewModel getViewModel() {
        return (CreateTopicViewModel) viewModel.getValue();
    }

    /**
     * Shows the creation progress in the progress bar and its text.
     */
    @Override
    public void bindProgressObserver() {
        // Every emitted value updates both the bar and the label; the subscription is registered
        // with the fragment's disposables.
        addDisposable(RxSubscriber.subscribe(RxSubscriber.toObservable(getViewModel().progress), progressValue -> {
            long longValue = ((Number) progressValue).longValue();
            CreateTopicFragment fragment = CreateTopicFragment.this;
            ProgressBar progressBar = fragment.getBinding().progressBar;
            // Narrowed to int for the ProgressBar; for example 42L becomes 42, and the label is
            // formatted from progress_ratio with 42.
            int progress = (int) longValue;
            progressBar.setProgress(progress);
            CreateTopicFragment.this.getBinding().progressText
                    .setText(CreateTopicFragment.this.getString(R.string.progress_ratio, Integer.valueOf(progress)));
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void bindViewModelEvents() {
        CreateTopicViewModel model = getViewModel();
        // distinctUntilChanged stops a repeated status, such as the view model offering FAILED
        // twice, from running the chain again.
        Flowable source = model.creationStatusSubject.distinctUntilChanged();
        ResultConsumer2 consumer = new ResultConsumer2(model, 4);
        Consumer defaultConsumer = Functions.emptyConsumer();
        Action defaultAction = Functions.EMPTY_ACTION;
        // Each status passes through the side-effect consumer, is switched onto the
        // ConnectionMapper2 mapping so a newer status cancels the inner stream of the previous
        // one, has errors routed to CreateTopicErrorHandler, and ends in one completable per
        // status; the subscription goes to the view model's disposables, not the fragment's, so it
        // is tied to the view model's lifetime.
        model.addDisposable(RxSubscriber.subscribeWithCallback(source.doOnNext(consumer).switchMap(ConnectionMapper2.CREATE_TOPIC_DELAY).doOnError(new CreateTopicErrorHandler(model, 0)).flatMapCompletable(new MappingFunction(model, 7)), RxSubscriber.NO_OP_CALLBACK));
    }

    /**
     * Sets up the player for the creation animation.
     */
    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Built here because it needs the context and a view to attach to; ExoPlayer does not
        // start playback until onResume sets playWhenReady.
        player = (ExoPlayer) new Builder(requireContext(), new DefaultRenderersFactory(requireContext()), new DefaultMediaSourceFactory(requireContext())).build();
        PlayerView playerView = getBinding().playerView;
        playerView.setPlayer(player);
        // Hides the playback controls so only the animation shows.
        playerView.hideController();
        ExoPlayer player2 = player;
        if (player2 != null) {
            // The animation is read from a raw resource through a raw-resource URI, so no network
            // source is involved.
            player2.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.animation_creating_connection)));
            player2.prepare();
            player2.addListener(new PlayerEventListener(player2));
        }
    }

    /**
     * View binds to the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentCreateConnectionBinding inflated = FragmentCreateConnectionBinding.inflate(inflater, container);
        binding.setValue(this, bindingProperties[0], inflated);
        // Black status bar while the animation runs; the failure screen sets the background colour
        // instead.
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.black, null));
        ConstraintLayout constraintLayout = getBinding().rootView;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
        return constraintLayout;
    }

    @Override
    public boolean handleBackPress() {
        // Returns true with no navigation, unlike the failure screen, which pops back to the title
        // input.
        return true;
    }

    /**
     * Stops and releases the player.
     * */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is turned off and stopped before release; once released, an ExoPlayer instance
        // cannot be used again.
        ExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        ExoPlayer exoPlayer2 = player;
        if (exoPlayer2 != null) {
            exoPlayer2.stop();
        }
        ExoPlayer exoPlayer3 = player;
        if (exoPlayer3 != null) {
            exoPlayer3.release();
        }
        // Clearing the field makes the null checks in onPause and onResume skip the released
        // instance.
        if (player != null) {
            player = null;
        }
    }

    /**
     * Method for pausing exoplayer automatically when fragment paused.
     * */
    @Override
    public void onPause() {
        super.onPause();
        ExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        ExoPlayer exoPlayer2 = player;
        if (exoPlayer2 != null) {
            exoPlayer2.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the animation; player is null only outside the window from onViewCreated to
        // onDestroyView.
        ExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
        // A new subscription is added on each resume. Because creationStatus is backed by a
        // BehaviorProcessor, each new subscriber immediately receives the latest status, if one
        // has been offered, and acts on it again.
        addDisposable(RxSubscriber.subscribe(RxSubscriber.toObservable(getViewModel().creationStatus), creationStatus -> {
            Intrinsics.checkNotNullParameter(creationStatus, "creationStatus");
            CreateTopicFragment createTopicFragment = CreateTopicFragment.this;
            // READY has no case, so it leads to no action.
            switch ((CreateTopicViewModel.CreationStatus) creationStatus) {
                case SUCCEED:
                    // Takes only the first value of errorSubject, immediately if it already holds
                    // one and otherwise on its next emission, and hands it to TopicDidNavigation.
                    createTopicFragment.addDisposable(RxSubscriber.subscribeOnce(RxSubscriber.toSingle(createTopicFragment.getViewModel().errorSubject.firstOrError()), new TopicDidNavigation(createTopicFragment)));
                    break;
                case FAILED:
                    // Navigates to the failure screen with no arguments or navigation options.
                    NavHostFragment.findNavController(createTopicFragment).navigate(R.id.createTopicFailedFragment, null, null);
                    break;
            }
            return Unit.INSTANCE;
        }));
    }

}
