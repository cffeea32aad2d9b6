/*
 * Holds the state of one server tab of a query connection: server info, own client id, clients,
 * the channel tree and the server and channel groups. retrieveInfoBlocking selects the tab and
 * runs a blocking command chain whose callbacks fill these fields in turn, with the channel list
 * parsed before the client list so clients can be attached to channels by id. Channels are kept
 * twice: a registry of every channel at any depth keyed by id, and a list of top-level channels
 * sorted as a linked order. Separate lock objects guard clients, channels, server groups and
 * channel groups, and resetTab clears most state when the chain fails.
 */
package net.lanbevel.teamspeak.server;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.channel.command.ChannelListCommand;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.client.TeamspeakOwnClient;
import net.lanbevel.teamspeak.client.command.ClientListCommand;
import net.lanbevel.teamspeak.command.CommandChain;
import net.lanbevel.teamspeak.command.CommandException;
import net.lanbevel.teamspeak.connection.command.ServerConnectInfoCommand;
import net.lanbevel.teamspeak.connection.command.WhoAmICommand;
import net.lanbevel.teamspeak.group.TeamspeakGroup;
import net.lanbevel.teamspeak.group.command.ChannelGroupListCommand;
import net.lanbevel.teamspeak.group.command.ServerGroupListCommand;
import net.lanbevel.teamspeak.server.command.ServerVariableCommand;
import net.lanbevel.teamspeak.util.PropertyMap;
import net.lanbevel.teamspeak.util.TeamspeakStringUtil;

@Getter
@Setter
@ToString
public class TeamspeakServerTab {

  /**
   * Shared parser that turns each "|"-separated reply record into a PropertyMap.
   */
  private static final TeamspeakStringUtil TEAMSPEAK_STRING_UTIL = new TeamspeakStringUtil();

  @Getter @ToString.Exclude private final TeamspeakQueryConnection queryConnection;
  private final int tabId;
  private boolean loaded;
  /**
   * Stays -1 until the WhoAmI reply arrives; resetTab puts it back to -1.
   */
  private int clientId = -1;
  private TeamspeakOwnClient ownClient;
  private TeamspeakServerInfo serverInfo = new TeamspeakServerInfo();

  @Getter private final Object clientLock = new Object();
  /**
   * Guarded by clientLock; filled from the client list reply.
   */
  @Setter private List<TeamspeakClient> clientsMutable = new ArrayList<>();

  @Getter private final Object channelLock = new Object();
  /**
   * Every channel, children included, keyed by channel id; used to find parents and the channel of
   * a client.
   */
  @Getter(AccessLevel.NONE) private Map<Integer, TeamspeakChannel> channelsById = new ConcurrentHashMap<>();
  /**
   * Only top-level channels (parent id 0), kept in linked order by sortChannels; child channels
   * live inside their parent.
   */
  @Setter @Getter(AccessLevel.NONE) private List<TeamspeakChannel> channels = new ArrayList<>();

  @Setter private List<TeamspeakGroup> serverGroups = new ArrayList<>();
  @Setter private Map<Integer, TeamspeakGroup> serverGroupsById = new HashMap<>();
  /**
   * Lock for both server group fields; addGroup and getGroup choose between this and
   * channelGroupsLock by flag.
   */
  @Setter private Object serverGroupsLock = new Object();

  @Setter private List<TeamspeakGroup> channelGroups = new ArrayList<>();
  @Setter private Map<Integer, TeamspeakGroup> channelGroupsById = new HashMap<>();
  @Setter private Object channelGroupsLock = new Object();

  /**
   * Both defaults come from the server variables reply; -1 means not known.
   */
  private int defaultServerGroup = -1;
  private int defaultChannelGroup = -1;

  public TeamspeakServerTab(TeamspeakQueryConnection queryConnection, int tabId) {
    this.queryConnection = queryConnection;
    this.tabId = tabId;
  }

