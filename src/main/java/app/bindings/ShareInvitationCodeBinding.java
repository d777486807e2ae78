/*
 * Inflates the share-invitation-code fragment layout and gathers its child views, looked up by
 * resource ID, into one immutable holder. Callers use inflate, which inflates without attaching to
 * the parent and passes the root to bind. bind looks up each required view in turn and throws
 * NullPointerException naming the first ID it cannot find, so a layout missing any of them fails
 * when the holder is created rather than on first use. The holder exposes the root
 * ConstraintLayout plus the complete button, room-title input, title counter, title text and
 * toolbar.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.ArrayUtils;

import com.lannevel.android.R;

/**
 * Instances normally come from inflate; the public constructor stores whatever views it is given
 * without checking that they belong to one layout.
 */
public final class ShareInvitationCodeBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView completeButton;

    @NonNull
    public final EditText inputRoomTitle;

    @NonNull
    public final TextView roomTitleCount;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    public ShareInvitationCodeBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final TextView completeButton,
            @NonNull final EditText inputRoomTitle,
            @NonNull final TextView roomTitleCount,
            @NonNull final TextView title,
            @NonNull final Toolbar toolbar
    ) {
        this.root = root;
        this.completeButton = completeButton;
        this.inputRoomTitle = inputRoomTitle;
        this.roomTitleCount = roomTitleCount;
        this.title = title;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ShareInvitationCodeBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent
    ) {
        // Passing false for attachToRoot means parent only supplies layout parameters, so the
        // caller must add root to a container itself.
        final View root = inflater.inflate(R.layout.fragment_share_invitation_code, parent, false);
        return bind(root);
    }

    @NonNull
    private static ShareInvitationCodeBinding bind(@NonNull final View root) {
        // id is reassigned before every lookup so that the exception message, built from
        // getResourceName(id), names the exact view that was missing.
        int id = R.id.complete_button;
        final TextView completeButton = (TextView) ArrayUtils.findChildViewById(root, id);
        if (completeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The description view must be present for bind to succeed, even though the returned
        // holder has no field for it.
        id = R.id.description;
        final TextView description = (TextView) ArrayUtils.findChildViewById(root, id);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.input_room_title;
        final EditText inputRoomTitle = (EditText) ArrayUtils.findChildViewById(root, id);
        if (inputRoomTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.room_title_count;
        final TextView roomTitleCount = (TextView) ArrayUtils.findChildViewById(root, id);
        if (roomTitleCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = com.facebook.stetho.R.id.title;
        final TextView title = (TextView) ArrayUtils.findChildViewById(root, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.toolbar;
        final Toolbar toolbar = (Toolbar) ArrayUtils.findChildViewById(root, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The root is cast to ConstraintLayout, so a layout whose top-level view is another type
        // fails here with ClassCastException, after all child lookups have passed.
        return new ShareInvitationCodeBinding(
                (ConstraintLayout) root,
                completeButton,
                inputRoomTitle,
                roomTitleCount,
                title,
                toolbar
        );
    }

}
