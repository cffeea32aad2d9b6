/*
 * Builds the hotkeys page from two keybind entries, each bound by name to a key field of
 * MOD_CONFIG through the base class helper.
 */
package net.lanbevel.mod.gui.settings.overview.category;

import java.util.List;

import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsOrder;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsRow;

@SettingsRow(0)
@SettingsOrder(70)
public class HotkeysCategory extends SettingsCategory {

  @Override
  public String getTitle() {
    return MESSAGE_REPOSITORY.find("mod-settings-category-hotkeys");
  }

  @Override
  public void addComponents(SettingsGui gui, List<SettingsComponent> components) {
    // The icon ids resolve to lanbevel:textures/settings-icons/emote-menu.png and
    // module-editor.png.
    addModConfigKeybind(components, "mod-settings-hotkeys-emote-menu", "emote-menu", "openEmoteMenuKey");
    addModConfigKeybind(components,  "mod-settings-hotkeys-module-editor", "module-editor", "openModuleEditorKey");
  }
}
