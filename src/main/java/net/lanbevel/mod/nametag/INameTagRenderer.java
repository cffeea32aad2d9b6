/*
 * Contract computing a player's name tag height from the entity height.
 */
package net.lanbevel.mod.nametag;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;

public interface INameTagRenderer {

  double calculateNameTagHeight(IEntityPlayer entity, double entityHeight);
}
