/*
 * Lombok bean pairing a profile's id with its name, held by Account.
 */
package net.lanbevel.mod.account.newlauncher;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AccountMinecraftProfile {
  private String id;
  private String name;
}
