/*
 * Shows a list of connections and a list of pending connections, both fed by a ConnectionViewModel
 * kept in the hosting activity's view-model store, and swaps the list for an empty-text container
 * when the model reports no connections. onCreateView builds the view binding and stores it in an
 * auto-cleared delegate that getBinding20 reads back. setupAdapters builds the pending adapter and
 * passes it into the main adapter, and setupViews needs that main adapter already set.
 * observeViewModel subscribes to three view-model streams, and l0 restarts the model's one-second
 * polling subscription, which j0 releases.
 */
package com.lannevel.android.ui.main.connectionlist;

import com.lannevel.android.databinding.EmptyTextContainerBinding;
import com.lannevel.android.databinding.FragmentDmConnectionListBinding;

import app.connections.ConnectionDisconnectSheetRef;
import app.connections.ConnectionListAdapter;
import app.connections.ConnectionRemovalSheetRef;
import app.connections.ConnectionSpacingDecoration;
import app.connections.HiltConnectionListFragmentBase;
import app.connections.NavigateMessageRef;
import app.connections.PendingConnectionAdapter;
import app.connections.PendingRemovalSheetRef;
import app.connections.TogglePendingRef;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.InvitationExpiryMapper;

import app.chat.rx.ConnectionMapper2;

import com.lannevel.android.ui.main.ConnectionViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;

import io.reactivex.internal.operators.flowable.FlowableMap;

import app.util2.ArrayUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1Impl;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.RxSubscriber;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;

import io.reactivex.rxkotlin.Flowables;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.subscribers.LambdaSubscriber;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

