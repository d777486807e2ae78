/*
 * Drives the screen shown after a group invitation is created. Each non-empty code from
 * invitationCodeLive is put into the text view and passed to the activity-scoped
 * DynamicLinkViewModel. That view model's invitationResultStream then delivers a link, which is
 * drawn as a QR bitmap and enables the share button. In parallel, the countdown label is mirrored,
 * and the first true value of codeFlow navigates to the connected screen. The invitation view
 * model is resolved lazily from a navigation back-stack entry. The binding is held in an
 * AutoClearedValue, which is addressed through a reflected property reference.
 */
package com.lannevel.android.ui.connection.create.invitation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lannevel.android.R;
import com.lannevel.android.databinding.FragmentCreateConnectionCompleteBinding;
import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;

import app.invitation.CopyInvitationCodeAction;
import app.invitation.InvitationCompleteFragmentBase;
import app.main.BackPressHandler;
import app.ui.connection.ClickHandler;
import app.util2.ArrayUtils;
import app.util3.ClickDispatcher;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Shows a new group invitation: its code, the QR code of its link and the time left. The code can
 * be copied or shared; close and back return to the participants screen. When the invitee joins,
 * the flow moves on to the connected screen.
 */
public final class CreateInvitationCompleteFragment extends InvitationCompleteFragmentBase implements BackPressHandler {
    /**
     * Holds one entry, the reflected "binding" property, which is passed to every getValue and
     * setValue call on binding$delegate.
     */
    public static final KProperty<Object>[] propertyDelegates;
    // Side of the QR image in dp.
    private static final int QR_SIZE_DP = 120;

    static {
        KProperty[] properties = new KProperty[1];
        // The signature string must match getBinding's JVM descriptor, including the binding's
        // return type.
        properties[0] = (KProperty) Reflection.property1(new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(CreateInvitationCompleteFragment.class), "binding",
                "getBinding()Lcom/lannevel/android/databinding/FragmentCreateConnectionCompleteBinding;"));
        propertyDelegates = properties;
    }

    /**
     * Set in onCreateView and read through getBinding, always with propertyDelegates[0] as the
     * property.
     */
    public final AutoClearedValue binding$delegate = ArrayUtils.autoClearedValue(this);
    /**
     * Scoped to the navigationCreateInvitation graph, shared with the other invitation screens.
     */
    public final ViewModelLazy viewModel$delegate;
    /**
     * Each lambda calls requireActivity, which throws when the fragment is not attached. They run
     * on the first getDynamicLinkViewModel call, so that call must come after attachment.
     */
    public final ViewModelLazy dynamicLinkViewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(DynamicLinkViewModel.class),
            () -> requireActivity().getViewModelStore(),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            () -> requireActivity().getDefaultViewModelProviderFactory());

    public CreateInvitationCompleteFragment() {
        super();
        // The back-stack lookup is deferred until the view model is first read; the store
        // provider, the creation extras and the factory share this Lazy.
        Lazy backStackEntry = LazyKt.lazy(new NavControllerProvider(this));
        this.viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(CreateInvitationViewModel.class),
                new BackStackStoreProvider(backStackEntry),
                () -> ((NavBackStackEntry) backStackEntry.getValue()).getDefaultViewModelCreationExtras(),
                new ViewModelFactoryProvider(this, backStackEntry));
    }

    public final FragmentCreateConnectionCompleteBinding getBinding() {
        return (FragmentCreateConnectionCompleteBinding) binding$delegate.getValue(this, propertyDelegates[0]);
    }

    public final CreateInvitationViewModel getViewModel() {
        return (CreateInvitationViewModel) viewModel$delegate.getValue();
    }

    /**
     * Returns the same instance as getViewModel.
     */
    public final CreateInvitationViewModel getCreateInvitationViewModel() {
        return getViewModel();
    }

    public final DynamicLinkViewModel getDynamicLinkViewModel() {
        return (DynamicLinkViewModel) dynamicLinkViewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentCreateConnectionCompleteBinding binding = FragmentCreateConnectionCompleteBinding.inflate(inflater, container);
        // Stored before returning, so getBinding works in onViewCreated and in the observers.
        binding$delegate.setValue(this, propertyDelegates[0], binding);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view) {
        FragmentCreateConnectionCompleteBinding binding = getBinding();
        binding.closeButton.setOnClickListener(new ClickHandler(this, 5));
        binding.shareLinkButton.setOnClickListener(new ClickDispatcher(this, 7));
        // Each click subscribes again and takes the first non-empty code. If the stream ends
        // before any code arrives, firstOrError fails and the error is ignored, so nothing is
        // copied.
        binding.copyCodeButton.setOnClickListener(button -> addDisposable(codes().firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> new CopyInvitationCodeAction(this, button).invoke(code), error -> { })));
    }

    @Override
    public void observeViewModel() {
        CreateInvitationViewModel model = getViewModel();
        DynamicLinkViewModel linkModel = getDynamicLinkViewModel();
        // Each code is shown and turned into a short link, whose QR code is drawn when it arrives.
        addDisposable(codes().observeOn(AndroidSchedulers.mainThread()).subscribe(code -> {
            getBinding().invitationCodeText.setText(code);
            // Called for every non-empty emission; duplicates are not filtered here.
            linkModel.handleInvitationCode(code);
        }, error -> { }));
        Flowable<String> links = linkModel.invitationResultStream;
        // The share button is enabled here, once a link has arrived.
        addDisposable(links.observeOn(AndroidSchedulers.mainThread()).subscribe(link -> {
            // The QR side in pixels depends on density; for example, 120 dp at density 2.0 gives a
            // 240-pixel bitmap.
            getBinding().qrCodeImage.setImageBitmap(createQrCode(link, dpToPx(QR_SIZE_DP)));
            getBinding().shareLinkButton.setEnabled(true);
        }, error -> { }));
        Flowable<String> timeLeft = model.countdownLabel;
        addDisposable(timeLeft.observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> getBinding().expirationTimeText.setText(text), error -> { }));
        // The invitee is a participant once a participant row holds this invitation (codeFlow).
        Flowable<Boolean> joined = model.codeFlow;
        // distinctUntilChanged followed by the true filter turns false, false, true, true into a
        // single navigation. A later false and then true would navigate again.
        addDisposable(joined.distinctUntilChanged().filter(isJoined -> isJoined)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isJoined -> NavHostFragment.findNavController(this)
                        .navigate(R.id.createInvitationConnectedFragment, null, null), error -> { }));
    }

    private Flowable<String> codes() {
        Flowable<String> codes = getViewModel().invitationCodeLive;
        // Empty codes are dropped, so they are never displayed, linked or copied.
        return codes.filter(code -> !code.isEmpty());
    }

    @Override
    public boolean handleBackPress() {
        // With inclusive set to false, the participants screen stays and every entry above it is
        // removed. True is returned even when no such entry is on the stack.
        NavHostFragment.findNavController(this).popBackStack(R.id.participantsFragment, false);
        return true;
    }

    private int dpToPx(int dp) {
        // The result is rounded to the nearest pixel; for example, 120 × 2.625 = 315.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private static Bitmap createQrCode(String content, int size) {
        try {
            // The writer is asked for a square of size by size modules scaled to pixels. Only that
            // square is read below.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The pixels are stored row by row at index y*size+x: set bits are black and
                    // all other bits are white. A size of 240 fills 57,600 ints.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // Both colours are opaque, and ARGB_8888 stores them unchanged.
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // When encoding fails, null is returned, and setImageBitmap then receives null in
            // place of a QR image.
            return null;
        }
    }
}
