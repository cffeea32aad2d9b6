/*
 * Collapses PlayerPerk records into one PerkEntry per registry id. The first record for an id
 * creates an entry with amount 0, and each later one adds 1. The definition comes from a
 * PerkInitializer fetched from the global injector when the class initializes, so that injector
 * must exist before PerkTable is first used.
 */
package net.lanbevel.mod.perk.gui;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.perk.PerkInitializer;
import net.lanbevel.mod.perk.service.PlayerPerk;

@Getter
public class PerkTable {
  private final List<PerkEntry> entries = new ArrayList<>();

  private static final PerkInitializer PERK_INITIALIZER = LanbeVel.getInjector()
      .getInstance(PerkInitializer.class);

  public void addPerk(PlayerPerk perk) {
    if (existsById(perk.getPerkRegistryId())) {
      PerkEntry found = null;
      for (PerkEntry entry : entries) {
        if (entry.getPerkId() == perk.getPerkRegistryId()) {
          found = entry;
          break;
        }
      }

      if (found != null) {
        found.setAmount(found.getAmount() + 1);
      }
      return;
    }

    // Precondition: the id must exist in PerkInitializer's list, because findById(...).get() is
    // called without a presence check.
    PerkEntry perks =
        PerkEntry.builder()
            .amount(0)
            .delegate(PERK_INITIALIZER.findById(perk.getPerkRegistryId()).get())
            .perkId(perk.getPerkRegistryId())
            .build();
    entries.add(perks);
  }

  private boolean existsById(int id) {
    for (PerkEntry entry : entries) {
      if (entry.getPerkId() == id) {
        return true;
      }
    }
    return false;
  }
}
