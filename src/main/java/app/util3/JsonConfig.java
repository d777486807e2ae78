/*
 * Builds one shared Gson instance at class load that writes null fields instead of omitting them
 * and parses MessageDto through a custom deserializer.
 */
package app.util3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.typeadapter.MessageDtoDeserializer;

public final class JsonConfig {
    public static final Gson json;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        builder.registerTypeAdapter(MessageDto.class, MessageDtoDeserializer.INSTANCE);
        json = builder.create();
    }
}
