package net.lanbevel.api.gui.elements;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.model.FakePlayerModel;
import net.lanbevel.mod.util.MathHelper;
import net.lanbevel.mod.util.ScaleHelper;

/** This class is used to display a player preview */
public class PlayerPreview {

  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;
  private final MathHelper mathHelper;

  private PreviewMode previewMode;

  private IEntityPlayer player;
  private FakePlayerModel fakePlayerModel;
  private boolean initialized;

  private float minPreviewX;
  private int minScissorX;
  private float maxPreviewX;
  private int maxScissorX;
  private float minPreviewY;
  private int minScissorY;
  private float maxPreviewY;
  private int maxScissorY;

  private float startPreviewOffsetX;
  private float previewOffsetX;
  private float startPreviewOffsetY;
  private float previewOffsetY;
  private float startYaw;
  private float yaw;
  private float startBodyRotation;
  private float bodyRotation;
  private float currentScale = 100.0F;

  private int minScale = 100;
  private int maxScale = 400;

  private boolean scissor = true;
  private boolean canRescale;
  private boolean canChangeOffset;
  private boolean canRotateYaw;
  private boolean canRotateBody;

  private ScaleHelper scaleHelper;

  /**
   * This will initialize the preview area with the following parameters.
   *
   * @param previewMode the type of preview mode that will be used.
   * @param player the player that will be used to display the preview.
   * @param minX the x position of the upper left corner of the preview area.
   * @param minY the y position of the upper left corner of the preview area.
   * @param maxX the x position of the lower right corner of the preview area.
   * @param maxY the y position of the lower right corner of the preview area.
   */
  public void init(
      PreviewMode previewMode, IEntityPlayer player, int minX, int minY, int maxX, int maxY) {
    this.init(previewMode, player, 100.0F, 0.0F, 0.0F, 0.0F, 0.0F, minX, minY, maxX, maxY);
  }

  /**
   * This will initialize the preview area with the following parameters.
   *
   * @param previewMode the type of preview mode that will be used.
   * @param player the player that will be used to display the preview.
   * @param scale the size that will be used for the preview.
   * @param x the offset of the x position.
   * @param y the offset of the y position.
   * @param yaw the yaw/rotation of the player that will be used to display the preview.
   * @param bodyRotation the body rotation of the player that will be used to display the preview.
   * @param minX the x position of the upper left corner of the preview area.
   * @param minY the y position of the upper left corner of the preview area.
   * @param maxX the x position of the lower right corner of the preview area.
   * @param maxY the y position of the lower right corner of the preview area.
   */
  public void init(
      PreviewMode previewMode,
      IEntityPlayer player,
      float scale,
      float x,
      float y,
      float yaw,
      float bodyRotation,
      float minX,
      float minY,
      float maxX,
      float maxY) {
    this.previewMode = previewMode;
    // A new model is built only when the player changes, so repeated init calls for the same
    // player keep the existing model and its ticked state.
    if (previewMode == PreviewMode.COSMETICS_OR_CAPES
        && (fakePlayerModel == null || !fakePlayerModel.getEntityPlayer().equals(player))) {
      this.fakePlayerModel = new FakePlayerModel(player);
    }
    this.player = player;
    this.currentScale = scale;
    this.previewOffsetX = x;
    this.previewOffsetY = y;
    this.yaw = yaw;
    this.bodyRotation = bodyRotation;

    this.minPreviewX = minX;
    this.minScissorX = (int) minX;
    this.minPreviewY = minY;
    this.minScissorY = (int) minY;
    this.maxPreviewX = maxX;
    this.maxScissorX = (int) maxX;
    this.maxPreviewY = maxY;
    this.maxScissorY = (int) maxY;

    this.initialized = true;
  }

  /** This will draw the player preview if they are initialized. */
  public void draw() {
    // -1 for both bounds means the caller adds no vertical clipping of its own.
    draw(-1, -1);
  }

  /**
   * This will draw the player preview if they are initialized.
   *
   * @param minScissorY the lower boundary of the scissor test.
   * @param maxScissorY the upper boundary of the scissor test.
   */
  public boolean draw(int minScissorY, int maxScissorY) {
    return draw(minScissorY, maxScissorY, true);
  }

