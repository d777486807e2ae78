/*
 * Shows message images in a full-screen ViewPager2 and restores the normal window when the
 * fragment goes away. onCreateView builds the view binding by hand and stores it in an
 * auto-cleared holder. onViewCreated fills the pager from the fragment arguments and opens it at
 * the chosen index. onStart hides the action bar and goes fullscreen before running the base
 * onStart, and onDestroy undoes both. A back press pops the navigation back stack.
 */
package com.lannevel.android.ui.message;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.helpers.PostedViewTask;
import keyboard.KeyboardUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import base.BaseFragment;

import androidx.appcompat.app.ActionBar;
import androidx.navigation.fragment.NavHostFragment;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.viewbinding.AutoClearedValue;

import com.lannevel.android.databinding.FragmentMessageImageBinding;

import app.util2.ArrayUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.connection.ClickHandler;


import app.message.ImageSaveCallback;
import app.message.MediaPagerAdapter;
import app.message.ViewerPageChangeCallback;

import app.main.BackPressHandler;


public final class MessageImageFragment extends BaseFragment implements BackPressHandler {

    /**
     * Property reference for the delegated binding; AutoClearedValue receives it as the key in
     * getValue and setValue, so both calls must use the same slot.
     */
    public static final KProperty<Object>[] bindingProperties;
    public final AutoClearedValue bindingHolder = ArrayUtils.autoClearedValue(this);
    public ArrayList messageList;
    public MediaPagerAdapter viewPagerAdapter;

    static {
        KProperty[] arr = new KProperty[1];
        PropertyReference1Impl prop = new PropertyReference1Impl(MessageImageFragment.class, "binding", "getBinding()Lcom/lannevel/android/databinding/FragmentMessageImageBinding;", 0);
        Reflection.property1(prop);
        arr[0] = prop;
        bindingProperties = arr;
    }

    /**
     * true selects the fullscreen flags with status bar colour 0; false selects the light
     * navigation bar flag with colour -16777216. Nothing changes when the activity has no window.
     */
    public final void setFullscreen(boolean z) {
        // 1280: layout stable | layout fullscreen; 16: light navigation bar
        int uiVisibility = !z ? 16 : 1280;

        Window window = requireActivity().getWindow();
        if (window == null) return;

        window.setStatusBarColor(z ? 0 : -16777216);
        window.getDecorView().setSystemUiVisibility(uiVisibility);
    }

    public final void showSnackbar(String text) {
        TextView tv1 = getBinding().snackbarText;
        tv1.setText(text);

        RelativeLayout rl = getBinding().upSnackbar;
        rl.setVisibility(View.VISIBLE);

        // The snackbar is made visible at once; PostedViewTask with code 10 runs through this
        // view's post queue 1500 ms later.
        rl.postDelayed(new PostedViewTask(this, 10), 1500L);
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        ImageView backButton = getBinding().backbutton;
        backButton.setOnClickListener(new ClickHandler(this, 13));

        Bundle b = getArguments();
        // Without arguments, the list falls back to null and the index to 0; getInt also returns 0
        // when the key is missing.
        messageList = (b != null) ? b.getParcelableArrayList("key_message_list") : null;

        BaseBundle bundleUseCache = getArguments();
        int selectedImageIndex = bundleUseCache != null ? bundleUseCache.getInt("key_selected_index") : 0;

        ArrayList arrayList = messageList;
        // With no message list, the pager gets no adapter and is not made visible here.
        if (arrayList == null) return;

        viewPagerAdapter = new MediaPagerAdapter(new ImageSaveCallback(this));
        List list = viewPagerAdapter.items;
        // Messages are copied into the adapter's list before the adapter is attached to the pager.
        list.addAll(arrayList);

        ViewPager2 viewPager = getBinding().viewPager;
        int count = viewPager.getChildCount();

        // Turn off change animations on the pager's inner RecyclerView.
        int i = 0;
        while (i < count) {
            View child = viewPager.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(child, "getChildAt(i)");

            // ViewPager2 keeps its pages in an internal RecyclerView child.
            // setSupportsChangeAnimations exists only on SimpleItemAnimator, so any other animator
            // is left as it is.
            if (child instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child;
                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                if (itemAnimator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
            }
            i++;
        }

        MediaPagerAdapter media = viewPagerAdapter;
        if (media != null) {
            viewPager.setAdapter(media);
            // false jumps straight to the selected page without a scroll animation.
            viewPager.setCurrentItem(selectedImageIndex, false);
            viewPager.setVisibility(View.VISIBLE);

            viewPager.registerOnPageChangeCallback(new ViewerPageChangeCallback(this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewPagerAdapter");
        throw null;
    }

    public final FragmentMessageImageBinding getBinding() {
        return (FragmentMessageImageBinding) bindingHolder.getValue(this, bindingProperties[0]);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_message_image, container, false);

        // id always holds the view currently being looked up, so if a lookup fails, the exception
        // below names that view.
        int id = R.id.backbutton;
        ImageView backButton = (ImageView) ArrayUtils.findViewByIdRecursive(view, R.id.backbutton);

        if (backButton != null) {
            id = R.id.message_image_loading_view;
            FrameLayout loadingView = (FrameLayout) ArrayUtils.findViewByIdRecursive(view, R.id.message_image_loading_view);

            if (loadingView != null) {
                id = R.id.snackbar_text;
                TextView snackbarText = (TextView) ArrayUtils.findViewByIdRecursive(view, R.id.snackbar_text);

                if (snackbarText != null) {
                    id = R.id.statuslayout;
                    // statuslayout and topLayout must be present for the binding to be built, but
                    // neither is passed to the binding.
                    ConstraintLayout statuslayout = (ConstraintLayout) ArrayUtils.findViewByIdRecursive(view, R.id.statuslayout);

                    if (statuslayout != null) {
                        id = R.id.topLayout;
                        ConstraintLayout topLayout = (ConstraintLayout) ArrayUtils.findViewByIdRecursive(view, R.id.topLayout);

                        if (topLayout != null) {
                            id = R.id.up_snackbar;
                            RelativeLayout snackbar = (RelativeLayout) ArrayUtils.findViewByIdRecursive(view, R.id.up_snackbar);

                            if (snackbar != null) {
                                id = R.id.viewPager;
                                ViewPager2 viewPager = (ViewPager2) ArrayUtils.findViewByIdRecursive(view, R.id.viewPager);

                                if (viewPager != null) {
                                    FragmentMessageImageBinding binding = new FragmentMessageImageBinding(
                                            (ConstraintLayout) view,
                                            backButton,
                                            loadingView,
                                            snackbarText,
                                            snackbar,
                                            viewPager
                                    );

                                    // Stored in the auto-cleared holder under
                                    // bindingProperties[0]; getBinding reads it back from the same
                                    // slot.
                                    bindingHolder.setValue(this, bindingProperties[0], binding);

                                    ConstraintLayout root = getBinding().root;
                                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the recorded id into a
        // readable name for the message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final void onStart() {
        // Assumes the host activity is MainActivity; any other host would fail this cast.
        ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setFullscreen(true);
        // The base onStart runs last, after the action bar and window changes.
        G0();
    }

    @Override
    public final void onDestroy() {
        // The action bar and window are restored in onDestroy rather than onStop, so they stay
        // fullscreen while the fragment is only stopped.
        ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        setFullscreen(false);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the fragment resumes.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public final boolean handleBackPress() {
        // Returns true on every call, after popping the back stack.
        NavHostFragment.findNavController(this).popBackStack();
        return true;
    }


    /**
     * Finishes onStart (Fragment.onStart).
     */
    public final void G0() {
        super.onStart();
    }
}
