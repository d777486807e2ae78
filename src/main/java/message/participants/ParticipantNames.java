package message.participants;

import android.content.Context;

import com.lannevel.android.R;

/**
 * How a participant's name is shown.
 */
public final class ParticipantNames {

    /**
     * The participant name stored for the current user; it is shown as a localized label.
     */
    public static final String ME_NAME = "e255e16453f5";

    private ParticipantNames() {
    }

    /**
     * The name shown for a participant. The stored name of the current user is replaced by the
     * same label the member list uses; any other name is shown as it is.
     */
    public static String displayName(String name, Context context, boolean isGroup, boolean isMe) {
        if (name.equals(ME_NAME)) {
            return context.getString(isMe ? isGroup ? R.string.members_me : R.string.members_me_direct : R.string.members_user);
        }
        return name;
    }
}
