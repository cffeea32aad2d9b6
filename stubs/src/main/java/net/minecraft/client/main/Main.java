// Stand-in for Minecraft's client main class, host program: creates the client and runs it.
package net.minecraft.client.main;

import net.minecraft.class_310;

public class Main {
  public static void main(String[] args) {
    new class_310().run();
  }
}
