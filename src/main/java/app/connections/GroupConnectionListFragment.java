/*
 * Shows the topics from ConnectionViewModel in a RecyclerView, with an empty-state view in place
 * of the list when there are none. The view model comes from the activity's store, extras and
 * factory, so it is shared with the activity. createAdapter builds the adapter from three method
 * references back into this fragment, and onCreateView creates the binding. onViewCreated attaches
 * the adapter and the spacing, and observeViewModel feeds topicsState into the adapter and
 * emptyState into view visibility. createAdapter has to run before onViewCreated and before the
 * first topics emission, since both throw while the adapter is unset.
 */
package app.connections;

import com.lannevel.android.databinding.EmptyTextContainerBinding;
import com.lannevel.android.databinding.FragmentGroupConnectionListBinding;
import rx.RxSubscriber;
import app.util2.ArrayUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.ConnectionViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class GroupConnectionListFragment extends HiltInvitationFragmentBase {
    /**
     * Property reference used as the key when reading and writing binding through
     * AutoClearedValue; its single entry is for the binding.
     */
    public static final KProperty<Object>[] bindingProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GroupConnectionListFragment.class), "binding",
                "getBinding()Lcom/lannevel/android/databinding/FragmentGroupConnectionListBinding;");
        properties[0] = bindingProperty;
        bindingProperties = properties;
    }

    /**
     * The store, extras and factory producers all read from requireActivity, so this fragment
     * receives the activity-scoped ConnectionViewModel. The view model is resolved on the first
     * getViewModel call.
     */
    public final ViewModelLazy viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConnectionViewModel.class), new ViewModelStoreProducer(this),
                    new CreationExtrasProducer(this), new ViewModelFactoryProducer(this));



    /**
     * Holds the view binding set in onCreateView; getBinding reads it with the same property key.
     */
    public final AutoClearedValue binding = ArrayUtils.autoClearedValue(this);


    /**
     * Null until createAdapter runs; reading it before then throws an uninitialized-property
     * exception.
     */
    public ConnectionListAdapter2 groupConnectionListAdapter;

    @Override
    public final void observeViewModel() {
        // Each topicsState emission is handed to submitList, which diffs it against the current
        // list and drives the payload binds in the adapter. The subscription is registered with
        // addDisposable.
        addDisposable(RxSubscriber.subscribe(RxSubscriber.schedule(getViewModel().topicsState), (Function1<List, Unit>) connections -> {
            Intrinsics.checkNotNullParameter(connections, "connections");
            ListAdapter adapter = groupConnectionListAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("groupConnectionListAdapter");
                throw null;
            }
            adapter.submitList(connections);
            return Unit.INSTANCE;
        }));

        // The two views are toggled in opposite directions, so exactly one of the empty text and
        // the list is visible after each emission.
        addDisposable(RxSubscriber.subscribe(RxSubscriber.schedule(getViewModel().emptyState), (Function1<Boolean, Unit>) isEmpty -> {

            View emptyTextContainer = getBinding().emptyTextContainer.emptyTextContainer;
            Intrinsics.checkNotNullExpressionValue(emptyTextContainer, "binding.emptyTextContainer.emptyTextContainer");
            emptyTextContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

            View connectionRecyclerView = getBinding().connectionRecyclerView;
            Intrinsics.checkNotNullExpressionValue(connectionRecyclerView, "binding.connectionRecyclerView");
            connectionRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            return Unit.INSTANCE;
        }));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int i;
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(R.layout.fragment_group_connection_list, container, false);
        i = R.id.connection_recycler_view;
        RecyclerView recyclerView = (RecyclerView) ArrayUtils.findViewByIdRecursive(view, R.id.connection_recycler_view);
        if (recyclerView != null) {
            i = R.id.empty_text_container;
            View findChildViewById = ArrayUtils.findViewByIdRecursive(view, R.id.empty_text_container);
            if (findChildViewById != null) {
                EmptyTextContainerBinding emptyTextContainer = EmptyTextContainerBinding.bind(findChildViewById);

                FragmentGroupConnectionListBinding binding2 = new FragmentGroupConnectionListBinding(
                        (FrameLayout) view,
                        recyclerView,
                        emptyTextContainer
                );

                // Stored before getBinding is called, so the returned root comes from this
                // binding.
                this.binding.setValue(this, bindingProperties[0], binding2);
                return getBinding().root;
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i))
        );
    }

    @Override
    public final void createAdapter() {
        ConnectionListAdapter2 adapter = new ConnectionListAdapter2(
                new NavigateMessageReference(this),
                new ShowRemovalSheetReference(this),
                new ShowDisconnectSheetReference(this)
        );
        this.groupConnectionListAdapter = adapter;
    }


    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = getBinding().connectionRecyclerView;
        // Uses a vertical linear layout, the LinearLayoutManager default, with the activity as
        // context.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        ConnectionListAdapter2 adapter = this.groupConnectionListAdapter;
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new ConnectionSpacingDecoration());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("groupConnectionListAdapter");
            throw null;
        }
    }

    /**
     * Reads the binding stored in onCreateView through the shared property key.
     */
    public final FragmentGroupConnectionListBinding getBinding() {
        return (FragmentGroupConnectionListBinding) binding.getValue(this, bindingProperties[0]);
    }

    /**
     * Resolves the view model lazily; the first call runs the three producers.
     */
    public final ConnectionViewModel getViewModel() {
        return (ConnectionViewModel) viewModelLazy.getValue();
    }
}
