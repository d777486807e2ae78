/*
 * Plays a raw-resource animation while a connection is being created and shows the view model's
 * timer as a progress bar and text. It navigates to the failed or complete screen when the view
 * model reports a result. The view model is scoped to the create-connection navigation graph
 * entry, so the failed screen reaches the same instance. The ExoPlayer is built in onViewCreated,
 * started in onResume, paused in onPause and released in onDestroyView, and the status
 * subscription starts on each onResume.
 */
package com.lannevel.android.ui.connection.create.connection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.lannevel.android.R;
import com.lannevel.android.databinding.FragmentCreateConnectionBinding;
import com.lannevel.android.viewbinding.AutoClearedValue;
import com.google.android.exoplayer2.ui.PlayerView;

import ui.createconnection.ConnectionStateConsumer;
import createconnection.CreateConnectionBaseVideoFragment;
import app.ui.connection.PlayerEventListener;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.MediaItem;

import app.util2.ArrayUtils;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import app.main.BackPressHandler;

import rx.RxSubscriber;

import app.message2.MappingFunction;
import app.message2.ResultConsumer2;

import app.chat.rx.ConnectionMapper2;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.flowable.FlowableDoOnEach;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.exoplayer2.Player;
import kotlin.LazyKt;

public final class CreateConnectionFragment extends CreateConnectionBaseVideoFragment implements BackPressHandler {

