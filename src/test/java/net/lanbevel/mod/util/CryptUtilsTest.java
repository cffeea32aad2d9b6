package net.lanbevel.mod.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptUtilsTest {

  private final CryptUtils cryptUtils = new CryptUtils();

  @Test
  void sharedKeyReachesTheKeyOwnerAndHashCoversAllParts() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(1024);
    KeyPair pair = generator.generateKeyPair();
    SecretKey shared = cryptUtils.createNewSharedKey();

    byte[] encrypted = cryptUtils.encryptData(
        cryptUtils.decodePublicKey(pair.getPublic().getEncoded()), shared.getEncoded());
    Cipher cipher = Cipher.getInstance("RSA");
    cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
    assertArrayEquals(shared.getEncoded(), cipher.doFinal(encrypted));

    MessageDigest digest = MessageDigest.getInstance("SHA-1");
    digest.update("server".getBytes(StandardCharsets.ISO_8859_1));
    digest.update(shared.getEncoded());
    digest.update(pair.getPublic().getEncoded());
    assertArrayEquals(digest.digest(),
        cryptUtils.getServerIdHash("server", pair.getPublic(), shared));
  }

  @Test
  void fileDigestIsLowerCaseHexOrNullForMissingFile(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("model.jar");
    Files.writeString(file, "abc");

    assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", new FileHelper().getSha1Digest(file.toFile()));
    assertNull(new FileHelper().getSha1Digest(dir.resolve("missing").toFile()));
  }
}
