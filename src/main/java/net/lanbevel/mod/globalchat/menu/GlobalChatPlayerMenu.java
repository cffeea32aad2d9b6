/*
 * Draws and handles a popup menu for one chat author: a title bar with one textured button per
 * entry of OPTIONS below it. open stores the name and the position. draw, called each frame,
 * places the menu and creates each button on its first draw. click and tryClosing handle mouse
 * input, run the matching option's listener with the username, and close the menu. All of these
 * share open, username, posX, posY and the last screen height. buttons stays empty until the first
 * draw, so before that click only tests the bounds.
 */
package net.lanbevel.mod.globalchat.menu;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.button.TexturedModButton;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.menu.ChatMenuKey;
import net.lanbevel.mod.chat.menu.ChatMenuOption;
import net.lanbevel.mod.chat.menu.IChatMenuOption;
import net.lanbevel.mod.chat.menu.listener.ProfileOptionListener;
import net.lanbevel.mod.message.MessageRepository;

@Singleton
@RequiredArgsConstructor(onConstructor = @__({@Inject}))
public final class GlobalChatPlayerMenu {

  // Looked up once from the global injector when the class is initialised, not per instance.
  private static final IGLUtil GL_UTIL =
      LanbeVel.getInjector().getInstance(IGLUtil.class);
  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final Keyboard KEYBOARD = LanbeVel.getInjector().getInstance(Keyboard.class);
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private static final int MENU_BG_COLOR = 0xFF060606;
  private static final int MENU_BG_TITLE_COLOR = 0xFF000000;
  private static final int MENU_WIDTH = 130;
  private static final int MENU_ELEMENT_HEIGHT = 14;
  private static final int TITLE_HEIGHT = 12;
  // Array order sets the button rows: option i is drawn i rows below the title.
  private static final ChatMenuOption[] OPTIONS = {
          new ChatMenuOption(
                  "profile",
                  "lanbevel:textures/playerinfo/colored/profile.png",
                  new ProfileOptionListener()),
          new ChatMenuOption(
                  "global-report",
                  "lanbevel:textures/globalchat/report-user.png",
                  new GlobalChatReportMenuListener())
  };

  // Filled lazily by draw and keyed by option text. Its size drives every height calculation, so
  // it counts 0 rows before the first draw.
  private final Map<ChatMenuKey, IButton> buttons = new ConcurrentHashMap<>();
  private boolean open;
  private String username;
  private int posX;
  private int posY;
  // The screen height seen at the last draw. 0 means the menu has not been drawn yet, so there is
  // no resize to follow.
  private int screenHeight;

  public void open(String username, int posX, int posY) {
    this.open = true;
    this.username = username;
    // The menu opens 12 px to the right of the click point.
    this.posX = posX + 12;
    this.posY = posY;
  }

