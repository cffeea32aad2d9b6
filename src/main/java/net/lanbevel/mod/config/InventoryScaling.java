/*
 * Inventory scale options; each constant carries only the message key its title is looked up by,
 * and no size value.
 */
package net.lanbevel.mod.config;

public enum InventoryScaling implements DefaultConfigurableEnum {

  DEFAULT("inventory-scale-default"),
  SMALL("inventory-scale-small"),
  NORMAL("inventory-scale-normal"),
  LARGE("inventory-scale-large"),
  AUTO("inventory-scale-auto"),
  ;

  private final String messageKey;

  InventoryScaling(String messageKey) {
    this.messageKey = messageKey;
  }

  @Override
  public String getMessageKey() {
    return messageKey;
  }
}
