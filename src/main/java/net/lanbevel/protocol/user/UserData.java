/*
 * Holds a UUID and a name; the hand-written setters return this, so calls chain like new
 * UserData().uniqueId(id).name(n).
 */
package net.lanbevel.protocol.user;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
@NoArgsConstructor
@AllArgsConstructor
public class UserData {

  private UUID uniqueId;
  private String name;

  public UserData uniqueId(UUID uniqueId) {
    this.uniqueId = uniqueId;
    return this;
  }

  public UserData name(String name) {
    this.name = name;
    return this;
  }

}