  public void retrieveInfoBlocking(TeamspeakQueryConnection teamspeakQueryConnection) {
    try {
      // The tab must be selected before the chain runs so the commands apply to this tab; get()
      // blocks until that finishes.
      teamspeakQueryConnection.selectTab(tabId).get();
      boolean success = CommandChain.newChain(teamspeakQueryConnection)
          .setExceptionCallback(e -> {
            // A CommandException with error code 1794 is not logged, but every failure still
            // resets the tab.
            if(!(e instanceof CommandException) || ((CommandException) e).getErrorCode() != 1794) {
              teamspeakQueryConnection.getLogger().warn("Failed retrieving information of tab " + this.tabId + " (" + this.serverInfo.getDisplayIp() + ")", e);
            }
            resetTab();
          })
          .appendCommandExpectingMessage(new ServerConnectInfoCommand(), serverInfoMessage -> {
            // Missing fields fall back to "Unknown" and -1.
            this.serverInfo.setIp(serverInfoMessage.getMessageParameters().getString("ip", "Unknown"));
            this.serverInfo.setPort(serverInfoMessage.getMessageParameters().getInt("port", -1));
          })
          .appendCommandExpectingMessage(new WhoAmICommand(),
              whoAmIMessage -> this.clientId = whoAmIMessage.getMessageParameters().getInt("clid", -1)
          )
          .appendCommand(new ServerGroupListCommand())
          .appendCommand(new ChannelGroupListCommand())
          .appendCommandExpectingMessage(new ServerVariableCommand(), variablesMessage -> {
            this.defaultServerGroup = variablesMessage.getMessageParameters().getInt("virtualserver_default_server_group", -1);
            this.defaultChannelGroup = variablesMessage.getMessageParameters().getInt("virtualserver_default_channel_group", -1);
            // The same parameters are passed first to populateAttributes and then to update.
            this.serverInfo.populateAttributes(variablesMessage.getMessageParameters());
            this.serverInfo.update(variablesMessage.getMessageParameters());
          })
          .appendCommandExpectingMessage(new ChannelListCommand(), channelListMessage -> {
            // The reply is one string of records split on "|"; records without a cid are skipped.
            String[] channelsData = channelListMessage.getMessage().split("\\|");
            Map<Integer, TeamspeakChannel> channels = new HashMap<>();

            for (String channelDataString : channelsData) {
              PropertyMap channelData = TEAMSPEAK_STRING_UTIL.parseMessage(channelDataString);
              if(!channelData.contains("cid")) continue;

              int channelId = channelData.getInt("cid");
              TeamspeakChannel channel = new TeamspeakChannel(this, channelId);
              channel.populateAttributes(channelData);
              channel.update(channelData);
              channels.put(channelId, channel);
            }

            // Rebuilds the registry before the client list handler runs, which relies on
            // channelsById to place each client.
            populateChannels(channels);
          })
          .appendCommandExpectingMessage(new ClientListCommand(), clientListMessage -> {
            String[] clientDataChain = clientListMessage.getMessage().split("\\|");
            for(String clientDataString : clientDataChain) {
              PropertyMap clientData = TEAMSPEAK_STRING_UTIL.parseMessage(clientDataString);
              if(!clientData.contains("clid")) continue;

              // A client whose channel is not registered is logged but still created and stored;
              // it is only left out of every channel's client list.
              TeamspeakChannel channel = channelsById.get(clientData.getInt("cid"));
              if(channel == null) {
                teamspeakQueryConnection.getLogger().error("Couldn't find channel " + clientData.getInt("cid") + " for client " + clientData.getInt("clid"));
              }
              TeamspeakClient client = teamspeakQueryConnection.createClient(this, clientData);
              client.setChannelId(clientData.getInt("cid"));
              synchronized (clientLock) {
                clientsMutable.add(client);
                // The own client is recognised by the type createClient returned.
                if (client instanceof TeamspeakOwnClient) {
                  ownClient = (TeamspeakOwnClient) client;
                }
              }

              if (channel != null) {
                channel.addClient(client);
              }
            }
          })
          .executeBlocking();

      // loaded is only set when the chain reports success; on failure resetTab has already cleared
      // it.
      if(success) {
        this.loaded = true;
        this.queryConnection.getLogger().info("[TeamSpeak] Loaded server information for tab " + this.tabId + " (" + this.serverInfo.getDisplayIp() + ")");
      }
    } catch (InterruptedException | ExecutionException e) {
      // A failure of selectTab or of the chain's future is only printed; no state is reset here.
      e.printStackTrace();
    }
  }

