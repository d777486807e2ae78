/*
 * Scarlet WebSocket service with two inbound streams, connection events and text frames, and one
 * method that sends a text frame.
 */
package com.lannevel.android.data;

import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

import io.reactivex.Flowable;

import com.tinder.scarlet.Event;

public interface BlockChatService {

    @Receive
    public Flowable<Event> observeWebSocketEvent();


    @Receive
    public Flowable<String> observeResponse();


    @Send
    public void sendMessage(String message);
    
    
}
