/*
 * Tracks which tab-list players the mod server reports as playing, and their role. Player-info
 * packets queue added UUIDs and drop removed ones. On in-game ticks, at most once every three
 * seconds, the whole queue goes to UserService in one async request. Only answers marked as
 * playing are stored. Leaving the game clears both the queue and the results. Lookups stay empty
 * while the mod server connection is missing or not authenticated.
 */
package net.lanbevel.mod.user;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.event.packet.PacketReceiveEvent;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.packet.IPacketPlayerInfo;
import net.lanbevel.api.minecraft.packet.PacketPlayerInfoWrapper;
import net.lanbevel.api.minecraft.packet.PlayerInfoAction;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.protocol.user.metadata.UserMetadata;

@Singleton
@Init
public class UserCache implements InitListener {

  /**
   * Minimum gap of 3000 ms between batched metadata requests.
   */
  private static final long USERS_REQUEST_PERIOD = TimeUnit.SECONDS.toMillis(3);

  private final IMinecraft minecraft;
  private final UserService userService;
  private final ModServerConnection modServerConnection;
  private final Map<UUID, UserInfo> userInfo = new ConcurrentHashMap<>();
  /**
   * UUIDs waiting for the next batch; a set, so a player added twice is requested once.
   */
  private final Set<UUID> queuedUsers = Collections.synchronizedSet(new HashSet<>());

  private long lastUserRequest;
  private boolean wasIngame;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  public Optional<UserInfo> getUserInfo(UUID player) {
    if (modServerConnection == null) {
      return Optional.empty();
    }
    if (!modServerConnection.isAuthenticated()) {
      return Optional.empty();
    }
    if (!modServerConnection.isAuthenticated()
        && minecraft.getCurrentSession() != null
        && minecraft.getCurrentSession().getSessionProfile().getId().equals(player)) {
      return Optional.of(new UserInfo("default"));
    }
    // Null, and so empty, when the player has no answer yet, was reported as not playing, or was
    // removed.
    return Optional.ofNullable(userInfo.get(player));
  }

  public void requestUser(UUID uuid) {
    // Players already resolved are not queued again. A player previously answered as not playing
    // has no entry and is queued again.
    if (!userInfo.containsKey(uuid)) {
      queuedUsers.add(uuid);
    }
  }

  public void removeUser(UUID uuid) {
    queuedUsers.remove(uuid);
    userInfo.remove(uuid);
  }

  private void requestUsers() {
    if (queuedUsers.isEmpty() || !modServerConnection.isAuthenticated()) {
      return;
    }

    // Stamped only when a request is really sent, so after an idle stretch a newly queued UUID
    // goes out on the next in-game tick.
    lastUserRequest = System.currentTimeMillis();

    // Snapshot, then clear, so UUIDs queued while this request is in flight go into the next
    // batch.
    final UUID[] usersToRequest = queuedUsers.toArray(new UUID[0]);
    queuedUsers.clear();

    userService
        .listUserMetadataAsync(usersToRequest)
        .thenAccept(
            userMetadataList -> {
              // Answers are matched to the request by index. If the list is shorter than the
              // array, the trailing UUIDs get no entry and are not requeued. For example, with 3
              // UUIDs and 2 answers, i runs over 0 and 1 only.
              for (int i = 0; i < usersToRequest.length && userMetadataList.size() >= i + 1; i++) {
                UUID user = usersToRequest[i];
                UserMetadata userMetadata = userMetadataList.get(i);
                if (userMetadata.isPlaying()) {
                  // Runs on whichever thread completes the future, not necessarily the thread
                  // handling ticks.
                  userInfo.put(user, new UserInfo(userMetadata.getRole()));
                }
              }
            });
  }

  private void requestAllUsers() {
    if (!minecraft.isIngame()) {
      return;
    }

    queuedUsers.addAll(minecraft.getOnlineUsers());
    requestUsers();
  }

  public void clearUsers() {
    queuedUsers.clear();
    userInfo.clear();
  }

  @EventHandler
  public void onGameTick(GameTickEvent event) {
    // The throttle: with lastUserRequest at 10000 ms, nothing is sent until the clock reads 13000.
    if (event.isIngame() && System.currentTimeMillis() - lastUserRequest >= USERS_REQUEST_PERIOD) {
      requestUsers();
    }
    // Only a change of the in-game flag goes further. Leaving the game clears everything; entering
    // only records the new state.
    if (wasIngame == event.isIngame()) {
      return;
    }
    if (!event.isIngame()) {
      clearUsers();
    }
    wasIngame = event.isIngame();
  }

  @EventHandler
  public void onTabPacket(PacketReceiveEvent event) {
    Optional<IPacketPlayerInfo> packetPlayerInfoWrapper =
        PacketPlayerInfoWrapper.of(event.getPacket());
    if (!packetPlayerInfoWrapper.isPresent()) {
      return;
    }
    try {
      IPacketPlayerInfo playerInfo = packetPlayerInfoWrapper.get();
      if (playerInfo.getAction() == PlayerInfoAction.ADD_PLAYER) {
        for (UUID player : playerInfo.getPlayers()) {
          requestUser(player);
        }
      } else if (playerInfo.getAction() == PlayerInfoAction.REMOVE_PLAYER) {
        for (UUID player : playerInfo.getPlayers()) {
          removeUser(player);
        }
      }
    } catch (Throwable throwable) {
    }
  }

  @Inject
  public UserCache(
      IMinecraft minecraft, UserService userService, ModServerConnection modServerConnection) {
    this.minecraft = minecraft;
    this.userService = userService;
    this.modServerConnection = modServerConnection;
  }

  public static class UserInfo {
    private final String role;

    public ResourceLocation getNameTagIcon() {
      return new ResourceLocation("lanbevel:textures/logo/logo_colored.png");
    }

    /**
     * GUI scales 1 to 4 pick the 8, 16, 24 or 32 pixel logo, 8 px per step; any other value falls
     * back to the full-size logo.
     */
    public ResourceLocation getTabIcon(int guiScale) {
      switch (guiScale) {
        case 1:
          return new ResourceLocation("lanbevel:textures/logo/logo_colored_8x8.png");
        case 2:
          return new ResourceLocation("lanbevel:textures/logo/logo_colored_16x16.png");
        case 3:
          return new ResourceLocation("lanbevel:textures/logo/logo_colored_24x24.png");
        case 4:
          return new ResourceLocation("lanbevel:textures/logo/logo_colored_32x32.png");
        default:
          return new ResourceLocation("lanbevel:textures/logo/logo_colored.png");
      }
    }

    public UserInfo(String role) {
      this.role = role;
    }
  }
}
