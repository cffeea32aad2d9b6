/*
 * Collects debug lines during a frame and paints them as a shadowed text overlay, then empties the
 * list. Callers add entries through debug(), which writes a heading built from the element's class
 * name and the given title, followed by the element's own entries. The post-screen draw event and
 * the pre-chat render event both call draw(), which renders whatever has been collected and then
 * clears it. Entries must therefore be submitted again before every render to stay visible.
 */
package net.lanbevel.mod.debug;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.PostDrawScreenEvent;
import net.lanbevel.api.event.render.PreChatRenderEvent;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;

@Init
@Singleton
public class Debug implements InitListener {

  private final IDrawHelper drawHelper;
  /**
   * Filled by debug() and emptied at the end of each draw(), so it only holds entries added since
   * the last render event.
   */
  private final List<Entry> lines = new ArrayList<>();

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onMessage(PostDrawScreenEvent event) {
    this.draw();
  }

  @EventHandler
  public void onMessage(PreChatRenderEvent event) {
    this.draw();
  }

  private void draw() {
    float top = 10F;
    float left = 5F;

    for (Entry line : this.lines) {
      // Category headings render at full scale and key/value rows at three quarters of it.
      float fontSize = line instanceof Category ? 1f : 0.75f;

      // A black copy offset up and left by a quarter unit times the scale (0.25 at scale 1, 0.1875
      // at 0.75) forms a drop shadow under the white text drawn next.
      Fonts.ARIAL_ROUNDED.renderer().drawScaledString(line.asString(), left - (0.25f * fontSize), top - (0.25f * fontSize), Color.BLACK.getRGB(), fontSize);
      Fonts.ARIAL_ROUNDED.renderer().drawScaledString(line.asString(), left, top, Color.WHITE.getRGB(), fontSize);

      // Each row advances by its own scaled font height, so rows of different sizes stack without
      // overlapping.
      top += Fonts.ARIAL_ROUNDED.renderer().getFontHeight(fontSize);
    }

    this.lines.clear();
  }

  public void debug(String title, IDebugElement debugElement) {
    // A null element adds nothing, not even a heading.
    if (debugElement != null) {
      this.lines.add(new Category(debugElement.getClass().getSimpleName() + "(" + title + ")"));
      this.lines.addAll(debugElement.generate());
    }
  }

  @Inject
  public Debug(IDrawHelper drawHelper) {
    this.drawHelper = drawHelper;
  }

  private static class Category implements Entry {

    private final String title;

    @Override
    public String asString() {
      return this.title;
    }

    public Category(String title) {
      this.title = title;
    }
  }

  public static class KeyValue implements Entry {
    private final String key;
    private final String value;

    public KeyValue(String key, Object object) {
      this.key = key;
      // Stores the object's string form once at construction; a null object throws here.
      this.value = object.toString();
    }

    @Override
    public String asString() {
      return String.format("%s: %s", key, value);
    }

    public KeyValue(String key, String value) {
      this.key = key;
      this.value = value;
    }
  }

  public interface Entry {
    String asString();
  }
}
