/*
 * Builds the performance page from three dropdowns bound to the cosmetic, emote and cloak
 * visibility fields of MOD_CONFIG.
 */
package net.lanbevel.mod.gui.settings.overview.category;

import com.google.inject.Inject;

import java.util.List;

import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsOrder;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsRow;

@SettingsRow(1)
@SettingsOrder(95)
public class PerformanceCategory extends SettingsCategory {

  @Override
  public String getTitle() {
    // Returns a fixed string rather than a MESSAGE_REPOSITORY lookup, so this title does not go
    // through the message lookup.
    return "Performance";
  }

  @Override
  public void addComponents(SettingsGui gui, List<SettingsComponent> components) {
    // Uses the overload without a width or callback, which leaves the width to
    // SettingsComponentProvider.
    addModConfigDropdown(
        components,
        "settings-performance-cosmetic",
        "performance-cosmetic",
        "cosmeticVisibility");

    addModConfigDropdown(
        components,
        "settings-performance-emote",
        "performance-emote",
        "emoteVisibility");

    addModConfigDropdown(
        components,
        "settings-performance-cloak",
        "performance-cloak",
        "cloakVisibility");
  }

  /**
   * Marked for Guice injection and takes no arguments, since the inherited fields fetch their own
   * instances from LanbeVel's injector.
   */
  @Inject
  public PerformanceCategory() {}
}
