/*
 * Views the inventory preview can switch between; PLAYER_PREVIEW is the default.
 */
package net.lanbevel.mod.gui.inventory.v2.preview;

public enum PreviewViewMode {
    PLAYER_PREVIEW, STICKER_PREVIEW, EMOTE_PREVIEW, CASE_PREVIEW
}
