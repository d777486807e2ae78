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

import androidx.compose.ui.platform.x_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.n;
import androidx.fragment.app.s0_2;
import androidx.lifecycle.i0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.r_2;

import app.bindings.FragmentAddMediaBinding;
import app.callbacks.CallbackDispatcher;
import app.callbacks.CallbackHandler;
import app.functions.FragmentFunction;
import app.functions.ViewModelFunction;
import app.glide.MediaRepository;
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
import app.rx.RxSubscriber;
import app.ui.connection.ConnectUiPredicate;
import app.ui.helpers.DispatchClickListener;
import app.util3.ClickDispatcher;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;

import di.p_2;
import di.u_2;

import app.util2.a_2;
import app.util2.b_2;

import ej.Function0;
import ej.Function1;

import fj.Lambda;
import fj.t_2;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lj.KProperty;

import sg.Intrinsics;

import ui.Pair;
import ui.Unit;
import ui.i_2;

/**
 * Screen for picking media to send: a grid of device media plus a strip of chosen items. It
 * receives grid selections and strip removals through the two listener interfaces.
 */
public final class AddMediaFragment extends AddMediaFragmentBase implements MediaGridAdapter.MediaGridListener, MediaPreviewAdapter.RemoveListener {
    public static final KProperty<Object>[] delegatedProperties;

    /**
     * Holds the view binding between view creation and teardown. Read it through getBinding() so
     * the delegated property descriptor is supplied.
     */
    public final AutoClearedValue binding = b_2.f(this);

    public MediaRepository glideRequests;

    public final i0_2 messageViewModelLazy;

    public final i0_2 addMediaViewModelLazy;

    public final i_2 addMediaDialogLazy;

    public final n mediaPickerLauncher;

    public final n permissionLauncher;

    public MediaGridAdapter addMediaListAdapter;

    public MediaPreviewAdapter mediaPreviewListAdapter;

    public Function0<Unit> pendingAction;

    /**
     * MessageViewModel is shared through the navigationMessage back stack entry. AddMediaViewModel
     * is scoped to this fragment alone.
     */
    public AddMediaFragment() {
        ui.d_2 backStackEntry = cg.f_2.e(new NavControllerProvider(this));
        BackStackEntryProvider storeProducer = new BackStackEntryProvider(backStackEntry);
        this.messageViewModelLazy = (i0_2) s0_2.b(this, t_2.a(MessageViewModel.class), storeProducer, new ViewModelFactoryProvider(this, backStackEntry));
        FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(this);
        ui.d_2 owner = cg.f_2.f(new OwnerStoreProvider(ownerProducer));
        this.addMediaViewModelLazy = (i0_2) s0_2.c(this, t_2.a(AddMediaViewModel.class), new ViewModelStoreProvider(owner), new DefaultExtrasProvider(owner), new DefaultFactoryProvider(this, owner));
        // The lazy builds one AddMediaDialog per fragment and reuses it on every photo tap.
        this.addMediaDialogLazy = (i_2) cg.f_2.e(RoomDialogFactory.INSTANCE);
        this.mediaPickerLauncher = (n) s0(new d.f_2(), new CallbackHandler(this, 4));
        this.permissionLauncher = (n) s0(new d.b_2(), new CallbackDispatcher(this, 3));
    }

    public final FragmentAddMediaBinding getBinding() {
        // Index 0 is the only entry, set up in the static block.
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
                // The keyword shown in the title comes from the shared message view model, so it
                // matches the conversation opened before this screen.
                Intrinsics.q(title, "title");
                AddMediaFragment fragment = AddMediaFragment.this;
                KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                fragment.getBinding().addMediaDestinationName.setText(AddMediaFragment.this.S(R.string.picker_to_whom, title));
                return Unit.INSTANCE;
            }

