/*
 * Holds one translated category and its child nodes, and lazily builds an indented,
 * bullet-prefixed label whose rendered width lets the parent collection size its layout.
 */
package net.lanbevel.mod.serverwert.category;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;

@EqualsAndHashCode
@AllArgsConstructor
@Getter
@Setter
@ToString
public class CategoryTree {

    private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

    private TranslatedItemCategory category;

    private List<CategoryTree> nodes;

    private String plainText;

    public CategoryTree(TranslatedItemCategory category, List<CategoryTree> nodes) {
        this.category = category;
        this.nodes = nodes;
    }

    /**
     * Width comes from the Arial Rounded renderer at the given scale, so it measures the cached
     * label, indent included.
     */
    public float maxWidth(int dimension, float scale) {
        return Fonts.ARIAL_ROUNDED.renderer().getStringWidth(this.plainText(dimension), scale);
    }

    public String plainText(float dimension) {
        // Only the first call's dimension counts: later calls return the cached text whatever
        // their argument, and a plainText given to the all-args constructor is returned unchanged.
        if(plainText == null) {
            StringBuilder emptyText = new StringBuilder();

            for (int i = 0; i < dimension; i++) {
                emptyText.append("  ");
            }

            String translatedMessage = category.getTranslatedMessage();
            // Text from the first parenthesis on is dropped, e.g. "Blocks (Stone)" at dimension 1
            // becomes "  » Blocks " with its trailing space.
            if(translatedMessage.contains("(")) {
                this.plainText = emptyText + "» " + category.getTranslatedMessage().split("\\(|\\)")[0];
            } else {
                this.plainText = emptyText + "» " + category.getTranslatedMessage();
            }

            return plainText;
        } else {
            return plainText;
        }
    }

}
