/*
 * Pairs a settings category with the priority read from its @SettingsOrder. Lombok generates the
 * accessors, equality and the all-fields constructor.
 */
package net.lanbevel.mod.gui.settings.overview.category.internal;

import lombok.AllArgsConstructor;
import lombok.Data;
import net.lanbevel.mod.gui.settings.overview.category.SettingsCategory;

@Data
@AllArgsConstructor
public class SettingsCategorySource {
  private SettingsCategory settingsCategory;
  private int priority;
}
