/*
 * Declares setPosXAndY. MouseWheel.setPosition casts an object to this interface and calls it with
 * its x and y.
 */
package net.lanbevel.mod.version_specific.input;

public interface IMouseHelper {
    void setPosXAndY(int x, int y);
}
