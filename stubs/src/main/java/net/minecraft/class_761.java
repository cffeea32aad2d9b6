// Stand-in for Minecraft's class_761 (the world renderer), host program: only what the mod names.
package net.minecraft;

import org.joml.Matrix4f;

public class class_761 {
  public static int method_23794(class_638 world, class_2338 pos) { return 0; }
  /**
   * Draws the world as the game does, here its entities, which are its players: each through the
   * entity render dispatcher, where it stands between its last tick and this one, from the camera;
   * the camera's own entity only while the camera is away from it (not in first person).
   */
  public void method_22710(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer, class_765 lightmap, Matrix4f projection) {
    class_310 client = class_310.method_1551();
    class_898 dispatcher = client.method_1561();
    dispatcher.method_3941(client.field_1687, camera, client.field_1692);
    class_243 from = camera.method_19326();
    class_4597.class_4598 buffers = client.method_22940().method_23000();
    for (class_742 player : client.field_1687.method_18456()) {
      if (player == camera.method_19331() && !camera.method_19333()) {
        continue;
      }
      double x = class_3532.method_16436(tickDelta, player.field_6038, player.method_23317());
      double y = class_3532.method_16436(tickDelta, player.field_5971, player.method_23318());
      double z = class_3532.method_16436(tickDelta, player.field_5989, player.method_23321());
      float yaw = class_3532.method_16439(tickDelta, player.field_5982, player.method_36454());
      dispatcher.method_3954(player, x - from.field_1352, y - from.field_1351, z - from.field_1350, yaw, tickDelta, matrices, buffers,
          dispatcher.method_3953(player).method_24088(player, tickDelta));
    }
    buffers.method_22993();
  }
}
