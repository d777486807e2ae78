/*
 * Binds the item_chat_file_message layout. bind looks up twenty child ids in the order of their
 * resource names, and the first missing id ends the labeled block and throws with that id's name.
 * Unlike the CreateDid bindings, every looked-up view is stored as a field, and the root is
 * reachable only through getRoot.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.item_chat_file_message}.
 */
public final class FileMessageBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, because this binding has no public root field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout chatMessageTextContainer;

  @NonNull
  public final LinearLayout chatMessageUserViewContainer;

  @NonNull
  public final TextView chatMessageUserViewName;

  @NonNull
  public final TextView chatMessageUserViewTime;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final LinearLayout fileMenuButtonContainer;

  @NonNull
  public final LinearLayout messageButtonContainer;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final EditText messageEditText;

  /**
   * Typed as plain View, so any view class carrying message_guideline satisfies bind.
   */
  @NonNull
  public final View messageGuideline;

  @NonNull
  public final TextView messageText;

  /**
   * progressBar and progressBarContainer are separate ids, and both must exist.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView uploadCancelButton;

  @NonNull
  public final TextView uploadDeleteButton;

  @NonNull
  public final ConstraintLayout uploadInfoContainer;

  @NonNull
  public final TextView uploadResendButton;

  @NonNull
  public final TextView uploadStatusText;

  /**
   * Stores the twenty-one views without checks. Code that calls this constructor directly skips
   * bind's lookups and its missing-view error.
   */
  public FileMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout chatMessageTextContainer,
      @NonNull LinearLayout chatMessageUserViewContainer,
      @NonNull TextView chatMessageUserViewName,
      @NonNull TextView chatMessageUserViewTime,
      @NonNull TextView deleteButton,
      @NonNull TextView downloadButton,
      @NonNull LinearLayout fileMenuButtonContainer,
      @NonNull LinearLayout messageButtonContainer,
      @NonNull LinearLayout messageContainer,
      @NonNull EditText messageEditText,
      @NonNull View messageGuideline,
      @NonNull TextView messageText,
      @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressBarContainer,
      @NonNull TextView retryButton,
      @NonNull TextView uploadCancelButton,
      @NonNull TextView uploadDeleteButton,
      @NonNull ConstraintLayout uploadInfoContainer,
      @NonNull TextView uploadResendButton,
      @NonNull TextView uploadStatusText) {
    this.rootView = rootView;
    this.chatMessageTextContainer = chatMessageTextContainer;
    this.chatMessageUserViewContainer = chatMessageUserViewContainer;
    this.chatMessageUserViewName = chatMessageUserViewName;
    this.chatMessageUserViewTime = chatMessageUserViewTime;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.fileMenuButtonContainer = fileMenuButtonContainer;
    this.messageButtonContainer = messageButtonContainer;
    this.messageContainer = messageContainer;
    this.messageEditText = messageEditText;
    this.messageGuideline = messageGuideline;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
    this.retryButton = retryButton;
    this.uploadCancelButton = uploadCancelButton;
    this.uploadDeleteButton = uploadDeleteButton;
    this.uploadInfoContainer = uploadInfoContainer;
    this.uploadResendButton = uploadResendButton;
    this.uploadStatusText = uploadStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent still supplies layout params. The root is
    // added only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_chat_file_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileMessageBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after any break it names the first missing view.
    int id;
    missingId: {
      id = R.id.chat_message_text_container;
      // The generic result is cast at the assignment, so a view of another class under this id
      // throws ClassCastException instead of being treated as missing.
      ConstraintLayout chatMessageTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTextContainer == null) {
        break missingId;
      }

      id = R.id.chat_message_user_view_container;
      LinearLayout chatMessageUserViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserViewContainer == null) {
        break missingId;
      }

      id = R.id.chat_message_user_view_name;
      TextView chatMessageUserViewName = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserViewName == null) {
        break missingId;
      }

      id = R.id.chat_message_user_view_time;
      TextView chatMessageUserViewTime = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserViewTime == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      TextView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.file_menu_button_container;
      LinearLayout fileMenuButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileMenuButtonContainer == null) {
        break missingId;
      }

      id = R.id.message_button_container;
      LinearLayout messageButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageButtonContainer == null) {
        break missingId;
      }

      id = R.id.message_container;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      // Must be an EditText; a plain TextView with this id fails the cast.
      id = R.id.message_edit_text;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.message_guideline;
      View messageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (messageGuideline == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Each lookup searches below the root for its id, so both progress views may sit at any
      // depth in the item.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.upload_cancel_button;
      TextView uploadCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadCancelButton == null) {
        break missingId;
      }

      id = R.id.upload_delete_button;
      TextView uploadDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadDeleteButton == null) {
        break missingId;
      }

      id = R.id.upload_info_container;
      // Like chatMessageTextContainer, this must be a ConstraintLayout, while the other containers
      // are LinearLayout or FrameLayout.
      ConstraintLayout uploadInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadInfoContainer == null) {
        break missingId;
      }

      id = R.id.upload_resend_button;
      TextView uploadResendButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadResendButton == null) {
        break missingId;
      }

      id = R.id.upload_status_text;
      TextView uploadStatusText = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatusText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The root must be a LinearLayout, otherwise
      // the cast throws.
      return new FileMessageBinding((LinearLayout) rootView,
          chatMessageTextContainer,
          chatMessageUserViewContainer,
          chatMessageUserViewName,
          chatMessageUserViewTime,
          deleteButton,
          downloadButton,
          fileMenuButtonContainer,
          messageButtonContainer,
          messageContainer,
          messageEditText,
          messageGuideline,
          messageText,
          progressBar,
          progressBarContainer,
          retryButton,
          uploadCancelButton,
          uploadDeleteButton,
          uploadInfoContainer,
          uploadResendButton,
          uploadStatusText);
    }
    // For example, an item layout without upload_status_text fails here with that id's full
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
