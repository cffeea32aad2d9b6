/*
 * A variant of the user search popup in which picking a user opens a chat with them instead of
 * sending a friend request. The fetch flow matches the parent's: at least three characters, up to
 * ten cards, hidden users skipped, and layout rerun afterwards. Only the card action differs.
 */
package net.lanbevel.mod.profile.internal.conversation.overlay;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.internal.conversation.elements.sidebar.ConversationsSidebar;
import net.lanbevel.mod.profile.internal.conversation.overlay.component.UserCardComponent;
import net.lanbevel.mod.profile.internal.conversation.service.NewConversationService;
import net.lanbevel.protocol.user.UserData;

public class WriteNonFriendOverlay extends UserSearchOverlay {

  private static final NewConversationService CONVERSATION_SERVICE =
      LanbeVel.getInjector().getInstance(NewConversationService.class);

  public WriteNonFriendOverlay(String title) {
    super(title);
  }

  @Override
  protected void fetchUsers(String text) {
    if (text == null || text.length() < 3) return;

    futurePool.add(
        SEARCH_SERVICE.listAsync(textField.getFieldText()),
        userData -> {
          userCardComponentList.clear();

          for (int i = 0; i < userData.size() && userCardComponentList.size() < 10; i++) {
            UserData user = userData.get(i);
            // A picked user stays hidden from later results in this overlay, as in the parent.
            if (usersToHide.contains(user.uniqueId())) continue;

            userCardComponentList.add(
                new UserCardComponent(
                    user.uniqueId(),
                    user.name(),
                    () -> {
                      usersToHide.add(user.uniqueId());
                      lastSearchedText = "";
                      userCardComponentList.removeIf(
                          userCardComponent ->
                              userCardComponent.getUuid().equals(user.uniqueId()));
                      // Opening the chat is asynchronous and the sidebar refresh waits for it.
                      // close() runs at once without waiting, so the popup is gone before the chat
                      // exists.
                      CONVERSATION_SERVICE
                          .openChatWithNonFriend(user.uniqueId())
                          // Refresh conversation list
                          .thenAccept(openChatWithNonFriendResponse -> ConversationsSidebar.FetchUsersIfOpen(user.uniqueId()));
                      close();
                    }));
          }
          initOverlay(gui);
        });
  }
}
