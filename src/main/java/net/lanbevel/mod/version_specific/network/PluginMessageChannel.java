/*
 * Wraps a JSON value in a LanbeVelIdentificationPayload packet and sends it through the handler
 * returned by method_1562. If there is no handler at call time, send returns at once and a new
 * background thread waits 1.5 seconds and tries once more.
 */
package net.lanbevel.mod.version_specific.network;

import com.google.gson.JsonElement;

import java.util.concurrent.Executors;

import net.minecraft.class_2596;
import net.minecraft.class_2817;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.lanbevel.mod.network.IPluginMessageChannel;

public class PluginMessageChannel implements IPluginMessageChannel {

  @Override
  public void send(String channel, JsonElement data) {
    class_634 netHandlerPlayClient = class_310.method_1551().method_1562();

    if (netHandlerPlayClient == null) {
      Executors.newSingleThreadExecutor().execute(() -> {
        try {
          Thread.sleep(1500);
        } catch (InterruptedException e) {
          throw new RuntimeException(e);
        }

        class_634 handler = class_310.method_1551().method_1562();
        // Looks up the handler again after the wait; if it is still absent, the data is dropped
        // without error.
        if (handler == null) return;

        // Builds and sends the packet inside the runnable passed to method_18859, not on the
        // waiting thread.
        class_310.method_1551().method_18859(() -> {
          class_2817 payloadPacket = new class_2817(new LanbeVelIdentificationPayload(data.toString()));
          handler.method_52787((class_2596) payloadPacket);
        });
      });
      return;
    }

    class_2817 payloadPacket = new class_2817(new LanbeVelIdentificationPayload(data.toString()));
    netHandlerPlayClient.method_52787((class_2596) payloadPacket);
  }
}
