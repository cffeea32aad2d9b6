/*
 * Holds a user's playing flag and role. It is built either through UserMetadataBuilder or the
 * two-argument constructor and can be changed afterwards via the setters; GetUserMetadatasResponse
 * serializes the role only when playing is true.
 */
package net.lanbevel.protocol.user.metadata;

public class UserMetadata {
  private boolean playing;

  private String role;

  public static UserMetadataBuilder builder() {
    return new UserMetadataBuilder();
  }

  public boolean isPlaying() {
    return this.playing;
  }

  public String getRole() {
    return this.role;
  }

  public void setPlaying(boolean playing) {
    this.playing = playing;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public UserMetadata() {}

  public UserMetadata(boolean playing, String role) {
    this.playing = playing;
    this.role = role;
  }

  /**
   * Fields start as false and null, so calling build() with nothing set gives playing=false with a
   * null role.
   */
  public static class UserMetadataBuilder {
    private boolean playing;
    private String role;

    UserMetadataBuilder() {}

    public UserMetadataBuilder playing(boolean playing) {
      this.playing = playing;
      return this;
    }

    public UserMetadataBuilder role(String role) {
      this.role = role;
      return this;
    }

    public UserMetadata build() {
      return new UserMetadata(playing, role);
    }

    public String toString() {
      return "UserMetadata.UserMetadataBuilder(playing=" + this.playing + ", role=" + this.role + ")";
    }
  }
}
