/*
 * Splash screen that loops a bundled clip while it waits for the onboarding flag, then opens the
 * next screen. onCreate binds the layout, builds the player, prepares the raw clip and subscribes
 * to the first onboarding-completed value from the view model. The lifecycle methods share the
 * player field: onResume starts playback, onPause stops it, and onDestroy releases the player and
 * clears the field. A true flag leads to the main screen and false to onboarding, each after a
 * fixed delay.
 */
package com.lannevel.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.onboarding.OnBoardingActivity;
import com.lannevel.android.ui.onboarding.OnBoardingViewModel;
import com.google.android.exoplayer2.ui.PlayerView;

import app.base.BaseActivity;

import com.lannevel.android.databinding.ActivitySplashBinding;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.functions.Function1;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import rx.RxSubscriber;

import tasks.ActivityStarter;

import kotlin.Unit;

import app.util2.ArrayUtils;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public final class SplashActivity extends BaseActivity {
   public ActivitySplashBinding binding;
   /**
    * Null until onCreate builds it and null again after onDestroy; each lifecycle method checks it
    * for null before using it.
    */
   public ExoPlayer player;
   /**
    * Resolves the OnBoardingViewModel on its first getValue call, using the store, factory and
    * extras providers passed in the constructor.
    */
   public final ViewModelLazy viewModel;

   public SplashActivity() {
      FactoryProvider factoryProvider = new FactoryProvider(this);
      // Only provider objects are built here; none of them reads the activity's store, factory or
      // extras until onCreate first reads the view model.
      viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(OnBoardingViewModel.class),
         new ViewModelStoreProvider(this),
         factoryProvider,
         new ExtrasProvider(this));
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      View view = this.getLayoutInflater().inflate(R.layout.activity_splash, null, false);

      // The player view is checked before binding, so a layout without it fails with the view's
      // resource name instead of a bare null.
      PlayerView playerView = (PlayerView) ArrayUtils.findViewByIdRecursive(view, R.id.player_view);
      if (playerView == null) {
         String resourceName = view.getResources().getResourceName(R.id.player_view);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      // This cast assumes the root of the inflated layout is a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) view;
      this.binding = ActivitySplashBinding.bind(rootLayout);

      this.setContentView(rootLayout);

      PlayerView bindingPlayerView = (PlayerView) this.binding.playerView;

      ExoPlayer exoPlayer = this.player;
      // A player is built only when the field is empty, so a player already in the field is
      // reused.
      if (exoPlayer == null) {
         exoPlayer = new ExoPlayer.Builder(this.getApplicationContext(),
            new DefaultRenderersFactory(this.getApplicationContext()),
            new DefaultMediaSourceFactory(this.getApplicationContext())
         ).build();
         ExoPlayer createdPlayer = (ExoPlayer) exoPlayer;
         // Mode 1 is ExoPlayer's repeat-one mode, so the clip restarts each time it ends.
         createdPlayer.setRepeatMode(1);
         this.player = createdPlayer;
      }

      bindingPlayerView.setPlayer(exoPlayer);
      bindingPlayerView.hideController();

      ExoPlayer currentPlayer = this.player;
      if (currentPlayer != null) {
         // prepare only loads the clip from the start; playback begins once onResume sets
         // playWhenReady to true.
         currentPlayer.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.animation_splash)));
         currentPlayer.seekTo(0L);
         currentPlayer.prepare();
      }

      // firstOrError takes just the first onboarding flag. If the stream completes with no value,
      // the Single fails instead of navigating.
      this.autoDispose(RxSubscriber.subscribeResult(
         RxSubscriber.prepare(((OnBoardingViewModel) this.viewModel.getValue()).onboardingCompleted.firstOrError()),
         new NavigateWhenReady()));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Playback is stopped before release. The field is then cleared, so later null checks see no
      // player.
      ExoPlayer currentPlayer = this.player;
      if (currentPlayer != null) {
         currentPlayer.setPlayWhenReady(false);
      }

      currentPlayer = this.player;
      if (currentPlayer != null) {
         currentPlayer.release();
      }

      if (this.player != null) {
         this.player = null;
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      // Playback stops while the screen is hidden; onResume turns it back on.
      ExoPlayer currentPlayer = this.player;
      if (currentPlayer != null) {
         currentPlayer.setPlayWhenReady(false);
      }

      Player basePlayer = this.player;
      if (basePlayer != null) {
         basePlayer.pause();
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      ExoPlayer currentPlayer = this.player;
      if (currentPlayer != null) {
         currentPlayer.setPlayWhenReady(true);
      }

   }

   /**
    * super is not called, so the back key does nothing on the splash screen.
    */
   @Override
   public final void onBackPressed() {
      // intentionally empty
   }

   // Opens the main screen or the onboarding after a short delay, depending on the emitted flag
   final class NavigateWhenReady extends Lambda implements Function1 {
      @Override
      public final Object invoke(Object value) {
         // A true flag picks MainActivity and false picks OnBoardingActivity. For example, when
         // onboarding is complete, the main screen starts 2800 ms later, posted on the main
         // looper.
         Class destination = ((Boolean) value).booleanValue() ? MainActivity.class : OnBoardingActivity.class;
         (new Handler(Looper.getMainLooper())).postDelayed(
            new ActivityStarter(SplashActivity.this, destination, 2), 2800L);

         return Unit.INSTANCE;
      }

      NavigateWhenReady() {
         super(1);
      }
   }
}
