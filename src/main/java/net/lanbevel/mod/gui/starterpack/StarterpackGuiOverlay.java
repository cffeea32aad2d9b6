/*
 * Pages through two starter-pack pages inside a scaled panel, with a sliding transition. The state
 * given to setState chooses which page comes before the cases page and which indicator images are
 * drawn. The page context is built once, on the first initOverlay, and kept across later re-inits,
 * so the state must be set before that first call. The arrow buttons call the context's previous
 * and next. The context reports each change to updatePage, which records the outgoing and incoming
 * pages and the direction, then restarts the interpolation. drawScreen positions both pages by the
 * interpolation progress and clips them to the inner area. It then draws the page indicator and
 * enables the close button only on the second page.
 */
package net.lanbevel.mod.gui.starterpack;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.gui.overlay.ScaleHelperMinecraftScreenOverlay;
import net.lanbevel.caseopening.cases.user.GetDefaultUserCaseInfoResponse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.starterpack.page.CasesPage;
import net.lanbevel.mod.gui.starterpack.page.EMBundlePage;
import net.lanbevel.mod.gui.starterpack.page.FreeStarterPackPage;
import net.lanbevel.mod.gui.starterpack.page.Page;
import net.lanbevel.mod.gui.starterpack.page.PageContext;
import net.lanbevel.mod.gui.starterpack.page.PageSectionType;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.Tuple;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

public class StarterpackGuiOverlay extends ScaleHelperMinecraftScreenOverlay {

