/*
 * Builds a settings screen where the player moves owned stickers between an available-sticker list
 * and a paged wheel. initGui derives a centred panel rectangle from the scaled screen size, adds a
 * shop button and a save button, starts an asynchronous fetch of the user's sticker pages that
 * builds the wheel, and builds the list box. putSticker and deleteSticker are wheel callbacks:
 * they move a sticker between the list and the wheel's page entries and store or delete its
 * position as a user option. The wheel and page section stay null until the fetch completes, so
 * tick, input and draw code test for null first.
 */
package net.lanbevel.mod.gui.sticker;

import com.google.inject.Inject;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.button.shop.ImageShopButton;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.sticker.Sticker;
import net.lanbevel.mod.sticker.StickerInitializer;
import net.lanbevel.mod.sticker.StickerPack;
import net.lanbevel.mod.sticker.gui.DeleteStickerFromWheelResponse;
import net.lanbevel.mod.sticker.gui.PutStickerToWheelResponse;
import net.lanbevel.mod.sticker.gui.StickerWheel;
import net.lanbevel.mod.sticker.page.StickerPageEntry;
import net.lanbevel.mod.sticker.page.StickerPages;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.item.ItemType;

/**
 * Drawing is split between preDrawScreen (panel, list box, logo) and postDrawScreen (page section,
 * wheel, hover layer), each skipped when the scale helper's drawScreen reports false or throws.
 */
public class StickerSettingsGui extends Gui {

  private final IDrawHelper drawHelper;
  private final IMinecraft minecraft;
  private final UserService userService;
  private final ScaleHelper scaleHelper;
  private final MessageRepository messageRepository;
  private final StickerInitializer stickerInitializer;

  private StickerPageSectionElement pageSectionElement;
  private BoxElement availableStickerBoxElement;
  private StickerWheel stickerWheel;

  /**
   * Pending sticker fetch; initialStickerWheel returns early while it is unfinished, so a repeated
   * initGui does not start a second request.
   */
  private CompletableFuture<Void> stickerWheelFetching;
  private StickerElements stickerElements;

  /**
   * Panel bounds in scaled coordinates; bottom and right mirror top and left, so the panel is
   * centred.
   */
  private float top;
  private float bottom;
  private float left;
  private float right;
  /**
   * Mouse position already converted by scaleHelper, read by the list box's renderer lambdas
   * rather than passed to them.
   */
  private int mouseX;
  private int mouseY;

  @Inject
  public StickerSettingsGui(
      IDrawHelper drawHelper,
      IMinecraft minecraft,
      UserService userService,
      ScaleHelper scaleHelper,
      MessageRepository messageRepository,
      StickerInitializer stickerInitializer) {
    this.drawHelper = drawHelper;
    this.minecraft = minecraft;
    this.userService = userService;
    this.scaleHelper = scaleHelper;
    this.messageRepository = messageRepository;
    this.stickerInitializer = stickerInitializer;
  }

  @Override
  protected void initGui() {
    // The factor is set before scaleHelper.initGui() and before any scaled size is read below.
    scaleHelper.setSettingsScaleFactor(2);
    scaleHelper.initGui();

    // smaller displays get a wider layout with less margin
    if((this.minecraft.getDisplayHeight() < 850 && this.minecraft.getDisplayWidth() < 1920)) {
      // Example: scaled width 1000 gives left 90 here, against 250 in the else branch.
      this.top = scaleHelper.getScaledHeight() * 0.02f;
      this.left = scaleHelper.getScaledWidth() * 0.09f;
    }else {
      this.left = scaleHelper.getScaledWidth() * 0.25f;
      this.top = scaleHelper.getScaledHeight() * 0.15f;
    }

    // Example: scaled height 500 with top 75 gives bottom 425, so the margins match.
    this.bottom = scaleHelper.getScaledHeight() - top;
    this.right = scaleHelper.getScaledWidth() - left;

    // The wheel is built later, when its fetch completes, so only the buttons and list box exist
    // when initGui returns.
    initialDefaultButtons();
    initialStickerWheel();
    initialAvailableBoxElement();
  }

