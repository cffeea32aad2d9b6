// Stand-in for Minecraft's class_2499 (an NBT list), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
  public class_2487 method_10602(int index) { return get(index) instanceof class_2487 compound ? compound : new class_2487(); }
  @Override
  public String toString() { return stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]")); }
}
