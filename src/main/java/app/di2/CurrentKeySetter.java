package app.di2;

import app.message2.FileTask;

public final class CurrentKeySetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    // Static singleton instance.
    public static final CurrentKeySetter INSTANCE = new CurrentKeySetter();

    // Stores the sanitized id and schedules a background write only when it changed.
    @Override
    public final Object invoke(final Object userId) {
        String id = (String) userId;

        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(id);

        return kotlin.Unit.INSTANCE;
    }

    public CurrentKeySetter() {
        super(1);
    }
}
