/*
 * Marks whether a category applies to one of two servers or to both.
 */
package net.lanbevel.mod.serverwert.category;

public enum ItemCategoryRule {
  ONLY_GRIEFERGAMES, ONLY_BAUSUCHT, BOTH_SERVERS;
}
