package net.lanbevel.mod.module.citybuild;

import com.google.inject.Inject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.config.ModuleSetting;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.citybuild.BankListener;
import net.lanbevel.mod.message.MessageRepository;

public class BankModule extends SimpleKeyValueModule {

    @ModuleSetting(
            displayName = "module-bank-format",
            enumFormatMethod = "formatCoinsFormat"
    )
    private BankModule.CoinsFormat format;

    @ModuleSetting(
            displayName = "module-bank-name-format",
            enumFormatMethod = "formatCoinsNameFormat"
    )
    private BankModule.CoinsNameFormat coinsNameFormat;

    private final IMinecraft player;
    private final BankListener bankListener;
    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

    private String currentServerIp = "";

    @Inject
    public BankModule(IMinecraft player, BankListener bankListener) {
        this.format = CoinsFormat.NO_SPLIT;
        this.coinsNameFormat = CoinsNameFormat.NO_SUFFIX;
        this.player = player;
        this.bankListener = bankListener;
    }

    @Override
    public String getKey(MessageRepository messageRepository, boolean isAdded) {
        return messageRepository.find("module-bank");
    }

    @Override
    public String getValue(MessageRepository messageRepository, boolean isAdded) {
        if (player.getServerIp() == null || !currentServerIp.equals("") && !player.getServerIp().equals(currentServerIp)) {
            bankListener.setCoins(-1.0D);
            if (player.getServerIp() != null)
                currentServerIp = player.getServerIp();
        } else if (currentServerIp.equals("")) {
            currentServerIp = player.getServerIp();
        }

        return bankListener.getCoins() > -1.0D ? this.format(this.format, bankListener.getCoins()) : "?";
    }

    public String format(BankModule.CoinsFormat format, double number) {
        DecimalFormat decimalFormat = new DecimalFormat();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setGroupingSeparator(format.getSplit());
        decimalFormatSymbols.setDecimalSeparator(format.getDecimalSplit());
        if (format.equals(BankModule.CoinsFormat.NO_SPLIT)) {
            decimalFormat.setGroupingUsed(false);
        } else {
            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        }

        return decimalFormat.format((double)number) + this.coinsNameFormat.suffix;
    }

    @Override
    public String getDisplayName(MessageRepository messageRepository) {
        return messageRepository.find("module-bank");
    }

    @SuppressWarnings({"unused"})
    private String formatCoinsFormat(BankModule.CoinsFormat format) {
        return this.format(format, 1000000.99999F);
    }

    @SuppressWarnings({"unused"})
    private String formatCoinsNameFormat(BankModule.CoinsNameFormat format) {
        return "1000000.99" + format.suffix;
    }

    @Override
    public ModuleCategory getCategory() {
        return DefaultModuleCategories.CITYBUILD;
    }

    @Override
    public void reset() {
        bankListener.setCoins(-1.0D);
    }

    private enum CoinsNameFormat {
        NO_SUFFIX(""),
        DOLLAR_SUFFIX("$"),
        COINS_SUFFIX(" Münzen");

        private final String suffix;

        CoinsNameFormat(String suffix) {
            this.suffix = suffix;
        }

        public String getSuffix() {
            return this.suffix;
        }
    }

    private enum CoinsFormat {
        NO_SPLIT('\u0000', '\u0000'),
        COMMA_SPLIT(',', '.'),
        DOT_SPLIT('.', ',');

        private final char split;
        private final char decimalSplit;

        public char getSplit() {
            return this.split;
        }

        public char getDecimalSplit() {
            return this.decimalSplit;
        }

        CoinsFormat(char split, char decimalSplit) {
            this.split = split;
            this.decimalSplit = decimalSplit;
        }
    }
}
