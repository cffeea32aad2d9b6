/*
 * A check for a valid pattern in input; its Factory builds one check per input string.
 */
package net.lanbevel.mod.util.validation;

public interface IValidation {

  boolean containsValidPattern();

  interface Factory {

    IValidation createValidation(String input);
  }
}
