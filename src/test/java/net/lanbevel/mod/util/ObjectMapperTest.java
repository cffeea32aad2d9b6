package net.lanbevel.mod.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import net.lanbevel.mod.partner.wordpress.GetCreatorOrderRequest;
import net.lanbevel.mod.partner.wordpress.GetCreatorOrderResponse;
import net.lanbevel.mod.partner.wordpress.creator.GetCreatorStatusRequest;
import net.lanbevel.mod.partner.wordpress.creator.GetCreatorStatusResponse;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The partner program's calls through ObjectMapper, against a web stand-in on this machine. */
class ObjectMapperTest {

  private final MockWebServer server = new MockWebServer();
  private final ObjectMapper mapper = ObjectMapper.create("key");

  @AfterEach
  void stop() throws Exception {
    server.shutdown();
  }

  @Test
  void thePartnerStatusAndOrdersComeFromTheWebService() throws Exception {
    server.enqueue(new MockResponse().setBody("{\"status\":\"active\"}"));
    server.enqueue(new MockResponse().setBody("{\"total_orders\":3,\"code\":\"CODE\","
        + "\"top_supporters\":[{\"player_name\":\"Alex\",\"orders\":2}]}"));

    GetCreatorStatusResponse status = mapper.postAndGet(url("status"),
        GetCreatorStatusRequest.builder().session("s1").build(), GetCreatorStatusResponse.class)
        .get(5, TimeUnit.SECONDS).get();
    GetCreatorOrderResponse orders = mapper.postAndGet(url("orders"),
        GetCreatorOrderRequest.builder().session("s1").build(), GetCreatorOrderResponse.class)
        .get(5, TimeUnit.SECONDS).get();

    assertEquals("active", status.getStatus());
    assertEquals(3, orders.getTotalOrders());
    assertEquals("Alex", orders.getTopSupporters().get(0).getName());
    RecordedRequest request = server.takeRequest();
    assertEquals("POST /wp-json/mod-shop/v1/creator/status", request.getMethod() + " " + request.getPath());
    assertEquals("key", request.getHeader("Authorization"));
    assertTrue(request.getBody().readUtf8().contains("\"session\": \"s1\""));
  }

  @Test
  void anErrorAnswerGivesNoOrders() throws Exception {
    server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"total_orders\":3}"));

    assertTrue(mapper.postAndGet(url("orders"), GetCreatorOrderRequest.builder().session("s1")
        .build(), GetCreatorOrderResponse.class).get(5, TimeUnit.SECONDS).isEmpty());
  }

  @Test
  void aFailedPostFailsAndAnAnswerThatIsNoJsonGivesNothing() throws Exception {
    server.enqueue(new MockResponse().setResponseCode(500));
    server.enqueue(new MockResponse().setBody("not json"));

    assertThrows(ExecutionException.class, () -> mapper.post0(url("application"),
        GetCreatorStatusRequest.builder().session("s1").build()).get(5, TimeUnit.SECONDS));
    assertTrue(mapper.get(url("status"), GetCreatorStatusResponse.class).get(5, TimeUnit.SECONDS).isEmpty());
  }

  private String url(String endpoint) {
    return server.url("/wp-json/mod-shop/v1/creator/" + endpoint).toString();
  }
}
