/*
 * Guice singleton implementation of CustomResourcePackHandler whose registration callback does
 * nothing, so registering a custom pack through it has no effect here.
 */
package net.lanbevel.mod.version_specific.resourcepack;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.resourcepack.CustomResourcePack;
import net.lanbevel.api.resourcepack.CustomResourcePackHandler;

@Singleton
public class DefaultCustomResourcePackHandler implements CustomResourcePackHandler {

  @Override
  public void onCustomResourcePackRegister(CustomResourcePack customResourcePack) {
  }

  @Inject
  public DefaultCustomResourcePackHandler() {

  }
}
