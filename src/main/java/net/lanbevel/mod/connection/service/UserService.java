/*
 * Loads a player's profile, role, session id, metadata and owned items from the backend, and sends
 * item state and option changes back to it. Most loaders call findItems, which asks the hydra
 * client for one item type and yields an empty list when not authenticated. Each loader turns that
 * list into cloaks, cosmetics, emotes or stickers in a thenApply stage, often stores the result on
 * the IEntityPlayer, and returns it. createUserInfo instead does a blocking HTTP GET to the web
 * backend, parses the JSON with Gson and falls back to a placeholder. The only shared mutable
 * state is the per-model test id map and the settings flag.
 */
package net.lanbevel.mod.connection.service;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cloak.Cloak;
import net.lanbevel.mod.cloak.CloakRegistry;
import net.lanbevel.mod.cloak.UserCloak;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticRegistry;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmeticRepository;
import net.lanbevel.mod.cosmetic.obj.CustomNameTagCosmetic;
import net.lanbevel.mod.emote.UserEmote;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.emote.page.EmotePage;
import net.lanbevel.mod.emote.page.EmotePageEntry;
import net.lanbevel.mod.emote.page.EmotePages;
import net.lanbevel.mod.host.SelectedHost;
import net.lanbevel.mod.item.ItemRepository;
import net.lanbevel.mod.sticker.Sticker;
import net.lanbevel.mod.sticker.StickerInitializer;
import net.lanbevel.mod.sticker.page.StickerPage;
import net.lanbevel.mod.sticker.page.StickerPageEntry;
import net.lanbevel.mod.sticker.page.StickerPages;
import net.lanbevel.protocol.item.DeleteItemOptionRequest;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;
import net.lanbevel.protocol.item.ListItemFastRequest;
import net.lanbevel.protocol.item.ListItemFastResponse;
import net.lanbevel.protocol.item.UpdateItemOptionRequest;
import net.lanbevel.protocol.item.UpdateItemStateRequest;
import net.lanbevel.protocol.user.GetRoleRequest;
import net.lanbevel.protocol.user.GetRoleResponse;
import net.lanbevel.protocol.user.UserInfo;
import net.lanbevel.protocol.user.metadata.GetUserMetadatasRequest;
import net.lanbevel.protocol.user.metadata.GetUserMetadatasResponse;
import net.lanbevel.protocol.user.metadata.UserMetadata;
import net.lanbevel.protocol.user.session.GetSessionRequest;
import net.lanbevel.protocol.user.session.GetSessionResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Guice keeps one shared instance. Lombok generates an injected constructor that takes every final
 * field in declaration order.
 */
