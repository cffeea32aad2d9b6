// Replacement for hydra's HydraProtocol (de.datasecs.hydra, outside code not served): the packet classes by id, and the listeners packets are handed to.
package de.datasecs.hydra.shared.protocol.impl;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import de.datasecs.hydra.shared.protocol.packets.Response;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraRequestListener;
import de.datasecs.hydra.shared.protocol.packets.listener.PacketHandler;
import de.datasecs.hydra.shared.protocol.packets.listener.RequestHandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Both ends of a connection need the same packet classes under the same ids. A handler method is
 * called for every packet that is an instance of its first parameter's type.
 */
public class HydraProtocol {

  private final Map<Integer, Class<? extends Packet>> packetClasses = new ConcurrentHashMap<>();
  private final Map<Class<? extends Packet>, Integer> packetIds = new ConcurrentHashMap<>();
  private final List<Handler> packetHandlers = new CopyOnWriteArrayList<>();
  private final List<Handler> requestHandlers = new CopyOnWriteArrayList<>();

  /**
   * A later class under a taken id replaces the earlier one for incoming packets; both are still
   * sent under that id.
   */
  public void registerPacket(Class<? extends Packet> packetClass) {
    PacketId packetId = packetClass.getAnnotation(PacketId.class);
    if (packetId == null) {
      throw new IllegalArgumentException(packetClass.getName() + " has no @PacketId");
    }
    packetClasses.put(packetId.value(), packetClass);
    packetIds.put(packetClass, packetId.value());
  }

  public void registerListener(HydraPacketListener listener) {
    addHandlers(listener, PacketHandler.class, packetHandlers);
  }

  public void registerRequestListener(HydraRequestListener listener) {
    addHandlers(listener, RequestHandler.class, requestHandlers);
  }

  /**
   * Throws IllegalArgumentException for a class that was never registered.
   */
  public int getPacketId(Class<? extends Packet> packetClass) {
    Integer packetId = packetIds.get(packetClass);
    if (packetId == null) {
      throw new IllegalArgumentException(packetClass.getName() + " is not registered");
    }
    return packetId;
  }

  /**
   * A fresh, still empty packet of the class registered under the id, or null for an unknown id.
   */
  public Packet createPacket(int packetId) {
    Class<? extends Packet> packetClass = packetClasses.get(packetId);
    if (packetClass == null) return null;
    try {
      var constructor = packetClass.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create packet " + packetClass.getName(), e);
    }
  }

  public void callPacketListeners(Packet packet, Session session) {
    for (Handler handler : packetHandlers) {
      if (handler.takes(packet)) handler.call(packet, session);
    }
  }

  public void callRequestListeners(Request<?> request, Session session, Consumer<Response> reply) {
    for (Handler handler : requestHandlers) {
      if (handler.takes(request)) handler.call(request, session, reply);
    }
  }

  private static void addHandlers(Object listener, Class<? extends Annotation> annotation,
      List<Handler> handlers) {
    for (Method method : listener.getClass().getDeclaredMethods()) {
      if (!method.isAnnotationPresent(annotation)) continue;
      method.setAccessible(true);
      handlers.add(new Handler(listener, method));
    }
  }

  private static final class Handler {

    private final Object listener;
    private final Method method;

    private Handler(Object listener, Method method) {
      this.listener = listener;
      this.method = method;
    }

    private boolean takes(Packet packet) {
      return method.getParameterTypes()[0].isInstance(packet);
    }

    private void call(Object... arguments) {
      try {
        method.invoke(listener, arguments);
      } catch (InvocationTargetException e) {
        throw e.getCause() instanceof RuntimeException
            ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
