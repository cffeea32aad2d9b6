/*
 * Converts objects to and from UTF-8 JSON bytes through one shared Moshi instance, which also
 * reads and writes UUID values as strings through UUIDTypeAdapter.
 */
package net.lanbevel.protocol.serialization;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class ObjectSerialization {

  private static final Moshi MOSHI = new Moshi.Builder().add(new UUIDTypeAdapter()).build();


  /**
   * Decodes the bytes as UTF-8 before parsing; a JSON read failure is printed to standard error
   * and the caller gets null.
   */
  public static  <T> T convertFromBytes(byte[] bytes, Class<T> type) {
    String content = new String(bytes, StandardCharsets.UTF_8);
    try {
      return MOSHI.adapter(type).fromJson(content);
    } catch (IOException processingFailure) {
      processingFailure.printStackTrace();
      return null;
    }
  }

  /**
   * Works like the two-argument form, except that a JSON read failure returns defaultValue instead
   * of null.
   */
  public static <T> T convertFromBytes(byte[] bytes, Class<T> type, T defaultValue) {
    String content = new String(bytes, StandardCharsets.UTF_8);
    try {
      return MOSHI.adapter(type).fromJson(content);
    } catch (IOException processingFailure) {
      processingFailure.printStackTrace();
      return defaultValue;
    }
  }

  public static byte[] convertObject(Object object) {
    // The adapter comes from the runtime class, so a subclass is written with its own adapter; a
    // null argument fails on getClass().
    JsonAdapter<Object> adapter = MOSHI.adapter((java.lang.reflect.Type) object.getClass());
    return adapter.toJson(object).getBytes(StandardCharsets.UTF_8);
  }

}
