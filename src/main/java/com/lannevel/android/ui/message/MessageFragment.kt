/*
 * Runs a chat screen for one topic: a paged message list, a message input with send and upload
 * menus, and an edit mode for the room title. Streams from the view model, subscribed in
 * observeState and onResume, drive what the views show. Taps go to small listener objects that
 * call back into this fragment, and list events from the adapter are forwarded to the view model.
 * The binding, the bindingCleared flag, pendingScrollAction and onParticipantsClosed are state
 * shared with those listeners. Subscriptions in compositeDisposable live from onResume until
 * onPause.
 */
package com.lannevel.android.ui.message

import android.Manifest
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import keyboard.KeyboardUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.message.BaseHiltFragment
import app.message.ChatMessageAdapter
import app.message.ActionClickListener
import app.message.DismissNavigationListener
import app.message.KeyboardScrollListener
import app.message.KeyboardVisibilityListener
import app.message.MessageFragmentClickListener
import app.message.MessageFragmentRunnable
import app.message.MessageInputClickListener
import app.message.MessageInputWatcher
import app.message.MessageMenuClickListener
import app.message.MessageScrollHandler
import app.message.MessageScrollListener
import app.message.MessageTextWatcher
import app.message.ScrollSyncListener
import app.message.TextSetterAdapter
import io.reactivex.disposables.Disposable
import kotlin.reflect.KProperty
import com.lannevel.android.R
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.MessageAlignment
import com.lannevel.android.databinding.FragmentMessageBinding
import com.lannevel.android.ui.main.MainViewModel
import com.lannevel.android.ui.message.participants.ParticipantsViewModel
import com.lannevel.android.viewbinding.AutoClearedValue
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import data.ResendErrorHandler
import extensions.dpToPx
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import app.callbacks.CallbackDispatcher
import launchers.StoragePermissionResultHandler
import app.locale.LocaleHolder as LocaleManager
import app.main.BackPressHandler
import app.callbacks.CallbackHandler
import rx.observeOnMain
import rx.observeSingleOnMain
import rx.subscribeMaybe
import rx.subscribeObservable
import rx.subscribeSingle
import util.displaySnackbar
import util.isMedia
import util.showToast
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.schedulers.Schedulers

class MessageFragment : BaseHiltFragment(), BackPressHandler, ChatMessageAdapter.ChatMessageListener {

    /**
     * When AutoClearedValue hands back the outgoing binding, the global layout listener added in
     * onCreateView and the layout change listener added in onViewCreated are detached from it.
     * bindingCleared is set so that loadNextPage stops touching its views. A null binding changes
     * nothing.
     */
    var binding: FragmentMessageBinding by AutoClearedValue(this) { clearedBinding ->
        if (clearedBinding != null) {
            clearedBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            clearedBinding.messageRecyclerView.removeOnLayoutChangeListener(layoutChangeListener)
            bindingCleared = true
        }
    }

    /**
     * Scoped to the activity, so the topic id set here tells it which topic is open. onDestroyView
     * resets it to null.
     */
    val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Scoped to the navigationMessage graph, so every screen in that graph shares the same
     * instance.
     */
    val messageViewModel: MessageViewModel by hiltNavGraphViewModels(R.id.navigationMessage)
    /**
     * Assigned in onCreateFragment. scrollToBottom checks isInitialized because refreshAction can
     * call it from outside this class.
     */
    lateinit var messageAdapter: ChatMessageAdapter
    /**
     * Holds the watcher added when edit mode starts, so the same instance can be removed when edit
     * mode ends.
     */
    private var roomTitleTextWatcher: TextWatcher? = null

    /**
     * Read once from the "topic_did" argument. It is null when there are no arguments or the key
     * is absent.
     */
    private val topicId by lazy { arguments?.getString("topic_did") }
    /**
     * The safe cast leaves this null if the service is not a NotificationManager; the cancel in
     * onResume is then skipped.
     */
    private val notificationManager by lazy { requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager }

