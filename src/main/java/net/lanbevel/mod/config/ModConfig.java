/*
 * Holds the mod's user settings as one Guice singleton: each private field is a setting whose
 * initializer is its default, and Lombok generates the getter and setter for every field.
 * Persistence comes from the GsonConfig superclass, which is given a JSON file path. The
 * constructor fixes the order: the superclass is constructed with the file, then the field
 * defaults apply, then initialize() runs. Several settings use enums from this package, such as
 * Sound, whose constants carry their own sound data.
 */
package net.lanbevel.mod.config;

import com.google.gson.annotations.Expose;
import com.google.inject.Singleton;

import java.awt.Color;
import java.io.File;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.multiplayer.MultiplayerSelectionType;
import net.lanbevel.mod.performance.PerformanceVisibility;

/**
 * Lombok names boolean getters with an "is" prefix and all other getters with "get", so callers
 * use isShowPingInTab() but getMaxChatLines(), alongside the matching setters.
 */
@Getter
@Singleton
@Setter
public class ModConfig extends GsonConfig {

  private boolean addedFeaturedServers;

  @Expose(serialize = false, deserialize = false)
  private Color modColor = new Color(124, 255, 152);
  private boolean mainGuiEnabled = true;

  /* Performance values */

  private PerformanceVisibility emoteVisibility =
      PerformanceVisibility.SeeAll;
  private PerformanceVisibility cosmeticVisibility = PerformanceVisibility.SeeAll;
  private PerformanceVisibility cloakVisibility = PerformanceVisibility.SeeAll;

  /* UI values */

  private boolean showPingInTab = true;
  private boolean showModUsersInTab = true;
  private boolean showPresentsInMainGui = true;
  private boolean notifiedAboutNametag = false;
  private boolean chatTabOnBottom = true;

  /* Chat values */

  private boolean hideChatBackground = false;
  private boolean dateInChatEnabled = false;
  private boolean disableEmptySpaces = false;
  private boolean allowServerChatCategories = true;
  private boolean animatedChat = false;
  private boolean clearChatAfterQuit = false;
  private boolean notFilterPlotWelcomeMessages = true;
  private boolean fakeMoneyCheck = true;
  private boolean chatPreview = true;
  private int secondChatWidth = 160;
  private int secondChatHeight = 180;
  private boolean duplicateMessage = false;
  private int messageSize = 5;
  private boolean antiClearChat = false;
  private boolean clearMapCache = true;
  private int maxChatLines = 100;
  private int lineSpacing = 0;
  private boolean enabledGrieferWertAndBauWertLore = true;
  private boolean calculateCompressedItems = true;
  private boolean showTotalAmountInTooltip = true;

  private boolean soundOnPrivateMessages = false;
  private Sound soundOnPrivateMessage = Sound.PLING;

  /* Live Scammers */

  private TablistDisplay trustedScammerTabDisplay = TablistDisplay.ICON;
  private ChatScammerDisplay trustedScammerChatDisplay = ChatScammerDisplay.FULL_TEXT;

  /* Server List stuff */

  private boolean headPreview = true;
  private boolean mirroredHeadPreview;
  private boolean liveServerList = true;
  private int liveServerListInterval = 5;
  private InventoryScaling customInventoryScaling = InventoryScaling.DEFAULT;
  private boolean showTeamSpeakInEscape = true;
  private MultiplayerSelectionType lastOpenedMultiplayerTab =
      MultiplayerSelectionType.MY_SERVER_LIST;
  private boolean confirmDisconnect = false;
  private boolean previewMap = true;
  private boolean showSaturation = true;
  private boolean showServerInfo = true;
  private boolean showName = true;
  private boolean showDiscordRpc = true;
  private boolean discordRpcServerAddress = true;
  private boolean discordRpcMinecraftVersion = true;

  private boolean toggleSprint = false;
  private boolean toggleSneak = false;
  private boolean flyBoost = false;
  private boolean antiMagicPrefix = false;
  private boolean showNameTag = true;
  private boolean showCustomNameChat = true;
  private boolean headOwner;
  private int blockDistance = 6;
  /**
   * KeyCode fields without an initializer, such as this one, start as null, unlike the key fields
   * below that get a KeyCode constant.
   */
  private KeyCode headOwnerKeyCode;
  private boolean borderlessWindow = false;
  private String lastUsedCreatorCode;
  private String lastUsedEmail;
  private int flyBoostAmount = 2;
  private boolean enabledScammerRadar;
  private boolean enableTrustedMiddleman;
  private Sound popUpSound = Sound.ACHIEVEMENT;
  private EmotePointOfView emotePointOfView = EmotePointOfView.FRONT;
  private boolean soundsWithEmote = true;
  private boolean hideGlobalChat;
  private boolean fixBlackCosmeticRendering = false;

  private KeyCode openEmoteMenuKey = KeyCode.KEY_X;
  private KeyCode openStickerMenuKey = KeyCode.KEY_Y;
  private KeyCode openModuleEditorKey;
  private KeyCode openFreeCamKey = KeyCode.KEY_F8;
  private KeyCode openProfilePlattform;
  private KeyCode openEmoteSettingsKey;
  private KeyCode openListWayPointsOverlay;
  private KeyCode openCalculatorKey;
  private KeyCode openActionMenuKey = KeyCode.KEY_P;

  private boolean allowMsgPopup = true;
  private Sound msgSendSound = Sound.PICK_UP;
  private Sound msgRecvSound = Sound.ACHIEVEMENT;

  public ModConfig() {
    // A relative File path resolves against the process working directory, so the JSON file sits
    // in a folder below wherever the game was started.
    super(new File("LanbeVel/config.json"));
    // Java runs the super(...) call first, then all field initializers, then this line, so any
    // values initialize() assigns override the defaults declared above.
    initialize();
  }
}
