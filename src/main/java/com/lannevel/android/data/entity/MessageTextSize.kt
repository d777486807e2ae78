package com.lannevel.android.data.entity

/**
 * The text sizes a room cycles through (FIRST is the default). textSize and profileSize are in
 * dp; marginSize (top and bottom margin) and lineHeight are in pixels.
 */
enum class MessageTextSize(
    val textSize: Float,
    val marginSize: Int,
    val lineHeight: Float,
    val profileSize: Float,
) {
    FIRST(14f, 0, 20f, 11f),
    SECOND(16f, 2, 24f, 12f),
    THIRD(18f, 4, 28f, 13f),
}
