package com.lannevel.android.data;

import annotations.Receive;
import annotations.Send;

import reactive.Flowable;

import websocket.ConnectionEvent;

/**
 * WebSocket API with two incoming streams and one outgoing text send.
 */
public interface BlockChatService {

    @Receive
    public Flowable<ConnectionEvent> observeWebSocketEvent();


    @Receive
    public Flowable<String> observeResponse();


    @Send
    public void sendMessage(String message);
    
    
}
