/*
 * Builds one player per page video and hands that list to the pager adapter, then keeps two copies
 * of the current page in the view model in step: pageState, a LiveData, and stepSubject, a
 * processor. Each observer maps the other's value by ordinal and writes only when it differs,
 * which stops the two from echoing each other without end. PAGE_VIDEOS order must match the
 * PageType and Step ordinals. onDestroy clears the subscription and releases every non-null
 * player.
 */
package com.lannevel.android.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.lannevel.android.R;

import java.util.ArrayList;

import app.message.ItemMapper;
import app.onboarding.ButtonVisibilityUpdater;
import app.onboarding.HiltOnBoardingBaseActivity;
import app.onboarding.OnBoardingPageChangeCallback;
import app.onboarding.OnBoardingPagerAdapter;
import app.onboarding.PageIndicatorUpdater;
import app.ui.connection.ClickHandler;
import app.ui.helpers.DispatchClickListener;
import app.util3.ClickDispatcher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Reflection;

/**
 * Four pages that introduce the app, shown once after installation. Next moves one page on and skip
 * jumps to the last, whose start button opens MainActivity and marks the onboarding as shown.
 */
public final class OnBoardingActivity extends HiltOnBoardingBaseActivity {
    // Not used by the activity itself; kept for the listeners that read them.
    public static final int CLASS_INIT = 0;
    public static final int REQUEST_CODE = 0;
    // Raw videos of the four pages, looked up by name; a page whose video is not bundled shows none.
    private static final String[] PAGE_VIDEOS = {
            "animation_on_boarding_first", "animation_on_boarding_second",
            "animation_on_boarding_third", "animation_on_boarding_fourth"};

    /**
     * Resolved on the first getViewModel call from the activity's own store and factory, so the
     * model survives configuration changes.
     */
    public final ViewModelLazy<OnBoardingViewModel> viewModel = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(OnBoardingViewModel.class),
            this::getViewModelStore, this::getDefaultViewModelProviderFactory,
            this::getDefaultViewModelCreationExtras);
    /**
     * Holds the stepSubject subscription made in onCreate; cleared in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until onCreate inflates it.
     */
    public Binding binding;
    /**
     * One player per page, in page order; null for a page without a video.
     */
    public ArrayList<Player> players;

    public final OnBoardingViewModel getViewModel() {
        return viewModel.getValue();
    }

    public final Binding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = Binding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // A null from createPlayer is still added, so player index equals page index; for example,
        // with the third video missing the list is [player, player, null, player].
        players = new ArrayList<>();
        for (String name : PAGE_VIDEOS) {
            players.add(createPlayer(name));
        }
        // The adapter gets the same list that onDestroy later releases.
        binding.viewPager.setAdapter(new OnBoardingPagerAdapter(players));
        binding.viewPager.registerOnPageChangeCallback(new OnBoardingPageChangeCallback(this));
        binding.startButton.setOnClickListener(new ClickHandler(this, -1));
        binding.nextButton.setOnClickListener(new DispatchClickListener(this, 18));
        binding.skipButton.setOnClickListener(new ClickDispatcher(this, 18));

        OnBoardingViewModel model = getViewModel();
        PageIndicatorUpdater indicatorUpdater = new PageIndicatorUpdater(this);
        ButtonVisibilityUpdater buttonUpdater = new ButtonVisibilityUpdater(this);
        // Tied to this activity's lifecycle; the first delivery is the current value, FIRST at
        // start.
        model.pageState.observe(this, type -> {
            indicatorUpdater.invoke(type);
            // The indicator row shows on every page but the last, which shows the start button.
            buttonUpdater.invoke(ItemMapper.OUTPUT_CHECK.apply(type));
            // A swipe moves the step too, so "next" continues from the page on screen.
            OnBoardingViewModel.Step step = OnBoardingViewModel.Step.values()[type.ordinal()];
            if (model.stepSubject.getValue() != step) {
                model.stepSubject.onNext(step);
            }
        });
        // BehaviorProcessor replays its current value on subscribe, so FIRST arrives at once and
        // is ignored because pageState already holds FIRST. observeOn main is required because
        // LiveData.setValue throws off the main thread.
        disposables.add(model.stepSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(step -> {
                    OnBoardingViewModel.PageType type = OnBoardingViewModel.PageType.values()[step.ordinal()];
                    // The inequality check breaks the loop with the pageState observer above,
                    // which would otherwise push the same step back.
                    if (model.pageState.getValue() != type) {
                        model.pageState.setValue(type);
                    }
                }));
    }

    private Player createPlayer(String rawName) {
        // getIdentifier returns 0 when no raw resource has this name.
        int id = getResources().getIdentifier(rawName, "raw", getPackageName());
        if (id == 0) {
            return null;
        }
        ExoPlayer player = new ExoPlayer.Builder(this).build();
        player.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(id)));
        // REPEAT_MODE_ALL loops the page video; prepare starts loading but does not by itself
        // start playback.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.prepare();
        return player;
    }

    @Override
    protected void onDestroy() {
        // Cleared first so no step reaches the pager while the players are being released.
        disposables.clear();
        // Stays null if onCreate ended before assigning it.
        if (players != null) {
            for (Player player : players) {
                // Null entries are pages without a bundled video.
                if (player != null) {
                    player.release();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Views of activity_on_boarding.
     */
    public static final class Binding {
        public final ConstraintLayout root;
        public final ViewPager2 viewPager;
        public final ConstraintLayout indicatorButtonContainer;
        public final ViewGroup indicatorDotsContainer;
        public final View indicatorDotFirst;
        public final View indicatorDotSecond;
        public final View indicatorDotThird;
        public final View indicatorDotFourth;
        public final TextView startButton;
        public final TextView nextButton;
        public final TextView skipButton;

        private Binding(ConstraintLayout root) {
            this.root = root;
            this.viewPager = root.findViewById(R.id.view_pager);
            this.indicatorButtonContainer = root.findViewById(R.id.indicator_button_container);
            this.indicatorDotsContainer = root.findViewById(R.id.indicator_dots_container);
            this.indicatorDotFirst = root.findViewById(R.id.indicator_dot_first);
            this.indicatorDotSecond = root.findViewById(R.id.indicator_dot_second);
            this.indicatorDotThird = root.findViewById(R.id.indicator_dot_third);
            this.indicatorDotFourth = root.findViewById(R.id.indicator_dot_fourth);
            this.startButton = root.findViewById(R.id.start_button);
            this.nextButton = root.findViewById(R.id.next_button);
            this.skipButton = root.findViewById(R.id.skip_button);
        }

        public static Binding inflate(LayoutInflater inflater) {
            // Inflated without a parent, because setContentView attaches the root.
            return new Binding((ConstraintLayout) inflater.inflate(R.layout.activity_on_boarding, null, false));
        }
    }
}
