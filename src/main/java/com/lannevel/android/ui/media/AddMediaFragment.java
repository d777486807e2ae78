/*
 * Runs a media picker screen: device media fill a three-column grid, chosen items fill a
 * horizontal preview strip, and a send action uploads them as files through a message view model
 * shared with the navigationMessage back-stack entry. AddMediaViewModel is scoped to this fragment
 * and holds the selection, counts, errors and one-shot events. MessageViewModel supplies the
 * destination title, the topic files and the upload. Adapter clicks come back here as listener
 * calls and are forwarded to AddMediaViewModel, whose streams then update the views. initialize
 * must run before setupViews and before any list reaches the observers set up in observeState,
 * because both adapters are built there.
 */
package com.lannevel.android.ui.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.loader.app.LoaderManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import com.lannevel.android.databinding.FragmentAddMediaBinding;
import app.callbacks.CallbackDispatcher;
import app.callbacks.CallbackHandler;
import app.message2.MappingFunction;
import app.functions.ViewModelFunction;
import com.bumptech.glide.RequestManager;
import app.mappers.FileListMapper;
import app.media.MediaItem;
import app.media.detail.MediaDetailFragment;
import app.message.MessageConsumer;
import app.message.ResetFlagAction;
import app.mediapicker.AddMediaDialog;
import app.mediapicker.AddMediaFragmentBase;
import app.mediapicker.AllMediaFilter;
import app.mediapicker.ImageCaptureLauncher;
import app.mediapicker.MediaGridAdapter;
import app.mediapicker.MediaPreviewAdapter;
import app.mediapicker.VideoCaptureLauncher;
import rx.RxSubscriber;
import app.ui.connection.ConnectUiPredicate;
import app.ui.helpers.DispatchClickListener;
import app.util3.ClickDispatcher;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;

import app.util2.ArrayUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.processors.PublishProcessor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.Unit;

public final class AddMediaFragment extends AddMediaFragmentBase implements MediaGridAdapter.MediaGridListener, MediaPreviewAdapter.RemoveListener {
    /**
     * Holds the one property reference for binding, built in the static block; getBinding and
     * onCreateView both pass index 0 with every read and write of binding.
     */
    public static final KProperty<Object>[] delegatedProperties;