  /**
   * This will draw the player preview if they are initialized.
   *
   * @param minScissorY the lower boundary of the scissor test.
   * @param maxScissorY the upper boundary of the scissor test.
   */
  public boolean draw(int minScissorY, int maxScissorY, boolean capeVisible) {
    // Works on a local copy so that turning clipping off for one degenerate call never changes the
    // configured scissor flag.
    boolean scissor = this.scissor;
    if (!this.initialized) {
      return false;
    }
    // A preview lying wholly above the given lower bound or wholly below the given upper bound is
    // skipped and reports false; -1 as the upper bound means no upper limit from the caller.
    if (this.maxPreviewY < minScissorY || (maxScissorY != -1 && this.minPreviewY > maxScissorY)) {
      return false;
    }

    MinecraftVersion minecraftVersion = LanbeVel.getInstance().getMinecraftVersion();

    // transform for onTop
    this.glUtil.translate(0.0F, 0.0F, 500.0F);

    this.glUtil.enableBlend();
    this.glUtil.color(1.0F, 1.0F, 1.0F, 1.0F);
    // prepare scissor
    if (this.maxScissorX - this.minScissorX < 0
        || (maxScissorY != -1 ? Math.min(maxScissorY, this.maxScissorY) : this.maxScissorY)
                - Math.max(minScissorY, this.minScissorY)
            < 0) {
      scissor = false;
    }
    if (scissor) {
      if (this.scaleHelper != null) {
        // With a scale helper the box is passed as corner coordinates: x2 = minScissorX + width
        // and y2 = y + height, so for x from 10 to 60 and y from 20 to 80 it gets (10, 20, 60,
        // 80).
        this.glUtil.prepareScissor(
            this.minScissorX,
            Math.max(minScissorY, this.minScissorY),
            this.minScissorX + this.maxScissorX - this.minScissorX,
            Math.max(minScissorY, this.minScissorY)
                + (maxScissorY != -1 ? Math.min(maxScissorY, this.maxScissorY) : this.maxScissorY)
                - Math.max(minScissorY, this.minScissorY),
            this.scaleHelper);
      } else {
        // Without a scale helper the box is passed as x, y, width and height, so the same area
        // becomes (10, 20, 50, 60).
        this.glUtil.prepareScissor(
            this.minScissorX,
            Math.max(minScissorY, this.minScissorY),
            this.maxScissorX - this.minScissorX,
            (maxScissorY != -1 ? Math.min(maxScissorY, this.maxScissorY) : this.maxScissorY)
                - Math.max(minScissorY, this.minScissorY));
      }
    }

    // draw player
    float playerX = this.getPlayerX();
    float playerY = this.getPlayerY();

    if (this.fakePlayerModel != null) {
      this.fakePlayerModel.setRenderCape(capeVisible);
    }

    switch (this.previewMode) {
      case INGAME:
        this.drawHelper.drawPlayerOnScreenIngame(
            playerX, playerY, this.yaw, 0.0F, this.bodyRotation, this.currentScale);
        break;
      case EMOTES:
        this.drawHelper.drawPlayerOnScreen(
            (int) playerX,
            (int) playerY,
            this.yaw,
            0.0F,
            this.bodyRotation,
            this.currentScale,
            this.player,
            minecraftVersion.isLegacy());
        break;
      case COSMETICS_OR_CAPES:
        // Only this mode creates the model in init; if the mode is switched here through
        // setPreviewMode without a new init, the model is created here.
        if (this.fakePlayerModel == null) {
          this.fakePlayerModel = new FakePlayerModel(this.player);
          this.fakePlayerModel.setRenderCape(capeVisible);
        }
        this.fakePlayerModel.renderPlayer(
            playerX, playerY, this.yaw, 0.0F, this.bodyRotation, this.currentScale);
        break;
    }

    if (scissor) {
      this.glUtil.endScissor();
    }

    this.glUtil.translate(0.0F, 0.0F, -500.0F);

    return true;
  }

