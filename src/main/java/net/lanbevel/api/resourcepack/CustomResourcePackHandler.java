/*
 * Callback told of each pack newly added to CustomResourcePackChannel.
 */
package net.lanbevel.api.resourcepack;

public interface CustomResourcePackHandler {

  void onCustomResourcePackRegister(CustomResourcePack resourcePack);

}
