package net.lanbevel.mod;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.HttpsURLConnection;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The mod's fixed https web hosts (names under .example) served on this machine: the game trusts a
 * test authority from its start, and a MockWebServer, as the game's https proxy, answers the
 * requests with a certificate from that authority for the host.
 */
public final class StandInWeb {

  private static final HeldCertificate AUTHORITY =
      new HeldCertificate.Builder().certificateAuthority(0).build();

  private StandInWeb() {
  }

  /** The game trusts the authority; before it starts, as its web clients take the trust store when built. */
  static void trust() throws Exception {
    KeyStore store = KeyStore.getInstance("PKCS12");
    store.load(null, null);
    store.setCertificateEntry("stand-in", AUTHORITY.certificate());
    Path file = Files.createTempFile("stand-in-trust", ".p12");
    try (OutputStream out = Files.newOutputStream(file)) {
      store.store(out, "stand-in".toCharArray());
    }
    System.setProperty("javax.net.ssl.trustStore", file.toString());
    System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
    HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
        .addTrustedCertificate(AUTHORITY.certificate()).build().sslSocketFactory());
  }

  /** Serves the game's https requests to the host with the dispatcher, until {@link #stop}. */
  public static MockWebServer serve(String host, Dispatcher dispatcher) throws Exception {
    MockWebServer server = new MockWebServer();
    HeldCertificate certificate = new HeldCertificate.Builder().signedBy(AUTHORITY)
        .addSubjectAlternativeName(host).build();
    server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build()
        .sslSocketFactory(), true);
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        return request.getMethod().equals("CONNECT") ? peek() : dispatcher.dispatch(request);
      }

      @Override
      public MockResponse peek() {
        // each connection opens with the CONNECT that its TLS follows
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
      }
    });
    server.start();
    System.setProperty("https.proxyHost", "127.0.0.1");
    System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    return server;
  }

  public static void stop(MockWebServer server) throws Exception {
    System.clearProperty("https.proxyHost");
    System.clearProperty("https.proxyPort");
    server.shutdown();
  }
}
