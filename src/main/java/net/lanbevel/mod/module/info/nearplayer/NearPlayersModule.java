/*
 * Renders a heading and, below it, a list of nearby players with their distance and an optional
 * trust or scammer tag. Each draw fetches players within the configured radius from the provider
 * and adds preview entries when the list is empty outside a game. It then removes bot-named
 * entries, sorts by distance then name, and draws at most maxPlayersToShow rows. getHeight repeats
 * the fetch and preview step so the reported height follows the same list. The heading comes from
 * customText or, when that is empty, from the message repository.
 */
package net.lanbevel.mod.module.info.nearplayer;

import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.text.Text;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.module.Module;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.config.ModuleSetting;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.module.config.ModuleProfile;
import net.lanbevel.mod.module.config.ModulesConfig;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;

public class NearPlayersModule extends Module {

  /**
   * Looked up once from the global injector when the class loads; every message lookup here goes
   * through it.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  private final ModulesConfig modulesConfig;
  private final INearPlayersProvider nearPlayersProvider;
  private final IDrawHelper drawHelper;
  private final IMinecraft minecraft;
  private final ScammerRepository scammerRepository;
  private final TrustedRepository trustedRepository;

  /**
   * An empty string selects the translated default heading in getDisplayName and getWidth.
   */
  @ModuleSetting(displayName = "module-custom-name")
  protected String customText = "";

  /**
   * Passed to the provider and also used to drop any entry farther away than this, preview entries
   * included.
   */
  @ModuleSetting(numberMin = 2, numberMax = 60, displayName = "module-near-players-radius",
      numberSettingType = ModuleSetting.NumberSettingType.SLIDER)
  protected int radius = 25;

  @ModuleSetting(numberMin = 1, numberMax = 40, displayName = "module-near-players-max-players",
      numberSettingType = ModuleSetting.NumberSettingType.SLIDER)
  protected int maxPlayersToShow = 10;

  /**
   * Distances at or below this value get a dark red distance suffix; zero turns the highlight off.
   */
  @ModuleSetting(numberMin = 0, numberMax = 30, displayName = "module-near-players-max-warn-radius",
          numberSettingType = ModuleSetting.NumberSettingType.SLIDER)
  protected int warnRadius = 5;

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    // The messageRepository parameter is not read; the translated heading comes from
    // MESSAGE_REPOSITORY.
    if (customText.equals("")) {
      return MESSAGE_REPOSITORY.find("module-near-players");
    }

