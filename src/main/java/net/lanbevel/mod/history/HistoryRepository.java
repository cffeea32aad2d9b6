package net.lanbevel.mod.history;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import net.lanbevel.api.time.TimeFormatter;
import net.lanbevel.mod.message.MessageRepository;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.logging.log4j.Logger;

/** The history repository which provides the name history and uuid lookups for players. */
@Singleton
public final class HistoryRepository {

  public static final String HISTORY_URL = "https://api.mojang.com/user/profiles/%s/names";
  public static final String UUID_URL = "https://api.mojang.com/users/profiles/minecraft/%s";

  /**
   * The key is the string representation of the uuid, and the list describes the given player's
   * name changes taken from the cache.
   */
  private final Map<String, List<History>> names = new ConcurrentHashMap<>();

  private final Gson gson;
  private final Logger logger;
  private final MessageRepository messageRepository;
  private final TimeFormatter timeFormatter;
  private final OkHttpClient okHttpClient;
  private final Executor executor;

  /**
   * Tries to request the given uuid's name history.
   *
   * @param uuid The uuid to find about
   * @return A list of all the history entries of the given uuid.
   */
  public List<History> getHistory(UUID uuid) {
    // Keys the cache by the dashed string form; the undashed form would be a different cache
    // entry.
    return getHistory(uuid.toString());
  }

  /**
   * Tries to request the given uuid's name history.
   *
   * @param uuid The uuid to find about
   * @return a CompletableFuture with a list of all the history entries of the given uuid.
   */
  public CompletableFuture<List<History>> getHistoryAsync(String uuid) {
    // Completed on the injected executor; getHistory never throws IOException, so the future
    // always completes normally.
    CompletableFuture<List<History>> history = new CompletableFuture<>();

    executor.execute(() -> history.complete(getHistory(uuid)));

    return history;
  }

  /**
   * Tries to request the given string uuid's name history.
   *
   * @param uuid The string representation of the specialized player
   * @return A list of all the history entries of the given uuid.
   */
  public List<History> getHistory(String uuid) {
    //Returns the cached result if this uuid has been requested before
    if (names.containsKey(uuid)) {
      // Only successful, parsed lookups are cached; failures are retried on the next call.
      return names.get(uuid);
    }

    try (Response response =
        okHttpClient
            .newCall(
                new Request.Builder()
                    .url(String.format(HISTORY_URL, uuid.replaceAll("-", "")))
                    .build())
            .execute()) {
      if (response.code() == 200) {
        History[] parsedHistory =
            gson.fromJson(Objects.requireNonNull(response.body()).string(), History[].class);

        if (parsedHistory != null) {
          for (History history : parsedHistory) {
            // The readable age is computed once at fetch time, so cached entries keep the text
            // from the first request.
            history.setParsedDifference(parseTime(history.getChangedToAt()));
          }

          // Entries are appended, so two concurrent first requests for one uuid can each add the
          // full list to the same entry.
          Arrays.stream(parsedHistory)
              .forEach(
                  historyEntry ->
                      names.computeIfAbsent(uuid, key -> new ArrayList<>()).add(historyEntry));
        } else {
          logger.warn("Json could not be parsed!");
        }
      } else {
        logger.error(
            String.format(
                "Requesting %s name history failed - status code %d",
                uuid, response.code()));
      }
    } catch (IOException ioFailure) {
      logger.error("URL appears to be unreachable!", ioFailure);
    }

    // On any failure an empty, uncached list is returned, never null.
    return names.getOrDefault(uuid, new ArrayList<>());
  }

  public CompletableFuture<Optional<String>> getUUIDAsync(String uuid) {
    CompletableFuture<Optional<String>> uuidFuture = new CompletableFuture<>();

    executor.execute(() -> uuidFuture.complete(this.getUUID(uuid)));

    return uuidFuture;
  }

  /**
   * Tries to request the given string's uuid.
   *
   * @param name The name you need to know the UUID for
   * @return The uuid of this specific name
   */
  public Optional<String> getUUID(String name) {
    try (Response response =
        okHttpClient
            .newCall(new Request.Builder().url(String.format(UUID_URL, name)).build())
            .execute()) {
      if (response.code() == 200) {
        // A 200 reply with an empty body parses to null and falls through to the warning.
        JsonObject parsedProfile =
            gson.fromJson(
                Objects.requireNonNull(response.body()).string(), JsonObject.class);

        if (parsedProfile != null) {
          // Throws if the reply has no "id" member; only the IOException path is caught here.
          return Optional.ofNullable(parsedProfile.get("id").getAsString());
        }
        logger.warn("Json could not be parsed!");
      } else {
        logger.error(
            String.format(
                "Requesting %s's uuid failed - status code %d", name, response.code()));
      }
    } catch (IOException ioFailure) {
      logger.error("URL appears to be unreachable!", ioFailure);
    }
    // Empty for non-200 status, unparsable JSON and network failures alike.
    return Optional.empty();
  }

  /**
   * Parses the time elapsed since the given moment into a readable string by using the
   * {@link TimeFormatter}.
   *
   * @param time The time in millis to parse
   * @return The message for an original name, or the message describing how long ago the name
   *     was changed.
   */
  private String parseTime(long time) {
    // Converting both ends into the default zone keeps the difference in true elapsed millis, e.g.
    // a change made 90000 ms ago yields 90000.
    LocalDateTime dateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(time), TimeZone.getDefault().toZoneId());
    long difference =
        dateTime.until(LocalDateTime.now(TimeZone.getDefault().toZoneId()), ChronoUnit.MILLIS);

    // A zero timestamp marks the account's first name, so no age is formatted for it.
    return time == 0L
        ? messageRepository.find("namehistory-original-name")
        : messageRepository.find("namehistory-changed", timeFormatter.formatDifference(difference));
  }

  @Inject
  public HistoryRepository(
      Gson gson,
      Logger logger,
      MessageRepository messageRepository,
      TimeFormatter timeFormatter,
      OkHttpClient okHttpClient,
      Executor executor) {
    this.gson = gson;
    this.logger = logger;
    this.messageRepository = messageRepository;
    this.timeFormatter = timeFormatter;
    this.okHttpClient = okHttpClient;
    this.executor = executor;
  }
}
