/*
 * Overlay dialog that searches an external emote service by name, shows the hits in a scrollable
 * ten-column grid, and saves the chosen emote under a name the user types. Pressing Enter in the
 * search field calls onEnter. onEnter validates the query and runs the HTTP request through the
 * executor, which fills foundEmotes and clears currentState. drawScreen draws the grid while
 * currentState is null and otherwise shows that message. A click on a hovered emote selects it and
 * proposes a unique name. The save checkbox, shown and clickable only while inputOk holds, updates
 * the saved emotes and closes the overlay.
 */
package net.lanbevel.mod.emoticons;

import com.google.gson.Gson;
import com.google.inject.Inject;

import java.awt.Color;
import java.net.URLEncoder;
import java.util.Optional;
import java.util.concurrent.Executor;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.color.ModColor;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.protocol.emoticon.EmoticonAddPacket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.lwjgl.opengl.GL11;

@Getter
public final class AddEmoticonOverlay extends GuiOverlay {
  /**
   * The single placeholder receives the URL-encoded query; results are limited to the first 50.
   */
  private static final String SEARCH_ENDPOINT = "https://api.betterttv.net/3/emotes/shared/search?query=%s&offset=0&limit=50";
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  private final Executor executor;
  private final OkHttpClient okHttpClient;
  private final Gson gson;
  private final EmoticonsConfig emoticonsConfig;
  private final EmoticonsProvider emoticonsProvider;
  private final ModServerConnection modServerConnection;

  /**
   * Bounds of a 320 by 200 box centred on the gui, set in initOverlay.
   */
  private int left, right, top, bottom;

  private ITextField searchField, nameField;
  private float searchResultsTop, searchResultsBottom;

  /**
   * A non-null value is shown as a message in the results area instead of the grid. Null means the
   * grid of foundEmotes is drawn.
   */
  @Setter
  private String currentState = MESSAGE_REPOSITORY.find("emoticons-search-results");
  private ModColor stateColor = ModColor.WHITE;

  @Setter
  private BTTVEmote[] foundEmotes;
  @Setter
  private BTTVEmote selectedEmote;
  /**
   * When set, both text fields start with selectedEmote's name, so selectedEmote must be non-null
   * before initOverlay runs.
   */
  @Setter
  private boolean addingSeenEmote;
  private BTTVEmote hoveredEmote;
  private Scrollbar scrollbar;

  private CheckBox saveCheckBox, closeCheckBox;

