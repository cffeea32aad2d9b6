/*
 * Shows a clickable "GET FREE PRESENT" line with a gift icon between START_TIME and END_TIME, and
 * only if the service reports the present as not yet collected. initialize must run first: it asks
 * hasCollected asynchronously and sets loaded and allowRendering once the answer arrives, and
 * until then renderOnGui draws nothing. A click calls collect, at most once every ten seconds. On
 * SUCCESSFUL the line is hidden and openGui requests the case with CASE_ID.
 */
package net.lanbevel.mod.shop.gui.cases;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.concurrent.CompletableFuture;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.mod.cases.CaseService;

public class ChristmasEventOpener {
  private final Injector injector;
  private final CaseService caseService;
  private final IDrawHelper drawHelper;
  private final Mouse mouse;
  private final ChristmasEventService service;

  private static final int CASE_ID = 2083905;
  /**
   * Epoch milliseconds, compared with System.currentTimeMillis.
   */
  private static final long END_TIME = 1672527599000L;
  private static final long START_TIME = 1671836399000L;

  private boolean open;
  private boolean initialized;
  private boolean allowRendering;
  private boolean loaded;
  /**
   * 0 means no collect request has been sent yet.
   */
  private long lastRequest = 0;

  /**
   * Active only when START_TIME <= now <= END_TIME; both ends count as inside.
   */
  public boolean isActive() {
    if(System.currentTimeMillis() > END_TIME) {
      return false;
    }

    if(START_TIME > System.currentTimeMillis()) {
      return false;
    }

    return true;
  }

  public void initialize(){
    if(!isActive()) {
      return;
    }

    this.loaded = false;
    // The line is offered only when the present has not been collected.
    service.hasCollected().thenAccept(aBoolean -> {
      this.allowRendering = !aBoolean;
      this.loaded = true;
    });
  }

  public void renderOnGui(int mouseX, int mouseY, float yOffset, IMinecraftScreen minecraftScreen) {
    if(!isActive()) {
      return;
    }

    if(!loaded) {
      return;
    }

    if(!allowRendering) {
      return;
    }

    ResourceLocation COSMETIC_ICON = new ResourceLocation("lanbevel", "textures/inventory/contextmenu/gift.png");

    // The hit box runs from x 4 to 25 past the text width and is 12 tall from yOffset.
    float top = yOffset;
    float left = 4;
    float right = 25 + drawHelper.getStringWidth("GET FREE PRESENT");
    float bottom = yOffset + 3 + 9;

    boolean isInArea = this.drawHelper.isInBounds(
        left,
        top,
        right,
        bottom,
        mouseX,
        mouseY
    );

    ResourceLocation texture = COSMETIC_ICON;

    drawHelper.bindTexture(texture);
    // Hovering grows the icon from 17 to 18, turns the text orange and raises its scale from 0.95
    // to 0.97.
    drawHelper.drawTexturedRect(4, yOffset, isInArea ? 18 : 17, isInArea ? 18 : 17);
    drawHelper.drawScaledString("GET FREE PRESENT", 25, yOffset + 7, isInArea ? 0xFFFF9E22 : 0xFFFFFFFF, isInArea ? 0.97f : 0.95f, false, false);

    if((mouse.isDown(0) || mouse.isDown(1)) && isInArea) {

      // Allow at most one collect request every ten seconds
      if(lastRequest == 0) {
        lastRequest = System.currentTimeMillis();
      } else {
        // A click 4000 ms after the last request is ignored and leaves lastRequest unchanged; a
        // click after 12000 ms sends a new request.
        long age = System.currentTimeMillis() - lastRequest;
        if(age < 10_000) {
          return;
        }

        lastRequest = System.currentTimeMillis();
      }

      service.collect().thenAccept(christmasEventStatus -> {
        // Only SUCCESSFUL is handled; any other status leaves the line visible so it can be
        // clicked again once the throttle allows.
        switch (christmasEventStatus) {
          case SUCCESSFUL: {
            this.allowRendering = false;
            this.openGui(minecraftScreen);
            break;
          }
        }
      });
    }

  }

  /**
   * Marks the opener open and requests the case with CASE_ID from the case service.
   */
  public void openGui(IMinecraftScreen minecraftScreen) {
    this.open = true;
    CompletableFuture<DefaultCase> caseCompletableFuture = caseService.findCase(CASE_ID);
    caseCompletableFuture.thenAccept(defaultCase -> {
    });
  }


  @Inject
  public ChristmasEventOpener(Injector injector, CaseService caseService, IDrawHelper drawHelper, Mouse mouse, ChristmasEventService service) {
    this.injector = injector;
    this.caseService = caseService;
    this.drawHelper = drawHelper;
    this.mouse = mouse;
    this.service = service;
  }
}
