// Stand-in for openauth's MicrosoftAuthenticator (Microsoft sign-in service): never signs in.
package fr.litarvan.openauth.microsoft;

/**
 * Sign-in with a Microsoft account. This stand-in reaches no service: every attempt fails.
 */
public class MicrosoftAuthenticator {

  public MicrosoftAuthResult loginWithCredentials(String email, String password)
      throws MicrosoftAuthenticationException {
    throw new MicrosoftAuthenticationException("Microsoft sign-in is not available");
  }
}
