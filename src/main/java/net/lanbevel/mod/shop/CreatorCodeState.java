/*
 * Lists the states of a creator code check, each carrying a color value read through its generated
 * getter.
 */
package net.lanbevel.mod.shop;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@Getter
public enum CreatorCodeState {
    SUCCESSFUL(0xFF26ED6F),
    CHECKING(0xFFF2F213),
    INVALID(0xFFE00D0D),
    NORMAL(0xFFA0A0A0);

    private final int color;

}
