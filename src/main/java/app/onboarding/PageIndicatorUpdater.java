/*
 * Applies a PageType to the onboarding UI by moving the pager and the indicator dots to match. It
 * scrolls the view pager to the type's ordinal, with animation, only when it is not already there.
 * It then clears the selected state of every child in the dots container and selects the single
 * dot for that ordinal.
 */
package app.onboarding;

import android.view.View;
import android.view.ViewGroup;

import com.lannevel.android.ui.onboarding.OnBoardingActivity;
import com.lannevel.android.ui.onboarding.OnBoardingViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class PageIndicatorUpdater extends Lambda implements Function1 {

    public final OnBoardingActivity activity;

    public PageIndicatorUpdater(OnBoardingActivity onBoardingActivity) {
        super(1);
        this.activity = onBoardingActivity;
    }

    @Override
    public final Object invoke(Object update) {

        int i;
        View findViewById;
        OnBoardingViewModel.PageType it = (OnBoardingViewModel.PageType) update;
        Intrinsics.checkNotNullParameter(it, "type");

        // Checking first means a type that already matches the current item triggers no scroll.
        if (it.ordinal() != activity
                .binding.viewPager.getCurrentItem()) {
            activity.binding.viewPager
                    .setCurrentItem(it.ordinal(), true);
        }

        OnBoardingActivity onBoardingActivity = activity;

        ViewGroup parentView = onBoardingActivity
                .binding.indicatorDotsContainer;
        Intrinsics.checkNotNullExpressionValue(parentView, "binding.indicatorDotsContainer");

        int i2 = 0;

        // i holds the next index, so each pass moves one child forward. A null child throws
        // IndexOutOfBoundsException, as Kotlin's ViewGroup child iteration does.
        for (; i2 < parentView.getChildCount(); i2 = i) {
            i = i2 + 1;
            View index = parentView.getChildAt(i2);
            if (index == null) {
                throw new IndexOutOfBoundsException();
            }
            index.setSelected(false);
        }
        // Ordinals 0 to 3 map to the first through fourth dot; for example, ordinal 2 selects
        // indicatorDotThird. Any other ordinal throws NoWhenBranchMatchedException.
        switch (it.ordinal()) {
            case 0:
                findViewById = onBoardingActivity
                        .binding.indicatorDotFirst;
                break;
            case 1:
                findViewById = onBoardingActivity
                        .binding.indicatorDotSecond;
                break;
            case 2:
                findViewById = onBoardingActivity
                        .binding.indicatorDotThird;
                break;
            case 3:
                findViewById = onBoardingActivity
                        .binding.indicatorDotFourth;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        Intrinsics.checkNotNullExpressionValue(findViewById, "when (currentType) {\n   \u2026icatorDotFourth\n        }");
        // Because every child was cleared above, this dot ends up the only selected child of the
        // container.
        findViewById.setSelected(true);

        return Unit.INSTANCE;
    }
}