    /**
     * Recomputed on every read and lists only permissions not yet granted, so it is empty once all
     * are granted. For example, on API 33 with CAMERA granted and neither media permission
     * granted, it returns READ_MEDIA_VIDEO and READ_MEDIA_IMAGES.
     */
    val requiredPermission: Array<String>
        get() {
            val permissions = mutableListOf<String>()
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.CAMERA)
            }
            // There are three branches. API 33 and up asks for the media permissions. Below API
            // 29, or with legacy storage, it asks for WRITE_EXTERNAL_STORAGE. Otherwise it asks
            // for READ_EXTERNAL_STORAGE. The short-circuit on SDK_INT < Q keeps
            // Environment.isExternalStorageLegacy, which exists only from API 29, from being
            // called on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                }
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy()) {
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            } else if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            return permissions.toTypedArray()
        }

    /**
     * A JvmField so the Java listener classes can reach it directly. It is attached in
     * onViewCreated and detached when the binding is cleared.
     */
    @JvmField val layoutChangeListener = KeyboardScrollListener(this)

    // Invoked from outside this class; scrolls to the newest message until replaced
    var refreshAction: () -> Unit = { scrollToBottom() }

    /**
     * Holds only the subscriptions made in onResume. clear() in onPause disposes them but keeps
     * the container usable for the next resume.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }

    /**
     * Attached to the root view in onCreateView.
     */
    private val layoutListener = KeyboardVisibilityListener(this)

    /**
     * Reset to false in onCreateView and set to true by the binding's clear callback.
     */
    var bindingCleared = false

    /**
     * Launchers must be registered while the fragment is being created, so all three are fields.
     * Results of this media permission request go to CallbackHandler.
     */
    val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), CallbackHandler(this, 5) as ActivityResultCallback<Map<String, Boolean>>)
    /**
     * The same multiple-permission contract; its results go to StoragePermissionResultHandler.
     */
    val downloadDirectoryRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), StoragePermissionResultHandler(this, 5))

    /**
     * Launched only by the onGetContent stream. The picked content's result goes to
     * CallbackDispatcher.
     */
    private val getContentRequest =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 4) as ActivityResultCallback<ActivityResult>)

    /**
     * Each subscription goes through addDisposable. isShowLoading set to true shows the empty
     * container and disables the text size, color and alignment buttons.
     */
    override fun observeState() {

        addDisposable(messageViewModel.isShowLoading.observeOnMain().subscribeObservable { isEmpty: Boolean ->
            binding.messageEmptyContainer.isVisible = isEmpty
            binding.changeTextSizeButton.isEnabled = !isEmpty
            binding.editColorButton.isEnabled = !isEmpty
            binding.alignmentButton.isEnabled = !isEmpty
        })
        // Not moved to the main thread here. submitData is given the view lifecycle so paging
        // stops with the view.
        addDisposable(messageViewModel.pagingData.subscribeObservable { items ->
            messageAdapter.submitData(viewLifecycleOwner.lifecycle, items)
        })
        addDisposable(messageViewModel.messageAlignmentMode.observeOnMain().subscribeObservable { messageAlignment: MessageAlignment ->
            binding.alignmentButton.setImageResource(messageAlignment.resId)
        })
        // A Single, so only the first connection state is handled. A false value opens a dialog
        // whose OK button and dismissal are both handled by listener objects.
        addDisposable(messageViewModel.connectionErrorState.observeSingleOnMain().subscribeSingle { isConnected: Boolean ->
            if (!isConnected) {
                val builder = MaterialAlertDialogBuilder(requireContext())
                builder.setTitle(R.string.message_popup_no_connection_title)
                builder.setMessage(R.string.message_popup_no_connection_des)
                builder.setPositiveButton(R.string.common_button_ok, ActionClickListener(this, 0))
                    .setOnDismissListener(DismissNavigationListener(this))
                    .create()
                    .show()
            }
        })

        addDisposable(messageViewModel.toastFlow.observeOnMain().subscribeObservable(this::showToast))

        // showSnackBar is resolved to its String or Int overload by the element type of each
        // stream.
        addDisposable(messageViewModel.errorFlow.observeOnMain().subscribeObservable(this::showSnackBar))

        addDisposable(messageViewModel.toast.observeOnMain().subscribeObservable(this::showSnackBar))

        // Entering edit mode adds a fresh MessageTextWatcher and stores it. Leaving removes the
        // stored one. The message input swaps with the title input, and the title text swaps with
        // the edit menu.
        addDisposable(messageViewModel.editMode.observeOnMain().subscribeObservable { isEditing: Boolean ->
            if (isEditing) {
                val watcher = MessageTextWatcher(this)
                binding.roomTitleInput.addTextChangedListener(watcher)
                roomTitleTextWatcher = watcher
            } else {
                binding.roomTitleInput.removeTextChangedListener(roomTitleTextWatcher)
            }

            binding.messageInputContainer.isVisible = !isEditing

            binding.roomTitleInput.apply {
                isVisible = isEditing
                isEnabled = isEditing
                // Puts the cursor at the start of the title each time edit mode toggles.
                setSelection(0)
            }
            binding.roomTitle.isVisible = !isEditing

            // isInvisible rather than isVisible, so the edit menu keeps its space in the layout
            // while hidden.
            binding.editMenuLayout.isInvisible = isEditing
            binding.messageEditMenuLayout.isVisible = isEditing
        })

        addDisposable(messageViewModel.title.observeOnMain().subscribeObservable { title: String ->
            if (title != binding.roomTitle.text) {
                binding.roomTitle.text = title
            }
        })

        // Disabling input also clears the typed text. Send is enabled only if input is enabled and
        // the text is not blank; for example, enabled with "  " typed leaves send disabled.
        addDisposable(messageViewModel.inputEnabledFlow.observeOnMain().subscribeObservable { enabled: Boolean ->
            binding.messageInput.isEnabled = enabled
            binding.messageInputMenu.isEnabled = enabled
            binding.sendButton.isEnabled = enabled && binding.messageInput.text.isNotBlank()
            if (!enabled) {
                binding.messageInput.setText("")
            }
        })

        // Only the first message of each list fills the new-message notice, and its id is kept in
        // the view's tag. An empty list leaves the notice as it was.
        addDisposable(messageViewModel.messageList.observeOnMain().subscribeObservable { messages: List<Message> ->
            val message = messages.firstOrNull()
            if (message != null) {
                binding.newMessagePivotText.apply {
                    text = message.messageBody
                    tag = message.messageId
                }
            }
        })

        addDisposable(messageViewModel.onLoading.observeOnMain().subscribeObservable { isLoading: Boolean ->
            binding.messageLoadingView.isVisible = isLoading
        })

        addDisposable(messageViewModel.messageInputMenuState.observeOnMain().subscribeObservable { enabled: Boolean ->
            binding.saveButton.isEnabled = enabled
            binding.deleteAllButton.isEnabled = enabled
        })

        // Closing the menu also hides the permission guide; opening it leaves the guide unchanged.
        addDisposable(messageViewModel.menuLayoutState.observeOnMain().subscribeObservable { state: Boolean ->
            binding.messageMenuContainer.isVisible = state
            binding.messageInputMenu.isSelected = state
            if (!state) {
                setPermissionGuideVisible(false)
            }
        })

        addDisposable(messageViewModel.onGetContent.observeOnMain().subscribeObservable { open: Boolean ->
            if (open) {
                val chooseFile = Intent()
                chooseFile.type = "*/*"
                chooseFile.action = Intent.ACTION_GET_CONTENT
                getContentRequest.launch(chooseFile)
            }
        })

        addDisposable(messageViewModel.participantCountSubject.observeOnMain().subscribeObservable { participants: Int ->
            binding.messageParticipantsSize.text = participants.toString()
        })

        // Registered last, so the refresh stream is subscribed together with the state streams.
        onRefreshRequested()
    }

    /**
     * Runs before the view exists. It records the topic, initializes the view model, and builds
     * the adapter with this fragment as its listener. It also asks the provider for
     * ParticipantsViewModel so that an instance exists in the navigationMessage back stack entry's
     * store.
     */
    override fun onCreateFragment() {
        mainViewModel.setCurrentTopicId(topicId)
        messageViewModel.initTopicId(requireContext())
        messageAdapter = ChatMessageAdapter(this)
        ViewModelProvider(
            findNavController().getBackStackEntry(R.id.navigationMessage),
            defaultViewModelProviderFactory
        )[ParticipantsViewModel::class.java]
    }

    /**
     * Wires the list, its scroll and load-state handlers, and every click target to listener
     * objects that call back into this fragment.
     */
    override fun onViewCreated(view: View) {
        val recyclerView = binding.messageRecyclerView
        recyclerView.adapter = messageAdapter
        recyclerView.addOnLayoutChangeListener(layoutChangeListener)
        recyclerView.viewTreeObserver.addOnScrollChangedListener(ScrollSyncListener(this, recyclerView))
        recyclerView.addOnScrollListener(MessageScrollListener(this))
        messageAdapter.addLoadStateListener(MessageScrollHandler(this))

        binding.newMessageContainer.setOnClickListener(MessageFragmentClickListener(this, 0))
        binding.messageEmptyButton.setOnClickListener(MessageMenuClickListener(this, 0))

        val messageInput = binding.messageInput
        // The input takes focus when the view is created; onResume later clears it.
        messageInput.requestFocus()
        messageInput.addTextChangedListener(MessageInputWatcher(this))
        messageInput.setOnClickListener(MessageFragmentClickListener(this, 1))

        binding.sendButton.setOnClickListener(MessageMenuClickListener(this, 1))
        binding.messageInputMenu.setOnClickListener(MessageInputClickListener(this, 0))
        binding.imageUploadView.setOnClickListener(MessageFragmentClickListener(this, 2))
        binding.fileUploadView.setOnClickListener(MessageMenuClickListener(this, 2))
        binding.permissionAllowAccessButton.setOnClickListener(MessageInputClickListener(this, 1))

        // Appends a 20-character limit to any existing filters instead of replacing them, so a
        // 21st typed character is rejected.
        binding.roomTitleInput.filters = binding.roomTitleInput.filters.plus(InputFilter.LengthFilter(20))
        // Fills the title input once with the view model's topicId result.
        addDisposable(messageViewModel.topicId().observeSingleOnMain()
            .subscribeSingle(TextSetterAdapter(binding.roomTitleInput)))

        binding.backButton.setOnClickListener(MessageFragmentClickListener(this, 3))
        binding.changeTextSizeButton.setOnClickListener(MessageMenuClickListener(this, 3))
        binding.alignmentButton.setOnClickListener(MessageInputClickListener(this, 2))
        binding.editColorButton.setOnClickListener(MessageFragmentClickListener(this, 4))
        binding.editButton.setOnClickListener(MessageMenuClickListener(this, 4))
        binding.saveButton.setOnClickListener(MessageInputClickListener(this, 3))
        binding.deleteAllButton.setOnClickListener(MessageFragmentClickListener(this, 5))
        binding.messageAddParticipantButton.setOnClickListener(MessageMenuClickListener(this, 5))
    }

    /**
     * The binding is inflated and bindingCleared reset before anything reads either of them. The
     * global layout listener is attached here and detached by the binding's clear callback.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMessageBinding.inflate(inflater, container, false)
        bindingCleared = false
        requireActivity().window.statusBarColor = resources.getColor(R.color.grey_800, null)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // Set again here so the current topic is restored whenever the view is recreated.
        mainViewModel.setCurrentTopicId(topicId)

        return binding.root
    }

    /**
     * Each refresh event does not scroll at once; it only stores a scroll to the newest message in
     * pendingScrollAction.
     */
    fun onRefreshRequested() {
        addDisposable(messageViewModel.refreshSubject.observeOnMain().subscribeObservable { _: Unit ->
            pendingScrollAction = { scrollToLatest() }
        })
    }

    /**
     * Disposes only the onResume subscriptions. Those made through addDisposable are not touched
     * here.
     */
    override fun onPause() {
        super.onPause()
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // Back from the participants screen: the action set when it was opened runs once.
        onParticipantsClosed?.invoke()
        onParticipantsClosed = null
        // Both loads run on every resume, including the first one.
        messageViewModel.syncMessages()
        messageViewModel.loadTopic()
        // The current locale is refreshed on every resume, so a change made while the screen was
        // paused is picked up.
        val locale = LocaleManager.localeProvider.getLocale(requireContext())
        LocaleManager.currentLocale.update(locale)

        // The cancel uses messageId.hashCode() as the notification id, so it matches only
        // notifications posted with that same id.
        compositeDisposable.add(messageViewModel.pendingCancelNotif.observeOnMain().subscribeObservable { messageId: String ->
            notificationManager?.cancel(messageId.hashCode())
        })

        // requiredPermission holds only ungranted permissions, so all() is true exactly when that
        // array is empty, as all() is on any empty array. One ungranted permission gives false.
        messageViewModel.onMediaUploaded(requiredPermission.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        })

        binding.messageInput.clearFocus()
    }

    /**
     * Hides the keyboard and clears the activity's current topic, so no topic is marked open after
     * the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardUtils.hideKeyboard(this)
        mainViewModel.setCurrentTopicId(null)
    }

    override fun onLinkClick(url: String) {
        val scheme = if (url.startsWith("http://") || url.startsWith("https://")) "" else "http://"
        Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(scheme + url)
        }.run {
            startActivity(this)
        }
    }

    /**
     * The message is selected before the download starts, so the view model knows which message it
     * belongs to.
     */
    override fun onDownloadFile(messageId: String) {
        messageViewModel.setSelectedMessageId(messageId)
        messageViewModel.downloadFile(messageId, requireContext())
    }

    /**
     * Only the exact state "DOWNLOADING_STOP" stops a download; every other state is passed on as
     * an update.
     */
    override fun onDownloadStateChanged(messageId: String, state: String) {
        if (state == "DOWNLOADING_STOP") {
            messageViewModel.stopDownload(messageId, state)
        } else {
            messageViewModel.updateDownloadState(messageId, state)
        }
    }

    override fun onTextChanged2(messageId: String, text: String?) {
        messageViewModel.toggleSelection(messageId, text)
    }

    override fun onOpenFileMenu(messageId: String) {
        messageViewModel.setSelectedMessageId(messageId)
    }

    override fun onDeleteUpload(messageId: String) {
        messageViewModel.deleteUpload(messageId)
    }

    override fun onMessageClick(messageId: String) {
        messageViewModel.setSelectedMessageId(messageId)
    }

    /**
     * Returns at once on a null message. The snackbar is shown only while the fragment has a
     * context, but the clipboard write runs either way.
     */
    override fun onCopyMessage(message: String?) {
        val msg = message ?: return
        addDisposable(messageViewModel.getMessageContent(msg).observeSingleOnMain().subscribeSingle { content: String ->
            val view = requireView()
            val text = resources.getString(R.string.message_text_copy_completed)
            val fragmentContext = context
            if (fragmentContext != null) {
                val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT)
                snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
                snackbar.setTextColor(ResourcesCompat.getColor(fragmentContext.resources, R.color.secondary_100, null))
                snackbar.setBackgroundTint(ResourcesCompat.getColor(fragmentContext.resources, R.color.grey_500, null))
                val snackbarView = snackbar.view
                // The cast requires the snackbar view's layout params to be
                // FrameLayout.LayoutParams. The snackbar is then made full width at the bottom,
                // with 20dp side margins and an 88dp bottom margin.
                val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.BOTTOM
                params.setMargins(dpToPx(20), 0, dpToPx(20), dpToPx(88))
                snackbarView.layoutParams = params
                snackbar.show()
            }
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // Copies the content fetched from the view model rather than the message argument,
            // under the clip label "content".
            val clip = ClipData.newPlainText("content", content)
            clipboard?.setPrimaryClip(clip)
        })
    }

    override fun onCancelUpload(messageId: String) {
        messageViewModel.cancelUpload(messageId)
    }

    /**
     * The resend path is fetched on the io scheduler, and errors go to ResendErrorHandler. The
     * result arrives on the main thread. An empty path does nothing, a media file is looked up as
     * message media, and any other file is opened in a viewer.
     */
    override fun onRetryMessage(messageId: String) {
        addDisposable(SingleDoOnError(messageViewModel.getResendFilePath(messageId), ResendErrorHandler(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle { filePath: String ->
                if (filePath.isNotEmpty()) {
                    val file = File(filePath)
                    if (file.isMedia) {
                        addDisposable(MaybeObserveOn(messageViewModel.findMessageMedia(messageId), AndroidSchedulers.mainThread())
                            .subscribeMaybe(TopicLookupAction(this)))
                    } else {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        // Below API 24 no data or type is set, so the intent carries only the
                        // action and the read-grant flag.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The authority is the package name plus ".fileprovider" and must
                            // match a FileProvider declared under that authority.
                            val uri = FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".fileprovider", file)
                            intent.setDataAndType(uri, requireActivity().contentResolver.getType(uri))
                        }

                        // If no app can open the file, the exception is caught and a snackbar is
                        // shown instead.
                        try {
                            startActivity(intent)
                        } catch (e: Exception) {
                            val text = getString(R.string.message_snackbar_no_programs)
                            displaySnackbar(binding.root, text)
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Returns true when it consumes the press and false to let default back handling run. With
     * edit mode on and the panel open, the first press closes edit mode and the second closes the
     * panel.
     */
    override fun handleBackPress(): Boolean {
        if (messageViewModel.editMode.value == true) {
            messageViewModel.closeEditMode()
        } else if (messageViewModel.isPanelOpened.value == true) {
            messageViewModel.setPanelOpened(false)
        } else {
            return false
        }
        return true
    }

    fun setPermissionGuideVisible(visible: Boolean) {
        binding.permissionGuideContainer.isVisible = visible
    }

    /**
     * With 10 items the target is position 9. An empty list returns early. The scroll is posted so
     * it runs after the list's pending layout.
     */
    fun scrollToBottom() {
        if (::messageAdapter.isInitialized) {
            val lastPosition = messageAdapter.itemCount - 1
            if (lastPosition < 0) {
                return
            }
            binding.messageRecyclerView.post(MessageFragmentRunnable(this, lastPosition))
        }
    }

    /**
     * Resolves a string resource id, then shows it the same way as the String overload.
     */
    private fun showSnackBar(textResId: Int) {
        displaySnackbar(binding.root, getString(textResId))
    }

    private fun showSnackBar(text: String) {
        displaySnackbar(binding.root, text)
    }

    /**
     * Passes the single message id on to the view model's deleteMessages.
     */
    override fun onDeleteMessage(messageId: String) {
        messageViewModel.deleteMessages(messageId)
    }

    override fun onResendMessage(messageId: String) {
        messageViewModel.resendMessage(messageId)
    }

    // ---- Members the chat's listeners (Java) use

    /**
     * Run once when the list has loaded (MessageScrollHandler), then cleared.
     */
    @JvmField
    var pendingScrollAction: Function0<Unit>? = null

    /**
     * Run once when the participants screen opened from the chat is closed.
     */
    @JvmField
    var onParticipantsClosed: Function0<Unit>? = null

    /**
     * Asks for the media permissions (the image button).
     */
    @JvmField
    val permissionLauncher = permissionRequest

    /**
     * Asks for the storage permissions (the file button).
     */
    @JvmField
    val storagePermissionLauncher = downloadDirectoryRequest

    /**
     * Accessors for the listener classes; each returns this fragment's own field or property.
     */
    fun getViewModel(): MessageViewModel = messageViewModel

    fun getBinding2(): FragmentMessageBinding = binding

    fun getBinding21(): FragmentMessageBinding = binding

    fun getTopicDid(): String? = topicId

    /**
     * Reads the property each time, so the result reflects the grants at the moment of the call.
     */
    fun getRequiredPermissions(): Array<String> = requiredPermission

    /**
     * A named entry point for pendingScrollAction that delegates to scrollToBottom.
     */
    fun scrollToLatest() {
        scrollToBottom()
    }

    /**
     * The list reached its newest messages: the "new message" notice is no longer needed.
     */
    fun loadNextPage() {
        // Skipped after the binding has been cleared, because the load-state callback may still
        // fire when no view is left.
        if (!bindingCleared) {
            binding.newMessageContainer.isVisible = false
        }
    }

    /**
     * After sending, or a tap on the "new message" notice: the typed text is cleared and the chat
     * shows its newest message.
     */
    fun resetInputPanel() {
        // Clearing the text fires the input's text watcher in the same way that typing does.
        binding.messageInput.setText("")
        binding.newMessageContainer.isVisible = false
        scrollToBottom()
    }

    /**
     * Lets listener objects register their subscriptions alongside those made in observeState.
     */
    fun subscribeMessages(disposable: Disposable) {
        addDisposable(disposable)
    }

    /**
     * Static members for Java callers.
     */
    companion object {
        /**
         * Kept for the listeners that read it; the binding is the only delegated property.
         */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()

        /**
         * A second name for the same array instance.
         */
        @JvmField
        val DELEGATED_PROPERTIES: Array<KProperty<Any>> = delegatedProperties

        /**
         * A static form of the instance method, so Java code can call it with the fragment passed
         * in.
         */
        @JvmStatic
        fun setPermissionGuideVisible(fragment: MessageFragment, visible: Boolean) {
            fragment.setPermissionGuideVisible(visible)
        }
    }
}
