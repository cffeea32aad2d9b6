/*
 * Draws one login-streak reward tile and reports clicks on it to a listener; the tile is a window
 * texture, a chest icon, a number label and a tinted overlay. WidgetDisplayProfile.byState picks
 * one of the shared static profiles from a streak state, a size flag and a next-reward flag. The
 * caller passes that profile, a position, a jewel amount and a listener to the constructor. draw
 * reads every size, texture and color from the profile each frame. mouseClickedWidget tests the
 * same profile rectangle as the hover check in draw, so the clickable area and the hover highlight
 * match.
 */
package net.lanbevel.mod.loginstreak;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import lombok.Data;
import net.lanbevel.api.color.ModColor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.user.api.RetrieveLoginStreakResponse;

public class LoginStreakRewardWidget implements IWidget {

  public static final ResourceLocation GREEN_MAIN_WINDOW = new ResourceLocation("lanbevel:textures/loginstreak/green_main_window.png");
  public static final ResourceLocation GREEN_WINDOW = new ResourceLocation("lanbevel:textures/loginstreak/green_window.png");
  public static final ResourceLocation GRAY_WINDOW = new ResourceLocation("lanbevel:textures/loginstreak/black_window.png");

  /**
   * Looked up once, when the class initialises, and shared by every tile.
   */
  protected static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  protected static final ResourceLocation JEWEL = new ResourceLocation("lanbevel:textures/loginstreak/jewels.png");
  protected static final ResourceLocation CHEST = new ResourceLocation("lanbevel:textures/loginstreak/chest.png");

  /**
   * The chest icon is drawn at these sizes times the profile scale.
   */
  protected static final float JEWEL_WIDTH = 17f, JEWEL_HEIGHT = 17f;

  private static final float BIG_WIDGET_HEIGHT = 36f;
  private static final float BIG_WIDGET_WIDTH = 30f;

  /**
   * The small sizes are the big ones times 0.8 (30 × 0.8 = 24, 36 × 0.8 = 28.8), matching the 0.8
   * scale used by the small profiles.
   */
  private static final float SMALL_WIDGET_HEIGHT = 28.8f;
  private static final float SMALL_WIDGET_WIDTH = 24f;

  private static final float GREEN_WINDOW_WIDTH = 30f, GREEN_WINDOW_HEIGHT = 35f;
  private static final float GREEN_WINDOW_OFFSET_X = 0f, GREEN_WINDOW_OFFSET_Y = 0f;

  private static final float GREEN_MAIN_WINDOW_WIDTH = 50f, GREEN_MAIN_WINDOW_HEIGHT = 55.2f;
  /**
   * The main window art is larger than the tile, so draw shifts it up and left by offset × scale;
   * at scale 0.8 that is 8 units each way.
   */
  private static final float GREEN_MAIN_WINDOW_OFFSET_X = 10f, GREEN_MAIN_WINDOW_OFFSET_Y = 10f;

  private static final float GRAY_WINDOW_WIDTH = 30f, GRAY_WINDOW_HEIGHT = 35f;
  private static final float GRAY_WINDOW_OFFSET_X = 0f, GRAY_WINDOW_OFFSET_Y = 0f;

  /**
   * Each state has a small variant (scale 0.8, small tile size) and a big one (scale 1, big tile
   * size). The states differ only in font color, window texture and overlay color.
   */
  public static WidgetDisplayProfile FUTURE = new WidgetDisplayProfile(
      ModColor.DARK_GRAY.getColor().getRGB(), GRAY_WINDOW, GRAY_WINDOW_WIDTH, GRAY_WINDOW_HEIGHT, GRAY_WINDOW_OFFSET_X, GRAY_WINDOW_OFFSET_Y, SMALL_WIDGET_WIDTH, SMALL_WIDGET_HEIGHT,
      0.8f, 0x1A333333
  );

