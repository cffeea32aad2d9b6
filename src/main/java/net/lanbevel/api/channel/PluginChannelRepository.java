package net.lanbevel.api.channel;

import com.google.gson.JsonElement;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.Logger;

/**
 * The handlers of the mod's plugin channel messages, by channel name. A message from the server
 * is a JSON object {"channel": name, "data": element}; every handler of the channel gets the data.
 */
@Singleton
public class PluginChannelRepository {

  private final Logger logger;
  private final Map<String, List<ChannelHandler>> handlers = new ConcurrentHashMap<>();

  /**
   * Registers the listener's @Channel methods; each must take exactly one JsonElement.
   */
  public void register(Object listener) {
    for (Method method : listener.getClass().getDeclaredMethods()) {
      Channel channel = method.getAnnotation(Channel.class);
      if (channel == null) continue;
      if (method.getParameterCount() != 1 || method.getParameterTypes()[0] != JsonElement.class) {
        throw new IllegalArgumentException(String.format(
            "%s has @Channel method %s but it does not take a single JsonElement",
            listener.getClass().getName(), method.getName()));
      }
      method.setAccessible(true);
      this.handlers.computeIfAbsent(channel.value(), name -> new CopyOnWriteArrayList<>())
          .add(new ChannelHandler(listener, method));
    }
  }

  /**
   * RPC listeners declare their handlers the same way.
   */
  public void registerRpc(Object listener) {
    register(listener);
  }

  /**
   * Hands the data to every handler of the channel; returns whether there was one. A failing
   * handler is logged and the others still run.
   */
  public boolean handle(String channel, JsonElement data) {
    List<ChannelHandler> channelHandlers = this.handlers.get(channel);
    if (channelHandlers == null || channelHandlers.isEmpty()) return false;
    for (ChannelHandler handler : channelHandlers) {
      try {
        handler.method.invoke(handler.instance, data);
      } catch (IllegalAccessException | InvocationTargetException exception) {
        this.logger.error("Failed handling plugin channel " + channel + " in "
                + handler.instance.getClass().getName() + "#" + handler.method.getName(),
            exception instanceof InvocationTargetException ? exception.getCause() : exception);
      }
    }
    return true;
  }

  @Inject
  public PluginChannelRepository(Logger logger) {
    this.logger = logger;
  }

  private static final class ChannelHandler {
    private final Object instance;
    private final Method method;

    private ChannelHandler(Object instance, Method method) {
      this.instance = instance;
      this.method = method;
    }
  }
}
