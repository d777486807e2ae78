/*
 * Compound LinearLayout that inflates view_participant into itself and drives a participant row.
 * The row has an editable name with a length/max counter, an edit/save button, an add action, and
 * a pending section with a remove button and remaining-expiration text. Child views are fetched
 * through findCachedView, which memoizes findViewById results in viewCache. Callbacks live in
 * Kotlin function fields: each setter stores one and, for clicks, wires it into a click listener,
 * while bindListeners adapts a single Listener into all four. Typing in the name updates
 * nameCount, which redraws the counter, and then calls onNameTextChanged.
 */
package com.lannevel.android.designkit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.Integer;

import kotlin.collections.ArraysKt;

import com.lannevel.android.R;

import app.ui.helpers.ActionClickListener;
import app.ui.helpers.DispatchClickListener;
import app.ui.helpers.ParticipantSizeListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;


import app.util3.ClickDispatcher;
import app.util3.TypedArrayIterator;

public final class ParticipantView
  extends LinearLayout
{
  public static final int DEFAULT_STYLE_RES = 0;
  /**
   * Holds the last value passed to setEditMode. That method reads it back to decide whether the
   * counter is shown and whether the name input is enabled.
   */
  public boolean editMode;
  public Function0<Unit> onAddButtonClick;
  public Function0<Unit> onDeletePendingButtonClick;
  /**
   * The Triple carries a view, a flag and a string, the same three values EditButtonClickHandler
   * passes to Listener.onEditButtonClick.
   */
  public Function1<? super Triple<? extends View, Boolean, String>, Unit> onEditButtonClick;
  public Function1<? super CharSequence, Unit> onNameTextChanged;
  /**
   * Null is treated as 20, both by the counter text and by the length filter in setMaxNameCount.
   */
  public Long maxNameCount;
  /**
   * Stored for callers only: refreshNameCountView computes the displayed count from the current
   * text, not from this field.
   */
  public Integer nameCount;
  /**
   * Maps Integer view ids to views. Only successful lookups are stored, so a cached entry is never
   * null.
   */
  public LinkedHashMap viewCache = new LinkedHashMap();
  
  public ParticipantView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    Intrinsics.checkNotNullParameter(paramContext, "context");
    LayoutInflater localLayoutInflater = LayoutInflater.from(getContext());
    Intrinsics.checkNotNullExpressionValue(localLayoutInflater, "from(context)");
    // Inflating with attachToRoot true makes the layout's children children of this view, which is
    // what lets findViewById find them afterwards.
    Intrinsics.checkNotNullExpressionValue(localLayoutInflater.inflate(R.layout.view_participant, this, true), "inflater.inflate(layoutId, this, attachToRoot)");
    // 1 is LinearLayout's vertical orientation, so the inflated children stack top to bottom.
    setOrientation(1);
    TypedArray localTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, R.styleable.ParticipantView);
    Intrinsics.checkNotNullExpressionValue(localTypedArray, "context.obtainStyledAttr\u2026tyleable.ParticipantView)");
    // Each value yielded by TypedArrayIterator is passed as an int to ParticipantSizeListener,
    // which holds this view and the typed array. The loop must finish before recycle, because a
    // recycled TypedArray must not be read.
    ParticipantSizeListener localSizeListener = new ParticipantSizeListener(this, localTypedArray);
    TypedArrayIterator localIterator = new TypedArrayIterator(localTypedArray);
    while (localIterator.hasNext()) {
      localSizeListener.invoke(((Number)localIterator.next()).intValue());
    }
    localTypedArray.recycle();
    TextView localTextView = (EditText)findCachedView(R.id.inputNameView);
    Intrinsics.checkNotNullExpressionValue(localTextView, "inputNameView");
    // Registered once, in the constructor. Only onTextChanged acts; the other two callbacks are
    // empty.
    localTextView.addTextChangedListener(new TextWatcher()
    {
      public void afterTextChanged(Editable paramAnonymousEditable) {}
      
      public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}
      
      public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
      {
        // A null sequence leaves the count null rather than 0. setNameCount still redraws the
        // counter, and the callback then receives the same possibly-null sequence.
        Integer localInteger = null;
        if (paramAnonymousCharSequence != null) {
          localInteger = Integer.valueOf(paramAnonymousCharSequence.length());
        }
        ParticipantView.this.setNameCount(localInteger);
        Function1<? super CharSequence, Unit> localFunction1 = ParticipantView.this.onNameTextChanged;
        if (localFunction1 != null) {
          localFunction1.invoke(paramAnonymousCharSequence);
        }
      }
    });
    // These fields are assigned directly, not through the setters. So no LengthFilter is installed
    // and the counter is not redrawn until setMaxNameCount, setName or a text change happens.
    this.maxNameCount = Long.valueOf(20L);
    this.nameCount = Integer.valueOf(0);
  }
  
  /**
   * Each setter replaces any earlier callback. A null listener is accepted because all four
   * handlers check for null before forwarding.
   */
  public final void bindListeners(ParticipantView.Listener paramListener)
  {
    setOnAddButtonClick(new AddButtonClickHandler(paramListener));
    setOnDeletePendingButtonClick(new DeletePendingClickHandler(paramListener));
    setOnEditButtonClick(new EditButtonClickHandler(paramListener));
    setOnNameTextChanged(new NameTextChangedHandler(paramListener));
  }
  
  /**
   * A miss that findViewById also cannot resolve is not cached, so an id missing from the layout
   * is searched again on every call and returns null.
   */
  public final View findCachedView(int paramInt)
  {
    Object localObject = (View)this.viewCache.get(Integer.valueOf(paramInt));
    View localView = (View)localObject;
    if (localObject == null)
    {
      localView = findViewById(paramInt);
      if (localView != null) {
        this.viewCache.put(Integer.valueOf(paramInt), localView);
      }
    }
    return localView;
  }
  
  /**
   * Builds "length/max" from the current text and maxNameCount. For example, the name "Bob" with
   * maxNameCount 30 shows "3/30"; "Alice" with a null max shows "5/20". The Long 0 branch would
   * show "0/..." if getName returned null.
   */
  public final void refreshNameCountView()
  {
    String str = getName();
    Object localObject;
    if (str != null) {
      localObject = Integer.valueOf(str.length());
    } else {
      localObject = Long.valueOf(0L);
    }
    Long localLong = this.maxNameCount;
    long l;
    if (localLong != null) {
      l = localLong.longValue();
    } else {
      l = 20L;
    }
    localObject = localObject + "/" + l;
    ((TextView)findCachedView(R.id.nameCountView)).setText((CharSequence)localObject);
  }
  
  public final Long getMaxNameCount()
  {
    return this.maxNameCount;
  }
  
  public final String getName()
  {
    return ((EditText)findCachedView(R.id.inputNameView)).getText().toString();
  }
  
  public final Integer getNameCount()
  {
    return this.nameCount;
  }
  
  /**
   * Returns whatever text the pending expiration view currently shows, as set by
   * setRemainedExpirationDate or the layout.
   */
  public final String getRemainedExpirationDate()
  {
    return ((TextView)findCachedView(R.id.pendingRemainedExpirationDateView)).getText().toString();
  }
  
  public final void setEditButtonEnabled(boolean paramBoolean)
  {
    ((TextView)findCachedView(R.id.editButton)).setEnabled(paramBoolean);
  }
  
  /**
   * Switches the edit button label, its colours, the counter visibility and whether the name can
   * be edited, all from one flag. Focus is requested on the name input in both modes.
   */
  public final void setEditMode(boolean paramBoolean)
  {
    this.editMode = paramBoolean;
    int textRes;
    if (paramBoolean) {
      textRes = R.string.members_save_button;
    } else {
      textRes = R.string.members_modify_button;
    }
    ((TextView)findCachedView(R.id.editButton)).setText(textRes);
    // Derives a disabled colour from the name's default text colour. Characters 1 and 2 of the "#"
    // string (the alpha) are replaced by "80" before the string is parsed.
    int i = ((EditText)findCachedView(R.id.inputNameView)).getTextColors().getDefaultColor();
    // For an opaque default colour 0xFF336699, this string is "#ff336699"; replacing characters
    // 1–2 below gives "#80336699", the same colour at about half opacity.
    CharSequence localObject1 = "#" + Integer.toHexString(i);
    IntRange localObject2 = new IntRange(1, 2);
    Intrinsics.checkNotNullParameter(localObject1, "<this>");
    Intrinsics.checkNotNullParameter(localObject2, "range");
    // j is the end of the kept prefix ("#") and k is the start of the kept suffix, so characters 1
    // and 2 are the part replaced.
    int j = localObject2.getFirst();
    int k = localObject2.getEndInclusive().intValue() + 1;
    // With the fixed range 1..2, j is 1 and k is 3, so this never throws.
    if (k < j) {
      throw new IndexOutOfBoundsException("End index (" + k + ") is less than start index (" + j + ").");
    }
    // Same color with the alpha part replaced by "80", used for the disabled state
    StringBuilder localStringBuilder = new StringBuilder();
    j = Color.parseColor(localStringBuilder.append(localObject1, 0, j).append((CharSequence)"80")
        .append(localObject1, k, localObject1.length()).toString());
    TextView localTextView = (TextView)findCachedView(R.id.editButton);
    ColorStateList localColorStateList;
    if (paramBoolean)
    {
      // A negated attribute id in a state set matches when that state is absent, so the two
      // entries split the button's states between the full colour i and the half-opacity colour j.
      localColorStateList = new ColorStateList(new int[][] { { 16842910 }, { -16842910 } }, new int[] { i, j });
    }
    else
    {
      // Outside edit mode the button colour comes from the secondary_50 resource, whatever the
      // name colour is.
      localColorStateList = getResources().getColorStateList(R.color.secondary_50, null);
      Intrinsics.checkNotNullExpressionValue(localColorStateList, "{\n                    re\u2026, null)\n                }");
    }
    localTextView.setTextColor(localColorStateList);
    View localView = (TextView)findCachedView(R.id.nameCountView);
    Intrinsics.checkNotNullExpressionValue(localView, "nameCountView");
    // 8 and 0 are View.GONE and View.VISIBLE, so the counter takes up no space unless editing.
    if (!this.editMode) {
      i = 8;
    } else {
      i = 0;
    }
    localView.setVisibility(i);
    ((EditText)findCachedView(R.id.inputNameView)).setEnabled(this.editMode);
    ((EditText)findCachedView(R.id.inputNameView)).requestFocus();
  }
  
  /**
   * Null falls back to 20. A value outside int range wraps in the cast instead of being clamped.
   */
  public final void setMaxNameCount(Long paramLong)
  {
    this.maxNameCount = paramLong;
    TextView localTextView = (EditText)findCachedView(R.id.inputNameView);
    InputFilter[] arrayOfInputFilter = localTextView.getFilters();
    Intrinsics.checkNotNullExpressionValue(arrayOfInputFilter, "inputNameView.filters");
    int i;
    if (paramLong != null) {
      i = (int)paramLong.longValue();
    } else {
      i = 20;
    }
    // Every existing LengthFilter is dropped and the other filters are kept, so repeated calls
    // replace the limit instead of stacking several.
    ArrayList<InputFilter> keptFilters = new ArrayList<InputFilter>();
    for (InputFilter filter : arrayOfInputFilter) {
      if (!(filter instanceof InputFilter.LengthFilter)) {
        keptFilters.add(filter);
      }
    }
    // The new limit is appended last, and the counter is redrawn so its denominator shows the new
    // maximum.
    localTextView.setFilters((InputFilter[])ArraysKt.plus(keptFilters.toArray(new InputFilter[0]), new InputFilter.LengthFilter(i)));
    refreshNameCountView();
  }
  
  /**
   * setText fires the text watcher, which already redraws through setNameCount; the explicit
   * refresh then runs once more.
   */
  public final void setName(String paramString)
  {
    ((EditText)findCachedView(R.id.inputNameView)).setText(paramString);
    refreshNameCountView();
  }
  
  /**
   * The argument is a colour resource id, resolved through resources, unlike setNameHintColor,
   * which takes a colour value.
   */
  public final void setNameColor(int paramInt)
  {
    ((EditText)findCachedView(R.id.inputNameView)).setTextColor(getResources().getColor(paramInt, null));
  }
  
  /**
   * Null is ignored. Any other string goes to Color.parseColor, which throws
   * IllegalArgumentException for a string it cannot parse.
   */
  public final void setNameColor(String paramString)
  {
    if (paramString == null) {
      return;
    }
    ((EditText)findCachedView(R.id.inputNameView)).setTextColor(Color.parseColor(paramString));
  }
  
  /**
   * Only the stored field takes the argument; the redraw still counts the characters of the
   * current text.
   */
  public final void setNameCount(Integer paramInteger)
  {
    this.nameCount = paramInteger;
    refreshNameCountView();
  }
  
  public final void setNameHintColor(int paramInt)
  {
    ((EditText)findCachedView(R.id.inputNameView)).setHintTextColor(paramInt);
  }
  
  /**
   * The dispatcher is set on this whole view, not on a child, so a click anywhere on the view that
   * reaches it runs the callback.
   */
  public final void setOnAddButtonClick(Function0<Unit> paramFunction0)
  {
    this.onAddButtonClick = paramFunction0;
    setOnClickListener(new ClickDispatcher(paramFunction0, 1));
  }
  
  /**
   * Wired to the pending remove image; passing null stores null in the field and hands it to the
   * dispatcher.
   */
  public final void setOnDeletePendingButtonClick(Function0<Unit> paramFunction0)
  {
    this.onDeletePendingButtonClick = paramFunction0;
    ((ImageView)findCachedView(R.id.pendingRemoveButton)).setOnClickListener(new DispatchClickListener(paramFunction0, 0));
  }
  
  /**
   * ActionClickListener receives both the callback and this view when it is attached to the edit
   * button.
   */
  public final void setOnEditButtonClick(Function1<? super Triple<? extends View, Boolean, String>, Unit> paramFunction1)
  {
    this.onEditButtonClick = paramFunction1;
    ((TextView)findCachedView(R.id.editButton)).setOnClickListener(new ActionClickListener(paramFunction1, this, 0));
  }
  
  public final void setOnEditorActionListener(TextView.OnEditorActionListener paramOnEditorActionListener)
  {
    ((EditText)findCachedView(R.id.inputNameView)).setOnEditorActionListener(paramOnEditorActionListener);
  }
  
  /**
   * Only stored; the text watcher reads the field on each change, so a new function takes effect
   * from the next edit.
   */
  public final void setOnNameTextChanged(Function1<? super CharSequence, Unit> paramFunction1)
  {
    this.onNameTextChanged = paramFunction1;
  }
  
  public final void setRemainedExpirationDate(String paramString)
  {
    ((TextView)findCachedView(R.id.pendingRemainedExpirationDateView)).setText(paramString);
  }
  
  /**
   * true makes the view VISIBLE (0) and false makes it GONE (8). The other show setters below
   * follow the same rule for their own child.
   */
  public final void setShowAddButton(boolean paramBoolean)
  {
    View localView = (View)findCachedView(R.id.plusButton);
    Intrinsics.checkNotNullExpressionValue(localView, "plusButton");
    int i;
    if (paramBoolean) {
      i = 0;
    } else {
      i = 8;
    }
    localView.setVisibility(i);
  }
  
  public final void setShowEditButton(boolean paramBoolean)
  {
    View localView = (View)findCachedView(R.id.editButton);
    Intrinsics.checkNotNullExpressionValue(localView, "editButton");
    int i;
    if (paramBoolean) {
      i = 0;
    } else {
      i = 8;
    }
    localView.setVisibility(i);
  }
  
  public final void setShowName(boolean paramBoolean)
  {
    View localView = (View)findCachedView(R.id.inputNameView);
    Intrinsics.checkNotNullExpressionValue(localView, "inputNameView");
    int i;
    if (paramBoolean) {
      i = 0;
    } else {
      i = 8;
    }
    localView.setVisibility(i);
  }
  
  public final void setShowNameCount(boolean paramBoolean)
  {
    View localView = (View)findCachedView(R.id.nameCountView);
    Intrinsics.checkNotNullExpressionValue(localView, "nameCountView");
    int i;
    if (paramBoolean) {
      i = 0;
    } else {
      i = 8;
    }
    localView.setVisibility(i);
  }
  
  public final void setShowPendingContainer(boolean paramBoolean)
  {
    View localView = (View)findCachedView(R.id.pendingContainer);
    Intrinsics.checkNotNullExpressionValue(localView, "pendingContainer");
    int i;
    if (paramBoolean) {
      i = 0;
    } else {
      i = 8;
    }
    localView.setVisibility(i);
  }
  
  public final void setShowPendingTitle(boolean paramBoolean)
  {
    View localView = (View)findCachedView(R.id.pendingTitleView);
    Intrinsics.checkNotNullExpressionValue(localView, "pendingTitleView");
    int i;
    if (paramBoolean) {
      i = 0;
    } else {
      i = 8;
    }
    localView.setVisibility(i);
  }
  
  /**
   * bindListeners adapts one implementation into the four callback fields.
   */
  public static abstract interface Listener
  {
    public abstract void onAddButtonClick();
    
    public abstract void onDeletePendingButtonClick();
    
    public abstract void onEditButtonClick(View paramView, boolean paramBoolean, String paramString);
    
    public abstract void onNameChanged(CharSequence paramCharSequence);
  }
  
  /**
   * Empty defaults let a subclass override only the events it needs; onEditButtonClick still
   * rejects a null view.
   */
  public static abstract class ListenerAdapter
    implements ParticipantView.Listener
  {
    public void onAddButtonClick() {}
    
    public void onDeletePendingButtonClick() {}
    
    public void onEditButtonClick(View paramView, boolean paramBoolean, String paramString)
    {
      Intrinsics.checkNotNullParameter(paramView, "view");
    }
    
    public void onNameChanged(CharSequence paramCharSequence) {}
  }
}
