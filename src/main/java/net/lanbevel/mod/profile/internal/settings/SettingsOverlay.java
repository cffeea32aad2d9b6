/*
 * Settings page of the profile screen, which draws a dark backdrop and adds one titled info box
 * whose contents come from the settings renderer. The box is added at most once per init cycle.
 * initGui, switching overlays and closing all clear the initialized flag, so the next init call
 * rebuilds the box with the current scale.
 */
package net.lanbevel.mod.profile.internal.settings;

import com.google.inject.Inject;
import com.google.inject.Injector;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;
import lombok.experimental.NonFinal;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.settings.renderer.SettingsRenderer;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.ProfileOverlay;
import net.lanbevel.mod.util.ScaleHelper;

@ProfileOverlay(
    message = "profile-gui-title-settings",
    icon = "lanbevel:textures/profile/icons/settings.png",
    clickedOverlayIcon = "lanbevel:textures/profile/icons/selected/settings.png",
    hoveredOverlayIcon = "lanbevel:textures/profile/icons/hovered/settings.png",
    priority = 8)
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public final class SettingsOverlay extends AbstractOverlay {

  final Injector injector;
  final MessageRepository messageRepository;

  /**
   * Non-final so that init and the reset hooks can flip it; it stops repeated init calls from
   * adding a second box.
   */
  @NonFinal boolean initialized;

  @Inject
  public SettingsOverlay(Injector injector, MessageRepository messageRepository) {
    this.injector = injector;
    this.messageRepository = messageRepository;
  }

  private static final int SETTINGS_BACKGROUND = 0xFF080808;

  @Override
  public void initGui(Gui gui, ScaleHelper scaleHelper) {
    super.initGui(gui, scaleHelper);
    // Reset after the superclass setup so that the next init adds the box for the new gui and
    // scale.
    initialized = false;
  }

  @Override
  public void init() {
    super.init();
    if (!initialized) {
      int left = 102;
      // The 130 part shrinks and the 81 part grows with the scale ratio: ratio 1 gives 102 + 130 +
      // 81 = 313, and ratio 2 gives 102 + 65 + 162 = 329, truncated by the cast.
      int right = (int) (left + 130.0 / scaleHelper.getRatioToOriginal()
              + 81.0 * scaleHelper.getRatioToOriginal());
      addBoxElement(
          InfoBoxElement.builder()
              .title(messageRepository.find("profile-gui-settings-title"))
              .titleSize(.55f)
              .position(InfoBoxElement.TitlePosition.CENTER)
              .titleBackground(0xff010101)
              .backgroundColor(0xff050505)
              .titleHeight(16)
              .left(left)
              .right(right)
              .top(44)
              .titleHeight((int) (20.0 / scaleHelper.getRatioToOriginal()))
              .bottom(getHeight() - 10)
              .renderer(injector.getInstance(SettingsRenderer.class))
              .build());
      initialized = true;
    }
  }

  @Override
  public void drawOverlay(int mouseX, int mouseY) {
    // The backdrop is drawn first so that the boxes painted by the superclass appear on top of it.
    drawBackground();

    super.drawOverlay(mouseX, mouseY);
  }

  private void drawBackground() {
    drawModBackgroundWithDarkCenter(96, 30, getWidth(), getHeight());

    drawHelper.drawRect(
        102.0, 38.0, getWidth() - 10, getHeight() - 5, SETTINGS_BACKGROUND);
  }

  @Override
  public void overlaySwitched() {
    initialized = false;
  }

  @Override
  public void onClose() {
    initialized = false;
  }
}
