/*
 * Wing cosmetic 180 whose model key is always "snowflake_wings", independent of slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Snowflake Wings",
    nameLocalized = false, id = 180)
public class SnowflakeWingsCosmetic extends WingCosmetic {
	@Override
	public String getModelKey(boolean slimSkin) {
		return "snowflake_wings";
	}
}
