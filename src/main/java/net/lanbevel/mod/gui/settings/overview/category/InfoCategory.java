/*
 * Builds the info page from three toggles bound by name to MOD_CONFIG fields, added in the order
 * ping, mod users, presents.
 */
package net.lanbevel.mod.gui.settings.overview.category;

import java.util.List;

import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsOrder;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsRow;

@SettingsRow(1)
@SettingsOrder(100)
public class InfoCategory extends SettingsCategory {

  @Override
  public String getTitle() {
    return MESSAGE_REPOSITORY.find("mod-settings-category-info");
  }

  @Override
  public void addComponents(SettingsGui gui, List<SettingsComponent> components) {
    // Uses the four argument overload, so neither a settings callback nor a toggle consumer is
    // attached.
    addModConfigToggle(components, "mod-settings-info-ping", "ping", "showPingInTab");

    addModConfigToggle(
        components, "mod-settings-info-mod-users", "lanbevel-users", "showModUsersInTab");

    addModConfigToggle(components, "mod-settings-info-present", "present", "showPresentsInMainGui");
  }
}
