/*
 * OBJ cosmetic that renders the duck_backpack model for both skin types and overrides nothing
 * else.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        id = 764,
        name = "Duck Backpack"
)
public class DuckBackpackCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "duck_backpack";
    }
}
