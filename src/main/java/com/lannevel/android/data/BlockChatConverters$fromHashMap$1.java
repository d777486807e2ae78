/*
 * Captures the full type HashMap<String, String> so Gson can read it at runtime.
 */
package com.lannevel.android.data;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class
BlockChatConverters$fromHashMap$1 extends TypeToken<HashMap<String, String>> {}
