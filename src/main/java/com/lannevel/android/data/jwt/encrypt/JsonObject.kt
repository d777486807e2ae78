package com.lannevel.android.data.jwt.encrypt

/**
 * A JSON object as the JOSE library takes it in claims and headers: member names in insertion
 * order, values as strings, numbers, lists or nested maps.
 */
typealias JsonObject = LinkedHashMap<String, Any?>
