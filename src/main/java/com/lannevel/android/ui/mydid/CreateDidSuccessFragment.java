/*
 * Shows the screen that follows DID creation: the user's DID as text and as a QR code, with an OK
 * button. The constructor wires two lazily created view models, CreateDidViewModel and
 * UserViewModel, through separate chains of Function0 helpers that both resolve to this fragment
 * as store owner. onCreateView inflates the layout, checks that each required view exists and
 * stores the binding. onViewCreated runs a CreateDidViewModel task and sets the button listener.
 * onStart subscribes to the user's DID and redraws the text and QR code on each emission.
 */
package com.lannevel.android.ui.mydid;

import com.lannevel.android.databinding.FragmentCreateDidSuccessBinding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.hilt.navigation.HiltViewModelFactory;

import base.BaseFragment;

import app.util.CommonUtils;
import app.util3.ClickDispatcher;
import app.message2.UiUpdateTask;

import com.lannevel.android.R;
import com.lannevel.android.ui.UserViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;

import app.util2.ArrayUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.Objects;

import kotlin.LazyKt;

import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import androidx.navigation.fragment.NavHostFragment;

import rx.RxSubscriber;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.internal.operators.completable.CompletableFromCallable;

import kotlin.reflect.KProperty;

import kotlin.Lazy;
import kotlin.Unit;

public final class CreateDidSuccessFragment extends BaseFragment {

