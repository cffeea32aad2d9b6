/*
 * Draws modules over the game overlay and, on the tick the player enters a game, switches the
 * selected module profile to one bound to the current server. Drawing runs on each pre-overlay
 * event unless the module editor is open. The tick handler uses prevIngame to act only once per
 * entry, then stores the chosen profile name, schedules a save and updates the selected profile.
 */
package net.lanbevel.mod.module;

import com.google.inject.Inject;

import java.util.Map;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.bossbar.PreRenderGameOverlayEvent;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.module.ModuleEditorGui;
import net.lanbevel.mod.module.config.ModuleProfile;
import net.lanbevel.mod.module.config.ModulesConfig;

@Init
public class ModuleIngameRenderer implements InitListener {
  private final ModuleRenderer moduleRenderer;
  private final IMinecraft minecraft;
  private final ModulesConfig modulesConfig;
  private final IGuiFactory guiFactory;
  private final IGLUtil glUtil;
  private final IDrawHelper drawHelper;

  private boolean prevIngame;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onRender(PreRenderGameOverlayEvent event) {
    if (guiFactory.isGuiOpen(ModuleEditorGui.class)) return;

    // Modules are laid out over the whole scaled screen, from the origin to the scaled width and
    // height.
    moduleRenderer.drawModulesIngame(
            0.0,
            0.0,
            minecraft.getScaledResolution().getScaledWidth(),
            minecraft.getScaledResolution().getScaledHeight());
  }

  @EventHandler
  public void onTick(GameTickEvent event) {
    // While the inventory GUI is open, the tick is ignored entirely, so prevIngame is not updated
    // then either.
    if (guiFactory.isGuiOpen(NewInventoryGui.class)) return;
    // prevIngame works as an edge detector. Leaving the game resets it, staying in or staying out
    // returns early, and only the first in-game tick after being out continues below.
    if (prevIngame && !event.isIngame()) {
      prevIngame = false;
      return;
    } else if (prevIngame || !event.isIngame()) return;

    prevIngame = true;

    String serverIp = minecraft.getServerIp().toLowerCase();
    ModuleProfile bestProfile = modulesConfig.getSelectedProfile();
    // With an empty address, a profile not restricted to servers stays selected. A restricted one
    // falls through, matches nothing and ends up as global.
    if (serverIp.isEmpty() && !bestProfile.isOnlyCertainServers()) return;

    String bestProfileName = modulesConfig.getSelectedProfileName();

    // If the selected profile already matches this server, nothing changes. Otherwise the first
    // matching profile in map iteration order wins.
    if (isServerProfile(bestProfile, serverIp)) return;
    for (Map.Entry<String, ModuleProfile> profileEntry : modulesConfig.getProfiles().entrySet()) {
      if (isServerProfile(profileEntry.getValue(), serverIp)) {
        bestProfileName = profileEntry.getKey();
        bestProfile = profileEntry.getValue();
        break;
      }
    }

    // Example: the selected profile is restricted to servers containing "alpha", the address is
    // "beta" and no profile matches, so the name becomes global.
    if (bestProfile.isOnlyCertainServers() && !isServerProfile(bestProfile, serverIp))
      bestProfileName = "global";

    modulesConfig.setSelectedProfileName(bestProfileName);
    modulesConfig.saveConfigAfterCooldown();
    modulesConfig.updateSelectedProfile();
  }

  /**
   * An empty address never matches, and only profiles restricted to certain servers can match at
   * all. Entries are compared as lower-case substrings, so entry "Lobby" matches address
   * "mylobby".
   */
  private boolean isServerProfile(ModuleProfile profile, String serverIp) {
    if(serverIp.equals("")) return false;
    return profile.isOnlyCertainServers()
        && profile.getServers().stream()
            .anyMatch(
                server -> serverIp.contains(server.toLowerCase()));
  }

  @Inject
  public ModuleIngameRenderer(
      ModuleRenderer moduleRenderer,
      IMinecraft minecraft,
      ModulesConfig modulesConfig,
      IGuiFactory guiFactory,
      IGLUtil glUtil,
      IDrawHelper drawHelper) {
    this.moduleRenderer = moduleRenderer;
    this.minecraft = minecraft;
    this.modulesConfig =modulesConfig;
    this.guiFactory = guiFactory;
    this.glUtil = glUtil;
    this.drawHelper = drawHelper;
  }
}
