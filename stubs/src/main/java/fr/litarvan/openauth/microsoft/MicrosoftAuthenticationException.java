// Stand-in for openauth's MicrosoftAuthenticationException (Microsoft sign-in service).
package fr.litarvan.openauth.microsoft;

/**
 * A failed Microsoft sign-in.
 */
public class MicrosoftAuthenticationException extends Exception {

  public MicrosoftAuthenticationException(String message) {
    super(message);
  }
}