  /**
   * This will process mouse-clicking for the player preview.
   *
   * @param mouseX the x position of the mouse.
   * @param mouseY the y position of the mouse.
   * @param button the button that was pressed.
   * @return whether the mouse-click was processed or not.
   */
  public boolean mouseClicked(int mouseX, int mouseY, int button) {
    if (!this.initialized) {
      return false;
    }
    if (!this.isInPreviewArea(mouseX, mouseY)) {
      return false;
    }
    // press left
    if (button == 0) {
      // Left press records the angles at press time; dragging adds the mouse travel to these, not
      // to the live value, so a drag never accumulates.
      this.startYaw = this.yaw;
      this.startBodyRotation = this.bodyRotation;
      return true;
    }
    // press right
    else if (button == 1) {
      // Right press records the offsets at press time, again as the base for the following drag.
      this.startPreviewOffsetX = this.previewOffsetX;
      this.startPreviewOffsetY = this.previewOffsetY;
      return true;
    }
    return false;
  }

  /**
   * This will process mouse-clicking for the player preview.
   *
   * @param mouseX the x position of the mouse.
   * @param mouseY the y position of the mouse.
   * @param button the button that was pressed.
   * @param scrollY the scroll offset that will be used.
   * @return whether the mouse-click was processed or not.
   */
  public boolean mouseClicked(int mouseX, int mouseY, int button, int scrollY) {
    if (!this.initialized) {
      return false;
    }
    // scrollY shifts the mouse into the preview's coordinate space when the preview sits inside a
    // scrolled view.
    if (!this.isInPreviewArea(mouseX, mouseY + scrollY)) {
      return false;
    }
    // press left
    if (button == 0) {
      this.startYaw = this.yaw;
      this.startBodyRotation = this.bodyRotation;
      return true;
    }
    // press right
    else if (button == 1) {
      this.startPreviewOffsetX = this.previewOffsetX;
      this.startPreviewOffsetY = this.previewOffsetY;
      return true;
    }
    return false;
  }

  /**
   * This will process mouse-dragging for the player preview.
   *
   * @param mouseX the x position of the mouse (when dragging).
   * @param mouseY the y position of the mouse (when dragging).
   * @param button the button that was used.
   * @param clickedMouseX the x position of the mouse (when the mouse was clicked).
   * @param clickedMouseY the y position of the mouse (when the mouse was clicked).
   * @return whether the mouse-dragging was processed or not.
   */
  public boolean mouseDragged(
      int mouseX, int mouseY, int button, int clickedMouseX, int clickedMouseY) {
    if (!this.initialized) {
      return false;
    }
    // The hit test uses the press position, so a drag that leaves the area keeps working as long
    // as it started inside.
    if (!this.isInPreviewArea(clickedMouseX, clickedMouseY)) {
      return false;
    }
    // left
    if (button == 0) {
      if (this.canRotateYaw) {
        // Moving the mouse left turns the yaw positive: 20 pixels left from a start of 0 gives yaw
        // 20, wrapped into the range wrapDegrees uses.
        this.yaw = this.mathHelper.wrapDegrees(this.startYaw + clickedMouseX - mouseX);
      }
      if (this.canRotateBody) {
        this.bodyRotation =
            this.mathHelper.wrapDegrees(this.startBodyRotation + clickedMouseY - mouseY);
      }
      // When neither rotation is allowed, a left drag falls through and returns false.
      if (this.canRotateYaw || this.canRotateBody) {
        return true;
      }
    }
    // right
    if (this.canChangeOffset && button == 1) {
      // Offsets follow the mouse direction and are clamped to [-100, 100]; from 90, a 30 pixel
      // move right gives 100.
      this.previewOffsetX =
          Math.max(-100, Math.min(100, this.startPreviewOffsetX + (mouseX - clickedMouseX)));
      this.previewOffsetY =
          Math.max(-100, Math.min(100, this.startPreviewOffsetY + (mouseY - clickedMouseY)));
      return true;
    }
    return false;
  }

