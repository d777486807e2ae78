/*
 * Shows the invitation code, its QR image and the remaining valid time after a connection is
 * created, and moves on once mappedTitle reports a connection. It reads DynamicLinkViewModel from
 * the activity's store and CreateConnectionViewModel from the navigationCreateConnection
 * back-stack entry, so the latter is the same instance CreateConnectionConnectedFragment gets.
 * Each emitted code is handed to DynamicLinkViewModel.handleInvitationCode, and the links its
 * invitationResultStream emits are drawn as QR codes. Every binding read goes through getBinding8,
 * so subscriptions must start only after onCreateView has stored the binding.
 */
package com.lannevel.android.ui.connection.create.connection;

import static extensions.FragmentExtensions.autoClearedValue;
import static rx.RxSubscriber.subscribe;
import static rx.RxSubscriber.toFlowable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.FragmentKt;

import app.util3.ClickDispatcher;

import com.lannevel.android.R;
import com.lannevel.android.databinding.FragmentCreateConnectionCompleteBinding;
import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ui.connection.ClickHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import app.ui.helpers.DispatchClickListener;

import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import io.reactivex.rxkotlin.Flowables;

import util.DimensionUtils;

import ui.createconnection.HiltBaseFragment;

public final class CreateConnectionCompleteFragment extends HiltBaseFragment {

	// Property reference handed to the auto-cleared binding delegate
	public static final KProperty<Object>[] bindingProperties;

	/**
	 * Holds the inflated binding; it is filled in onCreateView and read only through getBinding8,
	 * with bindingProperties[0] as the key.
	 */
	public final AutoClearedValue binding = autoClearedValue( this );

	/**
	 * Activity-scoped, because the store, extras and factory all come from requireActivity. The
	 * instance is created on the first getValue, not at construction.
	 */
	public final ViewModelLazy<DynamicLinkViewModel> dynamicLinkViewModel = (ViewModelLazy<DynamicLinkViewModel>) FragmentViewModelLazyKt.createViewModelLazy(
		this,
		Reflection.getOrCreateKotlinClass(DynamicLinkViewModel.class),
		new CreateConnectionCompleteFragment$ActivityStoreProducer(this),
		new CreateConnectionCompleteFragment$ActivityExtrasProducer(this),
		new CreateConnectionCompleteFragment$ActivityFactoryProducer(this)
	);

	/**
	 * Assigned in the constructor because its three producers share the local navEntryLazy.
	 */
	public final ViewModelLazy<CreateConnectionViewModel> createConnectionViewModel;

	static {
		KProperty[] properties = new KProperty[1];
		// Slot 0 is the only entry, and both onCreateView and getBinding8 pass it to the delegate.
		properties[0] = Reflection.property1(
			new PropertyReference1Impl(CreateConnectionCompleteFragment.class, "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentCreateConnectionCompleteBinding;", 0)
		);
		bindingProperties = properties;
	}

	public CreateConnectionCompleteFragment() {
		// The entry lookup is deferred until a producer first asks for it, which happens on the
		// first view-model read and not here, where findNavController could not yet reach a
		// navigation host.
		Lazy<NavBackStackEntry> navEntryLazy = LazyKt.lazy( new CreateConnectionCompleteFragment$BackStackEntryProducer( this ) );

		// Store, extras and factory all derive from navEntryLazy, so the view-model lives in the
		// navigationCreateConnection entry's store.
		createConnectionViewModel = (ViewModelLazy<CreateConnectionViewModel>) FragmentViewModelLazyKt.createViewModelLazy(
			this,
			Reflection.getOrCreateKotlinClass(CreateConnectionViewModel.class),
			new CreateConnectionCompleteFragment$BackStackStoreProducer(navEntryLazy),
			() -> ((NavBackStackEntry) navEntryLazy.getValue()).getDefaultViewModelCreationExtras(),
			new CreateConnectionCompleteFragment$BackStackFactoryProducer(this, navEntryLazy)
		);
	}

	@Override
	public final boolean onBackPressed0() {
		// Returning true after navigateBack marks the back press as handled.
		navigateBack();
		return true;
	}

