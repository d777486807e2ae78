/*
 * Holds typed references to the views of one chat text-message row: a LinearLayout root and nine
 * required children. These are a user-view container with its name and time, a file container, a
 * button container, the message text, an edit field, and delete and retry buttons. inflate
 * inflates the layout, adds it to a parent only when asked and calls bind. bind finds all nine
 * children by id in declaration order and only then calls the constructor, so a binding built by
 * bind holds no null view. A missing child ends bind with a NullPointerException that names its
 * id.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.item_chat_text_message}.
 */
public final class TextMessageBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatMessageUserViewContainer;

  @NonNull
  public final TextView chatMessageUserViewName;

  @NonNull
  public final TextView chatMessageUserViewTime;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final FrameLayout fileContainer;

  @NonNull
  public final LinearLayout messageButtonContainer;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView retryButton;

  /**
   * Stores the views exactly as given; only bind checks that all nine exist.
   */
  public TextMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatMessageUserViewContainer,
      @NonNull TextView chatMessageUserViewName,
      @NonNull TextView chatMessageUserViewTime,
      @NonNull TextView deleteButton,
      @NonNull FrameLayout fileContainer,
      @NonNull LinearLayout messageButtonContainer,
      @NonNull EditText messageEditText,
      @NonNull TextView messageText,
      @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.chatMessageUserViewContainer = chatMessageUserViewContainer;
    this.chatMessageUserViewName = chatMessageUserViewName;
    this.chatMessageUserViewTime = chatMessageUserViewTime;
    this.deleteButton = deleteButton;
    this.fileContainer = fileContainer;
    this.messageButtonContainer = messageButtonContainer;
    this.messageEditText = messageEditText;
    this.messageText = messageText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the root is inflated, and attachToParent decides
    // separately whether it is added, so it is never added twice; attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_chat_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves id on the first view that was not
    // found. For example, if message_text is absent but the seven before it exist, id stays
    // message_text, retry_button is never looked up, and the exception names message_text.
    missingId: {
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

      id = R.id.file_container;
      FrameLayout fileContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileContainer == null) {
        break missingId;
      }

      id = R.id.message_button_container;
      LinearLayout messageButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageButtonContainer == null) {
        break missingId;
      }

      id = R.id.message_edit_text;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new TextMessageBinding((LinearLayout) rootView,
          chatMessageUserViewContainer,
          chatMessageUserViewName,
          chatMessageUserViewTime,
          deleteButton,
          fileContainer,
          messageButtonContainer,
          messageEditText,
          messageText,
          retryButton);
    }
    // getResourceName turns the stored int id into its resource name for the message; it throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
