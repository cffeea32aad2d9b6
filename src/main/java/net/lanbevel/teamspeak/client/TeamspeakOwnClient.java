/*
 * A client whose mute, unmute and poke always throw UnsupportedOperationException. Its setters for
 * nickname, away state, away message and input and output mute send a ClientUpdateCommand over the
 * tab's query connection instead of storing the value.
 */
package net.lanbevel.teamspeak.client;

import net.lanbevel.teamspeak.client.command.ClientUpdateCommand;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class TeamspeakOwnClient extends TeamspeakClient {

  public TeamspeakOwnClient(TeamspeakServerTab serverTab, int clientId, int clientDatabaseId, String uniqueId) {
    super(serverTab, clientId, clientDatabaseId, uniqueId);
  }

  @Override
  public void muteClient() {
    throw new UnsupportedOperationException("Can't mute yourself (or at least not with this method, use TeamspeakOwnClient#setInputMuted)!");
  }

  @Override
  public void unmuteClient() {
    throw new UnsupportedOperationException("Can't unmute yourself!");
  }

  @Override
  public void pokeClient(String message) {
    throw new UnsupportedOperationException("Can't poke yourself!");
  }

  /**
   * None of these overrides calls super, so the local field keeps its previous value, and
   * getNickName still returns the old nickname after this call.
   */
  @Override
  public void setNickName(String nickName) {
    serverTab.getQueryConnection().sendCommand(new ClientUpdateCommand(ClientUpdateCommand.UpdateKey.NICKNAME, nickName));
  }

  @Override
  public void setAway(boolean away) {
    // Flags are sent as the strings "1" or "0", the same encoding the mute setters below use.
    serverTab.getQueryConnection().sendCommand(new ClientUpdateCommand(ClientUpdateCommand.UpdateKey.AWAY, away ? "1" : "0"));
  }

  @Override
  public void setAwayMessage(String awayMessage) {
    serverTab.getQueryConnection().sendCommand(new ClientUpdateCommand(ClientUpdateCommand.UpdateKey.AWAY_MESSAGE, awayMessage));
  }

  @Override
  public void setInputMuted(boolean inputMuted) {
    serverTab.getQueryConnection().sendCommand(new ClientUpdateCommand(ClientUpdateCommand.UpdateKey.INPUT_MUTED, inputMuted ? "1" : "0"));
  }

  @Override
  public void setOutputMuted(boolean outputMuted) {
    serverTab.getQueryConnection().sendCommand(new ClientUpdateCommand(ClientUpdateCommand.UpdateKey.OUTPUT_MUTED, outputMuted ? "1" : "0"));
  }
}