    /**
     * Only onCreateView stores a binding here, and every view access goes through getBinding, so
     * view access must come after onCreateView.
     */
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);

    /**
     * Glide request manager shared by both adapters. Nothing in this class assigns it, and
     * initialize throws UninitializedPropertyAccessException if it is still null.
     */
    public RequestManager glideRequests;

    /**
     * Resolved on the first getMessageViewModel call from the ViewModelStore of the
     * navigationMessage back-stack entry, so any caller using that entry and class gets the same
     * instance, not one per fragment.
     */
    public final ViewModelLazy messageViewModelLazy;

    /**
     * Resolved from this fragment's own ViewModelStore, so it lives as long as that store and not
     * as long as the back-stack entry.
     */
    public final ViewModelLazy addMediaViewModelLazy;

    /**
     * RoomDialogFactory builds one AddMediaDialog on first access; every later onTakePhotoClicked
     * shows that same instance.
     */
    public final Lazy addMediaDialogLazy;

    /**
     * Launcher for ActivityResultContracts.TakePicture, whose result goes to CallbackHandler; it
     * is also exposed as imageCaptureLauncher.
     */
    public final ActivityResultLauncher mediaPickerLauncher;

    /**
     * Launcher for ActivityResultContracts.CaptureVideo, whose result goes to CallbackDispatcher;
     * it is also exposed as videoCaptureLauncher.
     */
    public final ActivityResultLauncher permissionLauncher;

    /**
     * Grid adapter built in initialize; setupViews and the canAddMore observer read it and throw
     * if it is still null.
     */
    public MediaGridAdapter addMediaListAdapter;

    /**
     * Preview strip adapter built in initialize; setupViews and the mediaList observer read it
     * under the same rule.
     */
    public MediaPreviewAdapter mediaPreviewListAdapter;

    public Function0<Unit> pendingAction;

    /**
     * Both registerForActivityResult calls sit in the constructor because AndroidX accepts
     * registration only before the fragment moves past CREATED; a later call throws
     * IllegalStateException.
     */
    public AddMediaFragment() {
        // Synchronized lazy, so the navigationMessage entry is looked up only when the message
        // view model is first needed, and that single lookup feeds the store, extras and factory
        // producers below.
        Lazy backStackEntry = LazyKt.lazy(new NavControllerProvider(this));
        BackStackEntryProvider storeProducer = new BackStackEntryProvider(backStackEntry);
        // Store, default extras and Hilt factory all come from the same back-stack entry.
        this.messageViewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MessageViewModel.class), storeProducer, new DefaultExtrasProvider(backStackEntry), new ViewModelFactoryProvider(this, backStackEntry));
        FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(this);
        // The owner is this fragment itself. LazyThreadSafetyMode.NONE takes no lock, so this lazy
        // must be read from one thread only.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerStoreProvider(ownerProducer));
        // The factory falls back to the fragment's default when the owner supplies none.
        this.addMediaViewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AddMediaViewModel.class), new ViewModelStoreProvider(owner), new DefaultExtrasProvider(owner), new DefaultFactoryProvider(this, owner));
        this.addMediaDialogLazy = LazyKt.lazy(RoomDialogFactory.INSTANCE);
        this.mediaPickerLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.TakePicture(), new CallbackHandler(this, 4));
        this.permissionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.CaptureVideo(), new CallbackDispatcher(this, 3));
        // These are aliases for the two launchers registered above, not new registrations.
        this.imageCaptureLauncher = this.mediaPickerLauncher;
        this.videoCaptureLauncher = this.permissionLauncher;
    }

    public final FragmentAddMediaBinding getBinding() {
        // The cast assumes onCreateView stored a FragmentAddMediaBinding under index 0.
        return (FragmentAddMediaBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    public final MessageViewModel getMessageViewModel() {
        return (MessageViewModel) this.messageViewModelLazy.getValue();
    }

    public final AddMediaViewModel getAddMediaViewModel() {
        return (AddMediaViewModel) this.addMediaViewModelLazy.getValue();
    }

    @Override
    public final void observeState() {
        final class TitleObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                String title = (String) o1;
                Intrinsics.checkNotNullParameter(title, "title");
                AddMediaFragment fragment = AddMediaFragment.this;
                KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                // The title is the only format argument of picker_to_whom.
                fragment.getBinding().addMediaDestinationName.setText(AddMediaFragment.this.getString(R.string.picker_to_whom, title));
                return Unit.INSTANCE;
            }

            public TitleObserver() {
                super(1);
            }
        }
        // The destination text follows searchKeyword from the shared message view model.
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getMessageViewModel().searchKeyword), new TitleObserver()));
        final class MediaListObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                List items = (List) o1;
                Intrinsics.checkNotNullParameter(items, "items");
                // The grid takes its list from canAddMore; the preview strip below takes
                // mediaList.
                ListAdapter adapter = AddMediaFragment.this.addMediaListAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("addMediaListAdapter");
                    throw null;
                }
                // submitList does nothing when handed the same list instance, so each update needs
                // a new list object.
                adapter.submitList(items);
                return Unit.INSTANCE;
            }

            public MediaListObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getAddMediaViewModel().canAddMore), new MediaListObserver()));
        final class PreviewListObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                List items = (List) o1;
                Intrinsics.checkNotNullParameter(items, "items");
                ListAdapter adapter = AddMediaFragment.this.mediaPreviewListAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPreviewListAdapter");
                    throw null;
                }
                // Same ListAdapter rule as the grid: only a new list instance triggers a diff.
                adapter.submitList(items);
                return Unit.INSTANCE;
            }

            public PreviewListObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getAddMediaViewModel().mediaList), new PreviewListObserver()));
        final class SendButtonObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                int totalSize = ((Number) o1).intValue();
                AddMediaFragment fragment = AddMediaFragment.this;
                KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                // Example: totalSize 3 picks the plural form the locale assigns to 3 and also
                // formats 3 into it. A value of 0 uses whatever form the locale gives 0.
                fragment.getBinding().addMediaSendButton.setText(AddMediaFragment.this.getResources().getQuantityString(R.plurals.picker_send_files_button, totalSize, Integer.valueOf(totalSize)));
                return Unit.INSTANCE;
            }

            public SendButtonObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getAddMediaViewModel().totalSize), new SendButtonObserver()));
        final class PreviewVisibilityObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                boolean booleanValue = (Boolean) o1;
                AddMediaFragment fragment = AddMediaFragment.this;
                KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                View view = fragment.getBinding().addMediaMediaPreviewContainer;
                Intrinsics.checkNotNullExpressionValue(view, "binding.addMediaMediaPreviewContainer");
                // 0 is View.VISIBLE and 8 is View.GONE, so false also gives up the strip's layout
                // space rather than leaving a blank gap.
                view.setVisibility(booleanValue ? 0 : 8);
                return Unit.INSTANCE;
            }

            public PreviewVisibilityObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getAddMediaViewModel().mediaCount), new PreviewVisibilityObserver()));
        // Error strings go to a snackbar through a function reference bound to this fragment.
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getAddMediaViewModel().errors), new ShowSnackBarReference(this)));
    }

    @Override
    public final void initialize() {
        AddMediaViewModel addMediaViewModel = getAddMediaViewModel();
        Objects.requireNonNull(addMediaViewModel);
        Context context = requireContext();
        // The filter gets both the context and the view model.
        AllMediaFilter mediaFilter = new AllMediaFilter(context, addMediaViewModel);
        // The filter is stored on the view model before initLoader, so the view model already
        // holds it when the loader is started.
        addMediaViewModel.mediaLoader = mediaFilter;
        // Starts loader 0 with the media filter as callbacks, reusing an existing loader if present
        LoaderManager.getInstance(this).initLoader(0, null, mediaFilter);
        RequestManager requests = this.glideRequests;
        if (requests == null) {
            Intrinsics.throwUninitializedPropertyAccessException("glideRequests");
            throw null;
        }
        // Both adapters share one Glide request manager and report clicks back to this fragment as
        // their listener.
        addMediaListAdapter = new MediaGridAdapter(requests, this);
        RequestManager previewRequests = this.glideRequests;
        if (previewRequests == null) {
            Intrinsics.throwUninitializedPropertyAccessException("glideRequests");
            throw null;
        }
        mediaPreviewListAdapter = new MediaPreviewAdapter(previewRequests, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false; the caller attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_add_media, container, false);
        int id = R.id.add_media_close_button;
        ImageView addMediaCloseButton = (ImageView) ArrayUtils.findViewByIdRecursive(view, R.id.add_media_close_button);
        if (addMediaCloseButton != null) {
            id = R.id.add_media_destination_name;
            TextView addMediaDestinationName = (TextView) ArrayUtils.findViewByIdRecursive(view, R.id.add_media_destination_name);
            if (addMediaDestinationName != null) {
                id = R.id.add_media_media_preview_container;
                ConstraintLayout addMediaMediaPreviewContainer = (ConstraintLayout) ArrayUtils.findViewByIdRecursive(view, R.id.add_media_media_preview_container);
                if (addMediaMediaPreviewContainer != null) {
                    id = R.id.add_media_media_recycler;
                    RecyclerView addMediaMediaRecycler = (RecyclerView) ArrayUtils.findViewByIdRecursive(view, R.id.add_media_media_recycler);
                    if (addMediaMediaRecycler != null) {
                        id = R.id.add_media_preview_recycler;
                        RecyclerView addMediaPreviewRecycler = (RecyclerView) ArrayUtils.findViewByIdRecursive(view, R.id.add_media_preview_recycler);
                        if (addMediaPreviewRecycler != null) {
                            id = R.id.add_media_send_button;
                            TextView addMediaSendButton = (TextView) ArrayUtils.findViewByIdRecursive(view, R.id.add_media_send_button);
                            if (addMediaSendButton != null) {
                                // The cast requires the layout's top element to be a FrameLayout;
                                // any other type throws ClassCastException.
                                FragmentAddMediaBinding binding3 = new FragmentAddMediaBinding((FrameLayout) view, addMediaCloseButton, addMediaDestinationName, addMediaMediaPreviewContainer, addMediaMediaRecycler, addMediaPreviewRecycler, addMediaSendButton);
                                this.binding.setValue(this, delegatedProperties[0], binding3);
                                // This changes the status bar of the whole activity window, not
                                // only this fragment's view.
                                this.requireActivity().getWindow().setStatusBarColor(this.getResources().getColor(R.color.black, null));
                                FrameLayout root = this.getBinding().root;
                                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    public final void setupViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().addMediaCloseButton.setOnClickListener(new DispatchClickListener(this, 11));
        RecyclerView recyclerView = getBinding().addMediaMediaRecycler;
        Context u0 = this.requireContext();
        // Media cells are laid out in three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(u0, 3));
        MediaGridAdapter adapter = addMediaListAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addMediaListAdapter");
            throw null;
        }
        recyclerView.setAdapter(adapter);
        RecyclerView previewRecycler = getBinding().addMediaPreviewRecycler;
        requireContext();
        // Orientation 0 is HORIZONTAL with reverseLayout off, so previews run from start to end in
        // list order.
        previewRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
        previewRecycler.setHorizontalScrollBarEnabled(false);
        MediaPreviewAdapter previewAdapter = mediaPreviewListAdapter;
        if (previewAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPreviewListAdapter");
            throw null;
        }
        previewRecycler.setAdapter(previewAdapter);
        getBinding().addMediaSendButton.setOnClickListener(new ClickDispatcher(this, 14));
    }

    @Override
    public final void onMediaSelected(MediaItem mediaItem) {
        // Changes to the selection reach the views only through the streams observed in
        // observeState; nothing here touches the adapters.
        getAddMediaViewModel().toggleMedia(requireContext(), mediaItem);
    }

    @Override
    public final void onTakePhotoClicked() {
        ((AddMediaDialog) this.addMediaDialogLazy.getValue()).show(getChildFragmentManager(), null);
    }

    @Override
    public final void observeEvents() {
        final class NavigateObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                Intrinsics.checkNotNullParameter((Unit) o1, "it");
                AddMediaFragment fragment = AddMediaFragment.this;
                KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                // Every navigate event starts a fresh getTopicFiles request, and
                // ImageCaptureLauncher receives its result.
                fragment.addDisposable(RxSubscriber.subscribeSingle(RxSubscriber.observeSingleOnMain(fragment.getMessageViewModel().getTopicFiles(fragment.requireContext())), new ImageCaptureLauncher(fragment)));
                return Unit.INSTANCE;
            }

            public NavigateObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getAddMediaViewModel().navigate), new NavigateObserver()));
        final class OpenPickerObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                Intrinsics.checkNotNullParameter((Unit) o1, "it");
                AddMediaFragment fragment = AddMediaFragment.this;
                KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                // Same pattern for openPicker, with VideoCaptureLauncher receiving the topic
                // files.
                fragment.addDisposable(RxSubscriber.subscribeSingle(RxSubscriber.observeSingleOnMain(fragment.getMessageViewModel().getTopicFiles(fragment.requireContext())), new VideoCaptureLauncher(fragment)));
                return Unit.INSTANCE;
            }

            public OpenPickerObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getAddMediaViewModel().openPicker), new OpenPickerObserver()));
        PublishProcessor clearSelection = getAddMediaViewModel().clearSelectionEvents;
        // MappingFunction turns each clearSelectionEvents item into a Single whose result
        // SendObserver treats as the list of MediaItems to send.
        MappingFunction selectedMediaMapper = new MappingFunction(this, 10);
        Objects.requireNonNull(clearSelection);
        ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        final class SendObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                Iterable localMediaList = (List) o1;
                AddMediaFragment fragment = AddMediaFragment.this;
                KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                MessageViewModel messageViewModel = fragment.getMessageViewModel();
                Intrinsics.checkNotNullExpressionValue(localMediaList, "localMediaList");
                // The capacity equals the list size because the list is a Collection. Example: 3
                // items give an ArrayList of capacity 3 holding one File per item path, in the
                // same order.
                ArrayList localFiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(localMediaList, 10));
                for (MediaItem item : (Iterable<MediaItem>) localMediaList) {
                    localFiles.add(new File(item.path));
                }
                Objects.requireNonNull(messageViewModel);
                Flowable connectionState = messageViewModel.connectionManager.connectionState;
                MessageConsumer consumer = new MessageConsumer(messageViewModel, 1);
                io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;
                // doOnLifecycle runs MessageConsumer when the connection stream is subscribed.
                Flowable observed = connectionState.doOnLifecycle(consumer, Functions.EMPTY_LONG_CONSUMER, emptyAction);
                ConnectUiPredicate predicate = ConnectUiPredicate.authorizedFlag;
                // Only connection states that pass ConnectUiPredicate.authorizedFlag get through.
                Flowable connected = observed.filter(predicate);
                TimeUnit unit = TimeUnit.SECONDS;
                // The upload waits for the first state that passes. If the stream completes
                // without one, the Single errors instead.
                Single firstConnected = connected.firstOrError();
                FileListMapper fileMapper = new FileListMapper(messageViewModel, localFiles, 5);
                // FileListMapper sits before flatMapCompletable, so it sees only errors from
                // waiting for the connection, not errors from the upload itself.
                Single upload = firstConnected.doOnError(fileMapper);
                ViewModelFunction resultFunction = new ViewModelFunction(messageViewModel, localFiles, 1);
                // The upload subscription goes to the message view model's disposables, not this
                // fragment's, and ResetFlagAction is passed along with it.
                messageViewModel.addDisposable(RxSubscriber.subscribeCompletable(messageViewModel.withProgress(upload.flatMapCompletable(resultFunction)), new ResetFlagAction(messageViewModel)));
                // The screen closes straight away without waiting for the upload, whose
                // subscription is not tied to this fragment.
                NavHostFragment.findNavController(AddMediaFragment.this).popBackStack();
                return Unit.INSTANCE;
            }

            public SendObserver() {
                super(1);
            }
        }
        // flatMapSingle subscribes every mapping at once, with maxConcurrency Integer.MAX_VALUE,
        // and emits results in completion order, so two quick events can arrive out of order.
        addDisposable(RxSubscriber.subscribeObservable(clearSelection.flatMapSingle(selectedMediaMapper), new SendObserver()));
    }

    @Override
    public final void onRemoveClick(MediaItem media) {
        // Removal also reaches the views only through the observed streams.
        getAddMediaViewModel().removeMedia(media);
    }

    @Override
    public final void onMediaClick(MediaItem mediaItem) {
        AddMediaViewModel addMediaViewModel = getAddMediaViewModel();
        Objects.requireNonNull(addMediaViewModel);
        // The clicked item is pushed as a one-item list before the title lookup starts, and so
        // before the detail dialog exists.
        addMediaViewModel.cameraMediaSubject.onNext(CollectionsKt.listOf(mediaItem));
        final class RoomTitleObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                String title = (String) o1;
                Intrinsics.checkNotNullParameter(title, "title");
                Objects.requireNonNull(MediaDetailFragment.Companion);
                MediaDetailFragment detailFragment = new MediaDetailFragment();
                // The dialog's arguments carry only the title under key_room_title, not the
                // clicked item.
                detailFragment.setArguments(BundleKt.bundleOf(new Pair<>("key_room_title", title)));
                detailFragment.show(AddMediaFragment.this.getChildFragmentManager(), null);
                return Unit.INSTANCE;
            }

            public RoomTitleObserver() {
                super(1);
            }
        }
        // getKeywordObservable is consumed as a Single, so each click yields one title and one
        // dialog.
        addDisposable(RxSubscriber.subscribeSingle(RxSubscriber.observeSingleOnMain(getMessageViewModel().getKeywordObservable()), new RoomTitleObserver()));
    }

    static {
        // Runs once at class load, so delegatedProperties is set before any instance calls
        // getBinding.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(AddMediaFragment.class, "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentAddMediaBinding;", 0);
        Reflection.property1(bindingProperty);
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }

    // ---- Members the camera launchers and callbacks use

    /**
     * Run once when the camera returns a capture (CallbackHandler kind 4 for a photo,
     * CallbackDispatcher kind 3 for a video), then cleared.
     */
    public Function0<Unit> captureCallback;

    /**
     * Takes a photo into the given uri.
     */
    public final ActivityResultLauncher imageCaptureLauncher;

    /**
     * Records a video into the given uri.
     */
    public final ActivityResultLauncher videoCaptureLauncher;

    /**
     * The picker's view model.
     */
    public final AddMediaViewModel getViewModel() {
        // Returns the same lazy instance as getAddMediaViewModel, so both accessors share one view
        // model.
        return getAddMediaViewModel();
    }
}