	@Override
	public final void observeViewModel() {
		// Each emitted code is first forwarded to DynamicLinkViewModel, which feeds
		// invitationResultStream below, and is then shown in invitationCodeText.
		addDisposable(
			subscribe(
				toFlowable( this.createConnectionViewModel.getValue().code ),
				new Function1<String, Unit>() {
					public Unit invoke(String s) {
						String code = (String) s;
						Intrinsics.checkNotNullParameter(code, "code");
						CreateConnectionCompleteFragment fragment = (CreateConnectionCompleteFragment) CreateConnectionCompleteFragment.this;
						KProperty<Object>[] propertyArr = CreateConnectionCompleteFragment.bindingProperties;
						fragment.getDynamicLinkViewModel().handleInvitationCode(code);
						CreateConnectionCompleteFragment.this.getBinding8().invitationCodeText.setText(code);
						return Unit.INSTANCE;
					}
				}
			)
		);

		// Renders each invitation link as a square QR bitmap and loads it into qrCodeImage through
		// Glide.
		addDisposable(
			subscribe(
				toFlowable( this.getDynamicLinkViewModel().invitationResultStream ),
				new Function1<String, Unit>() {
					public Unit invoke(String link) {
						Intrinsics.checkNotNullParameter(link, "link");
						BarcodeEncoder qrCodeGenerator = new BarcodeEncoder();
						// The same 120 dp value, converted by DimensionUtils.dpToPx, sizes both
						// the encoded bitmap and Glide's override, so the requested size matches
						// the bitmap's own.
						Integer size = 120;
						Bitmap bitmap;
						try {
							bitmap = qrCodeGenerator.encodeBitmap(link, BarcodeFormat.QR_CODE, DimensionUtils.dpToPx(size), DimensionUtils.dpToPx(size));
						} catch (WriterException e) {
							// Function1.invoke cannot throw a checked exception, so an encoding
							// failure is rethrown as IllegalStateException.
							throw new IllegalStateException(e);
						}
						// The placeholder drawable shows until Glide has delivered the bitmap.
						RequestBuilder<Drawable> requestBuilder = Glide.with(CreateConnectionCompleteFragment.this).load(bitmap)
							.placeholder(R.drawable.ic_qr_loading_134dp).override(DimensionUtils.dpToPx(size), DimensionUtils.dpToPx(size));
						CreateConnectionCompleteFragment fragment = CreateConnectionCompleteFragment.this;
						KProperty<Object>[] propertyArr = CreateConnectionCompleteFragment.bindingProperties;
						requestBuilder.into(fragment.getBinding8().qrCodeImage);
						return Unit.INSTANCE;
					}
				}
			)
		);

		addDisposable(
			subscribe(
				toFlowable( this.createConnectionViewModel.getValue().remainingTime ),
				new Function1<String, Unit>() {
					public Unit invoke(String expirationTime) {
						Intrinsics.checkNotNullParameter(expirationTime, "expirationTime");
						CreateConnectionCompleteFragment fragment = CreateConnectionCompleteFragment.this;
						KProperty<Object>[] propertyArr = CreateConnectionCompleteFragment.bindingProperties;
						fragment.getBinding8().expirationTimeText.setText(expirationTime);
						return Unit.INSTANCE;
					}
				}
			)
		);

		addDisposable(
			subscribe(
				toFlowable( this.createConnectionViewModel.getValue().timerLabel ),
				new Function1<Boolean, Unit>() {
					public Unit invoke(Boolean isRetryEnabled) {
						boolean isRetryEnabled2 = (Boolean) isRetryEnabled.booleanValue();
						CreateConnectionCompleteFragment fragment = (CreateConnectionCompleteFragment) CreateConnectionCompleteFragment.this;
						KProperty<Object>[] propertyArr = CreateConnectionCompleteFragment.bindingProperties;
						// When timerLabel is true, the timer text turns secondary_30, its icon
						// turns icon_grey and copyCodeButton is disabled. When it is false, both
						// use point and the button is enabled.
						fragment.getBinding8().expirationTimeText.setTextColor(
							fragment.getResources().getColor(
								isRetryEnabled2
									? R.color.secondary_30
									: R.color.point,
								null
							)
						);
						// Index 0 is the left compound drawable, so the layout must give
						// expirationTimeText one or this call hits null.
						fragment.getBinding8().expirationTimeText.getCompoundDrawables()[0].setTintList(
							ResourcesCompat.getColorStateList(fragment.getResources(), isRetryEnabled2
								? R.color.icon_grey
								: R.color.point, null)
						);
						CreateConnectionCompleteFragment.this.getBinding8().copyCodeButton.setEnabled( !isRetryEnabled2);
						return Unit.INSTANCE;
					}
				}
			)
		);

		// combineLatest waits for both timerLabel and invitationResultStream to emit once, then
		// re-evaluates on each new value from either. For example, (false, link) enables
		// shareLinkButton, while (true, link) or (false, a string of only spaces) disables it.
		addDisposable(
			subscribe(
				toFlowable(
					Flowables.INSTANCE.combineLatest(
						( this.createConnectionViewModel.getValue().timerLabel ), (this.getDynamicLinkViewModel().invitationResultStream)
					)
				),
				new Function1<Pair<Boolean, String>, Unit>() {
					public Unit invoke(Pair<Boolean, String> pair) {
						Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
						boolean isRetryEnabled = pair.component1();
						String link = pair.component2();
						CreateConnectionCompleteFragment fragment = CreateConnectionCompleteFragment.this;
						KProperty<Object>[] propertyArr = CreateConnectionCompleteFragment.bindingProperties;
						fragment.getBinding8().shareLinkButton.setEnabled(!isRetryEnabled && !StringsKt.isBlank(link));
						return Unit.INSTANCE;
					}
				}
			)
		);
	}

