/*
 * Shows incoming friend requests as a scrollable list of cards under a title bar, and each card
 * offers accept and deny actions. Service calls go into one UnorderedFuturePool, and drawScreen
 * drains finished ones each frame before doing layout. So the card list is built, and later shrunk
 * after accept or deny answers, on the render path. Each frame the panel height is derived from
 * the card count, the scrollbar is rebuilt when that height changes, and cards are drawn inside a
 * scissor area shifted by the scroll offset. Clicks go to the scrollbar first, then to the title
 * bar, then to the cards.
 */
package net.lanbevel.mod.profile.internal.conversation.overlay;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.internal.conversation.elements.sidebar.ConversationsSidebar;
import net.lanbevel.mod.profile.internal.conversation.overlay.component.FriendRequestCart;
import net.lanbevel.mod.profile.internal.conversation.service.FriendService;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.future.UnorderedFuturePool;

public class FriendRequestListOverlay extends TitledOverlay {

  private final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final FriendService FRIEND_SERVICE = LanbeVel.getInjector().getInstance(FriendService.class);

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Cards in display order. The list-request callback replaces it wholesale, and removeCartForUser
   * shrinks it after an accept or deny answer.
   */
  private List<FriendRequestCart> friendRequestCarts = new LinkedList<>();

  private UnorderedFuturePool futurePool = new UnorderedFuturePool();
  /**
   * A zero-sized placeholder, so drawScreen can read a height on the first frame; it is replaced
   * once the target height differs.
   */
  private Scrollbar scrollbar = new Scrollbar(0d, 0d, 0d, 0d);

  public FriendRequestListOverlay(float x, float y) {
    // The 100 height is only a start value, because drawScreen overwrites the bottom every frame.
    super(Cuboid.builder().moveAbsolute(x, y).width(180).height(100).build(), MESSAGE_REPOSITORY.find("friends-category-requests"));

    this.loadFriendRequests();
  }

  private void loadFriendRequests() {
    // Skips loading while any call is pending, including an outstanding accept or deny.
    if (!futurePool.empty()) return;
    futurePool.add(
        FRIEND_SERVICE.listFriendRequests(),
        incomingFriendRequestsResponse -> {
          // Cleared first, so a repeated load does not duplicate cards.
          friendRequestCarts.clear();
          for (String friendRequestUser : incomingFriendRequestsResponse.getUserList()) {
            // UUID.fromString throws IllegalArgumentException on a malformed entry, which ends the
            // callback and leaves only the cards added so far.
            UUID userID = UUID.fromString(friendRequestUser);

            FriendRequestCart friendRequestCart =
                new FriendRequestCart(
                    userID,
                    accept ->
                        futurePool.add(
                            FRIEND_SERVICE.acceptFriendRequest(userID),
                            friendRequestAcceptResponse -> {
                              // After an accept, the sidebar is asked to refetch that user as well
                              // as the card being dropped.
                              removeCartForUser(userID);
                              ConversationsSidebar.FetchUsersIfOpen(userID);
                            }),
                    deny ->
                        futurePool.add(
                            FRIEND_SERVICE.denyFriendRequest(userID),
                            friendRequestAcceptResponse -> {
                              removeCartForUser(userID);
                            }));

            friendRequestCarts.add(friendRequestCart);
          }
        });
  }

  private void removeCartForUser(UUID userID) {
    // Removes every card with that UUID, duplicates included.
    friendRequestCarts.removeIf(friendRequestCart -> friendRequestCart.getUuid().equals(userID));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    futurePool.executeAllFinished();

    final float topOffset = 35;
    final float cartSpacing = 3;
    final float cartHeight = 35;

    // With 3 cards: 35 + (35 + 3) * 3 = 149.
    final float totalHeight = topOffset + (cartHeight + cartSpacing) * friendRequestCarts.size();

    // The list part is clamped to 20..250. 149 gives bottom = top + 184, an empty list gives 35
    // and so top + 70, and 10 cards (415) are capped to give top + 285.
    position.bottom(position.top() + topOffset + Math.max(20, Math.min(totalHeight, 250)));

    final float scrollbarWidth = 10;
    // Panel height minus 25, e.g. 184 - 25 = 159.
    final float scrollbarTargetHeight = (position.bottom() - position.top()) - 25;
    // A new Scrollbar carries no scroll position over from the old one.
    if (scrollbar == null || scrollbar.getHeight() != scrollbarTargetHeight) {
      scrollbar = new Scrollbar(
          ((position.right() - scrollbarWidth)),
          position.top() + topOffset - 15,
          scrollbarWidth,
          scrollbarTargetHeight
      );

      scrollbar.updateByTotalHeight((int) totalHeight, 0d);
    }

    final Cuboid cardCuboid = Cuboid.builder()
        .moveAbsolute(position.left(), position.top() + topOffset + scrollbar.getFloatOffset())
        .height(cartHeight)
        .width(position.width() - 15)
        .centerHorizontally(position)
        .build();
    // Narrows the cards so they stay clear of a visible scrollbar.
    if (scrollbar.isVisible()) cardCuboid.right(cardCuboid.right() - scrollbarWidth);

    super.drawScreen(mouseX, mouseY, partialTicks);

    final Cuboid scissorCuboid = Cuboid.builder().copy(position).build();
    // Starts the clip 20 below the top, so scrolled cards disappear under the title bar.
    scissorCuboid.top(scissorCuboid.top() + 20);

    glUtil.prepareScissor(scissorCuboid);

    for (FriendRequestCart friendRequestCart : friendRequestCarts) {
      // Each card gets a clone because cardCuboid keeps moving down the list.
      friendRequestCart.setPosition(cardCuboid.clone());
      friendRequestCart.draw(mouseX, mouseY);

      cardCuboid.moveVertical(cardCuboid.height() + cartSpacing);
    }

    glUtil.endScissor();

    scrollbar.draw(mouseX, mouseY, (x, y, width, height, x2, y2, width2, height2) -> {
      drawHelper.drawRect(x, y, width, height, 0xFF1B1B1B);
      drawHelper.drawRect(x2, y2, width2, height2, 0xFF7F7F7F);
      drawHelper.drawRect(x2, y2, width2 - 1, height2 - 1, 0xFFC0C0C0);
    });
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // A click taken by the scrollbar reaches nothing else.
    if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) return;
    super.mouseClicked(mouseX, mouseY, mouseButton);

    for (FriendRequestCart friendRequestCart : friendRequestCarts) {
      if (friendRequestCart.mouseClicked(mouseX, mouseY, mouseButton)) return;
    }
  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    scrollbar.mouseScrolled(mouseDeltaY);
  }
}
