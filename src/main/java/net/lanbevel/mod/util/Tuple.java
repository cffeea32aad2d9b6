package net.lanbevel.mod.util;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Two values kept together.
 */
@Getter
@AllArgsConstructor
public class Tuple<A, B> {

  private final A v1;
  private final B v2;

  public static <A, B> Tuple<A, B> of(A v1, B v2) {
    return new Tuple<>(v1, v2);
  }
}
