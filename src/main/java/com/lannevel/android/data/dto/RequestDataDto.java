package com.lannevel.android.data.dto;

/**
 * Read-only view of a request: its id, jsonrpc value and method.
 */
public interface RequestDataDto {
    String getId();
    String getJsonrpc();
    String getMethod();
}
