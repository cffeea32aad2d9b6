/*
 * Gives access to a class_1656 value through playerAbilities.
 */
package net.lanbevel.mod.version_specific;

import net.minecraft.class_1656;

public interface IPlayer {

  class_1656 playerAbilities();

}
