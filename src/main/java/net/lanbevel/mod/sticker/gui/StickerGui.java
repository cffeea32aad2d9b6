/*
 * Screen with no state of its own that forwards each frame, scroll, key press and tick to the
 * injected StickerSelectionGui, which holds the wheel. Mouse clicks are ignored here, since the
 * wheel reads button 0 itself through its apply predicate.
 */
package net.lanbevel.mod.sticker.gui;

import com.google.inject.Inject;

import net.lanbevel.api.event.key.KeyEvent;
import net.lanbevel.api.event.mouse.MouseScrolledEvent;
import net.lanbevel.api.event.render.RenderOverlayEvent;
import net.lanbevel.api.gui.Gui;

public class StickerGui extends Gui {

  private final StickerSelectionGui emoteRender;

  @Override
  protected void initGui() {}

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Set again on every frame, so the enabledRender guard in render never skips drawing while
    // this screen is shown.
    emoteRender.setEnabledRender(true);
    emoteRender.render(new RenderOverlayEvent(getWidth(),
        getHeight(),
        partialTicks,
        minecraft.getEntityPlayer()
    ));
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
  }

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    emoteRender.mouseScrolled(MouseScrolledEvent.builder().mouseDeltaY(mouseDeltaY).build());
    }

    @Override
    protected void keyPressedNew(int key, int scanCode, int modifiers) {
        emoteRender.onKey(new KeyEvent(key));
    }

    @Override
    protected void tick() {
        emoteRender.onTick();
    }

    @Override
  protected void keyTyped(char typedChar, int keyCode) {
    // Both key callbacks forward only the key code.
    emoteRender.onKey(new KeyEvent(keyCode));
  }

  @Inject
  public StickerGui(StickerSelectionGui emoteRender) {
    this.emoteRender = emoteRender;
  }
}
