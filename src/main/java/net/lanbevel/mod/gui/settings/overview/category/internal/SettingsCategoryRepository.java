/*
 * Keeps the registered settings categories ordered by the priority read from each class's
 * @SettingsOrder annotation. It also applies the row from @SettingsRow to the category on the way
 * in.
 */
package net.lanbevel.mod.gui.settings.overview.category.internal;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.overview.category.SettingsCategory;

@Singleton
public class SettingsCategoryRepository {

  /**
   * The list is synchronized, and add re-sorts it on every insert so list() can read it in
   * priority order.
   */
  private final List<SettingsCategorySource> sources =
      Collections.synchronizedList(new ArrayList<>());

  public void add(SettingsCategory category) {
    Class<?> categoryClass = category.getClass();
    if (!categoryClass.isAnnotationPresent(SettingsOrder.class)) {
      LanbeVel.getInstance().getLogger().info("Cannot find the " + SettingsOrder.class.getName() + " annotation for class: " + categoryClass.getName());
      return;
    }

    SettingsOrder settingsOrder = categoryClass.getDeclaredAnnotation(SettingsOrder.class);
    SettingsRow settingsRow = categoryClass.getDeclaredAnnotation(SettingsRow.class);
    // A category without @SettingsRow gets row 0.
    category.setSettingsRow(settingsRow == null ? 0 : settingsRow.value());
    SettingsCategorySource settingsCategorySource =
        new SettingsCategorySource(category, settingsOrder.value());

    sources.add(settingsCategorySource);
    // The sort is descending, so with priorities 3 and 10 the category with 10 comes first.
    // List.sort is stable, so equal priorities keep their insertion order.
    sources.sort((o1, o2) -> Integer.compare(o2.getPriority(), o1.getPriority()));
  }

  public List<SettingsCategory> list() {
    // Returns a new list on each call, so callers can change it without touching the repository's
    // order.
    return sources.stream()
        .map(SettingsCategorySource::getSettingsCategory)
        .collect(Collectors.toList());
  }
}