  /**
   * This will process mouse-dragging for the player preview.
   *
   * @param mouseX the x position of the mouse (when dragging).
   * @param mouseY the y position of the mouse (when dragging).
   * @param button the button that was used.
   * @param clickedMouseX the x position of the mouse (when the mouse was clicked).
   * @param clickedMouseY the y position of the mouse (when the mouse was clicked).
   * @param speed the factor applied to the mouse movement when rotating the player.
   * @return whether the mouse-dragging was processed or not.
   */
  public boolean mouseDragged(
      int mouseX, int mouseY, int button, int clickedMouseX, int clickedMouseY, double speed) {
    if (!this.initialized) {
      return false;
    }
    if (!this.isInPreviewArea(clickedMouseX, clickedMouseY)) {
      return false;
    }
    // left
    if (button == 0) {
      if (this.canRotateYaw) {
        // The scaled movement is truncated to whole degrees before adding, so with speed 0.5 a 3
        // pixel move turns only 1 degree.
        this.yaw =
            this.mathHelper.wrapDegrees(this.startYaw + (int) ((clickedMouseX - mouseX) * speed));
      }
      if (this.canRotateBody) {
        this.bodyRotation =
            this.mathHelper.wrapDegrees(
                this.startBodyRotation + (int) ((clickedMouseY - mouseY) * speed));
      }
      if (this.canRotateYaw || this.canRotateBody) {
        return true;
      }
    }
    // right
    if (this.canChangeOffset && button == 1) {
      this.previewOffsetX =
          Math.max(-100, Math.min(100, this.startPreviewOffsetX + (mouseX - clickedMouseX)));
      this.previewOffsetY =
          Math.max(-100, Math.min(100, this.startPreviewOffsetY + (mouseY - clickedMouseY)));
      return true;
    }
    return false;
  }

  /**
   * This will process mouse-dragging for the player preview.
   *
   * @param mouseX the x position of the mouse (when dragging).
   * @param mouseY the y position of the mouse (when dragging).
   * @param button the button that was used.
   * @param clickedMouseX the x position of the mouse (when the mouse was clicked).
   * @param clickedMouseY the y position of the mouse (when the mouse was clicked).
   * @param speed the factor applied to the mouse movement when rotating the player.
   * @param scrollY the scroll offset that will be used.
   * @return whether the mouse-dragging was processed or not.
   */
  public boolean mouseDragged(
      int mouseX,
      int mouseY,
      int button,
      int clickedMouseX,
      int clickedMouseY,
      double speed,
      int scrollY) {
    if (!this.initialized) {
      return false;
    }
    if (!this.isInPreviewArea(clickedMouseX, clickedMouseY + scrollY)) {
      return false;
    }
    // left
    if (button == 0) {
      if (this.canRotateYaw) {
        this.yaw =
            this.mathHelper.wrapDegrees(this.startYaw + (int) ((clickedMouseX - mouseX) * speed));
      }
      if (this.canRotateBody) {
        this.bodyRotation =
            this.mathHelper.wrapDegrees(
                this.startBodyRotation + (int) ((clickedMouseY - mouseY) * speed));
      }
      if (this.canRotateYaw || this.canRotateBody) {
        return true;
      }
    }
    // right
    if (this.canChangeOffset && button == 1) {
      this.previewOffsetX =
          Math.max(-100, Math.min(100, this.startPreviewOffsetX + (mouseX - clickedMouseX)));
      this.previewOffsetY =
          Math.max(-100, Math.min(100, this.startPreviewOffsetY + (mouseY - clickedMouseY)));
      return true;
    }
    return false;
  }

  /**
   * This will change the scale of the player on scroll.
   *
   * @param mouseX the x position of the mouse.
   * @param mouseY the y position of the mouse.
   * @param scroll the value of the scroll.
   * @return whether the player was scrolled onto or not.
   */
  public boolean mouseScrolled(int mouseX, int mouseY, double scroll) {
    if (!this.initialized) {
      return false;
    }
    if (this.canRescale) {
      if (this.isInPreviewArea(mouseX, mouseY)) {
        // Each scroll notch moves the scale by exactly 3 whatever its size, clamped to [minScale,
        // maxScale]; scroll 0 counts as a downward step.
        this.currentScale =
            Math.max(
                this.minScale,
                Math.min(this.maxScale, this.currentScale + (scroll > 0 ? 1 : -1) * 3));
        return true;
      }
    }
    return false;
  }

