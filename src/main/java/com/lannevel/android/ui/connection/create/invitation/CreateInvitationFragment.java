/*
 * Shows a looping-free animated progress screen while an invitation is being created, and leaves
 * it when a result arrives. onViewCreated builds an ExoPlayer and loads a raw animation into the
 * PlayerView. observeViewModel drives the progress bar and its text from elapsed time, and
 * observeCreation subscribes the view model's connection status chain. l0 starts playback and
 * navigates on results from connectionResultFlow, and j0 stops playback. onDestroyView releases
 * the player and clears the player field, which is why every method checks that field for null.
 */
package com.lannevel.android.ui.connection.create.invitation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import io.reactivex.internal.operators.flowable.FlowableDoOnEach;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import kotlin.jvm.functions.Function1;

import app.util2.ArrayUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.invitation.StateObserver;

import invitation.InvitationFragmentBase;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import app.chat.rx.ConnectionMapper2;

import app.message2.ResultConsumer;

import app.message2.MappingFunction;

import app.invitation.PlaybackStopListener;

import io.reactivex.internal.functions.Functions;

import app.main.BackPressHandler;

import com.lannevel.android.databinding.FragmentCreateConnectionBinding;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import kotlin.reflect.KProperty;

import rx.RxSubscriber;

import io.reactivex.Flowable;

