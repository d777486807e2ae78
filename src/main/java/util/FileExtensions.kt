package util

import app.util3.MediaFileUtil
import java.io.File

/** True for an image or video file that the media viewer can show. */
val File.isMedia: Boolean
    get() = MediaFileUtil.isMedia(this)
