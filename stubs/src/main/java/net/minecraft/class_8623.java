// Stand-in for Minecraft's class_8623 (a bounded deque), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Collection;

public class class_8623<T> {
  private final java.util.ArrayDeque<T> elements = new java.util.ArrayDeque<>();
  public class_8623(int capacity) {}
  public boolean addAll(java.util.Collection<? extends T> values) { return elements.addAll(values); }
}
