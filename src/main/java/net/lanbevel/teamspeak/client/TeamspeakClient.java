/*
 * Models one client on a server tab. Fields tagged with query property names hold the client's
 * state, update resolves its server groups and channel group through the tab, and the command
 * methods send move, mute, unmute and poke requests over the tab's query connection. Joining a
 * password-protected channel is an asynchronous chain: a hash command runs first, and the move is
 * sent with the resulting hash only if that command succeeds. Command failures reach the caller as
 * integer error ids on the connection's executor. Clients sort by descending talk power, then by
 * nickname.
 */
package net.lanbevel.teamspeak.client;

import com.google.common.collect.ComparisonChain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import net.lanbevel.teamspeak.TeamspeakEntity;
import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.attribute.AttributeName;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.client.command.ClientMoveCommand;
import net.lanbevel.teamspeak.client.command.ClientMuteCommand;
import net.lanbevel.teamspeak.client.command.ClientPokeCommand;
import net.lanbevel.teamspeak.client.command.ClientUnmuteCommand;
import net.lanbevel.teamspeak.command.CommandException;
import net.lanbevel.teamspeak.connection.command.HashPasswordCommand;
import net.lanbevel.teamspeak.group.TeamspeakGroup;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

import org.jetbrains.annotations.NotNull;

/**
 * Leaves serverTab out of the generated toString, so the string covers only the client's own
 * fields.
 */
@ToString(exclude = "serverTab")
public class TeamspeakClient implements TeamspeakEntity, Comparable<TeamspeakClient> {

  @Getter
  protected final TeamspeakServerTab serverTab;
  @Getter
  protected final int clientId;
  @Getter
  private final int clientDatabaseId;
  @Getter
  private final String uniqueId;

  /**
   * The annotation names getByTypeId as the lookup that turns the numeric client_type into this
   * enum, and that method maps unknown ids to NORMAL.
   */
  @Getter
  @Setter
  @AttributeName(value = "client_type", enumGetByIdMethod = "getByTypeId")
  private ClientType clientType = ClientType.NORMAL;
  @Getter
  @Setter
  @AttributeName("client_nickname")
  private String nickName;
  @Getter
  @Setter
  @AttributeName("client_flag_talking")
  private boolean talking;
  @Getter
  @Setter
  @AttributeName("client_input_muted")
  private boolean inputMuted;
  @Getter
  @Setter
  @AttributeName("client_output_muted")
  private boolean outputMuted;
  @Getter
  @Setter
  @AttributeName("client_input_hardware")
  private boolean inputHardware;
  @Getter
  @Setter
  @AttributeName("client_output_hardware")
  private boolean outputHardware;
  @Getter
  @Setter
  @AttributeName("client_talk_power")
  private int talkPower;
  @Getter
  @Setter
  @AttributeName("client_is_talker")
  private boolean talker;
  @Getter
  @Setter
  @AttributeName("client_is_priority_speaker")
  private boolean prioritySpeaker;
  @Getter
  @Setter
  @AttributeName("client_is_recording")
  private boolean recording;
  @Getter
  @Setter
  @AttributeName("client_is_channel_commander")
  private boolean channelCommander;
  @Getter
  @Setter
  @AttributeName("client_is_muted")
  private boolean muted;
  @Getter
  @Setter
  @AttributeName("client_away")
  private boolean away;
  @Getter
  @Setter
  @AttributeName("client_away_message")
  private String awayMessage;
  @Getter
  @Setter
  @AttributeName("client_icon_id")
  private String iconId;
  @Getter
  @Setter
  private boolean whispering;
  /**
   * This is a synchronized list that update clears, refills and sorts; getDisplayName reads the
   * prefixes from it in that order.
   */
  @Getter
  @Setter
  private List<TeamspeakGroup> serverGroups = Collections.synchronizedList(new ArrayList<>());
  @Getter
  @Setter
  private TeamspeakGroup channelGroup;
  @Getter
  @Setter
  private int channelId;

  /**
   * Only the keys present in the map are applied. For example, "client_servergroups"="6,8" clears
   * the list, looks up 6 and 8 with the server-group flag, drops any the tab returns as null and
   * sorts the rest.
   */
  public void update(TeamspeakQueryConnection teamspeakQueryConnection, PropertyMap clientData) {
    if (clientData.contains("client_servergroups")) {
      serverGroups.clear();

      // A non-numeric entry makes parseInt throw, and by then the list has already been cleared.
      Arrays.stream(clientData.getString("client_servergroups").split(",")).map(Integer::parseInt)
          .map(id -> serverTab.getGroup(true, id)).filter(Objects::nonNull).forEach(serverGroups::add);
      Collections.sort(serverGroups);
    }

    // The channel group is looked up with the flag set to false, and the result replaces the
    // previous channel group even when it is null.
    if (clientData.contains("client_channel_group_id")) {
      channelGroup =
          clientData.contains("client_channel_group_id") ?
              serverTab.getGroup(false, clientData.getInt("client_channel_group_id")) :
              null;
    }
  }

  /**
   * Without a password the move is sent at once with a null password. With a password,
   * errorIdConsumer may receive a server error code, 0 when no hash message came back, or 1 when
   * the message lacked "passwordhash".
   */
  public void joinChannel(TeamspeakChannel channel, String password,
                          Consumer<Integer> errorIdConsumer) {
    if (password != null) {
      hashPassword(password, hashedPassword -> sendMoveChannelCommand(channel, hashedPassword, errorIdConsumer), errorIdConsumer);
    } else {
      sendMoveChannelCommand(channel, null, errorIdConsumer);
    }
  }

