/*
 * Binds a paged list of chat rows (system notices, text and file messages, dates, a header and
 * separators) to RecyclerView holders, and passes user actions on those rows to a
 * ChatMessageListener. The DiffUtil callback matches rows by key. When exactly one field of a text
 * or file row changed, it names that field in a string payload, so onBindViewHolder reruns only
 * the bind steps for that field; any other change gets a full bind. Bind helpers store the message
 * id in view tags, and the listeners set up once per holder read those tags back when they fire.
 * getItemViewType and onCreateViewHolder share the same integer view types.
 */
package app.message

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.format.Formatter
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.lannevel.android.databinding.ItemChatMessageHeaderBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.lannevel.android.R
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.MessageAlignment
import com.lannevel.android.ui.message.MessageViewModel

import app.bindings.BigSeparatorBinding
import app.bindings.DateBinding
import app.bindings.FileMessageBinding
import app.bindings.SeparatorBinding
import app.bindings.SystemMessageBinding
import app.bindings.TextMessageBinding
import app.util.CommonUtils
import app.message.CryptoUtils
import app.message.MessageItem.DateItem
import app.message.MessageItem.FileMessageItem
import app.message.MessageItem.HeaderItem
import app.message.MessageItem.SystemMessageItem
import app.message.MessageItem.TextMessageItem
import message.participants.ParticipantNames

import kotlin.math.max

/**
 * Adapter of messages in the conversation.
 */
