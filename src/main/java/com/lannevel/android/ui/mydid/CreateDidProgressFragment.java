/*
 * Drives the progress screen of DID creation: it plays a bundled animation in a PlayerView, shows
 * values from the view model's countObservable, and moves to the success screen when canCreate
 * emits true. It takes CreateDidViewModel from the navigationCreateDid back stack entry, as the
 * entry screen does, so both see the same view model. The player is built in setupViews, paused by
 * j0, resumed by l0, and released and cleared by f0. The null checks in those methods let each run
 * when no player exists.
 */
package com.lannevel.android.ui.mydid;

import app.bindings.CreateDidProgressBinding;
import app.util2.ArrayUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavBackStackEntry;

import base.BaseLoadingFragment;
import base.CountingUpdater;

import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;
import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.LazyKt;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;

import java.util.concurrent.TimeUnit;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;

import io.reactivex.Flowable;

import kotlin.reflect.KProperty;

import rx.RxSubscriber;

import kotlin.Lazy;
import kotlin.Unit;

public final class CreateDidProgressFragment extends BaseLoadingFragment {
    public static final KProperty<Object>[] bindingProperties;
    /**
     * Null until setupViews builds it, and null again after f0 releases it.
     */
    public Player player;
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);
    public final ViewModelLazy viewModel$delegate;

    static {
        KProperty[] properties = new KProperty[1];
        properties[0] = new PropertyReference1Impl(CreateDidProgressFragment.class, "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentCreateDidProgressBinding;", 0);
        bindingProperties = properties;
    }

    public CreateDidProgressFragment() {
        // The nav controller lookup waits until the view model is first read; the graph must be on
        // the back stack by then, or getBackStackEntry throws.
        Lazy backStackEntryLazy = LazyKt.lazy(new ProgressNavGraphEntryProvider(this));
        ProgressBackStackEntryStoreOwner storeOwner = new ProgressBackStackEntryStoreOwner(backStackEntryLazy);
        this.viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateDidViewModel.class), storeOwner, () -> ((NavBackStackEntry) backStackEntryLazy.getValue()).getDefaultViewModelCreationExtras(), new ProgressViewModelFactoryProvider(this, backStackEntryLazy));
    }

    public final CreateDidViewModel getViewModel() {
        return (CreateDidViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Valid only after d0 has stored the binding.
     */
    public final CreateDidProgressBinding getBinding2() {
        return (CreateDidProgressBinding) this.binding.getValue(this, bindingProperties[0]);
    }

    @Override
    public void subscribeProgress() {
        // Shows each emitted percentage in the label and the progress bar
        final class ProgressUpdate extends Lambda implements Function1 {
            ProgressUpdate() {
                super(1);
            }

            @Override
            public final Object invoke(Object progress) {
                // Each value is shown twice: with 42, the label gets progress_ratio formatted with
                // 42 and the bar's progress is set to 42.
                int intValue = ((Number) progress).intValue();
                getBinding2().progressTextView.setText(CreateDidProgressFragment.this.getString(R.string.progress_ratio, Integer.valueOf(intValue)));
                getBinding2().progressBar.setProgress(intValue);
                return Unit.INSTANCE;
            }
        }
        // Values come from the view model's countObservable through RxSubscriber.onMainThread, and
        // the subscription is kept with the fragment's addDisposable.
        addDisposable(RxSubscriber.subscribeTo(RxSubscriber.onMainThread(getViewModel().countObservable), new ProgressUpdate()));
    }

    @Override
    public void startLoading() {
        CreateDidViewModel model = getViewModel();
        // intervalRange(1, 101, 0, 40 ms) emits 1 through 101 in order: the first at once, the
        // rest 40 ms apart, about 4 seconds in all. Each value goes to a CountingUpdater built on
        // the model. The subscription is registered with the view model's addDisposable, not the
        // fragment's.
        model.addDisposable(RxSubscriber.subscribeTo(model.withSchedulers(Flowable.intervalRange(1L, 101L, 0L, 40L, TimeUnit.MILLISECONDS)), new CountingUpdater(model)));
    }

    @Override
    public void setupViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each call builds a new ExoPlayer with default renderers and a default media source
        // factory for this context.
        this.player = (Player) new ExoPlayer.Builder(requireContext(), new DefaultRenderersFactory(requireContext()), new DefaultMediaSourceFactory(requireContext())).build();
        PlayerView playerView = getBinding2().creatingDidPlayer;
        playerView.setPlayer(this.player);
        // The view shows the new player with its controls hidden.
        playerView.hideController();
        Player currentPlayer = this.player;
        if (currentPlayer != null) {
            // The media is the raw resource animation_did_creation; prepare loads it, and
            // playWhenReady true starts playback once it is ready.
            currentPlayer.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.animation_did_creation)));
            currentPlayer.prepare();
            currentPlayer.setPlayWhenReady(true);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View d0(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_create_did_progress, viewGroup, false);
        // missingId names the view about to be looked up, so a null result reports that view; a
        // missing progress_bar_container, for example, leaves missingId at that ID.
        int missingId = R.id.creating_did_player;
        PlayerView creatingDidPlayer = (PlayerView) ArrayUtils.findChildViewById(view, R.id.creating_did_player);
        if (creatingDidPlayer != null) {
            missingId = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ArrayUtils.findChildViewById(view, R.id.progress_bar);
            if (progressBar != null) {
                missingId = R.id.progress_bar_container;
                if (ArrayUtils.findChildViewById(view, R.id.progress_bar_container) != null) {
                    missingId = R.id.progress_text_view;
                    TextView progressTextView = (TextView) ArrayUtils.findChildViewById(view, R.id.progress_text_view);
                    if (progressTextView != null) {
                        // Four views are kept; progress_bar_container is only checked for
                        // presence.
                        CreateDidProgressBinding inflatedBinding = new CreateDidProgressBinding((LinearLayout) view, creatingDidPlayer, progressBar, progressTextView);
                        this.binding.setValue(this, bindingProperties[0], inflatedBinding);
                        LinearLayout linearLayout = getBinding2().root;
                        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.root");
                        return linearLayout;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Reached only when a required child is absent, naming the first missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.fragment.app.Fragment
    public void f0() {
        // Playback is halted, stopped and released in that order. The field is then cleared so j0
        // and l0 skip the player until setupViews builds a new one.
        super.f0();
        Player currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
        }
        Player stoppingPlayer = this.player;
        if (stoppingPlayer != null) {
            stoppingPlayer.stop();
        }
        Player releasingPlayer = this.player;
        if (releasingPlayer != null) {
            releasingPlayer.release();
        }
        if (this.player != null) {
            this.player = null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void j0() {
        this.O = true;
        // Playback will not resume by itself and is paused; the player stays prepared, so l0 can
        // resume it.
        Player currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
        }
        Player pausingPlayer = this.player;
        if (pausingPlayer != null) {
            pausingPlayer.pause();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void l0() {
        this.O = true;
        // Resumes the animation if a player exists.
        Player currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(true);
        }
        // Opens the success screen once creation may proceed
        final class NavigateWhenCreated extends Lambda implements Function1 {
            NavigateWhenCreated() {
                super(1);
            }

            @Override
            public final Object invoke(Object created) {
                // Navigation happens only on true; false is ignored.
                if ((Boolean) created) {
                    NavHostFragment.findNavController(CreateDidProgressFragment.this).navigate(R.id.createDidSuccessFragment, null, null);
                }
                return Unit.INSTANCE;
            }
        }
        // Each l0 call adds one more subscription to canCreate through addDisposable.
        addDisposable(RxSubscriber.subscribeTo(RxSubscriber.onMainThread(getViewModel().canCreate), new NavigateWhenCreated()));
    }

    @Override
    public boolean handleBackPress() {
        // Always returns true.
        return true;
    }
}
