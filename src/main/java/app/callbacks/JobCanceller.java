package app.callbacks;

import kotlinx.coroutines.Job;

/**
 * Cancels the given job when invoked; the throwable passed in is not used.
 */
public final class JobCanceller extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Job job;

    public JobCanceller(Job job) {
        super(1);
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // Cancels with a null cause; the incoming throwable never reaches the job.
        this.job.cancel(null);
        return kotlin.Unit.INSTANCE;
    }
}
