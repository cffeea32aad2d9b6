package net.lanbevel.mod.popup.v2.renderer;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.popup.v2.renderer.casewin.CaseWinPopUpRenderer;

/**
 * This enum is used for managing the {@link CustomPopUpRenderer renderers} of the
 * {@link net.lanbevel.popup.api.PopUp popups}.
 *
 * @see LanbeVel
 */
@Getter
@AllArgsConstructor
public enum CustomPopUpRenderers {

  /**
   * The {@link DefaultPopUpRenderer}.
   */
  DEFAULT(DefaultPopUpRenderer.class),

  /**
   * The {@link CustomFontPopUpRenderer}.
   */
  CUSTOM_FONT(CustomFontPopUpRenderer.class),

  /**
   * The {@link CaseWinPopUpRenderer}.
   */
  CASE_WIN(CaseWinPopUpRenderer.class),


  /**
   * No Javadoc here; like the others, its class is resolved through the injector by renderer().
   */
  FRIEND_NOTIFICATION(FriendNotificationPopUpRenderer.class);

  /**
   * The {@link Class} of the {@link CustomPopUpRenderer renderer}.
   */
  private final Class<? extends CustomPopUpRenderer> clazz;

  /**
   * Gets a renderer instance.
   *
   * @return The desired {@link CustomPopUpRenderer renderer}.
   */
  public CustomPopUpRenderer renderer() {
    // Each call asks the injector afresh, so whether the same instance (and its pop-up and state)
    // is shared depends on the injector's binding.
    return LanbeVel.getInjector().getInstance(this.clazz);
  }
}
