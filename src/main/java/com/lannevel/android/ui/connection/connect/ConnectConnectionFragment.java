/*
 * Shows the connecting screen: a bundled animation plays in ExoPlayer while the view model's
 * countdown drives a progress bar and its text. setupViews builds the player and starts the
 * connection-state pipeline. observeState binds countdown values to the progress views. l0 starts
 * playback and navigates to the failed or succeed screen when completedStateFlow reports a result,
 * j0 pauses, and onDestroyView tears the player down. The view model is scoped to the
 * navigateConnectConnection back-stack entry. ConnectConnectionSucceedFragment scopes the same
 * class to the same entry, so both fragments get one instance. All three subscriptions go through
 * addDisposable.
 */
package com.lannevel.android.ui.connection.connect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.lannevel.android.databinding.FragmentConnectConnectionBinding;
import app.chat.rx.ChatRxFunctions;
import kotlin.jvm.internal.PropertyReference1Impl;
import app.mapper.ListMapper;
import app.message2.ResultConsumer;
import rx.RxSubscriber;
import app.ui.connection.ConnectErrorConsumer;
import app.ui.connection.ConnectionFragmentBase;
import app.ui.connection.PlayerEventListener;
import app.util2.ArrayUtils;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayer;

import io.reactivex.internal.operators.flowable.FlowableDoOnEach;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.exoplayer2.BasePlayer;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

