package com.lannevel.android.data.dto;

/**
 * Pairs an event name with its request data.
 */
public interface RequestDto {
    String getEvent();
   RequestDataDto getData();
}
