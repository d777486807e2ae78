/*
 * Dialog fragment that pages through the view model's selected media in a ViewPager2. It wires
 * click listeners to the selection indicator, the send button and the toolbar navigation. It
 * shares an AddMediaViewModel with its parent fragment, pushes the current page into
 * cameraMediaSubject and playback state into loadingSubject, and renders the view model's list,
 * selection, count, visibility and error streams. K0 must create the pager adapter before L0 or
 * the first list emission in J0 use it. onCreateView builds the binding that every getBinding call
 * reads. The stream subscriptions and the adapter share the CompositeDisposable returned by I0.
 */
package app.media.detail;

import com.lannevel.android.databinding.FragmentMediaDetailBinding;
import app.media.MediaItem;
import app.ui.connection.ClickHandler;
import app.ui.helpers.DispatchClickListener;
import app.util2.ArrayUtils;
import app.util3.ClickDispatcher;
import app.util3.SnackbarUtils;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import app.media.detail.ListCommitCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.ListAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lannevel.android.R;
import com.lannevel.android.ui.media.AddMediaViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;
import com.google.android.material.appbar.AppBarLayout;

import com.bumptech.glide.RequestManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import rx.RxSubscriber;

import javax.inject.Inject;

import java.util.List;
import java.util.Objects;

