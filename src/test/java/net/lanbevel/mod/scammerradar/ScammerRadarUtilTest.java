package net.lanbevel.mod.scammerradar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.jupiter.api.Test;

class ScammerRadarUtilTest {

  /** Answers every call itself, so no request leaves this machine. */
  private static ScammerRadarUtil answering(int code, String body) {
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(chain -> new Response.Builder()
            .request(chain.request())
            .protocol(Protocol.HTTP_1_1)
            .code(code)
            .message("")
            .body(ResponseBody.create(body, MediaType.get("application/json")))
            .build())
        .build();
    return new ScammerRadarUtil(null, null, null, client, null);
  }

  @Test
  void nameResolvesToTheDashedProfileId() throws Exception {
    ScammerRadarUtil util = answering(200, "{\"id\":\"0123456789abcdef0123456789abcdef\",\"name\":\"Steve\"}");

    assertEquals(UUID.fromString("01234567-89ab-cdef-0123-456789abcdef"),
        util.getUUIDByName("Steve").get());
  }

  @Test
  void unknownNameGivesNull() throws Exception {
    assertNull(answering(404, "").getUUIDByName("nobody").get());
  }
}
