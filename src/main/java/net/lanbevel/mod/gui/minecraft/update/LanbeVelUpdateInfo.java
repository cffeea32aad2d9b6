package net.lanbevel.mod.gui.minecraft.update;

import com.google.inject.Singleton;

/**
 * What the main menu knows about a newer mod version. Nothing in the mod learns of one yet, so
 * the menu keeps its update button hidden.
 */
@Singleton
public class LanbeVelUpdateInfo {

  /** True while the running version is the newest one known, so no update button is shown. */
  public boolean allowedToRender() {
    return true;
  }

  /** The menu passes every click on; there is nothing of the update info to click yet. */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    return false;
  }
}
