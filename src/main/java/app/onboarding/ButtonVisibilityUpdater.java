/*
 * Kotlin one-argument function that toggles the onboarding controls from a Boolean. True shows the
 * indicator and button container and removes the start button from layout. False hides the
 * container while keeping its space, and shows the start button.
 */
package app.onboarding;

import android.view.View;

import com.lannevel.android.ui.onboarding.OnBoardingActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ButtonVisibilityUpdater extends Lambda implements Function1 {


    public final OnBoardingActivity activity;

    public ButtonVisibilityUpdater(OnBoardingActivity onBoardingActivity) {
        super(1);
        this.activity = onBoardingActivity;
    }

    @Override
    public final Object invoke(Object update) {
        // Unboxing throws NullPointerException if a null is passed instead of a Boolean.
        boolean updateValue = (Boolean) update;
        View constraintLayout = activity
                .binding.indicatorButtonContainer;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.indicatorButtonContainer");
        constraintLayout.setVisibility(
                updateValue ? View.VISIBLE : View.INVISIBLE
        );

        View visibility = activity
                .binding.startButton;
        Intrinsics.checkNotNullExpressionValue(visibility, "binding.startButton");
        visibility.setVisibility(
                updateValue ? View.GONE : View.VISIBLE
        );
        // Function1 must return an Object, so Unit stands for "no result".
        return Unit.INSTANCE;
    }
}
