/*
 * Shows a player model performing the emote that a case cart offers. initialize locks the shared
 * PlayerPreview's controls, picks a scale and pose from the cart's preview item id, and starts the
 * emote on the cart's main entity. render multiplies the stored scale by a slot-width factor each
 * frame, draws the model, and restarts the emote once it has stopped or an infinite one has run
 * long enough. tick advances the preview and the emote renderer, and initialize must run before
 * render because render reads the scale it sets.
 */
package net.lanbevel.mod.cases.cart.preview.internal;

import com.google.inject.Injector;

import net.lanbevel.api.color.ModColors;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.preview.AbstractCartEntityPreview;
import net.lanbevel.mod.emote.EmoteData;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.cases.CaseOpeningGui;
import net.lanbevel.mod.gui.cases.CaseOverviewGui;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;

public class EmoteCartPreview extends AbstractCartEntityPreview {
  private static final Injector INJECTOR = LanbeVel.getInjector();

  private final PlayerPreview playerPreview;
  private final EmoteRegistry emoteRegistry;
  private final IGuiFactory guiFactory;
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);
  /**
   * Base model scale chosen in initialize, which render multiplies by the slot width divided by
   * 64.
   */
  private float scale;
  private int mouseX, mouseY;

  public EmoteCartPreview() {
    playerPreview = INJECTOR.getInstance(PlayerPreview.class);
    emoteRegistry = INJECTOR.getInstance(EmoteRegistry.class);
    guiFactory = INJECTOR.getInstance(IGuiFactory.class);
  }

  @Override
  public void initialize(CaseCart caseCart) {
    playerPreview.setCanRescale(false);
    playerPreview.setCanChangeOffset(false);
    playerPreview.setCanRotateYaw(true);
    playerPreview.setCanRotateBody(true);
    playerPreview.setMinScale(10);
    playerPreview.setScissor(true);
    this.scale = 20F;
    // Every case starts from 20: cases 137 and 209 lower it to 7, cases 163 and 164 raise it to
    // 27, and the rest keep 20 or change it inside the init arguments.
    switch (caseCart.getPreviewItemId()) {
      case 137:
        this.scale = 7;
        playerPreview.init(
            PlayerPreview.PreviewMode.EMOTES,
            caseCart.getMainEntity(),
            scale, 0, 10, 0,
            0, 0, 0, 0, 0);
        break;
      // The assignment scale = 5 in the argument list also stores 5 in the field, so render later
      // uses 5 too.
      case 161:
        playerPreview.init(
            PlayerPreview.PreviewMode.EMOTES,
            caseCart.getMainEntity(),
            scale = 5, -2, 20, 180,
            -30, 0, 0, 0, 0);
        break;
      case 209:
        this.scale = 7;
        playerPreview.init(
            PlayerPreview.PreviewMode.EMOTES,
            caseCart.getMainEntity(),
            scale, 0, 10, 0,
            0, 0, 0, 0, 0);
        break;
      // scale += 13 turns the starting 20 into 33 for both init and render, and case 180 likewise
      // ends at 24.
      case 190:
        playerPreview.init(
            PlayerPreview.PreviewMode.EMOTES,
            caseCart.getMainEntity(),
            scale += 13, 0, -5, -120,
            -10, 0, 0, 0, 0);
        break;
      case 162:
        playerPreview.init(
            PlayerPreview.PreviewMode.EMOTES,
            caseCart.getMainEntity(),
            scale = 6, 0, 20, 180,
            -10, 0, 0, 0, 0);
        break;
      case 180:
        playerPreview.init(
            PlayerPreview.PreviewMode.EMOTES,
            caseCart.getMainEntity(),
            scale += 4, 0, 0F, 190,
            -30, 0, 0, 0, 0);
        break;
      // The field keeps 20 here, but render ignores it for this item and uses a fixed 14.
      case 125:
        playerPreview.init(
            PlayerPreview.PreviewMode.EMOTES,
            caseCart.getMainEntity(),
            scale, 20, 0, 130,
            0, 5, 0, 0, 0);
        break;
      case 163:
      case 164:
        this.scale = 27;
        playerPreview.init(
            PlayerPreview.PreviewMode.EMOTES,
            caseCart.getMainEntity(),
            scale, 10, -10, 50,
            -50, 0, 0, 0, 0);
        break;
      default:
        playerPreview.init(
            PlayerPreview.PreviewMode.EMOTES,
            caseCart.getMainEntity(),
            scale, 0, 0, 0,
            0, 0, 0, 0, 0);
        break;
    }

    // The id is narrowed to short for the lookup. If no emote is registered, nothing starts, and
    // render repeats the same lookup every frame.
    Emote emote = emoteRegistry.get((short) caseCart.getPreviewItemId());
    if (emote != null) {
      caseCart.getMainEntity().getEmoteRenderer().setEmote(emote, caseCart.getMainEntity());
    }
  }

  // Emote playback is never cancelled in the cart preview.
  private boolean canCancel() {
    return false;
  }

  @Override
  public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
    this.mouseX = mouseX;
    this.mouseY = mouseY;

    this.updateScissor(position, caseCart, playerPreview);
    // The orange label box is drawn only while the case overview or opening screen is open and the
    // cart name equals "Haha" ignoring case.
    if (guiFactory.isGuiOpen(CaseOverviewGui.class) || guiFactory.isGuiOpen(CaseOpeningGui.class)) {
      if (caseCart.getName().equalsIgnoreCase("Haha")) {
        Cuboid cuboid = caseCart.getLastPosition();

        // Returning here also skips drawing the model for this frame.
        if (cuboid == null) {
          return;
        }

        float width = cuboid.width();

        // The box spans 48–93% of the width and 5–12% of the height, so a 200×200 cuboid at the
        // origin gives x 96–186 and y 10–24.
        float x1 = width * .48f + cuboid.left();
        float x2 = width * .93f + cuboid.left();
        float y1 = cuboid.height() * .05f + cuboid.top();
        float y2 = cuboid.height() * .12f + cuboid.top();

        IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
        drawHelper.drawRect(x1, y1, x2, y2, 0xFFFF9900);

        float actualHeight = y2 - y1 - 1;
        // This local scale shadows the field only inside this block. It starts at the inner height
        // over 9, so 13/9 ≈ 1.44 for the box above, and the loop then lowers it in steps of 0.04.
        float scale = (actualHeight / 9.0F);

        String text = MESSAGE_REPOSITORY.find("emote-ingame-sound");
        // Shrink the text until it fits inside the box
        while (Fonts.ARIAL_ROUNDED.renderer().getStringWidth(text, scale) / 2 +
            (x1 + x2) / 2 > x2 - .5f)
          scale -= .04f;
        Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(MESSAGE_REPOSITORY.find(
                "emote-ingame-sound"), (x1 + x2) / 2, (y1 + y2) / 2 + 1, ModColors.BLACK_TEXT, scale);
      }
    }

    // A slot 128 wide gives a factor of 2, so an item with scale 7 is drawn at 14.
    float actualScale = position.width() / 64;

    // Items 137 and 209 get a Y offset of 22 times the width factor, which is 44 for a 128-wide
    // slot.
    if (caseCart.getPreviewItemId() == 137)
      playerPreview.setPreviewOffsetY(22 * actualScale);
    if (caseCart.getPreviewItemId() == 209)
      playerPreview.setPreviewOffsetY(22 * actualScale);
    if (caseCart.getPreviewItemId() == 125)
      playerPreview.setCurrentScale(
          actualScale * 14);
    else 
      playerPreview.setCurrentScale(
        actualScale * scale);
    playerPreview.draw();
    if (caseCart.getMainEntity() != null) {
      Emote currentEmote = caseCart.getMainEntity().getEmoteRenderer().getEmote();
      boolean mustBeCancel = canCancel();
      // The emote restarts when none is playing, or when an infinite emote's timer reaches its
      // duration plus 60. canCancel always returns false, so it never blocks this.
      if (!mustBeCancel &&
          (currentEmote == null || (currentEmote.type == EmoteData.Type.INFINITE &&
              caseCart.getMainEntity().getEmoteRenderer().getEmoteTimer() >=
                  currentEmote.duration + 60))) {
        Emote emote = emoteRegistry.get((short) caseCart.getPreviewItemId());
        if (emote != null) {
          caseCart.getMainEntity().getEmoteRenderer().setEmote(emote, caseCart.getMainEntity());
        }
      }
    }
  }

  @Override
  public void tick(CaseCart caseCart) {
    // The preview ticks first, and then the main entity's emote renderer advances one step.
    playerPreview.tick();

    if (canCancel())
      return;

    if (caseCart.getMainEntity() != null) {
      caseCart.getMainEntity().getEmoteRenderer().update(caseCart.getMainEntity());
    }
  }

  @Override
  public PlayerPreview getPlayerPreview() {
    return playerPreview;
  }
}