public final class ConnectConnectionFragment extends ConnectionFragmentBase {
    /**
     * Holds the property reference for binding, used as the key when reading and writing the
     * AutoClearedValue below.
     */
    public static final KProperty<Object>[] bindingDelegates;
    /**
     * Built in setupViews and set back to null in onDestroyView. The null checks in l0, j0 and
     * onDestroyView skip their work when no player exists.
     */
    public ExoPlayer player;
    /**
     * Holds the view binding stored in onCreateView. Other code reads it only through getBinding.
     */
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);
    /**
     * Lazy holder for the shared ConnectConnectionViewModel, built in the constructor. The
     * instance is fetched or created on the first getViewModel call.
     */
    public final ViewModelLazy viewModelLazy;

    static {
        // Builds the one-element reflection array once, when the class loads. Index 0 is the
        // binding property.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConnectConnectionFragment.class), "binding",
                "getBinding()Lcom/lannevel/android/databinding/FragmentConnectConnectionBinding;");
        Reflection.property1(bindingProperty);
        properties[0] = bindingProperty;
        bindingDelegates = properties;
    }

    public ConnectConnectionFragment() {
        // One lazy entry lookup is shared by the store producer, the creation-extras lambda and
        // the factory provider. The NavController is therefore queried once, and all three see the
        // same entry. Nothing is resolved here: the first getViewModel call triggers the lookup,
        // and that call needs the fragment attached to a NavHost.
        final Lazy navBackStackEntry1 = LazyKt.lazy(new ConnectConnectionFragment$NavControllerLazy(this));
        final ConnectConnectionFragment$BackStackEntryLazy connectConnectionFragment$BackStackEntryLazy = new ConnectConnectionFragment$BackStackEntryLazy(navBackStackEntry1);
        this.viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConnectConnectionViewModel.class), connectConnectionFragment$BackStackEntryLazy, () -> ((NavBackStackEntry) navBackStackEntry1.getValue()).getDefaultViewModelCreationExtras(), new ConnectConnectionFragment$ViewModelFactoryProvider(this, navBackStackEntry1));
    }

    public final FragmentConnectConnectionBinding getBinding() {
        return (FragmentConnectConnectionBinding) this.binding.getValue(this, bindingDelegates[0]);
    }

    public final ConnectConnectionViewModel getViewModel() {
        // The first call creates the view model or fetches it from the entry's store. Later calls
        // return the cached instance.
        return (ConnectConnectionViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_connect_connection, viewGroup, false);
        // i tracks the id being looked up, so the exception below names the first missing view.
        // For example, if progress_bar is absent, i is R.id.progress_bar and the message ends with
        // that resource name.
        int i = R.id.connecting_connection_player;
        PlayerView playerView = (PlayerView) ArrayUtils.findViewByIdRecursive(inflate, R.id.connecting_connection_player);
        if (playerView != null) {
            i = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ArrayUtils.findViewByIdRecursive(inflate, R.id.progress_bar);
            if (progressBar != null) {
                i = R.id.progress_bar_container;
                FrameLayout frameLayout = (FrameLayout) ArrayUtils.findViewByIdRecursive(inflate, R.id.progress_bar_container);
                if (frameLayout != null) {
                    i = R.id.progress_text_view;
                    TextView textView = (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.progress_text_view);
                    if (textView != null) {
                        // The binding must be stored before getBinding runs two lines down,
                        // because getBinding reads it back.
                        FragmentConnectConnectionBinding fragmentConnectConnectionBinding = new FragmentConnectConnectionBinding((ConstraintLayout) inflate, playerView, progressBar, textView);
                        this.binding.setValue(this, bindingDelegates[0], fragmentConnectConnectionBinding);
                        // Sets the status bar to black while this screen shows. The succeed screen
                        // sets its own colour in its onCreateView.
                        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.black, null));
                        ConstraintLayout constraintLayout = getBinding().root;
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
                        return constraintLayout;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null, so a layout missing a required
        // id fails at inflation rather than later.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void setupViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A new player is built on every setupViews call, using the default renderers and media
        // source factory on the fragment's context.
        this.player = (ExoPlayer) new ExoPlayer.Builder(requireContext(), new DefaultRenderersFactory(requireContext()), new DefaultMediaSourceFactory(requireContext())).build();
        PlayerView playerView = getBinding().connectingConnectionPlayer;
        playerView.setPlayer(this.player);
        // Keeps the playback controls hidden while the animation plays.
        playerView.hideController();
        ExoPlayer player = this.player;
        if (player != null) {
            // Loads the bundled raw animation. prepare starts buffering, but playback starts only
            // once l0 sets playWhenReady, which is false by default.
            player.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.animation_connecting_connection)));
            player.prepare();
            player.addListener(new PlayerEventListener(player));
        }
        ConnectConnectionViewModel viewModel = getViewModel();
        // distinctUntilChanged drops a state equal to the one before it, so a repeated state does
        // not restart the work below.
        Flowable states = viewModel.connectionStateSubject.distinctUntilChanged();
        ResultConsumer resultConsumer = new ResultConsumer(viewModel, 1);
        Consumer onError = Functions.emptyConsumer();
        Action onComplete = Functions.EMPTY_ACTION;
        // Each new state first goes to ResultConsumer. switchMap with ConnectStatusDelayMapper
        // then replaces any inner stream still running for the previous state. Errors reach
        // ConnectErrorConsumer before they propagate. ListMapper turns each mapped item into a
        // Completable, and the view model's handle receives the combined result.
        Completable completable = viewModel.handle(states.doOnNext(resultConsumer)
                .switchMap(ChatRxFunctions.ConnectStatusDelayMapper)
                .doOnError(new ConnectErrorConsumer(viewModel, 0))
                .flatMapCompletable(new ListMapper(viewModel, 2)));
        RxSubscriber.Options options = RxSubscriber.options;
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // Completion and errors are delivered on the main thread. The disposable is registered so
        // this subscription is cancelled along with the fragment's others.
        addDisposable(RxSubscriber.subscribeCompletable(new CompletableObserveOn(completable, scheduler), RxSubscriber.defaultErrorHandler));
    }

    @Override
    public final void observeState() {
        final class ProgressObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                // Countdown values arrive as Numbers. For example, 42L becomes progress 42 on the
                // bar and is formatted into progress_ratio for the text. The int cast keeps only
                // the low 32 bits of larger values.
                long longValue = ((Number) o).longValue();
                ConnectConnectionFragment fragment = ConnectConnectionFragment.this;
                KProperty<Object>[] properties = ConnectConnectionFragment.bindingDelegates;
                ProgressBar progressBar = fragment.getBinding().progressBar;
                int progress = (int) longValue;
                progressBar.setProgress(progress);
                ConnectConnectionFragment.this.getBinding().progressTextView
                        .setText(ConnectConnectionFragment.this.getString(R.string.progress_ratio,
                        Integer.valueOf(progress)));
                return Unit.INSTANCE;
            }

            public ProgressObserver() {
                super(1);
            }
        }
        // Each countdown value updates both the progress bar and its text.
        addDisposable(RxSubscriber.subscribeFlowable(RxSubscriber.observeFlowable(getViewModel().countdown), new ProgressObserver()));
    }

    @Override
    public final void l0() {
        O = true;
        ExoPlayer player = this.player;
        if (player != null) {
            // Starts or resumes the animation prepared in setupViews.
            player.setPlayWhenReady(true);
        }
        final class StatusObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                ConnectConnectionViewModel.ConnectionState status = (ConnectConnectionViewModel.ConnectionState) o;
                Intrinsics.checkNotNullParameter(status, "status");
                // Only ordinals 1 and 2 act: 1 navigates to connectConnectionFailedFragment and 2
                // to connectConnectionSucceedFragment. Any other state is ignored, and the screen
                // stays where it is.
                int ordinal = status.ordinal();
                NavController navController;
                int destination;
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        navController = NavHostFragment.findNavController(ConnectConnectionFragment.this);
                        destination = R.id.connectConnectionSucceedFragment;
                        navController.navigate(destination, null, null);
                    }
                } else {
                    navController = NavHostFragment.findNavController(ConnectConnectionFragment.this);
                    destination = R.id.connectConnectionFailedFragment;
                    navController.navigate(destination, null, null);
                }
                return Unit.INSTANCE;
            }

            public StatusObserver() {
                super(1);
            }
        }
        // A new subscription is added each time l0 runs.
        addDisposable(RxSubscriber.subscribeFlowable(RxSubscriber.observeFlowable(getViewModel().completedStateFlow), new StatusObserver()));
    }

    @Override
    public final void j0() {
        O = true;
        ExoPlayer player = this.player;
        if (player != null) {
            // Clears playWhenReady and then pauses. Each step null-checks the field, because
            // onDestroyView clears it after release.
            player.setPlayWhenReady(false);
        }
        ExoPlayer basePlayer = this.player;
        if (basePlayer != null) {
            basePlayer.pause();
        }
    }

    @Override
    public final void onDestroyView() {
        // Tears the player down in order: clear playWhenReady, stop, then release its resources. A
        // released player cannot be reused, so the field is cleared, and the next setupViews call
        // builds a new one.
        super.onDestroyView();
        ExoPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        ExoPlayer stoppedPlayer = this.player;
        if (stoppedPlayer != null) {
            stoppedPlayer.stop();
        }
        ExoPlayer releasedPlayer = this.player;
        if (releasedPlayer != null) {
            releasedPlayer.release();
        }
        if (this.player != null) {
            this.player = null;
        }
    }
}
