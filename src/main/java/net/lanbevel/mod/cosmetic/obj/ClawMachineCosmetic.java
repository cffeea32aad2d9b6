/*
 * An OBJ cosmetic with id 467 and no head rule, which always returns the model key claw_machine.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Claw Machine",
    nameLocalized = false,
    id = 467)
public class ClawMachineCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "claw_machine";
  }
}
