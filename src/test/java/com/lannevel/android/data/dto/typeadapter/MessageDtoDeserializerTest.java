/*
 * Checks that the deserializer registered for MessageDto picks the subclass from the "type" field.
 * A "file-message" becomes a FileMessageDto carrying its nested file, and "accept-invitation"
 * becomes a TextMessageDto. An unknown type is rejected with a JsonSyntaxException whose cause is
 * an IOException.
 */
package com.lannevel.android.data.dto.typeadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.lannevel.android.data.dto.message.MessageDto;

import java.io.IOException;

import org.junit.Test;

/** Received messages are read as text or file messages by their "type". */
public class MessageDtoDeserializerTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(MessageDto.class, MessageDtoDeserializer.INSTANCE).create();

    @Test
    public void typeChoosesTheMessageClass() {
        MessageDto file = gson.fromJson("{\"id\":\"m1\",\"data\":\"jwe\",\"type\":\"file-message\","
                + "\"file\":{\"id\":\"f1\",\"mediaType\":\"image/png\",\"sizeInBytes\":42}}", MessageDto.class);
        // The cast fails with ClassCastException unless a FileMessageDto came back, and the nested
        // size 42 must arrive as the long 42.
        assertEquals(42L, ((MessageDto.FileMessageDto) file).getFile().getSizeInBytes());

        MessageDto accept = gson.fromJson("{\"id\":\"m2\",\"data\":\"jwe\",\"type\":\"accept-invitation\"}", MessageDto.class);
        assertTrue(accept instanceof MessageDto.TextMessageDto);
        assertEquals("m2", accept.getId());

        JsonSyntaxException unknown = assertThrows(JsonSyntaxException.class,
                () -> gson.fromJson("{\"id\":\"m3\",\"data\":\"jwe\",\"type\":\"other\"}", MessageDto.class));
        assertTrue(unknown.getCause() instanceof IOException);
        // A message with no "type" at all is also rejected rather than read as text.
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("{\"id\":\"m4\",\"data\":\"jwe\"}", MessageDto.class));
    }
}
