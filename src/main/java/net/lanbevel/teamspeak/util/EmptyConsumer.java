/*
 * A Consumer whose accept does nothing, usable wherever a no-op callback is needed.
 */
package net.lanbevel.teamspeak.util;

import java.util.function.Consumer;

public class EmptyConsumer<T> implements Consumer<T> {

  @Override
  public void accept(T t) {}
}
