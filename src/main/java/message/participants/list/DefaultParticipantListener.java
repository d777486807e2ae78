/*
 * Adds nothing to ListenerAdapter; it is bound for status ordinals that have no listener case of
 * their own.
 */
package message.participants.list;

import com.lannevel.android.designkit.ParticipantView;

public final class DefaultParticipantListener extends ParticipantView.ListenerAdapter {
}
