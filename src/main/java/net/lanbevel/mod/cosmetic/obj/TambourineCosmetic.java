/*
 * Registers cosmetic id 481 as an OBJ model keyed "tambourine" for either skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    id = 481,
    name = "Tambourine"
)
public class TambourineCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "tambourine";
  }
}