            public TitleObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getMessageViewModel().searchKeyword), new TitleObserver()));
        final class MediaListObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                List items = (List) o1;
                Intrinsics.q(items, "items");
                // The grid adapter is built in initialize. If it is still null here, the update
                // fails instead of being dropped.
                r_2 adapter = AddMediaFragment.this.addMediaListAdapter;
                if (adapter == null) {
                    Intrinsics.c0("addMediaListAdapter");
                    throw null;
                }
                adapter.t(items);
                return Unit.INSTANCE;
            }

            public MediaListObserver() {
                super(1);
            }
        }
        // The grid adapter receives the list emitted by canAddMore.
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getAddMediaViewModel().canAddMore), new MediaListObserver()));
        final class PreviewListObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                List items = (List) o1;
                Intrinsics.q(items, "items");
                r_2 adapter = AddMediaFragment.this.mediaPreviewListAdapter;
                if (adapter == null) {
                    Intrinsics.c0("mediaPreviewListAdapter");
                    throw null;
                }
                adapter.t(items);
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
                // The plural form is chosen by count, and the count is also the format argument.
                // For example, 1 gives the singular text and 3 gives the plural text showing "3".
                fragment.getBinding().addMediaSendButton.setText(AddMediaFragment.this.Q().getQuantityString(R.plurals.picker_send_files_button, totalSize, Integer.valueOf(totalSize)));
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
                Intrinsics.p(view, "binding.addMediaMediaPreviewContainer");
                // 0 is VISIBLE and 8 is GONE. The strip takes no space while mediaCount emits
                // false.
                view.setVisibility(booleanValue ? 0 : 8);
                return Unit.INSTANCE;
            }

            public PreviewVisibilityObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getAddMediaViewModel().mediaCount), new PreviewVisibilityObserver()));
        // Error strings from the view model are shown as snackbars through showSnackBar.
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getAddMediaViewModel().errors), new ShowSnackBarReference(this)));
    }

    @Override
    public final void initialize() {
        AddMediaViewModel addMediaViewModel = getAddMediaViewModel();
        Objects.requireNonNull(addMediaViewModel);
        Context context = u0();
        AllMediaFilter mediaFilter = new AllMediaFilter(context, addMediaViewModel);
        // The filter is the loader callback target and also reports into the view model.
        addMediaViewModel.mediaLoader = mediaFilter;
        // Starts loader 0 with the media filter as callbacks, reusing an existing loader if present
        b2.b_2 loaderManager = (b2.b_2) b2.a_2.b(this);
        // Blocks reentry while a loader is being created, for example from inside the creation
        // callback.
        if (loaderManager.b.e) {
            throw new IllegalStateException("Called while creating a loader");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("initLoader must be called on the main thread");
        }
        b2.b_2.a_2 loaderInfo = loaderManager.b.d.e(0, null);
        // A new loader is built only when id 0 has none. After recreation the existing loader is
        // kept and only its callbacks are swapped to the new filter.
        if (loaderInfo == null) {
            b2.b_2.a_2 createdInfo;
            try {
                loaderManager.b.e = true;
                c2.c_2 loader = mediaFilter.c();
                // A non-static inner class keeps a hidden reference to its outer instance, so it
                // is rejected.
                if (loader.getClass().isMemberClass() && !Modifier.isStatic(loader.getClass().getModifiers())) {
                    String message = "Object returned from onCreateLoader must not be a non-static inner member class: " + loader;
                    throw new IllegalArgumentException(message);
                }
                createdInfo = new b2.b_2.a_2<>(loader);
                loaderManager.b.d.i(0, createdInfo);
            } finally {
                // The flag is reset even when creation throws, so later calls are not wrongly
                // blocked.
                loaderManager.b.e = false;
            }
            createdInfo.l(loaderManager.a, mediaFilter);
        } else {
            loaderInfo.l(loaderManager.a, mediaFilter);
        }
        // glideRequests must be injected before initialize. Both adapters share the same request
        // manager.
        MediaRepository requests = this.glideRequests;
        if (requests == null) {
            Intrinsics.c0("glideRequests");
            throw null;
        }
        addMediaListAdapter = new MediaGridAdapter(requests, this);
        MediaRepository previewRequests = this.glideRequests;
        if (previewRequests == null) {
            Intrinsics.c0("glideRequests");
            throw null;
        }
        mediaPreviewListAdapter = new MediaPreviewAdapter(previewRequests, this);
    }

    @Override
    public final View d0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.q(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_add_media, container, false);
        int id = R.id.add_media_close_button;
        ImageView addMediaCloseButton = (ImageView) b_2.o(view, R.id.add_media_close_button);
        if (addMediaCloseButton != null) {
            id = R.id.add_media_destination_name;
            TextView addMediaDestinationName = (TextView) b_2.o(view, R.id.add_media_destination_name);
            if (addMediaDestinationName != null) {
                id = R.id.add_media_media_preview_container;
                ConstraintLayout addMediaMediaPreviewContainer = (ConstraintLayout) b_2.o(view, R.id.add_media_media_preview_container);
                if (addMediaMediaPreviewContainer != null) {
                    id = R.id.add_media_media_recycler;
                    RecyclerView addMediaMediaRecycler = (RecyclerView) b_2.o(view, R.id.add_media_media_recycler);
                    if (addMediaMediaRecycler != null) {
                        id = R.id.add_media_preview_recycler;
                        RecyclerView addMediaPreviewRecycler = (RecyclerView) b_2.o(view, R.id.add_media_preview_recycler);
                        if (addMediaPreviewRecycler != null) {
                            id = R.id.add_media_send_button;
                            TextView addMediaSendButton = (TextView) b_2.o(view, R.id.add_media_send_button);
                            if (addMediaSendButton != null) {
                                FragmentAddMediaBinding binding3 = new FragmentAddMediaBinding((FrameLayout) view, addMediaCloseButton, addMediaDestinationName, addMediaMediaPreviewContainer, addMediaMediaRecycler, addMediaPreviewRecycler, addMediaSendButton);
                                this.binding.setValue(this, delegatedProperties[0], binding3);
                                // Status bar colour is changed for the whole activity window, not
                                // just this view.
                                this.t0().getWindow().setStatusBarColor(this.Q().getColor(R.color.black, null));
                                FrameLayout root = this.getBinding().root;
                                Intrinsics.p(root, "binding.root");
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
        Intrinsics.q(view, "view");
        getBinding().addMediaCloseButton.setOnClickListener(new DispatchClickListener(this, 11));
        RecyclerView recyclerView = getBinding().addMediaMediaRecycler;
        Context u0 = this.u0();
        recyclerView.setLayoutManager(new GridLayoutManager(u0));
        MediaGridAdapter adapter = addMediaListAdapter;
        if (adapter == null) {
            Intrinsics.c0("addMediaListAdapter");
            throw null;
        }
        recyclerView.setAdapter(adapter);
        RecyclerView previewRecycler = getBinding().addMediaPreviewRecycler;
        u0();
        // Orientation 0 is horizontal, and the scroll bar is hidden for the thumbnail strip.
        previewRecycler.setLayoutManager(new LinearLayoutManager(0));
        previewRecycler.setHorizontalScrollBarEnabled(false);
        MediaPreviewAdapter previewAdapter = mediaPreviewListAdapter;
        if (previewAdapter == null) {
            Intrinsics.c0("mediaPreviewListAdapter");
            throw null;
        }
        previewRecycler.setAdapter(previewAdapter);
        getBinding().addMediaSendButton.setOnClickListener(new ClickDispatcher(this, 14));
    }

    @Override
    public final void onMediaSelected(MediaItem mediaItem) {
        getAddMediaViewModel().toggleMedia(u0(), mediaItem);
    }

    @Override
    public final void onTakePhotoClicked() {
        ((AddMediaDialog) this.addMediaDialogLazy.getValue()).H0(H(), null);
    }

    @Override
    public final void observeEvents() {
        final class NavigateObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                Intrinsics.q((Unit) o1, "it");
                AddMediaFragment fragment = AddMediaFragment.this;
                KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                fragment.addDisposable(RxSubscriber.subscribeSingle(RxSubscriber.observeSingleOnMain(fragment.getMessageViewModel().getTopicFiles(fragment.u0())), new ImageCaptureLauncher(fragment)));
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
                Intrinsics.q((Unit) o1, "it");
                AddMediaFragment fragment = AddMediaFragment.this;
                KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                fragment.addDisposable(RxSubscriber.subscribeSingle(RxSubscriber.observeSingleOnMain(fragment.getMessageViewModel().getTopicFiles(fragment.u0())), new VideoCaptureLauncher(fragment)));
                return Unit.INSTANCE;
            }

            public OpenPickerObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeObservable(RxSubscriber.observeOnMain(getAddMediaViewModel().openPicker), new OpenPickerObserver()));
        // Selection emissions are mapped by FragmentFunction into the list of selected MediaItems
        // that SendObserver sends.
        oi.c_2 clearSelection = getAddMediaViewModel().clearSelection;
        FragmentFunction selectedMediaMapper = new FragmentFunction(this, 10);
        Objects.requireNonNull(clearSelection);
        zh.b_2.b(Integer.MAX_VALUE, "maxConcurrency");
        final class SendObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                Iterable localMediaList = (List) o1;
                AddMediaFragment fragment = AddMediaFragment.this;
                KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
                MessageViewModel messageViewModel = fragment.getMessageViewModel();
                Intrinsics.p(localMediaList, "localMediaList");
                ArrayList localFiles = new ArrayList<>(vi.h_2.r0(localMediaList, 10));
                // One File per selected item; order and count follow the selection list.
                for (MediaItem item : (Iterable<MediaItem>) localMediaList) {
                    localFiles.add(new File(item.mimeType));
                }
                Objects.requireNonNull(messageViewModel);
                di.h_2 connectionState = messageViewModel.connectionManager.connectionState;
                MessageConsumer consumer = new MessageConsumer(messageViewModel, 1);
                zh.a_2.d_2 emptyAction = zh.a_2.c;
                // The upload waits for the connection state to pass ConnectUiPredicate, then
                // uploads the files. The result step runs with the same file list.
                di.j_2 observed = new di.j_2<>(connectionState, consumer, emptyAction);
                ConnectUiPredicate predicate = ConnectUiPredicate.INSTANCE;
                sh.e_2 connected = new p_2<>(observed, predicate);
                TimeUnit unit = TimeUnit.SECONDS;
                sh.q_2 firstConnected = connected.G().o();
                FileListMapper fileMapper = new FileListMapper(messageViewModel, localFiles, 5);
                hi.d_2 upload = new hi.d_2<>(firstConnected, fileMapper);
                ViewModelFunction resultFunction = new ViewModelFunction(messageViewModel, localFiles, 1);
                // The subscription belongs to the message view model, not this fragment, so the
                // upload keeps running after this screen closes.
                messageViewModel.addDisposable(RxSubscriber.subscribeCompletable(messageViewModel.withProgress(new hi.i_2<>(upload, resultFunction)), new ResetFlagAction(messageViewModel)));
                // Navigation runs right after the upload is started, without waiting for it to
                // finish.
                cg.f_2.c(AddMediaFragment.this).m();
                return Unit.INSTANCE;
            }

            public SendObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeObservable(new u_2<>(clearSelection, selectedMediaMapper), new SendObserver()));
    }

    @Override
    public final void onRemoveClick(MediaItem media) {
        getAddMediaViewModel().removeMedia(media);
    }

    @Override
    public final void onMediaClick(MediaItem mediaItem) {
        AddMediaViewModel addMediaViewModel = getAddMediaViewModel();
        Objects.requireNonNull(addMediaViewModel);
        // The clicked item is pushed so the detail screen can show it before the title is known.
        addMediaViewModel.cameraMediaSubject.f(x_2.F(mediaItem));
        final class RoomTitleObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                String title = (String) o1;
                Intrinsics.q(title, "title");
                Objects.requireNonNull(MediaDetailFragment.Companion);
                MediaDetailFragment detailFragment = new MediaDetailFragment();
                // The detail screen reads the title under "key_room_title"; both sides must use
                // the same key.
                detailFragment.z0(a_2.i(new Pair<>("key_room_title", title)));
                detailFragment.H0(AddMediaFragment.this.H(), null);
                return Unit.INSTANCE;
            }

            public RoomTitleObserver() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribeSingle(RxSubscriber.observeSingleOnMain(getMessageViewModel().getKeywordObservable()), new RoomTitleObserver()));
    }

    static {
        // Descriptor for the binding delegate only; getBinding() reads index 0.
        KProperty[] properties = new KProperty[1];
        fj.l_2 bindingProperty = new fj.l_2(AddMediaFragment.class, "getBinding()Lcom/lannevel/android/databinding/FragmentAddMediaBinding;");
        Objects.requireNonNull(t_2.a);
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }
}
