/*
 * Checked exception without a message, so callers must catch or declare it.
 */
package net.lanbevel.mod.shop.exception;

public class PaymentMethodsNotFoundException extends Exception {

  public PaymentMethodsNotFoundException() {
    super();
  }
}