  /** This will update the tick of the fake player. (only used for cosmetic & capes) */
  public void tick() {
    if (this.fakePlayerModel != null) {
      this.fakePlayerModel.tick();
    }
  }

  /**
   * Checks if the position (x/y) is in the player preview area.
   *
   * @param mouseX the x position of the mouse.
   * @param mouseY the y position of the mouse.
   * @return whether the position is inside the player preview area or not.
   */
  private boolean isInPreviewArea(int mouseX, int mouseY) {
    // Edges are inclusive, and the check uses the float preview bounds rather than the integer
    // scissor bounds.
    return !(mouseX < this.minPreviewX
        || mouseX > this.maxPreviewX
        || mouseY < this.minPreviewY
        || mouseY > this.maxPreviewY);
  }

  /**
   * Calculates the x position of the player in the scissor area.
   *
   * @return the x position of the player in the scissor area.
   */
  public float getPlayerX() {
    return this.minPreviewX
        + (this.maxPreviewX - this.minPreviewX) / 2.0F
        + this.previewOffsetX;
  }

  /**
   * Calculates the y position of the player in the scissor area.
   *
   * @return the y position of the player in the scissor area.
   */
  public float getPlayerY() {
    // Adding the scale pushes the anchor down as the player grows, because the model is drawn
    // upward from this point; with area 0 to 200, scale 100 and no offset the result is 200.
    return this.minPreviewY
        + (this.maxPreviewY - this.minPreviewY) / 2.0F
        + this.currentScale
        + this.previewOffsetY;
  }

  public void setMaxPreviewX(float maxPreviewX) {
    this.setMaxPreviewX(maxPreviewX, true);
  }

  /**
   * Passing false lets the hit area and clipping area differ, for example when the visible part is
   * clipped by a parent view.
   */
  public void setMaxPreviewX(float maxPreviewX, boolean updateScissor) {
    this.maxPreviewX = maxPreviewX;
    if (updateScissor) {
      this.maxScissorX = (int) maxPreviewX;
    }
  }

  public void setMinPreviewX(float minPreviewX) {
    this.setMinPreviewX(minPreviewX, true);
  }

  public void setMinPreviewX(float minPreviewX, boolean updateScissor) {
    this.minPreviewX = minPreviewX;
    if (updateScissor) {
      this.minScissorX = (int) minPreviewX;
    }
  }

  public void setMaxPreviewY(float maxPreviewY) {
    this.setMaxPreviewY(maxPreviewY, true);
  }

  public void setMaxPreviewY(float maxPreviewY, boolean updateScissor) {
    this.maxPreviewY = maxPreviewY;
    if (updateScissor) {
      this.maxScissorY = (int) maxPreviewY;
    }
  }

  public void setMinPreviewY(float minPreviewY) {
    this.setMinPreviewY(minPreviewY, true);
  }

  public void setMinPreviewY(float minPreviewY, boolean updateScissor) {
    this.minPreviewY = minPreviewY;
    if (updateScissor) {
      this.minScissorY = (int) minPreviewY;
    }
  }

  @Inject
  public PlayerPreview(IDrawHelper drawHelper, IGLUtil glUtil, MathHelper mathHelper) {
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.mathHelper = mathHelper;
  }

  public IDrawHelper getDrawHelper() {
    return this.drawHelper;
  }

  public IGLUtil getGlUtil() {
    return this.glUtil;
  }

  public MathHelper getMathHelper() {
    return this.mathHelper;
  }

  public PreviewMode getPreviewMode() {
    return this.previewMode;
  }

  public IEntityPlayer getPlayer() {
    return this.player;
  }

  public boolean isInitialized() {
    return this.initialized;
  }

  public float getMinPreviewX() {
    return this.minPreviewX;
  }

  public int getMinScissorX() {
    return this.minScissorX;
  }

  public float getMaxPreviewX() {
    return this.maxPreviewX;
  }

  public int getMaxScissorX() {
    return this.maxScissorX;
  }

  public float getMinPreviewY() {
    return this.minPreviewY;
  }

  public int getMinScissorY() {
    return this.minScissorY;
  }

  public float getMaxPreviewY() {
    return this.maxPreviewY;
  }

