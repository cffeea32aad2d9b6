/*
 * Groups several registered cosmetics under one primary id and draws them as one. `load` empties
 * the child list, looks up each id in `combinations` in the registry and creates an instance
 * through the injector. It then calls `init` on every child with the item and player this instance
 * holds at that moment. `render` forwards each frame to all children, so `load` must run before
 * anything appears. Instances come only from `of`, and `development` starts false.
 */
package net.lanbevel.mod.cosmetic.combined;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticRegistry;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

public class CombinedCosmetic extends Cosmetic {

  private final int primary;
  private final Set<Integer> combinations;
  private boolean development;
  public static final CosmeticRegistry COSMETIC_REGISTRY = LanbeVel.getInjector()
      .getInstance(CosmeticRegistry.class);
  /**
   * A copy-on-write list lets `render` iterate a snapshot while `load` clears and refills it,
   * without a concurrent-modification error. `setObjCosmetics` replaces it with whatever list is
   * passed.
   */
  private List<Cosmetic> objCosmetics = new CopyOnWriteArrayList<>();

  public void load() {
    this.objCosmetics.clear();

    for (Integer combination : this.combinations) {
      Class<? extends Cosmetic> cosmeticClass = COSMETIC_REGISTRY.getCosmetic(combination);
      // Ids the registry does not know are skipped silently. If none are known, the list stays
      // empty and `render` draws nothing.
      if (cosmeticClass == null) {
        continue;
      }

      try {
        Cosmetic cosmetic = LanbeVel.getInjector().getInstance(cosmeticClass);
        this.objCosmetics.add(cosmetic);
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }

    // `init` runs only after every child is collected, each with this cosmetic's current item and
    // player.
    for (Cosmetic objCosmetic : this.objCosmetics) {
      objCosmetic.init(this.item, this.entityPlayer);
    }
  }

  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float renderPartialTicks,
      float ageInTicks) {
    // Without a player, no child is asked to render.
    if (this.entityPlayer == null) {
      return;
    }

    for (Cosmetic objCosmetic : this.objCosmetics) {
      objCosmetic.render(playerCosmeticRenderer, renderPartialTicks, ageInTicks);
    }
  }

  @Override
  public boolean canBeRenderedOnDummyPlayer() {
    return true;
  }

  public void setObjCosmetics(List<Cosmetic> objCosmetics) {
    this.objCosmetics = objCosmetics;
  }

  public int getPrimary() {
    return primary;
  }

  public Set<Integer> getCombinations() {
    return combinations;
  }

  public boolean isDevelopment() {
    return development;
  }

  public List<Cosmetic> getObjCosmetics() {
    return objCosmetics;
  }

  private CombinedCosmetic(int primary, Set<Integer> combinations) {
    this.primary = primary;
    this.combinations = combinations;
  }

  public static CombinedCosmetic of(int primary, Set<Integer> combinations) {
    return new CombinedCosmetic(primary, combinations);
  }

  public void setDevelopment(boolean development) {
    this.development = development;
  }
}