  private void initialDefaultButtons() {
    double middle = (this.left + this.right) / 2;

    // The shop button spans middle-130 to middle and the save button middle+5 to middle+135; these
    // widget coordinates, unlike the other elements, are multiplied by getRatioToOriginal().
    this.widgets.add(
        new ImageShopButton(
                (float) ((middle - 130) * scaleHelper.getRatioToOriginal()),
                (float) ((bottom - 22) * scaleHelper.getRatioToOriginal()),
                (float) (130.0 * scaleHelper.getRatioToOriginal()),
                (float) (17.0 * scaleHelper.getRatioToOriginal()),
                openedShop -> this.guiFactory.displayGui(GuiIngameShop.class))
            .withTextScale((float) (1.0 * scaleHelper.getRatioToOriginal())).withCustomFont(Fonts.ARIAL_ROUNDED));

    this.widgets.add(
        this.widgetFactory.createModButton(
                (float) ((float) (middle + 5) * scaleHelper.getRatioToOriginal()),
                (float) ((bottom - 23) * scaleHelper.getRatioToOriginal()),
                (float) (130.0 * scaleHelper.getRatioToOriginal()),
                (float) (18.0 * scaleHelper.getRatioToOriginal()),
                messageRepository.find("emote-settings-button-save"),
                (clicked -> {
                  // Nothing is sent here; each placement or removal was already sent through
                  // userService in putSticker or deleteSticker.
                  this.guiFactory.displayGui(null);
                }))
            .withTextScale((float) (1.0 * scaleHelper.getRatioToOriginal())).withCustomFont(Fonts.ARIAL_ROUNDED));
  }

  private void initialAvailableBoxElement() {
    // The list fills the right half, 22 units past the middle. Example: left 250, right 750 gives
    // stickerListLeft 522, width 228, and a box at x 520 that is 220 wide.
    int stickerListLeft = ((int) ((left + right) / 2)) + 22;
    int stickerListWidth = (int) (right - stickerListLeft);

    int height = (int) (this.bottom - this.top);

    availableStickerBoxElement =
        BoxElement.builder()
            .title(messageRepository.find("sticker-settings-available-sticker"))
            .titleHeight(17)
            .textScale(0.9f)
            .top((int) (this.top + 30))
            .height((int) (this.bottom - this.top - 30 - ((double) height * 0.2)))
            .left(stickerListLeft - 2)
            .titleBackground(0xFF030303)
            .backgroundColor(0xFF0C0C0C)
            .width(stickerListWidth - 8)
            .initialConsumer(this::initialStickerElements)
            .boxRenderer(boxElement -> stickerElements.draw(mouseX, mouseY))
            .hoverRenderer(boxElement -> stickerElements.drawDragged(mouseX, mouseY))
            .build();

    availableStickerBoxElement.initial();
  }

  private void initialStickerWheel() {
    if (this.stickerWheelFetching != null && !stickerWheelFetching.isDone()) {
      return;
    }

    // width is the left half of the panel, where the wheel is centred.
    int middle = (int) ((left + right) / 2);
    int width = (int) (middle - left);

    UUID id = minecraft.getCurrentSession().getSessionProfile().getId();
    // Keeps the page the user was viewing across rebuilds; the first build starts on page 1.
    int oldPage = this.stickerWheel != null ? this.stickerWheel.getCurrentPage() : 1;

    this.stickerWheelFetching =
        userService
            .listUserStickers(id)
            .thenAccept(
                stickerPageList -> {
                  // Runs when the fetch completes, possibly after initGui has returned.
                  StickerPages stickerPages = new StickerPages(stickerPageList);

                  // Same small-display test as initGui. Because scaledWidth - middle equals
                  // middle, centerX is middle - width/2, the centre of the left half: scaled width
                  // 1000 with left 90 gives 1000 - 500 - 205 = 295.
                  if((this.minecraft.getDisplayHeight() < 850 && this.minecraft.getDisplayWidth() < 1920)) {
                    this.stickerWheel =
                        StickerWheel.builder()
                            .wheelWidth((int) ((bottom - top) * 0.55))
                            .wheelHeight((int) ((bottom - top) * 0.55))
                            .centerX(scaleHelper.getScaledWidth() - middle - width / 2)
                            .centerY((int) (((int) (bottom - top)) / 1.8))
                            .availableStickers(new CopyOnWriteArrayList<>())
                            .allowSelectWheelIfNotInRange(false)
                            .stickerPages(stickerPages)
                            .dragInDropPreview(true)
                            .build();
                  }else {
                    // Example: left 250, right 750, bottom 425 gives width 250, a 225-unit wheel,
                    // centerX (int) (500 - 113.6) = 386 and centerY (int) (425 - 156.25) - 25 =
                    // 243.
                    this.stickerWheel =
                            StickerWheel.builder()
                                    .wheelWidth((int) (width * 0.90))
                                    .wheelHeight((int) (width * 0.90))
                                    .centerX((int) (scaleHelper.getScaledWidth() - middle - width
                                            / 2.2))
                                    .centerY((int) (bottom - width / 1.6) - 25)
                                    .availableStickers(new CopyOnWriteArrayList<>())
                                    .allowSelectWheelIfNotInRange(false)
                                    .dragInDropPreview(true)
                                    .stickerPages(stickerPages)
                                    .build();
                  }
                  this.stickerWheel.setStickerSettingsWheel(true);
                  this.stickerWheel.setScaleHelper(scaleHelper);

                  // Callbacks are wired before initialize so the wheel can report drops and
                  // removals from the start.
                  this.stickerWheel.setPutConsumer(this::putSticker);
                  this.stickerWheel.setDeleteConsumer(this::deleteSticker);
                  this.stickerWheel.initialize(scaleHelper.getScaledWidth(), scaleHelper.getScaledHeight());

                  // Built after the wheel because it reads the wheel's centre and height.
                  initialPageSectionElement();

                  // Page count is recomputed from the fetched pages before restoring the old page.
                  this.stickerWheel.calculateTotalPages();
                  this.stickerWheel.setPage(oldPage);
                });
  }

