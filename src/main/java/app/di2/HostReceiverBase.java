package app.di2;

/**
 * Component contract for eh.b_2.c_2, alongside the shared gh.a_2.
 */
public abstract class HostReceiverBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
