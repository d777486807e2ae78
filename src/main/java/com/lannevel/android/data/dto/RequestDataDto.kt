/*
 * Read-only fields each request payload carries: an id, a jsonrpc value and a method name.
 */
package com.lannevel.android.data.dto

interface RequestDataDto {
    val id: String
    val jsonrpc: String
    val method: String
}