@Singleton
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public final class UserService {
  private final ModServerConnection modServerConnection;
  private final CosmeticRegistry cosmeticRegistry;
  private final EmoteRegistry emoteRegistry;
  private final CloakRegistry cloakRegistry;
  private final Logger logger;
  private final ItemRepository itemRepository;
  private final StickerInitializer stickerInitializer;
  private final CombinedCosmeticRepository combinedCosmeticRepository;
  private final Executor executor;
  private final SelectedHost selectedHost;
  private final Gson gson;

  /**
   * Caches one random id per model name, so a model keeps the same id for the life of this
   * singleton. It is a plain HashMap with no synchronization.
   */
  private final Map<String, Integer> testCosmeticIds = new HashMap<>();
  /**
   * Lombok exposes this as isSettingsInitialized and setSettingsInitialized.
   */
  @Getter
  @Setter
  private boolean settingsInitialized;
  /**
   * Emote items carry this option, matched ignoring case, with a value in the form
   * "page#position".
   */
  private static final String EMOTE_POSITION_KEY = "emote-wheel-position";

  /**
   * Creates the userInfo async
   * @param uuid - the uuid of the player.
   * @return an future with the userInfo object.
   */
  public CompletableFuture<UserInfo> createUserInfoAsync(UUID uuid) {
    // createUserInfo catches every Exception and returns a placeholder, so this future normally
    // completes with a value, not exceptionally.
    CompletableFuture<UserInfo> future = new CompletableFuture<>();
    executor.execute(() -> {
      future.complete(createUserInfo(uuid));
    });
    return future;
  }

  /**
   * Creates the userInfo
   * @param id - the uuid of the player.
   * @return the userInfo object.
   */
  public UserInfo createUserInfo(UUID id) {
    // Declared outside the try so the finally block can close the response even when reading or
    // parsing the body throws.
    Response response = null;
    try {
      // execute() blocks the calling thread until the backend answers. The id is appended to the
      // URL in its standard UUID string form.
      response = new OkHttpClient().newCall(
            new Request.Builder()
                  .get()
                  .url(selectedHost.getWebBackendIpAddress() + "/api/v1/users/findOne?id=" + id.toString())
                  .build())
            .execute();
      ResponseBody body = response.body();
      if(body == null)
        return createEmpty(id);
      return gson.fromJson(body.string(), UserInfo.class);
    } catch (Exception e) {
      // A network or parse failure is only printed; control then falls through to the placeholder
      // at the end.
      e.printStackTrace();
    } finally {
      if(response != null)
        response.close();
    }
    return createEmpty(id);
  }

  /**
   * Creates a placeholder userInfo whose name marks the user as not found
   * @param id - the uuid of the player.
   * @return the placeholder userInfo object
   */
  private UserInfo createEmpty(UUID id) {
    // Only the uuid and the marker name are set; every other field keeps its default.
    UserInfo userInfo = new UserInfo();
    userInfo.setUuid(id);
    userInfo.setName("NOT FOUND");
    return userInfo;
  }

  /**
   * Completes with null, not exceptionally, when not authenticated, so callers must handle a null
   * UUID.
   */
  public CompletableFuture<UUID> getSessionId() {
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(null);
    }

    GetSessionRequest request = GetSessionRequest.newBuilder().build();
    return modServerConnection.getHydraClient().sendRequest(request)
            .thenApply(GetSessionResponse::sessionId);
  }

  /**
   * Picks the first ACTIVE cloak in the order the backend returned them, and stores it as the
   * player's selection.
   */
  @SuppressWarnings("all")
  public final CompletableFuture<Optional<UserCloak>> loadSelectedCloak(
        IEntityPlayer entityPlayer) {
    return loadCloaks(entityPlayer)
            .thenApply(allCloaks -> allCloaks.stream()
                    .filter(content -> content.getItem().state() == ItemState.ACTIVE)
                    .findFirst())
            .thenApply(cloakOptional -> {
              // An explicit null clears any cloak selected earlier, so a player with no active
              // cloak shows none.
              if (!cloakOptional.isPresent()) {
                entityPlayer.setSelectedUserCloak(null);
                return cloakOptional;
              }

              cloakOptional.ifPresent(entityPlayer::setSelectedUserCloak);
              return cloakOptional;
            });
  }

  /**
   * Falls back to the role "default" without any request when not authenticated; otherwise
   * completes with the backend's role string.
   */
  public CompletableFuture<String> findRoleAsync(UUID uuid) {
    if(!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture("default");
    }
    GetRoleRequest roleRequest = GetRoleRequest.newBuilder()
            .withUserId(uuid)
            .build();

    CompletableFuture<GetRoleResponse> responseAsync = modServerConnection.getHydraClient()
            .sendRequest(roleRequest);

    return responseAsync.thenApply(GetRoleResponse::role);
  }

  /**
   * Keeps only CAPE items whose registryId maps to a registered cloak, then replaces the player's
   * whole cloak list with the result.
   */
  public final CompletableFuture<List<UserCloak>> loadCloaks(IEntityPlayer entityPlayer) {
    return findItems(entityPlayer.getPlayerGameProfile().getId(), ItemType.CAPE).thenApply(
            items -> {
              List<UserCloak> cloaks = new ArrayList<>();
              for (Item item : items) {
                if (item.type() != ItemType.CAPE) {
                  continue;
                }
                // registryId is narrowed with an int cast before the lookup; ids with no
                // registered cloak are dropped.
                Cloak cloak = cloakRegistry.getCloak((int) item.registryId());
                if (cloak == null) {
                  continue;
                }

                cloaks.add(new UserCloak(item, cloak));
              }
              entityPlayer.setCloaks(cloaks);
              return cloaks;
            });
  }

  public final CompletableFuture<List<Cosmetic>> loadCosmetics(IEntityPlayer entityPlayer) {
    // The role is fetched only once per player name and stored fire-and-forget; the cosmetics
    // below do not wait for it, so the role may be stored after they load. A null role is stored
    // as "default".
    if (!itemRepository.containsRole(entityPlayer.getPlayerGameProfile().getName())
            && modServerConnection.isAuthenticated()) {

      findRoleAsync(entityPlayer.getPlayerGameProfile().getId()).thenAccept(
              role -> itemRepository.putRole(entityPlayer.getPlayerGameProfile().getName(),
                      role == null ? "default" : role));
    }

    return findItems(entityPlayer.getPlayerGameProfile().getId(), ItemType.COSMETIC).thenApply(
            items -> {

              List<Cosmetic> cosmetics = new ArrayList<>();
              // The height and flag are held in an array and an AtomicBoolean because the lambda
              // at the combined-cosmetic branch cannot assign to captured locals.
              double[] maxHeight = {0};
              AtomicBoolean found = new AtomicBoolean(false);
              for (Item item : items) {
                if (item.type() != ItemType.COSMETIC) {
                  continue;
                }
                // Only ACTIVE items become cosmetics, so inactive ones never reach the player's
                // list.
                if(!item.state().equals(ItemState.ACTIVE)) continue;

                // Combined cosmetics are checked first and skip cosmeticRegistry. Their height is
                // the largest positive customHeadHeight among their sub-cosmetics.
                if(combinedCosmeticRepository.containsId((int) item.registryId())) {
                  combinedCosmeticRepository.findById((int) item.registryId()).ifPresent(combinedCosmetic -> {
                    if(!item.state().equals(ItemState.ACTIVE)) return;

                    combinedCosmetic.init(item, entityPlayer);
                    combinedCosmetic.load();

                    for (Cosmetic objCosmetic : combinedCosmetic.getObjCosmetics()) {
                      if (objCosmetic.customHeadHeight() > 0) {
                        found.set(true);
                        maxHeight[0] = Math.max(maxHeight[0], objCosmetic.customHeadHeight());
                      }
                    }
                    cosmetics.add(combinedCosmetic);
                  });
                  // Continues even when findById finds nothing, so an id known to the combined
                  // repository never falls back to the class registry.
                  continue;
                }


                Class<? extends Cosmetic> cosmeticClass = cosmeticRegistry.getCosmetic(
                        (int) item.registryId());
                if (cosmeticClass == null) {
                  continue;
                }

                Cosmetic cosmetic = null;
                try {
                  // Needs an accessible no-argument constructor. A failure is rethrown unchecked,
                  // which makes the returned future fail and drops the whole list.
                  cosmetic = cosmeticClass.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                  throw new RuntimeException(e);
                }
                cosmetic.init(item, entityPlayer);
                cosmetics.add(cosmetic);

                // Example: active cosmetics with heights 0.2, 0.5 and 0 give maxHeight 0.5 with
                // found true; zero or negative heights are ignored.
                double cosmeticHeight = cosmetic.customHeadHeight();
                if (item.state() == ItemState.ACTIVE) {
                  if (cosmeticHeight > 0) {
                    maxHeight[0] = Math.max(maxHeight[0], cosmeticHeight);
                    found.set(true);
                  }
                }
              }
              // With any positive height, the largest one is stored under the player name;
              // otherwise the player's entry is removed from the repository.
              if (found.get()) {
                itemRepository.putHeadCosmetic(entityPlayer.getPlayerGameProfile().getName(),
                        maxHeight[0]);
              } else {
                itemRepository.removePlayer(entityPlayer.getPlayerGameProfile().getName());
              }

              // Runs after the list is built but before it is handed to the player.
              CustomNameTagCosmetic.resetWhileIsNotEnabledCosmetic(entityPlayer);

              entityPlayer.setCosmetics(cosmetics);
              return cosmetics;
            });
  }

  /**
   * Builds the emote wheel pages: each emote item with a "page#position" option becomes an entry
   * on that page, and gaps in page numbering are filled with empty pages.
   */
  public final CompletableFuture<List<EmotePage>> listUserEmotes(UUID uuid) {
    return findItems(uuid, ItemType.EMOTE)
            .thenApply(
                    items -> {
                      Map<Integer, List<EmotePageEntry>> map = new HashMap<>();
                      List<EmotePage> emotePages = Collections.synchronizedList(new ArrayList<>());
                      Set<Emote> userEmotes = new HashSet<>();
                      for (Item item : items) {
                        if (item.type() != ItemType.EMOTE
                                || item.options().isEmpty()) {
                          continue;
                        }
                        List<ItemOption> options = item.options();
                        if (item.options().stream().noneMatch(
                                optionEntry -> optionEntry.option()
                                        .equalsIgnoreCase(EMOTE_POSITION_KEY))) {
                          continue;
                        }

                        // get() cannot throw here, because the noneMatch check above already
                        // proved a matching option exists.
                        ItemOption itemOption = options.stream().filter(
                                option -> option.option().equalsIgnoreCase(EMOTE_POSITION_KEY))
                                .findFirst().get();
                        String value = (String) itemOption.value();
                        // Example: "2#5" gives page 2, position 5, while "2#5#1" has three parts
                        // and is skipped with a warning. A non-numeric part makes parseInt throw,
                        // which fails the whole future.
                        String[] split = value.split("#");
                        if (split.length != 2) {
                          logger.warning("cannot load the item "+item.registryId()+", please contact the team");
                          continue;
                        }
                        // Linear scan over every registered emote, comparing emoteId with the
                        // item's registryId; unknown ids are skipped.
                        Optional<Emote> optionalEmote = emoteRegistry.getAllEmotes().stream()
                                .filter(
                                        emote -> emote.emoteId == item.registryId()).findFirst();
                        if (!optionalEmote.isPresent()) {
                          continue;
                        }

                        userEmotes.add(optionalEmote.get());

                        int page = Integer.parseInt(split[0]);
                        int position = Integer.parseInt(split[1]);

                        // Entries are grouped per page number in item order. The first entry for a
                        // page creates that page's list.
                        if (!map.containsKey(page)) {
                          List<EmotePageEntry> entries = Collections.synchronizedList(
                                  new ArrayList<>());
                          entries.add(new EmotePageEntry(optionalEmote.get(), position));
                          map.put(page, entries);
                        } else {
                          map.get(page).add(new EmotePageEntry(optionalEmote.get(), position));
                        }
                      }

                      // The pages come from a HashMap, so their order in the result is not defined
                      // by page number.
                      for (Map.Entry<Integer, List<EmotePageEntry>> entry : map.entrySet()) {
                        emotePages.add(new EmotePage(entry.getKey(), entry.getValue()));
                      }

                      EmotePages emotePageCollection = new EmotePages(emotePages);
                      int highestPageIndex = emotePageCollection.getHighestPageIndex();
                      List<Integer> missingNumbers = new ArrayList<>();

                      // Example: pages 1 and 3 exist, so the highest index 3 exceeds the count 2.
                      // The loop from 1 to 3 finds 2 missing, and an empty page 2 is appended at
                      // the end. Numbering is assumed to start at 1.
                      if (highestPageIndex > emotePages.size()) {
                        for (int i = 1; i < highestPageIndex + 1; i++) {
                          final int finalI = i;
                          if (emotePages.stream().noneMatch(
                                  emotePage -> emotePage.getPageIndex() == finalI)) {
                            missingNumbers.add(i);
                          }
                        }
                      }

                      for (Integer missingNumber : missingNumbers) {
                        emotePages.add(new EmotePage(missingNumber, new ArrayList<>()));
                      }

                      return emotePages;
                    });
  }

  /**
   * No state filter is applied, so disabled emotes are included, as findItems also requests them.
   * The registryId is narrowed to short for the registry lookup.
   */
  public final CompletableFuture<List<UserEmote>> loadEmotes(IEntityPlayer entityPlayer) {
    return findItems(entityPlayer.getPlayerGameProfile().getId(), ItemType.EMOTE)
            .thenApply(
                    items -> {
                      List<UserEmote> emotes = new ArrayList<>();
                      for (Item item : items) {
                        if (item.type() != ItemType.EMOTE
                                || !emoteRegistry.has((short) (int) item.registryId())) {
                          continue;
                        }

                        UserEmote userEmote =
                                new UserEmote(item, emoteRegistry.get((short) (int) item.registryId()));
                        emotes.add(userEmote);
                      }

                      // Replaces the player's emote list with every known emote the user owns.
                      entityPlayer.setEmotes(emotes);
                      return emotes;
                    });
  }

  /**
   * Builds sticker pages. Each option on a sticker item is one placement: its name carries the
   * sticker id and its value is "page#position". Gaps are filled as for emotes.
   */
  public final CompletableFuture<List<StickerPage>> listUserStickers(UUID uuid) {
    return findItems(uuid, ItemType.STICKER)
            .thenApply(items -> {
              Map<Integer, List<StickerPageEntry>> map = new HashMap<>();
              List<StickerPage> stickerPages = Collections.synchronizedList(new ArrayList<>());
              Set<Sticker> stickers = new HashSet<>();
              for (Item item : items) {
                if (item.type() != ItemType.STICKER) {
                  continue;
                }

                List<ItemOption> options = item.options();
                if (options.isEmpty()) {
                  continue;
                }

                // The item needs at least one option containing "sticker-position". Once it
                // passes, every option on the item is parsed below, not only the matching ones.
                if (options.stream().noneMatch(
                    optionEntry -> optionEntry.option().contains("sticker-position"))) {
                  continue;
                }

                for(ItemOption itemOption : options) {
                  // Example: "sticker-position-12" splits into three parts, giving id 12. An
                  // option name with fewer than three dash parts, or a non-numeric third part,
                  // throws and fails the returned future.
                  int stickerId = Integer.parseInt(itemOption.option().split("-")[2]);
                  String value = (String) itemOption.value();
                  String[] split = value.split("#");
                  if (split.length != 2) {
                    logger.warning("cannot load the item "+item.registryId()+", please contact the team");
                    continue;
                  }
                  Optional<Sticker> sticker = stickerInitializer.findStickerById(stickerId);
                  if (!sticker.isPresent()) {
                    continue;
                  }

                  stickers.add(sticker.get());

                  int page = Integer.parseInt(split[0]);
                  int position = Integer.parseInt(split[1]);

                  if (!map.containsKey(page)) {
                    List<StickerPageEntry> entries = Collections.synchronizedList(new ArrayList<>());
                    entries.add(new StickerPageEntry(sticker.get(), position));
                    map.put(page, entries);
                    // continue skips the add below because the entry was already placed in the new
                    // list.
                    continue;
                  }

                  map.get(page).add(new StickerPageEntry(sticker.get(), position));
                }
              }

              for (Map.Entry<Integer, List<StickerPageEntry>> entry : map.entrySet()) {
                stickerPages.add(new StickerPage(entry.getKey(), entry.getValue()));
              }

              StickerPages stickerPageCollection = new StickerPages(stickerPages);
              int highestPageIndex = stickerPageCollection.getHighestPageIndex();
              List<Integer> missingNumbers = new ArrayList<>();

              // Same gap filling as for emotes: missing page numbers from 1 to the highest index
              // become empty pages appended at the end.
              if (highestPageIndex > stickerPages.size()) {
                for (int i = 1; i < highestPageIndex + 1; i++) {
                  final int finalI = i;
                  if (stickerPages.stream().noneMatch(
                      stickerPage -> stickerPage.getPageIndex() == finalI)) {
                    missingNumbers.add(i);
                  }
                }
              }

              for (Integer missingNumber : missingNumbers) {
                stickerPages.add(new StickerPage(missingNumber, new ArrayList<>()));
              }

              return stickerPages;
            });
  }

  /**
   * Returns the first item matching both type and registryId. When none matches, the result is an
   * empty builder-made Item, never null.
   */
  public final CompletableFuture<Item> findItem(UUID uuid, int itemId, ItemType itemType) {
    return findItems(uuid, itemType).thenApply(
            items -> {
              for (Item item : items) {
                if (item.type() != itemType || item.registryId() != itemId) {
                  continue;
                }
                return item;
              }

              return Item.builder().build();
            });
  }

  /**
   * Gives a random id in [0, Integer.MAX_VALUE) the first time a model is seen, then reuses it.
   */
  private int getTestCosmeticId(String model) {
    return testCosmeticIds.computeIfAbsent(model, key -> new Random().nextInt(Integer.MAX_VALUE));
  }

  /**
   * Completes with an empty mutable list when not authenticated; otherwise with the metadata for
   * the given uuids.
   */
  public final CompletableFuture<List<UserMetadata>> listUserMetadataAsync(UUID[] uuids) {
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(new ArrayList<>());
    }

    return modServerConnection.getHydraClient()
            .sendRequest(GetUserMetadatasRequest.newBuilder()
                    .withUuids(Arrays.asList(uuids))
                    .build())
            .thenApply(GetUserMetadatasResponse::metadatas);
  }

  /**
   * Completes with an immutable empty list when not authenticated. Callers that mutate the result
   * must copy it.
   */
  public final CompletableFuture<List<Item>> findItems(UUID userId, ItemType itemType) {
    if(!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(Collections.emptyList());
    }

    boolean enabled = true;
    // Sticker and emote requests include disabled items; every other type asks for enabled items
    // only.
    if(itemType.equals(ItemType.STICKER) || itemType.equals(ItemType.EMOTE)) {
      enabled = false;
    }

    return modServerConnection.getHydraClient().sendRequest(
            ListItemFastRequest.newBuilder()
            .withPlayerId(userId)
            .withOnlyEnabled(enabled)
            .withType(itemType)
            .build())
            .thenApply(ListItemFastResponse::items);
  }

  /**
   * Requires only a live connection, not authentication. It returns true once the request is sent,
   * without waiting for or checking the backend's reply.
   */
  public final boolean updateItemState(int itemId, ItemType itemType, ItemState itemState) {
    if (!modServerConnection.isConnected()) {
      return false;
    }

    modServerConnection.getHydraClient().sendRequest(UpdateItemStateRequest.newBuilder()
      .withItemId(itemId).withItemType(itemType).withItemState(itemState).build());

    return true;
  }

  /**
   * Does nothing when not authenticated. The request's future is not kept, so a failed update is
   * not reported to the caller.
   */
  public void updateOption(int itemId, ItemType itemType, String key, Object value) {
    if (!modServerConnection.isAuthenticated()) {
      return;
    }

    modServerConnection.getHydraClient().sendRequest(
    UpdateItemOptionRequest.newBuilder()
      .withItemId(itemId)
      .withItemType(itemType)
      .withKey(key)
      .withValue(value)
      .build()
    );
  }

  /**
   * Does nothing when not authenticated. The returned future is dropped, so the caller never
   * learns whether the option was deleted.
   */
  public void deleteOption(int itemId, ItemType itemType, String key) {
    if (!modServerConnection.isAuthenticated()) {
      return;
    }

    DeleteItemOptionRequest request = DeleteItemOptionRequest.newBuilder()
      .withItemId(itemId)
      .withItemType(itemType)
      .withKey(key)
      .build();

    modServerConnection.getHydraClient().sendRequest(request);
  }
}
