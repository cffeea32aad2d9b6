/*
 * Marker type: IEntity.isDummy returns true for anything implementing it.
 */
package net.lanbevel.api.minecraft.entity;

public interface DummyEntity {
}
