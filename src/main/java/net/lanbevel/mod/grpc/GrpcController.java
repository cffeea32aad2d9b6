/*
 * Opens gRPC channels to the selected game backend at mod init and hands out stubs bound to them.
 * onModInit creates one channel per entry of SPECIFIC_CHANNEL_NAMES, all to the same host and port
 * but stored under different package names. getStub builds a stub lazily by reflection on first
 * request and keeps the raw stub in stubTable. It wraps that stub in authentication headers again
 * on every call. A request made before onModInit has filled channelTable creates no stub, and
 * getStub returns null.
 */
package net.lanbevel.mod.grpc;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.grpc.Channel;
import io.grpc.ManagedChannel;
import io.grpc.stub.AbstractStub;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.host.SelectedHost;

import org.apache.logging.log4j.Logger;

@Init(async = true)
@Singleton
public class GrpcController implements InitListener {

  /**
   * Port of the gRPC services on the game backend host, next to its packet port (5654); the
   * host's settings name no port of their own.
   */
  static final int GRPC_PORT = 5655;

  private final Logger logger;
  private final GrpcAuthenticationHeaders authenticationHeaders;
  private final SelectedHost selectedHost;

  /**
   * The key is only a label for the log line; the value is the package whose service classes get
   * the channel, so a package missing here gets no stubs.
   */
  private static final Map<String, String> SPECIFIC_CHANNEL_NAMES = new HashMap<String, String>() {{
    put("friend", "net.lanbevel.friend");
    put("addon", "net.lanbevel.addon");
  }};

  private final Map<Class<?>, AbstractStub> stubTable = new ConcurrentHashMap<>();

  /**
   * One channel per entry of SPECIFIC_CHANNEL_NAMES, keyed by the package of its service classes.
   */
  private final Map<String, ManagedChannel> channelTable = new ConcurrentHashMap<>();

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    LanbeVel.getInjector();
    logger.info("Search grpc channels...");
    HostAndPort hostAndPort = HostAndPort.of(selectedHost.getGameBackendIpAddress(), GRPC_PORT);
    SPECIFIC_CHANNEL_NAMES.forEach((name, packageName) -> {
      channelTable.put(packageName, ChannelFactory.create(hostAndPort));
      logger.info("Opened grpc channel '" + name + "' to " + hostAndPort.getIpAddress() + ":"
          + hostAndPort.getPort());
    });
  }

  /**
   * Makes a stub of the given class on the channel of its package, through the static factory of
   * its service class (e.g. FriendServiceGrpc.newBlockingStub(channel)).
   */
  private void createStub(Class<?> stubClass) {
    // Generated stub classes are nested in their service class, whose package selects the channel
    // and whose static factories build the stub; a top-level class has no enclosing class and gets
    // no stub.
    Class<?> serviceClass = stubClass.getEnclosingClass();
    ManagedChannel channel =
        serviceClass == null ? null : channelTable.get(serviceClass.getPackage().getName());
    if (channel == null) {
      return;
    }
    // The factory must be static, take exactly one Channel and return exactly stubClass. If
    // invoking it fails, the error is logged and nothing is stored, so the next getStub tries
    // again.
    for (Method method : serviceClass.getMethods()) {
      if (Modifier.isStatic(method.getModifiers()) && method.getReturnType() == stubClass
          && method.getParameterCount() == 1 && method.getParameterTypes()[0] == Channel.class) {
        try {
          put(stubClass, (AbstractStub) method.invoke(null, channel));
        } catch (ReflectiveOperationException e) {
          logger.error("Cannot create grpc stub " + stubClass.getName(), e);
        }
        return;
      }
    }
  }

  /**
   * Also registers stubs from outside, replacing any stub created lazily for the same class.
   */
  public void put(Class<?> clazz, AbstractStub abstractStub) {
    this.stubTable.put(clazz, abstractStub);
  }

  public Map<Class<?>, AbstractStub> getStubs() {
    return stubTable;
  }

  public <T> T getStub(Class<T> clazz) {
    if (!stubTable.containsKey(clazz)) {
      createStub(clazz);
    }
    AtomicReference<T> stub = new AtomicReference<>();

    // Matching is by class name rather than identity; if nothing matches, the reference stays
    // empty and null is returned.
    stubTable.forEach((aClass, inStub) -> {
      if (clazz.getName().equals(aClass.getName())) {
        stub.set((T) authenticationHeaders.attachAuthenticationMetadata(inStub));
      }
    });

    return stub.get();
  }

  @Inject
  public GrpcController(Logger logger, GrpcAuthenticationHeaders authenticationHeaders,
      SelectedHost selectedHost) {
    this.logger = logger;
    this.authenticationHeaders = authenticationHeaders;
    this.selectedHost = selectedHost;
  }
}
