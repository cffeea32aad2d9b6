/*
 * Draws a clickable news banner near the bottom-left of a screen and rotates it through the
 * NewsInfo entries. initialize stores the screen and, on its first call only, picks the first
 * entry and starts the rotation timer. drawScreen runs once per frame: it works out the banner
 * area from the screen height, eases a small hover offset, and every 20 seconds slides the current
 * image out while the next one slides in under a scissor. mouseClicked reports an unclicked entry
 * to CaseNewsService and then passes the click to the current entry's action. Per-key click state
 * from setLoadedResponse picks which texture each entry shows.
 */
package net.lanbevel.mod.cases.cart;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.cases.news.CaseNewsService;
import net.lanbevel.mod.cases.news.GetCaseNewsResponse;
import net.lanbevel.mod.cases.news.NewsAction;
import net.lanbevel.mod.cases.news.NewsInfo;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

public class CaseInfo {
   private final IDrawHelper drawHelper;
   private final IMinecraft minecraft;
   private final Injector injector;

   private final CaseNewsService caseNewsService;
   private final IGLUtil glUtil;
   private final ModServerConnection modServerConnection;

   /**
    * Set to true by initialize; isRenderingAllowed returns it only while the server connection is
    * authenticated.
    */
   private boolean loadedInformations;

   /**
    * Hover state from the last transition, compared with the live hover so an animation starts
    * only on entering or leaving the area.
    */
   private boolean isInBound;

   private IMinecraftScreen minecraftScreen;

   /**
    * True while the 175 ms hover ease runs; currentAnimationPos is the resulting offset, between 0
    * and 7.
    */
   private boolean runAnimation;
   private float currentAnimationPos;

   /**
    * True during the 300 ms slide between two entries; lastChanged is when the last slide (or
    * initialize) happened.
    */
   private boolean runLeftToRightAnimation;
   private long lastChanged;
   private boolean initialized;
   private NewsInfo newsInfo;
   private InterpolationHelper leftToRight;

   private float begin;
   private float end;
   private GetCaseNewsResponse response;
   private InterpolationHelper interpolationHelper;
   private NewsAction currentAction;
   /**
    * Click state keyed by NewsInfo key; a missing key is treated as already clicked.
    */
   private Map<String, GetCaseNewsResponse> map = new HashMap<>();

   /**
    * The screen is replaced on every call, but the entry, action and timer are set only once, so
    * reopening keeps the rotation going. Call this before drawScreen or mouseClicked, because
    * infoPosition reads minecraftScreen.
    */
   public void initialize(IMinecraftScreen minecraftScreen) {
      this.minecraftScreen = minecraftScreen;
      if (!this.initialized) {
         this.lastChanged = System.currentTimeMillis();
         this.newsInfo = NewsInfo.values()[0];
         this.initialized = true;
         this.currentAction = this.newsInfo.action();
         this.loadedInformations = true;
      }
   }

   public void drawScreen(int mouseX, int mouseY) {
      if (!this.isRenderingAllowed()) {
         return;
      }

      Cuboid cuboid = this.infoPosition();
      boolean hovered = cuboid.isInArea(mouseX, mouseY);

      // A new hover ease starts only after the previous one has finished; a hover change during a
      // run is picked up on a later frame because isInBound still holds the old state. Starting at
      // currentAnimationPos keeps the motion continuous.
      if (!this.runAnimation) {
         if (hovered && !this.isInBound) {
            this.isInBound = true;
            this.interpolationHelper = new InterpolationHelper(175L, EasingFunction.IN_OUT_SINE);
            this.begin = this.currentAnimationPos;
            this.end = 7.0F;
            this.runAnimation = true;
            this.interpolationHelper.start();
         } else if (!hovered && this.isInBound) {
            this.isInBound = false;

            this.interpolationHelper = new InterpolationHelper(175L, EasingFunction.IN_OUT_SINE);
            this.begin = this.currentAnimationPos;
            this.end = 0.0F;
            this.runAnimation = true;
            this.interpolationHelper.start();
         }
      }

      if (this.runAnimation) {
         this.currentAnimationPos =
            (float) this.interpolationHelper.interpolateBetween(this.begin, this.end);

         // The ease ends once the helper reports full progress, and the final offset stays in
         // currentAnimationPos.
         if (this.interpolationHelper.getProgress() == 1.0D) {
            this.runAnimation = false;
         }
      }

      // All four edges move by the same amount, so the box keeps its size and shifts right and up;
      // with offset 7, left 5 becomes 12 and bottom moves up by 7.
      cuboid.left(cuboid.left() + this.currentAnimationPos);
      cuboid.top(cuboid.top() - this.currentAnimationPos);
      cuboid.right(cuboid.right() + this.currentAnimationPos);
      cuboid.bottom(cuboid.bottom() - this.currentAnimationPos);

      if (this.response == null) {
         this.response = GetCaseNewsResponse.builder().hasBeenClicked(true).build();
      }

      // Rotation needs more than one entry. currentAction switches to the next entry as soon as
      // the slide starts, while newsInfo changes only when the slide ends.
      if (System.currentTimeMillis() - this.lastChanged > TimeUnit.SECONDS.toMillis(20L)
         && NewsInfo.values().length > 1) {
         this.lastChanged = System.currentTimeMillis();

         this.leftToRight = new InterpolationHelper(300L, EasingFunction.IN_OUT_SINE);
         this.leftToRight.start();
         this.runLeftToRightAnimation = true;
         this.currentAction = this.newsInfo.next(this.newsInfo).action();
      }

      // Unslid copy used as the scissor area and as the reset box once the slide finishes.
      Cuboid original = cuboid.clone();

      Cuboid secondCuboid = cuboid.clone();
      // The current box moves right by an eased share of its width, and secondCuboid is placed
      // about one width behind it, so the next image enters from the left as the current one
      // leaves.
      if (this.runLeftToRightAnimation) {
         float width = cuboid.width();
         float interpolate = (float) this.leftToRight.interpolateBetween(0, width);

         cuboid.left(cuboid.left() + interpolate);
         cuboid.right(cuboid.right() + interpolate);

         secondCuboid.left(this.clamp(cuboid.left() - width, original.left(), original.left()));
         secondCuboid.right(this.clamp(cuboid.right() - width, original.left() - width,
            original.right()));

         // At full progress the next entry becomes current and its box snaps back to the original
         // area.
         if (this.leftToRight.getProgress() == 1.D) {
            cuboid = original;
            this.newsInfo = this.newsInfo.next(this.newsInfo);
            this.runLeftToRightAnimation = false;
         }
      }

      // Clips both images to the original area while they slide past its edges.
      if (this.runLeftToRightAnimation) {
         this.glUtil.prepareScissor(original);
      }

      // The incoming entry's texture also depends on its own click state.
      if (this.runLeftToRightAnimation) {
         NewsInfo nextNewsInfo = this.newsInfo.next(this.newsInfo);
         String key = nextNewsInfo.getKey();
         GetCaseNewsResponse orDefault = this.map.getOrDefault(key,
            GetCaseNewsResponse.builder().hasBeenClicked(true).build());
         this.drawHelper.bindTexture(nextNewsInfo.resource(orDefault));
         this.drawHelper.drawTexturedRect(secondCuboid);
      }

      String key = this.newsInfo.getKey();
      GetCaseNewsResponse orDefault = this.map.getOrDefault(key,
         GetCaseNewsResponse.builder().hasBeenClicked(true).build());

      this.drawHelper.bindTexture(this.newsInfo.resource(orDefault));

      this.drawHelper.drawTexturedRect(cuboid);

      if (this.runLeftToRightAnimation) {
         this.glUtil.endScissor();
      }
   }

