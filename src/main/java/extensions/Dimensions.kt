package extensions

import util.DimensionUtils

/** [dp] in pixels of the device screen. */
fun dpToPx(dp: Int): Int = DimensionUtils.dpToPx(dp)
