/*
 * Mutable Lombok bean for one account record, holding its token, ids, flags, Minecraft profile and
 * user properties; it can be built, created empty and filled by setters, or given every field.
 */
package net.lanbevel.mod.account.newlauncher;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Account {
  private String accessToken;
  private boolean eligibleForMigration;
  private boolean hasMultipleProfiles;
  private boolean legacy;
  private String localId;
  private AccountMinecraftProfile minecraftProfile;
  private boolean persistent;
  private String remoteId;
  private String type;
  private List<AccountUserProperities> userProperites;
  private String username;

}
