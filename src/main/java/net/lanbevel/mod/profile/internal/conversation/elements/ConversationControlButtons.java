package net.lanbevel.mod.profile.internal.conversation.elements;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.GuiElement;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.internal.conversation.overlay.FriendRequestListOverlay;
import net.lanbevel.mod.profile.internal.conversation.overlay.SelectOnlineStateOverlay;
import net.lanbevel.mod.profile.internal.conversation.overlay.UserSearchOverlay;
import net.lanbevel.mod.profile.internal.conversation.overlay.WriteNonFriendOverlay;
import net.lanbevel.mod.profile.internal.conversation.service.FriendService;
import net.lanbevel.mod.profile.internal.conversation.service.NewConversationService;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

/**
 * The row of buttons above the conversation sidebar: friend requests (with their count), add a
 * friend, write to someone who is no friend, and choose the own online state. Each opens its
 * overlay below the button, placed in unscaled screen coordinates.
 */
public class ConversationControlButtons extends GuiElement {
  private static final IGuiFactory GUI_FACTORY = LanbeVel.getInjector().getInstance(IGuiFactory.class);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final FriendService FRIEND_SERVICE = LanbeVel.getInjector().getInstance(FriendService.class);
  private static final NewConversationService CONVERSATION_SERVICE =
      LanbeVel.getInjector().getInstance(NewConversationService.class);
  /** Name of the backend setting that holds the online state the user shows to friends. */
  private static final String ONLINE_STATE_SETTING = "onlineState";
  private static final float SPACING = 4;

  private final ScaleHelper scaleHelper;
  private final ConversationControlButton requestsButton;
  private final List<ConversationControlButton> buttons = new ArrayList<>();

  public ConversationControlButtons(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
    this.requestsButton = add("requests", MESSAGE_REPOSITORY.find("friends-category-requests"),
        button -> new FriendRequestListOverlay(unscaled(button.left()), unscaled(button.bottom())));
    add("add", MESSAGE_REPOSITORY.find("friends-control-add-friend"),
        button -> new UserSearchOverlay(MESSAGE_REPOSITORY.find("friends-control-add-friend")));
    add("write", MESSAGE_REPOSITORY.find("friends-control-write"),
        button -> new WriteNonFriendOverlay(MESSAGE_REPOSITORY.find("friends-control-write")));
    add("state", MESSAGE_REPOSITORY.find("friends-state-view"),
        button -> new SelectOnlineStateOverlay(unscaled(button.left()), unscaled(button.bottom()),
            state -> CONVERSATION_SERVICE.setSetting(ONLINE_STATE_SETTING, state == null ? "ONLINE" : state.name())));
    fetchFriendRequestCount();
  }

  private ConversationControlButton add(String icon, String tooltip, Function<Cuboid, GuiOverlay> overlayFactory) {
    ConversationControlButton[] holder = new ConversationControlButton[1];
    holder[0] = new ConversationControlButton(icon(icon), tooltip, () -> {
      if (GUI_FACTORY.getCurrentModGui() instanceof Gui) {
        ((Gui) GUI_FACTORY.getCurrentModGui()).setCurrentOverlay(overlayFactory.apply(holder[0].getPosition()));
      }
    });
    buttons.add(holder[0]);
    return holder[0];
  }

  /** Asks the backend for the open friend requests and shows their number on the button. */
  public void fetchFriendRequestCount() {
    FRIEND_SERVICE.listFriendRequests()
        .thenAccept(response -> requestsButton.setCounter(response.getUserList().size()));
  }

  @Override
  public void onPositionChange(Cuboid oldPosition) {
    float size = Math.min(position.height() - SPACING * 2,
        (position.width() - SPACING * (buttons.size() + 1)) / buttons.size());
    float left = position.left() + SPACING;
    for (ConversationControlButton button : buttons) {
      button.setPosition(Cuboid.builder().left(left).top(position.middleOfHeight() - size / 2)
          .width(size).height(size).build());
      left += size + SPACING;
    }
  }

  @Override
  public void draw(int mouseX, int mouseY) {
    for (ConversationControlButton button : buttons) button.draw(mouseX, mouseY);
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    for (ConversationControlButton button : buttons) {
      if (button.mouseClicked(mouseX, mouseY, mouseButton)) return true;
    }
    return false;
  }

  private float unscaled(float value) {
    return (float) (value * scaleHelper.getRatioToOriginal());
  }

  private static ResourceLocation icon(String name) {
    return new ResourceLocation("lanbevel:textures/friend/" + name + ".png");
  }
}