    public final AutoClearedValue binding;
    public final ViewModelLazy viewModelLazy;
    /**
     * Non-null only between onViewCreated and onDestroyView; the lifecycle methods check it before
     * use.
     */
    public ExoPlayer player;
    // Property metadata for the auto-cleared binding delegate.
    public static final KProperty<Object>[] PROPERTIES;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingReference = new PropertyReference1Impl(CreateConnectionFragment.class,
                "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentCreateConnectionBinding;", 0);
        Reflection.property1(bindingReference);
        properties[0] = bindingReference;
        PROPERTIES = properties;
    }

    @Override
    public final void observeProgress() {
        // timer already drops repeated values, so the bar only redraws when the count changes; the
        // subscription is handed to the fragment's addDisposable.
        this.addDisposable(RxSubscriber.subscribe(RxSubscriber.asFlowable(this.getViewModel().timer), new ProgressListener()));
    }

    @Override
    public final void observeConnectionState() {
        CreateConnectionViewModel model = this.getViewModel();
        // Only changes of status pass; the BehaviorProcessor hands its current status, CONNECTING
        // at first, to this subscriber right away.
        Flowable statusObservable = model.creationStatus.distinctUntilChanged();
        ResultConsumer2 statusConsumer = new ResultConsumer2(model, 3);
        Consumer consumer = Functions.emptyConsumer();
        Action action = Functions.EMPTY_ACTION;
        // FlowableDoOnEach runs statusConsumer for each status and does nothing on error,
        // completion or after termination. switchMap drops the previous inner stream whenever a
        // newer status arrives, errors go to ConnectionStateConsumer, and each mapped value
        // becomes a Completable. The subscription goes to the view model's disposables, so it
        // lives with the view model rather than with this view.
        model.addDisposable(RxSubscriber.subscribeWith(new FlowableDoOnEach<>(statusObservable, statusConsumer, consumer, action, action)
                .switchMap(ConnectionMapper2.CONNECTION_STATUS_DELAY)
                .doOnError(new ConnectionStateConsumer(model, 0))
                .flatMapCompletable(new MappingFunction(model, 5)), RxSubscriber.NO_OP));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentCreateConnectionBinding inflated = FragmentCreateConnectionBinding.inflate(inflater, container);
        this.binding.setValue(this, PROPERTIES[0], inflated);
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.black, null));
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A fresh player is built for each view; onDestroyView releases it, so a recreated view
        // never reuses a released player.
        this.player = (ExoPlayer) new ExoPlayer.Builder(this.requireContext(), new DefaultRenderersFactory(this.requireContext()), new DefaultMediaSourceFactory(this.requireContext())).build();
        PlayerView playerView = this.getBinding().playerView;
        playerView.setPlayer(this.player);
        playerView.hideController();
        ExoPlayer player = this.player;
        if (player != null) {
            // prepare loads the raw animation, but playback waits for playWhenReady, which
            // onResume sets after this method has run.
            player.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.animation_creating_connection)));
            player.prepare();
            player.addListener(new PlayerEventListener(player));
        }
    }

    public CreateConnectionFragment() {
        this.binding = ArrayUtils.autoClearedValue(this);
        // Deferred because findNavController needs the fragment attached to a NavHost, which it is
        // not during construction. One Lazy feeds the store owner, the creation extras and the
        // Hilt factory, so all three resolve the same graph entry.
        Lazy navGraphEntry = LazyKt.lazy(new ConnectionNavGraphEntry(this));
        ConnectionViewModelStoreOwner storeOwner = new ConnectionViewModelStoreOwner(navGraphEntry);
        this.viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateConnectionViewModel.class), storeOwner, () -> ((NavBackStackEntry) navGraphEntry.getValue()).getDefaultViewModelCreationExtras(), new ConnectionViewModelFactory(this, navGraphEntry));
    }

    public final FragmentCreateConnectionBinding getBinding() {
        return (FragmentCreateConnectionBinding) this.binding.getValue(this, PROPERTIES[0]);
    }

    public final CreateConnectionViewModel getViewModel() {
        // The first call resolves the graph entry and creates or fetches the view model; later
        // calls return the cached instance.
        return (CreateConnectionViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onPause() {
        super.onPause();
        ExoPlayer player = this.player;
        if (player != null) {
            // Stops playback while the screen is not in the foreground; onResume turns it back on.
            player.setPlayWhenReady(false);
        }

        Player basePlayer = this.player;
        if (basePlayer != null) {
            basePlayer.pause();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        ExoPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(true);
        }

        // A new subscription is added on every resume. Since creationStatusUpdates is a
        // BehaviorProcessor, it receives the last reported result, if any, as soon as it
        // subscribes.
        this.addDisposable(RxSubscriber.subscribe(RxSubscriber.asFlowable(this.getViewModel().creationStatusFlow), new CreationStatusListener()));
    }


    @Override
    public final boolean handleBackPress() {
        // Unlike the failed screen, no navigation happens on a back press here.
        return true;
    }

    public final class CreationStatusListener extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object obj) {
            CreateConnectionViewModel.CreationStatus creationStatus = (CreateConnectionViewModel.CreationStatus) obj;
            Intrinsics.checkNotNullParameter(creationStatus, "creationStatus");
            // Switches on ordinal, so it depends on the enum order CONNECTING, FAILED, SUCCEED.
            // For example, FAILED has ordinal 1 and opens the failed screen, SUCCEED has 2 and
            // opens the complete screen, and CONNECTING (0) does nothing. Reordering the enum
            // would change these targets.
            switch (creationStatus.ordinal()) {
                case 1:
                    NavHostFragment.findNavController(CreateConnectionFragment.this).navigate(R.id.createConnectionFailedFragment, null, null);
                    break;
                case 2:
                    NavHostFragment.findNavController(CreateConnectionFragment.this).navigate(R.id.createConnectionCompleteFragment, null, null);
                    break;
                default:
                    break;
            }

            return Unit.INSTANCE;
        }

        CreationStatusListener() {
            super(1);
        }
    }

    public final class ProgressListener extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object value) {
            long longValue = ((Number) value).longValue();
            ProgressBar progressBar = CreateConnectionFragment.this.getBinding().progressBar;
            // Truncates the long count to int for both bar and text; for example, a value of 42
            // sets the bar to 42 and formats progress_ratio with 42.
            int progress = (int) longValue;
            progressBar.setProgress(progress);
            CreateConnectionFragment.this.getBinding().progressText.setText(CreateConnectionFragment.this.getString(R.string.progress_ratio, Integer.valueOf(progress)));
            return Unit.INSTANCE;
        }

        public ProgressListener() {
            super(1);
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops playback, then stops and releases the player to free its resources. It clears the
        // field so later lifecycle calls skip it until onViewCreated builds a new one.
        ExoPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        player = this.player;
        if (player != null) {
            player.stop();
        }

        player = this.player;
        if (player != null) {
            player.release();
        }

        if (this.player != null) {
            this.player = null;
        }

    }

}
