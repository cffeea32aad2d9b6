/*
 * Gun cosmetic with id 283. It always returns the "hacker_gun" model key, whatever the skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    nameLocalized = false,
    name = "Hacker Gun",
    id = 283
)
public class HackerGun extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "hacker_gun";
    }
}
