package net.lanbevel.mod.gui.inventory.v2.page.present.overlay;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import java.util.concurrent.TimeUnit;
import net.lanbevel.mod.host.SelectedHost;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.jupiter.api.Test;

/** The present overlay's user search, against a web stand-in on this machine. */
class SearchServiceTest {

  @Test
  void anErrorAnswerGivesNoUsers() throws Exception {
    MockWebServer server = new MockWebServer();
    server.enqueue(new MockResponse().setResponseCode(500));
    try {
      SearchService service = new SearchService(new Gson(), null,
          new SelectedHost(null, server.url("").toString()), command -> new Thread(command).start());

      assertTrue(service.listAsync("Steve").get(5, TimeUnit.SECONDS).isEmpty());
    } finally {
      server.shutdown();
    }
  }
}
