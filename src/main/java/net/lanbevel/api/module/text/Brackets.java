/*
 * Formats key/value pairs as colored text parts, with one constant per separator style. format
 * returns key, separator and value, each in its own color. With reverseKey the order becomes
 * value, separator, key, and directional separators are mirrored. getRawFormat gives the forward
 * layout as a plain uncolored String. formatKey gives only the key and its separators as Text.
 * getByName finds a constant by name, ignoring case.
 */
package net.lanbevel.api.module.text;

import net.lanbevel.api.graphics.text.Text;

public enum Brackets {

    /**
     * With key "FPS" and value "60": forward "FPS: 60", reversed "60 :FPS".
     */
    COLON {
        @Override
        public TextPart[] format(String key, String value, int keyColor, int valueColor, int bracketsColor, boolean reverseKey) {
            if (reverseKey) return new TextPart[]{
                    new TextPart(value, valueColor),
                    new TextPart(" :", bracketsColor),
                    new TextPart(key, keyColor)
            };

            return new TextPart[]{
                    new TextPart(key, keyColor),
                    new TextPart(": ", bracketsColor),
                    new TextPart(value, valueColor)
            };
        }

        @Override
        public String getRawFormat(String key, String value) {
            return String.format("%s: %s", key, value);
        }

        public Text[] formatKey(String key, int keyColor, int bracketsColor) {
            return new Text[]{
                    new Text(key, keyColor),
                    new Text(": ", bracketsColor)
            };
        }

    },
    /**
     * Forward "FPS> 60", reversed "60 <FPS"; the angle flips so it still points from the key
     * toward the value.
     */
    ARROW {
        @Override
        public TextPart[] format(String key, String value, int keyColor, int valueColor, int bracketsColor, boolean reverseKey) {
            if (reverseKey) return new TextPart[]{
                    new TextPart(value, valueColor),
                    new TextPart(" <", bracketsColor),
                    new TextPart(key, keyColor)
            };

            return new TextPart[]{
                    new TextPart(key, keyColor),
                    new TextPart("> ", bracketsColor),
                    new TextPart(value, valueColor)
            };
        }

        @Override
        public String getRawFormat(String key, String value) {
            return String.format("%s> %s", key, value);
        }

        public Text[] formatKey(String key, int keyColor, int bracketsColor) {
            return new Text[]{
                    new Text(key, keyColor),
                    new Text("> ", bracketsColor)
            };
        }

    },
    /**
     * Four parts, with brackets around the key in both orders: forward "[FPS] 60", reversed "60
     * [FPS]".
     */
    SQUARE_BRACKETS {
        @Override
        public TextPart[] format(String key, String value, int keyColor, int valueColor, int bracketsColor, boolean reverseKey) {
            if (reverseKey) return new TextPart[]{
                    new TextPart(value, valueColor),
                    new TextPart(" [", bracketsColor),
                    new TextPart(key, keyColor),
                    new TextPart("]", bracketsColor)
            };

            return new TextPart[]{
                    new TextPart("[", bracketsColor),
                    new TextPart(key, keyColor),
                    new TextPart("] ", bracketsColor),
                    new TextPart(value, valueColor)
            };
        }

        @Override
        public String getRawFormat(String key, String value) {
            return String.format("[%s] %s", key, value);
        }

        public Text[] formatKey(String key, int keyColor, int bracketsColor) {
            return new Text[]{
                    new Text("[", bracketsColor),
                    new Text(key, keyColor),
                    new Text("] ", bracketsColor)
            };
        }

    },
    /**
     * Four parts like SQUARE_BRACKETS: forward "(FPS) 60", reversed "60 (FPS)".
     */
    PARENTHESIS {
        @Override
        public TextPart[] format(String key, String value, int keyColor, int valueColor, int bracketsColor, boolean reverseKey) {
            if (reverseKey) return new TextPart[]{
                    new TextPart(value, valueColor),
                    new TextPart(" (", bracketsColor),
                    new TextPart(key, keyColor),
                    new TextPart(")", bracketsColor)
            };

            return new TextPart[]{
                    new TextPart("(", bracketsColor),
                    new TextPart(key, keyColor),
                    new TextPart(") ", bracketsColor),
                    new TextPart(value, valueColor)
            };
        }

        @Override
        public String getRawFormat(String key, String value) {
            return String.format("(%s) %s", key, value);
        }

        public Text[] formatKey(String key, int keyColor, int bracketsColor) {
            return new Text[]{
                    new Text("(", bracketsColor),
                    new Text(key, keyColor),
                    new Text(") ", bracketsColor)
            };
        }

    },
    /**
     * The separator is symmetric, so only the order changes: "FPS - 60" or "60 - FPS".
     */
    HYPHEN {
        @Override
        public TextPart[] format(String key, String value, int keyColor, int valueColor, int bracketsColor, boolean reverseKey) {
            if (reverseKey) return new TextPart[]{
                    new TextPart(value, valueColor),
                    new TextPart(" - ", bracketsColor),
                    new TextPart(key, keyColor)
            };

            return new TextPart[]{
                    new TextPart(key, keyColor),
                    new TextPart(" - ", bracketsColor),
                    new TextPart(value, valueColor)
            };
        }

        @Override
        public String getRawFormat(String key, String value) {
            return String.format("%s - %s", key, value);
        }

        public Text[] formatKey(String key, int keyColor, int bracketsColor) {
            return new Text[]{
                    new Text(key, keyColor),
                    new Text(" - ", bracketsColor)
            };
        }

    },
    /**
     * Symmetric separator: "FPS • 60" or "60 • FPS".
     */
    BULLET {
        @Override
        public TextPart[] format(String key, String value, int keyColor, int valueColor, int bracketsColor, boolean reverseKey) {
            if (reverseKey) return new TextPart[]{
                    new TextPart(value, valueColor),
                    new TextPart(" • ", bracketsColor),
                    new TextPart(key, keyColor)
            };

            return new TextPart[]{
                    new TextPart(key, keyColor),
                    new TextPart(" • ", bracketsColor),
                    new TextPart(value, valueColor)
            };
        }

        @Override
        public String getRawFormat(String key, String value) {
            return String.format("%s • %s", key, value);
        }

        public Text[] formatKey(String key, int keyColor, int bracketsColor) {
            return new Text[]{
                    new Text(key, keyColor),
                    new Text(" • ", bracketsColor)
            };
        }

    },
    /**
     * The symbol is not mirrored when reversed: "FPS ➢ 60" or "60 ➢ FPS".
     */
    ARROW_SYMBOL {
        @Override
        public TextPart[] format(String key, String value, int keyColor, int valueColor, int bracketsColor, boolean reverseKey) {
            if (reverseKey) return new TextPart[]{
                    new TextPart(value, valueColor),
                    new TextPart(" ➢ ", bracketsColor),
                    new TextPart(key, keyColor)
            };

            return new TextPart[]{
                    new TextPart(key, keyColor),
                    new TextPart(" ➢ ", bracketsColor),
                    new TextPart(value, valueColor)
            };
        }

        @Override
        public String getRawFormat(String key, String value) {
            return String.format("%s ➢ %s", key, value);
        }

        public Text[] formatKey(String key, int keyColor, int bracketsColor) {
            return new Text[]{
                    new Text(key, keyColor),
                    new Text(" ➢ ", bracketsColor)
            };
        }

    },
    ;

    /**
     * Returns three or four parts depending on the constant, so callers must not assume a fixed
     * length. Each call builds new TextPart objects, so callers may change their flags without
     * affecting other lines.
     */
    public abstract TextPart[] format(String key, String value, int keyColor, int valueColor, int bracketsColor, boolean reverseKey);

    /**
     * Ignores any reverse setting and always yields the forward layout without colors.
     */
    public abstract String getRawFormat(String key, String value);

    /**
     * Returns Text rather than TextPart and includes the forward separator's trailing space where
     * it has one.
     */
    public abstract Text[] formatKey(String key, int keyColor, int bracketsColor);

    /**
     * Returns null when no constant matches; a null name also yields null, since
     * equalsIgnoreCase(null) is false.
     */
    public static Brackets getByName(String bracketsName) {
        for (Brackets brackets : values()) {
            if (brackets.name().equalsIgnoreCase(bracketsName)) {
                return brackets;
            }
        }

        return null;
    }

}
