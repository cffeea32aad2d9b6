package net.lanbevel.mod.grpc;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.grpc.stub.AbstractStub;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

import org.apache.logging.log4j.Logger;

@Init(async = true)
@Singleton
public class GrpcController implements InitListener {

  private final Logger logger;
  private final GrpcAuthenticationHeaders authenticationHeaders;

  private static final Map<String, String> SPECIFIC_CHANNEL_NAMES = new HashMap<String, String>() {{
    put("friend", "net.lanbevel.friend");
    put("addon", "net.lanbevel.addon");
  }};

  private final Map<Class<?>, AbstractStub> stubTable = new ConcurrentHashMap<>();

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    LanbeVel.getInjector();
    logger.info("Search grpc channels...");
  }

  public void put(Class<?> clazz, AbstractStub abstractStub) {
    this.stubTable.put(clazz, abstractStub);
  }

  public Map<Class<?>, AbstractStub> getStubs() {
    return stubTable;
  }

  public <T> T getStub(Class<T> clazz) {
    AtomicReference<T> stub = new AtomicReference<>();

    stubTable.forEach((aClass, inStub) -> {
      if (clazz.getName().equals(aClass.getName())) {
        AbstractStub metadata = authenticationHeaders.attachAuthenticationMetadata(inStub);
        stub.set((T) metadata);
      }
    });

    return stub.get();
  }

  @Inject
  public GrpcController(Logger logger, GrpcAuthenticationHeaders authenticationHeaders) {
    this.logger = logger;
    this.authenticationHeaders = authenticationHeaders;
  }
}
