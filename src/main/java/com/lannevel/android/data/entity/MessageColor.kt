/*
 * Pairs two int colors for messages, while the companion hands out hex color strings: either fixed
 * defaults or picks from one pool of six colors minus any excluded ones.
 */
package com.lannevel.android.data.entity

import kotlin.collections.subtract

data class MessageColor(
    val meColor: Int,
    val otherColor: Int,
) {
    companion object {
        fun createDefaultMeColor(): String {
            return DEFAULT_ME_COLOR
        }

        fun createDefaultOtherColor(): String {
            return DEFAULT_OTHER_COLOR
        }

        /**
         * subtract compares values, so excluding "#F4F4F4" drops white; if all six are excluded,
         * blue "#8FA1FF" is returned.
         */
        fun createRandomMessageColor(
            excludedColors: List<String> = emptyList(),
        ): String {
            return listOf(
                MESSAGE_COLOR_MINT,
                MESSAGE_COLOR_BLUE,
                MESSAGE_COLOR_GREEN,
                MESSAGE_COLOR_YELLOW,
                MESSAGE_COLOR_PINK,
                MESSAGE_COLOR_WHITE
            ).subtract(excludedColors).randomOrNull() ?: MESSAGE_COLOR_BLUE
        }

        /**
         * Same pool, but returns every remaining color; excluding all six gives an empty set.
         */
        fun getMessageColors(
            excludedColors: Set<String> = emptySet(),
        ): Set<String> {
            return listOf(
                MESSAGE_COLOR_MINT,
                MESSAGE_COLOR_BLUE,
                MESSAGE_COLOR_GREEN,
                MESSAGE_COLOR_YELLOW,
                MESSAGE_COLOR_PINK,
                MESSAGE_COLOR_WHITE
            ).subtract(excludedColors).toSet()
        }

        /**
         * The me default equals white and the other default equals blue, so excluding a default
         * also removes that pool entry.
         */
        private const val DEFAULT_ME_COLOR = "#F4F4F4"
        private const val DEFAULT_OTHER_COLOR = "#8FA1FF"
        private const val MESSAGE_COLOR_WHITE = "#F4F4F4"
        private const val MESSAGE_COLOR_MINT = "#1DCEC9"
        private const val MESSAGE_COLOR_BLUE = "#8FA1FF"
        private const val MESSAGE_COLOR_GREEN = "#89FF89"
        private const val MESSAGE_COLOR_YELLOW = "#FFFF82"
        private const val MESSAGE_COLOR_PINK = "#FAC3FF"
    }
}
