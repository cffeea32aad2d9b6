package net.lanbevel.mod.gui.inventory.v2.page;

/**
 * The enum type which is split between {@link #CASE} or another
 * {@link #ITEM}.
 */
public enum PageSectionItemType {
  /**
   * Selects which of globalItem or defaultCase is meaningful for a page item.
   */
  CASE,
  ITEM
}
