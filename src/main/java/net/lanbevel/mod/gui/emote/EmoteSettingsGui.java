/*
 * Builds an emote settings screen at a settings scale factor of 2. The screen is a centred panel
 * with the player's emote wheel on its left half and a scrollable box of available emotes on its
 * right half. The wheel is built asynchronously once the user's emote pages arrive from
 * UserService. Until then emoteWheel and pageSectionElement stay null, and the draw, tick and
 * input handlers skip them. When the wheel reports an emote put in a slot or deleted from one,
 * putEmote and deleteEmote keep the wheel pages, the stored position option and the list in step.
 * Closing the screen evicts the player's entry from LocalEmoteCache.
 */
package net.lanbevel.mod.gui.emote;

import com.google.inject.Inject;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.button.shop.ImageShopButton;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.emote.LocalEmoteCache;
import net.lanbevel.mod.emote.UserEmote;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.gui.DeleteEmoteFromWheelResponse;
import net.lanbevel.mod.emote.gui.EmoteWheel;
import net.lanbevel.mod.emote.gui.PutEmoteToWheelResponse;
import net.lanbevel.mod.emote.page.EmotePage;
import net.lanbevel.mod.emote.page.EmotePageEntry;
import net.lanbevel.mod.emote.page.EmotePages;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemType;

public class EmoteSettingsGui extends Gui {

  /**
   * Option key for each emote item's wheel slot. putEmote stores it as "page#position" through
   * updateOption, and deleteEmote removes it through deleteOption.
   */
  private static final String EMOTE_POSITION_KEY = "emote-wheel-position";

  private final IDrawHelper drawHelper;
  private final IMinecraft minecraft;
  private final UserService userService;
  private final ScaleHelper scaleHelper;
  private final MessageRepository messageRepository;
  private final CaseService caseService;

  private PageSectionElement pageSectionElement;

  private BoxElement availableEmoteBoxElement;
  private EmoteWheel emoteWheel;
  /**
   * Pending load of the wheel. initialEmoteWheel checks it so that a re-init during a running
   * fetch does not start a second one.
   */
  private CompletableFuture<Void> emoteWheelFetching;

  private EmoteElements emoteElements;

  // positions
  private float top, bottom, left, right;

  /**
   * Mouse position in scaled coordinates, refreshed in preDrawScreen and postDrawScreen and read
   * by the box element's renderers.
   */
  private int mouseX, mouseY;

  private boolean init;

  @Override
  protected void initGui() {
    // The factor must be set before initGui so that the scaled width and height read below are
    // based on factor 2.
    scaleHelper.setSettingsScaleFactor(2);
    scaleHelper.initGui();

    // Displays under both 850 high and 1920 wide get narrow margins: 2% of the scaled height at
    // the top and 9% of the scaled width at the sides. Others get 15% and 25%. For example, a
    // scaled width of 960 gives left 86.4 in the first case and 240 in the second.
    if (minecraft.getDisplayHeight() < 850 && minecraft.getDisplayWidth() < 1920) {
      this.top = scaleHelper.getScaledHeight() * 0.02f;
      this.left = scaleHelper.getScaledWidth() * 0.09f;
    } else {
      this.left = scaleHelper.getScaledWidth() * 0.25f;
      this.top = scaleHelper.getScaledHeight() * 0.15f;
    }

    // Bottom and right mirror top and left, so the panel is centred on screen.
    this.bottom = scaleHelper.getScaledHeight() - top;
    this.right = scaleHelper.getScaledWidth() - left;

    initialDefaultButtons();

    // Both steps read the bounds computed above. The wheel only starts a fetch here and is built
    // later, while the box is built at once.
    initialEmoteWheel();
    initialAvailableBoxElement();

    if (!init) {
    }
  }

