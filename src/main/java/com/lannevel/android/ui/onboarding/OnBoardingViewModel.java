package com.lannevel.android.ui.onboarding;

import androidx.lifecycle.MutableLiveData;

import app.prefs.PreferenceStore;
import base.BaseViewModel;
import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import kotlin.jvm.internal.Intrinsics;
import schedulers.SchedulerProvider;

/**
 * State of the four onboarding pages, and the flag that decides whether the splash screen opens
 * the onboarding at all.
 */
public final class OnBoardingViewModel extends BaseViewModel {
    public final PreferenceStore settings;
    /**
     * The page shown; set when the user swipes or a button moves the pager.
     */
    public final MutableLiveData<PageType> pageState = new MutableLiveData<>(PageType.FIRST);
    /**
     * The step the buttons asked for: "next" moves one step on, "skip" jumps to the last one.
     */
    public final BehaviorProcessor<Step> stepSubject = BehaviorProcessor.createDefault(Step.FIRST);
    /**
     * True once the onboarding was shown to the end (markOnBoardingShown).
     */
    public final Flowable<Boolean> onboardingCompleted;

    public OnBoardingViewModel(SchedulerProvider schedulerProvider, PreferenceStore settings) {
        super(schedulerProvider);
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.settings = settings;
        this.onboardingCompleted = settings.observeShowOnBoarding();
    }

    public enum PageType {
        FIRST,
        SECOND,
        THIRD,
        FOURTH
    }

    public enum Step {
        FIRST,
        SECOND,
        THIRD,
        FOURTH
    }
}
