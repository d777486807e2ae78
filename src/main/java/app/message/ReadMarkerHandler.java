/*
 * A Kotlin lambda that takes a published message id and decides whether to show the new-message
 * container. It shows it only when the paging refresh is not loading, the stored position lies
 * inside the adapter, the id tagged on the last message text differs from the published one, and
 * that text is not empty. When it shows the container, it republishes the tagged id.
 */
package app.message;

import android.view.View;

import com.lannevel.android.ui.message.MessageFragment;

import androidx.paging.LoadState;
import androidx.paging.CombinedLoadStates;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReadMarkerHandler extends Lambda implements Function1 {
    public final MessageFragment fragment;
    public final int position;
    public final CombinedLoadStates readStatus;

    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object publishedMessageId) {
        String publishId = (String) publishedMessageId;
        Object tag = fragment.getBinding2().lastMessageText.getTag();
        // A missing or non-String tag gives null. That differs from any non-null published id, so
        // it counts as new, but nothing is republished.
        String lastMessageId = tag instanceof String ? (String) tag : null;
        CharSequence lastMessageBody = this.fragment.getBinding2().lastMessageText.getText();
        // For example, position 5 with 5 items fails and position 4 passes.
        boolean lastMessageExist = position < this.fragment.messageAdapter.getItemCount();
        boolean isNeedShowNewMessage = !Intrinsics.areEqual(lastMessageId, publishId);
        boolean hasBody = lastMessageBody.length() > 0;
        if (!Intrinsics.areEqual(this.readStatus.getRefresh(), LoadState.Loading.INSTANCE) && lastMessageExist && isNeedShowNewMessage && hasBody) {
            View view = this.fragment.getBinding2().newMessageContainer;
            view.setVisibility(0);
            if (lastMessageId != null) {
                this.fragment.getMessageViewModel().publishMessageId(lastMessageId);
            }
        }
        return Unit.INSTANCE;
    }

    public ReadMarkerHandler(MessageFragment messageFragment, int i, CombinedLoadStates readStatus) {
        super(1);
        this.fragment = messageFragment;
        this.position = i;
        this.readStatus = readStatus;
    }
}