  private final IDrawHelper drawHelper;
  private final ScaleHelper scaleHelper;
  private final IWidgetFactory widgetFactory;
  /**
   * Its progress runs the slide; updatePage restarts it on every page change.
   */
  private final InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000, EasingFunction.OUT_EXPO);
  private final Injector injector;

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private IButton previousButton;

  private IButton nextButton;
  /**
   * The page sliding out; it is dropped once the progress reaches 1.
   */
  private Page lastPage;
  private Page nextPage;
  /**
   * fromLeft picks the slide direction. justOpened removes the slide offset of the current page
   * until the first page change.
   */
  private boolean fromLeft;
  private boolean justOpened;

  private Cuboid cuboid;

  /**
   * Null until setState is called; null takes the same branches as any state other than the one
   * being tested.
   */
  private GetDefaultUserCaseInfoResponse.State state;

  private PageContext pageContext;

  private IButton closeButton;
  private IButton toShopButton;

  private IMinecraftScreen gui;

  @Override
  public void initOverlay(IMinecraftScreen gui) {
      // Built only once, so re-running initOverlay, for example on resize, keeps the current page.
      // The consumer is registered before initialize, so any update reported from then on reaches
      // updatePage.
      if (this.pageContext == null) {
          this.pageContext = this.createPageContext();
          this.pageContext.setUpdateConsumer(this::updatePage);
          this.pageContext.initialize();
          this.justOpened = true;
      }

      this.gui = gui;
      int guiHeight = this.scaleHelper != null ? this.scaleHelper.getScaledHeight() : gui.getHeight();
      int guiWidth = this.scaleHelper != null ? this.scaleHelper.getScaledWidth() : gui.getWidth();
      int centerY = guiHeight / 2;

      int height = 200;
      int halfHeight = height / 2;

      int centerX = guiWidth / 2;
      int width = 300;
      int halfWidth = width / 2;

      // A centred 300x200 panel whose top and bottom are clamped to stay 5 px inside the scaled
      // screen.
      this.cuboid = Cuboid.builder()
              .top(Math.max(centerY - halfHeight, 5))
              .bottom(Math.min(centerY + halfHeight, guiHeight - 5))
              .left(centerX - halfWidth)
              .right(centerX + halfWidth)
              .build();

      float left = cuboid.left();
      float right = cuboid.right();
      float top = cuboid.top() + 19;
      float bottom = cuboid.bottom() - 45;

      // The arrow buttons are 17 px wide, 7 px in from each side (right - 24 + 17 = right - 7).
      // They span the same vertical band as the pages.
      this.previousButton =
              new ShopButton("<", left + 7, top, 17, bottom - top, button -> this.pageContext.previous())
                      .withTextScale(1.3f);
      this.addWidget(this.previousButton);

      this.nextButton =
              new ShopButton(">", right - 24, top, 17, bottom - top, button -> this.pageContext.next())
                      .withTextScale(1.3f);
      this.addWidget(this.nextButton);

      this.initButtons();
  }

  private void initButtons() {
      // Close and shop columns meet at the middle with a 7 px gap, 40 px in from each side and 25
      // px above the bottom.
      float col1x = cuboid.left() + 40;
      float col1xRight = cuboid.middleOfWidth() - 3.5f;
      float by = cuboid.bottom() - 25;

      this.closeButton =
              widgetFactory
                      .createModButton(
                              col1x,
                              by,
                              col1xRight - col1x,
                              16,
                              MESSAGE_REPOSITORY.find("close"),
                              button -> {
                                  gui.setCurrentOverlay(null);
                              })
                      .withTextScale(0.75F);
      this.addWidget(this.closeButton);

      float col2x = cuboid.middleOfWidth() + 3.5f;
      float col2xRight = cuboid.right() - 40;

      this.toShopButton =
              new ShopButton(
                      MESSAGE_REPOSITORY.find("starter-to-shop-button"),
                      col2x,
                      by,
                      col2xRight - col2x,
                      15,
                      button -> {
                          // Fresh instances are fetched on each click, with the "cases" category
                          // chosen before display.
                          IGuiFactory guiFactory = injector.getInstance(IGuiFactory.class);
                          GuiIngameShop shopGui = injector.getInstance(GuiIngameShop.class);
                          shopGui.setAutoSelectedCategory("cases");

                          guiFactory.displayGui(shopGui);
                      })
                      .withTextScale(0.75F);
      this.addWidget(this.toShopButton);
  }

    private PageContext createPageContext() {
        // BOTH gives the free starter-pack page followed by the cases page; any other state, null
        // included, gives the bundle page followed by the cases page.
        if (state == GetDefaultUserCaseInfoResponse.State.BOTH) {
            return PageContext.of(map(FreeStarterPackPage.class, CasesPage.class), PageSectionType.TWO_PAGES);
        }
        return PageContext.of(map(EMBundlePage.class,CasesPage.class), PageSectionType.TWO_PAGES);
    }

    /**
     * Each class is resolved from the global injector, and the argument order becomes the page
     * order.
     */
    private List<Page> map(Class<? extends Page>... pages) {
        return Arrays.stream(pages).map(aClass -> {
            return LanbeVel.getInjector().getInstance(aClass);
        }).collect(Collectors.toList());
    }


    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      if (pageContext == null) return;

      this.drawBackground();

      if (this.cuboid == null) return;

      // The left edge of the current page is left + 30, offset by ±width × (1 - progress). With
      // width 300, fromLeft false and progress 0.25 the offset is +225, so the page slides in from
      // the right and settles at left + 30. justOpened makes the factor 0.
      float left =
              (float)
                      (cuboid.left()
                              + (fromLeft ? -1 : 1)
                              * cuboid.width()
                              * (1 - (justOpened ? 1 : interpolationHelper.getProgress()))
                              + 30);
      // The page is 60 px narrower than the panel, leaving 30 px on each side for the arrows.
      float right = left + cuboid.width() - 60;
      float top = cuboid.top() + 19;
      float bottom = cuboid.bottom() - 45;

      // The outgoing page moves the opposite way: at progress 0 it sits at left + 30, and at
      // progress 1 it is a full panel width away.
      float lastLeft =
              (float) (cuboid.left() + (fromLeft ? 1 : -1) * cuboid.width() * interpolationHelper.getProgress() + 30);
      float lastRight = lastLeft + cuboid.width() - 60;

      Cuboid currentCuboid = Cuboid.builder().left(left).top(top).right(right).bottom(bottom).build();
      Cuboid lastCuboid =
              Cuboid.builder().left(lastLeft).top(top).right(lastRight).bottom(bottom).build();

      if (previousButton == null) return;
      if (nextButton == null) return;

      if (pageContext != null) {
          // Arrow availability is re-read from the context on every frame.
          previousButton.setEnabled(pageContext.checkCanBeVisitLastPage());
          nextButton.setEnabled(pageContext.checkCanBeVisitNextPage());
      }


      // The clip area is the inner region between the 30 px margins, so sliding pages stay inside
      // the panel and off the arrows.
      this.glUtil.prepareScissor(
              cuboid.left() + 30,
              cuboid.top(),
              cuboid.right() - 30,
              cuboid.bottom(),
              this.scaleHelper);
      pageContext.render(mouseX, mouseY, currentCuboid);

      // The outgoing page is drawn only while the slide runs; after that the reference is cleared
      // until the next updatePage.
      if (this.lastPage != null) {
          if (this.interpolationHelper.getProgress() < 1) {
              this.lastPage.render(mouseX, mouseY, lastCuboid);
          } else {
              this.lastPage = null;
          }
      }
      this.glUtil.endScissor();

      // Drawn after endScissor, so the indicator is not clipped.
      this.drawPageSections();

        // Both branches enable close only on index 1, the second page; on the first page it stays
        // disabled.
        if(this.state == GetDefaultUserCaseInfoResponse.State.BOTH) {
            Page selectedPage = pageContext.getSelectedPage();
            int currentPage = pageContext.getPages().indexOf(selectedPage); //0-indexed..

            closeButton.setEnabled(currentPage == 1);
        }else{
            Page selectedPage = pageContext.getSelectedPage();
            int currentPage = pageContext.getPages().indexOf(selectedPage); //0-indexed..

            closeButton.setEnabled(currentPage == 1);
        }
    }

  private void drawBackground() {
      float left = cuboid.left();
      float right = cuboid.right();
      float top = cuboid.top();
      float bottom = cuboid.bottom();

      this.drawHelper.drawRect(left, top, right, bottom, -16777216);
      this.drawHelper.drawRect(left, top + 15, right, bottom, -16316665);

      this.drawHelper.drawRect(left, top, left + 2, bottom, -16777216);
      this.drawHelper.drawRect(left, bottom - 2, right, bottom, -16777216);
      this.drawHelper.drawRect(right - 2, top, right, bottom, -16777216);

      // The title comes from whichever page the context has selected.
      this.drawHelper.drawScaledString(
              pageContext.getSelectedPage().title(),
              (left + right) / 2,
              top + 5,
              0xFFFFFFFF,
              0.8f,
              false,
              true);
  }

    private void drawPageSections() {
        // A 10 px high strip centred 40 px above the bottom, below the page area that ends at
        // bottom - 45.
        float y = cuboid.bottom() - 40; // Top of the page section's
        float middleOfWidth = cuboid.middleOfWidth();//middle of the gui
        float height = 10;
        // Its width scales with the height: 22.41 px for ONLY_CASE_PAGE, 28.1 px otherwise.
        float width = state == GetDefaultUserCaseInfoResponse.State.ONLY_CASE_PAGE ? getTwoPageSectionWidth(height) : getThreePageSectionWidth(height);
        float x = middleOfWidth - (width / 2);

        ResourceLocation resourceLocation = getCurrentResource();

        drawHelper.bindTexture(resourceLocation);
        drawHelper.drawTexturedRect(x, y, width, height);
    }


    private ResourceLocation getCurrentResource() {
        // NOTHING uses a texture numbered by position (the first page loads "1.png"); every other
        // state uses "2_1" on the first page and "2_2" on the others.
        if(state == GetDefaultUserCaseInfoResponse.State.NOTHING)
        {
            Page selectedPage = pageContext.getSelectedPage();
            int currentPage = pageContext.getPages().indexOf(selectedPage); //0-indexed..
            return ResourceLocation.ofDefaultNamespace("textures/casesystem/starterpack/" + (currentPage + 1) + ".png");
        }else{
            Page selectedPage = pageContext.getSelectedPage();
            int currentPage = pageContext.getPages().indexOf(selectedPage); //0-indexed..
            if(currentPage == 0){
                return ResourceLocation.ofDefaultNamespace("textures/casesystem/starterpack/2_1.png");
            }

            return ResourceLocation.ofDefaultNamespace("textures/casesystem/starterpack/2_2.png");
        }
    }

  @Override
  public ScaleHelper getScaleHelper() {
      // The factor is applied each time the helper is requested.
      this.scaleHelper.setSettingsScaleFactor(3);
      return this.scaleHelper;
  }

  public void updatePage(Tuple<Page, Page> pageTuple) {
      // V1 is the page leaving and V2 is the page arriving.
      this.lastPage = pageTuple.getV1();
      this.nextPage = pageTuple.getV2();
      this.justOpened = false;

      int lastIndex = pageContext.getPages().indexOf(lastPage);
      int nextIndex = pageContext.getPages().indexOf(nextPage);

      // Moving back, for example from index 1 to 0, sets fromLeft, so the new page enters from the
      // left and the old one leaves to the right.
      if (lastIndex > nextIndex) {
          this.fromLeft = true;
      } else {
          this.fromLeft = false;
      }

      // Restarted here so the progress runs again for every page change.
      this.interpolationHelper.start();
  }

  public float getThreePageSectionWidth(float height) {
      // With a height of 10 this gives 28.1 px.
      return 281/100f * height;
  }

  public float getTwoPageSectionWidth(float height) {
      // With a height of 10 this gives 22.41 px.
      return 2241/1000f * height;
  }


    @Inject
  public StarterpackGuiOverlay(
      IDrawHelper drawHelper,
      ScaleHelper scaleHelper,
      IWidgetFactory widgetFactory,
      Injector injector) {
    this.drawHelper = drawHelper;
    this.scaleHelper = scaleHelper;
    this.widgetFactory = widgetFactory;
      this.injector = injector;
  }

  /**
   * Read by createPageContext on the first initOverlay, and on every frame by the indicator and
   * close-button logic.
   */
  public void setState(GetDefaultUserCaseInfoResponse.State state) {
      this.state = state;
  }
}
