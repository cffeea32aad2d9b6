/*
 * Fetches the news list from the web backend and caches it for five minutes, sorted newest first
 * by creation timestamp. listNewsFromWeb performs the HTTP call synchronously on the calling
 * thread, and the singleton scope makes the cache shared by all callers.
 */
package net.lanbevel.mod.profile.internal.news;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.host.SelectedHost;
import net.lanbevel.protocol.news.News;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Singleton
public class NewsService {

  private final OkHttpClient okHttpClient;
  private final Gson gson;
  private final ModServerConnection modServerConnection;
  private final SelectedHost selectedHost;

  private List<News> news;
  private long newsReceiveTimestamp;

  private static final int OK_CODE = 200, FIVE_MINUTES_DURATION = 5;

  public List<News> listNewsFromWeb() {
    // Cache hit: if the last fetch started less than five minutes (300000 ms) ago, the held list
    // is returned without a request.
    if (newsReceiveTimestamp
        > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(FIVE_MINUTES_DURATION)) {
      return news;
    }

    // The timestamp is set before the request, so a failed or non-200 fetch also holds off new
    // requests for the next five minutes.
    newsReceiveTimestamp = System.currentTimeMillis();

    Request request =
        new Request.Builder()
            .get()
            .url(selectedHost.getWebBackendIpAddress() + "/api/v1/news/findLimited")
            .build();
    try {
      Response response = okHttpClient.newCall(request).execute();
      // Any status other than 200 replaces the cache with an empty, immutable list.
      if (response.code() != OK_CODE) {
        news = Collections.emptyList();
        return news;
      }
      ResponseBody body = response.body();
      News[] newsArray = gson.fromJson(body.string(), News[].class);
      news = new ArrayList<>(Arrays.asList(newsArray));

      // Descending order: an item with timestamp 200 comes before one with timestamp 100.
      news.sort(Comparator.comparingLong(News::getCreationTimestamp).reversed());

      return news;
    } catch (IOException e) {
      e.printStackTrace();
    }

    // On IOException the previously held list is returned unchanged.
    return news;
  }

  @Inject
  public NewsService(
      OkHttpClient okHttpClient,
      Gson gson,
      ModServerConnection modServerConnection,
      SelectedHost selectedHost) {
    this.okHttpClient = okHttpClient;
    this.gson = gson;
    this.modServerConnection = modServerConnection;
    this.selectedHost = selectedHost;
  }
}
