package net.lanbevel.protocol.user;

/**
 * The name and password a web service is called with; the callers build it empty.
 */
public final class AuthUser {

  private AuthUser(final String name, final String password) {
    this.name = name;
    this.password = password;
  }

  private final String name;

  private final String password;

  public String name() {
    return this.name;
  }

  public String password() {
    return this.password;
  }

  public static AuthUser.Builder newBuilder() {
    return new AuthUser.Builder();
  }

  public static final class Builder {

    private Builder() {
    }

    private final String name = "";

    private final String password = "";

    public AuthUser build() {
      return new AuthUser(this.name, this.password);
    }
  }
}
