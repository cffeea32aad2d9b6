/*
 * Models one channel of a server tab, holding its server-query attributes, its child channels and
 * the clients inside it. Fields marked with AttributeName map to the response key named in the
 * annotation, while channelType, formattedName and parentId are filled in by update. Child
 * channels and clients sit in synchronized lists guarded by separate lock objects, and getters
 * hand out immutable snapshots. Adding or removing a child rewires the order values of its
 * siblings and then registers or unregisters the child with the server tab.
 */
package net.lanbevel.teamspeak.channel;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lanbevel.teamspeak.TeamspeakEntity;
import net.lanbevel.teamspeak.attribute.AttributeName;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.util.PropertyMap;

public class TeamspeakChannel implements TeamspeakEntity {

  /**
   * Owning tab; addChildChannel and removeChildChannel report every child change to its channel
   * registry.
   */
  private final TeamspeakServerTab serverTab;
  private final int channelId;

  /**
   * Only the annotated fields carry a server-query key; channelType and formattedName have none
   * and are recomputed from name in update.
   */
  @AttributeName("channel_name")
  private String name;
  private ChannelType channelType;
  private String formattedName;
  @AttributeName("channel_order")
  private int order;
  @AttributeName("channel_topic")
  private String topic;
  @AttributeName("channel_description")
  private String description;
  @AttributeName("channel_flag_are_subscribed")
  private boolean subscribed;
  @AttributeName("channel_flag_default")
  private boolean defaultChannel;
  @AttributeName("channel_flag_password")
  private boolean requiresPassword;
  @AttributeName("channel_flag_permanent")
  private boolean permanent;
  @AttributeName("channel_flag_semi_permanent")
  private boolean semiPermanent;

  /**
   * The raw numeric codec id is converted through ChannelCodec.getByCodecId, named here by
   * enumGetByIdMethod.
   */
  @AttributeName(value = "channel_codec", enumGetByIdMethod = "getByCodecId")
  private ChannelCodec codec;

  @AttributeName("channel_codec_quality")
  private int codecQuality;
  @AttributeName("channel_needed_talk_power")
  private int neededTalkPower;
  @AttributeName("channel_maxclients")
  private int maxClients;
  @AttributeName("channel_flag_maxclients_unlimited")
  private boolean maxClientsUnlimited;
  @AttributeName("channel_maxfamilyclients")
  private int maxFamilyClients;
  @AttributeName("channel_flag_maxfamilyclients_unlimited")
  private boolean maxFamilyClientsUnlimited;
  @AttributeName("channel_icon_id")
  private String iconId;

  /**
   * parentId holds the raw id from the response, and parent holds the resolved object; update
   * changes only parentId.
   */
  private int parentId;
  private TeamspeakChannel parent;

  /**
   * Guards childrenMutable as a unit, so the sibling rewiring and the add or remove in
   * addChildChannel and removeChildChannel happen together.
   */
  private final Object childrenLock = new Object();
  private final List<TeamspeakChannel> childrenMutable =
      Collections.synchronizedList(new ArrayList<TeamspeakChannel>());

  private final Object clientLock = new Object();
  private List<TeamspeakClient> clientsMutable = Collections.synchronizedList(new ArrayList<TeamspeakClient>());

  /**
   * Reads the name field already held rather than one from channelData, so name must be set before
   * calling update for the type and formatted name to reflect it.
   */
  public void update(PropertyMap channelData) {
    // ChannelType matching cannot run on a null name, so a channel without a name keeps its
    // previous type and formatted name.
    if (name != null) {
      channelType = ChannelType.getByName(name);
      formattedName = channelType.getFormattedName(name);
    }

    // Takes the parent id from "pid" when present, otherwise from "cpid", with the current
    // parentId as the fallback value.
    this.parentId =
        channelData.contains("pid")
            ? channelData.getInt("pid", parentId)
            : channelData.getInt("cpid", parentId);
  }

  /**
   * Sorts after every insertion, so the list always stays in TeamspeakClient's natural ordering.
   */
  public void addClient(TeamspeakClient client) {
    synchronized (clientLock) {
      clientsMutable.add(client);
      Collections.sort(clientsMutable);
    }
  }

  public void removeClient(TeamspeakClient client) {
    synchronized (clientLock) {
      clientsMutable.remove(client);
    }
  }

  /**
   * Copies under the lock, so callers can iterate the result while clients are added or removed.
   */
  public List<TeamspeakClient> getClients() {
    synchronized (clientLock) {
      return ImmutableList.copyOf(clientsMutable);
    }
  }

  public List<TeamspeakChannel> getChildren() {
    synchronized (childrenLock) {
      return ImmutableList.copyOf(childrenMutable);
    }
  }

