/*
 * Draws a popup menu beside a chat username and turns clicks on it into option actions. open()
 * sets the anchor and username. draw() runs every frame: it places the menu against the screen
 * edges, paints the title, and paints one button per active option from ChatMenuRepository.
 * click() and tryClosing() handle mouse input. Buttons are created lazily by draw() and cached by
 * option text, so click() and close() can only reach buttons that have already been drawn once.
 * draw() also updates posY and screenHeight, which isInsideMenu() then reads.
 */
package net.lanbevel.mod.chat.menu;

import com.google.inject.Singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.button.TexturedModButton;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

@Singleton
public class ChatMenu {
  private boolean open;
  private String username;
  private int posX, posY, screenHeight;

  /**
   * One button per option label, kept across frames. Two options with the same text share one
   * button.
   */
  private final Map<ChatMenuKey, IButton> buttons =
      new ConcurrentHashMap<>();

  private static final ChatMenuRepository CHATMENU_REPOSITORY = ChatMenuRepository.getInstance();
  private static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final Keyboard KEYBOARD = LanbeVel.getInjector().getInstance(Keyboard.class);
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private static final int MENU_BG_COLOR = 0xff060606;
  private static final int MENU_BG_TITLE_COLOR = 0xff000000;

  private static final int MENU_WIDTH = 150;
  private static final int MENU_ELEMENT_HEIGHT = 14;
  private static final int TITLE_HEIGHT = 12;

  public void open(String username, int posX, int posY) {
    this.open = true;
    this.username = username;
    // The menu starts 12 px to the right of the given point.
    this.posX = posX+12;
    this.posY = posY;
  }

  public void draw(int screenHeight, int screenWidth, int mouseX, int mouseY) {
    // Escape closes the menu and skips drawing for this frame.
    if (KEYBOARD.isKeyDown(KeyCode.KEY_ESCAPE)) {
      this.open = false;
      return;
    }

    int yOffset  = 0;
    // Opens the menu upward when its bottom would fall within 20 px of the screen bottom. With 4
    // options the full height is 4*14+12=68. At screenHeight 300 and posY 250, the test 280 <= 318
    // holds, so yOffset is -68 and the menu spans 182..250.
    if(screenHeight - 20 <= posY + (CHATMENU_REPOSITORY.getSize() * MENU_ELEMENT_HEIGHT) + TITLE_HEIGHT)
      yOffset =-CHATMENU_REPOSITORY.getSize() * MENU_ELEMENT_HEIGHT - TITLE_HEIGHT;

    // When the screen height changes, the anchor moves by the same amount, keeping the menu tied
    // to the bottom. The stored height starts at 0, so no shift is made until a height has been
    // stored.
    if(this.screenHeight != 0 && this.screenHeight != screenHeight){
      posY += screenHeight - this.screenHeight;
    }

    // Clamps the top edge to 0. For example, if posY+yOffset is -10, yOffset grows by 10.
    if(posY + yOffset < 0)
      yOffset += Math.abs(posY+yOffset);

    // If the bottom still passes the screen edge, the menu moves up by the overflow. The int -=
    // float compound assignment truncates back to int.
    if(posY + yOffset + CHATMENU_REPOSITORY.getSize() * MENU_ELEMENT_HEIGHT + TITLE_HEIGHT > screenHeight){
      float difference = ((posY + yOffset + CHATMENU_REPOSITORY.getSize() * MENU_ELEMENT_HEIGHT + TITLE_HEIGHT) - screenHeight) ;
      yOffset -= difference;
    }

    // Stored for the next frame's resize shift and for isInsideMenu().
    this.screenHeight = screenHeight;

    // Measured from posY, so this is the bottom edge relative to the anchor. A menu flipped by -68
    // gets height 0 and ends at posY.
    int height = CHATMENU_REPOSITORY.getSize() * MENU_ELEMENT_HEIGHT + yOffset + TITLE_HEIGHT;


    GL_UTIL.pushMatrix();
    // The 0.8 scale lasts until the popMatrix below, so it shrinks only the background and title.
    // Buttons are drawn after it is popped.
    if (height > screenHeight) GL_UTIL.scale(0.8F, 0.8F, 0.8F);
    DRAW_HELPER.drawRect(posX, posY+yOffset, posX + MENU_WIDTH, posY + height, MENU_BG_COLOR);

    DRAW_HELPER.drawRect(posX, posY+yOffset, posX + MENU_WIDTH, posY+yOffset+ TITLE_HEIGHT, MENU_BG_TITLE_COLOR);
    // Moves the origin to the horizontal centre of the title bar and scales by 0.66, so the
    // centred title is drawn at (0, 4.5) in scaled units.
    GL_UTIL.translate(posX+ (MENU_WIDTH / 2.0F), posY+yOffset, 0.0f);
    GL_UTIL.scale(0.66F, 0.66F, 0);
    DRAW_HELPER.drawCenteredString(
        MESSAGE_REPOSITORY.find("chat-menu-title", username),
        0,
        4.5F,
        -1);
    GL_UTIL.popMatrix();
    GL_UTIL.pushMatrix();
    int i = 0;
    for (IChatMenuOption chatMenuOption : CHATMENU_REPOSITORY.collectAllActive()) {
      ChatMenuKey key = ChatMenuKey.of(chatMenuOption.getText());
      // Copies are needed because the lambda below may only capture effectively final locals.
      int finalYOffset = yOffset;
      int finalI = i;
      // Builds the button only the first time a label is seen. The position given here is
      // overwritten every frame by setWidgetX/setWidgetY.
      IButton button = buttons.computeIfAbsent(
          key,
          ignored ->
              new TexturedModButton(
        chatMenuOption.getText(),
                  chatMenuOption.getIcon(),
                  posX,
                  posY + finalI * MENU_ELEMENT_HEIGHT + finalYOffset + TITLE_HEIGHT,
                  MENU_WIDTH,
                  MENU_ELEMENT_HEIGHT-1,
                  10.400001F,
        btn -> {})
                  .withTextScale(0.8f));



      if (button != null) {
        button.setWidgetX(posX);
        // Row i sits below the title bar. For example, posY 100, yOffset 0 and i=2 give
        // 100+28+12=140.
        button.setWidgetY(posY + (i * MENU_ELEMENT_HEIGHT) + yOffset + TITLE_HEIGHT);
        button.draw(mouseX, mouseY, 1f);
        button.setEnabled(true);
      }

      i++;
    }

    GL_UTIL.popMatrix();
  }

