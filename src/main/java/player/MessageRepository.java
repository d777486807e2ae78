package player;

import com.google.android.exoplayer2.Player;

/**
 * The player of a screen's background animation; see ResponseMapper.Builder.
 */
public interface MessageRepository extends Player {
}
