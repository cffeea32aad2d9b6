/*
 * Holds one settings category with its elements; Lombok generates the builder, the no-arg and
 * all-args constructors, and the getters.
 */
package net.lanbevel.mod.profile.internal.settings.element;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import net.lanbevel.protocol.user.profile.settings.SettingsCategory;
import net.lanbevel.protocol.user.profile.settings.SettingsElement;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
public final class SettingsTable {
  private SettingsCategory category;
  private List<SettingsElement> elements;
}
