/*
 * Shows a topic's participants in a RecyclerView and turns list actions into view-model calls or
 * navigation. The constructor sets up a lazy ParticipantsViewModel scoped to the navigationMessage
 * back-stack entry, so other destinations of that graph share it while the entry lives.
 * initAdapter must have run before onViewCreated and observeParticipants, which throw if
 * participantsAdapter is unset, and onCreateView must have stored the binding that getBinding
 * reads. The view model's items stream feeds the adapter, name edits and removals go back to the
 * view model, and onDestroyView resets selectedNames to empty.
 */
package com.lannevel.android.ui.message.participants;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.databinding.FragmentParticipantsBinding;
import app.util3.ClickDispatcher;
import kotlin.LazyKt;
import androidx.navigation.fragment.NavHostFragment;
import app.message2.TopicRepository;
import app.invitation.ViewModelCallTask;
import app.util2.ArrayUtils;
import androidx.core.os.BundleKt;

import com.lannevel.android.R;
import com.lannevel.android.viewbinding.AutoClearedValue;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import message.participants.list.HiltFragment;
import message.participants.list.ParticipantsAdapter;
import message.participants.list.ParticipantsRefreshCallback;
import message.participants.list.RemovalBottomSheetBinder;

import java.util.List;
import java.util.Objects;

