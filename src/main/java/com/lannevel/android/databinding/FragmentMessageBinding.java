/*
 * Gives typed access to the views of the message screen layout, from the message list and input to
 * the edit menus, the empty and permission containers, and the title fields. inflate creates the
 * layout and passes its root to bind. bind requires all 28 child ids, looks them up in a fixed
 * order and passes them to the constructor. Three views get a second field name: lastMessageText,
 * recyclerView and titleTextView. Unlike the other layouts' bindings, this one has no public root
 * field, so the root is reached only through getRoot(). The first missing id ends binding with a
 * NullPointerException.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.fragment_message}.
 * Some views are reachable under two field names, because callers read both.
 */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * alignmentButton is the only button held as an ImageView. The other button fields are TextView,
   * so text methods apply to them but not to this one.
   */
  @NonNull
  public final ImageView alignmentButton;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView changeTextSizeButton;

  @NonNull
  public final TextView deleteAllButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView editColorButton;

  /**
   * editMenuLayout and messageEditMenuLayout come from different ids, edit_menu_layout and
   * message_edit_menu_layout, so they are two separate LinearLayouts.
   */
  @NonNull
  public final LinearLayout editMenuLayout;

  @NonNull
  public final TextView fileUploadView;

  @NonNull
  public final TextView imageUploadView;

  /** The same view as {@link #newMessagePivotText}. */
  @NonNull
  public final TextView lastMessageText;

  @NonNull
  public final TextView messageAddParticipantButton;

  @NonNull
  public final LinearLayout messageEditMenuLayout;

  @NonNull
  public final TextView messageEmptyButton;

  @NonNull
  public final LinearLayout messageEmptyContainer;

  /**
   * messageInput is one of the two EditText fields; roomTitleInput is the other. Only these two
   * accept typed input, while roomTitle is a plain TextView.
   */
  @NonNull
  public final EditText messageInput;

  @NonNull
  public final LinearLayout messageInputContainer;

  @NonNull
  public final TextView messageInputMenu;

  /**
   * The loading view is held as a FrameLayout, so callers can change its children as well as its
   * visibility.
   */
  @NonNull
  public final FrameLayout messageLoadingView;

  @NonNull
  public final LinearLayout messageMenuContainer;

  @NonNull
  public final TextView messageParticipantsSize;

  /**
   * Also reachable as recyclerView. Both fields hold the one RecyclerView found under
   * message_recycler_view.
   */
  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final LinearLayout newMessageContainer;

  /**
   * Also reachable as lastMessageText. The two names share one TextView, so text set through
   * either shows in the same place.
   */
  @NonNull
  public final TextView newMessagePivotText;

  @NonNull
  public final TextView permissionAllowAccessButton;

  @NonNull
  public final LinearLayout permissionGuideContainer;

  /** The same view as {@link #messageRecyclerView}. */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * roomTitle shows the title, and titleTextView refers to the same view. The editable title is
   * the separate roomTitleInput.
   */
  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final EditText roomTitleInput;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView sendButton;

  /** The same view as {@link #roomTitle}. */
  @NonNull
  public final TextView titleTextView;

  /**
   * Takes the root and 28 views in the order their ids are looked up. Long runs of TextView
   * parameters can be reordered without a compiler error, so each argument must match its place.
   */
  public FragmentMessageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView alignmentButton,
      @NonNull TextView backButton,
      @NonNull TextView changeTextSizeButton,
      @NonNull TextView deleteAllButton,
      @NonNull TextView editButton,
      @NonNull TextView editColorButton,
      @NonNull LinearLayout editMenuLayout,
      @NonNull TextView fileUploadView,
      @NonNull TextView imageUploadView,
      @NonNull TextView messageAddParticipantButton,
      @NonNull LinearLayout messageEditMenuLayout,
      @NonNull TextView messageEmptyButton,
      @NonNull LinearLayout messageEmptyContainer,
      @NonNull EditText messageInput,
      @NonNull LinearLayout messageInputContainer,
      @NonNull TextView messageInputMenu,
      @NonNull FrameLayout messageLoadingView,
      @NonNull LinearLayout messageMenuContainer,
      @NonNull TextView messageParticipantsSize,
      @NonNull RecyclerView messageRecyclerView,
      @NonNull LinearLayout newMessageContainer,
      @NonNull TextView newMessagePivotText,
      @NonNull TextView permissionAllowAccessButton,
      @NonNull LinearLayout permissionGuideContainer,
      @NonNull TextView roomTitle,
      @NonNull EditText roomTitleInput,
      @NonNull TextView saveButton,
      @NonNull TextView sendButton) {
    // Only rootView is stored for the root. getRoot() is the sole way to reach it, because no root
    // field exists here.
    this.rootView = rootView;
    this.alignmentButton = alignmentButton;
    this.backButton = backButton;
    this.changeTextSizeButton = changeTextSizeButton;
    this.deleteAllButton = deleteAllButton;
    this.editButton = editButton;
    this.editColorButton = editColorButton;
    this.editMenuLayout = editMenuLayout;
    this.fileUploadView = fileUploadView;
    this.imageUploadView = imageUploadView;
    this.messageAddParticipantButton = messageAddParticipantButton;
    this.messageEditMenuLayout = messageEditMenuLayout;
    this.messageEmptyButton = messageEmptyButton;
    this.messageEmptyContainer = messageEmptyContainer;
    this.messageInput = messageInput;
    this.messageInputContainer = messageInputContainer;
    this.messageInputMenu = messageInputMenu;
    this.messageLoadingView = messageLoadingView;
    this.messageMenuContainer = messageMenuContainer;
    this.messageParticipantsSize = messageParticipantsSize;
    this.messageRecyclerView = messageRecyclerView;
    this.newMessageContainer = newMessageContainer;
    this.newMessagePivotText = newMessagePivotText;
    this.permissionAllowAccessButton = permissionAllowAccessButton;
    this.permissionGuideContainer = permissionGuideContainer;
    this.roomTitle = roomTitle;
    this.roomTitleInput = roomTitleInput;
    this.saveButton = saveButton;
    this.sendButton = sendButton;
    // The three aliases are not parameters. They are copied from already-assigned arguments, so
    // each alias and its original always hold the same view.
    this.lastMessageText = newMessagePivotText;
    this.recyclerView = messageRecyclerView;
    this.titleTextView = roomTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only. Attaching is left to addView, which throws
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each of the 28 lookups, so a break leaves it pointing at the first
    // absent view. Later ids are not checked at all.
    missingId: {
      id = R.id.alignment_button;
      // findChildViewById returns the type the variable declares. If the layout holds another
      // widget type under this id, the assignment throws ClassCastException.
      ImageView alignmentButton = ViewBindings.findChildViewById(rootView, id);
      if (alignmentButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.change_text_size_button;
      TextView changeTextSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeTextSizeButton == null) {
        break missingId;
      }

      id = R.id.delete_all_button;
      TextView deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_color_button;
      TextView editColorButton = ViewBindings.findChildViewById(rootView, id);
      if (editColorButton == null) {
        break missingId;
      }

      id = R.id.edit_menu_layout;
      LinearLayout editMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (editMenuLayout == null) {
        break missingId;
      }

      id = R.id.file_upload_view;
      TextView fileUploadView = ViewBindings.findChildViewById(rootView, id);
      if (fileUploadView == null) {
        break missingId;
      }

      id = R.id.image_upload_view;
      TextView imageUploadView = ViewBindings.findChildViewById(rootView, id);
      if (imageUploadView == null) {
        break missingId;
      }

      id = R.id.message_add_participant_button;
      TextView messageAddParticipantButton = ViewBindings.findChildViewById(rootView, id);
      if (messageAddParticipantButton == null) {
        break missingId;
      }

      id = R.id.message_edit_menu_layout;
      LinearLayout messageEditMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageEditMenuLayout == null) {
        break missingId;
      }

      id = R.id.message_empty_button;
      TextView messageEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (messageEmptyButton == null) {
        break missingId;
      }

      id = R.id.message_empty_container;
      LinearLayout messageEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageEmptyContainer == null) {
        break missingId;
      }

      id = R.id.message_input;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.message_input_container;
      LinearLayout messageInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageInputContainer == null) {
        break missingId;
      }

      id = R.id.message_input_menu;
      TextView messageInputMenu = ViewBindings.findChildViewById(rootView, id);
      if (messageInputMenu == null) {
        break missingId;
      }

      id = R.id.message_loading_view;
      FrameLayout messageLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (messageLoadingView == null) {
        break missingId;
      }

      id = R.id.message_menu_container;
      LinearLayout messageMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageMenuContainer == null) {
        break missingId;
      }

      id = R.id.message_participants_size;
      TextView messageParticipantsSize = ViewBindings.findChildViewById(rootView, id);
      if (messageParticipantsSize == null) {
        break missingId;
      }

      // This single lookup supplies both messageRecyclerView and its alias recyclerView.
      id = R.id.message_recycler_view;
      RecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = R.id.new_message_container;
      LinearLayout newMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (newMessageContainer == null) {
        break missingId;
      }

      // newMessagePivotText is found once and later copied into lastMessageText as well.
      id = R.id.new_message_pivot_text;
      TextView newMessagePivotText = ViewBindings.findChildViewById(rootView, id);
      if (newMessagePivotText == null) {
        break missingId;
      }

      id = R.id.permission_allow_access_button;
      TextView permissionAllowAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionAllowAccessButton == null) {
        break missingId;
      }

      id = R.id.permission_guide_container;
      LinearLayout permissionGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionGuideContainer == null) {
        break missingId;
      }

      // roomTitle is found once and also exposed as titleTextView.
      id = R.id.room_title;
      TextView roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.room_title_input;
      EditText roomTitleInput = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleInput == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The arguments are passed in constructor order. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new FragmentMessageBinding((FrameLayout) rootView,
          alignmentButton,
          backButton,
          changeTextSizeButton,
          deleteAllButton,
          editButton,
          editColorButton,
          editMenuLayout,
          fileUploadView,
          imageUploadView,
          messageAddParticipantButton,
          messageEditMenuLayout,
          messageEmptyButton,
          messageEmptyContainer,
          messageInput,
          messageInputContainer,
          messageInputMenu,
          messageLoadingView,
          messageMenuContainer,
          messageParticipantsSize,
          messageRecyclerView,
          newMessageContainer,
          newMessagePivotText,
          permissionAllowAccessButton,
          permissionGuideContainer,
          roomTitle,
          roomTitleInput,
          saveButton,
          sendButton);
    }
    // Only the first missing id is reported. If both back_button and send_button were absent, the
    // message would name back_button, because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
