/*
 * Manages the user's saved emoticons and turns chat words into shareable emote references. When
 * the config is first created, it seeds the saved set from a remote list of top emotes. Outgoing
 * words like :name: are rewritten to :originalName+last five id characters:, the form
 * EMOTICON_PATTERN matches, and the server is told about emotes that are used or added. Saved
 * emotes live in the config map keyed by lowercased name. emoteCache maps global identifiers to
 * emotes that are resolved or still loading, and missing ones are filled asynchronously from the
 * server.
 */
package net.lanbevel.mod.emoticons;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.emoticon.FailedLoadingEmoticonEvent;
import net.lanbevel.api.event.message.MessageSendEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.protocol.emoticon.EmoticonAddPacket;
import net.lanbevel.protocol.emoticon.EmoticonData;
import net.lanbevel.protocol.emoticon.EmoticonGetRequest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
@Init
public class EmoticonsProvider implements InitListener {

  private static String TOP_EMOTES_ENDPOINT =
      "https://api.betterttv.net/3/emotes/shared/top?offset=0&limit=50";
  /**
   * Group 1 is the original name and the five trailing characters are the id suffix, e.g.
   * :feelsUp+abcde: yields feelsUp.
   */
  public static final Pattern EMOTICON_PATTERN = Pattern.compile(":(.*?)\\+[A-Za-z0-9]{5}:");

  private final EmoticonsConfig emoticonsConfig;
  private final ModServerConnection modServerConnection;

  private final OkHttpClient okHttpClient;
  private final Executor executor;
  private final Gson gson;

