/*
 * Lays out the main region of the TeamSpeak screen. The left two thirds hold TeamspeakChannelView,
 * and the right third is an info column with the server banner and details of the entity selected
 * in the channel view. TeamspeakGui calls init on layout, calls setTabToDisplay each frame before
 * draw, and forwards mouse input here. The info scrollbar is sized from the content height
 * reported by the last drawInfo call.
 */
package net.lanbevel.mod.gui.teamspeak;

import com.google.inject.Inject;

import java.util.Optional;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.gui.teamspeak.entity.TeamspeakGuiEntity;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class TeamspeakMainArea {

  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;
  private final TeamspeakChannelView channelView;
  private final MessageRepository messageRepository;

  private int x;
  private int y;
  private int width;
  private int height;
  private TeamspeakServerTab tabToDisplay;

  private int infoStartX;

  private Scrollbar infoScrollbar;
  private int infoHeight;

  @Inject
  public TeamspeakMainArea(
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      TeamspeakChannelView channelView,
      MessageRepository messageRepository) {
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.channelView = channelView;
    this.messageRepository = messageRepository;
  }

  public void init(
      TeamspeakGui teamspeakGui,
      int x,
      int y,
      int width,
      int height,
      TeamspeakChannelView.Listener listener) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.infoScrollbar = null;
    // The info column starts two thirds across, after integer division; width 400 gives 133 * 2 =
    // 266.
    this.infoStartX = width / 3 * 2 + x;
    this.channelView.init(x, y, this.infoStartX - x, height, this.infoStartX - 5, listener);
  }

  public void draw(int mouseX, int mouseY, float partialTicks) {
    this.channelView.setTabToDisplay(this.tabToDisplay);

    double scrollbarTop = this.y;
    if (this.tabToDisplay != null) {
      String bannerUrl = this.tabToDisplay.getServerInfo().getBannerImage();
      // Only http and https banner URLs are fetched. The texture key is the server's unique id
      // with every character removed except letters, digits, slash, dot, underscore and hyphen,
      // and a black texture is passed as the fallback.
      if (bannerUrl != null && !bannerUrl.isEmpty() && (bannerUrl.startsWith("http://") || bannerUrl.startsWith("https://"))) {
        ResourceLocation bannerLocation =
            this.drawHelper.getUrlTexture(
                "minecraft:textures/tsbanner/"
                    + this.tabToDisplay.getServerInfo().getUniqueId().replaceAll("[^a-zA-Z0-9/._-]+", ""),
                bannerUrl,
                new ResourceLocation("lanbevel:colors/black.png"));
        this.drawHelper.bindTexture(bannerLocation);
        // The banner is scaled to the column width, and its drawn height pushes the info text and
        // scrollbar down.
        scrollbarTop += this.drawHelper.drawTexturedRectToMatchWidth(bannerLocation, this.infoStartX, this.y, (this.x + this.width) - this.infoStartX);
      }
    }

    this.channelView.draw(mouseX, mouseY, partialTicks);

    if (this.channelView.getSelectedEntity() != null) {
      // A new scrollbar replaces the old one whenever its top moves, for example when a banner
      // appears or changes height.
      if (this.infoScrollbar == null || this.infoScrollbar.getTop() != scrollbarTop) {
        this.infoScrollbar =
            new Scrollbar(
                this.x + this.width - 5,
                scrollbarTop,
                5.0D,
                this.y + this.height - scrollbarTop);
      }

      // Entities form a tree, so the tree is flattened to find the selected entity at any depth by
      // comparing info rather than identity.
      Optional<TeamspeakGuiEntity> entityOptional =
          this.channelView.getEntities().stream()
              .flatMap(TeamspeakGuiEntity::flattened)
              .filter(entity -> entity.equalsInfo(this.channelView.getSelectedEntity()))
              .findFirst();

      if (entityOptional.isPresent()) {
        this.glUtil.prepareScissor(
            this.infoStartX, (int) scrollbarTop, this.x + this.width - this.infoStartX, this.y + this.height - (int) scrollbarTop);
        int height =
            entityOptional
                .get()
                .drawInfo(
                    this.infoStartX,
                    (int) scrollbarTop,
                    this.x + this.width,
                    this.y + this.height,
                    this.infoScrollbar.getOffset(),
                    this.drawHelper,
                    this.glUtil,
                    this.messageRepository);
        // Stored for mouseScrolled, which scrolls by the total content height.
        this.infoHeight = height;
        this.infoScrollbar.initScrollbarByTotalHeight(height);
        this.glUtil.endScissor();
      }
      this.infoScrollbar.drawDefault(mouseX, mouseY);
    }
  }

  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // The info scrollbar gets the first chance at a click; only otherwise does the channel view
    // handle it.
    if (this.infoScrollbar != null && this.infoScrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
      return true;
    }
    return this.channelView.mouseClicked(mouseX, mouseY, mouseButton);
  }

  public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
    this.channelView.mouseReleased(mouseX, mouseY, mouseButton);
  }

  public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // The channel view has priority. The info column scrolls only when the pointer is right of
    // infoStartX and a scrollbar already exists.
    if (this.channelView.mouseScrolled(mouseX, mouseY, mouseDeltaY)) {
      return true;
    } else if (this.infoScrollbar != null && mouseX > this.infoStartX) {
      this.infoScrollbar.updateByTotalHeight(this.infoHeight, mouseDeltaY);
      return true;
    }
    return false;
  }

  public void setX(int x) {
    this.x = x;
  }

  public void setY(int y) {
    this.y = y;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setInfoStartX(int infoStartX) {
    this.infoStartX = infoStartX;
  }

  public void setInfoScrollbar(Scrollbar infoScrollbar) {
    this.infoScrollbar = infoScrollbar;
  }

  public void setInfoHeight(int infoHeight) {
    this.infoHeight = infoHeight;
  }

  public void setTabToDisplay(TeamspeakServerTab tabToDisplay) {
    this.tabToDisplay = tabToDisplay;
  }
}
