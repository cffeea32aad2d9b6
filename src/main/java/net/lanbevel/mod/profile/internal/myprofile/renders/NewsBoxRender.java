/*
 * Renders the news info box. On the first render after construction or an overlay switch, it
 * creates a scrollbar along the box's right edge and builds a NewsElement from web news on the
 * mod's executor. When that finishes, it sizes the scrollbar to the content height and registers
 * it. The scrollbar reacts only while the scaled mouse position lies inside the box. Frames before
 * the news arrives draw nothing beyond the base box.
 */
package net.lanbevel.mod.profile.internal.myprofile.renders;

import com.google.inject.Inject;

import java.util.concurrent.CompletableFuture;

import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.elements.NewsElement;
import net.lanbevel.mod.profile.internal.news.NewsService;

public class NewsBoxRender extends InfoBoxElement.ElementRenderer {

  private boolean initialized;
  private final Mouse mouse;
  private static final NewsService NEWS_SERVICE =
      LanbeVel.getInjector().getInstance(NewsService.class);
  private NewsElement newsElement;

  @Override
  public void render(double mouseX, double mouseY) {
    super.render(mouseX, mouseY);

    if (!initialized) {
      // The scrollbar is 5 pixels wide, sits against the right edge and spans the full box height.
      Scrollbar scrollbar = new Scrollbar(right - 5, top, 5D, bottom - top);
      createAsync(scrollbar)
          .thenAccept(
              newsElement -> {
                // Qualified with the outer class because the lambda parameter shadows the field.
                NewsBoxRender.this.newsElement = newsElement;

                // The scrollbar is sized from the content's total height only after the news has
                // loaded, since the height is unknown until then.
                scrollbar.initScrollbarByTotalHeight(this.newsElement.calculateScrollbarLength());
                // The bounds check converts raw mouse coordinates through the overlay's scale
                // helper, so it compares them in the same space as left, top, right and bottom.
                addScrollbar(
                    scrollbar,
                    () ->
                        drawHelper.isInBounds(
                            left,
                            top,
                            right,
                            bottom,
                            overlay.getScaleHelper().calculateMouseX(mouse.getX()),
                            overlay
                                .getScaleHelper()
                                .calculateMouseY(
                                    mouse.getY())));
              });

      // Set before the load completes, so later frames do not start another load while the first
      // one is still running.
      initialized = true;
    }

    if (newsElement == null) return;

    // Any exception from drawing the news is discarded, and the frame continues.
    try {
      newsElement.draw();
    } catch (Exception ignored) {
    }
  }

  /**
   * The future is completed from the executor task. If building the element throws, complete is
   * never called, so newsElement stays null and the box stays empty.
   */
  private CompletableFuture<NewsElement> createAsync(Scrollbar scrollbar) {
    CompletableFuture<NewsElement> future = new CompletableFuture<>();
    LanbeVel.getInstance().getExecutor().execute(() -> future.complete(createNewsElement(scrollbar)));
    return future;
  }

  private NewsElement createNewsElement(Scrollbar scrollbar) {
    return new NewsElement(this, NEWS_SERVICE.listNewsFromWeb(), scrollbar);
  }

  @Override
  public void overlaySwitched() {
    initialized = false;
  }

  @Inject
  public NewsBoxRender(Mouse mouse) {
    this.mouse = mouse;
  }
}
