/*
 * Builds a HUD text block listing the active boosters held by a shared BoosterListener. Each
 * getTextLines call first clears that list when the server IP is null or has changed, then drops
 * boosters whose end time has passed. It then emits a title row, one row per stackable name group
 * and one row per non-stackable booster, each with its remaining time and a color showing how
 * urgent it is. The title row comes from titleList, which is rebuilt only when the render
 * context's onBeforeRender calls updateTitleList; until then it is an empty row.
 */
package net.lanbevel.mod.module.citybuild;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import net.lanbevel.api.color.MinecraftColor;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.module.ModuleRenderContext;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.config.ModuleConfig;
import net.lanbevel.api.module.config.ModuleSetting;
import net.lanbevel.api.module.text.TextModule;
import net.lanbevel.api.module.text.TextPart;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.citybuild.BoosterListener;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.module.config.ModulesConfig;

public class BoosterModule extends TextModule {

  /**
   * Fetched once from the global injector when the class loads, so every instance shares one
   * listener and its active booster list.
   */
  private static final BoosterListener BOOSTER_LISTENER = LanbeVel.getInjector().getInstance(BoosterListener.class);

  private final MessageRepository messageRepository;
  private final IMinecraft player;
  private final BoosterModuleRenderContext renderContext = new BoosterModuleRenderContext();

  @ModuleSetting(displayName = "Custom Name", localized = false, position = 0)
  protected String customText = "";

  /**
   * Last seen server IP; empty means none is recorded yet, so the first IP is stored without
   * clearing any boosters.
   */
  private String currentServerIp = "";

  @ModuleSetting(displayName = "module-booster-shorten")
  private boolean useShort = true;

  /**
   * First output row; updateTitleList replaces it as a whole with a fixed-size list, so it is only
   * read here, never appended to.
   */
  private List<TextPart> titleList = Collections.synchronizedList(new ArrayList<>());

  @Inject
  public BoosterModule(MessageRepository messageRepository, IMinecraft player) {
    this.messageRepository = messageRepository;
    this.player = player;
  }

  @Override
  public void loadConfigValues(ModulesConfig modulesConfig, ModuleConfig moduleConfig) {
    super.loadConfigValues(modulesConfig, moduleConfig);
  }

  @Override
  public TextPart[][] getTextLines() {
    final List<List<TextPart>> textParts = new ArrayList<>();
    textParts.add(titleList);

    // Boosters belong to one server, so forget them when the server changes
    if (player.getServerIp() == null || (!currentServerIp.equals("") && !player.getServerIp().equals(currentServerIp))) {
      // Example: joining "a" stores it with no clear; moving to "b" clears and stores "b"; while
      // disconnected the IP is null, so the list is cleared on every call and "b" is kept;
      // rejoining "b" then clears nothing.
      BOOSTER_LISTENER.getActiveBooster().clear();
      if (player.getServerIp() != null) {
        currentServerIp = player.getServerIp();
      }
    } else if (currentServerIp.equals("")) {
      currentServerIp = player.getServerIp();
    }

    // Expired boosters are removed before any rows are built, so rows are made only for boosters
    // still running.
    BOOSTER_LISTENER.getActiveBooster().removeIf(booster -> booster.getRunsUntil() <= System.currentTimeMillis());

    for (StackedBooster stackedBooster : getStackedBooster()) {
      // Example: 3725 s left gives hours 1, minutes 2 and seconds 5; hours is not taken modulo, so
      // 90000 s gives 25 hours.
      final long secondsRaw = (stackedBooster.getShortestBooster() - System.currentTimeMillis()) / 1000;
      final long seconds = secondsRaw % 60;
      final long minutes = (secondsRaw / 60) % 60;
      final long hours = ((secondsRaw / 60) / 60);

      // Stacked row: the name, how many boosters share it, and the time until the soonest of them
      // ends.
      textParts.add(Collections.singletonList(new TextPart("  " + stackedBooster.getName() + " ("
          + stackedBooster.getBoosters().size() + "x | " + formatTime(hours, minutes, seconds) + ")",
          getColor((int) hours, Math.toIntExact(minutes)).getColor().getRGB())));
    }

    for (Booster booster : BOOSTER_LISTENER.getActiveBooster()) {
      // Stackable boosters are already shown grouped in the loop above.
      if (booster.isStackable()) continue;

      final long secondsRaw = (booster.getRunsUntil() - System.currentTimeMillis()) / 1000;
      final long seconds = secondsRaw % 60;
      final long minutes = (secondsRaw / 60) % 60;
      final long hours = ((secondsRaw / 60) / 60);

      textParts.add(Collections.singletonList(new TextPart("  " + booster.getName() + " ("
          + formatTime(hours, minutes, seconds) + ")",
          getColor((int) hours, Math.toIntExact(minutes)).getColor().getRGB())));
    }

    // Rows become the jagged array that TextModule renders, in insertion order: title, then
    // stacked groups, then single boosters.
    final TextPart[][] array = new TextPart[textParts.size()][];
    int i = 0;
    for (List<TextPart> textPart : textParts) {
      array[i++] = textPart.toArray(new TextPart[0]);
    }
    return array;
  }