	@Override
	public final View onCreateView(
		LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState
	) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		this.binding.setValue(
			CreateConnectionCompleteFragment.this,
			bindingProperties[0],
			FragmentCreateConnectionCompleteBinding.inflate( inflater, container )
		);

		// Sets the status bar to the background color each time the view is created.
		requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.background, null) );
		ConstraintLayout root = this.getBinding8().getRoot();
		Intrinsics.checkNotNullExpressionValue(root, "binding.root");
		return root;
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Subscribed on every resume; whenever mappedTitle emits true the fragment navigates to
		// createConnectionConnectedFragment, and false values are ignored.
		addDisposable(
			subscribe(
				toFlowable( this.createConnectionViewModel.getValue().mappedTitle ),
				new Function1<Boolean, Unit>() {
					public Unit invoke(Boolean isConnected) {
						if (isConnected) {
							FragmentKt.findNavController(CreateConnectionCompleteFragment.this)
								.navigate(R.id.createConnectionConnectedFragment, null, null);
						}
						return Unit.INSTANCE;
					}
				}
			)
		);
	}

	@Override
	public final void onViewCreated(View view) {
		Intrinsics.checkNotNullParameter(view, "view");
		// Listeners are set here because the binding exists only after onCreateView; each listener
		// object is given this fragment.
		this.getBinding8().shareLinkButton.setOnClickListener(
			(View.OnClickListener) new ClickDispatcher( this, 4 )
		);

		this.getBinding8().closeButton.setOnClickListener(
			(View.OnClickListener) new ClickHandler( this , 2)
		);

		this.getBinding8().copyCodeButton.setOnClickListener(
			(View.OnClickListener) new DispatchClickListener( this , 4)
		);
	}

	public final FragmentCreateConnectionCompleteBinding getBinding8() {
		// Reads the binding stored in onCreateView under the same property key and casts it to
		// this screen's binding type.
		Object value = this.binding.getValue(
			this,
			bindingProperties[0]
		);
		return (FragmentCreateConnectionCompleteBinding) value;
	}

	public final DynamicLinkViewModel getDynamicLinkViewModel() {
		// The first call creates or fetches the activity-scoped instance; later calls return the
		// one ViewModelLazy cached.
		return (DynamicLinkViewModel) this.dynamicLinkViewModel.getValue();
	}

	public final CreateConnectionViewModel getCreateConnectionViewModel() {
		// The first read resolves the navigationCreateConnection back-stack entry through
		// navEntryLazy.
		return (CreateConnectionViewModel) this.createConnectionViewModel.getValue();
	}
}
