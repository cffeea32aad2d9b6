/*
 * Maps the detected server category to a menu tab message key of the form menu-tab-suffix. It
 * falls back to the unknown suffix when detection returns null or any category other than the two
 * handled.
 */
package net.lanbevel.mod.serverwert;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.gui.CustomTabNameResolver;
import net.lanbevel.mod.serverwert.server.GuiServerEnvironmentDetection;
import net.lanbevel.protocol.serverwert.ServerCategory;

@Singleton
public class ServerWertTabNameResolver implements CustomTabNameResolver {
  private static final String MENU_TAB_KEY = "menu-tab-%s";

  private final GuiServerEnvironmentDetection detection;

  @Override
  public String resolve() {
    // Detection runs on every call, so the tab name follows the current server without caching.
    ServerCategory environmentType = this.detection.detect();

    if (environmentType == null) {
      return String.format(MENU_TAB_KEY, "unknown");
    }

    if (environmentType == ServerCategory.BAUSUCHT) {
      return String.format(MENU_TAB_KEY, "bauwert");
    } else if (environmentType == ServerCategory.GRIEFER_GAMES) {
      return String.format(MENU_TAB_KEY, "grieferwert");
    } else {
      return String.format(MENU_TAB_KEY, "unknown");
    }
  }

  @Inject
  public ServerWertTabNameResolver(GuiServerEnvironmentDetection detection) {
    this.detection = detection;
  }
}
