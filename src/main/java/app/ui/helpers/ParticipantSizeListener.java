/*
 * Sets the participant container's minimum width or height from a dimension attribute, taking the
 * attribute index as its only argument. It is a one-argument Kotlin function object that captures
 * the view and TypedArray at construction, so the TypedArray must not be recycled before invoke
 * runs.
 */
package app.ui.helpers;

import android.content.res.TypedArray;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lannevel.android.R;
import com.lannevel.android.designkit.ParticipantView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applies the minimum width (index 0) or minimum height (index 1) attribute to the participant container.
 */
public final class ParticipantSizeListener extends Lambda implements Function1
{
    public final ParticipantView participantView;
    public final TypedArray attributes;

    @Override
    public final Object invoke(final Object o) {
        final int intValue = ((Number)o).intValue();
        // Index 1 sets the minimum height and index 0 the minimum width, and any other index
        // changes nothing. A missing attribute yields 0 pixels, which clears the minimum.
        if (intValue == 1) {
            ((ConstraintLayout)this.participantView.findCachedView(R.id.participantContainer)).setMinHeight(this.attributes.getDimensionPixelSize(intValue, 0));
        }
        else if (intValue == 0) {
            ((ConstraintLayout)this.participantView.findCachedView(R.id.participantContainer)).setMinWidth(this.attributes.getDimensionPixelSize(intValue, 0));
        }
        return Unit.INSTANCE;
    }

    public ParticipantSizeListener(ParticipantView participantView, TypedArray attributes) {
        // Arity 1 for Kotlin's Lambda base, matching the single argument invoke takes.
        super(1);
        this.participantView = participantView;
        this.attributes = attributes;
    }
}
