// Stand-in for Minecraft's class_634 (the client play network handler), host program: only what the mod names.
package net.minecraft;

import com.mojang.brigadier.ParseResults;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class class_634 {
  private class_7610.class_7612 field_39808;
  private class_7637 field_39858;
  protected ParseResults<class_2172> method_45733(String string) { return null; }
  public class_2535 method_48296() { return null; }
  public class_640 method_2874(String name) { return null; }
  public Collection<class_640> method_2880() { return List.of(); }
  public class_640 method_2871(UUID uuid) { return null; }
  public void method_45729(String message) {}
  public void method_52787(class_2596 packet) {}
  public void method_45730(String command) { sendCommand(command); }
  public void sendCommand(String command) {}
  public void handleCustomPayload(class_8710 payload) {}
}
