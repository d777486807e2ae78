/*
 * Gson deserializer that picks the concrete MessageDto subclass from the JSON object's "type"
 * string. A value equal to FILE_MESSAGE's method is handed to FileMessageDto, and the six other
 * listed Message.Type methods all go to TextMessageDto, both through the supplied context. Any
 * other case ends in an IOException that is thrown without being declared.
 */
package com.lannevel.android.data.dto.typeadapter;

import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.entity.Message;

import java.io.IOException;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class MessageDtoDeserializer implements JsonDeserializer<MessageDto> {
    /**
     * A single shared instance; the private constructor prevents others, and the object holds no
     * state.
     */
    public static final MessageDtoDeserializer INSTANCE = new MessageDtoDeserializer();

    private MessageDtoDeserializer() {
    }

    @Override
    public MessageDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonElement it;
        boolean z;
        MessageDto messageDto = null;
        MessageDto it2;
        JsonObject jsonObject = null;
        if (json != null) {
            jsonObject = json.getAsJsonObject();
        }
        // A null json or an absent "type" member leaves str2 null, which fails every comparison
        // below and ends in the IOException.
        String str2 = (jsonObject == null || (it = jsonObject.get("type")) == null) ? null : it.getAsString();
        Message.Type type = Message.Type.FILE_MESSAGE;
        if (str2 == null) {
            z = false;
        } else {
            // The false argument makes the match case-sensitive, so a value that differs only in
            // case counts as unknown.
            z = kotlin.text.StringsKt.equals(str2, type.getMethod(), false);
        }
        if (z) {
            if (context != null) {
                messageDto = context.deserialize(json, MessageDto.FileMessageDto.class);
            }
        } else {
            // Each later type is tried only while no earlier one matched, so after the chain z is
            // true when str2 equals the method of MESSAGE, CREATE_TOPIC, CREATE_INVITATION,
            // ACCEPT_INVITATION, REMOVE_CONNECTION or UPDATE_NEXT_KEY.
            Message.Type type2 = Message.Type.MESSAGE;
            if (str2 == null) {
                z = false;
            } else {
                z = kotlin.text.StringsKt.equals(str2, type2.getMethod(), false);
            }
            if (!z) {
                Message.Type type3 = Message.Type.CREATE_TOPIC;
                if (str2 == null) {
                    z = false;
                } else {
                    z = kotlin.text.StringsKt.equals(str2, type3.getMethod(), false);
                }
                if (!z) {
                    Message.Type type4 = Message.Type.CREATE_INVITATION;
                    if (str2 == null) {
                        z = false;
                    } else {
                        z = kotlin.text.StringsKt.equals(str2, type4.getMethod(), false);
                    }
                    if (!z) {
                        Message.Type type5 = Message.Type.ACCEPT_INVITATION;
                        if (str2 == null) {
                            z = false;
                        } else {
                            z = kotlin.text.StringsKt.equals(str2, type5.getMethod(), false);
                        }
                        if (!z) {
                            Message.Type type6 = Message.Type.REMOVE_CONNECTION;
                            if (str2 == null) {
                                z = false;
                            } else {
                                z = kotlin.text.StringsKt.equals(str2, type6.getMethod(), false);
                            }
                            if (!z) {
                                Message.Type type7 = Message.Type.UPDATE_NEXT_KEY;
                                if (str2 == null) {
                                    z = false;
                                } else {
                                    z = kotlin.text.StringsKt.equals(str2, type7.getMethod(), false);
                                }
                            }
                        }
                    }
                }
            }
            // All six of these types share TextMessageDto as their target. A null context leaves
            // messageDto null even for a known type.
            if (z && context != null) {
                messageDto = context.deserialize(json, MessageDto.TextMessageDto.class);
            }
        }
        // messageDto is still null for an unknown type, an absent type or a null context, and all
        // three cases raise the same IOException.
        if (messageDto != null) {
            it2 = messageDto;
        } else {
            throw sneakyThrow(new IOException("Missing 'type' field"));
        }
        return it2;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T lets a checked exception leave without a throws clause. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and this
        // method never returns.
        throw (T) thrown;
    }
}
