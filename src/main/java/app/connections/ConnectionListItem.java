package app.connections;

import java.util.Objects;

/**
 * Rows of the two connection lists on the home screen. The 1:1 list shows the header of the
 * pending block, a divider and one SentConnectionItem per connection; the group list shows one
 * Topic per group topic. id tells rows apart for DiffUtil and for stable item ids; the pending
 * rooms inside the pending block are app.model.PendingItem rows of their own adapter.
 */
public abstract class ConnectionListItem {
    // Fixed ids of the two rows that occur at most once in a list.
    static final long PENDING_TOGGLE_ID = -2L;
    static final long DIVIDER_ID = -3L;

    public final long id;

    ConnectionListItem(long id) {
        this.id = id;
    }

    /**
     * Header of the collapsible block of pending requests; isOpen shows the block.
     */
    public static final class PendingToggleItem extends ConnectionListItem {
        public final boolean isOpen;

        public PendingToggleItem(boolean isOpen) {
            super(PENDING_TOGGLE_ID);
            this.isOpen = isOpen;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PendingToggleItem && ((PendingToggleItem) other).isOpen == isOpen;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(isOpen);
        }

        @Override
        public String toString() {
            return "PendingToggleItem(isOpen=" + isOpen + ")";
        }
    }

    /**
     * Line between the pending block and the connections; only shown when both have rows.
     */
    public static final class DividerItem extends ConnectionListItem {
        public static final DividerItem INSTANCE = new DividerItem();

        private DividerItem() {
            super(DIVIDER_ID);
        }

        @Override
        public String toString() {
            return "DividerItem";
        }
    }

    /**
     * A row for one topic. The row's click callbacks get its topic DID and room title.
     */
    public abstract static class Connection extends ConnectionListItem {
        public final String topicDid;
        public final String title;
        /** "pending", "connected" or "disconnected" (Topic.Status). */
        public final String status;

        Connection(String topicDid, String title, String status) {
            // The row id follows the topic, so a renamed or updated topic keeps its row.
            super(topicDid.hashCode());
            this.topicDid = topicDid;
            this.title = title;
            this.status = status;
        }
    }

    /**
     * A 1:1 connection. unread shows the badge, active picks the title colour and canDisconnect
     * shows the disconnect button.
     */
    public static final class SentConnectionItem extends Connection {
        public final boolean unread;
        public final boolean canDisconnect;
        public final boolean active;

        public SentConnectionItem(String topicDid, String title, String status, boolean unread,
                boolean canDisconnect, boolean active) {
            super(topicDid, title, status);
            this.unread = unread;
            this.canDisconnect = canDisconnect;
            this.active = active;
        }

        /**
         * A copy of item with some values replaced: a set bit in mask keeps the item's own value
         * (bit 1 title, bit 2 status, bit 3 unread, bit 5 active), a clear bit takes the argument.
         */
        public static SentConnectionItem copy(SentConnectionItem item, String title, String status,
                boolean unread, boolean active, int mask) {
            return new SentConnectionItem(item.topicDid,
                    (mask & 2) != 0 ? item.title : title,
                    (mask & 4) != 0 ? item.status : status,
                    (mask & 8) != 0 ? item.unread : unread,
                    item.canDisconnect,
                    (mask & 32) != 0 ? item.active : active);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SentConnectionItem)) return false;
            SentConnectionItem item = (SentConnectionItem) other;
            return topicDid.equals(item.topicDid) && Objects.equals(title, item.title)
                    && Objects.equals(status, item.status) && unread == item.unread
                    && canDisconnect == item.canDisconnect && active == item.active;
        }

        @Override
        public int hashCode() {
            return Objects.hash(topicDid, title, status, unread, canDisconnect, active);
        }

        @Override
        public String toString() {
            return "SentConnectionItem(topicDid=" + topicDid + ", title=" + title + ", status=" + status
                    + ", unread=" + unread + ", canDisconnect=" + canDisconnect + ", active=" + active + ")";
        }
    }

    /**
     * A group topic. participantCount is null when unknown.
     */
    public static final class Topic extends Connection {
        public final boolean hasUnreadMessage;
        public final boolean isDisconnected;
        public final boolean isActive;
        public final boolean isConnected;
        public final Integer participantCount;

        public Topic(String topicDid, String title, String status, boolean hasUnreadMessage,
                boolean isDisconnected, boolean isActive, boolean isConnected, Integer participantCount) {
            super(topicDid, title, status);
            this.hasUnreadMessage = hasUnreadMessage;
            this.isDisconnected = isDisconnected;
            this.isActive = isActive;
            this.isConnected = isConnected;
            this.participantCount = participantCount;
        }

        /**
         * The row of a stored group topic. A topic is active while it is connected or has news;
         * isEmpty (no messages yet) counts as nothing unread.
         */
        public static Topic from(com.lannevel.android.data.entity.Topic topic, boolean hasNew,
                int participantsSize, boolean isEmpty) {
            String status = topic.getRoomStatus();
            boolean connected = com.lannevel.android.data.entity.Topic.Status.CONNECTED.equals(status);
            boolean disconnected = com.lannevel.android.data.entity.Topic.Status.DISCONNECTED.equals(status);
            return new Topic(topic.getTopicDID(), topic.getRoomTitle(), status, hasNew && !isEmpty,
                    disconnected, connected || hasNew, connected, participantsSize);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Topic)) return false;
            Topic item = (Topic) other;
            return topicDid.equals(item.topicDid) && Objects.equals(title, item.title)
                    && Objects.equals(status, item.status) && hasUnreadMessage == item.hasUnreadMessage
                    && isDisconnected == item.isDisconnected && isActive == item.isActive
                    && isConnected == item.isConnected && Objects.equals(participantCount, item.participantCount);
        }

        @Override
        public int hashCode() {
            return Objects.hash(topicDid, title, status, hasUnreadMessage, isDisconnected, isActive,
                    isConnected, participantCount);
        }

        @Override
        public String toString() {
            return "Topic(topicDid=" + topicDid + ", title=" + title + ", status=" + status
                    + ", hasUnreadMessage=" + hasUnreadMessage + ", isDisconnected=" + isDisconnected
                    + ", isActive=" + isActive + ", isConnected=" + isConnected
                    + ", participantCount=" + participantCount + ")";
        }
    }
}