  public static WidgetDisplayProfile FUTURE_BIG = new WidgetDisplayProfile(
      ModColor.DARK_GRAY.getColor().getRGB(), GRAY_WINDOW, GRAY_WINDOW_WIDTH, GRAY_WINDOW_HEIGHT, GRAY_WINDOW_OFFSET_X, GRAY_WINDOW_OFFSET_Y, BIG_WIDGET_WIDTH, BIG_WIDGET_HEIGHT,
      1f, 0x1A333333
  );

  public static WidgetDisplayProfile START = new WidgetDisplayProfile(
      ModColor.WHITE.getColor().getRGB(), GREEN_WINDOW, GREEN_WINDOW_WIDTH, GREEN_WINDOW_HEIGHT, GREEN_WINDOW_OFFSET_X, GREEN_WINDOW_OFFSET_Y, SMALL_WIDGET_WIDTH, SMALL_WIDGET_HEIGHT,
      0.8f, 0xFFFFFF
  );

  public static WidgetDisplayProfile START_BIG = new WidgetDisplayProfile(
      ModColor.WHITE.getColor().getRGB(), GREEN_WINDOW, GREEN_WINDOW_WIDTH, GREEN_WINDOW_HEIGHT, GREEN_WINDOW_OFFSET_X, GREEN_WINDOW_OFFSET_Y, BIG_WIDGET_WIDTH, BIG_WIDGET_HEIGHT,
      1f, 0xFFFFFF
  );

  public static WidgetDisplayProfile NOW = new WidgetDisplayProfile(
      ModColor.WHITE.getColor().getRGB(), GREEN_MAIN_WINDOW, GREEN_MAIN_WINDOW_WIDTH, GREEN_MAIN_WINDOW_HEIGHT, GREEN_MAIN_WINDOW_OFFSET_X, GREEN_MAIN_WINDOW_OFFSET_Y, SMALL_WIDGET_WIDTH, SMALL_WIDGET_HEIGHT,
      0.8f, 0xFFFFFF
  );

  public static WidgetDisplayProfile NOW_BIG = new WidgetDisplayProfile(
      ModColor.WHITE.getColor().getRGB(), GREEN_MAIN_WINDOW, GREEN_MAIN_WINDOW_WIDTH, GREEN_MAIN_WINDOW_HEIGHT, GREEN_MAIN_WINDOW_OFFSET_X, GREEN_MAIN_WINDOW_OFFSET_Y, BIG_WIDGET_WIDTH, BIG_WIDGET_HEIGHT,
      1f, 0xFFFFFF
  );

  public static WidgetDisplayProfile CAN_BE_RETRIEVED = new WidgetDisplayProfile(
      ModColor.WHITE.getColor().getRGB(), GREEN_WINDOW, GREEN_WINDOW_WIDTH, GREEN_WINDOW_HEIGHT, GREEN_WINDOW_OFFSET_X, GREEN_WINDOW_OFFSET_Y, SMALL_WIDGET_WIDTH, SMALL_WIDGET_HEIGHT,
      0.8f, 0x2600FF49
  );

  public static WidgetDisplayProfile CAN_BE_RETRIEVED_BIG = new WidgetDisplayProfile(
      ModColor.WHITE.getColor().getRGB(), GREEN_WINDOW, GREEN_WINDOW_WIDTH, GREEN_WINDOW_HEIGHT, GREEN_WINDOW_OFFSET_X, GREEN_WINDOW_OFFSET_Y, BIG_WIDGET_WIDTH, BIG_WIDGET_HEIGHT,
      1f, 0x2600FF49
  );

  public static WidgetDisplayProfile RETRIEVED = new WidgetDisplayProfile(
      ModColor.GRAY.getColor().getRGB(), GREEN_WINDOW, GREEN_WINDOW_WIDTH, GREEN_WINDOW_HEIGHT, GREEN_WINDOW_OFFSET_X, GREEN_WINDOW_OFFSET_Y, SMALL_WIDGET_WIDTH, SMALL_WIDGET_HEIGHT,
      0.8f, 0xE600FF49
  );

