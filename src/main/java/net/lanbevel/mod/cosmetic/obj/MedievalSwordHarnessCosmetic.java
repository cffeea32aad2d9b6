/*
 * Declares cosmetic id 159 as an OBJ model cosmetic whose model key is fixed and ignores the
 * slim-skin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Medieval Sword Harness", nameLocalized = false, id = 159)
public class MedievalSwordHarnessCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "medieval_sword_harness";
  }

}
