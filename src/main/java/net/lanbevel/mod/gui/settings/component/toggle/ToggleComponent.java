/*
 * Renders a titled row with an on/off switch at the right edge and, once withGear supplies a
 * listener, a gear button just left of the switch. Hit tests read the mouse position from
 * lastRenderData, not the mouseClicked arguments, so a frame must be rendered before clicks
 * register. Clicking the switch flips toggled and reports the new value to the consumer. Clicking
 * the gear runs the listener, and the gear only accepts clicks while toggled is true.
 */
package net.lanbevel.mod.gui.settings.component.toggle;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.base.TextIconComponent;

public class ToggleComponent extends TextIconComponent {

  public static final ResourceLocation ON = new ResourceLocation("lanbevel", "textures/switches/on.png");
  public static final ResourceLocation ON_HOVER = new ResourceLocation("lanbevel", "textures/switches/on_hover.png");
  public static final ResourceLocation OFF = new ResourceLocation("lanbevel", "textures/switches/off.png");
  public static final ResourceLocation OFF_HOVER = new ResourceLocation("lanbevel", "textures/switches/off_hover.png");
  public static final ResourceLocation SETTINGS_OFF = new ResourceLocation("lanbevel", "textures/switches/settings_off.png");
  public static final ResourceLocation SETTINGS = new ResourceLocation("lanbevel", "textures/switches/settings.png");
  public static final ResourceLocation SETTINGS_HOVER = new ResourceLocation("lanbevel", "textures/switches/settings_hover.png");

  private final String title;
  private final ResourceLocation icon;
  private final Consumer<Boolean> toggleConsumer;

  private boolean toggled;
  private Runnable openSettingsListener;

  private ToggleComponent(String title, ResourceLocation icon, Consumer<Boolean> toggleConsumer, boolean toggled) {
    this.title = title;
    this.icon = icon;
    this.toggleConsumer = toggleConsumer;
    this.toggled = toggled;
  }

  @Override
  public void preRender(ComponentRenderData renderData) {
    super.preRender(renderData);
  }

  @Override
  public void render(ComponentRenderData renderData, boolean renderedIcon) {
    super.render(renderData, renderedIcon);

    ResourceLocation switchTexture = isHoveredOverSwitch() ? (toggled ? ON_HOVER : OFF_HOVER) : (toggled ? ON : OFF);
    drawHelper.bindTexture(switchTexture);
    // At scale 1 the switch is drawn from right - 36 to right - 4.5 and centred vertically, so a
    // 24-high row places it from y + 6 to y + 18.
    drawHelper.drawTexturedRect(renderData.getRight() - (36.0F * currentScale()), renderData.getY() + (renderData.getHeight() - (12.0F * currentScale())) / 2.0F, 31.5 * currentScale(), 12.0F * currentScale());

    if (openSettingsListener != null) {
      // While the toggle is off, the gear is drawn with SETTINGS_OFF and never with its hover
      // texture, which matches isHoveredOverSettings returning false in that state.
      ResourceLocation settingsTexture = !toggled ? SETTINGS_OFF : isHoveredOverSettings() ? SETTINGS_HOVER : SETTINGS;
      drawHelper.bindTexture(settingsTexture);

      // At scale 1 the gear spans right - 51 to right - 39, which leaves a 3-pixel gap before the
      // switch starts at right - 36.
      drawHelper.drawTexturedRect(renderData.getRight() - (39.0F * currentScale()) - (12.0F * currentScale()), renderData.getY() + (renderData.getHeight() - (12.0F * currentScale())) / 2.0F, 12.0F * currentScale(), 12.0F * currentScale());
    }
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // The gear is checked first. The listener cannot be null here, because isHoveredOverSettings
    // returns false when no listener is set.
    if (isHoveredOverSettings()) {
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
      openSettingsListener.run();
      return true;
    } else if (isHoveredOverSwitch()) {
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();

      toggled = !toggled;
      if (toggleConsumer != null) toggleConsumer.accept(toggled);
      return true;
    }
    return false;
  }

  @Override
  public float getTextWidth(float x, float right) {
    // Leaves room for the switch and, when a gear is set, for the gear too, but never less than 5.
    // At scale 1 with x 0 and right 200 this gives 200 - 39 - 22 = 139.
    return Math.max(5F, right - x - (39F * currentScale()) - (openSettingsListener != null ? 22F * currentScale() : 0F));
  }

  private boolean isHoveredOverSwitch() {
    // Gear hover takes precedence, so the switch and the gear never both report hover at the same
    // time.
    if (isHoveredOverSettings()) {
      return false;
    }

    // At scale 1 the switch hit area runs from right - 38 to right, a little wider than the drawn
    // switch. The mouse y must also lie between settingsTop and settingsBottom, so points outside
    // that band are ignored.
    return drawHelper.isInBounds(lastRenderData.getRight() - (38.0F * currentScale()), lastRenderData.getY() + (lastRenderData.getHeight() - (12.0F * currentScale())) / 2.0F,
            lastRenderData.getRight(), lastRenderData.getY() + lastRenderData.getHeight() - ((lastRenderData.getHeight() - (12.0F * currentScale())) / 2.0F), lastRenderData.getMouseX(), lastRenderData.getMouseY())
            && (lastRenderData.getMouseY() <= lastRenderData.getSettingsBottom() && lastRenderData.getMouseY() >= lastRenderData.getSettingsTop());
  }

  private boolean isHoveredOverSettings() {
    if (openSettingsListener == null || !toggled) {
      return false;
    }

    return drawHelper.isInBounds(lastRenderData.getRight() - (39.0F * currentScale()) - (12.0F * currentScale()), lastRenderData.getY() + (lastRenderData.getHeight() - (12.0F * currentScale())) / 2.0F,
            lastRenderData.getRight() - (39.0F * currentScale()), lastRenderData.getY() + lastRenderData.getHeight() - ((lastRenderData.getHeight() - (12.0F * currentScale())) / 2.0F), lastRenderData.getMouseX(), lastRenderData.getMouseY())
            && (lastRenderData.getMouseY() <= lastRenderData.getSettingsBottom() && lastRenderData.getMouseY() >= lastRenderData.getSettingsTop());
  }

  /**
   * Returns this so that the call can be chained after create.
   */
  public ToggleComponent withGear(Runnable openSettingsListener) {
    this.openSettingsListener = openSettingsListener;
    return this;
  }

  public static ToggleComponent create(String title, Consumer<Boolean> toggleConsumer, boolean toggled) {
    return new ToggleComponent(title, null, toggleConsumer, toggled);
  }

  public static ToggleComponent create(String title, ResourceLocation icon, Consumer<Boolean> toggleConsumer, boolean toggled) {
    return new ToggleComponent(title, icon, toggleConsumer, toggled);
  }

  @Override
  public String getTitle() {
    return this.title;
  }

  @Override
  public ResourceLocation getIcon() {
    return this.icon;
  }
}
