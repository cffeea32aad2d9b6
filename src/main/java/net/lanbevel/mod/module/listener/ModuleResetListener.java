package net.lanbevel.mod.module.listener;

import com.google.gson.JsonObject;
import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.connection.DisconnectedFromServerEvent;
import net.lanbevel.api.event.packet.PayloadReceiveEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.Listener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.module.Module;
import net.lanbevel.api.module.ModuleRegistry;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.network.IPluginMessageChannel;

/**
 * The {@code Listener} which resets modules when the game server could be changed.
 */
@Init
public final class ModuleResetListener implements InitListener, Listener {

  private final ModuleRegistry moduleRegistry;
  private final IPluginMessageChannel pluginMessageChannel;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  /**
   * Resets the modules if the brand packet gets received.
   *
   * @param event the event when the packet gets received
   */
  @EventHandler
  public void payloadReceive(PayloadReceiveEvent event) {
    String channel = event.getChannel();

    // Both channel names are checked so the brand packet is recognized under the older and newer
    // naming.
    if (channel.equals("MC|Brand") || channel.equals("minecraft:brand")) { // Brand packet received
      // Modules are reset before the update message is sent, so any reply arrives after the old
      // state is cleared.
      resetModules();

      // The message carries only the action "UPDATE" and no other fields.
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("action", "UPDATE");

      pluginMessageChannel.sendLanbeVelMessage(jsonObject);
    }
  }

  /**
   * Resets the modules if the client could change the game server.
   *
   * @param event the event when player disconnects
   */
  @EventHandler
  public void serverDisconnect(DisconnectedFromServerEvent event) {
    // A disconnect also resets modules, because the next connection may be to another server.
    resetModules();
  }

  /**
   * Resets all registered modules.
   */
  private void resetModules() {
    // Every registered module is reset, not just the enabled ones.
    for (Module module : moduleRegistry.getRegisteredModules()) {
      module.reset();
    }
  }

  @Inject
  public ModuleResetListener(ModuleRegistry moduleRegistry, IPluginMessageChannel pluginMessageChannel) {
    this.moduleRegistry = moduleRegistry;
    this.pluginMessageChannel = pluginMessageChannel;
  }
}