  private void initialDefaultButtons() {
    // Layout is worked out in scaled units and multiplied by getRatioToOriginal to get widget
    // coordinates. The shop button is 130 wide and ends at the panel centre; the save button
    // starts 5 units right of it.
    double middle = (this.left + this.right) / 2.0F;

    widgets.add(
        new ImageShopButton(
                (float) ((middle - 130) * scaleHelper.getRatioToOriginal()),
                (float) ((bottom - 22.0F) * scaleHelper.getRatioToOriginal()),
                (float) (130 * scaleHelper.getRatioToOriginal()),
                (float) (17 * scaleHelper.getRatioToOriginal()),
                openedShop -> guiFactory.displayGui(GuiIngameShop.class))
            .withTextScale((float) (1.0D * scaleHelper.getRatioToOriginal()))
            .withCustomFont(Fonts.ARIAL_ROUNDED));

    // Saving just closes the screen by displaying no gui, because putEmote and deleteEmote have
    // already sent each change to UserService.
    widgets.add(
        widgetFactory
            .createModButton(
                (float) (((float) (middle + 5)) * scaleHelper.getRatioToOriginal()),
                (float) ((bottom - 23.0F) * scaleHelper.getRatioToOriginal()),
                (float) (130 * scaleHelper.getRatioToOriginal()),
                (float) (18 * scaleHelper.getRatioToOriginal()),
                messageRepository.find("emote-settings-button-save"),
                clicked -> guiFactory.displayGui(null))
            .withTextScale((float) (1.0D * scaleHelper.getRatioToOriginal()))
            .withCustomFont(Fonts.ARIAL_ROUNDED));
  }

  private void initialAvailableBoxElement() {
    // The list starts 22 units right of the panel centre and runs to the right edge. The box is
    // shifted 2 left and made 8 narrower, starts 30 below the top and leaves out 20% of the panel
    // height at the bottom. Example: top 20 and bottom 420 give a box top of 50 and a box height
    // of 400 - 30 - 80 = 290.
    int emoteListLeft = (int) ((this.left + this.right) / 2.0F) + 22;
    int emoteListWidth = (int) (this.right - emoteListLeft);
    int height = (int) (this.bottom - this.top);

    this.availableEmoteBoxElement =
        BoxElement.builder()
            .title(messageRepository.find("emote-settings-available-emotes"))
            .titleHeight(17)
            .textScale(0.9f)
            .top((int) (this.top + 30.0F))
            .height((int) (this.bottom - this.top - 30.0F - height * 0.2))
            .left(emoteListLeft - 2)
            .titleBackground(0xFF030303)
            .backgroundColor(0xFF0C0C0C)
            .width(emoteListWidth - 8)
            .initialConsumer(this::initialEmoteElements)
            .boxRenderer(boxElement -> emoteElements.draw(mouseX, mouseY))
            .hoverRenderer(boxElement -> emoteElements.drawDragged(mouseX, mouseY))
            .build();

    availableEmoteBoxElement.initial();
  }

