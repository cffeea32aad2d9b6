// Stand-in for fastutil's BooleanConsumer (library the host ships), host program: only what the mod's screens name.
package it.unimi.dsi.fastutil.booleans;

@FunctionalInterface
public interface BooleanConsumer {
  void accept(boolean value);
}
