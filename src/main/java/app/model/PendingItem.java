package app.model;

import java.util.Objects;

/**
 * A pending 1:1 connection in the pending block: the invitation the user created and is waiting
 * on. id is the topic DID, title the room title, timeText the time left before the invitation
 * code expires, and timedOut is set once less than a second is left.
 */
public final class PendingItem {
    public final String id;
    public final String title;
    public final String status;
    public final boolean timedOut;
    public final String timeText;

    public PendingItem(String id, String title, String status, boolean timedOut, String timeText) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.timedOut = timedOut;
        this.timeText = timeText;
    }

    /**
     * A copy of item with some values replaced: a set bit in mask keeps the item's own value
     * (bit 3 timedOut, bit 4 timeText), a clear bit takes the argument.
     */
    public static PendingItem copy$default(PendingItem item, boolean timedOut, String timeText, int mask) {
        return new PendingItem(item.id, item.title, item.status,
                (mask & 8) != 0 ? item.timedOut : timedOut,
                (mask & 16) != 0 ? item.timeText : timeText);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PendingItem)) return false;
        PendingItem item = (PendingItem) other;
        return Objects.equals(id, item.id) && Objects.equals(title, item.title)
                && Objects.equals(status, item.status) && timedOut == item.timedOut
                && Objects.equals(timeText, item.timeText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, status, timedOut, timeText);
    }

    @Override
    public String toString() {
        return "PendingItem(id=" + id + ", title=" + title + ", status=" + status + ", timedOut="
                + timedOut + ", timeText=" + timeText + ")";
    }
}
