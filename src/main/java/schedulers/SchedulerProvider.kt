package schedulers

import io.reactivex.Scheduler

/**
 * Hands out the Rx schedulers, so that tests can swap them for trampoline or test schedulers.
 */
interface SchedulerProvider {

    /** Blocking work: network, database, files. */
    fun io(): Scheduler

    /** Work that runs off the main thread; the same pool as [io]. */
    fun background(): Scheduler

    /** The Android main thread. */
    fun mainThread(): Scheduler

    /** The scheduler that upload progress and other timers run on. */
    fun scheduler(): Scheduler
}
