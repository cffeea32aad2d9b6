package net.lanbevel.mod.gui.inventory.v2.page;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * This section will be the part that will filter the items to categories like: Cases, Cosmetic, Emotes, ...
 *
 * Every section can hold multiple cases or items.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PageSection {

  /**
   * The name which gets displayed on ingame.
   */
  private String name;

  /**
   * This is the filter name which will be used as identifier!
   */
  private String filterName;

  /**
   * The elements which will be used displayed in this section
   */
  private List<PageSectionItem> items;

  /**
   * Adds the {@link PageSectionItem} to the current loaded instance
   *
   * @param pageSectionItem to be added
   */
  public void addItem(PageSectionItem pageSectionItem) {
    // Throws if the section was built without an items list, as the builder and no-args
    // constructor leave it null.
    items.add(pageSectionItem);
  }

  /**
   * Removes the page section item from the current loaded instance
   *
   * @param pageSectionItem to be removed
   */
  public void removeItem(PageSectionItem pageSectionItem) {
    // Removal relies on PageSectionItem equality, which compares all four fields.
    items.remove(pageSectionItem);
  }

  /**
   * Removes the item which carries a global item with the specified name
   * @param name of the global item
   */
  public void removeItem(String name) {
    // Items without a global item or without a name (case items carry an empty global item) are
    // skipped.
    items.removeIf(item -> item.getGlobalItem() != null && name.equals(item.getGlobalItem().getName()));
  }

}
