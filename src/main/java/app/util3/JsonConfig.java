package app.util3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonConfig {
    public static final Gson json;

    static {
        // Built once when the class loads, and every caller shares this single instance.
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        json = builder.create();
    }
}