    /**
     * Reflective reference to the binding property. AutoClearedValue's getValue and setValue take
     * it as their property argument, and index 0 is its only entry.
     */
    public static final KProperty<Object>[] delegatedProperties;
    public final ViewModelLazy createDidViewModel;
    /**
     * Delegate that holds the inflated binding. It is written only in onCreateView and read only
     * in getBinding, both times with delegatedProperties[0].
     */
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);
    public final ViewModelLazy userViewModel;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(CreateDidSuccessFragment.class,
                "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentCreateDidSuccessBinding;", 0);
        properties[0] = reference;
        delegatedProperties = properties;
    }

    public CreateDidSuccessFragment() {
        // The provider returns this fragment, and the lazy below asks for it only on first read,
        // so no owner is resolved while the fragment is being constructed.
        CreateDidSuccessFragment$ParentFragmentProvider parentFragmentProvider = new CreateDidSuccessFragment$ParentFragmentProvider(this);
        Lazy ownerLazy = LazyKt.lazy(new CreateDidSuccessFragment$ViewModelOwnerSupplier(parentFragmentProvider));
        // ViewModelLazy creates the view model on the first getValue, not here. Its store, extras
        // and factory lambdas share ownerLazy, so all three see one owner.
        this.createDidViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateDidViewModel.class),
                new CreateDidSuccessFragment$ViewModelStoreProvider(ownerLazy),
                new CreateDidSuccessFragment$CreationExtrasProvider(ownerLazy),
                new CreateDidSuccessFragment$OwnerDefaultFactoryProvider(this, ownerLazy));
        // The same wiring is repeated for UserViewModel with its own owner lazy and helpers. Both
        // chains end at this fragment, so both view models are kept in this fragment's
        // ViewModelStore.
        CreateDidSuccessFragment$FragmentProvider fragmentProvider = new CreateDidSuccessFragment$FragmentProvider(this);
        Lazy ownerLazy1 = LazyKt.lazy(new CreateDidSuccessFragment$BackStackOwnerSupplier(fragmentProvider));
        this.userViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class),
                new CreateDidSuccessFragment$ViewModelStoreSupplier(ownerLazy1),
                new CreateDidSuccessFragment$CreationExtrasSupplier(ownerLazy1),
                new CreateDidSuccessFragment$FragmentDefaultFactoryProvider(this, ownerLazy1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the root view is returned to the framework rather than
        // added to the container here.
        View inflateView = inflater.inflate(R.layout.fragment_create_did_success, container, false);
        // i4 holds the id being checked, so a failed lookup can name the missing view. For
        // example, if my_did_qr_code is absent, the chain stops with i4 = R.id.my_did_qr_code.
        int i4 = R.id.did_qr_code_container;
        // The container, divider, guide message and title are only checked for presence. Just the
        // DID text, QR image and OK button are kept in the binding.
        if (((FrameLayout) ArrayUtils.findViewByIdRecursive(inflateView, R.id.did_qr_code_container)) != null) {
            i4 = R.id.did_text_view;
            TextView textView = (TextView) ArrayUtils.findViewByIdRecursive(inflateView, R.id.did_text_view);
            if (textView != null) {
                i4 = R.id.divider;
                if (ArrayUtils.findViewByIdRecursive(inflateView, R.id.divider) != null) {
                    i4 = R.id.guide_message_text_view;
                    if (((TextView) ArrayUtils.findViewByIdRecursive(inflateView, R.id.guide_message_text_view)) != null) {
                        i4 = R.id.my_did_qr_code;
                        ImageView imageView = (ImageView) ArrayUtils.findViewByIdRecursive(inflateView, R.id.my_did_qr_code);
                        if (imageView != null) {
                            i4 = R.id.ok_button;
                            TextView textView2 = (TextView) ArrayUtils.findViewByIdRecursive(inflateView, R.id.ok_button);
                            if (textView2 != null) {
                                i4 = R.id.title_text_view;
                                if (((TextView) ArrayUtils.findViewByIdRecursive(inflateView, R.id.title_text_view)) != null) {
                                    // The binding must be stored before the next line, which reads
                                    // it back through the delegate to return its root.
                                    this.binding.setValue(this, delegatedProperties[0], new FragmentCreateDidSuccessBinding((ConstraintLayout) inflateView, textView, imageView, textView2));
                                    ConstraintLayout constraintLayout = getBinding().root;
                                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
                                    return constraintLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of
        // whichever id i4 held at that point.
        String resourceName = inflateView.getResources().getResourceName(i4);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The first getValue creates CreateDidViewModel in this fragment's store if it is not
        // there yet; later calls return the same instance.
        BaseViewModel createDidViewModel = (CreateDidViewModel) this.createDidViewModel.getValue();
        Objects.requireNonNull(createDidViewModel);
        // CompletableFromCallable runs the task only once subscribed, on the view model's
        // completable schedulers. Errors go to RxSubscriber's default handler.
        UiUpdateTask task = new UiUpdateTask(createDidViewModel, 4);
        RxSubscriber.subscribeCompletable(createDidViewModel.withCompletableSchedulers(new CompletableFromCallable(task)),
                RxSubscriber.defaultErrorHandler);
        getBinding().okButton.setOnClickListener(new ClickDispatcher(this, 17));
    }

    /**
     * The screen's view models are Hilt view models: its default factory is Hilt's, over the
     * activity's component.
     */
    @Override
    public final ViewModelProvider.Factory l() {
        return HiltViewModelFactory.create(requireContext(), super.l());
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Called with each DID emitted by the user view model. Each call sets the text and
        // rebuilds the QR bitmap, so a new DID replaces both.
        final class OnDidLoaded extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                String did = (String) obj;
                Intrinsics.checkNotNullParameter(did, "did");
                CreateDidSuccessFragment createDidSuccessFragment = CreateDidSuccessFragment.this;
                KProperty<Object>[] properties = CreateDidSuccessFragment.delegatedProperties;
                createDidSuccessFragment.getBinding().didTextView.setText(did);
                BarcodeEncoder encode = new BarcodeEncoder();
                // The same 140 dp edge is used for encoding and for the load size, so the bitmap
                // is shown at the size it was drawn.
                Integer size = 140;
                Bitmap bit;
                try {
                    // encodeBitmap declares WriterException, which invoke cannot throw, so a
                    // failure is rethrown as an unchecked IllegalStateException.
                    bit = encode.encodeBitmap(did, BarcodeFormat.QR_CODE, CommonUtils.dpToPx(size), CommonUtils.dpToPx(size));
                } catch (WriterException e) {
                    throw new IllegalStateException(e);
                }
                // The bitmap goes through the request manager bound to this fragment into the QR
                // ImageView, with ic_qr_code shown until it is set.
                CommonUtils.requestManagerFor(CreateDidSuccessFragment.this).load(bit).override(CommonUtils.dpToPx(size), CommonUtils.dpToPx(size)).placeholder(R.drawable.ic_qr_code).into(CreateDidSuccessFragment.this.getBinding().myDidQrCode);
                return Unit.INSTANCE;
            }

            public OnDidLoaded() {
                super(1);
            }
        }
        // This runs in onStart, so each start adds a new subscription. Its disposable is passed to
        // addDisposable.
        addDisposable(RxSubscriber.subscribeNext(RxSubscriber.prepare(((UserViewModel) userViewModel.getValue()).observeUserDid()),
                new OnDidLoaded()));
    }

    /**
     * OK leaves the DID creation screens: the navigationCreateDid graph is popped, back to the
     * screen that opened it.
     */
    public final void startCreateDid() {
        NavHostFragment.findNavController(this).popBackStack(R.id.navigationCreateDid, true);
    }

    /**
     * Reads the current binding through the AutoClearedValue delegate, using the binding property
     * reference.
     */
    public final FragmentCreateDidSuccessBinding getBinding() {
        return (FragmentCreateDidSuccessBinding) this.binding.getValue(this, delegatedProperties[0]);
    }
}
