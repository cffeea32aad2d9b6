/*
 * A search popup: the user types a name and gets up to ten matching users as cards in a grid of
 * two rows of five, and clicking a card sends that user a friend request and closes the popup.
 * initOverlay holds all layout. It sizes the panel from the screen, rebuilds the text field while
 * keeping its text and cursor, and places the cards. It runs on GUI init and again after every
 * search result. drawScreen starts a search when the typed text differs, ignoring case, from the
 * last searched text and no call is pending. The result callback then runs from the future pool on
 * a later frame. Users picked once are kept in usersToHide and left out of later results.
 */
package net.lanbevel.mod.profile.internal.conversation.overlay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CustomFontTextField;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.internal.conversation.overlay.component.UserCardComponent;
import net.lanbevel.mod.profile.internal.conversation.service.ConversationFriendHelper;
import net.lanbevel.mod.profile.internal.search.SearchService;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.future.UnorderedFuturePool;
import net.lanbevel.protocol.user.UserData;

public class UserSearchOverlay extends TitledOverlay {
  protected static final ConversationFriendHelper CONVERSATION_FRIEND_HELPER =
      LanbeVel.getInjector().getInstance(ConversationFriendHelper.class);

  protected static final SearchService SEARCH_SERVICE =
      LanbeVel.getInjector().getInstance(SearchService.class);

  private static final UserService USER_SERVICE = LanbeVel.getInjector().getInstance(
      UserService.class);

  protected static final ResourceLocation CORNERED =
      new ResourceLocation("lanbevel:textures/friend/cornered.png");

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(
      MessageRepository.class);

  /**
   * A card's index decides its grid cell, 0..4 in the first row and 5..9 in the second.
   */
  protected final List<UserCardComponent> userCardComponentList;

  protected Cuboid textFieldCuboid;

  protected CustomFontTextField textField;
  protected UnorderedFuturePool futurePool;

  /**
   * Set to "" after a pick, so the next frame searches again.
   */
  protected String lastSearchedText;

  /**
   * UUIDs picked during this overlay's lifetime; fetchUsers skips them.
   */
  protected Set<UUID> usersToHide;

