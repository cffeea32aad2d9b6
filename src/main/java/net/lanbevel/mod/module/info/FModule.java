/*
 * Shows the player's facing as one key/value line: a number below 4.0, followed by compass names.
 * getFValue turns the yaw into quarter turns. getTextValues builds text parts from that number
 * plus the names for the range that Ranges finds for it, and getValue joins those parts into one
 * string. The shortenNames setting switches between one-letter and full names. Labels come from a
 * static repository taken from the global injector when the class loads.
 */
package net.lanbevel.mod.module.info;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.config.ModuleSetting;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.api.module.text.TextPart;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.module.info.fmodule.Range;
import net.lanbevel.mod.module.info.fmodule.RangeDisplayType;
import net.lanbevel.mod.module.info.fmodule.Ranges;
import net.lanbevel.mod.util.MathHelper;

public class FModule extends SimpleKeyValueModule {

    private final IMinecraft minecraft;
    private final MathHelper mathHelper;
    /**
     * This is resolved once, during class initialisation, so the injector must already exist
     * before FModule is first loaded.
     */
    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
            .getInstance(MessageRepository.class);

    @ModuleSetting(displayName = "module-short-names")
    public boolean shortenNames = false;

    private double getFValue() {
        IEntityPlayer entity = this.minecraft.getEntityPlayer();

        // With no player entity a yaw of 1 is used, which becomes 1/90, about 0.011, and rounds to
        // 0.0 below.
        double f = this.mathHelper.wrapDegrees(entity == null ? 1 : entity.getEntityRotationYaw());

        // Lifts zero and negative wrapped angles into the positive range: -90 becomes 270, which
        // gives 3.0, and 0 becomes 360, which later folds to 0.
        if (f <= 0) {
            f += 360;
        }
        // Dividing by 9 then 10 is dividing by 90, then rounding to one decimal; e.g. 270 gives
        // 3.0.
        f /= 9;
        f /= 10;
        f = Math.round(f * 10.0) / 10.0;

        // Yaw near 360 rounds to 4.0 or more, e.g. 357/90 rounds to 4.0, and that is folded back
        // to 0.
        if (f >= 4) f = 0;
        return f;
    }

    /**
     * Returns a single line of parts. It always starts with the number; the space and cardinal
     * names follow only when Ranges returns a range for that number.
     */
    public List<List<TextPart>> getTextValues() {
        List<TextPart> texts = new ArrayList<>();

        double f = getFValue();

        texts.add(new TextPart(String.valueOf(f), -1));

        Range range = Ranges.computeRangeByF(f);
        if (range != null) {
            if (!texts.isEmpty()) texts.add(new TextPart(" ", -1));

            texts.addAll(this.getCardinalPoint(range));
        }
        if (texts.isEmpty()) texts.add(new TextPart("", -1));

        return Collections.singletonList(texts);
    }

    /**
     * Checks the display types in a fixed order of north, south, east and west, whatever order the
     * range lists them in, and joins the matches with '/'. For example, ZMINUS and XPLUS give
     * North/East, or N/E with short names.
     */
    private List<TextPart> getCardinalPoint(Range range) {
        List<RangeDisplayType> displayedDirections = range.getDisplayTypes();
        List<String> cardinalPoints = new ArrayList<>();
        List<TextPart> texts = new ArrayList<>();

        if (displayedDirections.contains(RangeDisplayType.ZMINUS))
            cardinalPoints.add(this.shortenNames ? "N" : "North");
        if (displayedDirections.contains(RangeDisplayType.ZPLUS))
            cardinalPoints.add(this.shortenNames ? "S" : "South");
        if (displayedDirections.contains(RangeDisplayType.XPLUS))
            cardinalPoints.add(this.shortenNames ? "E" : "East");
        if (displayedDirections.contains(RangeDisplayType.XMINUS))
            cardinalPoints.add(this.shortenNames ? "W" : "West");

        for (String point : cardinalPoints) {
            // A separator is added before every name except the first.
            if (!texts.isEmpty()) texts.add(new TextPart("/", -1));
            texts.add(new TextPart(point, -1));
        }

        return texts;
    }

    /**
     * Wraps the range's own text parts in square brackets; a null range gives an empty list.
     */
    private List<TextPart> getXZD(Range range) {
        if (range == null) return new ArrayList<>();

        List<TextPart> texts = new ArrayList<>();
        TextPart prefix = new TextPart("[", -1), suffix = new TextPart("]", -1);
        texts.add(prefix);
        texts.addAll(range.formatToTextParts());
        texts.add(suffix);

        return texts;
    }

    @Override
    public String getDisplayName(MessageRepository messageRepository) {
        return FModule.MESSAGE_REPOSITORY.find("module-cardinal");
    }

    @Override
    public String getKey(MessageRepository messageRepository, boolean shownIngame) {
        return FModule.MESSAGE_REPOSITORY.find("module-cardinal");
    }

    @Override
    public String getValue(MessageRepository messageRepository, boolean shownIngame) {
        // Flattens every line and part into one string, keeping only each part's text; for
        // example, the parts 3.0, a space and W give "3.0 W".
        StringBuilder stringBuilder = new StringBuilder();

        for (List<TextPart> textValue : this.getTextValues()) {
            for (TextPart textPart : textValue) {
                stringBuilder.append(textPart.getText());
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public ModuleCategory getCategory() {
        return DefaultModuleCategories.GENERAL;
    }

    @Inject
    public FModule(IMinecraft minecraft, MathHelper mathHelper) {
        this.minecraft = minecraft;
        this.mathHelper = mathHelper;
    }
}
