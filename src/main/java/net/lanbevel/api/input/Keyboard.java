/*
 * Reports whether a key is held, by raw code or by KeyCode.
 */
package net.lanbevel.api.input;

import net.lanbevel.api.minecraft.KeyCode;

public interface Keyboard {

    boolean isKeyDown(int key);

    boolean isKeyDown(KeyCode key);
}
