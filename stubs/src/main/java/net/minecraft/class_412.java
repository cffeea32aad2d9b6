// Stand-in for Minecraft's class_412 (the connect screen), host program: only what the mod names.
package net.minecraft;

public class class_412 {
  /**
   * Connects to the server, which is the stand-in server at any address: as the game does when
   * the server lets the player join, the client world (in the overworld) and the local player
   * are created and set, and the screen closes.
   */
  public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay) {
    client.setCurrentServerEntry(info);
    class_638 world = new class_638(new class_5321<>(new class_2960("overworld")));
    client.field_1687 = world;
    client.field_1761 = new class_636();
    client.field_1724 = new class_746(client, world, client.method_1562());
    client.field_1724.field_3913 = new class_744(client.field_1690);
    client.field_1719 = client.field_1724;
    world.addEntity(client.field_1724);
    client.method_1507(null);
  }
}
