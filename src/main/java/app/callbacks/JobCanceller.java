package app.callbacks;

import oj.z0_2;

/**
 * Cancels the given job when invoked; the throwable passed in is not used.
 */
public final class JobCanceller extends fj.j_2 implements ej.l_2 {
    public final z0_2 job;

    public JobCanceller(z0_2 job) {
        super(1);
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // Cancels with a null cause; the incoming throwable never reaches the job.
        z0_2.a_2.a(this.job, null, 1, null);
        return ui.l_2.a;
    }
}
