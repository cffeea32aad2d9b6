package net.lanbevel.mod.account.newlauncher;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One entry of an account's user properties in the launcher's accounts file: a name and its value.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class AccountUserProperities {
  private String name;
  private String value;
}
