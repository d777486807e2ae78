/*
 * Shows a dialog with two text options, take a photo or take a video, and keeps its view binding
 * in an auto-cleared value. The AddMediaViewModel is scoped to the parent fragment. OwnerProducer
 * yields requireParentFragment() and a lazy wraps it. The store, creation-extras and factory
 * providers all read that same lazy, so the dialog uses the parent's view model store.
 * onCreateView inflates the layout, stores the binding and makes the window background
 * transparent. onViewCreated then reads that binding to attach the two click handlers.
 */
package app.mediapicker;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.lannevel.android.databinding.DialogCaptureImageBinding;
import app.ui.connection.ClickHandler;
import app.ui.helpers.DispatchClickListener;
import app.util2.ArrayUtils;

import com.lannevel.android.R;
import com.lannevel.android.ui.media.AddMediaViewModel;
import com.lannevel.android.viewbinding.AutoClearedValue;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Objects;

public final class AddMediaDialog extends HiltFragmentBase {
    /**
     * One-element array holding the property reference for binding. It is passed as the key to
     * every get and set on the auto-cleared value.
     */
    public final static KProperty<Object>[] delegatedProperties;
    public final AutoClearedValue binding;

    public final ViewModelLazy viewModel;

    /**
     * Supplies the view model owner. requireParentFragment() throws when the dialog has no parent
     * fragment, so the view model can only be resolved while the dialog is hosted inside one.
     */
    public final class OwnerProducer extends Lambda implements Function0 {

        public OwnerProducer() {
            super(0);
        }

        @Override
        public final Object invoke() {

            return AddMediaDialog.this.requireParentFragment();

        }

    } 

    static {
        // Built at class load, so delegatedProperties[0] exists before any instance reads or
        // writes binding.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(AddMediaDialog.class, "binding", "getBinding()Lcom/lannevel/android/databinding/DialogCaptureImageBinding;", 0);

        Reflection.property1(property);
        properties[0] = property;
        delegatedProperties = properties;
    }

    public AddMediaDialog(){
        
        this.binding = ArrayUtils.autoClearedValue(this);
        // The lazy looks up the parent fragment on first use of the view model rather than here in
        // the constructor, where no parent is attached yet.
        Lazy lazy1 = LazyKt.lazy(new ViewModelOwnerProvider(new OwnerProducer()));
        
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AddMediaViewModel.class), new ViewModelStoreProvider(lazy1), new ViewModelFactoryProvider(lazy1), new DefaultFactoryProvider(this, lazy1));
 
      
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.dialog_capture_image, viewGroup, false);
        // i records the ID currently being searched for, so the exception below names the first
        // view that is missing.
        int i = R.id.add_media_take_a_photo;
        TextView textView = (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.add_media_take_a_photo);
        if (textView != null) {
            i = R.id.add_media_take_a_video;
            TextView textView2 = (TextView) ArrayUtils.findViewByIdRecursive(inflate, R.id.add_media_take_a_video);
            if (textView2 != null) {
                DialogCaptureImageBinding dialogCaptureImageBinding = new DialogCaptureImageBinding((LinearLayout) inflate, textView, textView2);
                AutoClearedValue autoClearedValue = this.binding;
                KProperty<Object> kProperty = delegatedProperties[0];

                autoClearedValue.setValue(this, kProperty, dialogCaptureImageBinding);

                Dialog dialog = getDialog();
                if (dialog!=null) {

                    Window window = dialog.getWindow();
                    if (window!=null) {

                        // Color 0 is fully transparent and replaces the dialog window's default
                        // background.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        
                    }
                }

                LinearLayout linearLayout = getBinding().root;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.root");
          
                return linearLayout;
            }
        }

        // Reached only when one of the two text views is absent from the inflated layout. For
        // example, if add_media_take_a_video is missing, i already holds its ID and the message
        // names it.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().addMediaTakeAPhoto.setOnClickListener(new ClickHandler(this, 10));
        getBinding().addMediaTakeAVideo.setOnClickListener(new DispatchClickListener(this, 13));
    }

    public final DialogCaptureImageBinding getBinding() {
        // Reads the binding stored in onCreateView through the same property key.
        return (DialogCaptureImageBinding) this.binding.getValue(this, delegatedProperties[0]);
    }
}
