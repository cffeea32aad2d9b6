/*
 * Mutable holder for a user ID, a name and two byte arrays, filled either by the four-argument
 * constructor or by the no-argument constructor plus setters. The arrays are stored and returned
 * by reference, so changing an array after setting it also changes what the getters return.
 */
package net.lanbevel.mod.connection;

import java.util.UUID;

public class CheckUserAuthRequest {

  private UUID userId;
  private String name;
  private byte[] sharedSecret;
  private byte[] verify;

  public UUID getUserId() {
    return this.userId;
  }

  public String getName() {
    return this.name;
  }

  public byte[] getSharedSecret() {
    return this.sharedSecret;
  }

  public byte[] getVerify() {
    return this.verify;
  }

  public void setUserId(UUID userId) {
    this.userId = userId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSharedSecret(byte[] sharedSecret) {
    this.sharedSecret = sharedSecret;
  }

  public void setVerify(byte[] verify) {
    this.verify = verify;
  }

  public CheckUserAuthRequest() {
  }

  public CheckUserAuthRequest(UUID userId, String name, byte[] sharedSecret, byte[] verify) {
    this.userId = userId;
    this.name = name;
    this.sharedSecret = sharedSecret;
    this.verify = verify;
  }
}
