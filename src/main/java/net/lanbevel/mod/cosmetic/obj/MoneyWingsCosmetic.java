/*
 * A wing cosmetic that keeps WingCosmetic's behaviour and only names the money_wings model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Money Wings", nameLocalized = false, id = 460)
public class MoneyWingsCosmetic extends WingCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "money_wings";
  }
}
