/*
 * Collects TeamSpeak chat messages into per-server lists of chat tabs, and drops the lists of
 * servers the query connection no longer reports. handleChatMessage creates a server's default
 * tabs on its first message and routes each line by target mode. onTick, driven by game ticks,
 * removes entries whose server tab has disappeared. The map is a ConcurrentHashMap, and
 * getChatTabs returns that live map itself.
 */
package net.lanbevel.mod.teamspeak;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.teamspeak.chat.TeamspeakChatTab;
import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.interaction.ChatTargetMode;
import net.lanbevel.teamspeak.interaction.InteractionListener;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

@Singleton
public class TeamspeakChatContainer implements InteractionListener {

  private final TeamspeakQueryConnection teamspeakQueryConnection;
  private final IGuiFactory guiFactory;

  /**
   * The routing below treats index 0 of each list as the server tab and index 1 as the channel
   * tab; private tabs are appended after them in order of first contact.
   */
  private final Map<TeamspeakServerTab, List<TeamspeakChatTab>> chatTabs = new ConcurrentHashMap<>();
  /**
   * Time of the last prune in milliseconds; it starts at 0, so the first tick that gets past the
   * GUI check prunes at once.
   */
  private long lastRemoved;

  @EventHandler
  public void onTick(GameTickEvent event) {
    // No pruning happens while NewInventoryGui is open, and the throttle timer is not advanced
    // either.
    if(guiFactory.isGuiOpen(NewInventoryGui.class)) return;
    // Throttles pruning to once per 5000 ms; with a last prune at 10000, ticks before 15000 return
    // here.
    if(System.currentTimeMillis() - lastRemoved < 5000) return;
    lastRemoved = System.currentTimeMillis();

    // An entry is kept only while its key is still among the values of the connection's server-tab
    // map.
    chatTabs.entrySet().removeIf(entry -> !this.teamspeakQueryConnection.getServerTabs().containsValue(entry.getKey()));
  }

  @Override
  public void handleChatMessage(TeamspeakServerTab serverTab, ChatTargetMode chatTargetMode, TeamspeakClient teamspeakClient, TeamspeakClient targetClient, String message) {
    // Later messages reuse this same list, so private tabs added to it last until the server is
    // pruned.
    List<TeamspeakChatTab> currentTabs = chatTabs.computeIfAbsent(serverTab, tab -> TeamspeakChatTab.createDefaultChatTabs());

    // Every line stores the sender's id and nickname with the current time, whatever the target
    // mode.
    TeamspeakChatTab.ChatLine chatLine = new TeamspeakChatTab.ChatLine(System.currentTimeMillis(), true, teamspeakClient.getClientId(), teamspeakClient.getNickName(), message);

    // A private chat is keyed by the other party: the target, unless the target is our own client
    int chatClientId = targetClient != null &&
            (serverTab.getOwnClient() == null || targetClient.getClientId() != serverTab.getOwnClient().getClientId())
            ? targetClient.getClientId() :
            teamspeakClient.getClientId();

    // A mode other than these three stores nothing.
    switch (chatTargetMode) {
      case SERVER:
        currentTabs.get(0).addChatLine(chatLine);
        break;
      case CHANNEL:
        currentTabs.get(1).addChatLine(chatLine);
        break;
      case PRIVATE:
        // Finds the first private tab whose client id matches the chat partner.
        TeamspeakChatTab existingTab = currentTabs.stream().filter(tab -> tab.getType() == ChatTargetMode.PRIVATE && tab.getClientId() == chatClientId).findFirst().orElse(null);
        // A missing partner tab is created and appended, so each partner id gets one private tab
        // per server.
        if(existingTab == null) {
          existingTab = new TeamspeakChatTab(chatClientId);
          currentTabs.add(existingTab);
        }

        existingTab.addChatLine(chatLine);
        break;
    }
  }

  /**
   * Pokes are received but not stored anywhere.
   */
  @Override
  public void handlePoke(TeamspeakServerTab teamspeakServerTab, TeamspeakClient teamspeakClient, String message) {

  }

  @Inject
  public TeamspeakChatContainer(TeamspeakQueryConnection teamspeakQueryConnection, IGuiFactory guiFactory) {
    this.teamspeakQueryConnection = teamspeakQueryConnection;
    this.guiFactory = guiFactory;
  }

  public TeamspeakQueryConnection getTeamspeakQueryConnection() {
    return teamspeakQueryConnection;
  }

  public IGuiFactory getGuiFactory() {
    return guiFactory;
  }

  public Map<TeamspeakServerTab, List<TeamspeakChatTab>> getChatTabs() {
    return chatTabs;
  }

  public long getLastRemoved() {
    return lastRemoved;
  }
}
