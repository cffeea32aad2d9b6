/*
 * Moshi adapter that writes a UUID as its standard string form and parses it back with
 * UUID.fromString.
 */
package net.lanbevel.protocol.serialization;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.UUID;

public class UUIDTypeAdapter {

  @ToJson
  public String toJson(UUID uuid) {
    return uuid.toString();
  }

  @FromJson
  public UUID fromJson(String text) {
    // Text that is not a valid UUID makes UUID.fromString throw IllegalArgumentException.
    return UUID.fromString(text);
  }
}
