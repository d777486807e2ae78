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

import androidx.activity.c_2;
import androidx.activity.m_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d0_2;
import androidx.viewpager2.widget.ViewPager2;

import base.BaseFragment;

import cg.f_2;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.viewbinding.AutoClearedValue;

import app.bindings.FragmentMessageImageBinding;

import app.util2.b_2;

import f.a_2;
import f.s;

import fj.l_2;
import fj.t_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.connection.ClickHandler;

import lj.g_2;

import app.message.ImageSaveCallback;
import app.message.MediaPagerAdapter;
import app.message.ViewerPageChangeCallback;

import app.main.BackPressHandler;

import sg.h_2;

/**
 * Full-screen pager over a message's media. It is opened with a parcelable list and a selected
 * index in its arguments.
 */
public final class MessageImageFragment extends BaseFragment implements BackPressHandler {

    /**
     * One entry, keyed by getBinding. getBinding and d0 both read index 0 to get and set the
     * binding in bindingHolder.
     */
    public static final g_2<Object>[] bindingProperties;
    public final AutoClearedValue bindingHolder = b_2.f(this);
    public ArrayList messageList;
    public MediaPagerAdapter viewPagerAdapter;

    static {
        g_2[] arr = new g_2[1];
        l_2 prop = new l_2(MessageImageFragment.class, "getBinding()Lcom/lannevel/android/databinding/FragmentMessageImageBinding;");
        Objects.requireNonNull(t_2.a);
        arr[0] = prop;
        bindingProperties = arr;
    }

    public final void setFullscreen(boolean z) {
        // 1280: layout stable | layout fullscreen; 16: light navigation bar
        int uiVisibility = !z ? 16 : 1280;

        Window window = t0().getWindow();
        if (window == null) return;

        // The status bar is transparent (0) in fullscreen and opaque black (-16777216, ARGB
        // 0xFF000000) otherwise.
        window.setStatusBarColor(z ? 0 : -16777216);
        window.getDecorView().setSystemUiVisibility(uiVisibility);
    }

    public final void showSnackbar(String text) {
        TextView tv1 = getBinding().snackbarText;
        tv1.setText(text);

        RelativeLayout rl = getBinding().upSnackbar;
        rl.setVisibility(View.VISIBLE);

        // The text and visibility are set first. The posted task runs on the snackbar view after
        // 1500 ms.
        rl.postDelayed(new c_2(this, 10), 1500L);
    }

    @Override
    public final void onViewCreated(View view) {
        h_2.q(view, "view");

        ImageView backButton = getBinding().backbutton;
        backButton.setOnClickListener(new ClickHandler(this, 13));

        Bundle b = f;
        // If there are no arguments, the list is null and the index defaults to 0.
        messageList = (b != null) ? b.getParcelableArrayList("key_message_list") : null;

        BaseBundle bundleUseCache = f;
        int selectedImageIndex = bundleUseCache != null ? bundleUseCache.getInt("key_selected_index") : 0;

        ArrayList arrayList = messageList;
        // Without a list the adapter is never created and the pager keeps its layout state.
        if (arrayList == null) return;

        viewPagerAdapter = new MediaPagerAdapter(new ImageSaveCallback(this));
        List list = viewPagerAdapter.items;
        // Pages are added to the adapter's items before setAdapter, so the pager sees the full
        // list from the start.
        list.addAll(arrayList);

        ViewPager2 viewPager = getBinding().viewPager;
        int count = viewPager.getChildCount();

        // Turn off change animations on the pager's inner RecyclerView.
        int i = 0;
        while (i < count) {
            View child = viewPager.getChildAt(i);
            h_2.p(child, "getChildAt(i)");

            if (child instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child;
                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                if (itemAnimator instanceof d0_2) {
                    ( (d0_2) itemAnimator ).g = false;
                }
            }
            i++;
        }

        MediaPagerAdapter media = viewPagerAdapter;
        if (media != null) {
            viewPager.setAdapter(media);
            viewPager.d(selectedImageIndex, false);
            viewPager.setVisibility(View.VISIBLE);

            viewPager.b(new ViewerPageChangeCallback(this));
            return;
        }
        h_2.c0("viewPagerAdapter");
        throw null;
    }

    public final FragmentMessageImageBinding getBinding() {
        return (FragmentMessageImageBinding) bindingHolder.getValue(this, bindingProperties[0]);
    }

    @Override
    public final View d0(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        h_2.q(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_message_image, container, false);

        // id always holds the view being looked up, so a failure names the first missing view.
        int id = R.id.backbutton;
        ImageView backButton = (ImageView) b_2.o(view, R.id.backbutton);

        if (backButton != null) {
            id = R.id.message_image_loading_view;
            FrameLayout loadingView = (FrameLayout) b_2.o(view, R.id.message_image_loading_view);

            if (loadingView != null) {
                id = R.id.snackbar_text;
                TextView snackbarText = (TextView) b_2.o(view, R.id.snackbar_text);

                if (snackbarText != null) {
                    id = R.id.statuslayout;
                    ConstraintLayout statuslayout = (ConstraintLayout) b_2.o(view, R.id.statuslayout);

                    if (statuslayout != null) {
                        id = R.id.topLayout;
                        ConstraintLayout topLayout = (ConstraintLayout) b_2.o(view, R.id.topLayout);

                        if (topLayout != null) {
                            id = R.id.up_snackbar;
                            RelativeLayout snackbar = (RelativeLayout) b_2.o(view, R.id.up_snackbar);

                            if (snackbar != null) {
                                id = R.id.viewPager;
                                ViewPager2 viewPager = (ViewPager2) b_2.o(view, R.id.viewPager);

                                if (viewPager != null) {
                                    FragmentMessageImageBinding binding = new FragmentMessageImageBinding(
                                            (ConstraintLayout) view,
                                            backButton,
                                            loadingView,
                                            snackbarText,
                                            snackbar,
                                            viewPager
                                    );

                                    bindingHolder.setValue(this, bindingProperties[0], binding);

                                    ConstraintLayout root = getBinding().root;
                                    h_2.p(root, "binding.root");
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final void onStart() {
        // Requires the hosting activity to be a MainActivity; any other host fails this cast.
        // onStart and e0 mirror each other: each changes r.q only when it holds the opposite
        // value, so repeated calls do nothing more.
        a_2 actionBar = ((MainActivity) t0()).E();
        if (actionBar != null) {
            s r = (s) actionBar;
            if (!r.q) {
                r.q = true;
                r.g(false);
            }
        }

        // Fullscreen is entered on every start and left in e0.
        setFullscreen(true);
        G0();
    }

    @Override
    public final void e0() {
        a_2 actionBar = ((MainActivity) t0()).E();
        if (actionBar != null) {
            s r = (s) actionBar;
            if (r.q) {
                r.q = false;
                r.g(false);
            }
        }

        setFullscreen(false);
        O = true;
    }

    @Override
    public final void l0() {
        O = true;
        m_2.e(this);
    }

    @Override
    public final boolean handleBackPress() {
        // Always returns true, so the back press is consumed here and never passed on.
        f_2.c(this).m();
        return true;
    }

}
