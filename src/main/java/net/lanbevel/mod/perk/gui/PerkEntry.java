/*
 * One row of PerkTable: a registry perk id, its Perk definition and a count. It serves as a
 * HashMap key in PerkSelection and compares by identity, since none of its annotations generate
 * equals.
 */
package net.lanbevel.mod.perk.gui;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

import net.lanbevel.mod.perk.Perk;

@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PerkEntry {
  private int perkId;
  /**
   * Counts addPerk calls for this id after the first. In PerkSelection's flow this equals how many
   * of the perk the player owns.
   */
  private int amount;
  private Perk delegate;

  public int getPerkId() {
    return perkId;
  }

  public int getAmount() {
    return amount;
  }

  public Perk getDelegate() {
    return delegate;
  }

  public void setPerkId(int perkId) {
    this.perkId = perkId;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public void setDelegate(Perk delegate) {
    this.delegate = delegate;
  }
}
