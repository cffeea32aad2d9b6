// Stand-in for openauth's MicrosoftAuthResult (Microsoft sign-in service): only what the mod names.
package fr.litarvan.openauth.microsoft;

/**
 * The result of a Microsoft sign-in: the Minecraft profile and its access token. The stand-in
 * authenticator never produces one.
 */
public class MicrosoftAuthResult {

  private final MinecraftProfile profile;
  private final String accessToken;

  public MicrosoftAuthResult(MinecraftProfile profile, String accessToken) {
    this.profile = profile;
    this.accessToken = accessToken;
  }

  public MinecraftProfile getProfile() {
    return profile;
  }

  public String getAccessToken() {
    return accessToken;
  }

  /** The signed-in Minecraft profile: its id without dashes and its name. */
  public static class MinecraftProfile {

    private final String id;
    private final String name;

    public MinecraftProfile(String id, String name) {
      this.id = id;
      this.name = name;
    }

    public String getId() {
      return id;
    }

    public String getName() {
      return name;
    }
  }
}