  private void initialEmoteWheel() {
    // While a fetch is running, the existing wheel (or none, on first load) is kept as it is.
    if (emoteWheelFetching != null && !emoteWheelFetching.isDone()) {
      return;
    }

    int middle = (int) ((this.left + this.right) / 2.0F);
    int width = (int) (middle - this.left);

    UUID id = minecraft.getCurrentSession().getSessionProfile().getId();
    CompletableFuture<List<EmotePage>> emotePageFuture = userService.listUserEmotes(id);

    // The shown page is carried over when the wheel is rebuilt after a re-init; the first load
    // starts at page 1.
    int oldPage = emoteWheel != null ? emoteWheel.getCurrentPage() : 1;

    // allOf over this single future completes when the listing does, and the callback runs only on
    // normal completion, so get() below returns without waiting.
    emoteWheelFetching =
        CompletableFuture.allOf(emotePageFuture)
            .thenAccept(
                unused -> {
                  List<EmotePage> emotePage = null;
                  try {
                    emotePage = emotePageFuture.get();
                    EmotePages emotePages = new EmotePages(emotePage);

                    // Same display test as initGui. Small displays get a wheel 55% of the panel
                    // height; others get 90% of the left half's width. Example: a half width of
                    // 240 gives a wheel 216 across.
                    if (minecraft.getDisplayHeight() < 850
                        && minecraft.getDisplayWidth() < 1920) {
                      emoteWheel =
                          EmoteWheel.builder()
                              .wheelWidth((int) ((this.bottom - this.top) * 0.55D))
                              .wheelHeight((int) ((this.bottom - this.top) * 0.55D))
                              .centerX(scaleHelper.getScaledWidth() - middle - width / 2)
                              .centerY((int) ((int) (this.bottom - this.top) / 1.8D))
                              .availableEmotes(new CopyOnWriteArrayList<>())
                              .allowSelectWheelIfNotInRange(false)
                              .emotePages(emotePages)
                              .dragInDropPreview(true)
                              .build();
                    } else {
                      emoteWheel =
                          EmoteWheel.builder()
                              .wheelWidth((int) (width * 0.9D))
                              .wheelHeight((int) (width * 0.9D))
                              .centerX((int) (scaleHelper.getScaledWidth() - middle - width / 2.2D))
                              .centerY((int) (this.bottom - width / 1.6D) - 25)
                              .availableEmotes(new CopyOnWriteArrayList<>())
                              .allowSelectWheelIfNotInRange(false)
                              .dragInDropPreview(true)
                              .emotePages(emotePages)
                              .build();
                    }

                    // The put and delete callbacks are wired before initialize, so slot changes
                    // reach this screen from the start.
                    emoteWheel.setEmoteSettingsWheel(true);
                    emoteWheel.setScaleHelper(scaleHelper);
                    emoteWheel.setPutConsumer(this::putEmote);
                    emoteWheel.setDeleteConsumer(this::deleteEmote);

                    emoteWheel.initialize(scaleHelper.getScaledWidth(), scaleHelper.getScaledHeight());

                    // initial page section
                    initialPageSectionElement();

                    // The page count is computed from the fetched pages before the old page is
                    // restored. The page section is built after initialize because it reads the
                    // wheel's centre and height.
                    emoteWheel.calculateTotalPages();

                    emoteWheel.setPage(oldPage);
                  } catch (InterruptedException | ExecutionException e) {
                    // On failure the stack trace is printed and emoteWheel keeps its previous
                    // value, so on a first load it stays null and is skipped everywhere.
                    e.printStackTrace();
                  }
                });
  }

  /**
   * Registered as the box's initial consumer. The list object is created once and kept across
   * re-inits so its contents survive. Its bounds are re-applied from the box and initialize() runs
   * each time.
   */
  private void initialEmoteElements(BoxElement boxElement) {
    if (emoteElements == null) {
      emoteElements =
          EmoteElements.builder()
              .left(boxElement.getLeft())
              .right(boxElement.getLeft() + boxElement.getWidth())
              .top(boxElement.getTop())
              .bottom(boxElement.getTop() + boxElement.getHeight())
              .gui(this)
              .scaleHelper(scaleHelper)
              .build();
    }

    emoteElements.left(boxElement.getLeft());
    emoteElements.right(boxElement.getLeft() + boxElement.getWidth());
    emoteElements.top(boxElement.getTop());
    emoteElements.bottom(boxElement.getTop() + boxElement.getHeight());
    emoteElements.initialize();
  }

