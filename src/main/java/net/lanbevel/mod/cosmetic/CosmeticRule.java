/*
 * Player body parts and outer wear layers that rule sets refer to.
 */
package net.lanbevel.mod.cosmetic;

public enum CosmeticRule {
    HEAD,
    BODY,
    LEFT_ARM,
    RIGHT_ARM,
    RIGHT_LEG,
    LEFT_LEG,
    HEAD_SWEAR,
    LEFT_LEGSWEAR,
    RIGHT_LEGSWEAR,
    LEFT_ARMSWEAR,
    RIGHT_ARMSWEAR,
    BODYWEAR
}