  public static WidgetDisplayProfile RETRIEVED_BIG = new WidgetDisplayProfile(
      ModColor.GRAY.getColor().getRGB(), GREEN_WINDOW, GREEN_WINDOW_WIDTH, GREEN_WINDOW_HEIGHT, GREEN_WINDOW_OFFSET_X, GREEN_WINDOW_OFFSET_Y, BIG_WIDGET_WIDTH, BIG_WIDGET_HEIGHT,
      1f, 0xE600FF49
  );

  protected final float x, y;
  protected final int jewels;
  protected final WidgetDisplayProfile widgetDisplayProfile;
  protected final Consumer<IWidget> clickListener;

  /**
   * Turns the jewels amount given to the constructor into the number printed on the tile. For
   * example, 720 prints "10", and draw prints "-1" for any amount not listed here.
   */
  private static final Map<Integer, Integer> translations = new HashMap<Integer, Integer>(){{
    put(80, 1);
    put(160, 2);
    put(240, 3);
    put(320, 4);
    put(400, 5);
    put(480, 7);
    put(720, 10);
    put(1200, 15);
    put(1600, 20);
    put(3200, 30);
    put(4000, 40);
    put(8800, 60);
    put(9600, 80);
  }};

  @Override
  public float getWidgetWidth() {
    // This is the tile size from the profile, not the window texture size, so the window art can
    // reach past the reported bounds.
    return widgetDisplayProfile.getWidth();
  }

  @Override
  public float getWidgetHeight() {
    return widgetDisplayProfile.getHeight();
  }

  @Override
  public float getWidgetX() {
    return x;
  }

  @Override
  public void setWidgetX(float x) {

  }

  @Override
  public float getWidgetY() {
    return y;
  }

