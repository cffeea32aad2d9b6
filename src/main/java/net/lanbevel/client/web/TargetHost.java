/*
 * Holds the base domain and user credentials that the API services share. It turns the domain into
 * the root KeyPath that each endpoint appends its segments to, and it sets the Authorization
 * header on each request builder passed in. Instances come from a Builder that is seeded with a
 * copy of a prototype's fields.
 */
package net.lanbevel.client.web;

import net.lanbevel.protocol.user.AuthUser;

import okhttp3.Request;

public final class TargetHost {

  private TargetHost(final String domain, final AuthUser user) {
    this.domain = domain;
    this.user = user;
  }

  private static final String PATH_DELIMITER = "/";

  private String domain;

  private AuthUser user;

  public String domain() {
    return this.domain;
  }

  public KeyPath toKeyPath() {
    return DelimitedKeyPath.create(PATH_DELIMITER, this.domain);
  }

  public KeyPath createSubPath(final String value) {
    return toKeyPath().subPath(value);
  }

  /**
   * The header value is the user name and password joined by a colon and sent as is.
   */
  public void configureAuthorizationHeaders(final Request.Builder requestBuilder) {
    requestBuilder.header("Authorization", this.user.name() + ":" + this.user.password());
  }

  public static TargetHost.Builder newBuilder() {
    // Starts from an empty domain and a default-built AuthUser.
    return newBuilder(new TargetHost("", AuthUser.newBuilder().build()));
  }

  public static TargetHost.Builder newBuilder(final TargetHost prototype) {
    // The builder works on a fresh TargetHost, so its setters never change the prototype passed
    // in.
    return new TargetHost.Builder(new TargetHost(prototype.domain, prototype.user));
  }

  public static final class Builder {

    private Builder(final TargetHost prototype) {
      this.prototype = prototype;
    }

    private final TargetHost prototype;

    public TargetHost.Builder withDomain(final String domain) {
      this.prototype.domain = domain;
      return this;
    }

    public TargetHost.Builder withAuthUser(final AuthUser user) {
      this.prototype.user = user;
      return this;
    }

    public TargetHost create() {
      // Copies the current fields into a new instance, so later builder calls leave instances that
      // were already created unchanged.
      return new TargetHost(this.prototype.domain, this.prototype.user);
    }
  }
}
