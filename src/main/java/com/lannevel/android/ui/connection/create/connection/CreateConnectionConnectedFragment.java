/*
 * Lets the user name the room once the connection is made. It shows the invitation code, a title
 * field of at most 20 characters with a live counter, and a complete button enabled by the
 * view-model's titleValid. It shares CreateConnectionViewModel with
 * CreateConnectionCompleteFragment through the navigationCreateConnection back-stack entry. Typing
 * flows from the TextWatcher into titleText, and titleLength and titleValid flow back into the
 * counter and the button. Back leaves the flow for the message screen of the topic taken from
 * titleSubject.
 */
package com.lannevel.android.ui.connection.create.connection;

import static extensions.FragmentExtensions.autoClearedValue;
import static rx.RxSubscriber.subscribe;
import static rx.RxSubscriber.subscribeStream;
import static rx.RxSubscriber.toFlowable;
import static rx.RxSubscriber.toStream;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import keyboard.KeyboardUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.FragmentKt;

import app.util3.ClickDispatcher;

import com.lannevel.android.R;
import com.lannevel.android.databinding.FragmentCreateConnectionConnectedBinding;
import com.lannevel.android.viewbinding.AutoClearedValue;

import app.ui.connection.ClickHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ui.createconnection.CreateConnectionBaseFragment;

public final class CreateConnectionConnectedFragment extends CreateConnectionBaseFragment {

	// Property reference handed to the auto-cleared binding delegate
	public static final KProperty<Object>[] bindingProperties;

	public final AutoClearedValue binding = autoClearedValue( this );

	public final ViewModelLazy<CreateConnectionViewModel> createConnectionViewModel;

	static {
		KProperty[] properties = new KProperty[1];
		properties[0] = Reflection.property1(
			new PropertyReference1Impl(CreateConnectionConnectedFragment.class, "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentCreateConnectionConnectedBinding;", 0)
		);
		bindingProperties = properties;
	}

	/**
	 * Opens navigationMessage with the topic under key topic_did. It pops every destination above
	 * mainContainerFragment while keeping that one, and uses no custom animations (-1 for all
	 * four).
	 */
	public static final void navigateToMessage(CreateConnectionConnectedFragment fragment, String topicDid) {
		FragmentKt.findNavController(fragment)
			.navigate(
				R.id.navigationMessage,
				BundleKt.bundleOf(new Pair<>("topic_did", topicDid)),
				new NavOptions(
					false,
					false,
					R.id.mainContainerFragment,
					false,
					false,
					-1,
					-1,
					-1,
					-1
				)
			);
	}

	@Override
	public final boolean onBackPressed0() {
		// Takes only the first titleSubject value, or an error if the stream completes empty, and
		// navigates with it. True is returned at once, whether or not that value has arrived yet.
		addDisposable(
			subscribeStream(
				toStream( this.getViewModel().titleSubject.firstOrError() ),
				new Function1<String, Unit>() {
					public Unit invoke(String topicDid) {
						Intrinsics.checkNotNullParameter(topicDid, "topicDid");
						CreateConnectionConnectedFragment.navigateToMessage(CreateConnectionConnectedFragment.this, topicDid);
						return Unit.INSTANCE;
					}
				}
			)
		);

		return true;
	}

