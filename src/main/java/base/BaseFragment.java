package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.lannevel.android.viewbinding.AutoClearedValue;

import app.main.BackPressHandler;
import app.util2.ArrayUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens. Subscriptions given to addDisposable (or its other names) are
 * cleared when the view is destroyed.
 *
 * <p>The screens fill in hooks that this base calls, under several names:
 * <ul>
 * <li>in onCreate: initialize, onCreateFragment, then the adapter hooks createAdapter (K0),
 * setupAdapters and initAdapter;</li>
 * <li>in onViewCreated: the view hooks onViewCreated(View) (L0), setupViews and initViews, then the
 * observing hooks observeViewModel (J0), observeState, observeEvents, bindViewModel,
 * bindViewModelEvents, bindObservers, bindProgressObserver, observeParticipants and
 * subscribeViewModel.</li>
 * </ul>
 * A back press is handled when shouldHandleBack, or onBackPressed0 (also named handleBackPressed or
 * onBackPressed), returns true.
 */
public abstract class BaseFragment extends Fragment implements BackPressHandler {
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseFragment() {
        super();
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        onCreateFragment();
        K0();
        createAdapter();
        setupAdapters();
        initAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L0(view);
        onViewCreated(view);
        setupViews(view);
        initViews(view);
        J0();
        observeViewModel();
        observeState();
        observeEvents();
        bindViewModel();
        bindViewModelEvents();
        bindObservers();
        bindProgressObserver();
        observeParticipants();
        subscribeViewModel();
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
        f0();
    }

    // ---------------------------------------------------------------------------------------
    // Subscriptions of the view

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void autoDispose(Disposable disposable) {
        addDisposable(disposable);
    }

    public void subscribeToState(Disposable disposable) {
        addDisposable(disposable);
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    public CompositeDisposable I0() {
        return compositeDisposable;
    }

    /**
     * A value of the fragment (such as its view binding) that is cleared with its view.
     */
    public static AutoClearedValue autoClearedValue(Fragment fragment) {
        return ArrayUtils.autoClearedValue(fragment);
    }

    // ---------------------------------------------------------------------------------------
    // Back press

    @Override
    public boolean handleBackPress() {
        return shouldHandleBack() || onBackPressed0() || handleBackPressed() || onBackPressed();
    }

    /**
     * True to swallow the back press.
     */
    public boolean shouldHandleBack() {
        return false;
    }

    /**
     * Reacts to a back press; true when it was handled.
     */
    public boolean onBackPressed0() {
        return false;
    }

    /**
     * The same as onBackPressed0.
     */
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * The same as onBackPressed0.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void navigateBack() {
        NavHostFragment.findNavController(this).popBackStack();
    }

    // ---------------------------------------------------------------------------------------
    // Hooks, empty by default

    public void G0() {
    }

    public void initialize() {
    }

    public void onCreateFragment() {
    }

    public void K0() {
    }

    public void createAdapter() {
    }

    public void setupAdapters() {
    }

    public void initAdapter() {
    }

    public void L0(View view) {
    }

    public void onViewCreated(View view) {
    }

    public void setupViews(View view) {
    }

    public void initViews(View view) {
    }

    public void J0() {
    }

    public void observeViewModel() {
    }

    public void observeState() {
    }

    public void observeEvents() {
    }

    public void bindViewModel() {
    }

    public void bindViewModelEvents() {
    }

    public void bindObservers() {
    }

    public void bindProgressObserver() {
    }

    public void observeParticipants() {
    }

    public void subscribeViewModel() {
    }

    // ---------------------------------------------------------------------------------------
    // Fragment callbacks under the short names the screens override and call. Each real callback
    // runs the library's own code first (which also sets the library's called-super flag), then
    // the short-named hook.

    /**
     * Set by the short-named hooks where the library sets its own called-super flag; the real
     * callbacks below have already made the super call, so nothing reads it.
     */
    public boolean O;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a0(activity);
    }

    /**
     * onAttach(Activity), after the library's code.
     */
    public void a0(Activity activity) {
    }

    @Override
    public void onAttach(Context context) {
        b0(context);
    }

    /**
     * onAttach(Context); overrides call super.b0 for the library's code.
     */
    public void b0(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return d0(inflater, container, savedInstanceState);
    }

    /**
     * onCreateView.
     */
    public View d0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * onDestroyView, after the library's code.
     */
    public void f0() {
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return h0(savedInstanceState);
    }

    /**
     * onGetLayoutInflater; overrides call super.h0 for the library's inflater.
     */
    public LayoutInflater h0(Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        j0();
    }

    /**
     * onPause, after the library's code.
     */
    public void j0() {
    }

    @Override
    public void onResume() {
        super.onResume();
        l0();
    }

    /**
     * onResume, after the library's code.
     */
    public void l0() {
    }

    @Override
    public Context getContext() {
        return I();
    }

    /**
     * getContext; overrides call super.I for the library's context.
     */
    public Context I() {
        return super.getContext();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return l();
    }

    /**
     * getDefaultViewModelProviderFactory; overrides call super.l for the library's factory.
     */
    public ViewModelProvider.Factory l() {
        return super.getDefaultViewModelProviderFactory();
    }

    /**
     * The Hilt component of the screens that have one; their Hilt base overrides i().
     */
    public Object generatedComponent() {
        return i();
    }

    public Object i() {
        throw new UnsupportedOperationException("No Hilt component on " + getClass().getName());
    }

    public Context u0() {
        return requireContext();
    }

    /**
     * getResources.
     */
    public android.content.res.Resources Q() {
        return getResources();
    }

    /**
     * getString.
     */
    public String R(int resId) {
        return getString(resId);
    }

    /**
     * getChildFragmentManager: the fragment manager for dialogs shown over this screen.
     */
    public androidx.fragment.app.FragmentManager H() {
        return getChildFragmentManager();
    }

    /**
     * requireActivity.
     */
    public androidx.fragment.app.FragmentActivity t0() {
        return requireActivity();
    }
}