  /**
   * Each order value is the id of the sibling this channel sorts after; inserting channel 7 with
   * order 3 moves a sibling that had order 3 to order 7, placing it after the new channel.
   */
  public void addChildChannel(TeamspeakChannel channel) {
    synchronized (childrenLock) {
      // the sibling previously sorted after the same channel is now sorted after the new one
      childrenMutable.stream()
          .filter(child -> !child.equals(channel) && child.getOrder() == channel.getOrder())
          .forEach(child -> child.setOrder(channel.getChannelId()));

      // TeamspeakChannel does not override equals, so this check and the filters above compare by
      // identity and block only re-adding the same object.
      if (!childrenMutable.contains(channel)) {
        childrenMutable.add(channel);
      }
    }

    // Runs after the lock is released and even when the channel was already a child.
    this.serverTab.addChannelToRegistry(channel);
  }

  /**
   * Reverses addChildChannel: after removing channel 7 with order 3, a sibling with order 7 gets
   * order 3, so it follows the channel that 7 followed.
   */
  public void removeChildChannel(TeamspeakChannel channel) {
    synchronized (childrenLock) {
      childrenMutable.remove(channel);

      childrenMutable.stream()
          .filter(child -> !child.equals(channel) && child.getOrder() == channel.getChannelId())
          .forEach(child -> child.setOrder(channel.getOrder()));
    }

    this.serverTab.removeChannelFromRegistry(channel);
  }

  public TeamspeakServerTab getServerTab() {
    return this.serverTab;
  }

  public int getChannelId() {
    return this.channelId;
  }

  public String getName() {
    return this.name;
  }

  public ChannelType getChannelType() {
    return this.channelType;
  }

  public String getFormattedName() {
    return this.formattedName;
  }

  public int getOrder() {
    return this.order;
  }

  public String getTopic() {
    return this.topic;
  }

  public String getDescription() {
    return this.description;
  }

  public boolean isSubscribed() {
    return this.subscribed;
  }

  public boolean isDefaultChannel() {
    return this.defaultChannel;
  }

  public boolean isRequiresPassword() {
    return this.requiresPassword;
  }

  public boolean isPermanent() {
    return this.permanent;
  }

  public boolean isSemiPermanent() {
    return this.semiPermanent;
  }

  public ChannelCodec getCodec() {
    return this.codec;
  }

  public int getCodecQuality() {
    return this.codecQuality;
  }

  public int getNeededTalkPower() {
    return this.neededTalkPower;
  }

  public int getMaxClients() {
    return this.maxClients;
  }

  public boolean isMaxClientsUnlimited() {
    return this.maxClientsUnlimited;
  }

  public int getMaxFamilyClients() {
    return this.maxFamilyClients;
  }

  public boolean isMaxFamilyClientsUnlimited() {
    return this.maxFamilyClientsUnlimited;
  }

  public String getIconId() {
    return this.iconId;
  }

  public int getParentId() {
    return this.parentId;
  }

  public TeamspeakChannel getParent() {
    return this.parent;
  }

  /**
   * Callers that use the list from getChildrenMutable directly should hold this lock, so their
   * access lines up with addChildChannel and removeChildChannel.
   */
  public Object getChildrenLock() {
    return this.childrenLock;
  }

  public List<TeamspeakChannel> getChildrenMutable() {
    return this.childrenMutable;
  }

  public Object getClientLock() {
    return this.clientLock;
  }

