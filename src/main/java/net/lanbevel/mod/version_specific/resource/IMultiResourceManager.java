/*
 * Declares the single hook for adding a class_3262 pack to an implementing manager.
 */
package net.lanbevel.mod.version_specific.resource;

import net.minecraft.class_3262;

public interface IMultiResourceManager {
    void add(class_3262 resourcePack);
}
