/*
 * Shows the player's coin balance from CoinsListener as a key/value HUD line, where -1 means
 * unknown and is shown as "?". getValue sets the balance to -1 when the server IP is null or
 * differs from the last recorded one, then formats it with the chosen grouping and suffix
 * settings. The two private preview methods are named by the settings' enumFormatMethod, so each
 * option can be shown with a sample value.
 */
package net.lanbevel.mod.module.citybuild;

import com.google.inject.Inject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import lombok.Getter;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.config.ModuleSetting;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.citybuild.CoinsListener;
import net.lanbevel.mod.message.MessageRepository;

public class CoinsModule extends SimpleKeyValueModule {

  @ModuleSetting(displayName = "module-coins-format", enumFormatMethod = "formatCoinsFormat")
  private CoinsFormat format = CoinsFormat.NO_SPLIT;

  @ModuleSetting(displayName = "module-coins-name-format", enumFormatMethod = "formatCoinsNameFormat")
  private CoinsNameFormat coinsNameFormat = CoinsNameFormat.NO_SUFFIX;

  private final IMinecraft player;
  private final CoinsListener coinsListener;

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  private String currentServerIp = "";

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return messageRepository.find("module-coins");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    // A first IP is only recorded; a later different IP, or a null IP, marks the balance unknown.
    if (player.getServerIp() == null || (!currentServerIp.equals("") && !player.getServerIp().equals(currentServerIp))) {
      coinsListener.setCoins(-1);
      if (player.getServerIp() != null) {
        currentServerIp = player.getServerIp();
      }
    } else if (currentServerIp.equals("")) {
      currentServerIp = player.getServerIp();
    }

    final long coins = coinsListener.getCoins();
    return coins > -1 ? format(format, coins) : "?";
  }

  public String format(final CoinsFormat format, final long coins) {
    final DecimalFormat decimalFormat = new DecimalFormat();
    final DecimalFormatSymbols symbols = new DecimalFormatSymbols();

    symbols.setGroupingSeparator(format.split);
    symbols.setDecimalSeparator(format.decimalSplit);

    if (format.equals(CoinsFormat.NO_SPLIT)) {
      decimalFormat.setGroupingUsed(false);
    } else {
      decimalFormat.setDecimalFormatSymbols(symbols);
    }

    // The suffix comes from the name-format setting, not from the format argument.
    return decimalFormat.format(coins) + coinsNameFormat.suffix;
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-coins");
  }

  private String formatCoinsFormat(CoinsFormat format) {
    return format(format, 1_000_000_000L);
  }

  private String formatCoinsNameFormat(CoinsNameFormat format) {
    // This preview ignores the grouping setting and uses a fixed sample text.
    return "1000000.99" + format.suffix;
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.CITYBUILD;
  }

  @Override
  public void reset() {
    coinsListener.setCoins(-1);
  }

  private enum CoinsFormat {

    /**
     * These zero chars are never applied, because format skips setting the symbols for NO_SPLIT.
     */
    NO_SPLIT('\0', '\0'),
    COMMA_SPLIT(',', '.'),
    DOT_SPLIT('.', ',');

    @Getter
    private final char split;

    @Getter
    private final char decimalSplit;

    CoinsFormat(final char split, final char decimalSplit) {
      this.split = split;
      this.decimalSplit = decimalSplit;
    }
  }

  private enum CoinsNameFormat {

    NO_SUFFIX(""),
    DOLLAR_SUFFIX("$"),
    COINS_SUFFIX(" Münzen");

    @Getter
    private final String suffix;

    CoinsNameFormat(final String suffix) {
      this.suffix = suffix;
    }
  }
  @Inject
  public CoinsModule(IMinecraft player, CoinsListener coinsListener) {
    this.player = player;
    this.coinsListener = coinsListener;
  }
}
