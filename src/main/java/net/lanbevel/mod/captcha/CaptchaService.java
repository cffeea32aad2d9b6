/*
 * Talks to a captcha web service over HTTP through one shared ObjectMapper. generate creates a
 * shared token, defaultImageUrl builds the image address for a token, and validate checks a token
 * and secret pair. apply and mustBeChecked tie captcha state to the current mod-server session
 * from ModServerConnection: apply sends nothing without a session id, and mustBeChecked answers
 * false when not authenticated. An empty Optional result falls back to false or to an empty
 * string, so callers never get a missing value.
 */
package net.lanbevel.mod.captcha;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.util.ObjectMapper;

@Singleton
public class CaptchaService {

  private final ModServerConnection modServerConnection;

  private static final String BASE_URL = "https://captcha.service.example/api/v1/captcha";
  private static final ObjectMapper OK_HTTP_OBJECT_MAPPER = ObjectMapper.create("");
  private static final String API_BASE_URL =
      "https://apiserver.service.example/api/v1/captchas";

  public void apply(String shared, String secret) {
    UUID sessionId = modServerConnection.getSessionId();

    // Without a session id there is nothing to attach the captcha to, so the call returns before
    // any request is made.
    if (sessionId == null) return;

    // The session id, shared token and secret all travel as path segments with an empty body, and
    // the call's result is not read.
    OK_HTTP_OBJECT_MAPPER.post0(
        API_BASE_URL + "/"
            + sessionId.toString()
            + "/"
            + shared
            + "/"
            + secret, "");
  }

  public CompletableFuture<Boolean> mustBeChecked() {
    if (!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(false);

    UUID sessionId = modServerConnection.getSessionId();

    // getSessionId is only reached after the authentication check above has passed.
    return OK_HTTP_OBJECT_MAPPER
        .get(API_BASE_URL + "/" + sessionId.toString(), Boolean.class)
        .thenApply(aBoolean -> aBoolean.orElse(false));
  }

  public CompletableFuture<Boolean> validate(String sharedToken, String secret) {
    return OK_HTTP_OBJECT_MAPPER.get(BASE_URL + "/validate/" + sharedToken +
        "/" + secret, Boolean.class)
        .thenApply(aBoolean -> aBoolean.orElse(false));
  }

  public CompletableFuture<String> generate() {
    // The token comes back as a plain string, and an empty response becomes "" rather than an
    // error.
    return OK_HTTP_OBJECT_MAPPER.postAndGet(BASE_URL + "/", "", String.class)
        .thenApply(s -> s.orElse(""));
  }

  public String defaultImageUrl(String sharedToken) {
    return BASE_URL + "/image/" + sharedToken;
  }

  @Inject
  public CaptchaService(ModServerConnection modServerConnection) {
    this.modServerConnection = modServerConnection;
  }
}