	@Override
	public final void observeViewModel() {
		// Only the first titleText value prefills the field, so later emissions caused by typing
		// never write back into it.
		addDisposable(
			subscribeStream(
				toStream( this.getViewModel().titleText.firstOrError() ),
				new Function1<String, Unit>() {
					public Unit invoke(String roomTitle) {
						Intrinsics.checkNotNullParameter(roomTitle, "roomTitle");
						CreateConnectionConnectedFragment fragment = CreateConnectionConnectedFragment.this;
						KProperty<Object>[] properties = CreateConnectionConnectedFragment.bindingProperties;
						// Skipping setText when the text already matches keeps the TextWatcher
						// from pushing the same title into titleText again and from resetting the
						// cursor.
						if (!Intrinsics.areEqual(fragment.getBinding9().roomTitleEditText.getText().toString(), roomTitle)) {
							CreateConnectionConnectedFragment.this.getBinding9().roomTitleEditText.setText(roomTitle);
						}
						return Unit.INSTANCE;
					}
				}
			)
		);

		addDisposable(
			subscribe(
				toFlowable( this.getViewModel().code ),
				new Function1<String, Unit>() {
					public Unit invoke(String invitationCode) {
						Intrinsics.checkNotNullParameter(invitationCode, "invitationCode");
						CreateConnectionConnectedFragment fragment = CreateConnectionConnectedFragment.this;
						KProperty<Object>[] properties = CreateConnectionConnectedFragment.bindingProperties;
						fragment.getBinding9().invitationCodeText.setText(invitationCode);
						return Unit.INSTANCE;
					}
				}
			)
		);

		// The current completeButton is captured when subscribing, so this must run after
		// onCreateView; each titleValid value then sets its enabled state.
		addDisposable( subscribe( toFlowable(getViewModel().titleValid), new CreateConnectionConnectedFragment$SetEnabledReference( this.getBinding9()
			.completeButton)));

		// Fills the counter with the current length and the fixed maximum. For example, length 7
		// gives the arguments "7" and "20". The 20 matches the LengthFilter set in onViewCreated.
		addDisposable(
			subscribe(
				toFlowable( this.getViewModel().titleLength ),
				new Function1<Number, Unit>() {
					public Unit invoke(Number length) {
						int intValue = length.intValue();
						CreateConnectionConnectedFragment fragment = CreateConnectionConnectedFragment.this;
						KProperty<Object>[] properties = CreateConnectionConnectedFragment.bindingProperties;
						fragment.getBinding9().roomTitleCountText.setText(
							CreateConnectionConnectedFragment.this.getString(
								R.string.connection_code_input_room_title_count,
								String.valueOf(intValue),
								"20"
							)
						);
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
			CreateConnectionConnectedFragment.this,
			bindingProperties[0],
			FragmentCreateConnectionConnectedBinding.inflate( inflater, container )
		);

		requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.background, null) );
		ConstraintLayout root = this.getBinding9().getRoot();
		Intrinsics.checkNotNullExpressionValue(root, "binding.root");
		return root;
	}

	/**
	 * Uses the same scoping as the complete screen: both look up navigationCreateConnection, so
	 * they read one ViewModelStore and get one CreateConnectionViewModel.
	 */
	public CreateConnectionConnectedFragment() {
		Lazy<NavBackStackEntry> navEntryLazy = LazyKt.lazy(
			new CreateConnectionConnectedFragment$BackStackEntryProducer( this )
		);

		// The store, extras and factory producers all resolve navEntryLazy, so the entry is looked
		// up once, on the first getViewModel call.
		this.createConnectionViewModel = (ViewModelLazy<CreateConnectionViewModel>) FragmentViewModelLazyKt.createViewModelLazy(
			this,
			Reflection.getOrCreateKotlinClass(CreateConnectionViewModel.class),
			new CreateConnectionConnectedFragment$BackStackStoreProducer(navEntryLazy),
			() -> ((NavBackStackEntry) navEntryLazy.getValue()).getDefaultViewModelCreationExtras(),
			new CreateConnectionConnectedFragment$BackStackFactoryProducer(this, navEntryLazy)
		);
	}

	@Override
	public final void onViewCreated(View view) {
		Intrinsics.checkNotNullParameter(view, "view");

		EditText roomTitleEditText = this.getBinding9().roomTitleEditText;
		InputFilter[] filters = roomTitleEditText.getFilters();
		Intrinsics.checkNotNullExpressionValue(filters, "filters");
		// Appends a 20-character LengthFilter to the filters the field already has instead of
		// replacing them. Pasting 25 characters into an empty field keeps the first 20.
		roomTitleEditText.setFilters((InputFilter[]) ArraysKt.plus(filters, (InputFilter) (new InputFilter.LengthFilter(20))));
		roomTitleEditText.addTextChangedListener(new TextWatcher() {
			// Every edit, including setText from observeViewModel, publishes the full text to
			// titleText; a null sequence is sent as the empty string.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				CreateConnectionConnectedFragment fragment = (CreateConnectionConnectedFragment) CreateConnectionConnectedFragment.this;
				KProperty<Object>[] properties = CreateConnectionConnectedFragment.bindingProperties;
				CreateConnectionViewModel viewModel = fragment.getViewModel();
				String text;
				if (s != null) {
					text = s.toString();
				} else {
					text = null;
				}

				if (text == null) {
					text = "";
				}

				viewModel.titleText.onNext(text);
			}

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});
		// Posts the keyboard check to the field's queue 30 ms later instead of running it during
		// onViewCreated.
		roomTitleEditText.postDelayed((Runnable) (new CreateConnectionConnectedFragment$ShowKeyboardRunnable(roomTitleEditText)),
			30L
		);

		// Listeners are attached here because the binding exists only after onCreateView; each one
		// receives this fragment.
		this.getBinding9().completeButton.setOnClickListener(
			(View.OnClickListener) new ClickDispatcher( this, 5 )
		);

		this.getBinding9().closeButton.setOnClickListener(
			(View.OnClickListener) new ClickHandler( this , 3)
		);
	}

	public final FragmentCreateConnectionConnectedBinding getBinding9() {
		// Reads the binding stored in onCreateView under the same property key and casts it to
		// this screen's binding type.
		Object value = this.binding.getValue(
			this,
			bindingProperties[0]
		);
		return (FragmentCreateConnectionConnectedBinding) value;
	}

	public final CreateConnectionViewModel getViewModel() {
		// The first call resolves the back-stack entry and creates or fetches the shared
		// view-model; later calls return the cached instance.
		return (CreateConnectionViewModel)this.createConnectionViewModel.getValue();
	}

	@Override
	public final void onDestroyView() {
		// Hides the keyboard that may have been opened for the title field when the view is
		// destroyed.
		super.onDestroyView();
		KeyboardUtils.hideKeyboard( this );
	}
}