   private float clamp(float value, float min, float max) {
      if (value < min) {
         return value;
      } else if (value > max) {
         return max;
      } else {
         return value;
      }
   }

   /**
    * Only a left click inside the banner counts; the hit test uses the area without the hover
    * offset.
    */
   public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
      if (!this.isRenderingAllowed()) {
         return;
      }

      if (mouseButton != 0) {
         return;
      }

      Cuboid cuboid = this.infoPosition();
      if (!cuboid.isInArea(mouseX, mouseY)) {
         return;
      }

      // The service is told only about keys whose loaded response is still unclicked.
      if (this.map.containsKey(newsInfo.getKey())) {
         GetCaseNewsResponse getCaseNewsResponse = this.map.get(newsInfo.getKey());
         if (!getCaseNewsResponse.isHasBeenClicked()) {
            this.caseNewsService.click(newsInfo.getKey());
         }
      }

      if (this.currentAction.mouseClicked(mouseX, mouseY, mouseButton)) {
         return;
      }
   }

   /**
    * Returns true whenever the connection is not authenticated; otherwise it waits for initialize
    * to have run.
    */
   public boolean isRenderingAllowed() {
      if (!this.modServerConnection.isAuthenticated()) {
         return true;
      }
      return this.loadedInformations;
   }

   /**
    * Sizes follow the screen height: at height 480 the bottom is 455, the height is about 58.6,
    * the top about 396.4, and the width 2.616 × 58.6 ≈ 153.4, spanning left 5 to right ≈158.4.
    */
   public Cuboid infoPosition() {
      float bottomPosition = this.minecraftScreen.getHeight() - 25;
      float infoHeight = 0.122171946F * this.minecraftScreen.getHeight();
      float topPosition = bottomPosition - infoHeight;
      float width = this.calculateCaseInfoWidth(infoHeight);
      float rightPosition = 5F + width;
      float leftPosition = rightPosition - width;

      return Cuboid.builder()
         .top(topPosition)
         .bottom(bottomPosition)
         .left(leftPosition)
         .right(rightPosition)
         .build();
   }

   private float calculateCaseInfoWidth(float height) {
      return 2.616F * height;
   }

   /**
    * Keeps the given map as is; later changes to it show up in drawing and clicks.
    */
   public void setLoadedResponse(Map<String, GetCaseNewsResponse> loadedResponse) {
      this.map = loadedResponse;
   }

   @Inject
   public CaseInfo(
      IDrawHelper drawHelper,
      IMinecraft minecraft,
      Injector injector,
      CaseNewsService caseNewsService,
      IGLUtil glUtil,
      ModServerConnection modServerConnection) {
      this.drawHelper = drawHelper;
      this.minecraft = minecraft;
      this.injector = injector;
      this.caseNewsService = caseNewsService;
      this.glUtil = glUtil;
      this.modServerConnection = modServerConnection;
   }

   public void setResponse(GetCaseNewsResponse response) {
      this.response = response;
   }
}
