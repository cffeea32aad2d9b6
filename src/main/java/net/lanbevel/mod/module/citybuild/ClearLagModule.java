/*
 * Shows the time left on the countdown stored under "ClearLag" in the CountdownRepository as a
 * key/value HUD line, or "NaN" when no such countdown exists. The remaining time is split into
 * hours, minutes and seconds and formatted with the booster unit message keys.
 */
package net.lanbevel.mod.module.citybuild;

import com.google.inject.Inject;

import java.util.Optional;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.config.ModuleSetting;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.countdown.CountdownRepository;
import net.lanbevel.mod.countdown.TimeCountdown;
import net.lanbevel.mod.message.MessageRepository;

@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class ClearLagModule extends SimpleKeyValueModule {

  private final CountdownRepository countdownRepository;
  private final MessageRepository messageRepository;

  @ModuleSetting(displayName = "module-clearlag-shorten")
  private boolean useShort = true;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return messageRepository.find("module-clearlag");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    final Optional<TimeCountdown> optionalTimeCountdown = countdownRepository.find("ClearLag");
    if (!optionalTimeCountdown.isPresent()) return "NaN";

    final TimeCountdown countdown = optionalTimeCountdown.get();

    // Integer division and % keep the sign, so once the end time has passed the parts can go
    // negative. For example, -61 s gives seconds -1 and minutes -1, which triggers the
    // repository's timeout check, while -30 s gives minutes 0 and does not.
    final long secondsRaw = (countdown.getRunsUntil() - System.currentTimeMillis()) / 1000;
    final long seconds = secondsRaw % 60;
    final long minutes = (secondsRaw / 60) % 60;
    final long hours = ((secondsRaw / 60) / 60);

    if(seconds < 0 && minutes < 0) {
      countdownRepository.checkTimeOutedCountdowns();
    }

    return formatTime(hours, minutes, seconds);
  }

  /**
   * Same layout as the booster module: hours and minutes appear only when above zero and seconds
   * always appear; negative seconds are printed with their sign.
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

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-clearlag");
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.CITYBUILD;
  }

  @Override
  public void reset() {
    // Removes the "ClearLag" entry from the map the repository returns.
    countdownRepository.getCountdowns().remove("ClearLag");
  }
}
