/*
 * Checked exception with no message or state, built only through create().
 */
package net.lanbevel.mapper;

public class NoSuchResponseException extends Exception {

  private NoSuchResponseException() {}

  public static NoSuchResponseException create() {

    return new NoSuchResponseException();
  }
}
