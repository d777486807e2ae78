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

import androidx.fragment.app.s0_2;
import androidx.lifecycle.ViewModelLazy;

import base.BaseLoadingFragment;
import base.CountingUpdater;

import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;
import com.google.android.exoplayer2.ui.PlayerView;

import common.DurationFormat;

import datasource.EmptyResultCallable;

import kotlin.jvm.functions.Function1;

import internal.ClassReferences;
import kotlin.jvm.internal.Lambda;
import internal.TopicMappingAction;

import java.util.concurrent.TimeUnit;

import media.AudioRenderer;

import player.DefaultRendererFactory;
import player.MediaEntry;
import player.MessageRepository;
import player.ResponseMapper;

import io.reactivex.Flowable;

import kotlin.reflect.KProperty;

import rx.RxSubscriber;

import kotlin.Lazy;
import kotlin.Unit;

/**
 * Progress screen of DID creation. It plays the creation animation, shows the count from the
 * shared view model and opens the success screen once canCreate emits true.
 */
public final class CreateDidProgressFragment extends BaseLoadingFragment {
    public static final KProperty<Object>[] bindingProperties;
    /**
     * Null before setupViews and again after f0 releases it; every use checks for null first.
     */
    public MessageRepository player;
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);
    public final ViewModelLazy viewModel$delegate;

    static {
        KProperty[] properties = new KProperty[1];
        properties[0] = new TopicMappingAction(CreateDidProgressFragment.class, "getBinding()Lcom/lannevel/android/databinding/FragmentCreateDidProgressBinding;");
        bindingProperties = properties;
    }

    public CreateDidProgressFragment() {
        Lazy backStackEntryLazy = DurationFormat.lazy(new ProgressNavGraphEntryProvider(this));
        ProgressBackStackEntryStoreOwner storeOwner = new ProgressBackStackEntryStoreOwner(backStackEntryLazy);
        this.viewModel$delegate = (ViewModelLazy) s0_2.b(this, ClassReferences.kotlinClass(CreateDidViewModel.class), storeOwner, new ProgressViewModelFactoryProvider(this, backStackEntryLazy));
    }

    public final CreateDidViewModel getViewModel() {
        return (CreateDidViewModel) this.viewModel$delegate.getValue();
    }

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
                int intValue = ((Number) progress).intValue();
                // Label and bar get the same truncated integer, e.g. an emitted 42 sets the bar to
                // 42.
                getBinding2().progressTextView.setText(CreateDidProgressFragment.this.getString(R.string.progress_ratio, Integer.valueOf(intValue)));
                getBinding2().progressBar.setProgress(intValue);
                return Unit.INSTANCE;
            }
        }
        addDisposable(RxSubscriber.subscribeTo(RxSubscriber.onMainThread(getViewModel().countObservable), new ProgressUpdate()));
    }

    @Override
    public void startLoading() {
        CreateDidViewModel model = getViewModel();
        // The subscription is added to the view model's disposables, not this fragment's, so it is
        // tied to the model rather than to this view.
        model.addDisposable(RxSubscriber.subscribeTo(model.withSchedulers(Flowable.intervalRange(1L, 101L, 0L, 40L, TimeUnit.MILLISECONDS)), new CountingUpdater(model)));
    }

    @Override
    public void setupViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A new player is built each time the views are set up; f0 releases it.
        this.player = (MessageRepository) new ResponseMapper.Builder(u0(), new DefaultRendererFactory(u0()), new AudioRenderer(u0())).build();
        PlayerView playerView = getBinding2().creatingDidPlayer;
        playerView.setPlayer(this.player);
        playerView.hideController();
        MessageRepository currentPlayer = this.player;
        if (currentPlayer != null) {
            // The raw animation is loaded, prepared and asked to play as soon as it is ready.
            currentPlayer.setMediaItem(MediaEntry.fromUri(EmptyResultCallable.buildRawResourceUri(R.raw.animation_did_creation)));
            currentPlayer.prepare();
            currentPlayer.setPlayWhenReady(true);
        }
    }

    @Override // androidx.fragment.app.o_2
    public View d0(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_create_did_progress, viewGroup, false);
        // missingId moves along the check chain, so the exception names the first absent view.
        // progress_bar_container is checked but not kept in the binding.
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
                        // The inflated root must be a LinearLayout or this cast fails.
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
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.fragment.app.o_2
    public void f0() {
        super.f0();
        // Order matters: stop requesting playback, stop, release, then drop the reference so j0
        // and l0 skip a released player.
        MessageRepository currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
        }
        MessageRepository stoppingPlayer = this.player;
        if (stoppingPlayer != null) {
            stoppingPlayer.stop();
        }
        MessageRepository releasingPlayer = this.player;
        if (releasingPlayer != null) {
            releasingPlayer.release();
        }
        if (this.player != null) {
            this.player = null;
        }
    }

    @Override // androidx.fragment.app.o_2
    public void j0() {
        this.O = true;
        // Pauses without releasing, so l0 can resume the same player.
        MessageRepository currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
        }
        MessageRepository pausingPlayer = this.player;
        if (pausingPlayer != null) {
            pausingPlayer.pause();
        }
    }

    @Override // androidx.fragment.app.o_2
    public void l0() {
        this.O = true;
        MessageRepository currentPlayer = this.player;
        if (currentPlayer != null) {
            // Resumes the playback paused in j0.
            currentPlayer.setPlayWhenReady(true);
        }
        // Opens the success screen once creation may proceed
        final class NavigateWhenCreated extends Lambda implements Function1 {
            NavigateWhenCreated() {
                super(1);
            }

            @Override
            public final Object invoke(Object created) {
                if ((Boolean) created) {
                    DurationFormat.findNavController(CreateDidProgressFragment.this).navigate(R.id.createDidSuccessFragment, null, null);
                }
                return Unit.INSTANCE;
            }
        }
        // Only a true value navigates, on the main thread; false emissions are ignored.
        addDisposable(RxSubscriber.subscribeTo(RxSubscriber.onMainThread(getViewModel().canCreate), new NavigateWhenCreated()));
    }

    @Override
    public boolean handleBackPress() {
        // Always reports the back press as consumed.
        return true;
    }
}
