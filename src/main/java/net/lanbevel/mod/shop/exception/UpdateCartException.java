/*
 * Checked exception with a message, so callers must catch or declare it.
 */
package net.lanbevel.mod.shop.exception;

public class UpdateCartException extends Exception {

  public UpdateCartException(String message) {
    super(message);
  }
}