  @Override
  public void setWidgetY(float y) {

  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();

    float width = widgetDisplayProfile.getWidth();
    float height = widgetDisplayProfile.getHeight();

    ResourceLocation windowLocation = widgetDisplayProfile.getWindowLocation();
    float windowOffsetX = widgetDisplayProfile.getWindowOffsetX();
    float windowOffsetY = widgetDisplayProfile.getWindowOffsetY();
    float scale = widgetDisplayProfile.getScale();
    float windowHeight = widgetDisplayProfile.getWindowHeight();
    float windowWidth = widgetDisplayProfile.getWindowWidth();
    // Hover uses the tile rectangle, the same one mouseClickedWidget tests.
    boolean hovered = DRAW_HELPER.isInBounds(x, y, x + width, y + height, mouseX, mouseY);
    DRAW_HELPER.bindTexture(windowLocation);
    // When hovered, the window grows by 1 unit on every side. For NOW at scale 0.8 it is drawn at
    // (x-8, y-8) with size 40 × 44.16 normally, and at (x-9, y-9) with size 42 × 46.16 when
    // hovered.
    if(hovered) DRAW_HELPER.drawTexturedRect(x-windowOffsetX*scale-1, y-windowOffsetY*scale-1, windowWidth*scale+2, windowHeight*scale+2);
    else DRAW_HELPER.drawTexturedRect(x-windowOffsetX*scale, y-windowOffsetY*scale, windowWidth*scale, windowHeight*scale);
    DRAW_HELPER.bindTexture(CHEST);
    // The chest is centred horizontally. For a small tile: 24/2 − 0.8 × 17/2 − 0.15 = 5.05, so it
    // starts at x + 5.05 and is 13.6 units wide.
    DRAW_HELPER.drawTexturedRect(x+width/2-scale*JEWEL_WIDTH/2-0.15f, y+0.14285715f*height, JEWEL_WIDTH*scale, JEWEL_HEIGHT*scale);
    // Any jewels amount missing from translations prints "-1".
    String text = String.valueOf(translations.getOrDefault(jewels, -1));
    // The label sits below the chest; for a small tile its y is y + 3.6 + 14.4 + 5 = y + 23, drawn
    // at font scale 0.64.
    renderer.drawCenteredScaledString(text, x+width/2, y+0.125f*height + height/2+5,widgetDisplayProfile.getFontColor(),scale*0.8f);
    // The overlay is drawn last, so grayedColor tints the window, chest and label beneath it. The
    // hovered rectangle reaches closer to the top and bottom edges than the normal one.
    if(hovered) DRAW_HELPER.drawRect(x+0.1f, y+0.1f, x+width, y+height-0.1f, widgetDisplayProfile.getGrayedColor());
    else DRAW_HELPER.drawRect(x+0.1f, y+0.3f, x+width, y+height-0.8f, widgetDisplayProfile.getGrayedColor());
  }

  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    // The listener is called with this widget, and true is returned, only when the click lands
    // inside the tile rectangle.
    if(DRAW_HELPER.isInBounds(x,y,x+widgetDisplayProfile.getWidth(), y + widgetDisplayProfile.getHeight(), mouseX, mouseY)){
        clickListener.accept(this);
        return true;
    }
    return false;
  }

  /**
   * widgetDisplayProfile must be non-null, because draw and the size getters read it.
   * clickListener must be non-null for clicks that land inside the tile.
   */
  public LoginStreakRewardWidget(float x, float y, int jewels, WidgetDisplayProfile widgetDisplayProfile, Consumer<IWidget> clickListener) {
    this.x = x;
    this.y = y;
    this.jewels = jewels;
    this.widgetDisplayProfile = widgetDisplayProfile;
    this.clickListener = clickListener;
  }

  @Data
  public static class WidgetDisplayProfile {
    protected final int fontColor;
    protected final ResourceLocation windowLocation;
    protected final float windowWidth, windowHeight;
    protected final float windowOffsetX, windowOffsetY;
    protected final float width, height;
    protected final float scale;
    protected final int grayedColor;

    /**
     * nextReward takes precedence over state. When nextReward is false, a null state throws
     * NullPointerException at the first equals call.
     */
    public static WidgetDisplayProfile byState(RetrieveLoginStreakResponse.StreakState state, boolean big, boolean nextReward) {

      if(nextReward) {
        return big ? NOW_BIG : NOW;
      }
      if (state.equals(RetrieveLoginStreakResponse.StreakState.CAN_BE_RETRIEVED)) {
        return big ? CAN_BE_RETRIEVED_BIG : CAN_BE_RETRIEVED;
      }
      if (state.equals(RetrieveLoginStreakResponse.StreakState.IN_FUTURE)) {
        return big ? FUTURE_BIG : FUTURE;
      }
      if (state.equals(RetrieveLoginStreakResponse.StreakState.ALREADY_RETRIEVED)) {
        return big ? RETRIEVED_BIG : RETRIEVED;
      }
      // Any state not matched above falls back to the NOW look.
      return big ? NOW_BIG : NOW;
    }

    /**
     * The static profiles pass their values positionally in this order: font color, texture,
     * window size, window offset, tile size, scale, overlay color. Swapping two float arguments
     * compiles but changes the layout.
     */
    public WidgetDisplayProfile(int fontColor, ResourceLocation windowLocation, float windowWidth, float windowHeight, float windowOffsetX, float windowOffsetY, float width, float height, float scale, int grayedColor) {
      this.fontColor = fontColor;
      this.windowLocation = windowLocation;
      this.windowWidth = windowWidth;
      this.windowHeight = windowHeight;
      this.windowOffsetX = windowOffsetX;
      this.windowOffsetY = windowOffsetY;
      this.width = width;
      this.height = height;
      this.scale = scale;
      this.grayedColor = grayedColor;
    }
  }
}
