/*
 * Holds an item together with the cloak it stands for; both are fixed when the object is built.
 */
package net.lanbevel.mod.cloak;

import net.lanbevel.protocol.item.Item;

public class UserCloak {

  private final Item item;
  private final Cloak cloak;

  public UserCloak(Item item, Cloak cloak) {
    this.item = item;
    this.cloak = cloak;
  }

  public Item getItem() {
    return item;
  }

  public Cloak getCloak() {
    return cloak;
  }
}
