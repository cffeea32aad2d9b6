/*
 * Modes by which OverlayRepository filters overlays; ProfileOverlay defaults to SELF_PROFILE.
 */
package net.lanbevel.mod.profile.overlay;

public enum OverlayMode {

    SELF_PROFILE,
    TARGET_PROFILE

}
