/*
 * Fills its box with a single button that opens an external price website in the system browser.
 * The site is chosen by the server category selected when the box initialises. setWertGui must be
 * called before onInit, because onInit reads the category and scale helper from the GUI and adds
 * the button to it.
 */
package net.lanbevel.mod.serverwert;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.system.LinkOpener;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.serverwert.ServerCategory;

@Singleton
public class ServerWertLinkRender implements BoxElement.RenderListener {

  private final IWidgetFactory widgetFactory;
  private final MessageRepository messageRepository;
  private final LinkOpener linkOpener;

  private IngameServerWertGui wertGui;

  @Override
  public void onInit(BoxElement boxElement) {
    int left = boxElement.getLeft();
    float top = boxElement.getBoxTop();
    int bottom = boxElement.getBoxBottom();
    float height = (bottom - top);

    // The category is captured once here; if the selection changes later, the button keeps its old
    // target until onInit runs again.
    boolean isBauSucht = wertGui.getSelectedServerCategory() == ServerCategory.BAUSUCHT;

    // The button is inset 10 scaled px left and right and 6 top and bottom, so its width loses 20
    // and its height loses 12; the label comes from a message key.
    this.wertGui.addWidget(
        widgetFactory
            .createModButton(

                (float) (left + 10 * wertGui.getScaleHelper().getRatioToOriginal()),
                (float) (top + 6 * wertGui.getScaleHelper().getRatioToOriginal()),
                (float)
                    (boxElement.getWidth()
                        - (20 * this.wertGui.getScaleHelper().getRatioToOriginal())),
                (float) (height - (12 * wertGui.getScaleHelper().getRatioToOriginal())),
                this.messageRepository.find("serverwert-website"),
                button -> {
                  String targetUrl;
                  if (isBauSucht) {
                    targetUrl = "https://bausucht.net/bauWert";
                  } else {
                    targetUrl = "https://grieferwert.net";
                  }

                  linkOpener.openUrl(targetUrl);
                })
            .withCustomFont(Fonts.ARIAL_ROUNDED));
  }

  @Inject
  public ServerWertLinkRender(
      IWidgetFactory widgetFactory, MessageRepository messageRepository, LinkOpener linkOpener) {
    this.widgetFactory = widgetFactory;
    this.messageRepository = messageRepository;
    this.linkOpener = linkOpener;
  }

  public void setWertGui(IngameServerWertGui wertGui) {
    this.wertGui = wertGui;
  }
}
