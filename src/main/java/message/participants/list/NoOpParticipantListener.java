/*
 * Adds nothing to ListenerAdapter; the adapter binds it to rows with status ordinal 1.
 */
package message.participants.list;

import com.lannevel.android.designkit.ParticipantView;

public final class NoOpParticipantListener extends ParticipantView.ListenerAdapter {
}
