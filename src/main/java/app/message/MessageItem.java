/*
 * Models the rows of a message list as immutable value objects that all extend one abstract base
 * holding a long id, which getKey returns as the row key. Date rows, separators, big separators
 * and a header carry only strings. File, text and system message rows carry the full state of a
 * message. The file and text rows implement ChatMessage, which extends Timed, so callers can read
 * creation time, pinned and pending flags without knowing the concrete type. Ids come from
 * String.hashCode of the date, a prefixed pair of neighbour ids or the message id, so two
 * different strings can give the same key. Each subclass defines value equality plus a
 * 31-multiplier hashCode, and the two chat types offer copy$default, which builds a new item field
 * by field from a bitmask.
 */
package app.message;

import com.lannevel.android.data.entity.MessageAlignment;
import com.lannevel.android.data.entity.MessageTextSize;

import java.util.List;
import java.util.Objects;

import enums.AnimationStatusHash;
import naming.AnimationStatusNames;

/**
 * Holds only the id; every subclass shown here overrides equals and hashCode with its own
 * field-by-field versions, and the id is fixed in the constructor and never changes.
 */
public abstract class MessageItem {
    /**
     * Each subclass derives this from an int String hash or a fixed int, so in practice it stays
     * within int range even though it is declared long.
     */
    public final long id;

    public MessageItem(long id) {
        this.id = id;
    }

