package net.lanbevel.mod.account.newlauncher;

/**
 * One entry of an account's user properties in the launcher's accounts file: a name and its value.
 */
public class AccountUserProperities {
  private String name;
  private String value;
}
