/*
 * A dialog-style calculator screen. initGui lays out a 230 by 190 panel centred on the screen,
 * with a close cross, an input field and a keypad whose buttons append their symbol to the field.
 * drawScreen paints the panel and title behind those widgets. The "=" button passes the field text
 * to evaluate, which turns comma decimals into dots, runs the static recursive-descent parser eval
 * and writes the result back with commas. The input field is the only state the buttons share, so
 * each button reads and rewrites the full text.
 */
package net.lanbevel.mod.gui.calculator;

import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.mod.message.MessageRepository;

import org.apache.commons.lang3.StringUtils;

public class CalculatorGui extends Gui {

    private final IWidgetFactory widgetFactory;
    private final MessageRepository messageRepository;
    /**
     * Null until the first initGui; kept afterwards so its text can be carried into the
     * replacement field.
     */
    private ITextField inputTextField;

    /**
     * Panel bounds in screen coordinates, recomputed on every initGui from the current width and
     * height; every widget position and both drawn rectangles derive from them.
     */
    private int left, top, right, bottom;
    private CheckBoxWidget checkBoxWidget;

    @Override
    public void initGui() {
        int middleWidth = this.getWidth() / 2;
        int middleHeight = this.getHeight() / 2;
        this.left = middleWidth - 115;
        this.top = middleHeight - 95;
        this.right = middleWidth + 115;
        this.bottom = middleHeight + 95;

        // Checkbox drawn as a bare cross in the panel's top-right corner; ticking it closes the
        // screen through onEscape.
        this.checkBoxWidget = new CheckBoxWidget(null, false, CheckBox.TextPosition.NONE, true, 10, (checkBox) -> {
            this.onEscape();
        });
        this.checkBoxWidget.setOnlyCross(true);
        this.addWidget(this.checkBoxWidget);
        this.checkBoxWidget.setWidgetX(this.right - 14);
        this.checkBoxWidget.setWidgetY(this.top + 3);

        // initGui builds all widgets anew each time it runs, so the old field's text is copied
        // into the new field instead of being lost.
        String text = "";
        if (this.inputTextField != null) {
            text = this.inputTextField.getFieldText();
        }
        int width = this.right - this.left;
        // The field spans the panel minus 15 pixels on each side, so it is 200 pixels wide, and it
        // takes at most 120 characters.
        this.inputTextField = this.widgetFactory.createDefaultTextField(this.left + 15, this.top + 30, width - 30, 17, text);
        this.inputTextField.setCustomBackgroundColor(0xFF070707);
        this.inputTextField.setCustomRectLineColor(0xFF2C2C2C);
        this.inputTextField.setCustomRectLineWidth(3.0F);
        this.inputTextField.setStringLength(120);
        this.addWidget(this.inputTextField);
        this.addWidget(this.widgetFactory.createModButton(this.left + 15, this.top + 57, 52 + 0, 22, "<-", (button) -> {
            // chop drops the last character, or a trailing \r\n pair as one unit; on an empty
            // field the text stays empty.
            String chop = StringUtils.chop(this.inputTextField.getFieldText());
            this.inputTextField.setFieldText(chop);
        }));
        List<String> labels = Arrays.asList("/", "*");
        // column starts at 0 and is incremented before use, so "/" and "*" land in columns 1 and 2
        // beside the back button, at x offsets 15+58 and 15+116.
        int column = 0;
        for (String s : labels) {
            column++;
            this.addWidget(this.widgetFactory.createModButton(this.left + 15 + column * (52 + 6), this.top + 57, 52, 22, s, (button) -> {
                this.inputTextField.setFieldText(this.inputTextField.getFieldText() + s);
            }));
        }
        // Narrow 25-pixel column along the right edge. This button, "+", "0" and "," append their
        // own label rather than a captured string.
        this.addWidget(this.widgetFactory.createModButton(this.right - 40, this.top + 57, 25, 22, "-", (button) -> {
            this.inputTextField.setFieldText(this.inputTextField.getFieldText() + button.getLabel());
        }));

        // Reset to -1 so the first digit of each row sits in column 0; each row sits 25 pixels (22
        // high plus a 3 gap) below the previous one.
        column = -1;
        labels = Arrays.asList("7", "8", "9");
        for (String s : labels) {
            column++;
            this.addWidget(this.widgetFactory.createModButton(this.left + 15 + column * (52 + 6), this.top + 57 + (22 + 3), 52, 22, s, (button) -> {
                this.inputTextField.setFieldText(this.inputTextField.getFieldText() + s);
            }));
        }

        column = -1;
        labels = Arrays.asList("4", "5", "6");
        for (String s : labels) {
            column++;
            this.addWidget(this.widgetFactory.createModButton(this.left + 15 + column * (52 + 6), this.top + 57 + 2 * (22 + 3), 52, 22, s, (button) -> {
                this.inputTextField.setFieldText(this.inputTextField.getFieldText() + s);
            }));
        }
        column = -1;
        labels = Arrays.asList("1", "2", "3");
        for (String s : labels) {
            column++;
            this.addWidget(this.widgetFactory.createModButton(this.left + 15 + column * (52 + 6), this.top + 57 + 3 * (22 + 3), 52, 22, s, (button) -> {
                this.inputTextField.setFieldText(this.inputTextField.getFieldText() + s);
            }));
        }
        // Twice as tall as a key (48), so it covers the 7-8-9 and 4-5-6 rows in the right column;
        // "=" below it covers the 1-2-3 and 0 rows.
        this.addWidget(this.widgetFactory.createModButton(this.right - 40, this.top + 82, 25, 48, "+", (button) -> {
            this.inputTextField.setFieldText(this.inputTextField.getFieldText() + button.getLabel());
        }));
        this.addWidget(this.widgetFactory.createModButton(this.right - 40, this.top + 132, 25, 48, "=", (button) -> {
            // The result replaces the whole field, so keys pressed afterwards extend the result,
            // and an error message becomes the field text.
            String evaluate = this.evaluate().replace(".", ",");
            this.inputTextField.setFieldText(evaluate);
        }));

        // Zero spans columns 0 and 1 (52+6+52 = 110 pixels); "," at left+131 sits in column 2 (15
        // + 2*58).
        this.addWidget(this.widgetFactory.createModButton(this.left + 15, this.top + 132 + 25, 52 + (52 + 6), 22, "0", (button) -> {
            this.inputTextField.setFieldText(this.inputTextField.getFieldText() + button.getLabel());
        }));

        this.addWidget(this.widgetFactory.createModButton(this.left + 131, this.top + 132 + 25, 52, 22, ",", (button) -> {
            this.inputTextField.setFieldText(this.inputTextField.getFieldText() + button.getLabel());
        }));
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // A 20-pixel black title bar on top, then the slightly lighter body down to the bottom
        // edge; the title is centred on the bar at 1.2 scale.
        this.drawHelper.drawRect(this.left, this.top, this.right, this.top + 20, 0xFF000000);
        this.drawHelper.drawRect(this.left, this.top + 20, this.right, this.bottom, 0xFF070707);
        this.drawHelper.drawScaledString(this.messageRepository.find("calculator-title"), (this.left + this.right) / 2f, (float) this.top + 6, -1, 1.2f, false, true);
    }

