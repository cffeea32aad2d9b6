/*
 * Builds the misc page from toggles plus one dropdown, all bound by name to MOD_CONFIG through the
 * base class helpers. The black cosmetic rendering toggle is only added when
 * MC_VERSION.newerGLVersion() is true, so on other versions the page has three entries instead of
 * four. Entries are added in this order: name, disconnect confirmation, the optional render fix,
 * then emote point of view.
 */
package net.lanbevel.mod.gui.settings.overview.category;

import java.util.List;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsOrder;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsRow;

@SettingsRow(0)
@SettingsOrder(30)
public class MiscCategory extends SettingsCategory {

  private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);
  private static final UserService USER_SERVICE =
      LanbeVel.getInjector().getInstance(UserService.class);
  private static final MinecraftVersion MC_VERSION =
      LanbeVel.getInjector().getInstance(MinecraftVersion.class);
  private static final IGuiFactory GUI_FACTORY = LanbeVel.getInjector().getInstance(IGuiFactory.class);

  @Override
  public String getTitle() {
    return MESSAGE_REPOSITORY.find("mod-settings-category-misc");
  }

  @Override
  public void addComponents(SettingsGui gui, List<SettingsComponent> components) {
    addModConfigToggle(components, "mod-settings-misc-show-my-name", "name", "showName");

    addModConfigToggle(
        components, "mod-settings-misc-confirm-disconnect", "confirm-disconnect", "confirmDisconnect");

    // When this is false the toggle is skipped entirely, so its config field keeps whatever value
    // it already holds.
    if (MC_VERSION.newerGLVersion()) {
      addModConfigToggle(
          components,
          "mod-settings-misc-fix-black-cosmetic-rendering",
          "black-cosmetic-rendering",
          "fixBlackCosmeticRendering");
    }

    // The width overload sets this dropdown to 80, narrower than the 90 used on the CityBuild
    // page.
    addModConfigDropdown(
        components, "mod-settings-misc-emote-display-pov", "emote-display-pov", "emotePointOfView", 80);
  }
}
