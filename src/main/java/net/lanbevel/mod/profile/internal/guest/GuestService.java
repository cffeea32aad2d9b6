/*
 * Guice-constructed service that exposes a create operation keyed by a target UUID.
 */
package net.lanbevel.mod.profile.internal.guest;

import com.google.inject.Inject;

import java.util.UUID;

public final class GuestService {
  public void create(UUID targetId) {
  }

  @Inject
  public GuestService() {}
}
