/*
 * Builds a "connect" command from an address plus, depending on the constructor, a nickname, a
 * password or both, each as a named value parameter.
 */
package net.lanbevel.teamspeak.server.command;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ValueParameter;

public class ConnectCommand extends Command {

  public ConnectCommand(String address) {
    super("connect", ValueParameter.of("address", address));
  }

  /**
   * True sends the second value as nickname, false as password.
   */
  public ConnectCommand(String address, String nickNameOrPassword, boolean nickName) {
    super(
        "connect",
        ValueParameter.of("address", address),
        ValueParameter.of(nickName ? "nickname" : "password", nickNameOrPassword));
  }

  public ConnectCommand(String address, String nickName, String password) {
    super(
        "connect",
        ValueParameter.of("address", address),
        ValueParameter.of("password", password),
        ValueParameter.of("nickname", nickName));
  }
}
