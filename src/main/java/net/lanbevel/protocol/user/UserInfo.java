/*
 * Plain data holder for one user's profile, with Lombok generating accessors, equality and both
 * constructors; the counters and timestamps carry no checks.
 */
package net.lanbevel.protocol.user;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public final class UserInfo {

  private UUID uuid;
  private String name;
  private int emotes;
  private int cloaks;
  private int cosmetics;
  private int addons;
  private String favouriteServer;
  private long firstJoin;
  private long lastJoin;
  private long onlineTime;
  private UserProfileStatus userProfileStatus;
}
