/*
 * Implements RequestDataDto with id, jsonrpc and method, plus params of caller-chosen type T.
 */
package com.lannevel.android.data.dto.user

import com.lannevel.android.data.dto.RequestDataDto

data class UserDidData<T>(
    override val id: String,
    override val jsonrpc: String,
    override val method: String,
    val params: T
) : RequestDataDto
