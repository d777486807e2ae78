/*
 * Wraps one boolean, success, as a result shape carrying no other data.
 */
package com.lannevel.android.data.dto.topic

data class SuccessResult(

    val success: Boolean
)
