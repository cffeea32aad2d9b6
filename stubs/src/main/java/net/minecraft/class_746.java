// Stand-in for Minecraft's class_746 (the client player), host program: only what the mod names.
package net.minecraft;

public class class_746 extends class_742 {
  public class_744 field_3913;
  public class_634 field_3944;
  /** The signed-in user as the local player, in the world that it joined over the connection. */
  public class_746(class_310 client, class_638 world, class_634 connection) {
    super(world, client.method_53462());
    this.field_3944 = connection;
  }
}
