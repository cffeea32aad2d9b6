/*
 * Draws a HUD module that lists the TeamSpeak channel the user is in and its clients, each with a
 * status icon. Each call to draw() or isShownIngame() looks the channel up again through the query
 * connection and caches it in teamspeakChannel. getWidth() and getHeight() read that cached
 * channel to size the box. With no channel, draw() shows a fixed example outside the game and
 * nothing in game.
 */
package net.lanbevel.mod.module.external;

import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.teamspeak.TeamspeakConnection;
import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.TeamspeakQueryStatus;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class TeamSpeakModule extends net.lanbevel.api.module.Module {

  private final TeamspeakConnection teamspeakConnection;
  private final IDrawHelper drawHelper;
  /**
   * Null unless the query connection is authenticated and the own client's channel is found. It is
   * refreshed by draw() and isShownIngame(), not by getWidth() or getHeight().
   */
  private TeamspeakChannel teamspeakChannel;

  /**
   * Read from the injector when the class is initialized, so the injector must exist before this
   * class loads.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final List<String> EXAMPLE_USERS = Arrays.asList("PlayerOne", "PlayerTwo", "PlayerThree", "PlayerFour");

  private static final ResourceLocation CHANNEL_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/teamspeak/channel_red.png");
  private static final ResourceLocation CLIENT_TALKING_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/teamspeak/mic_talking.png");
  private static final ResourceLocation CLIENT_NOT_TALKING_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/teamspeak/mic_not_talking.png");
  private static final ResourceLocation CLIENT_MIC_DEACTIVED_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/teamspeak/mic_mute.png");
  private static final ResourceLocation CLIENT_CHANNEL_COMMANDER_TALKING = new ResourceLocation("lanbevel:textures/teamspeak/mic_channel_commander_talking.png");
  private static final ResourceLocation CLIENT_CHANNEL_COMMANDER_NOT_TALKING = new ResourceLocation("lanbevel:textures/teamspeak/mic_channel_commander_not_talking.png");
  private static final ResourceLocation SOUND_DEACTIVATED = new ResourceLocation("lanbevel:textures/teamspeak/sound_deactivated.png");
  private static final ResourceLocation SOUND_MUTED = new ResourceLocation("lanbevel:textures/teamspeak/sound_mute.png");
  private static final ResourceLocation MIC_DEACTIVATED = new ResourceLocation("lanbevel:textures/teamspeak/mic_deactivated.png");
  private static final ResourceLocation MIC_MUTE = new ResourceLocation("lanbevel:textures/teamspeak/mic_mute.png");
  private static final ResourceLocation AWAY = new ResourceLocation("lanbevel:textures/teamspeak/away.png");
  private static final ResourceLocation CLIENT_MUTE = new ResourceLocation("lanbevel:textures/teamspeak/client_muted.png");

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-teamspeak");
  }

  @Override
  public void draw(boolean shownIngame, double x, double y, boolean rightBound, double rightX) {
    configureTeamSpeakChannel();

    int currentX = (int) (rightBound ? rightX : x);
    // Outside the game, a missing channel shows the example list, which getWidth() and getHeight()
    // also size for.
    if (this.teamspeakChannel == null && !shownIngame) {
      drawExample(x, y, currentX, rightBound);
      return;
    }

    if (this.teamspeakChannel == null && shownIngame) {
      return;
    }

    drawDefault(x, y, currentX, rightBound);
  }

  private void drawExample(double x, double y, int currentX, boolean rightBound) {
    String exampleChannelName = MESSAGE_REPOSITORY.find("module-teamspeak-channel-example");

    // Left-bound, the 10px icon sits at x and the text starts 13px to its right; right-bound, both
    // are mirrored from currentX. E.g. x = 5 gives the icon at 5, channel text at 18, client icons
    // at 18 and client names at 28.
    double channelTextX =
        rightBound
            ? (currentX - 13) - this.drawHelper.getStringWidth(exampleChannelName)
            : x + 13;
    String channelName = exampleChannelName;

    this.drawHelper.bindTexture(CHANNEL_RESOURCE_LOCATION);
    this.drawHelper.drawTexturedRect(rightBound ? (currentX - 10) : x, y - 1, 10, 10);

    this.drawHelper.drawString(channelName, (float) channelTextX, (float) y, -1);
    // Client rows start 12px below the channel line and step down 10px each.
    double offset = y + 12;

    for (String client : EXAMPLE_USERS) {
      // Right-bound names end 25px left of the edge. The width is scaled by 0.95 to match the
      // scale passed to drawScaledString.
      double textX =
          rightBound
              ? ((currentX - 25) - this.drawHelper.getStringWidth(client) * 0.95)
              : channelTextX + 10;

      this.drawHelper.bindTexture(CLIENT_NOT_TALKING_RESOURCE_LOCATION);
      this.drawHelper.drawTexturedRect(rightBound ? (currentX - 21) : x + 13, offset, 8, 8);

      this.drawHelper.drawScaledString(client, (float) textX, (float) offset, -1, 0.95f, true, false);

      offset += 10;
    }
  }

  private void drawDefault(double x, double y, int currentX, boolean rightBound) {
    double channelTextX =
        rightBound
            ? (currentX - 13) - this.drawHelper.getStringWidth(this.teamspeakChannel.getName())
            : x + 13;

    String channelName = this.teamspeakChannel.getName();

    // Red means a limited channel that is full or admits no one: with max 4 and 4 clients it is
    // red, and with max -1 or the unlimited flag it never is. Red outranks yellow, yellow marks a
    // password, and anything else is green.
    boolean red = !this.teamspeakChannel.isMaxClientsUnlimited() &&  this.teamspeakChannel.getMaxClients() != -1
        && (this.teamspeakChannel.getMaxClients() == 0 || this.teamspeakChannel.getClients().size() >= this.teamspeakChannel.getMaxClients());
    boolean yellow = this.teamspeakChannel.isRequiresPassword();

    // Unlike the fixed example icon, this texture path is built on each draw from the chosen
    // color.
    this.drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/teamspeak/channel_" +
        (red ? "red" : yellow ? "yellow" : "green") + ".png"));

    this.drawHelper.drawTexturedRect(rightBound ? (currentX - 10) : x, y - 1, 10, 10);

    this.drawHelper.drawString(channelName, (float) channelTextX, (float) y, -1);
    double offset = y + 12;

    for (TeamspeakClient client : this.teamspeakChannel.getClients()) {
      double textX =
          rightBound
              ? ((currentX - 25) - this.drawHelper.getStringWidth(client.getDisplayName()) * 0.95)
              : channelTextX + 10;

      this.drawHelper.bindTexture(selectTexture(client));
      this.drawHelper.drawTexturedRect(rightBound ? (currentX - 21) : x + 13, offset, 8, 8);

      this.drawHelper.drawScaledString(client.getDisplayName(), (float) textX, (float) offset, -1, 0.95f, true, false);

      offset += 10;
    }
  }

  public ResourceLocation selectTexture(TeamspeakClient client){
    // A channel commander gets a commander icon when talking, or when silent and not muted. A
    // muted commander falls through to the general checks below.
    if (client.isChannelCommander()) {
      if (client.isTalking()) {
        return CLIENT_CHANNEL_COMMANDER_TALKING;
      } else if (!client.isMuted()) {
        return CLIENT_CHANNEL_COMMANDER_NOT_TALKING;
      }
    }

    // Each later check applies only if the earlier ones fail: talking beats away, away beats the
    // hardware and mute states, and an idle client with none of these gets the plain not-talking
    // icon.
    if (client.isTalking())
      return CLIENT_TALKING_RESOURCE_LOCATION;

    if (client.isAway())
      return AWAY;

    if (!client.isOutputHardware())
      return SOUND_DEACTIVATED;

    if (client.isOutputMuted())
      return SOUND_MUTED;

    if (!client.isInputHardware())
      return MIC_DEACTIVATED;

    if (client.isInputMuted())
      return MIC_MUTE;

    if (client.isMuted())
      return CLIENT_MUTE;

    return CLIENT_NOT_TALKING_RESOURCE_LOCATION;
  }

  private void configureTeamSpeakChannel() {
    this.teamspeakChannel = getCurrentTeamspeakChannel();
  }

  private TeamspeakChannel getCurrentTeamspeakChannel() {
    TeamspeakQueryConnection teamspeakQueryConnection = this.teamspeakConnection.getQueryConnection();
    // Any status other than AUTHENTICATED yields no channel, which draw() treats as nothing to
    // show in game.
    if (teamspeakQueryConnection.getQueryStatus() != TeamspeakQueryStatus.AUTHENTICATED) {
      return null;
    }

    TeamspeakServerTab teamspeakServerTab =
        teamspeakQueryConnection.getTab(teamspeakQueryConnection.getSelectedTabId());
    // Needs both the selected tab and the own client; the channel is then looked up by the own
    // client's channel id.
    if (teamspeakServerTab != null && teamspeakServerTab.getOwnClient() != null) {
      return teamspeakServerTab.getChannel(teamspeakServerTab.getOwnClient().getChannelId());
    }

    return null;
  }

  @Override
  public double getWidth(boolean shownIngame) {
    // Measures text only, with no icon offsets added. Channel names count at full width and client
    // names at 0.95.
    if (this.teamspeakChannel == null) {
      double maxWidth = this.drawHelper.getStringWidth(MESSAGE_REPOSITORY.find("module-teamspeak-channel-example"));
      for (String client : EXAMPLE_USERS) {
        double width = this.drawHelper.getStringWidth(client) * 0.95;
        if (maxWidth < width) {
          maxWidth = width;
        }
      }

      return maxWidth;
    }

    double maxWidth = this.drawHelper.getStringWidth(this.teamspeakChannel.getName());
    for (TeamspeakClient client : this.teamspeakChannel.getClients()) {
      double width = this.drawHelper.getStringWidth(client.getDisplayName()) * 0.95;
      if (maxWidth < width) {
        maxWidth = width;
      }
    }

    return maxWidth;
  }

  @Override
  public double getHeight(boolean shownIngame) {
    // 10px for the channel line plus 10px per client, so the four example users give 50.
    int height = 10;

    if (this.teamspeakChannel == null) {
      return (height += EXAMPLE_USERS.size() * 10);
    }

    height += 10 * this.teamspeakChannel.getClients().size();
    return height;
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.EXTERNAL_SERVICES;
  }

  @Override
  public boolean isShownIngame() {
    // Refreshes the cached channel as a side effect, so later getWidth() and getHeight() calls use
    // it.
    this.teamspeakChannel = getCurrentTeamspeakChannel();
    return this.teamspeakChannel != null;
  }

  @Inject
  public TeamSpeakModule(TeamspeakConnection teamspeakConnection, IDrawHelper drawHelper) {
    this.teamspeakConnection = teamspeakConnection;
    this.drawHelper = drawHelper;
  }

  public TeamspeakConnection getTeamspeakConnection() {
    return teamspeakConnection;
  }

  public IDrawHelper getDrawHelper() {
    return drawHelper;
  }

  public TeamspeakChannel getTeamspeakChannel() {
    return teamspeakChannel;
  }
}