  public UserSearchOverlay(String title) {
    // A 1x1 placeholder until initOverlay sizes the panel.
    super(new Cuboid(0, 0, 1, 1), title);

    setBackgroundColor(0xFF131313);
    setTitleBarColor(0xFF050505);

    this.lastSearchedText = "";
    this.futurePool = new UnorderedFuturePool();
    this.usersToHide = new HashSet<>();
    this.userCardComponentList = new ArrayList<>();
  }

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);

    // Update position on gui change
    final Cuboid screen =
        Cuboid.builder().width((float) gui.getWidth()).height((float) gui.getHeight()).build();
    // Half the screen width; a 960-wide screen gives a 480-wide panel 273.6 tall.
    final float width = screen.width() / 2;

    this.position = Cuboid.builder().width(width).height(width * 0.57f).center(screen).build();

    final Cuboid positionWithoutTitle =
        Cuboid.builder().copy(this.position).top(this.getTitleBarBottom()).build();

    // For a 480 panel the field is 360 wide and 19.2 high, moved down 12 from the title bar and
    // centered.
    textFieldCuboid =
        Cuboid.builder()
            .copy(positionWithoutTitle)
            .width(positionWithoutTitle.width() * 0.75f)
            .height(width / 25f)
            .moveAbsolute(0, 0.025f * positionWithoutTitle.width())
            .centerHorizontally(positionWithoutTitle)
            .build();

    boolean selected = true;
    // initOverlay reruns after every search, so text and cursor are carried into the new field.
    String text = textField != null ? textField.getText() : "";
    Integer cursorPosition = (textField != null ? textField.getCursorPosition() : null);

    textField =
        new CustomFontTextField(
            (int) textFieldCuboid.left() + 4,
            (int) (textFieldCuboid.top() + width / 80),
            (int) textFieldCuboid.width(),
            (int) textFieldCuboid.height());
    textField.setText(text);
    // The rebuilt field is always focused, even after a search result arrives.
    textField.setFocusedTextField(selected);
    textField.setTextColor(0xFFFFFFFF);
    textField.setShadow(false);
    textField.setScale(width / 350);
    textField.setBackgroundDrawing(false);
    textField.setCentered(true);
    textField.setCenterTextHorizontally(true);
    // Overrides the white set above, because the last call wins.
    textField.setTextColor(0xFFBBBBBB);

    if (cursorPosition != null) textField.setCursorPosition(cursorPosition);

    // A 480-wide content area gives scale about 1.031, so cards are about 79.4 x 94.8.
    final float scale = positionWithoutTitle.width() / 465.5f; // 465.5 = scaling of card size

    final float userCardWidth = 77 * scale;
    final float userCardHeight = 92 * scale;

    final float innerMargin = 10 * scale;
    final float outerMargin = 20 * scale;

    // At scale 1, the card in column x starts at left + 20 + 87x; the fifth card starts at left +
    // 368 and ends at left + 445.
    float top = textFieldCuboid.bottom() + innerMargin;
    int i = 0;
    for (int y = 0; y < 2; y++) {
      for (int x = 0; x < 5 && i < userCardComponentList.size(); x++) {
        // Fill the space from the left to the right
        final Cuboid position =
            Cuboid.builder()
                .moveAbsolute(
                    positionWithoutTitle.left()
                        + outerMargin
                        + (userCardWidth + innerMargin) * x,
                    top + (userCardHeight + innerMargin) * y)
                .width(userCardWidth)
                .height(userCardHeight)
                .build();

        userCardComponentList.get(i++).setPosition(position);
      }
    }
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Update all futures
    futurePool.executeAllFinished();

    // Fetch user data on text change
    if (!textField.getText().equalsIgnoreCase(lastSearchedText) && futurePool.empty()) {
      lastSearchedText = textField.getText();
      fetchUsers(lastSearchedText);
    }

    // The panel is drawn first so the field background and cards paint over it.
    super.drawScreen(mouseX, mouseY, partialTicks);

    drawHelper.bindTexture(CORNERED);
    drawHelper.drawTexturedGuiBackground(textFieldCuboid, (float) 10, 0xFF090909);

    textField.draw(mouseX, mouseY, partialTicks);

    // Render user elements
    for (UserCardComponent userCardComponent : userCardComponentList) {
      userCardComponent.draw(mouseX, mouseY);
    }
  }

  protected void fetchUsers(String text) {
    // Text shorter than 3 characters sends no search. drawScreen has already recorded it, so it is
    // not retried until the text changes.
    if (text == null || text.length() < 3) return;

    futurePool.add(
        SEARCH_SERVICE.listAsync(textField.getFieldText()),
        userData -> {
          userCardComponentList.clear();

          // Stops at 10 kept cards, and hidden users do not count toward the limit.
          for (int i = 0; i < userData.size() && userCardComponentList.size() < 10; i++) {
            UserData user = userData.get(i);
            if (usersToHide.contains(user.uniqueId())) continue;

            userCardComponentList.add(
                new UserCardComponent(
                    user.uniqueId(),
                    user.name(),
                    () -> {
                      // Hides the user, forces a new search, drops the card, sends the request and
                      // closes the popup.
                      usersToHide.add(user.uniqueId());
                      lastSearchedText = "";
                      userCardComponentList.removeIf(
                          userCardComponent ->
                              userCardComponent.getUuid().equals(user.uniqueId()));
                      CONVERSATION_FRIEND_HELPER.sendFriendRequest(user.uniqueId());
                      close();
                    }));
          }
          // Reruns layout so the new cards get positions.
          initOverlay(gui);
        });
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // There is no early return, so a close-button click still passes on to the cards and the
    // field.
    super.mouseClicked(mouseX, mouseY, mouseButton);

    for (int i = 0; i < userCardComponentList.size(); i++) {
      // An user card was clicked, handle the rest elsewhere
      if (userCardComponentList.get(i).mouseClicked(mouseX, mouseY, mouseButton)) return;
    }

    // A click inside the field box only focuses the field, while clicks elsewhere go to the
    // widget's own handler.
    if (this.textFieldCuboid.isInArea(mouseX, mouseY)) {
      this.textField.setFocusedTextField(true);
      return;
    }
    this.textField.mouseClickedWidget(mouseX, mouseY, mouseButton);
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    textField.keyTypedWidget(typedChar, keyCode);
  }

  @Override
  public void keyPressedNew(int key, int scanCode, int modifiers) {
    textField.keyPressedNewWidget(key, scanCode, modifiers);
  }
}
