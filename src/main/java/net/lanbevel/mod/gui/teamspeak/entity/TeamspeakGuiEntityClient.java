/*
 * Represents one TeamSpeak client as a leaf in the channel tree and draws it in two forms.
 * drawEntity paints a compact row with one status icon, the display name and right-aligned group
 * icons. drawInfo paints a scrollable detail panel and returns its height. Each drawEntity call
 * records the row's position for getLastX and getLastY. The context menu offers chat, poke, a mute
 * toggle and a move into the viewer's own channel, but it is empty when the entity is the viewer's
 * own client.
 */
package net.lanbevel.mod.gui.teamspeak.entity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.teamspeak.TeamspeakChannelView;
import net.lanbevel.mod.gui.teamspeak.contextmenu.ContextMenuItem;
import net.lanbevel.mod.gui.teamspeak.overlay.TeamspeakPokeOverlay;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.group.TeamspeakGroup;
import net.lanbevel.teamspeak.resource.TeamspeakResources;
import net.lanbevel.teamspeak.server.TeamspeakServerInfo;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class TeamspeakGuiEntityClient implements TeamspeakGuiEntity {

  /**
   * Fetched from the injector once per instance and used only to look up group icon files.
   */
  private final TeamspeakResources teamspeakResources =
      LanbeVel.getInjector().getInstance(TeamspeakResources.class);

  private final TeamspeakServerTab teamspeakServerTab;
  private final TeamspeakClient teamspeakClient;
  /**
   * Overwritten on every drawEntity call, so these hold the most recent row position and stay 0
   * until the first draw.
   */
  private int lastX;
  private int lastY;

  @Override
  public Type getType() {
    return Type.CLIENT;
  }

  @Override
  public List<TeamspeakGuiEntity> getChildren() {
    // A client never has children, so the tree stops here and the count below is fixed at 0.
    return Collections.emptyList();
  }

  @Override
  public int getTotalChildrenCount() {
    return 0;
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
      MessageRepository messageRepository) {
    // scrollOffset is cast to int before use. For example, top=20 and scrollOffset=-30.5 give 20 +
    // (-30) + 10 = 0 as the first line's y.
    int currentY = top + (int) scrollOffset + 10;

    drawHelper.drawString(this.teamspeakClient.getNickName(), left + 5, currentY, -1);
    currentY += 12;

    // A 1-pixel divider under the nickname, inset 5 pixels on both sides.
    drawHelper.drawRect(left + 5, currentY, right - 5, currentY + 1, -1);
    currentY += 7;

    // Both branches draw only while isAway is true. A non-empty away message switches to a message
    // key that takes the text as an argument.
    if (this.teamspeakClient.getAwayMessage() == null || this.teamspeakClient.getAwayMessage().isEmpty()) {
      currentY +=
          this.drawClientState(
              left + 5,
              currentY,
              new ResourceLocation("lanbevel:textures/teamspeak/away.png"),
              messageRepository.find("teamspeak-status-away"),
              this.teamspeakClient.isAway(),
              drawHelper);
    } else {
      currentY +=
          this.drawClientState(
              left + 5,
              currentY,
              new ResourceLocation("lanbevel:textures/teamspeak/away.png"),
              messageRepository.find("teamspeak-status-away-message", this.teamspeakClient.getAwayMessage()),
              this.teamspeakClient.isAway(),
              drawHelper);
    }

    // Negated because the icon means the output hardware is missing, not present.
    currentY +=
        this.drawClientState(
            left + 5,
            currentY,
            new ResourceLocation("lanbevel:textures/teamspeak/sound_deactivated.png"),
            messageRepository.find("teamspeak-status-speakers-deactivated"),
            !this.teamspeakClient.isOutputHardware(),
            drawHelper);

    currentY +=
        this.drawClientState(
            left + 5,
            currentY,
            new ResourceLocation("lanbevel:textures/teamspeak/sound_mute.png"),
            messageRepository.find("teamspeak-status-speakers-off"),
            this.teamspeakClient.isOutputMuted(),
            drawHelper);

    currentY +=
        this.drawClientState(
            left + 5,
            currentY,
            new ResourceLocation("lanbevel:textures/teamspeak/mic_deactivated.png"),
            messageRepository.find("teamspeak-status-mic-deactivated"),
            !this.teamspeakClient.isInputHardware(),
            drawHelper);

    currentY +=
        this.drawClientState(
            left + 5,
            currentY,
            new ResourceLocation("lanbevel:textures/teamspeak/mic_mute.png"),
            messageRepository.find("teamspeak-status-mic-off"),
            this.teamspeakClient.isInputMuted(),
            drawHelper);

    currentY +=
        this.drawClientState(
            left + 5,
            currentY,
            new ResourceLocation("lanbevel:textures/teamspeak/client_muted.png"),
            messageRepository.find("teamspeak-status-local-mute"),
            this.teamspeakClient.isMuted(),
            drawHelper);

    // Server groups are drawn at the current position; the extra 10 pixels only space out the channel group
    currentY += 10 + this.drawGroups(
        left + 5,
        currentY,
        "§n" + messageRepository.find("teamspeak-server-groups"),
        this.teamspeakClient.getServerGroups(),
        drawHelper);

    // The channel group is wrapped as a one-element list. If it is null, drawGroups skips it, but
    // its title and 13 pixels of height are still drawn.
    currentY += this.drawGroups(
        left + 5,
        currentY,
        "§n" + messageRepository.find("teamspeak-channel-group"),
        Collections.singletonList(this.teamspeakClient.getChannelGroup()),
        drawHelper);

    // Returns the height used, measured from the scrolled top, including the initial 10-pixel pad.
    // With no active states and no drawable groups: 10+12+7, then 13+10 for the server-group
    // title, then 13 for the channel-group title, giving 65.
    return currentY - (top + (int) scrollOffset);
  }

  /**
   * Draws a 15x15 icon and a label only when state is true. It returns 20 or 0, so callers can
   * always add the result to their y without branching.
   */
  private int drawClientState(
      int x, int currentY, ResourceLocation icon, String title, boolean state, IDrawHelper drawHelper) {
    if (state) {
      int startY = currentY;

      drawHelper.bindTexture(icon);
      drawHelper.drawTexturedRect(x, currentY, 15.0, 15.0);

      // The label starts 20 pixels right of the icon and 3.5 pixels below its top edge.
      drawHelper.drawString(title, x + 20, currentY + 3.5F, -1);

      currentY += 20;
      return currentY - startY;
    } else {
      return 0;
    }
  }

  /**
   * Returns 13 for the title plus 13 for each group actually drawn. Groups skipped by the null
   * checks add nothing, so two drawable groups give 13 + 26 = 39.
   */
  private int drawGroups(
      int x,
      int currentY,
      String title,
      List<TeamspeakGroup> teamspeakGroups,
      IDrawHelper drawHelper
  ) {
    int startY = currentY;

    drawHelper.drawString(
        title,
        x,
        currentY,
        -1
    );
    currentY += 13;

    for (TeamspeakGroup group : teamspeakGroups) {
      if (
          this.teamspeakClient != null &&
              this.teamspeakClient.getServerTab() != null &&
              this.teamspeakResources != null &&
              group != null
      ) {
        File iconFile = this.teamspeakResources.getIconFile(
            this.teamspeakClient.getServerTab().getServerInfo(),
            group.getIconId()
        );

        int groupX = x + 3;
        // The icon is optional. Without one, the name sits at x+3; with one, it is pushed 16
        // pixels right past the 10-pixel icon.
        if (iconFile != null) {
          // The resource location uses the "filesystem" namespace with the icon file's absolute
          // path rather than a bundled texture path.
          drawHelper.bindTexture(new ResourceLocation("filesystem", iconFile.getAbsolutePath()));
          drawHelper.drawTexturedRect(
              groupX,
              currentY,
              10.0,
              10.0
          );
          groupX += 16;
        }

        drawHelper.drawString(
            group.getGroupName(),
            groupX,
            currentY + 1.5F,
            -1
        );

        currentY += 13;
      }
    }

    return currentY - startY;
  }

  @Override
  public void drawEntity(
      int x,
      int y,
      int width,
      final int height,
      int mouseX,
      int mouseY,
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      MessageRepository messageRepository) {

    // Recorded before any drawing so getLastX and getLastY match the row just painted.
    this.lastX = x;
    this.lastY = y;

    // The talking or commander icon is only the fallback. The chain below replaces it with the
    // first true state, in priority order: local mute, away, no output hardware, output muted, no
    // input hardware, input muted.
    String icon = this.teamspeakClient.isTalking() ? "mic_talking" : "mic_not_talking";
    if (this.teamspeakClient.isChannelCommander()) {
      icon =
          this.teamspeakClient.isTalking()
              ? "mic_channel_commander_talking"
              : "mic_channel_commander_not_talking";
    }

    if (this.teamspeakClient.isMuted()) {
      icon = "client_muted";
    } else if (this.teamspeakClient.isAway()) {
      icon = "away";
    } else if (!this.teamspeakClient.isOutputHardware()) {
      icon = "sound_deactivated";
    } else if (this.teamspeakClient.isOutputMuted()) {
      icon = "sound_mute";
    } else if (!this.teamspeakClient.isInputHardware()) {
      icon = "mic_deactivated";
    } else if (this.teamspeakClient.isInputMuted()) {
      icon = "mic_mute";
    }

    drawHelper.bindTexture(
        new ResourceLocation("lanbevel:textures/teamspeak/" + icon + ".png"));
    drawHelper.drawTexturedRect(x, y + 1, 12.0, 12.0);

    // When the own client equals this client, a "§o" formatting prefix is added to the name. With
    // no own client known, no prefix is added.
    String name = this.teamspeakClient.getDisplayName();
    drawHelper.drawString(
        (this.teamspeakServerTab.getOwnClient() == null ? "" : this.teamspeakServerTab.getOwnClient().equals(this.teamspeakClient) ? "§o" : "") + name, x + 15, y + 4,
        -1);

    // Icons are placed right to left, starting 12 pixels inside the right edge. The channel group
    // continues from the x returned for the server groups, so it lands left of them.
    int groupX = x + width - 12;
    groupX = this.renderGroupIcons(this.teamspeakClient.getServerGroups(), groupX, y, drawHelper);
    this.renderGroupIcons(Collections.singletonList(this.teamspeakClient.getChannelGroup()), groupX, y, drawHelper);
  }

  /**
   * Walks the list backwards so the last group ends up rightmost. Each drawn icon moves x 12
   * pixels left, and groups without an icon file take no space. Returns the next free x, or the
   * input unchanged when the client has no server tab.
   */
  private int renderGroupIcons(List<TeamspeakGroup> groups, int groupX, int y,
      IDrawHelper drawHelper) {
    TeamspeakServerTab serverTab = this.teamspeakClient.getServerTab();
    if (serverTab == null) return groupX;

    for (int i = groups.size() - 1; i >= 0; i--) {
      if (groups.size() >= i + 1) {
        TeamspeakServerInfo serverInfo = serverTab.getServerInfo();
        TeamspeakGroup group = groups.get(i);
        if (group != null && serverInfo != null) {
          File iconFile = this.teamspeakResources.getIconFile(
              serverInfo,
              group.getIconId()
          );
          if (iconFile != null) {
            drawHelper.bindTexture(new ResourceLocation("filesystem", iconFile.getAbsolutePath()));
            drawHelper.drawTexturedRect(
                groupX,
                y + 2,
                10.0,
                10.0
            );

            groupX -= 12;
          }
        }
      }
    }
    return groupX;
  }

  @Override
  public boolean isDraggable() {
    return true;
  }

  @Override
  public boolean isStillExisting() {
    // Looks the client up by id in the server tab, so this turns false once the tab no longer
    // lists that id.
    return this.teamspeakServerTab.getClient(this.teamspeakClient.getClientId()).isPresent();
  }

  @Override
  public boolean equalsInfo(TeamspeakGuiEntity teamspeakGuiEntity) {
    // Matches only other client entities wrapping an equal TeamspeakClient, regardless of tab or
    // last position.
    return teamspeakGuiEntity instanceof TeamspeakGuiEntityClient &&
        ((TeamspeakGuiEntityClient) teamspeakGuiEntity)
            .getTeamspeakClient()
            .equals(this.teamspeakClient);
  }

  @Override
  public void onDoubleClick(TeamspeakChannelView channelView) {
    // Same action as the context menu's open-chat item.
    channelView.getListener().openChat(this.teamspeakClient);
  }

  @Override
  public List<ContextMenuItem<?>> getContextMenuItems() {
    // The viewer's own client gets no actions at all, so the menu stays empty for it.
    if (this.teamspeakServerTab.getOwnClient() != null && this.teamspeakServerTab.getOwnClient().equals(this.teamspeakClient)) {
      return Collections.emptyList();
    }

    return Arrays.asList(
        new ContextMenuItem<TeamspeakGuiEntityClient>(this) {

          @Override
          public String getDisplayName(MessageRepository messageRepository) {
            return messageRepository.find("teamspeak-context-menu-open-chat");
          }

          @Override
          public boolean canBeClicked() {
            // Every item in this menu is enabled only while the client is still listed in the
            // server tab.
            return this.subject.isStillExisting();
          }

          @Override
          public void click(TeamspeakChannelView channelView) {
            channelView.getListener().openChat(TeamspeakGuiEntityClient.this.teamspeakClient);
          }
        },
        new ContextMenuItem<TeamspeakGuiEntityClient>(this) {

          @Override
          public String getDisplayName(MessageRepository messageRepository) {
            return messageRepository.find("teamspeak-context-menu-poke");
          }

          @Override
          public boolean canBeClicked() {
            return this.subject.isStillExisting();
          }

          @Override
          public void click(TeamspeakChannelView channelView) {
            // The overlay gets its MessageRepository from the injector, not from the caller,
            // because click receives none.
            channelView.getListener()
                .setOverlay(
                    new TeamspeakPokeOverlay(
                        LanbeVel.getInjector().getInstance(MessageRepository.class),
                        this.subject.teamspeakServerTab,
                        this.subject.teamspeakClient));
          }
        },
        new ContextMenuItem<TeamspeakGuiEntityClient>(this) {
          @Override
          public String getDisplayName(MessageRepository messageRepository) {
            // The label is read on each call, so it flips between mute and unmute with the
            // client's current local mute flag.
            return messageRepository.find(this
                .subject
                .teamspeakClient.isMuted()
                ? "teamspeak-context-menu-unmute"
                : "teamspeak-context-menu-mute");
          }

          @Override
          public boolean canBeClicked() {
            return this.subject.isStillExisting();
          }

          @Override
          public void click(TeamspeakChannelView channelView) {
            // After calling muteClient or unmuteClient, the local flag is set. That keeps this
            // label, the row icon and the detail panel in step on the next draw.
            if (!this.subject.getTeamspeakClient().isMuted()) {
              this.subject.getTeamspeakClient().muteClient();
              this.subject.getTeamspeakClient().setMuted(true);
            } else {
              this.subject.getTeamspeakClient().unmuteClient();
              this.subject.getTeamspeakClient().setMuted(false);
            }
          }
        },
        new ContextMenuItem<TeamspeakGuiEntityClient>(this) {
          @Override
          public String getDisplayName(MessageRepository messageRepository) {
            return messageRepository.find("teamspeak-context-menu-move");
          }

          @Override
          public boolean canBeClicked() {
            return this.subject.isStillExisting();
          }

          @Override
          public void click(TeamspeakChannelView channelView) {
            // Moving needs the server tab and the viewer's own client, because the target channel
            // is whichever channel the own client is in. Without either, the click does nothing.
            if (this.subject.getTeamspeakServerTab() == null)
              return;
            if (this.subject.getTeamspeakServerTab().getOwnClient() == null)
              return;
            channelView.moveClient(
                this.subject.getTeamspeakClient(),
                this.subject.getTeamspeakServerTab().getChannel(
                    this.subject.getTeamspeakServerTab().getOwnClient().getChannelId()),
                true);
          }
        });
  }

  /**
   * Both arguments are stored as given. The drawing, existence and menu methods dereference them
   * without null checks.
   */
  public TeamspeakGuiEntityClient(
      TeamspeakServerTab teamspeakServerTab, TeamspeakClient teamspeakClient) {
    this.teamspeakServerTab = teamspeakServerTab;
    this.teamspeakClient = teamspeakClient;
  }

  public TeamspeakServerTab getTeamspeakServerTab() {
    return teamspeakServerTab;
  }

  public TeamspeakClient getTeamspeakClient() {
    return teamspeakClient;
  }

  @Override
  public int getLastX() {
    return lastX;
  }

  @Override
  public int getLastY() {
    return lastY;
  }
}
