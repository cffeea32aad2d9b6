package net.lanbevel.client.web;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.lanbevel.client.web.artifact.ArtifactEntry;
import net.lanbevel.client.web.artifact.ArtifactService;
import net.lanbevel.client.web.optifine.OptifineService;
import net.lanbevel.client.web.version.NoSuchVersionException;
import net.lanbevel.client.web.version.VersionService;
import net.lanbevel.protocol.user.AuthUser;
import net.lanbevel.protocol.version.DestinationType;
import net.lanbevel.protocol.version.Version;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The web services against a local HTTP server; the host is the TargetHost setting, pointed at
 * this machine.
 */
class WebServicesTest {

  private MockWebServer server;

  @BeforeEach
  void start() throws Exception {
    server = new MockWebServer();
    server.start();
  }

  @AfterEach
  void stop() throws Exception {
    server.shutdown();
  }

  @Test
  void findsAVersionWithTheHostsCredentials() throws Exception {
    server.enqueue(json("{\"minecraftVersion\":\"1.20.2\",\"versionUrl\":\"http://files/mod.jar\"}"));

    Version version = services(domain()).getInstance(VersionService.class)
        .find("1.20.2", DestinationType.FABRIC).get(5, TimeUnit.SECONDS);

    assertEquals("1.20.2", version.minecraftVersion());
    assertEquals("http://files/mod.jar", version.versionUrl());
    RecordedRequest request = server.takeRequest();
    assertEquals("/api/v1/versions/find/1.20.2/FABRIC", request.getPath());
    assertEquals(":", request.getHeader("Authorization"));
  }

  @Test
  void findingAnUnknownVersionFails() {
    server.enqueue(new MockResponse().setResponseCode(404));

    ExecutionException failure = assertThrows(ExecutionException.class,
        () -> services(domain()).getInstance(VersionService.class)
            .find("1.0", DestinationType.FORGE).get(5, TimeUnit.SECONDS));

    assertInstanceOf(NoSuchVersionException.class, failure.getCause());
  }

  @Test
  void downloadsTheFoundVersionsFile() throws Exception {
    server.enqueue(json("{\"minecraftVersion\":\"1.20.2\",\"versionUrl\":\""
        + server.url("/files/mod.jar") + "\"}"));
    server.enqueue(new MockResponse().setBody("jar bytes"));

    byte[] source = services(domain()).getInstance(VersionService.class)
        .download("1.20.2", DestinationType.FABRIC).get(5, TimeUnit.SECONDS).source();

    assertArrayEquals("jar bytes".getBytes(StandardCharsets.UTF_8), source);
    server.takeRequest();
    assertEquals("/files/mod.jar", server.takeRequest().getPath());
  }

  @Test
  void listsOnlyTheVersionsOfTheAskedMinecraftVersion() throws Exception {
    server.enqueue(json("[{\"minecraftVersion\":\"1.20.2\",\"versionUrl\":\"a\"},"
        + "{\"minecraftVersion\":\"1.8.9\",\"versionUrl\":\"b\"}]"));

    List<Version> versions = services(domain()).getInstance(VersionService.class)
        .list("1.20.2", DestinationType.FABRIC).get(5, TimeUnit.SECONDS);

    assertEquals(List.of("a"), versions.stream().map(Version::versionUrl).collect(Collectors.toList()));
    assertEquals("/api/v1/versions/list/FABRIC", server.takeRequest().getPath());
  }

  @Test
  void latestIsEmptyWhenTheServiceAnswersAnError() throws Exception {
    server.enqueue(new MockResponse().setResponseCode(500).setBody("[{\"versionUrl\":\"a\"}]"));

    assertTrue(services(domain()).getInstance(VersionService.class)
        .latest(DestinationType.FABRIC).get(5, TimeUnit.SECONDS).isEmpty());
  }

  @Test
  void downloadsEachListedArtifact() throws Exception {
    server.enqueue(json("[{\"url\":\"" + server.url("/a/one") + "\"},{\"url\":\""
        + server.url("/a/two") + "\"}]"));
    server.enqueue(new MockResponse().setBody("one"));
    server.enqueue(new MockResponse().setBody("two"));

    List<ArtifactEntry> entries = services(domain()).getInstance(ArtifactService.class)
        .download("1.20.2", DestinationType.FABRIC).get(5, TimeUnit.SECONDS);

    assertEquals(List.of("one", "two"), entries.stream()
        .map(entry -> new String(entry.source(), StandardCharsets.UTF_8))
        .collect(Collectors.toList()));
    assertEquals("/api/v1/artifacts/list/1.20.2/FABRIC", server.takeRequest().getPath());
  }

  @Test
  void noArtifactsWhenTheServiceIsUnreachable() throws Exception {
    String unreachable = domain();
    server.shutdown();

    assertTrue(services(unreachable).getInstance(ArtifactService.class)
        .download("1.20.2", DestinationType.FABRIC).get(5, TimeUnit.SECONDS).isEmpty());
  }

  @Test
  void downloadsTheLatestOptifine() throws Exception {
    server.enqueue(new MockResponse().setBody("optifine"));

    byte[] source = services(domain()).getInstance(OptifineService.class)
        .latest("1.20.2").get(5, TimeUnit.SECONDS).source();

    assertArrayEquals("optifine".getBytes(StandardCharsets.UTF_8), source);
    assertEquals("/api/v1/addons/optifine/download/1.20.2", server.takeRequest().getPath());
  }

  @Test
  void noOptifineWhenTheServiceIsUnreachable() throws Exception {
    String unreachable = domain();
    server.shutdown();

    assertNull(services(unreachable).getInstance(OptifineService.class)
        .latest("1.20.2").get(5, TimeUnit.SECONDS));
  }

  private String domain() {
    return "http://" + server.getHostName() + ":" + server.getPort();
  }

  private static MockResponse json(String body) {
    return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
  }

  private static Injector services(String domain) {
    TargetHost targetHost = TargetHost.newBuilder()
        .withDomain(domain)
        .withAuthUser(AuthUser.newBuilder().build())
        .create();
    return Guice.createInjector(binder -> {
      binder.bind(Executor.class).toInstance(Runnable::run);
      binder.bind(TargetHost.class).toInstance(targetHost);
    });
  }
}
