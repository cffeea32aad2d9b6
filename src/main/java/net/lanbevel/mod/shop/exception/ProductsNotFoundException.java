/*
 * Checked exception without a message, so callers must catch or declare it.
 */
package net.lanbevel.mod.shop.exception;

public class ProductsNotFoundException extends Exception {

  public ProductsNotFoundException() {
    super();
  }
}
