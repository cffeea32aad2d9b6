package net.lanbevel.mod.gui.inventory.v2.page;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * This is the initial item page model which will be used to load all basic elements.
 */
@AllArgsConstructor
@Getter
public enum DefaultPageSections {
  /**
   * Declaration order is the display order: the table adds sections in this order, and the tab bar
   * skips index 0 (ALL) and collapses trailing entries into the overflow menu.
   */
  ALL("ALL", "new-inventory-sections-all"), ENABLED("AKTIVIERT", "new-inventory-sections-enabled"),

  CASES("CASE", "new-inventory-sections-cases"),
  DUPLICATES("DUPLIKATE", "new-inventory-sections-duplicates"),
  COSMETIC("COSMETIC", "new-inventory-sections-cosmetics"),

  WINGS("WINGS", "new-inventory-sections-wings"),
  CLOAK("CAPE", "new-inventory-sections-cloaks"),
  EMOTE("EMOTE", "new-inventory-sections-emotes");

  /**
   * The section name that is used as filter identifier
   */
  private final String name;

  /**
   * The key to the localized message repository content
   */
  private final String localizedName;

  /**
   * This flag indicates if all items should be present in the item section.
   */
  private final boolean allItems;

  /**
   * Every constant uses this constructor, so allItems is always false.
   */
  DefaultPageSections(String name, String localizedName) {
    this.name = name;
    this.localizedName = localizedName;
    this.allItems = false;
  }

}