  /**
   * Maps a global identifier to an emote; values may be blank placeholders that fillEmoteAsync
   * fills later, and callers of getByGlobalIdentifier hold those same objects.
   */
  private final Map<String, BTTVEmote> emoteCache = new ConcurrentHashMap<>();

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);

    // Seeding happens only for a newly created config, and runs on the executor so the HTTP call
    // does not block init.
    if (emoticonsConfig.isCreatedFirstTime()) {
      executor.execute(
          () -> {
            try {
              Response response =
                  okHttpClient
                      .newCall(new Request.Builder().url(TOP_EMOTES_ENDPOINT).build())
                      .execute();

              // Any non-2xx status aborts without adding anything.
              if (response.code() / 100 != 2) return;
              List<BTTVEmote> parsedEmotes = new ArrayList<>();

              JsonArray topEmotes = gson.fromJson(response.body().string(), JsonArray.class);
              for (JsonElement emoteElement : topEmotes) {
                // Only array items holding an object under "emote" are parsed; other items are
                // skipped.
                if (emoteElement.isJsonObject()
                    && emoteElement.getAsJsonObject().has("emote")
                    && emoteElement.getAsJsonObject().get("emote").isJsonObject()) {
                  parsedEmotes.add(
                      gson.fromJson(
                          emoteElement.getAsJsonObject().get("emote").getAsJsonObject(),
                          BTTVEmote.class));
                }
              }

              // Walks the parsed list from last to first and skips names already saved (compared
              // lowercased), so addEmote never overwrites an existing user entry here.
              for (int i = parsedEmotes.size() - 1; i >= 0; i--) {
                BTTVEmote emote = parsedEmotes.get(i);
                if (!emoticonsConfig.getSavedEmotes().containsKey(emote.getName().toLowerCase())) {
                  this.addEmote(emote, emote.getName());
                }
              }
            } catch (Exception e) {
              // ignoring
            }
          });
    }
  }

  @EventHandler
  public void onMessageSend(MessageSendEvent event) {

    if (!emoticonsConfig.isEnabled()) return;
    StringBuilder message = new StringBuilder();
    // Splitting on single spaces keeps empty words between doubled spaces, so rejoining with
    // spaces preserves that spacing; split drops trailing spaces.
    for (String word : event.getMessage().split(" ")) {
      if (message.length() > 0) message.append(" ");
      // At least one character must sit between the colons, e.g. :x: gives identifier x.
      if (word.startsWith(":") && word.endsWith(":") && word.length() >= 3) {
        String emoteIdentifier = word.substring(1, word.length() - 1);
        // Case-insensitive linear scan over saved names, taking the first match.
        BTTVEmote emote =
            emoticonsConfig.getSavedEmotes().entrySet().stream()
                .filter(entry -> entry.getKey().equalsIgnoreCase(emoteIdentifier))
                .map(Map.Entry::getValue)
                .findFirst()
                .orElse(null);

        if (emote != null) {
          if (modServerConnection.isAuthenticated()) {
            this.modServerConnection
                .getHydraClient()
                .send(new EmoticonAddPacket(emote.getId()));
          }
          // Writes the global form, e.g. original name pepe with an id ending 56789 becomes
          // :pepe+56789:; an id shorter than five characters makes substring throw.
          message.append(":").append(emote.getOriginalName()).append("+")
              .append(emote.getId().substring(emote.getId().length() - 5))
              .append(":");
          // Skips the raw append below, so the word is replaced rather than duplicated.
          continue;
        }
      }

      message.append(word);
    }

    event.setMessage(message.toString());
  }

  /**
   * Example: query pe with saved pepe, Pepega and ape gives [pepe, Pepega] from the prefix pass,
   * then ape is added, yielding [pepe, Pepega, ape]. The prefix cap applies before sorting, so map
   * iteration order decides which prefix matches are kept.
   */
  public List<BTTVEmote> searchEmotes(String query) {
    // first get all starting with query, sort by name length, then if there are less than max(15)
    // entries, add all containing query, sorted by name length, until full, then return
    List<BTTVEmote> emotes = new ArrayList<>();
    for (BTTVEmote emote : this.emoticonsConfig.getSavedEmotes().values()) {
      if (emotes.size() >= 15) break;
      if (emote.getName().toLowerCase().startsWith(query.toLowerCase())) emotes.add(emote);
    }

    emotes.sort(Comparator.comparingInt(o -> o.getName().length()));

    if (emotes.size() < 15) {
      this.emoticonsConfig.getSavedEmotes().values().stream()
          .filter(emote -> emote.getName().toLowerCase().contains(query.toLowerCase()))
          .sorted(Comparator.comparingInt(o -> o.getName().length()))
          .forEach(
              foundEmote -> {
                if (emotes.size() >= 15) return;
                // Prefix matches also contain the query, so this check keeps them from being added
                // twice.
                if (emotes.contains(foundEmote)) return;
                emotes.add(foundEmote);
              });
    }

    return emotes;
  }

  public BTTVEmote getEmoteByName(String name) {
    // addEmote stores keys lowercased, so this lookup ignores case.
    return this.emoticonsConfig.getSavedEmotes().get(name.toLowerCase());
  }

  /**
   * Compares ids only, so an emote saved under any name counts as saved.
   */
  public boolean isEmoteSaved(BTTVEmote emote) {
    return this.emoticonsConfig.getSavedEmotes().values().stream()
        .anyMatch(saved -> saved.getId().equals(emote.getId()));
  }

  public boolean addEmote(BTTVEmote emote, String name) {
    // Names with spaces are rejected because onMessageSend splits on spaces and could never match
    // them.
    if (emote == null || name.isEmpty() || name.contains(" ")) {
      return false;
    }

    // The server is notified only for an id not yet saved, so saving a second name for the same
    // emote sends nothing.
    if (!this.isEmoteSaved(emote)) {
      this.sendEmoteToServer(emote.getId());
    }
    BTTVEmote userEmote = new BTTVEmote(emote.getId(), name, emote.getName(), emote.getImageType());
    // Any entry already under the same lowercased name is replaced.
    this.emoticonsConfig.getSavedEmotes().put(userEmote.getName().toLowerCase(), userEmote);
    this.emoticonsConfig.saveConfigAfterCooldown();
    return true;
  }

  public void removeEmote(BTTVEmote emote) {
    // Removes by the emote's current name, which must equal the name it was saved under.
    this.emoticonsConfig.getSavedEmotes().remove(emote.getName().toLowerCase());
    this.emoticonsConfig.saveConfigAfterCooldown();
  }

  public void cleanupCache() {
    this.emoteCache.forEach(
        (name, emote) -> {
          // Drops entries without an id, i.e. placeholders still loading or failed, so the next
          // lookup requests them again; ConcurrentHashMap permits removal during forEach.
          if (emote == null || emote.getId() == null || emote.getId().isEmpty()) {
            emoteCache.remove(name);
          }
        });
  }

  /**
   * Takes an identifier without colons, such as feelsUp+abcde. It checks the cache first, then
   * saved emotes by exact original name and id suffix. Otherwise it returns a blank placeholder at
   * once and fills it later, and that placeholder keeps being returned until cleanupCache removes
   * it.
   */
  public BTTVEmote getByGlobalIdentifier(String globalIdentifier) {
    String[] identifierSplit = globalIdentifier.split("\\+");
    if (emoteCache.containsKey(globalIdentifier)) return emoteCache.get(globalIdentifier);

    // e.g. feelsUp+abcde => identifierSplit = [feelsUp, abcde]
    if (identifierSplit.length == 2 && identifierSplit[1].length() == 5) {
      Optional<BTTVEmote> existingEmote =
          emoticonsConfig.getSavedEmotes().values().stream()
              .filter(
                  emote ->
                      emote.getOriginalName().equals(identifierSplit[0])
                          && emote.getId().endsWith(identifierSplit[1]))
              .findFirst();

      if (existingEmote.isPresent()) {
        emoteCache.put(globalIdentifier, existingEmote.get());
        return existingEmote.get();
      }
    }

    // The placeholder is cached even when loading fails, so a failed identifier is not requested
    // again while it stays cached.
    BTTVEmote toFill = new BTTVEmote("", "", "", "");
    fillEmoteAsync(toFill, globalIdentifier);
    emoteCache.put(globalIdentifier, toFill);
    return toFill;
  }

  /**
   * Mutates toFill in place so every holder of the cached placeholder sees the loaded data; both
   * name fields are set to the server's code.
   */
  private void fillEmoteAsync(BTTVEmote toFill, String globalIdentifier) {
    if (this.modServerConnection.isAuthenticated()) {
      this.modServerConnection
          .getHydraClient()
          .sendRequest(EmoticonGetRequest.builder().globalIdentifier(globalIdentifier).build())
          .whenComplete(
              (response, throwable) -> {
                if (throwable == null && response.isFound()) {
                  EmoticonData loadedEmoticon = response.getEmoticonData();
                  toFill.setId(loadedEmoticon.bttvId());
                  toFill.setName(loadedEmoticon.code());
                  toFill.setOriginalName(loadedEmoticon.code());
                  toFill.setImageType(loadedEmoticon.imageType());
                  toFill.setEmoticonTexture(null);
                } else {
                  toFill.setFailedLoading(true);
                  LanbeVel.getInstance()
                      .getListenerChannel()
                      .handleEvent(new FailedLoadingEmoticonEvent(globalIdentifier));
                }
              });
    } else {
      // When not authenticated, failure is flagged synchronously, before getByGlobalIdentifier
      // caches the placeholder.
      toFill.setFailedLoading(true);
      LanbeVel.getInstance()
          .getListenerChannel()
          .handleEvent(new FailedLoadingEmoticonEvent(globalIdentifier));
    }
  }

  /**
   * Does nothing when not authenticated; nothing is queued for later.
   */
  public void sendEmoteToServer(String bttvId) {
    if (this.modServerConnection.isAuthenticated()) {
      this.modServerConnection.getHydraClient().send(EmoticonAddPacket.builder().id(bttvId).build());
    }
  }

  @Inject
  public EmoticonsProvider(EmoticonsConfig emoticonsConfig, ModServerConnection modServerConnection,
      OkHttpClient okHttpClient, Executor executor,
      Gson gson) {
    this.emoticonsConfig = emoticonsConfig;
    this.modServerConnection = modServerConnection;
    this.okHttpClient = okHttpClient;
    this.executor = executor;
    this.gson = gson;
  }

  public EmoticonsConfig getEmoticonsConfig() {
    return this.emoticonsConfig;
  }
}
