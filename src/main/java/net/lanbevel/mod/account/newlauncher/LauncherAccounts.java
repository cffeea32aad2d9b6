/*
 * Lombok bean for the top-level record: accounts keyed by string, plus the active account's local
 * id and a client token.
 */
package net.lanbevel.mod.account.newlauncher;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class LauncherAccounts {
  private Map<String, Account> accounts;
  private String activeAccountLocalId;
  private String mojangClientToken;
}
