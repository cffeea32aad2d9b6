/*
 * Fetches the current session user's settings synchronously and groups them into one table per
 * category. It then returns the tables sorted by category declaration order. Within a table,
 * elements keep the order the server sent them.
 */
package net.lanbevel.mod.profile.internal.settings.element;

import com.google.inject.Inject;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.profile.internal.settings.SettingsService;
import net.lanbevel.protocol.user.profile.settings.SettingsCategory;
import net.lanbevel.protocol.user.profile.settings.SettingsElement;

@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public final class SettingsTableFactory {

  IMinecraft minecraft;

  SettingsService settingsService;

  public List<SettingsTable> createTables() {
    Map<SettingsCategory, SettingsTable> tableMap = new HashMap<>();
    GameProfile sessionProfile = minecraft.getCurrentSession().getSessionProfile();
    // An empty result, as when unauthenticated or after a failed request, yields an empty table
    // list.
    for (SettingsElement element : settingsService.list(sessionProfile.getId())) {
      // The first element of a category creates its table, and later elements of that category are
      // appended to it.
      if (!tableMap.containsKey(element.category())) {
        List<SettingsElement> elements = Collections.synchronizedList(new ArrayList<>());
        elements.add(element);
        SettingsTable table = SettingsTable.builder()
            .category(element.category())
            .elements(elements)
            .build();
        tableMap.put(element.category(), table);
      } else {
        tableMap.get(element.category()).getElements().add(element);
      }
    }

    // HashMap order is unspecified, so tables are sorted by ordinal: elements A (ordinal 2), B (0)
    // and C (2) give a table for ordinal 0 holding B, then one for ordinal 2 holding A and C.
    return new ArrayList<>(tableMap.values()).stream()
        .sorted(Comparator.comparingInt(o -> o.getCategory().ordinal()))
        .collect(Collectors.toList());
  }

  @Inject
  public SettingsTableFactory(
      IMinecraft minecraft, SettingsService settingsService) {
    this.minecraft = minecraft;
    this.settingsService = settingsService;
  }
}
