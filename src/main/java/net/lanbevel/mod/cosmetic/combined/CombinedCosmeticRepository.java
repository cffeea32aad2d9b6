/*
 * Keeps the table of combined cosmetics, each keyed by a primary id, as one shared singleton. On
 * mod init it clears the list and refills it with the built-in combinations, so every init
 * rebuilds the same table. `containsId` and `findById` both scan the list in insertion order and
 * compare only primary ids. Component ids are not checked here; they are resolved when a combined
 * cosmetic loads.
 */
package net.lanbevel.mod.cosmetic.combined;

import com.google.common.collect.Sets;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init(order = -100000)
@Singleton
public class CombinedCosmeticRepository implements InitListener {

  private final List<CombinedCosmetic> combinedCosmetics;

  public CombinedCosmeticRepository() {
    this.combinedCosmetics = Collections.synchronizedList(new ArrayList<>());
  }

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    // Clearing first means a second init call does not duplicate every default entry.
    this.combinedCosmetics.clear();
    addDefaultCombinations();
  }

  public void addDefaultCombinations() {

    // Each entry pairs a primary id with the set of ids drawn together. Sets may overlap: 342
    // appears under both 323 and 325, and 780 and 1517 share the identical set {800, 321, 484}.
    // Every entry is a separate object, so loading one never affects another.
    add(CombinedCosmetic.of(319, Sets.newHashSet(320, 321, 322)));
    add(CombinedCosmetic.of(324, Sets.newHashSet(334, 335, 336, 337)));
    add(CombinedCosmetic.of(323, Sets.newHashSet(342, 343)));
    add(CombinedCosmetic.of(325, Sets.newHashSet(342, 344)));
    add(CombinedCosmetic.of(326, Sets.newHashSet(345, 346)));
    add(CombinedCosmetic.of(327, Sets.newHashSet(348, 349, 350)));
    add(CombinedCosmetic.of(328, Sets.newHashSet(355, 356, 357)));
    add(CombinedCosmetic.of(329, Sets.newHashSet(373, 374, 375, 376)));
    add(CombinedCosmetic.of(390, Sets.newHashSet(377, 378, 379)));
    add(CombinedCosmetic.of(391, Sets.newHashSet(381, 382, 383)));
    add(CombinedCosmetic.of(399, Sets.newHashSet(401, 402, 403)));
    add(CombinedCosmetic.of(393, Sets.newHashSet(408, 409, 410)));
    add(CombinedCosmetic.of(394, Sets.newHashSet(421, 422)));
    add(CombinedCosmetic.of(397, Sets.newHashSet(416, 417)));
    add(CombinedCosmetic.of(398, Sets.newHashSet(424, 425, 426, 427)));
    add(CombinedCosmetic.of(500, Sets.newHashSet(429, 430)));
    add(CombinedCosmetic.of(392, Sets.newHashSet(435, 436)));
    add(CombinedCosmetic.of(501, Sets.newHashSet(441, 442)));
    add(CombinedCosmetic.of(502, Sets.newHashSet(445, 446, 447, 448)));
    add(CombinedCosmetic.of(503, Sets.newHashSet(366, 452)));
    add(CombinedCosmetic.of(504, Sets.newHashSet(484, 485, 486)));
    add(CombinedCosmetic.of(505, Sets.newHashSet(715, 716, 717, 718)));
    add(CombinedCosmetic.of(780, Sets.newHashSet(800, 321, 484)));
    add(CombinedCosmetic.of(1517, Sets.newHashSet(800, 321, 484)));
  }

  /**
   * This is true exactly when `findById` with the same id would return a present value.
   */
  public boolean containsId(int id) {
    return this.combinedCosmetics.stream()
        .anyMatch(combinedCosmetic -> combinedCosmetic.getPrimary() == id);
  }

  /**
   * `add` does not reject duplicate primary ids. If two entries share one, the earlier-added entry
   * is always the one returned.
   */
  public Optional<CombinedCosmetic> findById(int id) {
    return this.combinedCosmetics.stream()
        .filter(combinedCosmetic -> combinedCosmetic.getPrimary() == id).findFirst();
  }

  public void add(CombinedCosmetic combinedCosmetic) {
    this.combinedCosmetics.add(combinedCosmetic);
  }

  /**
   * Returns the live synchronized list itself, so anything a caller adds or removes changes later
   * lookups.
   */
  public List<CombinedCosmetic> getCombinedCosmetics() {
    return combinedCosmetics;
  }
}