  private void initialStickerElements(BoxElement boxElement) {
    // Elements are built once; later calls only move the existing instance to the box's current
    // bounds and reinitialize it.
    if (this.stickerElements == null) {
      this.stickerElements =
          StickerElements.builder()
              .left(boxElement.getLeft())
              .right(boxElement.getLeft() + boxElement.getWidth())
              .top(boxElement.getTop())
              .bottom(boxElement.getTop() + boxElement.getHeight())
              .gui(this)
              .scaleHelper(scaleHelper)
              .build();
    }

    stickerElements.left(boxElement.getLeft());
    stickerElements.right(boxElement.getLeft() + boxElement.getWidth());
    stickerElements.top(boxElement.getTop());
    stickerElements.bottom(boxElement.getTop() + boxElement.getHeight());

    stickerElements.initialize();
  }

  private void putSticker(PutStickerToWheelResponse response) {

    Sticker sticker = response.getSticker();

    // Elements are matched by sticker name, not id.
    Optional<StickerElement> optionalStickerElement =
        this.stickerElements.stickerElements().stream()
            .filter(stickerElement -> stickerElement.getSticker().getName().equals(sticker.getName()))
            .findFirst();

    // A sticker not in the list changes nothing, not even the wheel's page entries.
    if (!optionalStickerElement.isPresent()) {
      return;
    }

    // update element list

    StickerElement found = optionalStickerElement.get();
    // index and size are captured before the element is removed below.
    int index = this.stickerElements.stickerElements().indexOf(found); // index to calculate height
    int size = this.stickerElements.stickerElements().size();
    // fill list with new entry

    this.stickerWheel
        .getStickerPages()
        .getEntriesFromPage(response.getCurrentPage())
        .add(new StickerPageEntry(response.getSticker(), response.getPosition()));

    optionalStickerElement.ifPresent(
            stickerElement -> {
              // Example: page 2, position 5 stores "2#5" under the key "sticker-position-" plus
              // the sticker id.
              String optionValue = String.format("%s#%s", response.getCurrentPage(), response.getPosition());

              StickerPack stickerPack = this.stickerInitializer.findStickerPackBySticker(sticker);

              this.userService.updateOption(
                      stickerPack.getId(),
                      ItemType.STICKER, "sticker-position-" + sticker.getId(), optionValue);

              this.stickerWheel.calculateTotalPages();
            });

    // Removes every list element with that name.
    this.stickerElements.stickerElements().removeIf(stickerElement -> stickerElement.getSticker().getName()
            .equals(sticker.getName()));

    // True when the removed element was among the last five: size 10 and index 5 gives 4 < 5,
    // while index 4 gives 4 < 4, false.
    if((size - 6) < index) {
      this.stickerElements.scrollbar().updateByTotalHeight(this.stickerElements.getScrollbarTotalHeight(), -1);
    }
  }

  private void deleteSticker(DeleteStickerFromWheelResponse response) {
    // The page entry is removed at once by wheel position, before the asynchronous item lookup.
    this.stickerWheel
        .getStickerPages()
        .getEntriesFromPage(response.getPage())
        .removeIf(
            stickerPageEntry -> stickerPageEntry.getPosition() == response.getWheelIndex());

    Sticker sticker = response.getSticker();
    StickerPack stickerPack = this.stickerInitializer.findStickerPackBySticker(sticker);

    this.userService
        .findItem(minecraft.getCurrentSession().getSessionProfile().getId(),
            stickerPack.getId(), ItemType.STICKER)
        .thenAccept(
            item -> {
                // The sticker returns to the list only once findItem completes, after its stored
                // position is deleted.
                StickerElement stickerElement = StickerElement.builder().sticker(response.getSticker()).build();

                userService.deleteOption(stickerPack.getId(), ItemType.STICKER,
                        "sticker-position-" + sticker.getId());

                stickerElement.initialize(this.stickerElements);

                this.stickerElements.stickerElements().add(stickerElement);
            });

    // Runs right away, not waiting for the lookup above.
    this.stickerWheel.calculateTotalPages();
  }

