/*
 * Looks up users by name on the selected host's web backend and drops the player of the current
 * session from the result. search blocks for the request, and listAsync runs it on the injected
 * executor. Names that are blank or shorter than three characters return a mutable empty list
 * without any request. Any exception during the request or parsing is printed and gives an
 * immutable empty list.
 */
package net.lanbevel.mod.gui.inventory.v2.page.present.overlay;

import com.goebl.david.Response;
import com.goebl.david.Webb;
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

import org.apache.commons.lang3.StringUtils;

public final class SearchService {

  private final Gson gson;
  private final IMinecraft minecraft;
  private final SelectedHost selectedHost;
  private final Executor executor;

  public CompletableFuture<List<UserData>> listAsync(String name) {
    CompletableFuture<List<UserData>> future = new CompletableFuture<>();

    // The future completes on the executor's thread with whatever search returns.
    this.executor.execute(() -> future.complete(this.search(name)));

    return future;
  }

  public List<UserData> search(String name) {
    if (StringUtils.isBlank(name)) {
      return Collections.synchronizedList(new ArrayList<>());
    }

    if (name.isEmpty() || name.length() < 3) {
      return Collections.synchronizedList(new ArrayList<>());
    }

    try {
      // The request path ends in searchQueried?name= followed by the encoded name, appended to the
      // host's backend address.
      Response<String> response =
          Webb.create()
              .get(createApiRequestUrl() + "Queried?name=" + encode(name))
              .header("Content-Type", "application/json")
              .header("Accept", "application/json")
              .header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0")
              .asString();

      // An error status leaves the body null; that failure, like a failed request, gives the
      // empty list below.
      String body = response.getBody();

      String json = body.toString();

      // The body must be a JSON array of users.
      UserData[] users = this.gson.fromJson(json, UserData[].class);
      // Comparison ignores case, so a result "STEVE" is removed for a session named "Steve".
      return Arrays.asList(users).stream().filter(user -> !user.name().equalsIgnoreCase(
          this.minecraft.getCurrentSession().getSessionProfile().getName())).collect(
          Collectors.toList());
    } catch (Exception ioFailure) {
      ioFailure.printStackTrace();
      return Collections.emptyList();
    }
  }

  // Keeps the searched name from altering the query string.
  private static String encode(String value) {
    // UTF-8 must be supported on every Java platform, so the wrap only satisfies the checked
    // exception. Example: "a b&c" becomes "a+b%26c".
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException exception) {
      throw new IllegalStateException(exception);
    }
  }

  private String createApiRequestUrl() {
    return this.selectedHost.getWebBackendIpAddress() + "/api/v1/users/search";
  }

  @Inject
  public SearchService(Gson gson, IMinecraft minecraft, SelectedHost selectedHost,
      Executor executor) {
    this.gson = gson;
    this.minecraft = minecraft;
    this.selectedHost = selectedHost;
    this.executor = executor;
  }
}