    return customText;
  }

  @Override
  public void draw(
      boolean shownIngame, double x, double y, boolean rightBound, double rightX
  ) {
    ModuleProfile currentProfile = modulesConfig.getSelectedProfile();

    String displayName = this.getDisplayName(MESSAGE_REPOSITORY);
    // The returned list is changed in place further down (entries added, removed and sorted), so
    // the provider must return a mutable list.
    List<NearPlayer> nearPlayers = nearPlayersProvider.getNearPlayersInRange(radius);

    // When right-aligned, rightX replaces x and the heading moves left by its own width so that
    // its right edge sits at rightX.
    int currentX = (int) (rightBound ? rightX : x);
    double displayNameX = rightBound ? currentX - drawHelper.getStringWidth(displayName) : x;

    Text[] keyTexts = currentProfile.getBrackets()
        .formatKey(
            displayName,
            currentProfile.getKeyColor(),
            currentProfile.getBracketsColor()
        );
    this.formatKeyTexts(keyTexts, currentProfile);

    drawHelper.drawTextWithShadow((float) displayNameX, (float) y, keyTexts);

    // Preview entries are added before the filters and the sort, so they go through the same
    // radius cut and ordering as real players.
    this.addDefaultsIfNecessary(nearPlayers, minecraft);
    this.filterCitizensBots(nearPlayers);
    this.filterGrieferGamesBots(nearPlayers);
    this.sortByNameOnSameDistance(nearPlayers);

    // The list starts 10 pixels below the heading, and each row takes 10 pixels.
    this.drawNearPlayers(nearPlayers, (int) x, (int) y + 10, currentProfile, rightBound, currentX,
        (int) displayNameX);
  }

  /**
   * Sorts by ascending distance; equal distances fall back to a case-sensitive name comparison, so
   * two players at 10 m named "b" and "A" come out as "A", "b".
   */
  public void sortByNameOnSameDistance(List<NearPlayer> nearPlayers) {
    nearPlayers.sort((o1, o2) -> {
      if (o1.getDistance() > o2.getDistance() && o1.getDistance() != o2.getDistance()) {
        return 1;
      } else if (o1.getDistance() < o2.getDistance() && o1.getDistance() != o2.getDistance()) {
        return -1;
      } else {
        return o1.getName().compareTo(o2.getName());
      }
    });
  }

  private void drawNearPlayers(
      List<NearPlayer> nearPlayers, int x, int y, ModuleProfile currentProfile,
      boolean rightBound, int currentX, int displayNameX
  ) {
    // A name that has already been handled is skipped, so a player reported twice is drawn once;
    // after sorting, the nearer entry is the one kept.
    Set<String> handledNames = new LinkedHashSet<>();
    int index = 0;
    int offsetY = y;
    int offsetX = 10;
    for (NearPlayer nearPlayer : nearPlayers) {
      if (handledNames.contains(nearPlayer.getName())) { // Skip duplicate names
        continue;
      }
      handledNames.add(nearPlayer.getName());
      // Once maxPlayersToShow rows are drawn, the next new name draws the "more players" line at
      // the current row position and ends the loop.
      if (index >= maxPlayersToShow) {
        this.drawAdditionalInfoIfNecessary(nearPlayers, x + offsetX, offsetY, currentProfile);
        break;
      }

      // Entries beyond the radius are skipped and do not count toward the limit.
      if (nearPlayer.getDistance() > radius) {
        continue;
      }

      Text nearPlayerText = new Text(
          this.getFormattedDisplayName(nearPlayer),
          currentProfile.getValueColor()
      );

      // index counts only drawn rows, so skipped duplicates and far entries do not use up slots.
      index++;

      // Right-aligned rows end about 10 pixels left of rightX, with the width estimated as the
      // display name's width times 0.95; left-aligned rows are indented 10 pixels from the
      // heading.
      double textX =
          rightBound
              ? currentX - drawHelper.getStringWidth(nearPlayer.getDisplayName()) * .95 - 10
              : displayNameX + offsetX;

      // Any tag is drawn first at textX, and its returned width shifts the name right so the two
      // do not overlap.
      int tagWidth = this.drawScammerTag(nearPlayer.getName(), textX, offsetY);

      if (tagWidth != 0) {
        drawHelper.drawTextWithShadow((float) textX + tagWidth, offsetY, nearPlayerText);
      } else {
        drawHelper.drawTextWithShadow((float) textX, offsetY, nearPlayerText);
      }

      offsetY += 10;
    }

    // The empty message appears only in a game, because outside one the preview entries fill the
    // list; it is drawn at y, the first row position.
    if (nearPlayers.size() == 0 && minecraft.isIngame()) {
      String noPlayersNear = MESSAGE_REPOSITORY.find("module-near-players-no-near");

      double textX =
          rightBound ? currentX - drawHelper.getStringWidth(noPlayersNear) * .95 - 10
              : displayNameX + offsetX;

      drawHelper
          .drawTextWithShadow((float) textX, y,
              new Text(noPlayersNear, currentProfile.getValueColor()));
    }

  }

  /**
   * Trusted wins over scammer, so a name found in both repositories gets only the green tag.
   * Returns the drawn tag width in pixels, or 0 when no tag was drawn.
   */
  private int drawScammerTag(String name, double x, double y) {
    if (trustedRepository.isTrusted(name)) {
      final String TRUST = "§a[Trusted]§r ";
      int stringWidth = drawHelper.getStringWidth(TRUST);
      drawHelper.drawStringWithShadow(TRUST, (int) x, (int) y, 1);
      return stringWidth;
    } else if (scammerRepository.isScammer(name)) {
      final String SCAMMER = "§c[Scammer]§r ";
      int stringWidth = drawHelper.getStringWidth(SCAMMER);
      drawHelper.drawStringWithShadow(SCAMMER, (int) x, (int) y, 1);
      return stringWidth;
    }
    return 0;
  }

  private void drawAdditionalInfoIfNecessary(
      List<NearPlayer> nearPlayers, int x, int y,
      ModuleProfile currentProfile
  ) {
    // diff counts every entry beyond the limit: 14 entries with a limit of 10 gives 4, which is
    // passed as the template's single format argument.
    if (nearPlayers.size() > maxPlayersToShow) {
      int diff = nearPlayers.size() - maxPlayersToShow;

      String template = MESSAGE_REPOSITORY.find("module-near-players-additional");
      String text = String.format(template, diff);

      drawHelper.drawStringWithShadow(
          text,
          x,
          y,
          currentProfile.getValueColor()
      );
    }
  }

  /**
   * Appends the distance in metres, using the dark red code §4 at or below a nonzero warnRadius
   * and the reset code §r otherwise; with warnRadius 5 and distance 3 the result is the display
   * name followed by " §4(3m)".
   */
  private String getFormattedDisplayName(NearPlayer nearPlayer) {
    return nearPlayer.getDistance() <= warnRadius && warnRadius != 0 ?
            nearPlayer.getDisplayName() + " §4(" + nearPlayer.getDistance() + "m)"
            : nearPlayer.getDisplayName() + " §r(" + nearPlayer.getDistance() + "m)";
  }

  /**
   * Adds default near players if none were found and the player is not ingame.
   *
   * @param nearPlayers List that should get the default players added
   * @param minecraft   Minecraft api
   */
  private void addDefaultsIfNecessary(List<NearPlayer> nearPlayers, IMinecraft minecraft) {
    // Preview entries are added only when the provider found nobody and the client is not in a
    // game.
    if (nearPlayers.size() == 0 &&
        !minecraft.isIngame()) { // Not ingame, so show some preview players
      nearPlayers.add(new NearPlayer("Avalon", "§4Admin | Avalon§r", 9));
      nearPlayers.add(new NearPlayer("Brixen", "§dSupreme | Brixen§r", 10));
      nearPlayers.add(new NearPlayer("Corvin", "§dSupreme | Corvin§r", 16));
      nearPlayers.add(new NearPlayer("Delmar", "§4Owner | Delmar§r", 23));
      nearPlayers.add(new NearPlayer("Elwin", "§4Owner | Elwin§r", 25));
      nearPlayers.add(new NearPlayer("Fenrik", "§dSupreme | Fenrik§r", 29));
    }

    // This runs in every case, so real and preview entries beyond the radius are both removed;
    // with radius 20, the preview entries at 23, 25 and 29 are dropped.
    this.removeDefaultsIfDistanceTooLarge(nearPlayers);
  }

  private void filterCitizensBots(List<NearPlayer> nearPlayers) {
    // Matches are collected first and removed afterwards, so the list is not changed while it is
    // being iterated; a name containing "CIT-" anywhere matches.
    List<NearPlayer> toRemove = new ArrayList<>();

    for (NearPlayer nearPlayer : nearPlayers) {
      if (nearPlayer.getName().contains("CIT-")) toRemove.add(nearPlayer);
    }

    toRemove.forEach(nearPlayers::remove);
  }

  private void filterGrieferGamesBots(List<NearPlayer> nearPlayers) {
    List<String> griefergamesBots = Lists.newArrayList(
            "angler-shop",
            "adventurer",
            "amin-shop",
            "rand-händler",
            "wand-händler",
            "minigames"
    );

    // Names are lowercased and stripped of colour codes before an exact match against the list, so
    // "§aAdventurer" matches "adventurer".
    nearPlayers.removeIf(nearPlayer -> griefergamesBots.contains(stripColor(nearPlayer.getName().toLowerCase())));
  }

  /**
   * Drops each '§' together with the character after it, which is the two-character formatting
   * code; a trailing '§' is dropped on its own, so "§cAB" becomes "AB".
   */
  private String stripColor(String input) {
    StringBuilder output = new StringBuilder();

    for (int i = 0; i < input.length(); i++) {
      char c = input.charAt(i);

      if (c != '§') {
        output.append(c);
      } else {
        i++;
      }
    }

    return output.toString();
  }


  private void removeDefaultsIfDistanceTooLarge(List<NearPlayer> nearPlayers) {
    List<NearPlayer> toRemove = new ArrayList<>();

    for (NearPlayer nearPlayer : nearPlayers) {
      // Removing these entries here also changes the count that getHeight uses.
      if (nearPlayer.getDistance() > radius) {
        toRemove.add(nearPlayer);
      }
    }

    toRemove.forEach(nearPlayers::remove);
  }

  /**
   * Codes are prepended in the order bold, italic, underline, so with all three enabled each
   * part's message becomes "§n§o§l" plus its original text, changed in place.
   */
  private void formatKeyTexts(Text[] keyTexts, ModuleProfile currentProfile) {
    for (Text linePart : keyTexts) {
      if (currentProfile.isFormatBold()) {
        linePart.message("§l" + linePart.message());
      }

      if (currentProfile.isFormatItalic()) {
        linePart.message("§o" + linePart.message());
      }

      if (currentProfile.isFormatUnderline()) {
        linePart.message("§n" + linePart.message());
      }
    }
  }

  @Override
  public double getWidth(boolean shownIngame) {
    // The width is the heading text plus 7 pixels and does not depend on the listed names.
    return (customText.equals("")
        ? drawHelper.getStringWidth(MESSAGE_REPOSITORY.find("module-near-players")) + 7
        : (double) drawHelper.getStringWidth(customText) + 7
    );
  }

  @Override
  public double getHeight(boolean shownIngame) {
    // Only the preview step and the radius cut are applied here; bot filtering and name
    // deduplication are not.
    List<NearPlayer> players = nearPlayersProvider.getNearPlayersInRange(radius);

    this.addDefaultsIfNecessary(players, minecraft);

    int amountOfNearPlayers = players.size();
    // Above the limit: rows for the limit plus 10 for the heading and 10 for the "more" line, so a
    // limit of 10 gives 120. Otherwise: one row per entry plus the heading, so 3 entries give 40
    // and none gives 10.
    if (amountOfNearPlayers > maxPlayersToShow) {
      return maxPlayersToShow * 10 + 20;
    } else {
      return amountOfNearPlayers * 10 + 10;
    }
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.GENERAL;
  }

  @Override
  public boolean isShownIngame() {
    // Hidden in singleplayer mode.
    return !minecraft.isSingleplayerMode();
  }

  /**
   * Constructed by Guice, which supplies every collaborator that draw and getHeight use.
   */
  @Inject
  public NearPlayersModule(
      ModulesConfig modulesConfig,
      INearPlayersProvider nearPlayersProvider,
      IDrawHelper drawHelper, IMinecraft minecraft,
      ScammerRepository scammerRepository,
      TrustedRepository trustedRepository
  ) {
    this.modulesConfig = modulesConfig;
    this.nearPlayersProvider = nearPlayersProvider;
    this.drawHelper = drawHelper;
    this.minecraft = minecraft;
    this.scammerRepository = scammerRepository;
    this.trustedRepository = trustedRepository;
  }
}
