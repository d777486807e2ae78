/*
 * Holds crv, d, kid, kty, x and y, which toNextKey copies into NextKey.
 */
package com.lannevel.android.data.dto.message

data class NextPrivateKeyDto (
    val crv : String,
    val d : String,
    val kid : String,
    val kty : String,
    val x : String,
    val y : String
)