  /**
   * Looks up the list element holding the placed emote; without one, nothing is recorded. Its
   * index and the list size are taken before removal for the scrollbar check below.
   */
  private void putEmote(PutEmoteToWheelResponse response) {
    Emote emote = response.getEmote();

    Optional<EmoteElement> optionalEmoteElement =
        emoteElements.emoteElements().stream()
            .filter(emoteElement -> emoteElement.getUserEmote().getEmote().equals(emote))
            .findFirst();
    if (!optionalEmoteElement.isPresent()) return;

    EmoteElement found = optionalEmoteElement.get();
    int index = emoteElements.emoteElements().indexOf(found);
    int size = emoteElements.emoteElements().size();

    // The entry is added to the wheel's local page data, and the option value joins page and slot,
    // e.g. page 2, slot 5 gives "2#5".
    emoteWheel
        .getEmotePages()
        .getEntriesFromPage(response.getCurrentPage())
        .add(new EmotePageEntry(response.getEmote(), response.getPosition()));

    optionalEmoteElement.ifPresent(
        emoteElement -> {
          Item item = emoteElement.getUserEmote().getItem();

          String optionValue =
              String.format(
                  "%s#%s", response.getCurrentPage(),
                  response.getPosition());
          userService.updateOption((int) item.registryId(), item.type(), EMOTE_POSITION_KEY, optionValue);

          emoteWheel.calculateTotalPages();
        });

    emoteElements
        .emoteElements()
        .removeIf(emoteElement -> emoteElement.getUserEmote().getEmote().equals(emote));

    // When the removed element was among the last six (index above size - 6), the scrollbar is
    // refreshed with the new total height. Example: with 10 elements, index 5 triggers it and
    // index 3 does not.
    if (size - 6 < index) {
      emoteElements
          .scrollbar()
          .updateByTotalHeight(emoteElements.getScrollbarTotalHeight(), -1.0D);
    }
  }

  /**
   * The wheel entry at the deleted slot is removed at once and the page count recalculated below.
   * Returning the emote to the list waits for the item lookup to complete.
   */
  private void deleteEmote(DeleteEmoteFromWheelResponse response) {
    emoteWheel
        .getEmotePages()
        .getEntriesFromPage(response.getPage())
        .removeIf(emotePageEntry -> emotePageEntry.getPosition() == response.getWheelIndex());

    userService
        .findItem(
            minecraft.getCurrentSession().getSessionProfile().getId(),
            response.getEmote().emoteId,
            ItemType.EMOTE)
        .thenAccept(
            item -> {
              // Builds a fresh list element for the returned emote from the looked-up item, clears
              // its stored position, initializes it against the list and appends it.
              EmoteElement emoteElement =
                  EmoteElement.builder().userEmote(new UserEmote(item, response.getEmote())).dummyEntityPlayer(null).build();
              userService.deleteOption((int) item.registryId(), item.type(), EMOTE_POSITION_KEY);

              emoteElement.initialize(emoteElements);

              emoteElements.emoteElements().add(emoteElement);
            });

    emoteWheel.calculateTotalPages();
  }

  private void initialPageSectionElement() {
    // The page controls sit 25 units above the wheel's top edge, centred on its x centre.
    this.pageSectionElement =
        PageSectionElement.builder()
            .top(emoteWheel.getCenterY() - emoteWheel.getWheelHeight() / 2 - 25)
            .middle(emoteWheel.getCenterX())
            .emoteWheel(emoteWheel)
            .gui(this)
            .build();
    pageSectionElement.initialize();
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {

  }

  @Override
  public void preDrawScreen(int mouseX, int mouseY, float partialTicks) {
    // If scaleHelper.drawScreen returns false or throws, nothing is drawn and postDrawScreen on
    // the helper is not reached. Otherwise the scaled width and height stand in for the gui size
    // while drawing, and the originals are restored afterwards.
    this.mouseX = (int) scaleHelper.calculateMouseX(mouseX);
    this.mouseY = (int) scaleHelper.calculateMouseY(mouseY);

    int originalWidth = getWidth();
    int originalHeight = getHeight();

    try {
      if (!scaleHelper.drawScreen()) {
        return;
      }
    } catch (Exception ex) {
      return;
    }

    setWidth(scaleHelper.getScaledWidth());
    setHeight(scaleHelper.getScaledHeight());

    drawEmoteSettingsBackground();

    availableEmoteBoxElement.draw(true, mouseX, mouseY);

    drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png"));
    // The logo is 18 by 18 at the panel's top-left corner, inside the 21-unit title bar.
    drawHelper.drawTexturedRect(this.left + 4.0F, this.top + 2.5F, 18.0D, 18.0D);

    setWidth(originalWidth);
    setHeight(originalHeight);

    scaleHelper.postDrawScreen();
  }

  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
    this.mouseX = (int) scaleHelper.calculateMouseX(mouseX);
    this.mouseY = (int) scaleHelper.calculateMouseY(mouseY);

    int originalWidth = getWidth();
    int originalHeight = getHeight();

    try {
      if (!scaleHelper.drawScreen()) {
        return;
      }
    } catch (Exception ex) {
      return;
    }

    setWidth(scaleHelper.getScaledWidth());
    setHeight(scaleHelper.getScaledHeight());

    // pageSectionElement is set only after emoteWheel has been built, so this check also covers
    // the wheel.
    if (pageSectionElement != null) {
      pageSectionElement.draw(this.mouseX, this.mouseY);

      emoteWheel.draw(
          (int) scaleHelper.calculateMouseX(mouseX), (int) scaleHelper.calculateMouseY(mouseY));
    }

    // Drawn after the wheel, so it appears over it.
    availableEmoteBoxElement.drawHovered();

    setWidth(originalWidth);
    setHeight(originalHeight);

    scaleHelper.postDrawScreen();
  }