public final class DmConnectionListFragment extends HiltConnectionListFragmentBase {
    /**
     * Holds one KProperty, the key for the binding delegate; the static block fills it, and every
     * getValue and setValue call passes element 0.
     */
    public static final KProperty<Object>[] delegatedProperties;
    public final AutoClearedValue binding$delegate = ArrayUtils.autoCleared(this);
    /**
     * Resolved on the first getViewModel call from the activity's store, extras and factory, so
     * fragments using that activity's store share the same ConnectionViewModel instance.
     */
    public final ViewModelLazy viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(ConnectionViewModel.class), new ViewModelStoreProvider(this),
            new CreationExtrasProvider(this), new ViewModelFactoryProvider(this));
    /**
     * Both adapters are set only in setupAdapters; reading either before then throws
     * UninitializedPropertyAccessException.
     */
    public ConnectionListAdapter dmConnectionListAdapter;
    public PendingConnectionAdapter pendingConnectionListAdapter;

    static {
        KProperty[] properties = new KProperty[1];
        // Describes the property "binding" and its getter signature; it serves only as the
        // delegate key.
        PropertyReference1Impl kPropertyStub = new PropertyReference1Impl(DmConnectionListFragment.class, "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentDmConnectionListBinding;", 0);
        properties[0] = kPropertyStub;
        delegatedProperties = properties;
    }

    @Override
    public void observeViewModel() {

        final class PendingConnectionsObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                // Receives each list emitted by roomsState and hands it to the pending adapter.
                List pendingConnections = (List) obj;
                Intrinsics.checkNotNullParameter(pendingConnections, "pendingConnections");
                DmConnectionListFragment dmConnectionListFragment = DmConnectionListFragment.this;
                PendingConnectionAdapter pendingConnectionAdapter = dmConnectionListFragment.pendingConnectionListAdapter;
                if (pendingConnectionAdapter != null) {
                    pendingConnectionAdapter.submitList(pendingConnections);
                    return Unit.INSTANCE;
                }
                // This call always throws, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("pendingConnectionListAdapter");
                throw null;
            }

            public PendingConnectionsObserver() {
                super(1);
            }
        }

        Flowable flowable = RxSubscriber.toFlowable(getViewModel().roomsState);
        // Each subscription is handed to autoDispose instead of being kept in a field.
        autoDispose(RxSubscriber.subscribeBy(flowable, new PendingConnectionsObserver()));

        final class ConnectionsObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                // Receives each list from roomListFlow and submits it to the main connection
                // adapter.
                List items = (List) obj;
                Intrinsics.checkNotNullParameter(items, "items");
                ConnectionListAdapter connectionListAdapter = DmConnectionListFragment.this.dmConnectionListAdapter;
                if (connectionListAdapter != null) {
                    connectionListAdapter.submitList(items);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dmConnectionListAdapter");
                throw null;
            }

            public ConnectionsObserver() {
                super(1);
            }
        }

        Flowable flowable2 = RxSubscriber.toFlowable(getViewModel().roomListFlow);
        autoDispose(RxSubscriber.subscribeBy(flowable2, new ConnectionsObserver()));

        final class EmptyStateObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                // Values 8 and 0 are View.GONE and View.VISIBLE: true hides the recycler and shows
                // the empty container, and false does the reverse, so exactly one of the two is
                // visible.
                boolean isEmpty = ((Boolean) obj).booleanValue();
                DmConnectionListFragment dmConnectionListFragment = DmConnectionListFragment.this;
                RecyclerView recyclerView = dmConnectionListFragment.getBinding20().connectionRecyclerView;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.connectionRecyclerView");
                recyclerView.setVisibility(isEmpty ? 8 : 0);
                View frameLayout = dmConnectionListFragment.getBinding20().emptyTextContainer.emptyTextContainer;
                Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.emptyTextContainer.emptyTextContainer");
                frameLayout.setVisibility(isEmpty ? 0 : 8);
                return Unit.INSTANCE;
            }

            public EmptyStateObserver() {
                super(1);
            }
        }

        // connectionStatus must emit Booleans, because the observer casts each item and unboxes
        // it.
        Flowable flowable3 = RxSubscriber.toFlowable(getViewModel().connectionStatus);
        autoDispose(RxSubscriber.subscribeBy(flowable3, new EmptyStateObserver()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        view = inflater.inflate(com.lannevel.android.R.layout.fragment_dm_connection_list, viewGroup, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = com.lannevel.android.R.id.connection_recycler_view;
        RecyclerView recyclerView = (RecyclerView) ArrayUtils.findViewByIdRecursive(view, com.lannevel.android.R.id.connection_recycler_view);

        if (recyclerView != null) {
            // missingId is moved ahead of each lookup, so the exception names the first view that
            // was not found.
            missingId = com.lannevel.android.R.id.empty_text_container;
            View view2 = ArrayUtils.findViewByIdRecursive(view, com.lannevel.android.R.id.empty_text_container);
            if (view2 != null) {
                EmptyTextContainerBinding inflate = EmptyTextContainerBinding.bind(view2);
                // The inflated root is cast to FrameLayout, so the layout's root must be a
                // FrameLayout or this throws ClassCastException.
                FragmentDmConnectionListBinding binding = new FragmentDmConnectionListBinding((FrameLayout) view, recyclerView, inflate);
                // The binding must be stored here before getBinding20 can read it on the next
                // line.
                this.binding$delegate.setValue(this, delegatedProperties[0], binding);
                FrameLayout root = getBinding20().root;
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                return root;
            }
        }
        // Example: if the recycler is found but empty_text_container is not, missingId still holds
        // the empty_text_container id and the message ends with that resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void j0() {
        this.O = true;
        // Releases the polling subscription that l0 sets up.
        getViewModel().releaseConnection();
    }

    @Override
    public void l0() {
        this.O = true;
        final ConnectionViewModel viewModel = getViewModel();
        // Holding the view model's lock makes the release and the new subscription a single step
        // for any other code that synchronizes on the same model.
        synchronized (viewModel) {
            viewModel.releaseConnection();

            // Restart polling: a one-second tick combined with the current topics
            Flowable combinedFlow = Flowables.INSTANCE.combineLatest(Flowable.intervalRange(0L, Long.MAX_VALUE, 0L, 1L, TimeUnit.SECONDS), viewModel.topicsFlow);

            final ConnectionMapper2 extractor = ConnectionMapper2.TOPIC_LIST_EXTRACT;

            Flowable flowable = viewModel.applySchedulers(new FlowableMap<>(combinedFlow, extractor));

            // The subscription is both added to the model's disposables and kept as
            // connectionDisposable; the cast relies on subscribeBy returning a LambdaSubscriber.
            Disposable subscription = RxSubscriber.subscribeBy(flowable, new InvitationExpiryMapper(viewModel));
            viewModel.addDisposable(subscription);
            viewModel.connectionDisposable = (LambdaSubscriber) subscription;
        }
    }

    @Override
    public void setupAdapters() {
        // The pending adapter is created first because ConnectionListAdapter takes it as its first
        // argument.
        PendingConnectionAdapter adapter = new PendingConnectionAdapter(new PendingRemovalSheetRef(this));
        this.pendingConnectionListAdapter = adapter;

        NavigateMessageRef navigate = new NavigateMessageRef(this);
        // Each callback object is bound to this fragment, except TogglePendingRef, which is bound
        // to the view model.
        final ConnectionRemovalSheetRef removalSheetRef = new ConnectionRemovalSheetRef(this);

        ConnectionDisconnectSheetRef disconnectSheetRef = new ConnectionDisconnectSheetRef(this);

        TogglePendingRef togglePendingRef = new TogglePendingRef(getViewModel());

        this.dmConnectionListAdapter = new ConnectionListAdapter(adapter, navigate, removalSheetRef, disconnectSheetRef, togglePendingRef);
    }

    @Override
    public void setupViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = getBinding20().connectionRecyclerView;

        // Uses the activity as context with the default vertical orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);

        ConnectionListAdapter connectionListAdapter = this.dmConnectionListAdapter;
        // Requires setupAdapters to have run, otherwise this throws
        // UninitializedPropertyAccessException.
        if (connectionListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dmConnectionListAdapter");
            throw null;
        }

        recyclerView.setAdapter(connectionListAdapter);
        // addItemDecoration appends a decoration, so running setupViews twice on the same
        // RecyclerView would apply the spacing twice.
        recyclerView.addItemDecoration(new ConnectionSpacingDecoration());
    }

    public final FragmentDmConnectionListBinding getBinding20() {
        // Reads the binding through the delegate using the key at index 0; it is valid only after
        // onCreateView has stored it.
        return (FragmentDmConnectionListBinding) this.binding$delegate.getValue(this, delegatedProperties[0]);
    }

    public final ConnectionViewModel getViewModel() {
        return (ConnectionViewModel) this.viewModelLazy.getValue();
    }

    /** The delegated property keys under the name the click dispatchers read. */
    public static final KProperty<Object>[] bindingProperties = delegatedProperties;
}
