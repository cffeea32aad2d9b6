/*
 * Queries the web backend's user search endpoint and returns the matching users, leaving out the
 * player of the current Minecraft session, matched by name ignoring case. search(name) makes a
 * blocking HTTP request on the calling thread. listAsync moves that call onto the injected
 * executor and returns a future. Failures are printed and turned into an empty list rather than
 * thrown.
 */
package net.lanbevel.mod.profile.internal.search;

import com.google.gson.Gson;
import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.host.SelectedHost;
import net.lanbevel.protocol.user.UserData;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public final class SearchService {

  private final Gson gson;
  private final OkHttpClient okHttpClient;
  private final IMinecraft minecraft;
  private final SelectedHost selectedHost;
  private final Executor executor;

  /**
   * The returned future completes with whatever search returns for the name, once the executor
   * runs the task.
   */
  public CompletableFuture<List<UserData>> listAsync(String name) {
    CompletableFuture<List<UserData>> future = new CompletableFuture<>();
    executor.execute(() -> future.complete(search(name)));
    return future;
  }

  public List<UserData> search(String name) {
    // Blank names and names shorter than three characters return without a request; for example
    // "ab" gives an empty list, while "abc" is sent.
    if (StringUtils.isBlank(name)) {
      return Collections.synchronizedList(new ArrayList<>());
    }

    if (name.isEmpty()
        || name.length() < 3) {
      return Collections.synchronizedList(new ArrayList<>());
    }

    // The query is appended directly onto the base path, so "abc" requests the backend address
    // followed by /api/v1/users/searchQueried?name=abc.
    Request request =
        new Request.Builder().get().url(createApiRequestUrl() + "Queried?name=" + encodeQueryValue(name)).build();

    try {
      Response response = okHttpClient.newCall(request).execute();
      ResponseBody body = response.body();
      UserData[] userData = gson.fromJson(body.string(), UserData[].class);
      // Drops entries whose name equals the current session's name ignoring case, so the player is
      // never listed.
      return Arrays.asList(userData).stream()
          .filter(
              user ->
                  !user
                      .name()
                      .equalsIgnoreCase(minecraft.getCurrentSession().getSessionProfile().getName()))
          .collect(Collectors.toList());
    } catch (Exception ioFailure) {
      // Any exception, including a network or parse failure, is printed, and the method falls
      // through to return an empty immutable list.
      ioFailure.printStackTrace();
    }

    return Collections.emptyList();
  }

  /**
   * Without a name, the base search path is requested with no query, and the result is filtered
   * the same way.
   */
  public List<UserData> search() {
    Request request = new Request.Builder().get().url(createApiRequestUrl()).build();

    try {
      Response response = okHttpClient.newCall(request).execute();
      ResponseBody body = response.body();
      UserData[] userData = gson.fromJson(body.string(), UserData[].class);
      return Arrays.asList(userData).stream()
          .filter(
              user ->
                  !user
                      .name()
                      .equalsIgnoreCase(minecraft.getCurrentSession().getSessionProfile().getName()))
          .collect(Collectors.toList());
    } catch (Exception ioFailure) {
      ioFailure.printStackTrace();
    }

    return Collections.emptyList();
  }

  private String createApiRequestUrl() {
    return selectedHost.getWebBackendIpAddress() + "/api/v1/users/search";
  }

  // Escapes the value so it stays a single query parameter
  private static String encodeQueryValue(String value) {
    try {
      // The Java platform always supports UTF-8, so the catch is not reached in practice; spaces
      // become '+' and '&' becomes %26, so "a b&c" encodes to "a+b%26c".
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  @Inject
  public SearchService(
      Gson gson,
      OkHttpClient okHttpClient,
      IMinecraft minecraft,
      SelectedHost selectedHost,
      Executor executor) {
    this.gson = gson;
    this.okHttpClient = okHttpClient;
    this.minecraft = minecraft;
    this.selectedHost = selectedHost;
    this.executor = executor;
  }
}