import rx.RxSubscriber;
import androidx.hilt.navigation.HiltViewModelFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class ParticipantsFragment
  extends HiltFragment
  implements ParticipantsAdapter.ParticipantActionListener
{
	/**
	 * Holds the view binding set in onCreateView; getBinding and the setter both use
	 * propertyDelegates[0] as the property key.
	 */
	public final AutoClearedValue bindingHolder = ArrayUtils.autoClearedValue(this);
	/**
	 * The "topic_did" argument is read once on first use and then cached; it is null when the
	 * fragment has no arguments or the key is absent.
	 */
	public final Lazy topicDid$delegate = LazyKt.lazy(new TopicDidProvider());
	
	/**
	 * Resolved on the first getViewModel call through the store, extras and factory producers
	 * built in the constructor.
	 */
	public final ViewModelLazy viewModelLazy;
	
	public ParticipantsAdapter participantsAdapter;
	/**
	 * Filled by the static initializer with a single reference to the "binding" property.
	 */
	public static final KProperty<Object>[] propertyDelegates;
	
	public final class TopicDidProvider
			extends Lambda<String>
			implements Function0<String>
	{
		@Override
		public final String invoke()
		{
			Bundle bundle = ParticipantsFragment.this.getArguments();
			if(bundle != null)
			{
				return bundle.getString("topic_did");
			}
			return null;
		}
		
		public TopicDidProvider()
		{
			super(0);
		}
	}
	
	
	
	public ParticipantsFragment()
	{
		super();
		
		final ParticipantsFragment participantsFragment = this;
		// Looks up the navigationMessage graph entry; NavController throws if that entry is not on
		// the back stack when the view model is first requested.
		Function0 ownerProducer = new Function0<NavBackStackEntry>()
		{
			@Override
			public final NavBackStackEntry invoke()
			{
				return NavHostFragment.findNavController(participantsFragment).getBackStackEntry(R.id.navigationMessage);
			}
		};
		
		// Lazy, so the NavController lookup happens on first use after the fragment is attached,
		// not during construction; all three producers then share the one entry.
		final Lazy backStackEntry = LazyKt.lazy(ownerProducer);
		// Uses the entry's store, so the view model outlives this fragment and lasts as long as
		// the navigationMessage entry.
		Function0 storeProducer = new Function0<ViewModelStore>()
		{
			@Override
			public final ViewModelStore invoke()
			{
				NavBackStackEntry navBackStackEntry = (NavBackStackEntry)backStackEntry.getValue();
				Intrinsics.checkNotNullExpressionValue(navBackStackEntry, "backStackEntry");
				ViewModelStore viewModelStore = navBackStackEntry.getViewModelStore();
				Intrinsics.checkNotNullExpressionValue(viewModelStore, "backStackEntry.viewModelStore");
				return viewModelStore;
			}
		};
		// The Hilt factory is built from the activity and the same entry, which lets it inject the
		// view model's dependencies along with that entry's saved state.
		Function0 factoryProducer = new Function0<ViewModelProvider.Factory>()
		{
			@Override
			public final ViewModelProvider.Factory invoke()
			{
				FragmentActivity act = participantsFragment.requireActivity();
				NavBackStackEntry navBackStackEntry = (NavBackStackEntry)backStackEntry.getValue();
				Intrinsics.checkNotNullExpressionValue(navBackStackEntry, "backStackEntry");
				return HiltViewModelFactory.create(act, navBackStackEntry);
			}
		};
		
		final KClass viewModelClass = Reflection.getOrCreateKotlinClass(ParticipantsViewModel.class);
		
		viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy
				(
				ParticipantsFragment.this,
				viewModelClass,
				storeProducer,
				() -> ((NavBackStackEntry) backStackEntry.getValue()).getDefaultViewModelCreationExtras(),
				factoryProducer
				);
	}
	
	/**
	 * Each list emitted by the view model's items goes to the adapter's submitList through
	 * SubmitListCallback; the resulting subscription is passed to subscribeToState.
	 */
	@Override
	public final void observeParticipants()
	{
		Flowable items = RxSubscriber.observe(this.getViewModel().items);
		ParticipantsAdapter adapter = this.participantsAdapter;
		if(adapter == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("participantsAdapter");
			throw null;
		} else
		{
			this.subscribeToState(RxSubscriber.subscribeNext(items, new SubmitListCallback(adapter)));
		}
	}
	
	/**
	 * Opens the create-invitation destination with the same topic_did this fragment received,
	 * which may be null.
	 */
	@Override
	public final void onAddClicked()
	{
		Pair[] arguments = new Pair[]{new Pair("topic_did", (String) this.topicDid$delegate.getValue())};
		NavController navController = NavHostFragment.findNavController((Fragment)this);
		int anInt = R.id.navigationCreateInvitation;
		navController.navigate(anInt, BundleKt.bundleOf(arguments), null);
	}
	
	@Override
	public final void initAdapter()
	{
		this.participantsAdapter = new ParticipantsAdapter((ParticipantsAdapter.ParticipantActionListener)this);
	}
	
	/**
	 * Both views are required. missingId is updated before each lookup, so the exception names the
	 * view that failed. For example, if the recycler view is found but the toolbar is not,
	 * missingId holds R.id.toolbar when the message is built. On success it also sets the
	 * status-bar colour from R.color.background.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		View view = inflater.inflate(R.layout.fragment_participants, container, false);
		int missingId = R.id.participants_recycler_view;
		RecyclerView recyclerView = (RecyclerView) ArrayUtils.findViewByIdRecursive(view, missingId);
		if(recyclerView != null)
		{
			missingId = R.id.toolbar;
			Toolbar toolbar = (Toolbar) ArrayUtils.findViewByIdRecursive(view, missingId);
			if(toolbar != null)
			{
				FragmentParticipantsBinding binding = new FragmentParticipantsBinding((ConstraintLayout)view, recyclerView, toolbar);
				bindingHolder.setValue(this, propertyDelegates[0], binding);
				requireActivity().getWindow().setStatusBarColor(this.getResources().getColor(R.color.background, null));
				ConstraintLayout root = this.getBinding().root;
				Intrinsics.checkNotNullExpressionValue(root, "binding.root");
				return root;
			}
		}
		String resourceName = view.getResources().getResourceName(missingId);
		String str = "Missing required view with ID: ";
		throw new NullPointerException(str + resourceName);
	}
	
	/**
	 * A null id is ignored. Otherwise a ViewModelCallTask for the participant, with the argument
	 * 2, runs as a Completable tracked by the view model, and its completion is observed on the
	 * main thread.
	 */
	@Override
	public final void onParticipantSelected(Long l)
	{
		if(l != null)
		{
			long participantId = l.longValue();
			ParticipantsViewModel viewModel = this.getViewModel();
			Objects.requireNonNull(viewModel);
			ViewModelCallTask task = new ViewModelCallTask(viewModel, participantId, 2);
			Completable completable = viewModel.track(new CompletableFromCallable(task));
			Scheduler scheduler = AndroidSchedulers.mainThread();
			this.subscribeToState(RxSubscriber.subscribeComplete(new CompletableObserveOn(completable, scheduler), RxSubscriber.defaultObserver));
		}
	}
	
	/**
	 * Nothing happens when text is null. When isChanged is false, text becomes the sole selected
	 * name and the keyboard is shown 30 ms later if it is hidden. When isChanged is true, a
	 * non-blank name is saved as the alias for text and the list is refreshed.
	 */
	@Override
	public final void onNameFocusChanged(View view,
										 boolean isChanged,
										 final String text,
										 String name)
	{
		Intrinsics.checkNotNullParameter(view, "view");
		if(text == null)
		{
			return;
		}
		EditText et = null;
		if(!isChanged)
		{
			ParticipantsViewModel vm = this.getViewModel();
			
			Objects.requireNonNull(vm);
			vm.selectedNames.offer(CollectionsKt.listOf(text));
			if(view instanceof EditText)
			{
				et = (EditText)view;
			}
			if(et != null)
			{
				final EditText finalEt = et;
				// postDelayed runs the check on the view's thread after 30 ms, and it only calls
				// showKeyboard when the keyboard is not already visible.
				et.postDelayed((Runnable)(new Runnable()
				{
					@Override
					public final void run()
					{
						if(!keyboard.KeyboardUtils.isKeyboardVisible(finalEt))
						{
							keyboard.KeyboardUtils.showKeyboard(finalEt);
						}
					}
				}), 30L);
			}
		} else
		{
			ParticipantsViewModel vm = this.getViewModel();
			Objects.requireNonNull(vm);
			// A null or blank name leaves the alias unchanged.
			if(!(name == null || StringsKt.isBlank(name)))
			{
				TopicRepository repository = vm.topicRepository;
				
				Objects.requireNonNull(repository);
				Intrinsics.checkNotNullParameter(name, "name");
				Completable completable = vm.track(repository.participantDao
						.updateParticipantAlias(text, name)
						.andThen(new ParticipantsRefreshCallback(vm))
						);
				
				// The disposable is added to the view model rather than the fragment, so the
				// update is tied to the view model's lifetime, not the view's.
				vm.addDisposable(RxSubscriber.subscribeComplete(completable, RxSubscriber.defaultObserver));
			}
			return;
		}
	}
	
	/**
	 * Reads the binding stored in onCreateView; it is only available between onCreateView and the
	 * auto-clear of the holder.
	 */
	public final FragmentParticipantsBinding getBinding()
	{
		return (FragmentParticipantsBinding)bindingHolder.getValue(this, propertyDelegates[0]);
	}
	
	public final ParticipantsViewModel getViewModel()
	{
		return (ParticipantsViewModel)this.viewModelLazy.getValue();
	}
	
	/**
	 * The view model outlives the view, so selectedNames is reset to an empty list here. Otherwise
	 * a recreated view would start with the previous selection.
	 */
	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
		this.getViewModel().selectedNames.offer((List)EmptyList.INSTANCE);
	}
	
	/**
	 * A null id is ignored; otherwise a bottom sheet is shown, bound to this fragment, the given
	 * id string and the participant id.
	 */
	@Override
	public final void onRemoveClicked(Long l, String id)
	{
		if(l != null)
		{
			long participantId = l.longValue();
			BottomSheetDialog dialog =
					new BottomSheetDialog(this.requireContext());
			
			RemovalBottomSheetBinder binder =
					new RemovalBottomSheetBinder(this, id, participantId);
			
			ArrayUtils.showWith(dialog, binder);
		}
	}
	
	
	/**
	 * Reads participantsAdapter, which initAdapter must have created, and wires the toolbar's
	 * navigation click to a ClickDispatcher with the argument 16.
	 */
	@Override
	public final void onViewCreated(View view)
	{
		Intrinsics.checkNotNullParameter(view, "view");
		RecyclerView recyclerView = this.getBinding().participantsRecyclerView;
		ParticipantsAdapter adapter = this.participantsAdapter;
		if(adapter == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("participantsAdapter");
			throw null;
		}
		recyclerView.setAdapter(adapter);
		Toolbar toolbar = this.getBinding().toolbar;
		
		toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 16));
	}
	
	/**
	 * Builds the single "binding" property reference that bindingHolder uses as its key in
	 * getBinding and onCreateView.
	 */
	static
	{
		PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ParticipantsFragment.class), "binding",
				"getBinding()Lcom/lannevel/android/databinding/FragmentParticipantsBinding;");
		KProperty[] properties = new KProperty[1];
		properties[0] = bindingProperty;
		propertyDelegates = properties;
	}

    /** The delegated property keys under the name the click dispatchers read. */
    public static final KProperty<Object>[] delegatedProperties = propertyDelegates;
}