  public void draw(int screenHeight, int screenWidth, int mouseX, int mouseY) {
    // Escape closes the menu and skips this frame. draw itself does not check open, so it draws
    // whenever it is called.
    if (KEYBOARD.isKeyDown(KeyCode.KEY_ESCAPE)) {
      this.open = false;
      return;
    }
    int yOffset = 0;
    // The menu flips above the click point when its bottom would come within 20 px of the screen
    // bottom. With two buttons the menu is 2*14+12=40 high; at posY 190 on a 240 screen, 230 >=
    // 220, so yOffset is -40 and the menu spans 150 to 190.
    if (screenHeight - 20 <= posY + buttons.size() * MENU_ELEMENT_HEIGHT + TITLE_HEIGHT) {
      yOffset = -buttons.size() * MENU_ELEMENT_HEIGHT - TITLE_HEIGHT;
    }

    // On a resize, posY moves by the height change, so the menu keeps its distance from the
    // bottom: 240 to 260 moves posY from 190 to 210.
    if (this.screenHeight != 0 && this.screenHeight != screenHeight) {
      posY += screenHeight - this.screenHeight;
    }

    // Clamps the top at 0. If posY+yOffset is -10, yOffset grows by 10.
    if (posY + yOffset < 0) {
      yOffset += Math.abs(posY + yOffset);
    }

    // Pulls the menu up by however far its bottom passes the screen height.
    if (posY + yOffset + buttons.size() * MENU_ELEMENT_HEIGHT + TITLE_HEIGHT > screenHeight) {
      float difference = posY + yOffset + buttons.size() * MENU_ELEMENT_HEIGHT + TITLE_HEIGHT - screenHeight;
      yOffset -= difference;
    }

    this.screenHeight = screenHeight;

    // This is the bottom edge relative to posY, because it includes yOffset. With yOffset -40 and
    // two buttons it is 0, so the background ends at posY.
    int height = buttons.size() * MENU_ELEMENT_HEIGHT + yOffset + TITLE_HEIGHT;

    GL_UTIL.pushMatrix();
    // Scaled to 0.8 when the bottom edge lies below the screen height.
    if (height > screenHeight) {
      GL_UTIL.scale(0.8F, 0.8F, 0.8F);
    }

    DRAW_HELPER.drawRect(posX, posY + yOffset, posX + MENU_WIDTH, posY + height, MENU_BG_COLOR);
    DRAW_HELPER.drawRect(posX, posY + yOffset, posX + MENU_WIDTH,
        posY + yOffset + TITLE_HEIGHT, MENU_BG_TITLE_COLOR);
    // Moves to the title's center and scales the title text to 0.66, so it is drawn centered at x
    // 0, y 4.5 in the scaled space.
    GL_UTIL.translate(posX + MENU_WIDTH / 2, posY + yOffset, 0F);
    GL_UTIL.scale(0.66F, 0.66F, 0.0F);
    DRAW_HELPER.drawCenteredString(MESSAGE_REPOSITORY.find("chat-menu-title", username), 0,
        4.5F, 0xFFFFFFFF);
    GL_UTIL.popMatrix();

    GL_UTIL.pushMatrix();


    int i = 0;

    for (IChatMenuOption chatMenuOption : OPTIONS) {
      ChatMenuKey key = ChatMenuKey.of(chatMenuOption.getText());
      final int finalYOffset = yOffset;
      final int finalI = i;

      // Each button is created once, at the position of its first draw; every later frame
      // repositions it below.
      IButton button =
          buttons.computeIfAbsent(
                  key,
                  ignored -> {
                    return new TexturedModButton(
                            chatMenuOption.getText(),
                            chatMenuOption.getIcon(),
                            posX,
                            posY + finalI * MENU_ELEMENT_HEIGHT + finalYOffset + TITLE_HEIGHT,
                            MENU_WIDTH,
                            MENU_ELEMENT_HEIGHT - 1,
                            (MENU_ELEMENT_HEIGHT - 1) * 0.8F,
                            btn -> {})
                        .withTextScale(0.8F);
                  });



      if(button != null) {
        button.setWidgetX(posX);
        button.setWidgetY(posY + i * MENU_ELEMENT_HEIGHT + yOffset + TITLE_HEIGHT);
        button.draw(mouseX, mouseY, 1F);
        // Enabled again on every draw, which undoes the disabling done by close.
        button.setEnabled(true);
      }
      i++;
    }
    GL_UTIL.popMatrix();
  }

  // Does nothing when the menu is closed. Otherwise any click that neither hits a button nor falls
  // inside the menu closes it.
  public void tryClosing(int mouseX, int mouseY, int mouseButton) {
    if (!this.isOpen()) return;

    boolean isMenuClick = click(mouseX, mouseY, mouseButton);
    if (!isMenuClick) {
      close();
    }
  }

  public void close() {
    this.open = false;

    for (ChatMenuOption option : OPTIONS) {
      IButton button = buttons.getOrDefault(ChatMenuKey.of(option.getText()), null);

      if (button != null) {
        button.setEnabled(false);
      }
    }
  }

  // Only button 0 can trigger an option. The first button that reports the click runs its listener
  // with the stored username, and the menu closes. Any other click returns whether it lies inside
  // the menu bounds.
  public boolean click(int mouseX, int mouseY, int buttonId) {
    if (buttonId == 0) {
      for (IChatMenuOption chatMenuOption : OPTIONS) {
        IButton button = buttons.getOrDefault(ChatMenuKey.of(chatMenuOption.getText()), null);

        if (button != null) {
          if (button.mouseClickedWidget(mouseX, mouseY, 0)) {
            chatMenuOption.getListener().executeAction(username);
            close();
            return true;
          }
        }
      }
    }
    return isInsideMenu(mouseX, mouseY);
  }

  // Decides the flip again from posY and the button count alone, without draw's title height,
  // clamps or resize shift. The bounds are exclusive and reach 2 px past MENU_WIDTH. With two
  // buttons, posY 100 and screen height 240: 220 > 128 gives yOffset 0, so the box is y 100 to
  // 140.
  private boolean isInsideMenu(int x, int y) {
    int yOffset = 0;
    if (screenHeight - 20 > (posY + buttons.size() * MENU_ELEMENT_HEIGHT)) {
      yOffset = 0;
    } else {
      yOffset = -buttons.size() * MENU_ELEMENT_HEIGHT - TITLE_HEIGHT;
    }

    int yPos = posY + yOffset;
    int height = buttons.size() * MENU_ELEMENT_HEIGHT + TITLE_HEIGHT;

    return x > posX &&
            x < posX + MENU_WIDTH + 2 &&
            y > yPos &&
            y < yPos + height;
  }

  public boolean isOpen() {
    return this.open;
  }
}
