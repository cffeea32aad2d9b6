/*
 * Declares an empty class with no members that does not extend SettingsCategory.
 */
package net.lanbevel.mod.gui.settings.overview.category;

public class QuickJoinCategory {}
