/*
 * Implements IPlayer on class_1657 by returning the final class_1656 held in field_7503, so code
 * outside the class can reach that private field through the interface.
 */
package net.lanbevel.mod.mixin.entity;

import net.minecraft.class_1656;
import net.minecraft.class_1657;
import net.lanbevel.mod.version_specific.IPlayer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1657.class)
public class MixinPlayer implements IPlayer {

  @Shadow @Final private class_1656 field_7503;

  @Override
  public class_1656 playerAbilities() {
    return field_7503;
  }

}
