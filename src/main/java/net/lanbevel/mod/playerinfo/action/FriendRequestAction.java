/*
 * Sends a friend request in one of two ways. A clicked player entity uses its profile id directly.
 * A chat-menu entry gives only a name, so its UUID is looked up asynchronously in the history
 * repository and turned into user info before the request is sent. Lookup failures, empty results
 * and null user info are all dropped silently.
 */
package net.lanbevel.mod.playerinfo.action;

import java.util.UUID;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.menu.IChatMenuListener;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.history.HistoryRepository;
import net.lanbevel.mod.profile.internal.conversation.service.ConversationFriendHelper;
import net.lanbevel.protocol.user.UserInfo;

public class FriendRequestAction implements IExecutableAction, IChatMenuListener {

  private static final ConversationFriendHelper CONVERSATION_FRIEND_HELPER =
          LanbeVel.getInjector().getInstance(ConversationFriendHelper.class);
  private static final UserService USER_SERVICE =
          LanbeVel.getInjector().getInstance(UserService.class);
  private static final HistoryRepository HISTORY_REPOSITORY = LanbeVel.getInjector()
          .getInstance(HistoryRepository.class);

  @Override
  public void onExecution(IEntityPlayer targetPlayer) {
    CONVERSATION_FRIEND_HELPER.sendFriendRequest(
            targetPlayer.getPlayerGameProfile().getId());
  }

  @Override
  public void executeAction(String name) {
    // The callback runs only when the future completes, so executeAction returns before any
    // request is sent.
    HISTORY_REPOSITORY.getUUIDAsync(name).whenComplete((uuidOptional, throwable) -> {
      // A failed lookup delivers a non-null throwable and is skipped without any message.
      if(throwable == null && uuidOptional.isPresent()) {
        // Insert dashes into the undashed UUID string
        UUID uniqueId = UUID.fromString(uuidOptional.get()
                .replaceFirst("(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)", "$1-$2-$3-$4-$5"));
        UserInfo user = USER_SERVICE.createUserInfo(uniqueId);
        if (user == null) return;
        CONVERSATION_FRIEND_HELPER.sendFriendRequest(user.getUuid());
      }
    });
  }
}