  public void addGroup(boolean serverGroup, TeamspeakGroup group) {
    // The flag picks the list, map and lock as one set; the list is re-sorted by TeamspeakGroup's
    // natural order after each add.
    synchronized (serverGroup ? serverGroupsLock : channelGroupsLock) {
      (serverGroup ? serverGroups : channelGroups).add(group);
      (serverGroup ? serverGroupsById : channelGroupsById).put(group.getGroupId(), group);
      Collections.sort(serverGroup ? serverGroups : channelGroups);
    }
  }

  public TeamspeakGroup getGroup(boolean serverGroup, int id) {
    synchronized (serverGroup ? serverGroupsLock : channelGroupsLock) {
      return (serverGroup ? serverGroupsById : channelGroupsById).get(id);
    }
  }

  public Optional<TeamspeakClient> getClient(int clientId) {
    synchronized (clientLock) {
      // Linear scan under clientLock; the first client with a matching id wins.
      return clientsMutable.stream().filter(client -> client.getClientId() == clientId).findFirst();
    }
  }

  public List<TeamspeakClient> getClients() {
    // Returns an immutable copy, so callers cannot change the stored list.
    return ImmutableList.copyOf(clientsMutable);
  }

  public void populateChannels(Map<Integer, TeamspeakChannel> channelsMap) {
    synchronized (channelLock) {
      // Each parent id other than 0 must be a key of channelsMap, as the parent is taken from that
      // map and used directly.
      this.channelsById.clear();

      for (TeamspeakChannel channel : channelsMap.values()) {
        // If channel is top-level channel, add it as regular channel.
        if (channel.getParentId() == 0) {
          channels.add(channel);
          continue;
        }

        // If channel has parent, add it to the parent channel.
        TeamspeakChannel parent = channelsMap.get(channel.getParentId());
        channel.setParent(parent);
        parent.addChildChannel(channel);
      }

      // The registry then gets every channel of the map, children as well as top-level ones.
      this.channelsById.putAll(channelsMap);
      sortAllChannels();
    }
  }

  public void addChannel(TeamspeakChannel channelToAdd) {
    synchronized (channelLock) {
      if(channelToAdd.getParentId() == 0) {
        // Relinking happens before insertion. Example: A(order 0), B(order A); adding C with order
        // A sets B's order to C, so sorting gives A, C, B.
        addChannelToOrder(channelToAdd);

        // If channel is top-level channel, add it as regular channel.
        if(!this.channels.contains(channelToAdd)) {
          this.channels.add(channelToAdd);
        }
      } else {
        // If channel has parent, add it to the parent channel.
        TeamspeakChannel parentChannel = this.channelsById.get(channelToAdd.getParentId());
        channelToAdd.setParent(parentChannel);
        parentChannel.addChildChannel(channelToAdd);
      }

      // Registers the channel and, recursively, all its children.
      addChannelToRegistry(channelToAdd);

      sortAllChannels();
    }
  }

  public void removeChannel(TeamspeakChannel channelToRemove) {
    synchronized (channelLock) {
      if(channelToRemove.getParentId() == 0) {
        this.channels.remove(channelToRemove);
        // The channel that followed the removed one takes over its order. Example: A, C(order A),
        // B(order C); removing C sets B's order to A. Removing an item from an already sorted list
        // keeps the rest in order, so no re-sort follows.
        removeChannelFromOrder(channelToRemove);
      } else {
        // As with adding, the parent must be registered.
        this.channelsById.get(channelToRemove.getParentId()).removeChildChannel(channelToRemove);
      }

      // Drops the channel and its whole subtree from the registry.
      removeChannelFromRegistry(channelToRemove);
    }
  }

