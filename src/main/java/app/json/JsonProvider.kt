package app.json

import app.util3.JsonConfig
import com.google.gson.Gson

/**
 * The app's shared Gson, the one JsonConfig builds.
 */
object JsonProvider {
    val gson: Gson
        get() = JsonConfig.json
}
