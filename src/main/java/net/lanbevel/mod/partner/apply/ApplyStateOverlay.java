/*
 * Titled overlay that shows the player's head and name above a coloured state badge. initOverlay
 * must run before drawing: it lays out the badge box, picks the renderer from ApplyState and reads
 * the session profile, and drawScreen skips whatever is still null.
 */
package net.lanbevel.mod.partner.apply;

import com.google.inject.Injector;
import com.mojang.authlib.GameProfile;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.overlay.TitleGuiOverlay;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class ApplyStateOverlay extends TitleGuiOverlay {

  private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);
  private static final ScaleHelper SCALE_HELPER = LanbeVel.getInjector().getInstance(ScaleHelper.class);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  private final ApplyState applyState;

  private ApplyStateRenderer renderer;
  private Cuboid applyStateCuboid;
  private GameProfile gameProfile;

  public ApplyStateOverlay(ApplyState applyState) {
    super(MESSAGE_REPOSITORY.find("partner-program-title"), 160, 310, SCALE_HELPER);
    // Sets the factor on the static helper that this class also passes to its superclass, so the
    // title overlay uses the same instance.
    SCALE_HELPER.setSettingsScaleFactor(2);

    this.applyState = applyState;
  }

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);
    Cuboid cuboid = cuboid();

    float middleX = cuboid.middleOfWidth();
    float middleY = cuboid.middleOfHeight();
    // The badge box is 80 wide and 15 tall, centred horizontally and from 30 to 45 below the
    // overlay's centre.
    this.applyStateCuboid = Cuboid.builder()
        .left(middleX - 40)
        .right(middleX + 40)
        .top(middleY + 30)
        .bottom(middleY + 45)
        .build();

    Injector injector = LanbeVel.getInjector();
    // Any state other than IN_PROGRESS, such as DENIED, gets the denied renderer.
    this.renderer = applyState == ApplyState.IN_PROGRESS
        ? injector.getInstance(InProgressStateRenderer.class)
        : injector.getInstance(DeniedApplyStateRenderer.class);

    this.gameProfile = MINECRAFT.getCurrentSession().getSessionProfile();
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    super.drawScreen(mouseX, mouseY, partialTicks);

    // A null renderer also skips the profile, because this returns first.
    if (renderer == null) return;
    renderer.render(applyStateCuboid, drawHelper);

    if (gameProfile == null) return;
    renderProfileInformation();
  }

  private void renderProfileInformation() {
    // The 44-wide head, shifted left by 22, is centred; it spans from 40 above the centre to 4
    // above.
    drawHelper.drawPlayerHead(
        gameProfile.getId(),
        cuboid().middleOfWidth() - 22,
        cuboid().middleOfHeight() - 40,
        44, 44,
        false
    );

    // The name sits 13 below the centre, between the head and the badge; -1 sets every colour bit.
    drawHelper.drawScaledString(
        gameProfile.getName(),
        cuboid().middleOfWidth(),
        cuboid().middleOfHeight() + 13,
        -1,
        1.3f,
        false,
        true
    );
  }
}