  @Override
  protected void tick() {
    // Both parts exist only after the async wheel load and the box's initial consumer have run.
    if (this.emoteElements == null || this.emoteWheel == null) return;
    this.emoteElements.tick();
    this.emoteWheel.tick();
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Clicks are converted to scaled coordinates and go only to the emote list.
    mouseX = (int) scaleHelper.calculateMouseX(mouseX);
    mouseY = (int) scaleHelper.calculateMouseY(mouseY);
    if (this.emoteElements == null) return;
    this.emoteElements.mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    mouseX = (int) scaleHelper.calculateMouseX(mouseX);
    mouseY = (int) scaleHelper.calculateMouseY(mouseY);

    if (this.emoteElements == null || this.emoteWheel == null) return;
    this.emoteWheel.mouseScrolled(mouseX, mouseY, mouseDeltaY);
    this.emoteElements.mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  @Override
  protected void keyTyped(char typedChar, int keyCode) {
    if (this.emoteElements == null) return;
    // Any key resets the list's scroll offset to 0.
    this.emoteElements.scrollbar().setOffset(0);
  }

  @Override
  protected void keyPressedNew(int key, int scanCode, int modifiers) {
    if (this.emoteElements == null) return;
    this.emoteElements.scrollbar().setOffset(0);
  }

  private void drawEmoteSettingsBackground() {
    // Draws the full panel, then a 21-unit title bar over its top, then the title centred 13 units
    // below the top at scale 1.15.
    drawHelper.drawRoundedRect(
        Cuboid.builder().left(this.left).top(this.top).right(this.right).bottom(this.bottom).build(),
        3.0F, -872415232);

    drawHelper.drawRoundedRect(
        Cuboid.builder().left(this.left).top(this.top).right(this.right).bottom(this.top + 21.0F).build(),
        3.0F, -16777216);

    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
        messageRepository.find("emote-settings-title"),(this.left + this.right) / 2.0F, this.top + 13.0F, -1, 1.15F);
  }

  @Override
  protected void guiClosed() {
    // Evicts the cached emotes keyed by the player's profile id, so the next read goes back to the
    // service.
    LanbeVel.getInjector()
        .getInstance(LocalEmoteCache.class)
        .evictCache(minecraft.getEntityPlayer().getPlayerGameProfile().getId());
  }

  /**
   * Constructor used by Guice to inject the collaborators.
   */
  @Inject
  public EmoteSettingsGui(
      IDrawHelper drawHelper,
      IMinecraft minecraft,
      UserService userService,
      ScaleHelper scaleHelper,
      MessageRepository messageRepository,
      CaseService caseService) {
    this.drawHelper = drawHelper;
    this.minecraft = minecraft;
    this.userService = userService;
    this.scaleHelper = scaleHelper;
    this.messageRepository = messageRepository;
    this.caseService = caseService;
  }

  public EmoteWheel getEmoteWheel() {
    return emoteWheel;
  }

  public EmoteElements getEmoteElements() {
    return emoteElements;
  }
}
