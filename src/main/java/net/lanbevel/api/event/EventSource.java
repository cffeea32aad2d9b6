package net.lanbevel.api.event;

import java.lang.reflect.Method;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * One registered handler: the listener instance, its annotation and the method to invoke.
 */
@Getter
@RequiredArgsConstructor
public class EventSource {

  private final Object instance;
  private final EventHandler eventHandlerAnnotation;
  private final Method eventHandlerMethod;

  @Override
  public String toString() {
    return instance.getClass().getName() + "#" + eventHandlerMethod.getName();
  }
}
