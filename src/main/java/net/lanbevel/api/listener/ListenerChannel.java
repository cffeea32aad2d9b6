/*
 * Keeps a registry of annotated event-handler methods and calls them by reflection.
 * registerListener scans an object's declared instance methods for @EventHandler, checks that each
 * takes one concrete Event subclass, and files an EventSource under that exact class, kept sorted
 * by priority. handleEvent then looks up the event's runtime class and invokes each source in that
 * order. Plugin channel and RPC registrations bypass this registry and are handed to a shared
 * thread pool instead.
 */
package net.lanbevel.api.listener;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.InvalidParameterException;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.lanbevel.api.channel.PluginChannelRepository;
import net.lanbevel.api.event.Event;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.EventSource;

import org.apache.logging.log4j.Logger;

/**
 * Guice gives one shared instance per injector, so listeners registered from anywhere reach the
 * same dispatch map.
 */
@Singleton
public class ListenerChannel {

  private final Logger logger;
  private final PluginChannelRepository pluginChannelRepository;
  private final Injector injector;
  /**
   * Holds classes rather than instances, so a second object of an already-registered class is
   * ignored.
   */
  private final Set<Class<?>> registeredListeners = new HashSet<>();
  /**
   * Keyed by the exact concrete event class; a handler for a supertype is never called for a
   * subclass event.
   */
  private final Map<Class<? extends Event>, List<EventSource>> eventHandlers = new ConcurrentHashMap<>();
  /**
   * Eight threads shared by all instances; the two plugin register methods return before the
   * repository has run the registration.
   */
  private final static Executor REGISTER_EXECUTOR = Executors.newFixedThreadPool(8);

  public void registerPluginChannelListener(Object listener){
    REGISTER_EXECUTOR.execute(() -> pluginChannelRepository.register(listener));
  }

  public void registerPluginRpcListener(Object listener){
    REGISTER_EXECUTOR.execute(() -> pluginChannelRepository.registerRpc(listener));
  }

  public void registerListener(Object listener){
    // checkNotRegistered returns true when the class is already recorded, so repeat registrations
    // stop here.
    if(checkNotRegistered(listener.getClass())) return;
    registeredListeners.add(listener.getClass());
    // getDeclaredMethods includes private methods but not inherited ones, so handlers declared on
    // a superclass are not picked up.
    for (Method declaredMethod : listener.getClass().getDeclaredMethods()) {
      if (Modifier.isStatic(declaredMethod.getModifiers())) continue;
      if(declaredMethod.isAnnotationPresent(EventHandler.class)){
        if(declaredMethod.getParameterCount() != 1) {
          throw new InvalidParameterException(String.format("%s does have @EventHandler method %s but it has an invalid amount of parameters", listener.getClass().getName(), declaredMethod.getName()));
        }
        Class<?> firstParameterClass = declaredMethod.getParameterTypes()[0];
        // Abstract classes and interfaces are rejected because dispatch matches event.getClass()
        // exactly, and a runtime class is never abstract, so such a handler could never be
        // reached.
        if(!Event.class.isAssignableFrom(firstParameterClass) || Modifier.isAbstract(firstParameterClass.getModifiers())) {
          throw new InvalidParameterException(String.format("%s does have @EventHandler method %s but its first parameter is not a valid event", listener.getClass().getName(), declaredMethod.getName()));
        }
        Class<? extends Event> eventClass = (Class<? extends Event>) firstParameterClass;

        // Lets handleEvent invoke private or package-private handler methods.
        declaredMethod.setAccessible(true);
        // CopyOnWriteArrayList lets handleEvent iterate a list while another registration adds to
        // it and re-sorts it.
        List<EventSource> eventSources = eventHandlers.computeIfAbsent(eventClass,
                (aClass) -> new CopyOnWriteArrayList<>());
        eventSources.add(new EventSource(listener, declaredMethod.getAnnotation(EventHandler.class), declaredMethod));
        // Ascending priority: a handler with priority 0 runs before one with 10, and equal
        // priorities keep registration order because List.sort is stable.
        eventSources.sort(Comparator.comparingInt(value ->
                value.getEventHandlerAnnotation().priority()));
      }
    }
  }

  public void registerListener(Class<?> listener){
    // Guice builds the instance, so listener classes get their constructor dependencies injected
    // before being scanned.
    registerListener(injector.getInstance(listener));
  }

  public void handleEvent(Event event){
    // Null when no handler was ever registered for this exact class.
    List<EventSource> eventSources = eventHandlers.get(event.getClass());
    if(eventSources != null) {
      for (EventSource eventSource : eventSources) {
        try {
          eventSource.getEventHandlerMethod().invoke(eventSource.getInstance(), event);
        } catch (IllegalAccessException | InvocationTargetException exception) {
          // InvocationTargetException is unwrapped so the log shows the handler's own exception;
          // the loop then goes on to the next handler.
          logger.error("Failed calling event handler " + eventSource.toString(), exception instanceof InvocationTargetException ? exception.getCause() : exception);
        }
      }
    }
  }

  private boolean checkNotRegistered(Class<?> clazz) {
    return registeredListeners.contains(clazz);
  }

  @Inject
  public ListenerChannel(Logger logger, PluginChannelRepository pluginChannelRepository, Injector injector) {
    this.logger = logger;
    this.pluginChannelRepository = pluginChannelRepository;
    this.injector = injector;
  }
}
