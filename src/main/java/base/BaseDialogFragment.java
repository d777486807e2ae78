package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lannevel.android.viewbinding.AutoClearedValue;

import app.util2.ArrayUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the screens shown as dialogs (settings, media detail, media picker), on top of
 * DialogFragment. Subscriptions given to addDisposable are cleared when the view is destroyed.
 * The screens fill in hooks that this base calls: K0 in onCreate, then L0, onViewCreated(View) and
 * J0 in onViewCreated.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseDialogFragment() {
        super();
    }

    public BaseDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        K0();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L0(view);
        onViewCreated(view);
        J0();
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
    // Hooks, empty by default

    public void G0() {
    }

    public void K0() {
    }

    public void L0(View view) {
    }

    public void onViewCreated(View view) {
    }

    public void J0() {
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
}
