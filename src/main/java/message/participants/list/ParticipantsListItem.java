/*
 * Models the rows of a participants list as value objects that share a stableId string held in the
 * base class. Each row kind with content overrides equals and hashCode to compare that content. As
 * a result, two rows can share a stableId yet be unequal, or differ in stableId for fields that
 * equality ignores. ParticipantsListTransformer assembles these rows into one list, places
 * ParticipantIdItem separators between groups and puts the shared footer last. ParticipantItem
 * also offers a mask constructor and a mask-driven copy for building variants with defaulted
 * fields.
 */
package message.participants.list;

import enums.AnimationStatusHash;

import status.ParticipantStatusNames;

import text.StringAppender;
import kotlin.jvm.internal.Intrinsics;

public abstract class ParticipantsListItem {
    /**
     * Each subclass constructor sets this once. Description, expired header and footer use fixed
     * strings, so every instance of one of those kinds carries the same id. The other kinds build
     * the id from their field values.
     */
    public final String stableId;

    public ParticipantsListItem(String stableId) {
        this.stableId = stableId;
    }

    // Subclasses with content override this; only the footer falls back here.
    @Override
    public boolean equals(Object o) {
        return this instanceof ParticipantsFooterItem && o instanceof ParticipantsFooterItem;
    }

    @Override
    public int hashCode() {
        // All footers carry "participants-footer", so footers that are equal under the base equals
        // also hash alike.
        return stableId.hashCode();
    }

    public static final class DescriptionItem extends ParticipantsListItem {
        /**
         * Equality and hash use this value alone. Because every description item shares one
         * constant stableId, two items with different text ids have the same id but are not equal.
         */
        public final int descriptionTextId;

        @Override
        public final String toString() {
            return "Description(descriptionTextId=" + descriptionTextId + ")";
        }

