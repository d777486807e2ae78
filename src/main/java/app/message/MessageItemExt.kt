package app.message

import app.message.MessageItem.FileMessageItem
import app.message.MessageItem.TextMessageItem
import com.lannevel.android.data.entity.MessageAlignment
import com.lannevel.android.data.entity.MessageTextSize

/**
 * A copy of the item with the named fields replaced; every other field is kept.
 */
fun TextMessageItem.copy(
    messageId: String = this.messageId,
    participantName: String? = this.participantName,
    messageColor: String? = this.messageColor,
    createdTime: Long = this.createdTime,
    isEditMode: Boolean = this.isEditMode,
    isPending: Boolean = this.isPending,
    messageAlignment: MessageAlignment? = this.messageAlignment,
    messageTextSize: MessageTextSize? = this.messageTextSize,
    content: String? = this.content,
    from: String? = this.from,
    createdTimeText: String? = this.createdTimeText,
    isMe: Boolean = this.isMe,
    isGroup: Boolean = this.isGroup,
    isTopMessage: Boolean = this.isTopMessage,
    linkInfoList: List<TextMessageItem.LinkInfo>? = this.linkInfoList
): TextMessageItem = TextMessageItem(
    messageId, participantName, messageColor, createdTime, isEditMode, isPending, messageAlignment,
    messageTextSize, content, from, createdTimeText, isMe, isGroup, isTopMessage, linkInfoList
)

/**
 * A copy of the item with the named fields replaced; every other field is kept.
 */
fun FileMessageItem.copy(
    messageId: String = this.messageId,
    participantName: String? = this.participantName,
    messageColor: String? = this.messageColor,
    createdTime: Long = this.createdTime,
    isEditMode: Boolean = this.isEditMode,
    isPending: Boolean = this.isPending,
    content: String? = this.content,
    from: String? = this.from,
    messageAlignment: MessageAlignment? = this.messageAlignment,
    messageTextSize: MessageTextSize? = this.messageTextSize,
    createdTimeText: String? = this.createdTimeText,
    isMe: Boolean = this.isMe,
    isGroup: Boolean = this.isGroup,
    isTopMessage: Boolean = this.isTopMessage,
    progress: Int = this.progress,
    upDownLoadStatus: String? = this.upDownLoadStatus,
    textAnimationStatus: Int = this.textAnimationStatus,
    fileInfo: FileMessageItem.FileInfo2? = this.fileInfo
): FileMessageItem = FileMessageItem(
    messageId, participantName, messageColor, createdTime, isEditMode, isPending, content, from,
    messageAlignment, messageTextSize, createdTimeText, isMe, isGroup, isTopMessage, progress,
    upDownLoadStatus, textAnimationStatus, fileInfo
)
