/*
 * Wing cosmetic 1521 that shares the display name and "snowflake_wings" model with cosmetic 180;
 * both branches of the skin check give that key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Snowflake Wings",
    nameLocalized = false, id = 1521)
public class SnowflakeWings2Cosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return slimSkin ? "snowflake_wings" : "snowflake_wings";
  }
}
