// Stand-in for Minecraft's class_634 (the client play network handler), host program: only what the mod names.
package net.minecraft;

import com.mojang.brigadier.ParseResults;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class class_634 {
  private class_7610.class_7612 field_39808 = body -> null;
  private class_7637 field_39858 = new class_7637();
  private final class_2535 connection = new class_2535();
  protected ParseResults<class_2172> method_45733(String string) { return null; }
  public class_2535 method_48296() { return connection; }
  public class_640 method_2874(String name) { return null; }
  public Collection<class_640> method_2880() { return List.of(); }
  public class_640 method_2871(UUID uuid) { return null; }
  /**
   * The stand-in server sends each chat message back to every player, as a game message; the
   * sender's name suggests /tell to them, as the game shows a player's name.
   */
  public void method_45729(String message) { sendChat(message); }
  public void sendChat(String message) {
    class_310 client = class_310.method_1551();
    String name = client.method_1548().method_1676();
    client.execute(() -> client.field_1705.method_1743().method_1812(class_2561.method_43470("<")
        .method_10852(class_2561.method_43470(name).method_27694(style -> style.method_10958(
            new class_2558(class_2558.class_2559.field_11745, "/tell " + name + " "))))
        .method_27693("> " + message)));
  }
  public void method_52787(class_2596 packet) {}
  public void method_45730(String command) { sendCommand(command); }
  public void sendCommand(String command) {
    connection.method_10743(new class_7472(command, java.time.Instant.now(), 0L, null, null));
  }
  public void handleCustomPayload(class_8710 payload) {}
}
