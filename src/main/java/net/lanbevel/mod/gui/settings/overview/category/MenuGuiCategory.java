/*
 * Builds the menu page from a single toggle bound to showTeamSpeakInEscape in MOD_CONFIG; the
 * category sits in row 0 at order 40.
 */
package net.lanbevel.mod.gui.settings.overview.category;

import java.util.List;

import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsOrder;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsRow;

@SettingsRow(0)
@SettingsOrder(40)
public class MenuGuiCategory extends SettingsCategory {

  private static final MinecraftVersion MC_VERSION =
      LanbeVel.getInjector().getInstance(MinecraftVersion.class);

  @Override
  public String getTitle() {
    return MESSAGE_REPOSITORY.find("mod-settings-category-menu");
  }

  @Override
  public void addComponents(SettingsGui gui, List<SettingsComponent> components) {
    // The icon id teamspeak resolves to lanbevel:textures/settings-icons/teamspeak.png, and no
    // settings callback is attached.
    addModConfigToggle(
        components, "mod-settings-menu-gui-show-teamspeak-escape", "teamspeak", "showTeamSpeakInEscape");
  }
}