  /**
   * Groups stackable boosters by exact name, so every group holds at least one booster; group
   * order follows HashMap iteration and is not sorted.
   */
  public List<StackedBooster> getStackedBooster() {
    final Map<String, StackedBooster> stackedBoosters = new HashMap<>();
    for (Booster booster : BOOSTER_LISTENER.getActiveBooster()) {
      if (!booster.isStackable()) continue;

      stackedBoosters.putIfAbsent(booster.getName(), new StackedBooster(booster.getName(), new ArrayList<>()));
      stackedBoosters.get(booster.getName()).getBoosters().add(booster);
    }
    return new ArrayList<>(stackedBoosters.values());
  }

  /**
   * Hours and minutes appear only when above zero and seconds always appear, so 0 h 0 m 7 s yields
   * only the seconds part. With useShort the number and the short unit are joined with no space;
   * otherwise a space is added and the singular key is used for a value of 1.
   */
  private String formatTime(final long hours, final long minutes, final long seconds) {
    String feedback = "";
    if (hours > 0)
      feedback += hours + (useShort ? "" : " ") + messageRepository.find("module-booster-hours" + (useShort ? "-short" : (hours == 1 ? "-singular" : ""))) + " ";

    if (minutes > 0)
      feedback += minutes + (useShort ? "" : " ") + messageRepository.find("module-booster-minutes" + (useShort ? "-short" : (minutes == 1 ? "-singular" : ""))) + " ";

    feedback += seconds + (useShort ? "" : " ") + messageRepository.find("module-booster-seconds" + (useShort ? "-short" : (seconds == 1 ? "-singular" : "")));

    return feedback;
  }

  /**
   * Under one hour with at most five minutes left, 2 to 5 minutes is gold and 0 or 1 minute is
   * red; everything else is green. Example: 0 h 3 m gives gold, 1 h 3 m gives green.
   */
  private MinecraftColor getColor(final int hours, final int minutes) {
    if (minutes <= 5 && hours < 1) {
      if (minutes > 1) {
        return MinecraftColor.GOLD;
      }
      return MinecraftColor.RED;
    }
    return MinecraftColor.GREEN;
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.CITYBUILD;
  }

  /**
   * Clears the shared listener list, which affects every instance.
   */
  @Override
  public void reset() {
    BOOSTER_LISTENER.getActiveBooster().clear();
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-booster");
  }

  /**
   * Uses the custom name if one is set, else the localized default, together with the count of all
   * boosters in the listener (stackable ones counted one by one), formatted with the selected
   * profile's brackets and colors.
   */
  protected void updateTitleList(boolean rightBound) {
    titleList = Arrays.asList(modulesConfig.getSelectedProfile().getBrackets()
        .format(customText.equals("") ? messageRepository.find("module-booster-active") : customText,
            messageRepository.find("module-booster-active-number", BOOSTER_LISTENER.getActiveBooster().size()),
            modulesConfig.getSelectedProfile().getKeyColor(), modulesConfig.getSelectedProfile().getValueColor(),
            modulesConfig.getSelectedProfile().getBracketsColor(), rightBound));
  }

  @Override
  public BoosterModuleRenderContext getRenderContext() {
    return renderContext;
  }

  @Setter
  @Getter
  @NoArgsConstructor
  @EqualsAndHashCode
  @ToString
  @AllArgsConstructor
  public static class Booster {
    public String name;
    public boolean stackable;
    public long runsUntil;
  }

  @Setter
  @Getter
  @NoArgsConstructor
  @EqualsAndHashCode
  @ToString
  @AllArgsConstructor
  public static class StackedBooster {
    public String name;
    public List<Booster> boosters;

    /**
     * Earliest end time in the group, or 0 for an empty list.
     */
    public long getShortestBooster() {
      return boosters.stream().map(Booster::getRunsUntil).min(Long::compareTo).orElse(0L);
    }
  }

  /**
   * Refreshes the title text and booster count with the current alignment whenever onBeforeRender
   * runs.
   */
  public class BoosterModuleRenderContext extends ModuleRenderContext {
    @Override
    public void onBeforeRender(net.lanbevel.api.module.Module module, boolean shownIngame, boolean rightBound,
                               ModulesConfig modulesConfig) {
      BoosterModule.this.updateTitleList(rightBound);
    }
  }
}