import kotlin.Lazy;
import kotlin.Unit;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.exoplayer2.BasePlayer;
import kotlin.LazyKt;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class CreateInvitationFragment extends InvitationFragmentBase
        implements BackPressHandler {
    /**
     * Null until onViewCreated and again after onDestroyView.
     */
    public ExoPlayer player;

    /**
     * Holds the inflated binding, keyed by $$delegatedProperties[0].
     */
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);

    public final ViewModelLazy viewModelProvider;
    public static final KProperty<Object>[] $$delegatedProperties;

    static {
        // One-element array describing the binding property, used as the key for the stored
        // binding.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingReference =
                new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(CreateInvitationFragment.class), "binding",
                        "getBinding()Lcom/lannevel/android/databinding/FragmentCreateConnectionBinding;");
        Reflection.property1(bindingReference);
        properties[0] = bindingReference;
        $$delegatedProperties = properties;
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        binding.setValue(
                this,
                $$delegatedProperties[0],
                FragmentCreateConnectionBinding.inflate(inflater, container));

        // Black here, unlike the background colour used by the connected and failed screens.
        requireActivity()
                .getWindow()
                .setStatusBarColor(getResources().getColor(R.color.black, null));

        ConstraintLayout root = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A fresh player is built each time the view is created, and onDestroyView releases it.
        // Each build here is matched by one release there.
        player =
                (ExoPlayer)
                        new ExoPlayer.Builder(
                                        requireContext(),
                                        new DefaultRenderersFactory(requireContext()),
                                        new DefaultMediaSourceFactory(requireContext()))
                                .build();
        final PlayerView playerView = getBinding().playerView;
        playerView.setPlayer(player);
        playerView.hideController();
        ExoPlayer player = this.player;
        if (player != null) {
            // Loads and prepares the raw animation, but nothing plays until l0 sets playWhenReady
            // to true.
            player.setMediaItem(
                    MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.animation_creating_connection)));
            player.prepare();
            player.addListener(new PlaybackStopListener(player));
        }
    }

    @Override
    public final void observeViewModel() {
        // Elapsed time is cast to int for both views. A value of 42 sets the bar to 42 and formats
        // progress_ratio with 42.
        final class ProgressObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                long time = ((Number) o).longValue();
                getBinding().progressBar.setProgress((int) time);
                getBinding()
                        .progressRatioView
                        .setText(
                                getString(
                                        R.string.progress_ratio,
                                        ((int) time)));
                return Unit.INSTANCE;
            }

            ProgressObserver() {
                super(1);
            }
        }
        addDisposable(
                RxSubscriber.subscribeValues(
                        RxSubscriber.asFlowable(getViewModel().elapsedTimeFlow),
                        new ProgressObserver()));
    }

    @Override
    public final void observeCreation() {
        CreateInvitationViewModel viewModel = getViewModel();

        // Only changes in status pass into the chain below.
        Flowable connectionStatus = viewModel.connectionStatus.distinctUntilChanged();
        StateObserver stateObserver = new StateObserver(viewModel, 0);
        Consumer comparator = Functions.emptyConsumer();
        Action combineFunction = Functions.EMPTY_ACTION;

        // The chain is registered with the view model's addDisposable, not the fragment's. Each
        // status goes to the StateObserver, with the no-op consumer and action as the other two
        // callbacks. It then passes through switchMap with CREATE_INVITATION_DELAY, which drops
        // the previous inner stream whenever a new status arrives. Errors are reported to
        // ResultConsumer, and each value is turned into a Completable by MappingFunction.
        viewModel.addDisposable(
                RxSubscriber.subscribeWith(
                        RxSubscriber.doOnEach(
                                        connectionStatus, stateObserver, comparator, combineFunction)
                                .switchMap(ConnectionMapper2.CREATE_INVITATION_DELAY)
                                .doOnError(new ResultConsumer(viewModel, 2))
                                .flatMapCompletable(new MappingFunction(viewModel, 6)),
                        RxSubscriber.HOT));
    }

    @Override
    public final void j0() {
        O = true;
        ExoPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        ExoPlayer basePlayer = this.player;
        if (basePlayer != null) {
            basePlayer.pause();
        }
    }

    @Override
    public final void l0() {
        O = true;
        ExoPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(true);
        }

        final class CreationStatusObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                CreateInvitationViewModel.ConnectionStatus creationStatus =
                        (CreateInvitationViewModel.ConnectionStatus) o;
                Intrinsics.checkNotNullParameter(creationStatus, "creationStatus");
                NavController navController;
                int destinationId;
                // Ordinal 1 leads to the failure screen, ordinal 2 to the completion screen
                switch (creationStatus.ordinal()) {
                    case 1:
                        navController = NavHostFragment.findNavController(CreateInvitationFragment.this);
                        destinationId = R.id.createInvitationFailedFragment;
                        navController.navigate(destinationId, null, null);
                        break;
                    case 2:
                        navController = NavHostFragment.findNavController(CreateInvitationFragment.this);
                        destinationId = R.id.createInvitationCompleteFragment;
                        navController.navigate(destinationId, null, null);
                        break;
                    // Any other ordinal, such as 0, stays on this screen. Routing relies on the
                    // declaration order of ConnectionStatus, so reordering its constants changes
                    // the destinations.
                    default:
                        break;
                }
                return Unit.INSTANCE;
            }

            CreationStatusObserver() {
                super(1);
            }
        }

        addDisposable(
                RxSubscriber.subscribeValues(
                        RxSubscriber.asFlowable(getViewModel().connectionResultFlow),
                        new CreationStatusObserver()));
    }

    /**
     * Reads back the binding stored by onCreateView.
     */
    public final FragmentCreateConnectionBinding getBinding() {
        return (FragmentCreateConnectionBinding)
                this.binding.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * The first call creates or fetches the view model through the constructor's lazy.
     */
    public final CreateInvitationViewModel getViewModel() {
        return (CreateInvitationViewModel) viewModelProvider.getValue();
    }

    @Override
    public final boolean handleBackPress() {
        // Returns true without navigating, unlike the connected and failed screens, which pop the
        // back stack.
        return true;
    }

    public CreateInvitationFragment() {

        // Lazy so findNavController runs only after the fragment is attached; the constructor runs
        // too early for it.
        Lazy navEntry$delegate =
                LazyKt.lazy(new CreateInvitationFragmentNavControllerProvider(this));
        CreateInvitationFragmentBackStackEntryStoreProvider storeProvider =
                new CreateInvitationFragmentBackStackEntryStoreProvider(navEntry$delegate);
        // Store, extras and Hilt factory all come from the navigationCreateInvitation entry, so
        // all three fragments of the flow resolve the view model through that same entry.
        this.viewModelProvider =
                (ViewModelLazy)
                        FragmentViewModelLazyKt.createViewModelLazy(
                                this,
                                Reflection.getOrCreateKotlinClass(CreateInvitationViewModel.class),
                                storeProvider, () -> ((NavBackStackEntry) navEntry$delegate.getValue()).getDefaultViewModelCreationExtras(),
                                new CreateInvitationFragmentViewModelFactoryProvider(
                                        this, navEntry$delegate));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops playback, then stops and releases the player. A released player cannot be used
        // again, so release comes last.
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

        // Clearing the field makes later calls to j0 or l0 skip the released player.
        if (this.player != null) {
            this.player = null;
        }
    }
}
