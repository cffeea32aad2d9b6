package net.lanbevel.mod.gui.minecraft.update;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.mod.guice.annotation.ModVersion;

/**
 * What the main menu knows about a newer mod version. Nothing in the mod learns of one yet, so
 * the menu keeps its update button hidden until {@link #setAvailableVersion} names a version other
 * than the running one.
 */
@Singleton
public class LanbeVelUpdateInfo {
  private final String modVersion;
  private volatile String availableVersion;

  @Inject
  public LanbeVelUpdateInfo(@ModVersion String modVersion) {
    this.modVersion = modVersion;
  }

  public void setAvailableVersion(String availableVersion) {
    this.availableVersion = availableVersion;
  }

  /** True while the running version is the newest one known, so no update button is shown. */
  public boolean allowedToRender() {
    return availableVersion == null || availableVersion.equals(modVersion);
  }

  /** The menu passes every click on; there is nothing of the update info to click yet. */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    return false;
  }
}