  // Added channels always get added after selected channel
  public void addChannelToOrder(TeamspeakChannel channelToAdd) {
    // Only top-level channels are relinked; the order of child channels is left unchanged.
    if(channelToAdd.getParentId() != 0) return;

    synchronized (channelLock) {
      // Any other channel that shared the new channel's predecessor is pointed at the new channel
      // instead.
      channels.stream().filter(channel -> !channel.equals(channelToAdd) && channel.getOrder() == channelToAdd.getOrder()).forEach(channel -> channel.setOrder(channelToAdd.getChannelId()));
    }
  }

  public void removeChannelFromOrder(TeamspeakChannel channelToRemove) {
    if(channelToRemove.getParentId() != 0) return;

    synchronized (channelLock) {
      channels.stream().filter(channel -> !channel.equals(channelToRemove) && channel.getOrder() == channelToRemove.getChannelId()).forEach(channel -> channel.setOrder(channelToRemove.getOrder()));
    }
  }

  public void addChannelToRegistry(TeamspeakChannel channel) {
    synchronized (channelLock) {
      channelsById.put(channel.getChannelId(), channel);
    }

    // Children are added one by one in recursive calls, each taking channelLock on its own.
    for(TeamspeakChannel child : channel.getChildren()) {
      addChannelToRegistry(child);
    }
  }

  public void removeChannelFromRegistry(TeamspeakChannel channel) {
    synchronized (channelLock) {
      channelsById.remove(channel.getChannelId());
    }

    for(TeamspeakChannel child : channel.getChildren()) {
      removeChannelFromRegistry(child);
    }
  }

  public TeamspeakChannel getChannel(int channelId) {
    synchronized (channelLock) {
      return channelsById.get(channelId);
    }
  }

  public List<TeamspeakChannel> getSortedChannels() {
    synchronized (channelLock) {
      return ImmutableList.copyOf(channels);
    }
  }

  public void sortAllChannels() {
    sortChannels(channels);
  }

  public void sortChannels(List<TeamspeakChannel> channels) {
    // Maps each order value to its channel; two channels with the same order make toMap throw.
    Map<Integer, TeamspeakChannel> /* Order, Channel */ channelsByOrder = channels.stream().collect(Collectors.toMap(TeamspeakChannel::getOrder, channel -> channel));
    List<TeamspeakChannel> sortedChannels = new ArrayList<>();
    for(int i = 0; i < channels.size(); i++) {
      // The first channel is the one with order 0, and each next one is the channel whose order
      // equals the previous channel's id. Example: X(id 5, order 0), Y(id 9, order 5) gives [X,
      // Y].
      TeamspeakChannel currentChannel = channelsByOrder.get(i == 0 ? 0 : sortedChannels.get(i - 1).getChannelId());
      if(currentChannel == null) {
        // A break in the chain, such as no channel with order 0, aborts the sort before the list
        // is changed.
        throw new RuntimeException("Couldn't find out channel order.");
      }
      sortedChannels.add(currentChannel);
    }

    // The list is refilled in place so the caller's list reference stays valid.
    channels.clear();
    channels.addAll(sortedChannels);

    for(TeamspeakChannel child : channels) {
      synchronized (child.getChildrenLock()) {
        // Each channel's children are sorted the same way, recursively, under that channel's
        // children lock.
        sortChannels(child.getChildrenMutable());
      }
    }
  }

  public void resetTab() {
    // Groups and ownClient are not touched here; only info, clients, channels, ids and default
    // groups are reset.
    this.loaded = false;
    this.serverInfo = new TeamspeakServerInfo();
    synchronized (clientLock) {
      this.clientsMutable.clear();
    }
    synchronized (channelLock) {
      this.channelsById.clear();
      this.channels.clear();
    }
    this.clientId = -1;
    this.defaultServerGroup = -1;
    this.defaultChannelGroup = -1;
  }
}
