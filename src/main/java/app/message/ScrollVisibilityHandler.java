package app.message;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScrollVisibilityHandler extends Lambda implements Function1 {
    public final RecyclerView recyclerView;
    public final MessageFragment fragment;

    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object showList) {
        // showList must be a non-null Boolean, or unboxing throws.
        boolean shouldShow = (Boolean) showList;
        RecyclerView recyclerView = this.recyclerView;
        // When the check passes and shouldShow is false, the list gets false and the fragment's
        // layout listener is removed. When the check fails, a hidden list gets true if
        // shouldShow is true.
        if (androidx.core.view.ViewKt.isVisible(recyclerView) && !shouldShow) {
            RecyclerView recyclerView2 = this.recyclerView;
            androidx.core.view.ViewKt.setVisible(recyclerView2, false);
            this.recyclerView.removeOnLayoutChangeListener(fragment.layoutChangeListener);
        } else {
            RecyclerView recyclerView3 = this.recyclerView;
            if (!androidx.core.view.ViewKt.isVisible(recyclerView3) && shouldShow) {
                RecyclerView recyclerView4 = this.recyclerView;
                androidx.core.view.ViewKt.setVisible(recyclerView4, true);
            }
        }
        return Unit.INSTANCE;
    }

    public ScrollVisibilityHandler(RecyclerView recyclerView, MessageFragment fragment) {
        super(1);
        this.recyclerView = recyclerView;
        this.fragment = fragment;
    }
}
