/*
 * Contract for building JWTs for topic operations: accepting and creating invitations, creating a
 * topic, removing a connection and updating the next key. Each method returns its result bundled
 * with related values, such as a text message DTO, extra strings, a Long or a wrapper type. The
 * nested Type holds one string identifier per operation, one for each of the five generate
 * methods.
 */
package com.lannevel.android.data.jwt.encrypt.topic;

import com.lannevel.android.data.dto.message.MessageDto;

import java.io.IOException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;

import com.nimbusds.jose.JOSEException;

import kotlin.Pair;
import kotlin.Triple;

import java.security.GeneralSecurityException;


public abstract interface TopicJWTEncryptor
{
  /**
   * This method declares the widest set of checked exceptions in the interface, so callers must
   * handle I/O, key-spec, parsing, JOSE and general security failures.
   */
  public abstract AcceptingInvitationJWTWithDid generateAcceptingInvitationJWT(String paramString1, String paramString2, String paramString3)
    throws IOException, InvalidKeySpecException, ParseException, JOSEException, GeneralSecurityException;
  
  public abstract Pair<String, MessageDto.TextMessageDto> generateCreatingInvitationJWT(String paramString1, String paramString2)
    throws InvalidKeySpecException;
  
  public abstract Triple<CreatingTopicJWTWithDids, MessageDto.TextMessageDto, String> generateCreatingTopicJWT();
  
  public abstract Triple<String, String, Long> generateRemovingConnectionJWT(String paramString1, String paramString2, String paramString3);
  
  public abstract UpdatingNextKeyJWTWithMessage generateUpdatingNextKeyJWT(String paramString1, String paramString2, String paramString3)
    throws InvalidKeySpecException, JOSEException;
  
  /**
   * The private constructor means INSTANCE is the only object of this holder; the constants are
   * compile-time strings and can be read without it.
   */
  public static final class Type
  {
    public static final String ACCEPT_INVITATION = "https://didcomm.example/didcomm/1.0/accept-invitation";
    public static final String CREATE_INVITATION = "https://didcomm.example/didcomm/1.0/create-invitation";
    public static final String CREATE_TOPIC = "https://didcomm.example/didcomm/1.0/create-topic";
    public static final Type INSTANCE = new Type();
    public static final String REMOVE_CONNECTION = "https://didcomm.example/didcomm/1.0/remove-connection";
    public static final String UPDATE_NEXT_KEY = "https://didcomm.example/didcomm/1.0/update-next-key";

    private Type() {}
  }
}
