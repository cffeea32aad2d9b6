package net.lanbevel.mod.cloak.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.inject.Guice;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.lanbevel.mod.LanbeVel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CloakServiceTest {

  @BeforeAll
  static void injector() throws Exception {
    // The service takes its item store from the mod's injector.
    Field injector = LanbeVel.class.getDeclaredField("INJECTOR");
    injector.setAccessible(true);
    injector.set(null, Guice.createInjector());
  }

  @Test
  void aFailedInfoRequestFailsTheLoadAndLetsItRetry() throws Exception {
    AtomicInteger requests = new AtomicInteger();
    CloakService service = new CloakService(new RemoteCloakWebService() {
      @Override
      public CompletableFuture<CloakInfo> loadInfo(int itemId) {
        requests.incrementAndGet();
        return CompletableFuture.failedFuture(new IOException("unreachable"));
      }
    });

    assertThrows(ExecutionException.class, () -> service.load(5, null).get(5, TimeUnit.SECONDS));
    assertThrows(ExecutionException.class, () -> service.load(5, null).get(5, TimeUnit.SECONDS));
    assertEquals(2, requests.get());
  }
}
