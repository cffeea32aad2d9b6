/*
 * Names two box kinds, OWNED and FOLLOWED.
 */
package net.lanbevel.mod.profile.internal.trust.box;

public enum BoxType {
    OWNED, FOLLOWED
}
