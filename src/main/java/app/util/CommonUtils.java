package app.util;


import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Participant;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import message.participants.list.ParticipantsListItem;
import status.ParticipantStatus;
import util.DimensionUtils;

/**
 * Helpers shared by the screens: sizes, file names, Glide and the rows of the participants list.
 */
public final class CommonUtils {
    /** Longest name a participant may give themselves. */
    public static final long MAX_PARTICIPANT_NAME_COUNT = 20L;

    private CommonUtils() {
    }

    public static int dpToPx(int dp) {
        return DimensionUtils.dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        return DimensionUtils.dpToPx(dp);
    }

    public static int dpToPx(double dp) {
        return DimensionUtils.dpToPx(dp);
    }

    /**
     * The same as dpToPx.
     */
    public static int getDp(int dp) {
        return DimensionUtils.dpToPx(dp);
    }

    /**
     * A file name split at its last dot: "a.b.jpg" gives ("a.b", "jpg"), "notes" gives
     * ("notes", "").
     */
    public static Pair<String, String> splitQualifiedName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return new Pair<>(fileName, "");
        }
        return new Pair<>(fileName.substring(0, dot), fileName.substring(dot + 1));
    }

    /**
     * Glide requests tied to the fragment's lifecycle.
     */
    public static RequestManager requestManagerFor(Fragment fragment) {
        return Glide.with(fragment);
    }

    /**
     * The row of a participant: the user (whose name can be edited) or another member.
     * isEditMode is true while the row's name is being edited; isGroup tells a group topic from
     * a direct one.
     */
    public static ParticipantsListItem.ParticipantItem toParticipantItem(Participant participant, boolean isEditMode,
            boolean isGroup) {
        ParticipantStatus status = participant.isMe() ? ParticipantStatus.ME : ParticipantStatus.MEMBER;
        return new ParticipantsListItem.ParticipantItem(status.value(), participant.getInvitationId(),
                participant.getSubDid(), participant.getName(), participant.getMessageTextColor(), null, isEditMode,
                MAX_PARTICIPANT_NAME_COUNT, participant.isMe(), isGroup);
    }

    /**
     * The rows of invitations still waiting for their guests, each with the time left until its
     * code expires, counted from referenceTime, written with timeFormat (the view model's "mm:ss";
     * 00:00 once expired). A row is named after the invitation, or its code, or "Anonymous".
     */
    public static List<ParticipantsListItem> toInvitationItems(List<Invitation> invitations,
            java.text.SimpleDateFormat timeFormat, long referenceTime) {
        List<ParticipantsListItem> items = new ArrayList<>(invitations.size());
        for (Invitation invitation : invitations) {
            String name = invitation.getInvitationName();
            if (name == null) {
                name = invitation.getInvitationCode();
                if (name == null) {
                    name = "Anonymous";
                }
            }
            String remained = null;
            Long expirationDate = invitation.getInvitationCodeExpirationDate();
            if (expirationDate != null) {
                remained = timeFormat.format(new java.util.Date(Math.max(expirationDate - referenceTime, 0L)));
            }
            items.add(new ParticipantsListItem.ParticipantItem(ParticipantStatus.PENDING.value(),
                    invitation.getInvitationId(), invitation.getInvitationDid(), name, null, remained, false,
                    MAX_PARTICIPANT_NAME_COUNT, false, true));
        }
        return items;
    }
}
