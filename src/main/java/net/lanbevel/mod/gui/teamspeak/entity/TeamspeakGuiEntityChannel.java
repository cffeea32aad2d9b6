/*
 * Wraps one TeamspeakChannel together with its server tab as a node of the channel tree.
 * getChildren and getTotalChildrenCount both walk the channel's clients and subchannels and apply
 * the same normal-client filter. drawEntity draws the row in a style chosen by channel type and
 * adds the channel icon when one exists. drawInfo stacks the detail panel's sections through
 * drawInfoString. Double-clicking the node and its single context-menu entry both call
 * channelView.moveClient to move the own client into this channel.
 */
package net.lanbevel.mod.gui.teamspeak.entity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.teamspeak.TeamspeakChannelView;
import net.lanbevel.mod.gui.teamspeak.contextmenu.ContextMenuItem;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.client.TeamspeakClient.ClientType;
import net.lanbevel.teamspeak.resource.TeamspeakResources;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class TeamspeakGuiEntityChannel implements TeamspeakGuiEntity {

  /**
   * Resolved from the injector when the node is built and used only to look up the channel's icon
   * file.
   */
  private final TeamspeakResources teamspeakResources = LanbeVel.getInjector()
      .getInstance(TeamspeakResources.class);

  private final TeamspeakServerTab teamspeakServerTab;
  private final TeamspeakChannel teamspeakChannel;

  @Override
  public Type getType() {
    return Type.CHANNEL;
  }

  @Override
  public List<TeamspeakGuiEntity> getChildren() {
    // New wrapper objects are built on every call, so nodes from different calls are never the
    // same object; equalsInfo compares the wrapped channel instead.
    List<TeamspeakGuiEntity> entities = new ArrayList<>();

    for (TeamspeakClient client : this.teamspeakChannel.getClients()) {
      // Clients of any type other than NORMAL are left out of the tree.
      if (client.getClientType() != ClientType.NORMAL) {
        continue;
      }

      // Clients are added before subchannels, which fixes the order rows appear in under a
      // channel.
      entities.add(new TeamspeakGuiEntityClient(this.teamspeakServerTab, client));
    }

    for (TeamspeakChannel child : this.teamspeakChannel.getChildren()) {
      entities.add(new TeamspeakGuiEntityChannel(this.teamspeakServerTab, child));
    }

    return entities;
  }

  @Override
  public int getTotalChildrenCount() {
    // The leading 1 counts this channel itself. Example: 2 normal clients plus one subchannel
    // holding 1 normal client gives 1 + 2 + (1 + 1) = 5.
    return 1 + (int) this.teamspeakChannel.getClients()
        .stream()
        .filter(client -> client.getClientType() == ClientType.NORMAL)
        .count() + getRecursiveChildrenCount(this.teamspeakChannel.getChildren());
  }

  /**
   * Each subchannel adds itself, its normal clients and, by recursion, all of its descendants; an
   * empty list adds 0.
   */
  private int getRecursiveChildrenCount(List<TeamspeakChannel> children) {
    if (children.size() == 0) {
      return 0;
    }

    int count = 0;

    for (TeamspeakChannel child : children) {
      count += 1 + (int) child.getClients()
          .stream()
          .filter(client -> client.getClientType() == ClientType.NORMAL)
          .count() + getRecursiveChildrenCount(child.getChildren());
    }

    return count;
  }

  @Override
  public int drawInfo(
      int left,
      int top,
      int right,
      int bottom,
      double scrollOffset,
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      MessageRepository messageRepository
  ) {
    // Starts 10 px below the scrolled panel top; the return value subtracts the same base, so it
    // reports content height regardless of scroll.
    int currentY = top + (int) scrollOffset + 10;

    drawHelper.drawString(this.teamspeakChannel.getFormattedName(), left + 5, currentY, -1);

    currentY += 12;

    // A 1 px separator line spanning the panel with 5 px margins on both sides.
    drawHelper.drawRect(left + 5, currentY, right - 5, currentY + 1, -1);

    currentY += 7;

    if (this.teamspeakChannel.isSubscribed()) {
      // Each drawInfoString call returns the height it used, which moves currentY down so the
      // sections stack without overlapping.
      currentY += drawInfoString(
          left + 5,
          currentY,
          right - left,
          messageRepository.find("teamspeak-channel-subscribed"),
          drawHelper
      );
    }

    // The topic line is skipped when the topic is null or empty.
    if (this.teamspeakChannel.getTopic() != null && !this.teamspeakChannel.getTopic().isEmpty()) {
      currentY += drawInfoString(
          left + 5,
          currentY,
          right - left,
          messageRepository.find("teamspeak-channel-topic", this.teamspeakChannel.getTopic()),
          drawHelper
      );
    }

    // The codec's enum constant name forms its own message key, and that localized name is passed
    // into the codec line.
    if (this.teamspeakChannel.getCodec() != null) {
      currentY += drawInfoString(
          left + 5,
          currentY,
          right - left,
          messageRepository.find(
              "teamspeak-channel-codec",
              messageRepository
                  .find("teamspeak-channel-codec-" + this.teamspeakChannel.getCodec().name())
          ),
          drawHelper
      );
    }

    List<String> flags = new ArrayList<>();

    // Permanent wins over semi-permanent; a channel that is neither is shown as temporary.
    flags.add("teamspeak-channel-lifetime-" + (this.teamspeakChannel.isPermanent()
        ? "permanent" : this.teamspeakChannel.isSemiPermanent() ? "semipermanent" : "temporary"));

    if (this.teamspeakChannel.isRequiresPassword()) {
      flags.add("teamspeak-channel-requires-password");
    }

    // Each flag key is localized on its own, and the results are joined with a formatting reset
    // before each comma so one flag's styling does not carry into the next.
    currentY += drawInfoString(
        left + 5,
        currentY,
        right - left,
        messageRepository.find(
            "teamspeak-channel-flags",
            flags.stream().map(messageRepository::find).collect(Collectors.joining("§r, "))
        ),
        drawHelper
    );

    // Only normal clients are counted. Example: 3 normal clients with a limit of 10 reads "3 /
    // 10"; an unlimited channel or a limit of -1 shows the no-max message instead.
    currentY += drawInfoString(
        left + 5,
        currentY,
        right - left,
        messageRepository.find(
            "teamspeak-channel-current-clients",
            this.teamspeakChannel
                .getClients()
                .stream()
                .filter(client -> client.getClientType() == ClientType.NORMAL)
                .count() + " / " +
                (
                    this.teamspeakChannel.isMaxClientsUnlimited() ||
                        this.teamspeakChannel.getMaxClients() == -1 ? messageRepository.find(
                        "teamspeak-channel-no-max-clients")
                        : String.valueOf(
                            this.teamspeakChannel.getMaxClients()
                        )
                )
        ),
        drawHelper
    );

    // Height used by the whole panel, including the 10 px top padding.
    return (currentY - (top + (int) scrollOffset));
  }

  private int drawInfoString(
      int x,
      int y,
      int width,
      String string,
      IDrawHelper drawHelper
  ) {
    // Wraps the text to the given width and draws it at 10 px per line, then adds a 3 px gap; two
    // wrapped lines return 23.
    List<String> lines = drawHelper.listFormattedStringToWidth(string, width);

    for (String line : lines) {
      drawHelper.drawString(line, x, y, -1);

      y += 10;
    }

    return lines.size() * 10 + 3;
  }

  @Override
  public void drawEntity(
      int x,
      int y,
      int width,
      int height,
      int mouseX,
      int mouseY,
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      MessageRepository messageRepository
  ) {
    // May be null, in which case no icon is drawn and SPACER rows can use the full width.
    File iconFile = this.teamspeakResources
        .getIconFile(this.teamspeakServerTab.getServerInfo(), this.teamspeakChannel.getIconId());

    String formattedName = this.teamspeakChannel.getFormattedName();

    float textY = y + 4;

    switch (this.teamspeakChannel.getChannelType()) {
      case REGULAR: {
        // Red means a finite limit exists and is either 0 or already reached by the full client
        // list; red takes priority over the yellow password colour. Example: a limit of 5 with 5
        // clients is red.
        boolean red = !this.teamspeakChannel.isMaxClientsUnlimited()
            && this.teamspeakChannel.getMaxClients() != -1
            && (
            this.teamspeakChannel.getMaxClients() == 0 || this.teamspeakChannel
                .getClients().size() >= this.teamspeakChannel.getMaxClients());
        boolean yellow = this.teamspeakChannel.isRequiresPassword();

        drawHelper.bindTexture(
            new ResourceLocation(
                "lanbevel:textures/teamspeak/channel_" + (red
                    ? "red" : yellow ? "yellow" : "green") + ".png"
            )
        );
        drawHelper.drawTexturedRect(x, y + 1, 12, 12);

        drawHelper.drawString(formattedName, x + 15, textY, -1);

        break;
      }
      case SPACER_TEXT: {
        drawHelper.drawString(formattedName, x, textY, -1);
        break;
      }
      case CSPACER: {
        drawHelper.drawCenteredString(formattedName, x + (width / 2f), textY, -1);
        break;
      }
      case SPACER: {
        // SPACER rows repeat the name across the row.
        int nameWidth = drawHelper.getStringWidth(formattedName);
        int currentX = x;
        // The width check keeps the loop finite: with a zero-width name currentX would never
        // advance.
        if (nameWidth > 0) {
          // repeat the name across the row, leaving room for the icon if there is one
          for (;
              currentX < (iconFile != null ? x + width - nameWidth - 14 : x + width);
              currentX += nameWidth
          ) {
            drawHelper.drawString(formattedName, currentX, textY, -1);
          }
        }

        break;
      }
      default:
        break;
    }

    // The icon is loaded from its absolute path and drawn 10x10 at the row's right edge, matching
    // the 14 px kept free by SPACER rows.
    if (iconFile != null) {
      drawHelper.bindTexture(
          new ResourceLocation(
              "filesystem",
              iconFile.getAbsolutePath()
          )
      );

      drawHelper.drawTexturedRect(x + width - 12, y + 2, 10, 10);
    }
  }

  @Override
  public boolean equalsInfo(TeamspeakGuiEntity teamspeakGuiEntity) {
    // Two wrappers match when they hold equal channels, even though getChildren builds new
    // wrappers on every call.
    return teamspeakGuiEntity instanceof TeamspeakGuiEntityChannel
        && ((TeamspeakGuiEntityChannel) teamspeakGuiEntity).getTeamspeakChannel()
        .equals(this.teamspeakChannel);
  }

  @Override
  public void onDoubleClick(TeamspeakChannelView channelView) {
    // Does nothing while the own client is unknown.
    if (this.teamspeakServerTab.getOwnClient() != null) {
      channelView.moveClient(
          this.teamspeakServerTab.getOwnClient(),
          this.teamspeakChannel,
          false
      );
    }
  }


  @Override
  public List<ContextMenuItem<?>> getContextMenuItems() {
    // The only entry offered is "join channel".
    return Collections.singletonList(
        new ContextMenuItem<TeamspeakGuiEntityChannel>(this) {
          @Override
          public String getDisplayName(MessageRepository messageRepository) {
            return messageRepository.find("teamspeak-context-menu-join-channel");
          }

          @Override
          public boolean canBeClicked() {
            // Clickable only when the own client is known and currently sits in a different
            // channel, judged by comparing channel ids.
            return this.subject.teamspeakServerTab.getOwnClient() != null
                && this.subject.teamspeakServerTab.getOwnClient()
                .getChannelId() != this.subject.getTeamspeakChannel().getChannelId();
          }

          @Override
          public void click(TeamspeakChannelView channelView) {
            // Performs the same move as a double-click, with the same false argument.
            channelView.moveClient(
                this.subject.teamspeakServerTab.getOwnClient(),
                this.subject.getTeamspeakChannel(),
                false
            );
          }
        }
    );
  }

  public TeamspeakGuiEntityChannel(
      TeamspeakServerTab teamspeakServerTab,
      TeamspeakChannel teamspeakChannel
  ) {
    this.teamspeakServerTab = teamspeakServerTab;
    this.teamspeakChannel = teamspeakChannel;
  }

  public TeamspeakChannel getTeamspeakChannel() {
    return this.teamspeakChannel;
  }

}
