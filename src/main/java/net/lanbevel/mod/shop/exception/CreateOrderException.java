/*
 * Checked exception with a message, so callers must catch or declare it.
 */
package net.lanbevel.mod.shop.exception;

public class CreateOrderException extends Exception {

  public CreateOrderException(String message) {
    super(message);
  }
}
