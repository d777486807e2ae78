package com.lannevel.android.ui.message;

import lambdas.Lambda;

import java.text.SimpleDateFormat;

public final class MessageViewModel$DateFormatHolder extends Lambda implements functions.Function0 {
    public static final MessageViewModel$DateFormatHolder INSTANCE = new MessageViewModel$DateFormatHolder();

    public MessageViewModel$DateFormatHolder() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SimpleDateFormat("HH:mm");
    }
}