class ChatMessageAdapter(
    val listener: ChatMessageListener
    // Diffs run at once on the main thread: Paging 3.3 counts a list as presented before its diff
    // is done, and a submitData that cancelled a diff running on a worker thread left the rows
    // showing the old list for good (the chat submits again on each of its state changes).
) : PagingDataAdapter<MessageItem, RecyclerView.ViewHolder>(DIFF_CALLBACK, kotlinx.coroutines.Dispatchers.Main.immediate, kotlinx.coroutines.Dispatchers.Main.immediate) {
    /**
     * Receives user actions from the rows. Each call that takes a messageId gets the id that the
     * bind helpers stored in a view's tag. onCopyMessage also receives that tag, not the displayed
     * text.
     */
    interface ChatMessageListener {
        fun onLinkClick(url: String)
        fun onTextChanged2(messageId: String, text: String?)
        fun onDeleteMessage(messageId: String)
        fun onCopyMessage(message: String?)
        fun onRetryMessage(messageId: String)
        fun onResendMessage(messageId: String)
        fun onDownloadFile(messageId: String)
        fun onOpenFileMenu(messageId: String)
        fun onCancelUpload(messageId: String)
        fun onDeleteUpload(messageId: String)
        fun onDownloadStateChanged(messageId: String, state: String)
        fun onMessageClick(messageId: String)
    }

    companion object {
        /**
         * This callback holds no state and is shared by every adapter instance. It relies on copy
         * and == of TextMessageItem and FileMessageItem covering every field the views show.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageItem>() {
            // onBindViewHolder(holder, i, payloads) matches these strings as literals. If a value
            // here is renamed without renaming the literal there, that change falls through the
            // when and updates no view.
            private val MESSAGE_PAYLOAD = "payload_message"
            private val MESSAGE_EDIT_MODE_PAYLOAD = "payload_is_edit_mode"
            private val MESSAGE_PENDING_PAYLOAD = "payload_is_pending"
            private val MESSAGE_CREATED_TIME_TEXT_PAYLOAD = "payload_created_time_text"
            private val MESSAGE_CREATED_TIME_PAYLOAD = "payload_created_time"
            private val MESSAGE_TEXT_SIZE_PAYLOAD = "payload_message_text_size"
            private val MESSAGE_COLOR_PAYLOAD = "payload_message_color"
            private val MESSAGE_ALIGNMENT_PAYLOAD = "payload_message_alignment"
            private val MESSAGE_TOP_MESSAGE_PAYLOAD = "payload_is_top_message"
            private val MESSAGE_PROGRESS_PAYLOAD = "payload_message_progress"
            private val MESSAGE_UPDOWNLOAD_STATUS_PAYLOAD = "payload_updownload_status"
            private val MESSAGE_STATUS_UPLOAD_TEXT_ANI_PAYLOAD = "payload_status_upload_text_ani"
            private val MESSAGE_FILE_DOWNLOAD_STATUS_PAYLOAD = "payload_file_download_status"

            // A row's identity is its key, so a message whose content changes keeps its holder and
            // is treated as a change rather than a removal plus an insertion.
            override fun areItemsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean {
                return oldItem.key == newItem.key
            }

            // Each payload is chosen when only that single field differs between the items
            override fun getChangePayload(oldItem: MessageItem, newItem: MessageItem): Any? {
                // DiffUtil calls this only after areContentsTheSame returned false, so at least
                // one field differs. Each test copies the old item with one field taken from the
                // new item; equality then means every other field already matched. Example: if
                // only isPending flips from true to false, the content and edit-mode tests fail on
                // isPending, and the third test matches, giving the pending payload.
                return when {
                    oldItem is TextMessageItem && newItem is TextMessageItem -> {
                        when {
                            // With a single differing field only one test can match, so the order
                            // of the tests does not change the result. With two or more differing
                            // fields every test fails and the else branch applies.
                            newItem == oldItem.copy(content = newItem.content) -> {
                                MESSAGE_PAYLOAD
                            }
                            newItem == oldItem.copy(isEditMode = newItem.isEditMode) -> {
                                MESSAGE_EDIT_MODE_PAYLOAD
                            }
                            newItem == oldItem.copy(isPending = newItem.isPending) -> {
                                MESSAGE_PENDING_PAYLOAD
                            }
                            newItem == oldItem.copy(createdTimeText = newItem.createdTimeText) -> {
                                MESSAGE_CREATED_TIME_TEXT_PAYLOAD
                            }
                            newItem == oldItem.copy(createdTime = newItem.createdTime) -> {
                                MESSAGE_CREATED_TIME_PAYLOAD
                            }
                            newItem == oldItem.copy(messageTextSize = newItem.messageTextSize) -> {
                                MESSAGE_TEXT_SIZE_PAYLOAD
                            }
                            newItem == oldItem.copy(messageColor = newItem.messageColor) -> {
                                MESSAGE_COLOR_PAYLOAD
                            }
                            newItem == oldItem.copy(messageAlignment = newItem.messageAlignment) -> {
                                MESSAGE_ALIGNMENT_PAYLOAD
                            }
                            newItem == oldItem.copy(isTopMessage = newItem.isTopMessage) -> {
                                MESSAGE_TOP_MESSAGE_PAYLOAD
                            }
                            else -> {
                                // This branch is reached when several fields changed at once, or
                                // when the changed field is one no test covers. A null payload
                                // makes the row rebind in full.
                                null
                            }
                        }
                    }
                    // File rows first test content, progress, upDownLoadStatus,
                    // textAnimationStatus and fileInfo, then the fields they share with text rows.
                    // A change in progress alone therefore maps to the progress payload only.
                    oldItem is FileMessageItem && newItem is FileMessageItem -> {
                        when {
                            newItem == oldItem.copy(
                                content = newItem.content
                            ) -> {
                                MESSAGE_PAYLOAD
                            }
                            newItem == oldItem.copy(
                                progress = newItem.progress
                            ) -> {
                                MESSAGE_PROGRESS_PAYLOAD
                            }
                            newItem == oldItem.copy(
                                upDownLoadStatus = newItem.upDownLoadStatus
                            ) -> {
                                MESSAGE_UPDOWNLOAD_STATUS_PAYLOAD
                            }
                            newItem == oldItem.copy(
                                textAnimationStatus = newItem.textAnimationStatus
                            ) -> {
                                MESSAGE_STATUS_UPLOAD_TEXT_ANI_PAYLOAD
                            }
                            // A fileInfo change is reported as the file-download-status payload.
                            // onBindViewHolder answers it by rerunning bindUploadStatus, the
                            // helper that reads fileInfo's status and size.
                            newItem == oldItem.copy(
                                fileInfo = newItem.fileInfo
                            ) -> {
                                MESSAGE_FILE_DOWNLOAD_STATUS_PAYLOAD
                            }
                            newItem == oldItem.copy(
                                isEditMode = newItem.isEditMode
                            ) -> {
                                MESSAGE_EDIT_MODE_PAYLOAD
                            }
                            newItem == oldItem.copy(
                                isPending = newItem.isPending
                            ) -> {
                                MESSAGE_PENDING_PAYLOAD
                            }
                            newItem == oldItem.copy(
                                createdTimeText = newItem.createdTimeText
                            ) -> {
                                MESSAGE_CREATED_TIME_TEXT_PAYLOAD
                            }
                            newItem == oldItem.copy(
                                createdTime = newItem.createdTime
                            ) -> {
                                MESSAGE_CREATED_TIME_PAYLOAD
                            }
                            newItem == oldItem.copy(
                                messageTextSize = newItem.messageTextSize
                            ) -> {
                                MESSAGE_TEXT_SIZE_PAYLOAD
                            }
                            newItem == oldItem.copy(
                                messageColor = newItem.messageColor
                            ) -> {
                                MESSAGE_COLOR_PAYLOAD
                            }
                            newItem == oldItem.copy(
                                messageAlignment = newItem.messageAlignment
                            ) -> {
                                MESSAGE_ALIGNMENT_PAYLOAD
                            }
                            newItem == oldItem.copy(
                                isTopMessage = newItem.isTopMessage
                            ) -> {
                                MESSAGE_TOP_MESSAGE_PAYLOAD
                            }
                            else -> {
                                null
                            }
                        }
                    }
                    else -> null
                }
            }

            // This compares full values. When they are equal the row is left untouched, so a field
            // the views show must take part in equals, or changes to it never reach the screen.
            override fun areContentsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * typeSystem comes from getItemViewType below, and each number here must match the one
     * returned there. Any other number, including the 6 returned for unmatched items, builds the
     * plain separator layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, typeSystem: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (typeSystem) {
            1 -> SystemMessageViewHolder(
                inflater.inflate(R.layout.item_chat_system_message, parent, false)
                    .let(SystemMessageBinding::bind)
            )
            2 -> TextMessageViewHolder(
                inflater.inflate(R.layout.item_chat_text_message, parent, false)
                    .let(TextMessageBinding::bind),
                listener
            )
            3 -> FileMessageViewHolder(
                inflater.inflate(R.layout.item_chat_file_message, parent, false)
                    .let(FileMessageBinding::bind),
                listener
            )
            4 -> DateViewHolder(
                inflater.inflate(R.layout.item_chat_date, parent, false)
                    .let(DateBinding::bind)
            )
            0 -> {
                // The header layout is bound by hand. The header TextView is looked up by id, and
                // a missing view throws NullPointerException naming the resource. The root must be
                // a LinearLayout for the cast to succeed.
                val view = inflater.inflate(R.layout.item_chat_message_header, parent, false)
                val header = ViewBindings.findChildViewById<TextView>(view, R.id.header)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.header)
                    )
                HeaderViewHolder(ItemChatMessageHeaderBinding(view as LinearLayout, header))
            }
            5 -> BigSeparatorViewHolder(
                inflater.inflate(R.layout.item_chat_big_separator, parent, false)
                    .let(BigSeparatorBinding::bind)
            )
            else -> SeparatorViewHolder(inflater.inflate(R.layout.item_chat_separator, parent, false)
                .let(SeparatorBinding::bind)
            )
        }
    }

    /**
     * A position outside the current item count binds nothing, and the holder keeps what it showed
     * before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (i < 0 || i >= itemCount) {
            return
        }
        // getItem returns null for a placeholder that has not loaded, and the holder then keeps
        // its old content. A holder whose type does not fit the item matches no branch and is also
        // left unchanged.
        getItem(i)?.let { message ->

            when {
                holder is SystemMessageViewHolder && message is SystemMessageItem -> {
                    message.let {
                        val context = holder.itemView.context
                        // The user's own notice shows the fixed "me" strings, with no
                        // participant name or color.
                        if (it.isMe) {
                            // Any message type other than ACCEPT_INVITATION.method gets the
                            // disconnected text.
                            holder.binding.root.text = context.getString(
                                if (it.messageType == Message.Type.ACCEPT_INVITATION.method)
                                    R.string.message_system_connected_me_android
                                else
                                    R.string.message_system_disconnected_me_android
                            )

                        } else {
                            // The display name is wrapped in angle brackets, as in "<name>". When
                            // participantName is null, the message_user string is used instead.
                            val userName = "<" +
                                    (it.participantName?.let { name ->
                                        ParticipantNames.displayName(
                                            name,
                                            context,
                                            false,
                                            false
                                        )
                                    } ?: context.getString(R.string.message_user)) +
                                    ">"
                            val message =
                                if (it.messageType == Message.Type.ACCEPT_INVITATION.method) {
                                    context.getString(
                                        R.string.message_system_connected_android,
                                        userName
                                    )
                                } else {
                                    context.getString(
                                        R.string.message_system_disconnected_android,
                                        userName
                                    )
                                }
                            holder.binding.root.run {
                                // messageColor must be a string that Color.parseColor accepts,
                                // such as "#FF8800"; otherwise binding throws
                                // IllegalArgumentException.
                                val userNameColor: Int = Color.parseColor(it.messageColor)
                                listOf(userName to userNameColor)
                                    .let {
                                        // The color span covers the first occurrence of userName
                                        // in the formatted text, from its indexOf position to that
                                        // position plus its length. For example, "<name>" starting
                                        // at index 10 is colored from 10 to 16.
                                        setText(SpannableStringBuilder(message).apply {
                                            it.forEach { (text, color) ->
                                                setSpan(
                                                    ForegroundColorSpan(color), message.indexOf(
                                                        text,
                                                        0
                                                    ), message.indexOf(
                                                        text,
                                                        0
                                                    ) + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                )
                                            }
                                        }, TextView.BufferType.SPANNABLE)
                                    }
                            }

                        }
                    }
                }
                holder is TextMessageViewHolder && message is TextMessageItem -> {
                    message.let {
                        bindTopMessage(holder, it)
                        // A pending message shows "--:--" in place of its send time. bindPending
                        // and the created-time-text payload branch repeat this same rule, so all
                        // three must change together.
                        holder.binding.chatMessageUserViewTime.text =
                            if (it.isPending) "--:--" else it.createdTimeText
                        // When participantName is null, the name view's text is set to null and
                        // the view shows nothing.
                        holder.binding.chatMessageUserViewName.text =
                            it.participantName?.let { participantName ->
                                ParticipantNames.displayName(
                                    participantName,
                                    holder.itemView.context,
                                    it.isGroup,
                                    it.isMe
                                )
                            }
                        holder.binding.chatMessageUserViewName.setTextColor(
                            Color.parseColor(
                                message.messageColor
                            )
                        )
                        // bindEditMode also rebinds the content and the alignment before it
                        // toggles which of the edit and read-only text views is shown.
                        bindEditMode(holder, it)
                        bindPending(holder, it)
                        bindTextSizeAndMargins(holder, it)
                        bindMessageText(holder, it)
                        bindTextColor(holder, it)
                    }
                }
                // Full bind of a file row. bindFileEditMode runs bindUploadStatus, which writes an
                // empty status text while the status is UPLOADING or DOWNLOADING. bindProgress
                // runs after it and fills in the percentage, so bindProgress must stay after
                // bindFileEditMode.
                holder is FileMessageViewHolder && message is FileMessageItem -> {
                    message.let {
                        bindTopMessageVisibility(holder, it)
                        bindCreatedTime(holder, it)
                        holder.binding.chatMessageUserViewName.text = it.participantName?.let { participantName ->
                            ParticipantNames.displayName(
                                participantName,
                                holder.itemView.context,
                                it.isGroup,
                                it.isMe
                            )
                        }
                        holder.binding.chatMessageUserViewName.setTextColor(Color.parseColor(it.messageColor))

                        bindFileEditMode(holder, it)
                        bindTextSize(holder, it)
                        bindAlignment(holder, it)
                        bindColors(holder, it)
                        bindProgress(holder, it)

                    }

                }
                holder is HeaderViewHolder && message is HeaderItem -> {
                    // The header string is formatted with topicDid and subDid as its two
                    // arguments.
                    holder.header.text = holder.itemView.resources.getString(R.string.message_header, message.topicDid, message.subDid)
                }
                // The date row's root view is used as the TextView. If the root were any other
                // view, the date would be left unset without an error.
                holder is DateViewHolder && message is DateItem -> {
                    (holder.itemView as? TextView)?.text = message.date
                }
            }
        }
    }

    /**
     * Payloads come from getChangePayload, and a single call can carry several of them, so each
     * payload is handled in turn. An empty list asks for a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int, payloads: MutableList<Any>) {
        if (i < 0 || i >= itemCount) {
            return
        }
        getItem(i)?.let { message ->
            if (payloads.isNotEmpty() && (message is TextMessageItem || message is FileMessageItem)) {
                when {
                    holder is TextMessageViewHolder && message is TextMessageItem -> {
                        payloads.forEach { payload ->
                            payload.let {
                                when {
                                    // Each literal matches a constant in DIFF_CALLBACK. A text row
                                    // never receives the progress, status, animation or
                                    // download-status payloads, because getChangePayload produces
                                    // those only for file rows.
                                    it == "payload_message" -> {
                                        bindMessageTextContent(holder, message)
                                    }
                                    it == "payload_is_edit_mode" -> {
                                        bindEditMode(holder, message)
                                    }
                                    it == "payload_is_pending" -> {
                                        bindPending(holder, message)
                                    }
                                    it == "payload_message_text_size" -> {
                                        bindTextSizeAndMargins(holder, message)
                                    }
                                    it == "payload_message_color" -> {
                                        bindTextColor(holder, message)
                                    }
                                    it == "payload_message_alignment" -> {
                                        // An alignment change reruns bindMessageText, which sets
                                        // the gravity of both text views, the button container and
                                        // the name row.
                                        bindMessageText(holder, message)
                                    }
                                    it == "payload_is_top_message" -> {
                                        bindTopMessage(holder, message)
                                    }
                                    it == "payload_created_time_text" -> {
                                        holder.binding.chatMessageUserViewTime.text =
                                            if (message.isPending) "--:--" else message.createdTimeText
                                    }
                                    // A change to createdTime alone updates no view, because the
                                    // row displays createdTimeText.
                                    it == "payload_created_time" -> {
                                    }
                                }
                            }
                        }
                    }
                    holder is FileMessageViewHolder && message is FileMessageItem -> {
                        payloads.forEach { payload ->
                            payload.let {
                                when {
                                    it == "payload_message" -> {
                                        bindFileName(holder, message)
                                    }
                                    it == "payload_is_edit_mode" -> {
                                        bindFileEditMode(holder, message)
                                    }
                                    // For a file row, the pending payload refreshes the id tags,
                                    // the button container and the time placeholder. It also
                                    // refreshes the name row, because bindTopMessageVisibility
                                    // keeps that row shown while the message is pending.
                                    it == "payload_is_pending" -> {
                                        holder.binding.messageEditText.tag = message.messageId
                                        holder.binding.messageText.tag = message.messageId
                                        holder.binding.messageButtonContainer.isVisible = message.isPending
                                        bindCreatedTime(holder, message)
                                        bindTopMessageVisibility(holder, message)
                                    }
                                    it == "payload_message_text_size" -> {
                                        bindTextSize(holder, message)
                                    }
                                    it == "payload_message_color" -> {
                                        bindColors(holder, message)
                                    }
                                    it == "payload_message_alignment" -> {
                                        bindAlignment(holder, message)
                                    }
                                    it == "payload_message_progress" -> {
                                        bindProgress(holder, message)
                                    }
                                    // Here, as in the full bind, bindProgress must follow
                                    // bindUploadStatus, because bindUploadStatus clears the status
                                    // text for UPLOADING and DOWNLOADING.
                                    it == "payload_updownload_status" -> {
                                        bindUploadStatus(holder, message)
                                        bindProgress(holder, message)
                                    }
                                    // Animation and fileInfo changes rerun only bindUploadStatus,
                                    // which rebuilds the arrow text and the size texts.
                                    it == "payload_status_upload_text_ani" -> {
                                        bindUploadStatus(holder, message)
                                    }
                                    it == "payload_file_download_status" -> {
                                        bindUploadStatus(holder, message)
                                    }
                                    it == "payload_is_top_message" -> {
                                        bindTopMessageVisibility(holder, message)
                                    }
                                    it == "payload_created_time_text" -> {
                                        bindCreatedTime(holder, message)
                                    }
                                    it == "payload_created_time" -> {
                                    }
                                }
                            }
                        }
                    }
                    else -> onBindViewHolder(holder, i)
                }
            } else {
                onBindViewHolder(holder, i)
            }
        }
    }

    /**
     * Both views first get the plain content. When the item has links, the read-only view then
     * gets a copy of the text with LinkClickSpan over each link range. LinkMovementMethod is what
     * lets those spans receive taps. Example: a link with startIndex 6 and endIndex 20 is
     * clickable over characters 6 through 19.
     */
    fun bindMessageTextContent(holder: TextMessageViewHolder, message: TextMessageItem) {
        holder.binding.messageEditText.setText(message.content)
        holder.binding.messageText.text = message.content
        if (message.linkInfoList.isNotEmpty()) {
            val textSpannable = SpannableStringBuilder(message.content)

            message.linkInfoList.forEach {
                // Every startIndex and endIndex must lie within content. SpannableStringBuilder
                // throws IndexOutOfBoundsException for a range outside the text.
                textSpannable.setSpan(
                    LinkClickSpan(this, it),
                    it.startIndex,
                    it.endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

           holder.binding.messageText.run {
                movementMethod = LinkMovementMethod.getInstance()
                setText(textSpannable, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * Both the edit view and the read-only view receive the content, so switching edit mode only
     * changes which view is visible.
     */
    fun bindFileName(holder: FileMessageViewHolder, message: FileMessageItem) {
        holder.binding.messageEditText.setText(message.content)
        holder.binding.messageText.text = message.content
    }

    /**
     * upDownLoadStatus is stored as a string, so the enum values are mapped to their names before
     * the membership test. Example: a row with "ENCRYPTION", or any pending row, shows "--:--",
     * while a row with "DOWNLOADING" shows createdTimeText.
     */
    fun bindCreatedTime(holder: FileMessageViewHolder, message: FileMessageItem) {
        val uploadings = listOf(
            MessageViewModel.UploadStatus.UPLOADING_FAIL,
            MessageViewModel.UploadStatus.UPLOADING,
            MessageViewModel.UploadStatus.UPLOADING_WAITING,
            MessageViewModel.UploadStatus.ENCRYPTION,
            MessageViewModel.UploadStatus.COMPRESSOR,
            MessageViewModel.UploadStatus.UPLOADING_STOP,
        ).map { it.name }
        holder.binding.chatMessageUserViewTime.text =
            if (message.isPending || message.upDownLoadStatus in uploadings) "--:--" else message.createdTimeText
    }

    /**
     * Only DOWNLOADING and UPLOADING update the bar and the percentage text. A status string that
     * names no UploadStatus value, or a negative progress, returns without touching the views.
     * Example: UPLOADING with progress 42 sets the bar to 42 and formats message_sending with 42.
     */
    fun bindProgress(holder: FileMessageViewHolder, message: FileMessageItem) {
        val dlUl = listOf(MessageViewModel.UploadStatus.DOWNLOADING, MessageViewModel.UploadStatus.UPLOADING)
        val upDownLoadStatus = message.upDownLoadStatus.let {
            MessageViewModel.UploadStatus.values().find { status ->
                status.name == it
            } ?: return
        }
        if (upDownLoadStatus in dlUl) {
            val i = message.progress.let {
                if (it < 0) return
                else max(0, it)
            }
            holder.binding.progressBar.progress = i
            val string = holder.itemView.context
                .run {
                    getString(
                        if (upDownLoadStatus == MessageViewModel.UploadStatus.UPLOADING) {
                            R.string.message_sending
                        } else {
                            R.string.message_downloading
                        },
                        i
                    )
                }
            holder.binding.uploadStatusText.text = string
        }
    }

    /**
     * Decides which file controls are visible, and what the status text says, from
     * upDownLoadStatus and from downStatus, which comes from fileInfo's status. An unknown status
     * string returns before any view changes. The status name is kept in the status text's tag.
     */
    fun bindUploadStatus(holder: FileMessageViewHolder, message: FileMessageItem) {

        val upDownLoadStatus = message.upDownLoadStatus.let {
            MessageViewModel.UploadStatus.values().find { status ->
                status.name == it
            }
        } ?: return
        holder.binding.uploadStatusText.tag = upDownLoadStatus.name
        val textAnimationStatus = message.textAnimationStatus
        // downStatus is the element of CryptoUtils.values4(3) whose downloadModeName equals
        // fileInfo's status. It is 0 when there is no fileInfo, no status or no match.
        val downStatus =
            message.fileInfo?.status?.run { CryptoUtils.values4(3).find { CryptoUtils.downloadModeName(it) == this } }
                ?: 0
        val context = holder.itemView.context

        // b is true only for NONE_STATUS when downStatus is not 2, and in that case it hides the
        // info container and the menu button. Every other combination shows both.
        val b = upDownLoadStatus == MessageViewModel.UploadStatus.NONE_STATUS && downStatus != 2

        holder.binding.uploadInfoContainer.isGone = b
        holder.binding.fileMenuButtonContainer.isGone = b

        // Edit mode hides both containers whatever b was, then returns early. The buttons and the
        // status text therefore keep whatever the previous bind wrote.
        if (message.isEditMode) {
            holder.binding.uploadInfoContainer.isGone = true
            holder.binding.fileMenuButtonContainer.isGone = true
            return
        }
        // r is true only for UPLOADING and DOWNLOADING, the two states in which bindProgress
        // writes the bar.
        val r = listOf(
            MessageViewModel.UploadStatus.UPLOADING,
            MessageViewModel.UploadStatus.DOWNLOADING,
        ).let { upDownLoadStatus in it }
        holder.binding.progressBarContainer.isVisible = r
        holder.binding.downloadButton.let {
            // The download button shows for DOWNLOADING_STOP and DOWNLOADING_FAIL. It also shows
            // for NONE_STATUS with downStatus 2 when isMe is false. Example: a NONE_STATUS file
            // with downStatus 2 shows the button when isMe is false and hides it when isMe is
            // true.
            val visible = listOf(
                MessageViewModel.UploadStatus.DOWNLOADING_STOP,
                MessageViewModel.UploadStatus.DOWNLOADING_FAIL,
            ).contains(upDownLoadStatus) or
                    ((upDownLoadStatus == MessageViewModel.UploadStatus.NONE_STATUS && downStatus == 2)
                            && !message.isMe)
            it.isVisible = visible
        }
        holder.binding.uploadCancelButton.let {
            // Cancel is offered for compressing, encrypting, waiting to upload, uploading and
            // downloading.
            val visible = listOf(
                MessageViewModel.UploadStatus.COMPRESSOR,
                MessageViewModel.UploadStatus.ENCRYPTION,
                MessageViewModel.UploadStatus.UPLOADING_WAITING,
                MessageViewModel.UploadStatus.UPLOADING,
                MessageViewModel.UploadStatus.DOWNLOADING
            ).contains(upDownLoadStatus)
            it.isVisible = visible
        }
        holder.binding.uploadDeleteButton.let {
            // Delete and resend show in the same two states, UPLOADING_FAIL and UPLOADING_STOP.
            val visible = listOf(
                MessageViewModel.UploadStatus.UPLOADING_FAIL,
                MessageViewModel.UploadStatus.UPLOADING_STOP,
            ).contains(upDownLoadStatus)
            it.isVisible = visible
        }
        holder.binding.uploadResendButton.let {
            val visible = listOf(
                MessageViewModel.UploadStatus.UPLOADING_FAIL,
                MessageViewModel.UploadStatus.UPLOADING_STOP,
            ).contains(upDownLoadStatus)
            it.isVisible = visible
        }
        // Compressing and encrypting add arrows from progressArrows. The two download end states
        // add the formatted size after " - ". UPLOADING, DOWNLOADING and any remaining state get
        // an empty string, which bindProgress overwrites for the first two.
        holder.binding.uploadStatusText.text = when (upDownLoadStatus) {
            MessageViewModel.UploadStatus.NONE_STATUS -> formatFileSize(context, message.fileInfo?.size ?: 0L)
            MessageViewModel.UploadStatus.COMPRESSOR ->
                context.getString(R.string.message_compressing) + progressArrows(textAnimationStatus)
            MessageViewModel.UploadStatus.ENCRYPTION ->
                context.getString(R.string.message_encrypting) + progressArrows(textAnimationStatus)
            MessageViewModel.UploadStatus.UPLOADING_WAITING -> context.getString(R.string.message_send_pending)
            MessageViewModel.UploadStatus.UPLOADING_FAIL -> context.getString(R.string.message_send_failed)
            MessageViewModel.UploadStatus.UPLOADING_STOP -> context.getString(R.string.message_send_canceled)
            MessageViewModel.UploadStatus.DOWNLOADING_FAIL ->
                context.getString(R.string.message_download_failed) + " - " +
                        formatFileSize(context, message.fileInfo?.size ?: 0L)
            MessageViewModel.UploadStatus.DOWNLOADING_STOP ->
                context.getString(R.string.message_download_canceled) + " - " +
                        formatFileSize(context, message.fileInfo?.size ?: 0L)
            else -> ""
        }
    }

    /**
     * Formats a byte count through the message_file_size string, using the platform's short kB or
     * MB form. A zero or negative size yields the literal "0MB".
     */
    fun formatFileSize(context: Context, size: Long): String {
        return when (size > 0) {
            true -> context.getString(R.string.message_file_size, Formatter.formatFileSize(context, size))
            false -> "0MB"
        }
    }

    /**
     * One ">" per step of the text animation; the status is stored one above its ordinal, 0 meaning none.
     */
    fun progressArrows(animationStatus: Int): String {
        // Appends animationStatus minus one arrows: 1 gives "" and 3 gives ">>". A negative value
        // gives "" because the range is empty. A value of 0 throws NullPointerException, so
        // callers must pass 1 or more.
        val builder = StringBuilder()
        if (animationStatus == 0) {
            throw NullPointerException()
        }
        for (i in 0 until animationStatus - 1) {
            builder.append(">")
        }
        return builder.toString()
    }

    /**
     * The name and time row is hidden only when the message is neither isTopMessage nor isPending.
     * Example: isTopMessage false with isPending true gives isGone false, so the row stays
     * visible.
     */
    fun bindTopMessageVisibility(holder: FileMessageViewHolder, message: FileMessageItem) {
        holder.binding.chatMessageUserViewContainer.run {
            (!message.isTopMessage && !message.isPending).let {
                isGone = it
            }
        }
    }

    /**
     * Text rows show the name and time row only when isTopMessage is true, with no exception for
     * pending messages.
     */
    fun bindTopMessage(holder: TextMessageViewHolder, message: TextMessageItem) {
        holder.binding.chatMessageUserViewContainer.run {
            message.isTopMessage.let {
                isVisible = it
            }
        }
    }

    /**
     * Maps messageAlignment and isMe to a gravity. ALIGNMENT_LEFT gives START when isMe is true
     * and END otherwise, ALIGNMENT_RIGHT gives the reverse, and any other value gives START.
     * Example: ALIGNMENT_RIGHT with isMe false yields START.
     */
    fun bindMessageText(holder: TextMessageViewHolder, message: TextMessageItem) {
        message.messageAlignment.let {
            val isMe = message.isMe
            when (it) {
                MessageAlignment.ALIGNMENT_LEFT -> {
                    if (isMe) {
                        Gravity.START
                    } else {
                        Gravity.END
                    }
                }
                MessageAlignment.ALIGNMENT_RIGHT -> {
                    if (isMe) {
                        Gravity.END
                    } else {
                        Gravity.START
                    }
                }
                else -> Gravity.START
            }
        }.let { alignment ->
            listOf(
                holder.binding.messageText,
                holder.binding.messageEditText
            ).forEach {
                it.gravity = alignment
            }
            holder.binding.messageButtonContainer.gravity = alignment
            // updateLayoutParams casts to LinearLayout.LayoutParams, so the name row must stay a
            // direct child of a LinearLayout, or binding throws ClassCastException.
            holder.binding.chatMessageUserViewContainer.run {
                updateLayoutParams<LinearLayout.LayoutParams> {
                    gravity = alignment
                }
            }
        }
    }


    /**
     * Uses the same gravity mapping as bindMessageText. File rows also rewrite their constraints,
     * so the menu button and the upload info swap sides with the alignment.
     */
    fun bindAlignment(holder: FileMessageViewHolder, message: FileMessageItem) {
        message.messageAlignment.let {
            val isMe = message.isMe
            when (it) {
                MessageAlignment.ALIGNMENT_LEFT -> {
                    if (isMe) {
                        Gravity.START
                    } else {
                        Gravity.END
                    }
                }
                MessageAlignment.ALIGNMENT_RIGHT -> {
                    if (isMe) {
                        Gravity.END
                    } else {
                        Gravity.START
                    }
                }
                else -> Gravity.START
            }
        }.let { alignment ->
            listOf(
                holder.binding.messageText,
                holder.binding.messageEditText
            ).forEach {
                it.gravity = alignment
                // The text views get a 4dp end margin when aligned to START and none otherwise.
                // Their parent must be a ConstraintLayout for this cast to succeed.
                it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginEnd = CommonUtils.dpToPx(if (alignment == Gravity.START) 4 else 0)
                }
            }
            // The safe cast skips setting gravity, rather than throwing, when the guideline's
            // parent is not a LinearLayout.
            holder.binding.messageGuideline.apply {
                updateLayoutParams<ViewGroup.LayoutParams> {
                    (this as? LinearLayout.LayoutParams)?.gravity = alignment
                }
            }
            holder.binding.messageButtonContainer.gravity = alignment
            // clone copies the container's current constraints, so only the four connections set
            // here change. START puts the guideline at the parent's start and the menu button at
            // its end, chained to each other; END mirrors that arrangement.
            holder.binding.chatMessageTextContainer.let { root ->
                ConstraintSet()
                    .apply {
                        clone(root)
                        if (alignment == Gravity.START) {

                            connect(
                                holder.binding.messageGuideline.id, ConstraintSet.START,
                                ConstraintSet.PARENT_ID, ConstraintSet.START
                            )
                            connect(
                                holder.binding.messageGuideline.id, ConstraintSet.END,
                                holder.binding.fileMenuButtonContainer.id, ConstraintSet.START,
                            )

                            connect(
                                holder.binding.fileMenuButtonContainer.id, ConstraintSet.END,
                                ConstraintSet.PARENT_ID, ConstraintSet.END
                            )
                            connect(
                                holder.binding.fileMenuButtonContainer.id, ConstraintSet.START,
                                holder.binding.messageGuideline.id, ConstraintSet.END,
                            )
                        } else {


                            connect(
                                holder.binding.messageGuideline.id, ConstraintSet.END,
                                ConstraintSet.PARENT_ID, ConstraintSet.END
                            )
                            connect(
                                holder.binding.messageGuideline.id, ConstraintSet.START,
                                holder.binding.fileMenuButtonContainer.id, ConstraintSet.END,
                            )




                            connect(
                                holder.binding.fileMenuButtonContainer.id, ConstraintSet.START,
                                ConstraintSet.PARENT_ID, ConstraintSet.START
                            )
                            connect(
                                holder.binding.fileMenuButtonContainer.id, ConstraintSet.END,
                                holder.binding.messageGuideline.id, ConstraintSet.START,
                            )
                        }
                    }
                    .applyTo(root)
            }
            holder.binding.chatMessageUserViewContainer.run {
                updateLayoutParams<LinearLayout.LayoutParams> {
                    gravity = alignment
                }
            }
            // Each branch clears the side it does not connect. A recycled holder may still carry
            // the opposite constraint from an earlier alignment, which would leave the view held
            // between both ends.
            holder.binding.uploadInfoContainer.let { infoContainer ->

                ConstraintSet()
                    .apply {
                        clone(infoContainer)
                        when (alignment) {
                            // START places the status text at the start and the progress bar at
                            // the end; any other gravity swaps the two.
                            Gravity.START  -> {
                                connect(
                                    holder.binding.uploadStatusText.id, ConstraintSet.START,
                                    holder.binding.uploadInfoContainer.id, ConstraintSet.START
                                )
                                clear(holder.binding.uploadStatusText.id, ConstraintSet.END)
                                connect(
                                    holder.binding.progressBarContainer.id, ConstraintSet.END,
                                    holder.binding.uploadInfoContainer.id, ConstraintSet.END
                                )
                                clear(holder.binding.progressBarContainer.id, ConstraintSet.START)
                            }
                            else -> {
                                connect(
                                    holder.binding.progressBarContainer.id, ConstraintSet.START,
                                    holder.binding.uploadInfoContainer.id, ConstraintSet.START
                                )
                                clear(holder.binding.progressBarContainer.id, ConstraintSet.END)
                                connect(
                                    holder.binding.uploadStatusText.id, ConstraintSet.END,
                                    holder.binding.uploadInfoContainer.id, ConstraintSet.END
                                )
                                clear(holder.binding.uploadStatusText.id, ConstraintSet.START)
                            }
                        }

                    }
                    .applyTo(infoContainer)
            }
        }
    }

    /**
     * Applies the messageTextSize settings. textSize and profileSize are set in dp units.
     * marginSize is applied above and below each text view, keeping its start and end margins.
     * lineHeight is added as line spacing. These text views sit in a ConstraintLayout, unlike
     * those of text rows.
     */
    fun bindTextSize(holder: FileMessageViewHolder, message: FileMessageItem) {
        message.messageTextSize.let {
            listOf(
                holder.binding.messageEditText,
                holder.binding.messageText,
            ).forEach { text ->
                text.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.textSize)
                    updateLayoutParams<ConstraintLayout.LayoutParams> {
                        (this as ViewGroup.MarginLayoutParams).setMargins(
                            marginStart,
                            it.marginSize,
                            marginEnd,
                            it.marginSize
                        )
                    }
                    setLineSpacing(it.lineHeight, 0f)
                }
            }
            holder.binding.chatMessageUserViewName.let {name ->
                name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.profileSize)
            }
            holder.binding.chatMessageUserViewTime.let {time ->
                time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.profileSize)
            }

        }
    }

    /**
     * Parses messageColor once and applies it to the texts, to the progress tint and to two
     * outlined backgrounds with 0.5dp strokes; the download button's outline also has 4dp corners.
     * A new GradientDrawable is made on each call, so holders never share a background object.
     */
    fun bindColors(holder: FileMessageViewHolder, message: FileMessageItem) {
        message.messageColor.let {
            Color.parseColor(it)
        }.let { c ->
            holder.binding.messageEditText.setTextColor(c)
            holder.binding.messageText.setTextColor(c)
            holder.binding.chatMessageUserViewName.setTextColor(c)
            holder.binding.uploadStatusText.setTextColor(c)
            holder.binding.progressBar.progressTintList = ColorStateList.valueOf(c)
            holder.binding.progressBarContainer.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setStroke(
                    CommonUtils.dpToPx(0.5),
                    ColorStateList.valueOf(c)
                )
            }
            holder.binding.downloadButton.run {
                setTextColor(Color.parseColor(message.messageColor))
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = CommonUtils.dpToPx(4f).toFloat()
                    setStroke(
                        CommonUtils.dpToPx(0.5f),
                        ColorStateList.valueOf(c)
                    )
                }
            }
        }
    }

    /**
     * The tags hold the message id that the holder's listeners read when they fire. Setting
     * isVisible and isGone from the same flag keeps exactly one of the two text views shown.
     */
    fun bindEditMode(holder: TextMessageViewHolder, message: TextMessageItem) {
        bindMessageTextContent(holder, message)
        bindMessageText(holder, message)
        holder.binding.messageEditText.let {
            it.tag = message.messageId
            it.isVisible = message.isEditMode
        }
        holder.binding.messageText.let {
            it.tag = message.messageId
            it.isGone = message.isEditMode
        }
    }

    /**
     * The tags are written here as well, because the pending payload runs this without
     * bindEditMode, and the listeners need the id.
     */
    fun bindPending(holder: TextMessageViewHolder, message: TextMessageItem) {
        holder.binding.messageEditText.tag = message.messageId
        holder.binding.messageText.tag = message.messageId
        holder.binding.messageButtonContainer.isVisible = message.isPending
        // As a full bind does: a pending message shows a placeholder instead of its send time.
        holder.binding.chatMessageUserViewTime.text = if (message.isPending) "--:--" else message.createdTimeText
    }

    /**
     * Text rows color only the message text, the edit text and the name, and leave the time text
     * as it was.
     */
    fun bindTextColor(holder: TextMessageViewHolder, message: TextMessageItem) {
        message.messageColor.let {
            Color.parseColor(it)
        }.let { c ->
            holder.binding.messageText.setTextColor(c)
            holder.binding.messageEditText.setTextColor(c)
            holder.binding.chatMessageUserViewName.setTextColor(c)
        }
    }

    /**
     * Applies the same sizing as bindTextSize does for file rows, except that here the text views'
     * parent is a FrameLayout, so the cast uses FrameLayout.LayoutParams.
     */
    fun bindTextSizeAndMargins(holder: TextMessageViewHolder, message: TextMessageItem) {
        message.messageTextSize.let {
            listOf(
                holder.binding.messageText,
                holder.binding.messageEditText
            ).forEach { text ->
                text.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.textSize)
                    updateLayoutParams<FrameLayout.LayoutParams> {
                        (this as ViewGroup.MarginLayoutParams).setMargins(
                            marginStart,
                            it.marginSize,
                            marginEnd,
                            it.marginSize
                        )
                    }
                    setLineSpacing(it.lineHeight, 0f)
                }
            }
            holder.binding.chatMessageUserViewName.let {name ->
                name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.profileSize)
            }
            holder.binding.chatMessageUserViewTime.let {time ->
                time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.profileSize)
            }

        }
    }

    /**
     * Ends with bindUploadStatus, which hides the upload info and the menu button while isEditMode
     * is true and otherwise sets them from the status.
     */
    fun bindFileEditMode(holder: FileMessageViewHolder, message: FileMessageItem) {
        bindFileName(holder, message)
        bindAlignment(holder, message)
        holder.binding.messageEditText.let {
            it.tag = message.messageId
            it.isVisible = message.isEditMode
        }
        holder.binding.messageText.let {
            it.tag = message.messageId
            it.isGone = message.isEditMode
        }
        bindUploadStatus(holder, message)

    }

    /**
     * A null placeholder matches no branch and falls to 6, so it uses the separator layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MessageItem.SystemMessageItem -> 1
            is MessageItem.TextMessageItem -> 2
            is MessageItem.FileMessageItem -> 3
            is MessageItem.DateItem -> 4
            is MessageItem.HeaderItem -> 0
            is MessageItem.BigSeparatorItem -> 5
            else -> 6
        }
    }

    /**
     * Keeps only the header TextView; the binding itself is not retained.
     */
    class HeaderViewHolder(binding: ItemChatMessageHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        val header: TextView = binding.header
    }

    class SystemMessageViewHolder(val binding: SystemMessageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The listeners are set up once per holder, not on each bind, and read the message id from the
     * views' tags when they fire. A recycled holder therefore reports the id written by the latest
     * bind.
     */
    class TextMessageViewHolder(val binding: TextMessageBinding, listener: ChatMessageListener?) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            val version = 0
        }

        init {

            binding.messageEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {

                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Edits are passed on only while the edit text has focus, so setText calls made
                // while binding an unfocused view do not report a change back. Nothing is sent
                // before a bind has set the tag.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                    binding.messageEditText.tag?.toString()?.let {
                        if (binding.messageEditText.isFocused) {
                            listener?.onTextChanged2(it, text?.toString())
                        }
                    }
                }

            })
            // Retry on a text row calls onResendMessage, whereas the retry button on a file row
            // calls onRetryMessage.
            binding.retryButton.setOnClickListener {
                binding.messageText.tag?.toString()?.let { listener?.onResendMessage(it) }
            }
            binding.deleteButton.setOnClickListener {
                binding.messageText.tag?.toString()?.let { listener?.onDeleteMessage(it) }
            }
            // Returning true consumes the long press so that no click follows it.
            binding.messageText.setOnLongClickListener {
                binding.messageText.tag?.toString()?.let { listener?.onCopyMessage(it) }
                true
            }
        }
    }

    class FileMessageViewHolder(@JvmField val binding: FileMessageBinding, listener: ChatMessageListener?) :
        RecyclerView.ViewHolder(binding.root) {
        init {

            // The bar starts at 0 whatever the layout declares, until bindProgress writes a value.
            binding.progressBar.progress = 0

            binding.messageEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {

                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Uses the same focus rule as the text row's watcher.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.messageEditText.tag?.toString()?.let {
                        if (binding.messageEditText.isFocused) {
                            listener?.onTextChanged2(it, text?.toString())
                        }
                    }
                }

            })
            // Tapping the file name opens the file menu. Like every listener here, it does nothing
            // until a bind has set the tag.
            binding.messageText.setOnClickListener {
                binding.messageText.tag?.toString()?.let { listener?.onOpenFileMenu(it) }
            }
            binding.messageText.setOnLongClickListener {
                binding.messageText.tag?.toString()?.let { listener?.onCopyMessage(it) }
                true
            }
            binding.retryButton.setOnClickListener {
                binding.messageText.tag?.toString()?.let { listener?.onRetryMessage(it) }
            }
            binding.deleteButton.setOnClickListener {
                binding.messageText.tag?.toString()?.let { listener?.onDeleteMessage(it) }
            }
            // Each upload control calls its own callback with the same tagged id. bindUploadStatus
            // decides which of these controls is visible.
            binding.uploadCancelButton.setOnClickListener {
                binding.messageText.tag?.toString()?.let { listener?.onCancelUpload(it) }
            }
            binding.uploadDeleteButton.setOnClickListener {
                binding.messageText.tag?.toString()?.let { listener?.onDeleteUpload(it) }
            }
            binding.uploadResendButton.setOnClickListener {
                binding.messageText.tag?.toString()?.let { listener?.onResendMessage(it) }
            }
            binding.downloadButton.setOnClickListener {
                binding.messageText.tag?.toString()?.let { listener?.onDownloadFile(it) }
            }
        }
    }

    /**
     * The date, separator and big separator holders keep no references; bindings write the date
     * text through itemView.
     */
    class DateViewHolder(binding: DateBinding) : RecyclerView.ViewHolder(binding.root)

    class SeparatorViewHolder(binding: SeparatorBinding) : RecyclerView.ViewHolder(binding.root)

    class BigSeparatorViewHolder(binding: BigSeparatorBinding) : RecyclerView.ViewHolder(binding.root)

}