public final class MediaDetailFragment extends HiltFragmentBase  implements MediaDetailAdapter.MediaDetailListener {
    /**
     * Holds the reflected "binding" property, used as the key each time bindingDelegate is read or
     * written.
     */
    public static final KProperty<Object>[] bindingProperties;
    public static final Companion Companion;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(MediaDetailFragment.class, "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentMediaDetailBinding;", 0);
        Reflection.property1(property);
        properties[0] = property;
        bindingProperties = properties;
        Companion = new Companion();
    }

    @Inject public RequestManager glideRequests;
    public MediaDetailAdapter pagerAdapter;
    /**
     * Holds the view binding that onCreateView stores and getBinding reads back.
     */
    public final AutoClearedValue bindingDelegate = ArrayUtils.autoClearedValue(this);
    /**
     * The store, creation extras and factory all come from the parent-fragment owner, so this view
     * model is shared with the parent rather than scoped to this fragment.
     */
    public final ViewModelLazy viewModelDelegate;
    /**
     * Read once on first use and cached for the fragment's lifetime.
     */
    public final Lazy roomTitle;

    public MediaDetailFragment() {
        // requireParentFragment throws when there is no parent fragment, so the view model can
        // only be read while this fragment is nested in one.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelOwnerProvider(new Function0() {
            @Override
            public final Object invoke() {
                return MediaDetailFragment.this.requireParentFragment();
            }
        }));
        this.viewModelDelegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AddMediaViewModel.class), new ViewModelStoreProvider(owner), new ViewModelCreationExtrasProvider(owner), new ViewModelFactoryProvider(this, owner));
        this.roomTitle = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                String string;
                // Missing arguments and a missing or null "key_room_title" both fall back to an
                // empty title.
                BaseBundle arguments = MediaDetailFragment.this.getArguments();
                if(arguments != null) {
                    string = arguments.getString("key_room_title");
                    if(string != null) {
                        return string;
                    }
                }
                return "";
            }
        });
    }

    /**
     * Each view model stream is observed and handed to DisposableKt.addTo together with the bag
     * from I0().
     */
    @Override
    public final void J0() {
        class ListObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                List it = (List) value;
                Intrinsics.checkNotNullParameter(it, "it");
                // The adapter comes from K0; an emission that arrives before K0 has run throws
                // here.
                ListAdapter adapter = MediaDetailFragment.this.pagerAdapter;
                if(adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaDetailPagerAdapter");
                    throw null;
                }
                // Hands the new list to the ListAdapter, which diffs it against the current pages,
                // along with a commit callback bound to this fragment.
                adapter.submitList(it, new ListCommitCallback(MediaDetailFragment.this));
                return Unit.INSTANCE;
            }

            public ListObserver() {
                super(1);
            }
        }
        DisposableKt.addTo(RxSubscriber.subscribe(RxSubscriber.observe(this.getViewModel().selectedMedia), new ListObserver()), this.I0());
        class SelectedObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                // The selection flag drives the indicator's selected state, which the layout can
                // use to change its look.
                boolean selected = (boolean)(((Boolean)value));
                MediaDetailFragment.this.getBinding().selectedIndicator.setSelected(selected);
                return Unit.INSTANCE;
            }

            public SelectedObserver() {
                super(1);
            }
        }
        DisposableKt.addTo(RxSubscriber.subscribe(RxSubscriber.observe(this.getViewModel().cameraMedia), new SelectedObserver()), this.I0());
        class CountObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                int sum = ((Number)value).intValue();
                // Example: a count of 0 disables the button and shows the plain picker_send_button
                // label; a count of 3 enables it and shows the plural label formatted with 3.
                MediaDetailFragment.this.getBinding().sendButton.setEnabled(sum > 0);
                MediaDetailFragment.this.getBinding().sendButton.setText((sum <= 0 ? MediaDetailFragment.this.getString(R.string.picker_send_button) : MediaDetailFragment.this.getResources().getQuantityString(R.plurals.picker_send_files_button, sum, new Object[]{sum})));
                return Unit.INSTANCE;
            }

            public CountObserver() {
                super(1);
            }
        }
        DisposableKt.addTo(RxSubscriber.subscribe(RxSubscriber.observe(this.getViewModel().totalSize), new CountObserver()), this.I0());
        class VisibilityObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                boolean visible = (boolean)(((Boolean)value));
                AppBarLayout toolbar = MediaDetailFragment.this.getBinding().appBarLayout;
                Intrinsics.checkNotNullExpressionValue(toolbar, "binding.appBarLayout");
                // 0 is View.VISIBLE and 8 is View.GONE, so true shows both the app bar and the
                // info container, and false removes both from the layout.
                toolbar.setVisibility((visible ? 0 : 8));
                FrameLayout info = MediaDetailFragment.this.getBinding().mediaDetailInfoContainer;
                Intrinsics.checkNotNullExpressionValue(info, "binding.mediaDetailInfoContainer");
                info.setVisibility((visible ? 0 : 8));
                return Unit.INSTANCE;
            }

            public VisibilityObserver() {
                super(1);
            }
        }
        DisposableKt.addTo(RxSubscriber.subscribe(RxSubscriber.observe(this.getViewModel().loading), new VisibilityObserver()), this.I0());
        class TextObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                String text = (String)value;
                Intrinsics.checkNotNullParameter(text, "text");
                Fragment fragment = MediaDetailFragment.this;
                // Each error string is shown as a snackbar on the fragment's root view;
                // requireView throws if the view is gone when an error arrives.
                SnackbarUtils.show(fragment, fragment.requireView(), text);
                return Unit.INSTANCE;
            }

            public TextObserver() {
                super(1);
            }
        }
        DisposableKt.addTo(RxSubscriber.subscribe(RxSubscriber.observe(this.getViewModel().errors), new TextObserver()), this.I0());
    }

    @Override
    public final void K0() {
        // G0 runs before the adapter is built.
        this.G0();
        RequestManager media = this.glideRequests;
        // The RequestManager is injected on attach through HiltFragmentBase; if it is still unset
        // here, this throws.
        if(media != null) {
            CompositeDisposable disposables = this.I0();
            // The adapter gets the same CompositeDisposable as J0's subscriptions, and this
            // fragment as the listener for its playing and press callbacks.
            this.pagerAdapter = new MediaDetailAdapter(media, disposables, this);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("glideRequests");
        throw null;
    }

    @Override
    public final void L0(View v) {
        Intrinsics.checkNotNullParameter(v, "view");
        // The room title is formatted into the picker_to_whom string for the destination line.
        this.getBinding().destinationText.setText(this.getString(R.string.picker_to_whom, new Object[]{this.roomTitle.getValue()}));
        ViewPager2 viewPager = this.getBinding().viewPager;
        ListAdapter adapter = this.pagerAdapter;
        if(adapter != null) {
            // The adapter must already exist from K0; otherwise the uninitialized-property
            // exception at the end of this method is thrown.
            viewPager.setAdapter(adapter);
            class PageChangeListener extends ViewPager2.OnPageChangeCallback {
                @Override 
                public final void onPageScrollStateChanged(int state) {
                    // When dragging starts, refresh the current page and its neighbours.
                    if(state == 1) {
                        int pos = MediaDetailFragment.this.getBinding().viewPager.getCurrentItem();
                        ListAdapter adapter = MediaDetailFragment.this.pagerAdapter;
                        if(adapter != null) {
                            // Example: while on page 4, this rebinds positions 3, 4 and 5.
                            adapter.notifyItemRangeChanged(pos - 1, 3, null);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mediaDetailPagerAdapter");
                        throw null;
                    }
                }

                @Override 
                public final void onPageSelected(int position) {
                    AddMediaViewModel vm = MediaDetailFragment.this.getViewModel();
                    // Nothing is published until the selected-media subject holds a list; position
                    // is used directly as an index into that list.
                    List loadedMedia = (List)vm.selectedMediaSubject.getValue();
                    if(loadedMedia != null) {
                        MediaItem item = (MediaItem)loadedMedia.get(position);
                        // The newly shown page is published as a one-item list.
                        vm.cameraMediaSubject.onNext(CollectionsKt.listOf(item));
                    }
                }
            }
            this.getBinding().viewPager.registerOnPageChangeCallback(new PageChangeListener());
            ImageView selectedIndicator = this.getBinding().selectedIndicator;
            // Each of the three listeners below gets this fragment plus a fixed code.
            ClickHandler indicatorClickHandler = new ClickHandler(this, 11);
            selectedIndicator.setOnClickListener(indicatorClickHandler);
            TextView sendButton = this.getBinding().sendButton;
            DispatchClickListener sendClickListener = new DispatchClickListener(this, 14);
            sendButton.setOnClickListener(sendClickListener);
            Toolbar toolbar = this.getBinding().toolbar;
            ClickDispatcher navigationClickListener = new ClickDispatcher(this, 15);
            toolbar.setNavigationOnClickListener(navigationClickListener);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mediaDetailPagerAdapter");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_media_detail, container, false);
        // id always names the view being looked up, so the exception at the end reports the first
        // missing one; for example, if only the toolbar is absent, the message names R.id.toolbar.
        int id = R.id.app_bar_layout;
        AppBarLayout app_bar_layout = (AppBarLayout)ArrayUtils.findViewByIdRecursive(view, R.id.app_bar_layout);
        if(app_bar_layout != null) {
            id = R.id.media_detail_info_container;
            FrameLayout info_container = (FrameLayout)ArrayUtils.findViewByIdRecursive(view, R.id.media_detail_info_container);
            if(info_container != null) {
                id = R.id.media_detail_media_destination_text;
                TextView destination_text = (TextView)ArrayUtils.findViewByIdRecursive(view, R.id.media_detail_media_destination_text);
                if(destination_text != null) {
                    id = R.id.media_detail_media_selected_indicator;
                    ImageView selected_indicator = (ImageView)ArrayUtils.findViewByIdRecursive(view, R.id.media_detail_media_selected_indicator);
                    if(selected_indicator != null) {
                        id = R.id.media_detail_send_button;
                        TextView send_button = (TextView)ArrayUtils.findViewByIdRecursive(view, R.id.media_detail_send_button);
                        if(send_button != null) {
                            id = R.id.media_detail_view_pager;
                            ViewPager2 media_detail_view_pager = (ViewPager2)ArrayUtils.findViewByIdRecursive(view, R.id.media_detail_view_pager);
                            if(media_detail_view_pager != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = (Toolbar)ArrayUtils.findViewByIdRecursive(view, R.id.toolbar);
                                if(toolbar != null) {
                                    // The inflated root is cast to ConstraintLayout, so the
                                    // layout's root view must be one.
                                    FragmentMediaDetailBinding binding = new FragmentMediaDetailBinding(((ConstraintLayout)view), app_bar_layout, info_container, destination_text, selected_indicator, send_button, media_detail_view_pager, toolbar);
                                    // Stored first so that getBinding on the next line can read it
                                    // back.
                                    this.bindingDelegate.setValue(this, MediaDetailFragment.bindingProperties[0], binding);
                                    ConstraintLayout root = this.getBinding().root;
                                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public final void onPlayingChanged(boolean isPlaying) {
        // Copies the playback flag straight into loadingSubject: TRUE while playing, FALSE
        // otherwise.
        if(isPlaying) {
            this.getViewModel().loadingSubject.onNext(Boolean.TRUE);
            return;
        }
        this.getViewModel().loadingSubject.onNext(Boolean.FALSE);
    }

    public final AddMediaViewModel getViewModel() {
        // The first call resolves the parent fragment and fetches the shared view model from its
        // store, or creates it there.
        return (AddMediaViewModel)this.viewModelDelegate.getValue();
    }

    public final FragmentMediaDetailBinding getBinding() {
        return (FragmentMediaDetailBinding)this.bindingDelegate.getValue(this, MediaDetailFragment.bindingProperties[0]);
    }

    @Override
    public final void onPressChanged(boolean locked) {
        // While locked, swiping between pages is disabled; it is enabled again when the lock is
        // released.
        this.getBinding().viewPager.setUserInputEnabled(!locked);
    }

    public static final class Companion {
    }
}