  /**
   * A click that neither hits an option nor lands inside the menu closes it.
   */
  public void tryClosing(int mouseX, int mouseY, int mouseButton) {
    if (isOpen()) {
      boolean isMenuClick = this.click(mouseX, mouseY, mouseButton);

      if (!isMenuClick) this.close();
    }
  }

  public void close() {
    this.open = false;
    CHATMENU_REPOSITORY
        .collectAllActive()
        .forEach(
            option -> {
              IButton button = buttons.getOrDefault(ChatMenuKey.of(option.getText()), null);

              if (button != null) button.setEnabled(false);
            });
  }

  public boolean click(int mouseX, int mouseY, int buttonId) {
    // Only mouse button 0 can trigger an option. Other buttons fall through to the bounds test, so
    // clicking inside keeps the menu open.
    if (buttonId == 0) {
      for (IChatMenuOption chatMenuOption : CHATMENU_REPOSITORY.collectAllActive()) {
        IButton button = buttons.getOrDefault(ChatMenuKey.of(chatMenuOption.getText()), null);

        if (button != null && button.mouseClickedWidget(mouseX, mouseY, 0)) {
          // The listener gets the username stored by open(), and the menu closes before returning
          // true.
          chatMenuOption.getListener().executeAction(this.username);
          this.close();
          return true;
        }
      }
    }
    return this.isInsideMenu(mouseX, mouseY);
  }

  /**
   * Uses the posY and screenHeight last written by draw().
   */
  private boolean isInsideMenu(int x, int y) {
    int yOffset  = 0;
    if(screenHeight - 20 <= posY + (CHATMENU_REPOSITORY.getSize() * MENU_ELEMENT_HEIGHT))
      yOffset =-CHATMENU_REPOSITORY.getSize() * MENU_ELEMENT_HEIGHT - TITLE_HEIGHT;


    int yPos = posY+yOffset;
    int height = CHATMENU_REPOSITORY.getSize() * MENU_ELEMENT_HEIGHT + TITLE_HEIGHT;
    // Strict comparisons exclude the edges. The right bound reaches 2 px past MENU_WIDTH.
    return x > this.posX && x < posX + MENU_WIDTH + 2 && y > yPos && y < yPos + height;
  }

  public boolean isOpen() {
    return open;
  }
}