  private void initialPageSectionElement() {
    // Places the page controls 25 units above the wheel's top edge: centerY 243 with wheel height
    // 225 gives 243 - 112 - 25 = 106.
    pageSectionElement =
        StickerPageSectionElement.builder()
            .top(this.stickerWheel.getCenterY() - this.stickerWheel.getWheelHeight() / 2 - 25)
            .middle(this.stickerWheel.getCenterX())
            .stickerWheel(this.stickerWheel)
            .gui(this)
            .build();
    pageSectionElement.initialize();
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {}

  @Override
  public void preDrawScreen(int mouseX, int mouseY, float partialTicks) {
    // Stored for the list box renderers, which read these fields.
    this.mouseX = (int) scaleHelper.calculateMouseX(mouseX);
    this.mouseY = (int) scaleHelper.calculateMouseY(mouseY);

    // The gui's size is swapped for scaled values while drawing and put back afterwards; an early
    // return happens before the swap, so nothing needs restoring.
    int originalWidth = this.getWidth();
    int originalHeight = this.getHeight();
    try {
      if(!scaleHelper.drawScreen()) return;
    } catch (Exception exception) {
      return;
    }

    this.setWidth(scaleHelper.getScaledWidth());
    this.setHeight(scaleHelper.getScaledHeight());

    drawStickerSettingsBackground();

    availableStickerBoxElement.draw(true, mouseX, mouseY);

    // Logo in the panel's 21-unit header strip.
    drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png"));
    drawHelper.drawTexturedRect(this.left + 4.0f, this.top + 2.5f, 18, 18);

    this.setWidth(originalWidth);
    this.setHeight(originalHeight);

    scaleHelper.postDrawScreen();
  }

  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
    this.mouseX = (int) scaleHelper.calculateMouseX(mouseX);
    this.mouseY = (int) scaleHelper.calculateMouseY(mouseY);

    int originalWidth = this.getWidth();
    int originalHeight = this.getHeight();
    try {
      if(!scaleHelper.drawScreen()) return;
    } catch (Exception exception) {
      return;
    }

    this.setWidth(scaleHelper.getScaledWidth());
    this.setHeight(scaleHelper.getScaledHeight());

    // Non-null only after the wheel fetch completes, which also guarantees stickerWheel is set.
    if (pageSectionElement != null) {
      pageSectionElement.draw(mouseX, mouseY);

      this.stickerWheel.draw(
          (int) scaleHelper.calculateMouseX(mouseX),
          (int) scaleHelper.calculateMouseY(mouseY));
    }

    // Drawn after the wheel so the hover layer, including a dragged sticker, lies over it.
    availableStickerBoxElement.drawHovered();

    this.setWidth(originalWidth);
    this.setHeight(originalHeight);

    scaleHelper.postDrawScreen();
  }

  @Override
  protected void tick() {
    // Either may still be null before initialization or the fetch completes.
    if (this.stickerElements == null || this.stickerWheel == null) {
      return;
    }
    this.stickerElements.tick();
    this.stickerWheel.tick();
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    mouseX = (int) scaleHelper.calculateMouseX(mouseX);
    mouseY = (int) scaleHelper.calculateMouseY(mouseY);

    if (this.stickerElements == null) {
      return;
    }
    // Only the sticker list receives clicks here.
    this.stickerElements.mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    mouseX = (int) scaleHelper.calculateMouseX(mouseX);
    mouseY = (int) scaleHelper.calculateMouseY(mouseY);

    if (this.stickerElements == null || this.stickerWheel == null) {
      return;
    }
    // Wheel and list both get the same converted coordinates.
    this.stickerWheel.mouseScrolled(mouseX, mouseY, mouseDeltaY);
    this.stickerElements.mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  @Override
  protected void keyTyped(char typedChar, int keyCode) {
    if (this.stickerElements == null) {
      return;
    }
    // Any typed key resets the list's scroll offset to the top.
    this.stickerElements.scrollbar().setOffset(0);
  }

  @Override
  protected void keyPressedNew(int key, int scanCode, int modifiers) {
    if (this.stickerElements == null) {
      return;
    }
    this.stickerElements.scrollbar().setOffset(0);
  }

  /**
   * Null until the asynchronous fetch in initialStickerWheel completes.
   */
  public StickerWheel getStickerWheel() {
    return stickerWheel;
  }

  public StickerElements getStickerElements() {
    return stickerElements;
  }

  private void drawStickerSettingsBackground() {
    // Translucent full panel, then an opaque 21-unit header over its top edge.
    drawHelper.drawRoundedRect(
            Cuboid.builder().left(left).top(top).right(right).bottom(bottom).build(), 3f, 0xCC000000);

    drawHelper.drawRoundedRect(
            Cuboid.builder().left(left).top(top).right(right).bottom(top + 21).build(), 3f, 0xFF000000);

    // Title centred on the panel's middle at scale 1.15.
    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
            messageRepository.find("sticker-settings-title"), ((left + right) / 2)
                    , this.top + 13, 0xFFFFFFFF, 1.15f);
  }
}
