package base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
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
}
