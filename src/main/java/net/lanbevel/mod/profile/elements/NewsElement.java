package net.lanbevel.mod.profile.elements;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.protocol.news.News;

/**
 * The news list inside the news box: each entry shows its date, its title and its text wrapped
 * to the box width, scrolled by the box's scrollbar.
 */
public class NewsElement {
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
  private static final float TEXT_SCALE = 0.5F;
  private static final int LINE_HEIGHT = 6;
  private static final int ENTRY_SPACING = 8;

  private final InfoBoxElement.ElementRenderer renderer;
  private final List<News> news;
  private final Scrollbar scrollbar;
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

  public NewsElement(InfoBoxElement.ElementRenderer renderer, List<News> news, Scrollbar scrollbar) {
    this.renderer = renderer;
    // The service hands back null before its first successful fetch.
    this.news = news == null ? new ArrayList<>() : news;
    this.scrollbar = scrollbar;
  }

  public void draw() {
    GL_UTIL.prepareScissor(renderer.left(), renderer.top(), renderer.right() - renderer.left(),
        renderer.bottom() - renderer.top(), renderer.overlay().getScaleHelper().getScaleFactor());
    float y = (float) (renderer.top() + 4 + scrollbar.getOffset());
    for (News entry : news) {
      String date = dateFormat.format(new Date(entry.getCreationTimestamp()));
      DRAW_HELPER.drawScaledString(date, renderer.right() - 8 - DRAW_HELPER.getStringWidth(date) * TEXT_SCALE,
          y, 0xFF9A9A9A, TEXT_SCALE, false, false);
      DRAW_HELPER.drawScaledString(entry.getTitle(), renderer.left() + 4, y, -1, TEXT_SCALE + 0.1F, false, false);
      y += LINE_HEIGHT + 2;
      for (String line : lines(entry)) {
        DRAW_HELPER.drawScaledString(line, renderer.left() + 4, y, 0xFFCFCFCF, TEXT_SCALE, false, false);
        y += LINE_HEIGHT;
      }
      y += ENTRY_SPACING;
    }
    GL_UTIL.endScissor();
  }

  /** Total height of all entries, for sizing the scrollbar. */
  public int calculateScrollbarLength() {
    int height = 4;
    for (News entry : news) {
      height += LINE_HEIGHT + 2 + lines(entry).size() * LINE_HEIGHT + ENTRY_SPACING;
    }
    return height;
  }

  private List<String> lines(News entry) {
    if (entry.getText() == null) return new ArrayList<>();
    int width = (int) ((renderer.right() - renderer.left() - 14) / TEXT_SCALE);
    return DRAW_HELPER.listFormattedStringToWidth(entry.getText(), width);
  }
}
