/*
 * Lists the categories an addon can be grouped under, UNKNOWN first.
 */
package net.lanbevel.mod.addon;

public enum AddonCategory {
    UNKNOWN,
    GUI,
    TOOLS,
    SERVER_SUPPORT,

    GRAPHICS
}
