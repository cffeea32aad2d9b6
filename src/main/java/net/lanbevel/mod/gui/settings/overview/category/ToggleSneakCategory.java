/*
 * Builds the toggle sneak page from two toggles, toggle sprint first, bound by name to MOD_CONFIG.
 */
package net.lanbevel.mod.gui.settings.overview.category;

import java.util.List;

import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsOrder;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsRow;

@SettingsOrder(50)
@SettingsRow(0)
public class ToggleSneakCategory extends SettingsCategory {

  @Override
  public String getTitle() {
    return MESSAGE_REPOSITORY.find("mod-settings-togglesneak");
  }

  @Override
  public void addComponents(SettingsGui gui, List<SettingsComponent> components) {
    // The icon ids map to togglesprint.png and togglesneak.png under
    // lanbevel:textures/settings-icons/.
    addModConfigToggle(components, "mod-settings-togglesneak-togglesprint", "togglesprint", "toggleSprint");
    addModConfigToggle(components, "mod-settings-togglesneak-togglesneak", "togglesneak", "toggleSneak");
  }
}