  /**
   * Recomputed on every drawScreen and read by mouseClicked, so the save checkbox is clickable
   * only when it was also drawn.
   */
  private boolean inputOk;

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);

    left = gui.getWidth() / 2 - 160;
    right = gui.getWidth() / 2 + 160;
    top = gui.getHeight() / 2 - 100;
    bottom = gui.getHeight() / 2 + 100;

    // The results strip spans 75 pixels between the search field and the name field.
    searchResultsTop = top + 71;
    searchResultsBottom = top + 146;

    int middle = (left + right) / 2;
    String predefinedSearch = addingSeenEmote ? selectedEmote.getName() : "";

    // Text already typed is carried over when the overlay is initialised again, for example on
    // resize.
    widgets.add(searchField = widgetFactory.createDefaultTextField(middle - 125, top + 44, 250, 23,
        searchField != null ? searchField.getFieldText() : predefinedSearch));
    searchField.setCustomBackgroundColor(-16777216);
    searchField.setStringLength(15);
    searchField.setCentered(true);
    searchField.setPlaceholder(MESSAGE_REPOSITORY.find("emoticons-search-placeholder"));

    widgets.add(nameField = widgetFactory.createDefaultTextField(middle - 125, top + 166, 250, 23,
        nameField != null ? nameField.getFieldText() : predefinedSearch));
    nameField.setCentered(true);
    nameField.setCustomBackgroundColor(-16777216);
    nameField.setStringLength(15);
    nameField.setPlaceholder(MESSAGE_REPOSITORY.find("emoticons-name"));

    // Saved emotes are keyed by lower-cased name. If an emote with the same id is already saved,
    // it is re-keyed and renamed. Otherwise, any entry holding the new name is dropped before the
    // provider adds the selection.
    saveCheckBox = new CheckBox("", true, state -> {
      if (modServerConnection.isAuthenticated()) {
        modServerConnection.getHydraClient().send(new EmoticonAddPacket(selectedEmote.getId()));
      }

      String name = nameField.getFieldText();

      Optional<BTTVEmote> existingEmote = emoticonsConfig.getSavedEmotes().values().stream()
          .filter(emote -> selectedEmote.getId().equals(emote.getId())).findFirst();

      if (existingEmote.isPresent()) {
        emoticonsConfig.getSavedEmotes().remove(existingEmote.get().getName().toLowerCase());
        emoticonsConfig.getSavedEmotes().put(name.toLowerCase(), existingEmote.get());

        existingEmote.get().setName(name);
      } else {
        emoticonsConfig.getSavedEmotes().remove(name.toLowerCase());

        emoticonsProvider.addEmote(selectedEmote, name);
      }

      emoticonsConfig.saveConfigAfterCooldown();
      gui.setCurrentOverlay(null);
    });
    closeCheckBox = new CheckBox("", false, state -> gui.setCurrentOverlay(null));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawHelper.drawRect(left, top, right, bottom, -16777216);
    drawHelper.drawRect(left + 5, top + 20, right - 5, bottom - 5, -16316665);

    drawHelper.drawScaledString(MESSAGE_REPOSITORY.find("emoticons-add"), (left + right) / 2F,
        top + 6, -1, 1.2F, false, true);

    // The name must be non-empty and contain no spaces.
    inputOk = selectedEmote != null && !nameField.getFieldText().isEmpty()
        && !nameField.getFieldText().contains(" ");

    if (inputOk) {
      saveCheckBox.drawWithBorder(right - 49, top + 1, mouseX, mouseY);
    }

    closeCheckBox.drawWithBorder(right - 28, top + 1, mouseX, mouseY);

    drawLabels();
    drawHelper.drawRect(left + 35, searchResultsTop, right - 35, searchResultsBottom, -16777216);

    hoveredEmote = null;

    if (currentState == null) {
      // A grid of 200 plus a 2 pixel gap and a 5 pixel scrollbar is 207 wide. The strip is 250
      // wide, so the 43 pixels left over are split to 21.5 on each side.
      float resultsWidth = 200, resultsLeft = left + 35 + 21.5F;
      float resultsTop = searchResultsTop + 5, resultsBottom = searchResultsBottom - 5;

      // The scrollbar is rebuilt only when the content height or its geometry changes, so an
      // unchanged result list keeps its scroll position.
      if (scrollbar == null ||
          scrollbar.getTotalHeight() != getResultsHeight() ||
          scrollbar.getLeft() != resultsLeft + resultsWidth + 2 ||
          scrollbar.getTop() != resultsTop || scrollbar.getHeight() != resultsBottom - resultsTop) {
        scrollbar = new Scrollbar(resultsLeft + resultsWidth + 2, resultsTop, 5,
            resultsBottom - resultsTop);
        scrollbar.initScrollbarByTotalHeight(getResultsHeight());
      }

      float x = resultsLeft, y = (float) (resultsTop + scrollbar.getOffset());

      int i = 0;
      // Clips cells that are only partly inside the visible area.
      glUtil.prepareScissor((int) resultsLeft, (int) resultsTop, (int) resultsWidth,
          (int) (resultsBottom - resultsTop));

      // Ten emotes per row, rows outside the visible area are skipped
      for (BTTVEmote emote : foundEmotes) {
        // Each tenth emote starts a new row 20 pixels lower.
        if (i % 10 == 0 && i != 0) {
          y += 20;
          x = resultsLeft;
        }

        // Rows above the view still advance i, so the row breaks stay aligned. The first row below
        // the view ends the loop.
        if (y + 20 < resultsTop) {
          i++;
          continue;
        } else if (y > resultsBottom) {
          break;
        }

        boolean hovered = drawHelper.isInBounds(x + 1, y + 1, x + 19, y + 19, mouseX, mouseY);

        if (hovered) {
          hoveredEmote = emote;
        }

        if (hovered || emote.equals(selectedEmote)) {
          drawHelper
              .drawBorderRect(x + 1, y + 1, x + 19, y + 19, -15395563, -16711936);
        }

        ResourceLocation texture = emote.getTextureLocation();

        // A spinner stands in while the texture is not loaded or is still the shared loading
        // placeholder.
        if (drawHelper.isUrlTextureLoaded(texture) && !texture.getResourcePath()
            .endsWith("loading.gif")) {
          drawHelper.bindTexture(texture);
          drawHelper.drawTexturedRect(x + 2.5, y + 2.5, 15, 15);
        } else {
          GuiIngameShop.drawSpinner(
              Cuboid.builder().left(x + 2.5F).top(y + 2.5F).right(x + 2.5F + 15)
                  .bottom(y + 2.5F + 15).build(),
              true, false);
        }

        x += 20;
        i++;
      }

      glUtil.endScissor();
      scrollbar.drawDefault(mouseX, mouseY);

      return;
    }

    // Blending lets the state text render at alpha 112 of 255, which makes it semi-transparent.
    glUtil.enableAlpha();
    glUtil.enableBlend();
    glUtil.tryBlendFuncSeparate(
        GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

    Color sourceColor = stateColor.getColor();
    Color textColor = new Color(sourceColor.getRed(), sourceColor.getGreen(),
        sourceColor.getBlue(), 112);

    drawHelper.drawScaledString(currentState, left + (right - left) / 2F,
        searchResultsTop + (searchResultsBottom - searchResultsTop) / 2 - 7, textColor.getRGB(),
        1.3F, false, true);

    glUtil.disableAlpha();
    glUtil.disableBlend();
  }

  private void drawLabels() {
    drawHelper.drawScaledString(MESSAGE_REPOSITORY.find("emoticons-search"), (left + right) / 2F,
        searchField.getWidgetY() - 13, -1, 1.05F, false, true);
    drawHelper.drawScaledString(MESSAGE_REPOSITORY.find("emoticons-name"), (left + right) / 2F,
        nameField.getWidgetY() - 13, -1, 1.05F, false, true);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Selecting an emote consumes the click, so the checkboxes are not checked in the same click.
    if (hoveredEmote != null) {
      selectedEmote = hoveredEmote;

      String name = selectedEmote.getName();
      int currentNumber = 1;

      // Append a number until the name no longer clashes with a different saved emote
      while (isEmoteSaved(name, selectedEmote)) {
        name = selectedEmote.getName() + ++currentNumber;
      }

      nameField.setFieldText(name);

      return;
    }

    if (inputOk) {
      saveCheckBox.clickAndOnlyConsume(right - 49, top + 1, mouseX, mouseY);
    }

    closeCheckBox.clickAndOnlyConsume(right - 28, top + 1, mouseX, mouseY);
  }

  /**
   * A name clashes only when its lower-cased key is saved for an emote whose id differs, ignoring
   * case. The selected emote's own entry does not count.
   */
  private boolean isEmoteSaved(String name, BTTVEmote selectedEmote) {
    return emoticonsConfig.getSavedEmotes().containsKey(name.toLowerCase())
        && !emoticonsConfig.getSavedEmotes().get(name.toLowerCase()).getId()
        .equalsIgnoreCase(selectedEmote.getId());
  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Stays null until the grid has been drawn at least once.
    if (scrollbar == null) {
      return;
    }

    scrollbar.mouseScrolled(mouseDeltaY);
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    // Enter starts a search only while the search field has focus; the same check exists in
    // keyPressedNew, the other key callback.
    if (keyCode == KeyCode.KEY_RETURN.getValue() && searchField.isFocusedTextField()) {
      onEnter();
    }
  }

  @Override
  public void keyPressedNew(int key, int scanCode, int modifiers) {
    if (key == KeyCode.KEY_RETURN.getValue() && searchField.isFocusedTextField()) {
      onEnter();
    }
  }

  public void onEnter() {
    // Queries shorter than 3 characters are rejected without a request.
    if (searchField.getFieldText().length() < 3) {
      currentState = MESSAGE_REPOSITORY.find("emoticons-search-too-short");
      stateColor = ModColor.RED;
      return;
    }

    selectedEmote = null;

    // The request and the updates to foundEmotes, currentState and stateColor happen inside the
    // task given to the executor.
    executor.execute(() -> {
      try {
        Response response = okHttpClient.newCall(new Request.Builder().url(
                String.format(SEARCH_ENDPOINT, URLEncoder.encode(searchField.getFieldText(), "UTF-8")))
            .build()).execute();

        // Any status outside 200 to 299 is shown as a search error.
        if ((response.code() / 100) != 2) {
          currentState = MESSAGE_REPOSITORY.find("emoticons-search-error");
          stateColor = ModColor.RED;
          return;
        }

        // The body is parsed as a JSON array of emotes.
        foundEmotes = gson.fromJson(response.body().string(), BTTVEmote[].class);

        for (BTTVEmote foundEmote : foundEmotes) {
          if (selectedEmote != null && selectedEmote.getId().equals(foundEmote.getId())) {
            selectedEmote = foundEmote;
            break;
          }
        }

        // Clearing the state makes drawScreen switch to the results grid.
        currentState = null;
      } catch (Exception e) {
        currentState = MESSAGE_REPOSITORY.find("emoticons-search-error");
        stateColor = ModColor.RED;
        e.printStackTrace();
      }
    });
  }

  private int getResultsHeight() {
    if (foundEmotes == null) {
      return 0;
    }

    // Rows of 10 emotes, each 20 pixels high: 23 emotes give ceil(2.3) = 3 rows, so 60 pixels.
    return (int) (Math.ceil(foundEmotes.length / 10F) * 20);
  }

  /**
   * Guice supplies all dependencies through this constructor.
   */
  @Inject
  public AddEmoticonOverlay(Executor executor, OkHttpClient okHttpClient, Gson gson,
      EmoticonsConfig emoticonsConfig, EmoticonsProvider emoticonsProvider,
      ModServerConnection modServerConnection) {
    this.executor = executor;
    this.okHttpClient = okHttpClient;
    this.gson = gson;
    this.emoticonsConfig = emoticonsConfig;
    this.emoticonsProvider = emoticonsProvider;
    this.modServerConnection = modServerConnection;
  }
}
