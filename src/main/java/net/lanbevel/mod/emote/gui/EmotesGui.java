/*
 * Forwards the emote screen's callbacks to the injected EmoteRender as events; clicks are ignored
 * and scrolling passes only the vertical delta.
 */
package net.lanbevel.mod.emote.gui;

import com.google.inject.Inject;

import net.lanbevel.api.event.key.KeyEvent;
import net.lanbevel.api.event.mouse.MouseScrolledEvent;
import net.lanbevel.api.event.render.RenderOverlayEvent;
import net.lanbevel.api.gui.Gui;

public class EmotesGui extends Gui {

  private final EmoteRender emoteRender;

  @Override
  protected void initGui() {}

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Set on every frame, so the overlay draws whenever this screen is open.
    emoteRender.setEnabledRender(true);
    // Sized by the current screen and paced by the frame's partial tick.
    emoteRender.render(new RenderOverlayEvent(
        getWidth(),
        getHeight(),
        partialTicks,
        minecraft.getEntityPlayer()
    ));
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {}

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    emoteRender.mouseScrolled(MouseScrolledEvent.builder()
        .mouseDeltaY(mouseDeltaY)
        .build()
    );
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
    // Uses the key code, not the typed char, matching what keyPressedNew passes.
    emoteRender.onKey(new KeyEvent(keyCode));
  }

  @Inject
  public EmotesGui(EmoteRender emoteRender) {
    this.emoteRender = emoteRender;
  }
}
