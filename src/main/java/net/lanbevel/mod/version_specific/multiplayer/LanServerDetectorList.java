package net.lanbevel.mod.version_specific.multiplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1131;
import net.minecraft.class_1134;
import net.lanbevel.mod.multiplayer.lanserver.LanServer;
import net.lanbevel.mod.multiplayer.lanserver.LanServerList;

/**
 * Searches the LAN through the host's detector; tick hands newly found servers to the callback.
 */
public class LanServerDetectorList implements LanServerList {

  private class_1134.class_1136 entryList;
  private class_1134.class_1135 detector;
  private Consumer<List<LanServer>> callback;

  @Override
  public void init(Consumer<List<LanServer>> callback) {
    this.close();
    this.callback = callback;
    this.entryList = new class_1134.class_1136();
    try {
      this.detector = new class_1134.class_1135(this.entryList);
      this.detector.start();
    } catch (IOException exception) {
      exception.printStackTrace();
    }
  }

  @Override
  public void tick() {
    if (this.entryList == null) {
      return;
    }
    List<class_1131> found = this.entryList.method_36864();
    if (found != null) {
      List<LanServer> lanServers = new ArrayList<>();
      for (class_1131 lanServer : found) {
        lanServers.add(new LanServer(lanServer.method_4813(), lanServer.method_4812()));
      }
      this.callback.accept(lanServers);
    }
  }

  @Override
  public void close() {
    if (this.detector != null) {
      this.detector.interrupt();
      this.detector = null;
    }
  }
}
