/*
 * Contract for producing JWT strings that create or authenticate a user from two strings and a
 * User.Key; creation also takes a long.
 */
package com.lannevel.android.data.jwt.encrypt.user;

import com.lannevel.android.data.entity.User;

public abstract interface UserJWTEncryptor
{
  public abstract String generateAuthenticatingUserJWT(String paramString1, User.Key paramKey, String paramString2);
  
  public abstract String generateCreatingUserJWT(String paramString1, User.Key paramKey, long paramLong, String paramString2);
}
