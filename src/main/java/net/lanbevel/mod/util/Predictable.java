package net.lanbevel.mod.util;

/**
 * Simple FunctionalInterface which simply predict something by giving you a boolean in return.
 */
@FunctionalInterface
public interface Predictable {
  /**
   * Predict something and return an boolean value.
   *
   * @return a simple {@code boolean}.
   */
  boolean predict();
}
