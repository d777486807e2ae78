/*
 * Reacts to ViewPager2 page selection by syncing the view model's page state and switching video
 * playback. onPageSelected forwards to c. c writes the matching PageType into pageState only when
 * the index is a valid ordinal and differs from the current value. It then walks the activity's
 * players list, so only the player at the selected index restarts from the beginning while every
 * other one is paused and stopped.
 */
package app.onboarding;

import kotlin.collections.CollectionsKt;
import androidx.viewpager2.widget.ViewPager2;

import com.lannevel.android.ui.onboarding.OnBoardingActivity;
import com.lannevel.android.ui.onboarding.OnBoardingViewModel;

import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.Objects;

public final class OnBoardingPageChangeCallback extends ViewPager2.OnPageChangeCallback {


    public final OnBoardingActivity activity;

    public OnBoardingPageChangeCallback(OnBoardingActivity onBoardingActivity) {
        super();
        this.activity = onBoardingActivity;
    }

    public final void c(int index) {
        boolean hasAssignableTo;
        OnBoardingActivity onBoardingActivity = activity;
        int i = OnBoardingActivity.CLASS_INIT;
        OnBoardingViewModel viewModel = onBoardingActivity.getViewModel();
        Objects.requireNonNull(viewModel);
        // An index outside the PageType range skips the state update but still drives the player
        // loop below. For example, index -1 leaves pageState unchanged and pauses every player,
        // since no position matches it.
        if (index >= 0) {
            hasAssignableTo = index < OnBoardingViewModel.PageType.values().length;
        } else {
            hasAssignableTo = false;
        }

        if (hasAssignableTo) {
            OnBoardingViewModel.PageType value = viewModel
                    .pageState.getValue();
            OnBoardingViewModel.PageType newValue = OnBoardingViewModel.PageType
                    .values()[index];
            // Writing only on change avoids a redundant setValue when the selected page already
            // matches pageState.
            if (value != newValue) {
                viewModel.pageState.setValue(newValue);
            }
        }

        OnBoardingActivity onBoardingActivity2 = activity;
        ArrayList<Player> arrayList = onBoardingActivity2.players;
        if (arrayList != null) {
            int itemCount = 0;
            for (Object item : arrayList) {
                // Guards against the counter wrapping negative after Integer.MAX_VALUE elements,
                // as Kotlin's indexed iteration does.
                if (itemCount < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Player player = (Player) item;
                if (itemCount != index) {
                    // Null entries are tolerated; each player call is skipped for them.
                    if (player != null) {
                        player.pause();
                    }
                    if (player != null) {
                        player.stop();
                    }
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                } else {
                    // Seeking to zero, preparing, then setting play-when-ready restarts the
                    // selected clip even though an earlier page change stopped it.
                    if (player != null) {
                        player.seekTo(0L);
                    }
                    if (player != null) {
                        player.prepare();
                    }
                    if (player != null) {
                        player.setPlayWhenReady(true);
                    }
                }
                itemCount++;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        c(position);
    }
}
