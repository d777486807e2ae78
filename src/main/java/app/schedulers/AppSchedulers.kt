package app.schedulers

import io.reactivex.Scheduler
import schedulers.AppSchedulerProvider

/**
 * The app's schedulers as properties, taken from [AppSchedulerProvider].
 */
object AppSchedulers {
    /** Work off the main thread. */
    val background: Scheduler
        get() = AppSchedulerProvider.background()
}