    /**
     * The key rows are matched by in the message list: the id.
     */
    public long getKey() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high 32 bits onto the low 32, the same
        // result as Long.hashCode; for id 5 the high half is 0, so the result is 5.
        long j = this.id;
        return (int) (j ^ (j >>> 32));
    }

    /**
     * Row for a date heading; both its id and its hashCode come from the date string, so two items
     * built from the same date share one key and one hash.
     */
    public final static class DateItem extends MessageItem {
        public final String date;

        public DateItem(String str) {
            // str must be non-null, because hashCode is called on it before the field is assigned.
            super(str.hashCode());
            this.date = str;
        }

        @Override
        public final boolean equals(Object obj) {
            // The identity test is only a shortcut; the instanceof test that follows also rejects
            // null and every other row type.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DateItem)) {
                return false;
            }
            DateItem dateItem = (DateItem) obj;
            return Objects.equals(this.date, dateItem.date);
        }

        @Override
        public final int hashCode() {
            return this.date.hashCode();
        }

        @Override
        public final String toString() {
            return String.format("Date(date=%s)", this.date);
        }
    }

    /**
     * Row placed between two messages and identified by the ids of the message before it and the
     * message after it.
     */
    public final static class SeparatorItem extends MessageItem {
        public final String nextMessageId;
        public final String previousMessageId;

        public SeparatorItem(String str, String str2) {
            // The prefix keeps a separator's id apart from a big separator built on the same pair:
            // for ids a and b the hashed strings are Separator-a-b and BigSeparator-a-b. A null id
            // is appended as the text null instead of failing.
            super(("Separator-" + str + '-' + str2).hashCode());
            this.previousMessageId = str;
            this.nextMessageId = str2;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SeparatorItem)) {
                return false;
            }
            SeparatorItem separatorItem = (SeparatorItem) obj;
            return Objects.equals(this.previousMessageId, separatorItem.previousMessageId) && Objects.equals(this.nextMessageId, separatorItem.nextMessageId);
        }

        @Override
        public final int hashCode() {
            // Unlike the id, this hash combines the two fields directly, previous times 31 plus
            // next, and it throws if either id is null.
            return this.nextMessageId.hashCode() + (this.previousMessageId.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return String.format("Separator(previousMessageId=%s, nextMessageId=%s)", this.previousMessageId, this.nextMessageId);
        }
    }

    /**
     * Same shape as SeparatorItem but a distinct type, so the two never compare equal, even for
     * the same neighbour ids, and their keys differ through the prefix.
     */
    public final static class BigSeparatorItem extends MessageItem {
        public final String nextMessageId;
        public final String previousMessageId;

        public BigSeparatorItem(String str, String str2) {
            super(("BigSeparator-" + str + '-' + str2).hashCode());
            this.previousMessageId = str;
            this.nextMessageId = str2;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BigSeparatorItem)) {
                return false;
            }
            BigSeparatorItem bigSeparatorItem = (BigSeparatorItem) obj;
            return Objects.equals(this.previousMessageId, bigSeparatorItem.previousMessageId) && Objects.equals(this.nextMessageId, bigSeparatorItem.nextMessageId);
        }

        @Override
        public final int hashCode() {
            // Same formula as SeparatorItem.hashCode, so a separator and a big separator over the
            // same ids hash alike while equals still keeps them apart.
            return this.nextMessageId.hashCode() + (this.previousMessageId.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return String.format("BigSeparator(previousMessageId=%s, nextMessageId=%s)", this.previousMessageId, this.nextMessageId);
        }
    }

    public final static class HeaderItem extends MessageItem {
        public final String subDid;
        public final String topicDid;

        public HeaderItem(String str, String str2) {
            // Every header gets this same fixed id whatever its dids are, so all headers share one
            // key, while equals still reports a change when topicDid or subDid differ.
            super(1630945107);
            this.topicDid = str;
            this.subDid = str2;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HeaderItem)) {
                return false;
            }
            HeaderItem headerItem = (HeaderItem) obj;
            return Objects.equals(this.topicDid, headerItem.topicDid) && Objects.equals(this.subDid, headerItem.subDid);
        }

        @Override
        public final int hashCode() {
            // Both dids are dereferenced here, so each must be non-null even though equals accepts
            // nulls.
            return this.subDid.hashCode() + (this.topicDid.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return String.format("Header(topicDid=%s, subDid=%s)", this.topicDid, this.subDid);
        }
    }

    /**
     * Row for a message that carries a file, holding transfer progress, transfer status and file
     * info alongside the same display fields as a text row.
     */
    public static final class FileMessageItem extends MessageItem implements ChatMessage {
        public final MessageAlignment messageAlignment;
        public final MessageTextSize messageTextSize;
        public final String createdTimeText;
        public final long createdTime;
        public final String content;
        public final String from;
        public final int progress;
        public final String upDownLoadStatus;
        // Enum value kept as its int form
        public final int textAnimationStatus;
        /**
         * May be null: equals goes through Objects.equals, and hashCode counts a null value as 0.
         */
        public final FileInfo2 fileInfo;
        public final boolean isMe;
        public final boolean isGroup;
        public final boolean isTopMessage;
        public final boolean isEditMode;
        public final boolean isPending;
        public final String messageId;
        public final String participantName;
        public final String messageColor;

        /**
         * Size and status of the attached file, compared by value.
         */
        public static final class FileInfo2 {
            public final long size;
            public final String status;

            /**
             * The int is a mask: when bit 2 is set the given status is replaced by NONE_DOWNLOAD,
             * and size is 0 in every case. For example, ("X", 2) gives status NONE_DOWNLOAD while
             * ("X", 0) keeps X.
             */
            public FileInfo2(String str, int i) {
                this.size = 0;
                if ((i & 2) != 0) {
                    str = "NONE_DOWNLOAD";
                }
                this.status = str;
            }

            public FileInfo2() {
                // Mask 3 includes bit 2, so the null status is replaced and the default info is
                // size 0 with status NONE_DOWNLOAD.
                this(null, 3);
            }

            public FileInfo2(long j, String str) {
                this.size = j;
                this.status = str;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof FileInfo2)) {
                    return false;
                }
                FileInfo2 fileInfo2 = (FileInfo2) obj;
                return this.size == fileInfo2.size && Objects.equals(this.status, fileInfo2.status);
            }

            @Override
            public final int hashCode() {
                long j = this.size;
                // status is dereferenced, so an info built with a null status and without bit 2
                // throws here; the size is folded into an int the same way as the base id.
                return this.status.hashCode() + (((int) (j ^ (j >>> 32))) * 31);
            }

            @Override
            public final String toString() {
                return "FileInfo(size=" + this.size + ", status=" + this.status + ")";
            }
        }

        public FileMessageItem(String str, String str2, String str3, long j, boolean z, boolean z2, String str4, String str5, MessageAlignment messageAlignment, MessageTextSize messageTextSize, String str6, boolean z3, boolean z4, boolean z5, int i, String str7, int i2, FileInfo2 fileInfo2) {
            // messageId must be non-null; the key is its string hash, so the key follows the
            // message, not its content or progress.
            super(str.hashCode());
            this.messageId = str;
            this.participantName = str2;
            this.messageColor = str3;
            this.createdTime = j;
            this.isEditMode = z;
            this.isPending = z2;
            this.content = str4;
            this.from = str5;
            this.messageAlignment = messageAlignment;
            this.messageTextSize = messageTextSize;
            this.createdTimeText = str6;
            this.isMe = z3;
            this.isGroup = z4;
            this.isTopMessage = z5;
            this.progress = i;
            this.upDownLoadStatus = str7;
            this.textAnimationStatus = i2;
            this.fileInfo = fileInfo2;
        }

        // Each set bit of the mask takes that field from the given item instead of the argument.
        public static FileMessageItem copy$default(FileMessageItem fileMessageItem, String str, long j, boolean z, boolean z2, String str2, MessageAlignment messageAlignment, MessageTextSize messageTextSize, String str3, boolean z3, int i, String str4, int i2, FileInfo2 fileInfo2, int i3) {
            String str5;
            String str6;
            String str7;
            long j2;
            boolean z4;
            boolean z5;
            MessageAlignment messageAlignment2;
            MessageTextSize messageTextSize2;
            boolean z6;
            boolean z7;
            boolean z8;
            int i4;
            String str10;
            int i5;
            FileInfo2 fileInfo22;
            String str11 = null;
            // messageId and participantName have no argument, so when bits 1 and 2 are clear they
            // become null, and a null messageId makes the constructor throw; bit 1 has to be set.
            String str12 = (i3 & 1) != 0 ? fileMessageItem.messageId : null;
            String str13 = (i3 & 2) != 0 ? fileMessageItem.participantName : null;
            if ((i3 & 4) != 0) {
                str5 = fileMessageItem.messageColor;
            } else {
                str5 = str;
            }
            if ((i3 & 8) != 0) {
                j2 = fileMessageItem.createdTime;
            } else {
                j2 = j;
            }
            if ((i3 & 16) != 0) {
                z4 = fileMessageItem.isEditMode;
            } else {
                z4 = z;
            }
            if ((i3 & 32) != 0) {
                z5 = fileMessageItem.isPending;
            } else {
                z5 = z2;
            }
            if ((i3 & 64) != 0) {
                str6 = fileMessageItem.content;
            } else {
                str6 = str2;
            }
            // from also has no argument, so when bit 128 is clear it becomes null.
            if ((i3 & 128) != 0) {
                str11 = fileMessageItem.from;
            }
            if ((i3 & 256) != 0) {
                messageAlignment2 = fileMessageItem.messageAlignment;
            } else {
                messageAlignment2 = messageAlignment;
            }
            if ((i3 & 512) != 0) {
                messageTextSize2 = fileMessageItem.messageTextSize;
            } else {
                messageTextSize2 = messageTextSize;
            }
            if ((i3 & 1024) != 0) {
                str7 = fileMessageItem.createdTimeText;
            } else {
                str7 = str3;
            }
            // isMe and isGroup take no argument either and fall back to false when bits 2048 and
            // 4096 are clear.
            if ((i3 & 2048) != 0) {
                z6 = fileMessageItem.isMe;
            } else {
                z6 = false;
            }
            if ((i3 & 4096) != 0) {
                z7 = fileMessageItem.isGroup;
            } else {
                z7 = false;
            }
            if ((i3 & 8192) != 0) {
                z8 = fileMessageItem.isTopMessage;
            } else {
                z8 = z3;
            }
            if ((i3 & 16384) != 0) {
                i4 = fileMessageItem.progress;
            } else {
                i4 = i;
            }
            if ((i3 & 32768) != 0) {
                str10 = fileMessageItem.upDownLoadStatus;
            } else {
                str10 = str4;
            }
            if ((i3 & 65536) != 0) {
                i5 = fileMessageItem.textAnimationStatus;
            } else {
                i5 = i2;
            }
            if ((i3 & 131072) != 0) {
                fileInfo22 = fileMessageItem.fileInfo;
            } else {
                fileInfo22 = fileInfo2;
            }
            // With all eighteen bits set (mask 262143) the copy equals the source item. Clearing
            // only bit 32 from that mask swaps in the z2 argument as isPending and keeps every
            // other field.
            return new FileMessageItem(str12, str13, str5, j2, z4, z5, str6, str11, messageAlignment2, messageTextSize2, str7, z6, z7, z8, i4, str10, i5, fileInfo22);
        }

        @Override
        public final long getCreatedTime() {
            return this.createdTime;
        }

        @Override
        public final boolean isTopMessage() {
            return this.isTopMessage;
        }

        @Override
        public final boolean isPending() {
            return this.isPending;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FileMessageItem)) {
                return false;
            }
            FileMessageItem fileMessageItem = (FileMessageItem) obj;
            // Compares every field, with the enums compared by identity, so a row whose progress
            // alone changed shares its key with the old row but is not equal to it.
            return Objects.equals(this.messageId, fileMessageItem.messageId) && Objects.equals(this.participantName, fileMessageItem.participantName) && Objects.equals(this.messageColor, fileMessageItem.messageColor) && this.createdTime == fileMessageItem.createdTime && this.isEditMode == fileMessageItem.isEditMode && this.isPending == fileMessageItem.isPending && Objects.equals(this.content, fileMessageItem.content) && Objects.equals(this.from, fileMessageItem.from) && this.messageAlignment == fileMessageItem.messageAlignment && this.messageTextSize == fileMessageItem.messageTextSize && Objects.equals(this.createdTimeText, fileMessageItem.createdTimeText) && this.isMe == fileMessageItem.isMe && this.isGroup == fileMessageItem.isGroup && this.isTopMessage == fileMessageItem.isTopMessage && this.progress == fileMessageItem.progress && Objects.equals(this.upDownLoadStatus, fileMessageItem.upDownLoadStatus) && this.textAnimationStatus == fileMessageItem.textAnimationStatus && Objects.equals(this.fileInfo, fileMessageItem.fileInfo);
        }

        @Override
        public final int hashCode() {
            // messageId, messageColor, messageAlignment, messageTextSize and upDownLoadStatus are
            // dereferenced and must be non-null. participantName, content, from, createdTimeText
            // and fileInfo count as 0 when null.
            int hashCode = this.messageId.hashCode() * 31;
            String str = this.participantName;
            int hashCode2 = str == null ? 0 : str.hashCode();
            int b2 = (this.messageColor.hashCode() + (hashCode + hashCode2) * 31) * 31;
            long j = this.createdTime;
            // createdTime is folded the same way as Long.hashCode, and each boolean adds 1 or 0,
            // before the next multiply by 31.
            int hashCode3 = (((((b2 + ((int) (j ^ (j >>> 32)))) * 31) + (this.isEditMode ? 1 : 0)) * 31) + (this.isPending ? 1 : 0)) * 31;
            String str2 = this.content;
            int hashCode4 = (hashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.from;
            int hashCode5 = (hashCode4 + (str3 == null ? 0 : str3.hashCode())) * 31;
            int hashCode6 = (((this.messageAlignment.hashCode() + hashCode5) * 31) + this.messageTextSize.hashCode()) * 31;
            String str4 = this.createdTimeText;
            int i5 = (hashCode6 + (str4 == null ? 0 : str4.hashCode())) * 31;
            int i6 = ((((i5 + (this.isMe ? 1 : 0)) * 31 + (this.isGroup ? 1 : 0)) * 31 + (this.isTopMessage ? 1 : 0)) * 31 + this.progress) * 31;
            int b3 = (this.upDownLoadStatus.hashCode() + i6) * 31;
            // The animation status is passed through AnimationStatusHash.hash instead of being
            // added as its raw int.
            int i7 = (AnimationStatusHash.hash(this.textAnimationStatus) + b3) * 31;
            FileInfo2 fileInfo2 = this.fileInfo;
            return i7 + (fileInfo2 == null ? 0 : fileInfo2.hashCode());
        }

        @Override
        public final String toString() {
            // Copies the fields into locals first, then appends them in the order the constructor
            // takes them.
            String str = this.messageId;
            String str2 = this.participantName;
            String str3 = this.messageColor;
            long j = this.createdTime;
            boolean z = this.isEditMode;
            boolean z2 = this.isPending;
            String str4 = this.content;
            String str5 = this.from;
            MessageAlignment messageAlignment = this.messageAlignment;
            MessageTextSize messageTextSize = this.messageTextSize;
            String str6 = this.createdTimeText;
            boolean z3 = this.isMe;
            boolean z4 = this.isGroup;
            boolean z5 = this.isTopMessage;
            int i = this.progress;
            String str7 = this.upDownLoadStatus;
            int i2 = this.textAnimationStatus;
            FileInfo2 fileInfo2 = this.fileInfo;
            StringBuilder sb = new StringBuilder();
            sb.append("FileMessage(messageId=");
            sb.append(str);
            sb.append(", participantName=");
            sb.append(str2);
            sb.append(", messageColor=");
            sb.append(str3);
            sb.append(", createdTime=");
            sb.append(j);
            sb.append(", isEditMode=");
            sb.append(z);
            sb.append(", isPending=");
            sb.append(z2);
            sb.append(", content=");
            sb.append(str4);
            sb.append(", from=");
            sb.append(str5);
            sb.append(", messageAlignment=");
            sb.append(messageAlignment);
            sb.append(", messageTextSize=");
            sb.append(messageTextSize);
            sb.append(", createdTimeText=");
            sb.append(str6);
            sb.append(", isMe=");
            sb.append(z3);
            sb.append(", isGroup=");
            sb.append(z4);
            sb.append(", isTopMessage=");
            sb.append(z5);
            sb.append(", progress=");
            sb.append(i);
            sb.append(", upDownLoadStatus=");
            sb.append(str7);
            sb.append(", textAnimationStatus=");
            // Prints the animation status through AnimationStatusNames.name rather than as its
            // number.
            sb.append(AnimationStatusNames.name(i2));
            sb.append(", fileInfo=");
            sb.append(fileInfo2);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Row for a system event; it has a creation time through Timed but no pinned or pending flags,
     * so it is not a ChatMessage.
     */
    public final static class SystemMessageItem extends MessageItem implements Timed {
        public final String messageId;
        public final String participantName;
        public final String messageColor;
        public final long createdTime;
        public final String messageType;
        public final boolean isEditMode;
        public final boolean isMe;
        public final boolean isGroup;

        public SystemMessageItem(String str, String str2, String str3, long j, String str4, boolean z, boolean z2, boolean z3) {
            // messageId must be non-null, because its hash becomes the key; this matches how text
            // and file rows derive theirs.
            super(str.hashCode());
            this.messageId = str;
            this.participantName = str2;
            this.messageColor = str3;
            this.createdTime = j;
            this.messageType = str4;
            this.isEditMode = z;
            this.isMe = z2;
            this.isGroup = z3;
        }

        @Override
        public final long getCreatedTime() {
            return this.createdTime;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SystemMessageItem)) {
                return false;
            }
            SystemMessageItem systemMessageItem = (SystemMessageItem) obj;
            return Objects.equals(this.messageId, systemMessageItem.messageId) && Objects.equals(this.participantName, systemMessageItem.participantName) && Objects.equals(this.messageColor, systemMessageItem.messageColor) && this.createdTime == systemMessageItem.createdTime && Objects.equals(this.messageType, systemMessageItem.messageType) && this.isEditMode == systemMessageItem.isEditMode && this.isMe == systemMessageItem.isMe && this.isGroup == systemMessageItem.isGroup;
        }

        @Override
        public final int hashCode() {
            // Only participantName may be null here; messageId, messageColor and messageType are
            // dereferenced.
            int hashCode = this.messageId.hashCode() * 31;
            String str = this.participantName;
            int i = 0;
            if (str != null) {
                i = str.hashCode();
            }
            int b2 = (this.messageColor.hashCode() + (hashCode + i) * 31) * 31;
            long j = this.createdTime;
            // messageType joins after the folded createdTime, and the three booleans each add 1 or
            // 0 between multiplies by 31.
            int b3 = (this.messageType.hashCode() + (b2 + ((int) (j ^ (j >>> 32)))) * 31) * 31;
            return ((((b3 + (this.isEditMode ? 1 : 0)) * 31) + (this.isMe ? 1 : 0)) * 31) + (this.isGroup ? 1 : 0);
        }

        @Override
        public final String toString() {
            String str = this.messageId;
            String str2 = this.participantName;
            String str3 = this.messageColor;
            long j = this.createdTime;
            String str4 = this.messageType;
            boolean z = this.isEditMode;
            boolean z2 = this.isMe;
            boolean z3 = this.isGroup;
            StringBuilder sb = new StringBuilder();
            sb.append("SystemMessage(messageId=");
            sb.append(str);
            sb.append(", participantName=");
            sb.append(str2);
            sb.append(", messageColor=");
            sb.append(str3);
            sb.append(", createdTime=");
            sb.append(j);
            sb.append(", messageType=");
            sb.append(str4);
            sb.append(", isEditMode=");
            sb.append(z);
            sb.append(", isMe=");
            sb.append(z2);
            sb.append(", isGroup=");
            sb.append(z3);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Row for a plain text message, carrying the found links alongside the display and state
     * fields shared with file rows.
     */
    public static final class TextMessageItem extends MessageItem implements ChatMessage {
        public final MessageAlignment messageAlignment;
        public final MessageTextSize messageTextSize;
        public final String createdTimeText;
        public final long createdTime;
        public final String content;
        public final String from;
        public final boolean isMe;
        public final boolean isGroup;
        public final boolean isTopMessage;
        public final boolean isEditMode;
        public final boolean isPending;
        public final String messageId;
        public final String participantName;
        public final List<LinkInfo> linkInfoList;
        public final String messageColor;

        /**
         * A link found in the message, with its url and its start and end index.
         */
        public static final class LinkInfo {
            public final String url;
            public final int startIndex;
            public final int endIndex;

            public LinkInfo(String str, int i, int i2) {
                this.url = str;
                this.startIndex = i;
                this.endIndex = i2;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof LinkInfo)) {
                    return false;
                }
                LinkInfo linkInfo = (LinkInfo) obj;
                return Objects.equals(this.url, linkInfo.url) && this.startIndex == linkInfo.startIndex && this.endIndex == linkInfo.endIndex;
            }

            @Override
            public final int hashCode() {
                // url must be non-null. For url u (hash 117), start 2 and end 5: 117 times 31 is
                // 3627, plus 2 is 3629, times 31 is 112499, plus 5 gives 112504.
                return (((this.url.hashCode() * 31) + this.startIndex) * 31) + this.endIndex;
            }

            @Override
            public final String toString() {
                String str = this.url;
                int i = this.startIndex;
                return "LinkInfo(url=" + str + ", startIndex=" + i + ", endIndex=" + this.endIndex + ")";
            }
        }

        public TextMessageItem(String str, String str2, String str3, long j, boolean z, boolean z2, MessageAlignment messageAlignment, MessageTextSize messageTextSize, String str4, String str5, String str6, boolean z3, boolean z4, boolean z5, List<LinkInfo> list) {
            // messageId must be non-null, because its hash becomes the key.
            super(str.hashCode());
            this.messageId = str;
            this.participantName = str2;
            this.messageColor = str3;
            this.createdTime = j;
            this.isEditMode = z;
            this.isPending = z2;
            this.messageAlignment = messageAlignment;
            this.messageTextSize = messageTextSize;
            this.content = str4;
            this.from = str5;
            this.createdTimeText = str6;
            this.isMe = z3;
            this.isGroup = z4;
            this.isTopMessage = z5;
            this.linkInfoList = list;
        }

        // Each set bit of the mask takes that field from the given item instead of the argument.
        public static TextMessageItem copy$default(TextMessageItem textMessageItem, String str, long j, boolean z, boolean z2, MessageAlignment messageAlignment, MessageTextSize messageTextSize, String str2, String str3, boolean z3, int i) {
            // participantName, from and linkInfoList have no argument and become null when bits 2,
            // 512 and 16384 are clear. A clear bit 1 leaves messageId null, and the constructor
            // then throws.
            String str5 = (i & 1) != 0 ? textMessageItem.messageId : null;
            String str6 = (i & 2) != 0 ? textMessageItem.participantName : null;
            String str7 = (i & 4) != 0 ? textMessageItem.messageColor : str;
            long j2 = (i & 8) != 0 ? textMessageItem.createdTime : j;
            boolean z4 = (i & 16) != 0 ? textMessageItem.isEditMode : z;
            boolean z5 = (i & 32) != 0 ? textMessageItem.isPending : z2;
            MessageAlignment messageAlignment2 = (i & 64) != 0 ? textMessageItem.messageAlignment : messageAlignment;
            MessageTextSize messageTextSize2 = (i & 128) != 0 ? textMessageItem.messageTextSize : messageTextSize;
            String str8 = (i & 256) != 0 ? textMessageItem.content : str2;
            String str9 = (i & 512) != 0 ? textMessageItem.from : null;
            String str10 = (i & 1024) != 0 ? textMessageItem.createdTimeText : str3;
            // isMe and isGroup fall back to false, not to an argument, when bits 2048 and 4096 are
            // clear.
            boolean z6 = (i & 2048) != 0 ? textMessageItem.isMe : false;
            boolean z7 = (i & 4096) != 0 ? textMessageItem.isGroup : false;
            boolean z8 = (i & 8192) != 0 ? textMessageItem.isTopMessage : z3;
            List<LinkInfo> list2 = (i & 16384) != 0 ? textMessageItem.linkInfoList : null;
            return new TextMessageItem(str5, str6, str7, j2, z4, z5, messageAlignment2, messageTextSize2, str8, str9, str10, z6, z7, z8, list2);
        }

        @Override
        public final long getCreatedTime() {
            return this.createdTime;
        }

        @Override
        public final boolean isTopMessage() {
            return this.isTopMessage;
        }

        @Override
        public final boolean isPending() {
            return this.isPending;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TextMessageItem)) {
                return false;
            }
            TextMessageItem textMessageItem = (TextMessageItem) obj;
            // linkInfoList is compared with Objects.equals, so two non-null lists match only when
            // List.equals finds the same LinkInfo values in the same order.
            return Objects.equals(this.messageId, textMessageItem.messageId) && Objects.equals(this.participantName, textMessageItem.participantName) && Objects.equals(this.messageColor, textMessageItem.messageColor) && this.createdTime == textMessageItem.createdTime && this.isEditMode == textMessageItem.isEditMode && this.isPending == textMessageItem.isPending && this.messageAlignment == textMessageItem.messageAlignment && this.messageTextSize == textMessageItem.messageTextSize && Objects.equals(this.content, textMessageItem.content) && Objects.equals(this.from, textMessageItem.from) && Objects.equals(this.createdTimeText, textMessageItem.createdTimeText) && this.isMe == textMessageItem.isMe && this.isGroup == textMessageItem.isGroup && this.isTopMessage == textMessageItem.isTopMessage && Objects.equals(this.linkInfoList, textMessageItem.linkInfoList);
        }

        @Override
        public final int hashCode() {
            // participantName, content, from and createdTimeText count as 0 when null, while
            // messageId, messageColor, both enums and linkInfoList are dereferenced.
            int hashCode = this.messageId.hashCode() * 31;
            String str = this.participantName;
            int hashCode2 = str == null ? 0 : str.hashCode();
            int b2 = (this.messageColor.hashCode() + (hashCode + hashCode2) * 31) * 31;
            long j = this.createdTime;
            int hashCode3 = (((((b2 + ((int) (j ^ (j >>> 32)))) * 31) + (this.isEditMode ? 1 : 0)) * 31) + (this.isPending ? 1 : 0)) * 31;
            int i2 = (this.messageAlignment.hashCode() + hashCode3) * 31;
            int i3 = (this.messageTextSize.hashCode() + i2) * 31;
            String str2 = this.content;
            int i4 = (i3 + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.from;
            int i5 = (i4 + (str3 == null ? 0 : str3.hashCode())) * 31;
            String str4 = this.createdTimeText;
            int i6 = (i5 + (str4 == null ? 0 : str4.hashCode())) * 31;
            int i7 = (((((i6 + (this.isMe ? 1 : 0)) * 31) + (this.isGroup ? 1 : 0)) * 31) + (this.isTopMessage ? 1 : 0)) * 31;
            // List.hashCode depends on element order, so the same links in a different order
            // change the hash.
            return this.linkInfoList.hashCode() + i7;
        }

        @Override
        public final String toString() {
            // Copies the fields into locals and then appends them in the order the constructor
            // takes them; the link list prints through its own toString.
            String str = this.messageId;
            String str2 = this.participantName;
            String str3 = this.messageColor;
            long j = this.createdTime;
            boolean z = this.isEditMode;
            boolean z2 = this.isPending;
            MessageAlignment messageAlignment = this.messageAlignment;
            MessageTextSize messageTextSize = this.messageTextSize;
            String str4 = this.content;
            String str5 = this.from;
            String str6 = this.createdTimeText;
            boolean z3 = this.isMe;
            boolean z4 = this.isGroup;
            boolean z5 = this.isTopMessage;
            List<LinkInfo> list = this.linkInfoList;
            StringBuilder sb = new StringBuilder();
            sb.append("TextMessage(messageId=");
            sb.append(str);
            sb.append(", participantName=");
            sb.append(str2);
            sb.append(", messageColor=");
            sb.append(str3);
            sb.append(", createdTime=");
            sb.append(j);
            sb.append(", isEditMode=");
            sb.append(z);
            sb.append(", isPending=");
            sb.append(z2);
            sb.append(", messageAlignment=");
            sb.append(messageAlignment);
            sb.append(", messageTextSize=");
            sb.append(messageTextSize);
            sb.append(", content=");
            sb.append(str4);
            sb.append(", from=");
            sb.append(str5);
            sb.append(", createdTimeText=");
            sb.append(str6);
            sb.append(", isMe=");
            sb.append(z3);
            sb.append(", isGroup=");
            sb.append(z4);
            sb.append(", isTopMessage=");
            sb.append(z5);
            sb.append(", linkInfoList=");
            sb.append(list);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Common view of file and text rows: creation time through Timed, plus the pinned and pending
     * flags.
     */
    public interface ChatMessage extends Timed {
        boolean isTopMessage();

        boolean isPending();
    }

    /**
     * Implemented by the file, text and system rows; date, separator, big separator and header
     * rows carry no time.
     */
    public interface Timed {
        long getCreatedTime();
    }
}
