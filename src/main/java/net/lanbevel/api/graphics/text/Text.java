/*
 * Mutable pair of a message string and an int colour with chained setters. Only the of factory
 * rejects a null message, by throwing NullPointerException, while the constructors and setters
 * accept any value.
 */
package net.lanbevel.api.graphics.text;

import com.google.common.base.Preconditions;

public class Text {

    private String message;
    private int color;

    public static Text of(String message, int color) {
        Preconditions.checkNotNull(message);

        return new Text(message, color);
    }

    public String message() {
        return this.message;
    }

    public int color() {
        return this.color;
    }

    public Text message(String message) {
        this.message = message;
        return this;
    }

    public Text color(int color) {
        this.color = color;
        return this;
    }

    public Text() {
    }

    public Text(String message, int color) {
        this.message = message;
        this.color = color;
    }
}
