package com.lannevel.android.data.jwt

import com.nimbusds.jose.util.Base64

/**
 * Decodes one segment of a compact JWS/JWE, or a stored Base64 key. Both alphabets (standard and
 * URL-safe), missing padding and line breaks are accepted.
 */
fun String.decodeBase64(): ByteArray = Base64(this).decode()