  public List<TeamspeakClient> getClientsMutable() {
    return this.clientsMutable;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setChannelType(ChannelType channelType) {
    this.channelType = channelType;
  }

  public void setFormattedName(String formattedName) {
    this.formattedName = formattedName;
  }

  /**
   * Also called by a parent's addChildChannel and removeChildChannel during sibling rewiring.
   */
  public void setOrder(int order) {
    this.order = order;
  }

  public void setTopic(String topic) {
    this.topic = topic;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setSubscribed(boolean subscribed) {
    this.subscribed = subscribed;
  }

  public void setDefaultChannel(boolean defaultChannel) {
    this.defaultChannel = defaultChannel;
  }

  public void setRequiresPassword(boolean requiresPassword) {
    this.requiresPassword = requiresPassword;
  }

  public void setPermanent(boolean permanent) {
    this.permanent = permanent;
  }

  public void setSemiPermanent(boolean semiPermanent) {
    this.semiPermanent = semiPermanent;
  }

  public void setCodec(ChannelCodec codec) {
    this.codec = codec;
  }

  public void setCodecQuality(int codecQuality) {
    this.codecQuality = codecQuality;
  }

  public void setNeededTalkPower(int neededTalkPower) {
    this.neededTalkPower = neededTalkPower;
  }

  public void setMaxClients(int maxClients) {
    this.maxClients = maxClients;
  }

  public void setMaxClientsUnlimited(boolean maxClientsUnlimited) {
    this.maxClientsUnlimited = maxClientsUnlimited;
  }

  public void setMaxFamilyClients(int maxFamilyClients) {
    this.maxFamilyClients = maxFamilyClients;
  }

  public void setMaxFamilyClientsUnlimited(boolean maxFamilyClientsUnlimited) {
    this.maxFamilyClientsUnlimited = maxFamilyClientsUnlimited;
  }

  public void setIconId(String iconId) {
    this.iconId = iconId;
  }

  public void setParentId(int parentId) {
    this.parentId = parentId;
  }

  public void setParent(TeamspeakChannel parent) {
    this.parent = parent;
  }

  public void setClientsMutable(List<TeamspeakClient> clientsMutable) {
    this.clientsMutable = clientsMutable;
  }

  @Override
  public String toString() {
    return "TeamspeakChannel(channelId="
        + this.getChannelId()
        + ", name="
        + this.getName()
        + ", channelType="
        + this.getChannelType()
        + ", formattedName="
        + this.getFormattedName()
        + ", order="
        + this.getOrder()
        + ", topic="
        + this.getTopic()
        + ", description="
        + this.getDescription()
        + ", subscribed="
        + this.isSubscribed()
        + ", defaultChannel="
        + this.isDefaultChannel()
        + ", requiresPassword="
        + this.isRequiresPassword()
        + ", permanent="
        + this.isPermanent()
        + ", semiPermanent="
        + this.isSemiPermanent()
        + ", codec="
        + this.getCodec()
        + ", codecQuality="
        + this.getCodecQuality()
        + ", neededTalkPower="
        + this.getNeededTalkPower()
        + ", maxClients="
        + this.getMaxClients()
        + ", maxClientsUnlimited="
        + this.isMaxClientsUnlimited()
        + ", maxFamilyClients="
        + this.getMaxFamilyClients()
        + ", maxFamilyClientsUnlimited="
        + this.isMaxFamilyClientsUnlimited()
        + ", iconId="
        + this.getIconId()
        + ", parentId="
        + this.getParentId()
        + ", childrenLock="
        + this.getChildrenLock()
        + ", childrenMutable="
        + this.getChildrenMutable()
        + ", clientLock="
        + this.getClientLock()
        + ", clientsMutable="
        + this.getClientsMutable()
        + ")";
  }

  public TeamspeakChannel(TeamspeakServerTab serverTab, int channelId) {
    this.serverTab = serverTab;
    this.channelId = channelId;
  }

  /**
   * Spacer kinds are told apart by a full match of the channel name against each pattern; REGULAR
   * has no pattern and is the fallback.
   */
  public enum ChannelType {
    REGULAR(null),
    /**
     * "[cspacer]Lobby" matches here, and group 1 gives "Lobby"; because the first ".*" is greedy,
     * "[cspacer]a]b" gives "b".
     */
    CSPACER(Pattern.compile("\\[cspacer.*\\](.*)")),
    /**
     * Names that open with "[*" belong here, for example "[*spacer0]---" or "[*cspacer]x", with
     * the bracketed prefix dropped.
     */
    SPACER(Pattern.compile("\\[\\*[c]?spacer.*\\](.*)")),
    SPACER_TEXT(Pattern.compile("\\[spacer.*\\](.*)")),
    ;

    private final Pattern pattern;

    /**
     * Returns group 1 of the type's pattern, the text after the closing bracket, or the name
     * unchanged for REGULAR or when the pattern does not match.
     */
    public String getFormattedName(String name) {
      if (this.pattern == null) {
        return name;
      }

      Matcher matcher = this.pattern.matcher(name);
      if (matcher.matches()) {
        return matcher.group(1);
      }

      return name;
    }

    /**
     * Matches in declaration order, so the first matching pattern wins; a name with no bracketed
     * spacer prefix, or one in a different case, becomes REGULAR.
     */
    public static ChannelType getByName(String name) {
      return Arrays.stream(values())
          .filter(type -> type.getPattern() != null && type.getPattern().matcher(name).matches())
          .findFirst()
          .orElse(REGULAR);
    }

    ChannelType(Pattern pattern) {
      this.pattern = pattern;
    }

    public Pattern getPattern() {
      return pattern;
    }
  }

  public enum ChannelCodec {
    SPEEX_NARROWBAND(0),
    SPEEX_WIDEBAND(1),
    SPEEX_ULTRA_WIDEBAND(2),
    CELT_MONO(3),
    OPUS_VOICE(4),
    OPUS_MUSIC(5),
    ;

    private final int codecId;

    /**
     * Looks up the constant with this id, for example 4 gives OPUS_VOICE, and any id without a
     * constant, such as 9, falls back to SPEEX_NARROWBAND.
     */
    public static ChannelCodec getByCodecId(int codecId) {
      return Arrays.stream(values())
          .filter(codec -> codec.getCodecId() == codecId)
          .findFirst()
          .orElse(SPEEX_NARROWBAND);
    }

    ChannelCodec(int codecId) {
      this.codecId = codecId;
    }

    public int getCodecId() {
      return codecId;
    }
  }
}