  public int getMaxScissorY() {
    return this.maxScissorY;
  }

  public float getStartPreviewOffsetX() {
    return this.startPreviewOffsetX;
  }

  public float getPreviewOffsetX() {
    return this.previewOffsetX;
  }

  public float getStartPreviewOffsetY() {
    return this.startPreviewOffsetY;
  }

  public float getPreviewOffsetY() {
    return this.previewOffsetY;
  }

  public float getStartYaw() {
    return this.startYaw;
  }

  public float getYaw() {
    return this.yaw;
  }

  public float getStartBodyRotation() {
    return this.startBodyRotation;
  }

  public float getBodyRotation() {
    return this.bodyRotation;
  }

  public float getCurrentScale() {
    return this.currentScale;
  }

  public int getMinScale() {
    return this.minScale;
  }

  public int getMaxScale() {
    return this.maxScale;
  }

  public boolean isScissor() {
    return this.scissor;
  }

  public boolean isCanRescale() {
    return this.canRescale;
  }

  public boolean isCanChangeOffset() {
    return this.canChangeOffset;
  }

  public boolean isCanRotateYaw() {
    return this.canRotateYaw;
  }

  public boolean isCanRotateBody() {
    return this.canRotateBody;
  }

  public ScaleHelper getScaleHelper() {
    return this.scaleHelper;
  }

  public void setPreviewMode(PreviewMode previewMode) {
    this.previewMode = previewMode;
  }

  public void setPlayer(IEntityPlayer player) {
    this.player = player;
  }

  public void setFakePlayerModel(FakePlayerModel fakePlayerModel) {
    this.fakePlayerModel = fakePlayerModel;
  }

  public void setInitialized(boolean initialized) {
    this.initialized = initialized;
  }

  public void setMinScissorX(int minScissorX) {
    this.minScissorX = minScissorX;
  }

  public void setMaxScissorX(int maxScissorX) {
    this.maxScissorX = maxScissorX;
  }

  public void setMinScissorY(int minScissorY) {
    this.minScissorY = minScissorY;
  }

  public void setMaxScissorY(int maxScissorY) {
    this.maxScissorY = maxScissorY;
  }

  public void setStartPreviewOffsetX(float startPreviewOffsetX) {
    this.startPreviewOffsetX = startPreviewOffsetX;
  }

  public void setPreviewOffsetX(float previewOffsetX) {
    this.previewOffsetX = previewOffsetX;
  }

  public void setStartPreviewOffsetY(float startPreviewOffsetY) {
    this.startPreviewOffsetY = startPreviewOffsetY;
  }

  public void setPreviewOffsetY(float previewOffsetY) {
    this.previewOffsetY = previewOffsetY;
  }

  public void setStartYaw(float startYaw) {
    this.startYaw = startYaw;
  }

  public void setYaw(float yaw) {
    this.yaw = yaw;
  }

  public void setStartBodyRotation(float startBodyRotation) {
    this.startBodyRotation = startBodyRotation;
  }

  public void setBodyRotation(float bodyRotation) {
    this.bodyRotation = bodyRotation;
  }

  public void setCurrentScale(float currentScale) {
    this.currentScale = currentScale;
  }

  public FakePlayerModel getFakePlayerModel() {
    return fakePlayerModel;
  }

  public void setMinScale(int minScale) {
    this.minScale = minScale;
  }

  public void setMaxScale(int maxScale) {
    this.maxScale = maxScale;
  }

  public void setScissor(boolean scissor) {
    this.scissor = scissor;
  }

  public void setCanRescale(boolean canRescale) {
    this.canRescale = canRescale;
  }

  public void setCanChangeOffset(boolean canChangeOffset) {
    this.canChangeOffset = canChangeOffset;
  }

  public void setCanRotateYaw(boolean canRotateYaw) {
    this.canRotateYaw = canRotateYaw;
  }

  public void setCanRotateBody(boolean canRotateBody) {
    this.canRotateBody = canRotateBody;
  }

  public void setScaleHelper(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }

  /** The type of preview mode that will be used to display the preview. */
  public enum PreviewMode {
    INGAME,
    COSMETICS_OR_CAPES,
    EMOTES
  }
}
