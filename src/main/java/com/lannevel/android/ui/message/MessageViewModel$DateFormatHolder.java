/*
 * Supplies the factory behind the view model's lazy date format: each invoke builds a new
 * SimpleDateFormat that prints the hour and minute in 24-hour form.
 */
package com.lannevel.android.ui.message;

import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import kotlin.jvm.functions.Function0;

public final class MessageViewModel$DateFormatHolder extends Lambda implements Function0 {
    /**
     * Stateless, so one shared instance can back every lazy holder.
     */
    public static final MessageViewModel$DateFormatHolder INSTANCE = new MessageViewModel$DateFormatHolder();

    public MessageViewModel$DateFormatHolder() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SimpleDateFormat("HH:mm");
    }
}
