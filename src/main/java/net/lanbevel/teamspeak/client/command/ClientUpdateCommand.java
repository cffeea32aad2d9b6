package net.lanbevel.teamspeak.client.command;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ValueParameter;

public class ClientUpdateCommand extends Command {

  /**
   * Changes one property of the own client, e.g. "clientupdate client_away=1".
   */
  public ClientUpdateCommand(UpdateKey updateKey, String value) {
    super("clientupdate", ValueParameter.of(updateKey.getKey(), value));
  }

  public enum UpdateKey {
    NICKNAME("client_nickname"),
    AWAY("client_away"),
    AWAY_MESSAGE("client_away_message"),
    INPUT_MUTED("client_input_muted"),
    OUTPUT_MUTED("client_output_muted");

    private final String key;

    UpdateKey(String key) {
      this.key = key;
    }

    public String getKey() {
      return key;
    }
  }
}