    /**
     * For ordinary finite results String.valueOf includes a decimal part, so "7/2" gives "3,5" and
     * "2*3" gives "6,0". Any exception from parsing, such as an unknown function or a number like
     * "1.2.3", yields the localized error message. Division by zero gives Infinity, not an error.
     */
    private String evaluate() {
        try {
            return String.valueOf(eval(this.inputTextField.getFieldText().replace(",", "."))).replace(".", ",");
        } catch (Exception e) {
            return this.messageRepository.find("calculator-error");
        }
    }

    /**
     * Recursive-descent evaluator over an anonymous object whose pos and ch hold the cursor.
     * parseExpression handles + and -, parseTerm handles * and /, and parseFactor handles unary
     * signs, parentheses, numbers, the functions sqrt, sin, cos and tan, and ^. Each level calls
     * the one below it, which gives * and / precedence over + and -.
     */
    public static double eval(String str) {
        return new Object() {
            int pos = -1, ch;

            void nextChar() {
                // ch becomes -1 past the end, which matches no token, so every loop stops there.
                ch = (++pos < str.length()) ? str.charAt(pos) : -1;
            }

            // Skips spaces before testing, so spaces are allowed between tokens; the character is
            // consumed only on a match.
            boolean eat(int charToEat) {
                while (ch == ' ') nextChar();
                if (ch == charToEat) {
                    nextChar();
                    return true;
                }
                return false;
            }

            double parse() {
                nextChar();
                double x = parseExpression();
                // Input left unread after a full expression, as in "2)", makes the result 0.0
                // instead of an error.
                if (pos < str.length()) return 0.0D;
                return x;
            }

            double parseExpression() {
                double x = parseTerm();
                while (true) {
                    if (eat('+')) {
                        x += parseTerm();
                    } else if (eat('-')) {
                        x -= parseTerm();
                    } else {
                        return x;
                    }
                }
            }

            double parseTerm() {
                double x = parseFactor();
                while (true) {
                    if (eat('*')) {
                        x *= parseFactor();
                    } else if (eat('/')) {
                        x /= parseFactor();
                    } else {
                        return x;
                    }
                }
            }

            double parseFactor() {
                // Unary signs recurse, so "--3" is 3. The sign wraps the whole factor including
                // its power, so "-2^2" gives -4.
                if (eat('+')) return parseFactor();
                if (eat('-')) return -parseFactor();
                double x;
                int startPos = this.pos;
                if (eat('(')) {
                    x = parseExpression();
                    // The closing parenthesis is optional because the result of eat is ignored, so
                    // "(2+3" evaluates to 5.
                    eat(')');
                } else if ((ch >= '0' && ch <= '9') || ch == '.') {
                    while ((ch >= '0' && ch <= '9') || ch == '.') nextChar();
                    x = Double.parseDouble(str.substring(startPos, this.pos));
                } else if (ch >= 'a' && ch <= 'z') {
                    while (ch >= 'a' && ch <= 'z') nextChar();
                    String func = str.substring(startPos, this.pos);
                    x = parseFactor();
                    // The function applies to the factor that follows it, so "sqrt16" and
                    // "sqrt(16)" both give 4. sin, cos and tan take degrees, and any other run of
                    // letters throws.
                    if (func.equals("sqrt")) x = Math.sqrt(x);
                    else if (func.equals("sin")) x = Math.sin(Math.toRadians(x));
                    else if (func.equals("cos")) x = Math.cos(Math.toRadians(x));
                    else if (func.equals("tan")) x = Math.tan(Math.toRadians(x));
                    else throw new RuntimeException("Unknown function: " + func);
                } else {
                    throw new RuntimeException("Unexpected: " + (char) ch);
                }

                // The exponent is itself a factor that may carry its own ^, so powers group to the
                // right: 2^3^2 is 2^9 = 512.
                if (eat('^')) x = Math.pow(x, parseFactor());

                return x;
            }
        }.parse();
    }

    @Inject
    public CalculatorGui(IWidgetFactory widgetFactory, MessageRepository messageRepository) {
        this.widgetFactory = widgetFactory;
        this.messageRepository = messageRepository;
    }
}
