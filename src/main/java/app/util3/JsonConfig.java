package app.util3;

import je.i_2;
import je.j_2;

public final class JsonConfig {
    public static final i_2 json;

    static {
        // Built once when the class loads, and every caller shares this single instance.
        j_2 builder = new j_2();
        builder.g = true;
        json = builder.a();
    }
}