        public DescriptionItem(int descriptionTextId) {
            super("participants_list_adapter_item_description");
            this.descriptionTextId = descriptionTextId;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ParticipantsListItem.DescriptionItem)) {
                return false;
            }
            ParticipantsListItem.DescriptionItem other = (ParticipantsListItem.DescriptionItem) o;
            return descriptionTextId == other.descriptionTextId;
        }

        @Override
        public final int hashCode() {
            return descriptionTextId;
        }
    }

    // Separator item; instances with the same stableId are considered equal.
    public static final class ParticipantIdItem extends ParticipantsListItem {
        @Override
        public final int hashCode() {
            return stableId.hashCode();
        }

        /**
         * The id is the decimal text of the number, so new ParticipantIdItem(2L) has stableId "2".
         * The transformer uses 1, 2 and 3 for its separators.
         */
        public ParticipantIdItem(long userId) {
            super(String.valueOf(userId));
        }

        @Override
        public final boolean equals(Object o) {
            return o instanceof ParticipantsListItem.ParticipantIdItem
                    && stableId.equals(((ParticipantsListItem.ParticipantIdItem) o).stableId);
        }
    }

    public static final class ParticipantItem extends ParticipantsListItem {
        /**
         * This is a raw status code. toString and the stableId render it through
         * ParticipantStatusNames.nameOf, while hashCode goes through AnimationStatusHash.ordinal.
         */
        public final int status;
        public final Long invitationId;
        public final String participantId;
        public final String participantName;
        public final String participantNameColor;
        public final String participantRemainedExpirationDate;
        public final boolean participantIsEditMode;
        public final long maxParticipantNameCount;
        public final boolean isMe;
        public final boolean isGroup;

        public final int getStatus() {
            return status;
        }

        public final int getChatStatus() {
            // The index comes from AnimationStatusHash.ordinal(status). An index outside the array
            // from values(6) would throw ArrayIndexOutOfBoundsException.
            return AnimationStatusHash.values(6)[AnimationStatusHash.ordinal(status)];
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Participant(status=");
            builder.append(ParticipantStatusNames.nameOf(status));
            builder.append(", invitationId=");
            builder.append(invitationId);
            builder.append(", participantId=");
            builder.append(participantId);
            StringAppender.append(builder, ", participantName=", participantName, ", participantNameColor=",
                    participantNameColor);
            return builder.append(", participantRemainedExpirationDate=").append(participantRemainedExpirationDate)
                    .append(", participantIsEditMode=").append(participantIsEditMode)
                    .append(", maxParticipantNameCount=").append(maxParticipantNameCount).append(", isMe=")
                    .append(isMe).append(", isGroup=").append(isGroup).append(")").toString();
        }

        public ParticipantItem(int status, Long invitationId, String participantId, String participantName,
                String participantNameColor, String participantRemainedExpirationDate, boolean participantIsEditMode,
                long maxParticipantNameCount, boolean isMe, boolean isGroup) {
            // String concatenation turns null parts into "null". For example, invitationId null,
            // participantId "p1", name "Ann" and color "#fff" give "nullp1", then the status name,
            // then "Ann#fff". Expiration date, edit mode, name limit, isMe and isGroup are left
            // out, so changing only those keeps the id while equals reports a change.
            super(invitationId + participantId + ParticipantStatusNames.nameOf(status) + participantName
                    + participantNameColor);
            this.status = status;
            this.invitationId = invitationId;
            this.participantId = participantId;
            this.participantName = participantName;
            this.participantNameColor = participantNameColor;
            this.participantRemainedExpirationDate = participantRemainedExpirationDate;
            this.participantIsEditMode = participantIsEditMode;
            this.maxParticipantNameCount = maxParticipantNameCount;
            this.isMe = isMe;
            this.isGroup = isGroup;
        }

        // Each set bit in the mask replaces the matching argument with its default value.
        public ParticipantItem(int status, Long invitationId, String participantId, String participantName,
                String participantNameColor, String participantRemainedExpirationDate, boolean participantIsEditMode,
                long maxParticipantNameCount, boolean isMe, boolean isGroup, int mask) {
            // Bit 1 is never tested here, so status always passes through, and bit 0x80 resets the
            // name limit to 20. For example, mask 0x42 (bits 2 and 0x40) yields a null
            // invitationId and edit mode off, and keeps every other argument.
            this(status, (mask & 2) != 0 ? null : invitationId, (mask & 4) != 0 ? null : participantId,
                    (mask & 8) != 0 ? null : participantName, (mask & 0x10) != 0 ? null : participantNameColor,
                    (mask & 0x20) != 0 ? null : participantRemainedExpirationDate,
                    (mask & 0x40) != 0 ? false : participantIsEditMode,
                    (mask & 0x80) != 0 ? 20L : maxParticipantNameCount, (mask & 0x100) != 0 ? false : isMe,
                    (mask & 0x200) != 0 ? false : isGroup);
        }

        // Each set bit in the mask keeps the matching value of the given item.
        public static ParticipantsListItem.ParticipantItem copy(ParticipantsListItem.ParticipantItem item,
                String participantName, String participantRemainedExpirationDate, boolean participantIsEditMode,
                int mask) {
            // Where a bit is clear, name, expiration date and edit mode come from the arguments,
            // and every other field drops to a blank value: status 0, null, 0L or false. Note that
            // a dropped name limit becomes 0 here, not 20 as in the mask constructor. Mask 0x397
            // keeps every field except those three, so copy(item, "Ann", date, true, 0x397)
            // renames, re-dates and turns on edit mode in an otherwise identical item.
            int status;
            if ((mask & 1) != 0) {
                status = item.status;
            } else {
                status = 0;
            }
            Long invitationId = (mask & 2) != 0 ? item.invitationId : null;
            String participantId = (mask & 4) != 0 ? item.participantId : null;
            String name = (mask & 8) != 0 ? item.participantName : participantName;
            String nameColor = (mask & 0x10) != 0 ? item.participantNameColor : null;
            String expirationDate = (mask & 0x20) != 0 ? item.participantRemainedExpirationDate
                    : participantRemainedExpirationDate;
            boolean isEditMode = (mask & 0x40) != 0 ? item.participantIsEditMode : participantIsEditMode;
            long maxNameCount = (mask & 0x80) != 0 ? item.maxParticipantNameCount : 0L;
            boolean isMe = (mask & 0x100) != 0 ? item.isMe : false;
            boolean isGroup = (mask & 0x200) != 0 ? item.isGroup : false;
            // The copy builds a fresh stableId from its new values, so a rename also changes the
            // id.
            return new ParticipantsListItem.ParticipantItem(status, invitationId, participantId, name, nameColor,
                    expirationDate, isEditMode, maxNameCount, isMe, isGroup);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ParticipantsListItem.ParticipantItem)) {
                return false;
            }
            ParticipantsListItem.ParticipantItem other = (ParticipantsListItem.ParticipantItem) o;
            // All ten fields take part, with null matching only null. This is stricter than the
            // stableId, which leaves five fields out.
            if (status != other.status) {
                return false;
            }
            if (!Intrinsics.areEqual(invitationId, other.invitationId)) {
                return false;
            }
            if (!Intrinsics.areEqual(participantId, other.participantId)) {
                return false;
            }
            if (!Intrinsics.areEqual(participantName, other.participantName)) {
                return false;
            }
            if (!Intrinsics.areEqual(participantNameColor, other.participantNameColor)) {
                return false;
            }
            if (!Intrinsics.areEqual(participantRemainedExpirationDate, other.participantRemainedExpirationDate)) {
                return false;
            }
            if (participantIsEditMode != other.participantIsEditMode) {
                return false;
            }
            if (maxParticipantNameCount != other.maxParticipantNameCount) {
                return false;
            }
            if (isMe != other.isMe) {
                return false;
            }
            return isGroup == other.isGroup;
        }

        @Override
        public final int hashCode() {
            // Mixes the fields in equals order with the usual multiplier 31. The long name limit
            // is folded by XOR of its high and low 32 bits, and booleans count as 1 or 0.
            int result = AnimationStatusHash.ordinal(status) * 31;
            result = (result + (invitationId == null ? 0 : invitationId.hashCode())) * 31;
            result = (result + (participantId == null ? 0 : participantId.hashCode())) * 31;
            result = (result + (participantName == null ? 0 : participantName.hashCode())) * 31;
            result = (result + (participantNameColor == null ? 0 : participantNameColor.hashCode())) * 31;
            result = (result + (participantRemainedExpirationDate != null
                    ? participantRemainedExpirationDate.hashCode() : 0)) * 31;
            result = (result + (participantIsEditMode ? 1 : 0)) * 31;
            result = ((result + (int) (maxParticipantNameCount ^ maxParticipantNameCount >>> 32)) * 31
                    + (isMe ? 1 : 0)) * 31;
            return result + (isGroup ? 1 : 0);
        }
    }

    public static final class ExpiredHeaderItem extends ParticipantsListItem {
        /**
         * Equality and hash use this value alone. Every header shares the fixed stableId, so a
         * change in count keeps the id but breaks equality.
         */
        public final int expiredCount;

        @Override
        public final String toString() {
            return "ExpiredHeader(expiredCount=" + expiredCount + ")";
        }

        public ExpiredHeaderItem(int expiredCount) {
            super("participants_list_adapter_item_expired_header");
            this.expiredCount = expiredCount;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ParticipantsListItem.ExpiredHeaderItem)) {
                return false;
            }
            ParticipantsListItem.ExpiredHeaderItem other = (ParticipantsListItem.ExpiredHeaderItem) o;
            return expiredCount == other.expiredCount;
        }

        @Override
        public final int hashCode() {
            return expiredCount;
        }
    }

    public static final class ExpiredInvitationItem extends ParticipantsListItem {
        public final String name;
        public final Long invitationId;
        public final Long createdTime;

        public ExpiredInvitationItem(String name, Long invitationId, Long createdTime) {
            // For example, invitationId 5, name "Bob" and createdTime 1000 give
            // "[5]-expired-Bob-1000". A null id or time appears as "null".
            super("[" + invitationId + "]-expired-" + name + "-" + createdTime);
            this.name = name;
            this.invitationId = invitationId;
            this.createdTime = createdTime;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ParticipantsListItem.ExpiredInvitationItem)) {
                return false;
            }
            ParticipantsListItem.ExpiredInvitationItem other = (ParticipantsListItem.ExpiredInvitationItem) o;
            if (!Intrinsics.areEqual(name, other.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(invitationId, other.invitationId)) {
                return false;
            }
            if (!Intrinsics.areEqual(createdTime, other.createdTime)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Combines name, invitation id and time in equals order; each Long field adds 0 when
            // null.
            int result = name.hashCode() * 31;
            result = (result + (invitationId == null ? 0 : invitationId.hashCode())) * 31;
            return result + (createdTime != null ? createdTime.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "Expired(name=" + name + ", invitationId=" + invitationId + ", createdTime=" + createdTime + ")";
        }
    }

    public static final class ParticipantsFooterItem extends ParticipantsListItem {
        /**
         * The transformer appends this shared instance as the last row. Any two footers are equal
         * through the base-class equals, so a separate instance compares the same way.
         */
        public static final ParticipantsListItem.ParticipantsFooterItem INSTANCE =
                new ParticipantsListItem.ParticipantsFooterItem();

        public ParticipantsFooterItem() {
            super("participants-footer");
        }
    }
}