  private void sendMoveChannelCommand(TeamspeakChannel channel, String password,
                                      Consumer<Integer> errorIdConsumer) {
    // Success is silent and only a failed completion reaches handleThrowable; the callback runs on
    // the connection's executor, not the caller's thread.
    serverTab.getQueryConnection().sendCommand(new ClientMoveCommand(clientId, channel.getChannelId(), password))
        .whenCompleteAsync((response, throwable) -> {
          if (throwable == null) return;

          handleThrowable(throwable, errorIdConsumer);
        }, serverTab.getQueryConnection().getExecutor());
  }

  private void hashPassword(String password, Consumer<String> hashedPasswordConsumer,
                            Consumer<Integer> errorIdConsumer) {
    serverTab.getQueryConnection().sendCommandExpectingMessage(new HashPasswordCommand(password))
        .whenCompleteAsync((passwordMessage, throwable) -> {
          if (throwable != null) {
            handleThrowable(throwable, errorIdConsumer);
            return;
          }

          if (passwordMessage == null) {
            errorIdConsumer.accept(0);
            return;
          }

          String passwordHash = passwordMessage.getMessageParameters().getString("passwordhash");
          if (passwordHash == null) {
            errorIdConsumer.accept(1);
            return;
          }

          hashedPasswordConsumer.accept(passwordHash);
        }, serverTab.getQueryConnection().getExecutor());
  }

  /**
   * Takes the error code from a CommandException whether it arrives directly or as the cause of an
   * ExecutionException. Any other throwable is only printed, so the consumer is not called for it.
   */
  private void handleThrowable(Throwable throwable, Consumer<Integer> errorIdConsumer) {
    if (throwable instanceof ExecutionException && throwable.getCause() != null && throwable.getCause() instanceof CommandException) {
      errorIdConsumer.accept(((CommandException) throwable.getCause()).getErrorCode());
    } else if (throwable instanceof CommandException) {
      errorIdConsumer.accept(((CommandException) throwable).getErrorCode());
    } else {
      throwable.printStackTrace();
    }
  }

  /**
   * The returned future is not observed here or in unmuteClient and pokeClient, so a failure is
   * never reported to the caller.
   */
  public void muteClient() {
    serverTab.getQueryConnection().sendCommand(new ClientMuteCommand(clientId));
  }

  public void unmuteClient() {
    serverTab.getQueryConnection().sendCommand(new ClientUnmuteCommand(clientId));
  }

  public void pokeClient(String message) {
    // A null message fails here, before any command is built.
    if (message == null) throw new NullPointerException();

    serverTab.getQueryConnection().sendCommand(new ClientPokeCommand(clientId, message));
  }

  /**
   * Prefixes come from the channel group first, then from each server group in list order, and
   * only groups with showPrefix set are included. For example, channel group "Op" with server
   * groups "Admin" and a hidden "Member" gives "[Op] [Admin] Alice".
   */
  public String getDisplayName() {
    StringBuilder displayName = new StringBuilder();

    if(channelGroup != null && channelGroup.isShowPrefix())
      displayName.append("[").append(channelGroup.getGroupName()).append("] ");

    for (TeamspeakGroup serverGroup : serverGroups) {
      if(!serverGroup.isShowPrefix()) continue;

      displayName.append("[").append(serverGroup.getGroupName()).append("] ");
    }

    displayName.append(getNickName());

    return displayName.toString();
  }

  /**
   * Higher talk power sorts first because the other client's value is compared first, and ties
   * fall to nicknames lowercased in the root locale. If either nickname is null only talk power
   * counts, so equal talk power then compares as 0.
   */
  @Override
  public int compareTo(@NotNull TeamspeakClient o) {
    String ownNickName = getNickName();
    String otherNickName = o.getNickName();
    if (ownNickName == null || otherNickName == null)
      return Integer.compare(o.getTalkPower(), getTalkPower());

    return ComparisonChain.start()
        .compare(o.getTalkPower(), getTalkPower())
        .compare(ownNickName.toLowerCase(Locale.ROOT), otherNickName.toLowerCase(Locale.ROOT))
        .result();
  }

  /**
   * getByTypeId scans values() and returns NORMAL for any id without a match, so 5 gives NORMAL.
   */
  public enum ClientType {
    NORMAL(0),
    BOT(1);

    @Getter
    private final int typeId;

    public static ClientType getByTypeId(int typeId) {
      return Arrays.stream(values())
          .filter(clientType -> clientType.getTypeId() == typeId)
          .findFirst()
          .orElse(NORMAL);
    }

    ClientType(int typeId) {
      this.typeId = typeId;
    }
  }

  /**
   * The identity fields are fixed here; every other field keeps its declared default (clientType
   * NORMAL and an empty group list) until it is set.
   */
  public TeamspeakClient(TeamspeakServerTab serverTab, int clientId, int clientDatabaseId, String uniqueId) {
    this.serverTab = serverTab;
    this.clientId = clientId;
    this.clientDatabaseId = clientDatabaseId;
    this.uniqueId = uniqueId;
  }
}
