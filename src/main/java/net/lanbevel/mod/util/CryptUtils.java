package net.lanbevel.mod.util;

import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The key exchange of the server login: the server's RSA public key, a shared AES key of our own,
 * and the hash the session server is told.
 */
@Singleton
public class CryptUtils {

  /**
   * Reads an X.509-encoded RSA public key.
   */
  public PublicKey decodePublicKey(byte[] encoded) {
    try {
      return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    } catch (GeneralSecurityException e) {
      throw new IllegalArgumentException("Invalid public key", e);
    }
  }

  /**
   * A new random 128-bit AES key.
   */
  public SecretKey createNewSharedKey() {
    try {
      KeyGenerator generator = KeyGenerator.getInstance("AES");
      generator.init(128);
      return generator.generateKey();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * SHA-1 over the server id (ISO-8859-1), the shared key and the encoded public key.
   */
  public byte[] getServerIdHash(String serverId, PublicKey publicKey, SecretKey secretKey) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-1");
      digest.update(serverId.getBytes(StandardCharsets.ISO_8859_1));
      digest.update(secretKey.getEncoded());
      digest.update(publicKey.getEncoded());
      return digest.digest();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Encrypts the data with the key's algorithm (RSA for a public key).
   */
  public byte[] encryptData(Key key, byte[] data) {
    try {
      Cipher cipher = Cipher.getInstance(key.getAlgorithm());
      cipher.init(Cipher.ENCRYPT_MODE, key);
      return cipher.doFinal(data);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
