/*
 * Each alignment carries a drawable resource id read through getResId. The default uses the
 * left-alignment icon, while right and left share the same "both" icon.
 */
package com.lannevel.android.data.entity;

import com.lannevel.android.R;

public enum MessageAlignment {
    ALIGNMENT_DEFAULT(R.drawable.ic_topic_room_alignment_left),
    ALIGNMENT_RIGHT(R.drawable.ic_topic_room_alignment_both),
    ALIGNMENT_LEFT(R.drawable.ic_topic_room_alignment_both);
    
    private final int resId;

    MessageAlignment(int resId) {
        this.resId = resId;
    }

    public final int getResId() {
        return this.resId;
    }
}
