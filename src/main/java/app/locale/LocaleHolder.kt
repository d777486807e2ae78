package app.locale

import android.content.Context
import androidx.core.os.ConfigurationCompat
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.Locale

/**
 * The language the app shows text in. [getLocale] reads it from a context; [CURRENT] holds the
 * one in use, which the screens update when they come back (the device language may have
 * changed) and which [localeState] streams.
 */
object LocaleHolder {

    /** The locale in use; null until the app has set it. */
    class CurrentLocale {
        private val processor = BehaviorProcessor.create<Locale>()

        fun get(): Locale? = processor.value

        fun setLocale(locale: Locale) {
            if (processor.value != locale) {
                processor.onNext(locale)
            }
        }

        fun update(locale: Locale) = setLocale(locale)

        /** The locale in use, then each change. */
        fun changes(): Flowable<Locale> = processor.onBackpressureLatest()
    }

    @JvmField
    val CURRENT = CurrentLocale()

    /** The same holder as [CURRENT]. */
    @JvmField
    val currentLocale = CURRENT

    /** The same holder as [CURRENT]. */
    @JvmField
    val locale = CURRENT

    @JvmField
    val localeState: Flowable<Locale> = CURRENT.changes()

    /** Reads the locale from a context: this object. */
    @JvmField
    val localeProvider = this

    /** The first locale of the context's configuration. */
    fun getLocale(context: Context): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
}
