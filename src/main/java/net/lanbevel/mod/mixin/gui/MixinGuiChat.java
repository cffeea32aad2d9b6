/*
 * Extends the chat screen class_408 with chat tabs, emoticon suggestions, a message preview and
 * symbol or emote insertion from the tabs. On init and on every render, the head hook narrows
 * field_22789 by 14 per chat tab and the tail hook restores it, so vanilla code running between
 * them lays out in the narrower space while the mod's own elements get the full value. Text in
 * field_2382 goes through checkQueryChange, which finds the ":word" at the cursor and feeds emote
 * search results to the suggestion menu; choosing a suggestion comes back through
 * replaceCurrentEmoteWord. adjustTextFieldLength lowers the field's length limit for each emote
 * written, and the mouse, key and scroll hooks let the current tab and the menu claim input before
 * vanilla does.
 */
package net.lanbevel.mod.mixin.gui;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_4717;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.gui.minecraft.IMinecraftTextField;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.ChatPreviewRenderer;
import net.lanbevel.mod.chat.ChatTextHolder;
import net.lanbevel.mod.chat.GuiChatListener;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.chat.tabs.ChatTab;
import net.lanbevel.mod.chat.tabs.ChatTabHandler;
import net.lanbevel.mod.chat.tabs.ChatTabRenderer;
import net.lanbevel.mod.chat.tabs.impl.EmoticonsTab;
import net.lanbevel.mod.chat.tabs.impl.SymbolTab;
import net.lanbevel.mod.emoticons.BTTVEmote;
import net.lanbevel.mod.emoticons.EmoticonSuggestionMenu;
import net.lanbevel.mod.emoticons.EmoticonsProvider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_408.class)
public abstract class MixinGuiChat extends class_437 implements IMinecraftScreen {

    @Shadow protected class_342 field_2382;

    @Shadow private class_4717 field_21616;
    private ChatRenderer chatRenderer;
    private ChatTabHandler chatTabHandler;
    private ChatTabRenderer chatTabRenderer;
    private GuiChatListener guiChatListener;
    private EmoticonsProvider emoticonsProvider;
    private EmoticonSuggestionMenu emoticonSuggestionMenu;
    private ChatPreviewRenderer chatPreviewRenderer;

    /**
     * Holds field_22789 as it was before narrowing, so each tail hook can restore it.
     */
    private int originalWidth;
    /**
     * -1 means the field's own length limit has not been read yet; the first render stores it, and
     * adjustTextFieldLength always computes from this base rather than from the already lowered
     * limit.
     */
    private int minecraftTextFieldLength = -1;
    /**
     * Compared on every render so the length limit is only recomputed when the text actually
     * changed.
     */
    private String lastText = "";

    /**
     * Null means no search is active; otherwise it holds the last lowercased query sent to
     * searchEmotes, so an unchanged query is not searched again.
     */
    private String lastQuery = null;

    protected MixinGuiChat(class_2561 titleIn) {
        super(titleIn);
    }

    /**
     * We setup the GuiChatMod stuff on screen init to initialize it correctly.
     */
    @Inject(method = "init", at = @At("HEAD"))
    public void injectInit(CallbackInfo info) {
        // The services are fetched again from the injector on every init.
        this.chatRenderer = LanbeVel.getInjector().getInstance(ChatRenderer.class);
        this.chatTabHandler = LanbeVel.getInjector().getInstance(ChatTabHandler.class);
        this.chatTabRenderer = LanbeVel.getInjector().getInstance(ChatTabRenderer.class);
        this.guiChatListener = LanbeVel.getInjector().getInstance(GuiChatListener.class);
        this.emoticonsProvider = LanbeVel.getInjector().getInstance(EmoticonsProvider.class);
        this.emoticonSuggestionMenu = LanbeVel.getInjector().getInstance(EmoticonSuggestionMenu.class);
        this.chatPreviewRenderer = LanbeVel.getInjector().getInstance(ChatPreviewRenderer.class);
        // With 3 chat tabs, for example, 42 is taken off field_22789 while vanilla init runs.
        originalWidth = field_22789;
        // We need to fit the chat tabs into our GUI
        field_22789 -= chatTabHandler.getChatTabsSize() * 14;
    }

    @Inject(method = "init", at = @At("TAIL"))
    public void injectPostInit(CallbackInfo info) {
        // Restored before guiChatListener and the tab are initialised, so they receive the full
        // value.
        field_22789 = originalWidth;
        guiChatListener.initGui(field_22789, field_22790);

        // Inits the current tab if is present
        if (chatTabHandler.getCurrentTab() != null)
            chatTabHandler.getCurrentTab().init(field_22789, field_22790);

        this.emoticonSuggestionMenu.clear();
        // Publishes the text field through a fresh AtomicReference; method_25419 replaces it with
        // an empty one when the screen closes.
        ChatTextHolder.CHAT_FIELD = new AtomicReference<>((IMinecraftTextField) field_2382);
    }

    @Inject(method = "render", at = @At("HEAD"))
    public void injectDrawScreen(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // This narrowing must be undone by injectPostDrawScreen in the same frame; otherwise
        // field_22789 would shrink further on every frame.
        originalWidth = field_22789;
        // We need to fit the chat tabs into our GUI
        field_22789 -= chatTabHandler.getChatTabsSize() * 14;

        // We won't draw the GUI elements inside chat tabs size
        chatTabRenderer.renderTabs(originalWidth, field_22789, field_22790, mouseX, mouseY);

        // Sets the original length for text fields
        if(this.minecraftTextFieldLength == -1)
            this.minecraftTextFieldLength = ((IMinecraftTextField) this.field_2382).getMaxStringLengthMod();

        // Adjust the text field more space for the emote png namings
        if(!this.lastText.equals(this.field_2382.method_1882())){
            // Recomputing on change covers typing and pasting, not only emotes inserted by the tab
            // or the menu.
            this.lastText = this.field_2382.method_1882();
            adjustTextFieldLength();
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    public void injectPostDrawScreen(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        field_22789 = originalWidth;

        // We need to render the custom GUI elements on top
        // Don't render the chat stuff while on overlay e.g. Bancreen
        if (!getCurrentOverlay().isPresent())
            guiChatListener.render(mouseX, mouseY, partialTicks);

        // The query is updated before the menu is drawn, so the suggestions match this frame's
        // text.
        checkQueryChange();
        drawSuggestionMenu(mouseX, mouseY);

        // Draws the preview
        chatPreviewRenderer.renderPreview(this.field_2382.method_1882(), field_22789, field_22790);

        chatTabRenderer.renderHoveredTooltip(mouseX, mouseY);
        chatRenderer.drawPostScreen();
    }

    /**
     * Returning without setting a value lets vanilla handle the click, which happens while an
     * overlay is open or when preMouseClicked returns false; a click taken by the suggestion menu,
     * or one that passes the listener, is cancelled with true.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    public void injectPreMouseClicked(double mouseX, double mouseY, int mouseButton, CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
        // When a overlay is open, then leave it to him
        if (getCurrentOverlay().isPresent())
            return;

        if (this.emoticonSuggestionMenu.mouseClicked((int) mouseX, (int) mouseY, mouseButton)) {
            callbackInfoReturnable.setReturnValue(true);
            return;
        }

        if(!this.guiChatListener.preMouseClicked((int) mouseX, (int) mouseY, mouseButton))
            return;

        ChatTab currentTab = this.chatTabHandler.getCurrentTab();

        // re-write shadowed & grabbed symbols to chat text field
        if (currentTab instanceof SymbolTab && ((SymbolTab) currentTab).getTypedSymbol() != ' ') {
            // We cancel the emote bar, if the player wants to write something
            this.emoticonSuggestionMenu.clear();

            // We focus the text field for a short moment to insert the symbol
            this.field_2382.method_25365(true);
            // Letters a to z and digits get a leading "&", so typing 'a' inserts "&a" while '!' is
            // inserted as is; focus is switched on only around the insert because method_1867 is
            // called on the unfocused field.
            char typedSymbol = ((SymbolTab) currentTab).getTypedSymbol();

            // We escape every char which is within a-z or 0-9
            if ((typedSymbol >= 'a' && typedSymbol <= 'z') || (typedSymbol >= '0' && typedSymbol <= '9'))
                this.field_2382.method_1867("&");
            this.field_2382.method_1867(String.valueOf(typedSymbol));
            ((SymbolTab) this.chatTabHandler.getCurrentTab()).setTypedSymbol(' ');
            // Don't forget to reset the focus
            this.field_2382.method_25365(false);
        }

        // prints emoticons as png names to chat text field
        if (currentTab instanceof EmoticonsTab) {
            if (((EmoticonsTab) currentTab).getSelectedEmote() != null) {
                // We cancel the emote bar, if the player wants to write something
                this.emoticonSuggestionMenu.clear();

                String text = this.field_2382.method_1882();
                // For text "hi" and an emote named "Kappa", the result is "hi :Kappa: "; for empty
                // text it is ":Kappa: ", and no second space is added after text that already ends
                // in one.
                this.field_2382.method_1852(text + (!text.endsWith(" ") && !text.isEmpty() ? " " : "") + ":" + ((EmoticonsTab) currentTab).getSelectedEmote().getName() + ": ");

                ((EmoticonsTab) currentTab).setSelectedEmote(null);

                // Called at once so the new emote lowers the length limit before the next render.
                adjustTextFieldLength();
            }
        }

        callbackInfoReturnable.setReturnValue(true);
    }

    /**
     * @param mouseX the position of mouse on the X line
     * @param mouseY the position of mouse on the Y line
     * @param button the pushed button of the mouse
     * @return true release should be cancelled
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // The listener gets the release first; true from it stops the release from reaching the
        // superclass.
        if (guiChatListener.mouseReleased((int) mouseX, (int) mouseY, button))
            return true;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.guiChatListener.tick();
    }

    /**
     * The tab gets the first chance to use the wheel, with the first parameter cast to int and
     * passed on as its first argument.
     */
    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    public void modifyMouseWheel(double idk, double mouseX, double mouseY, double mouseDeltaY, CallbackInfoReturnable<Boolean> cir) {
        if (mouseDeltaY != 0 && this.chatTabHandler.getCurrentTab() != null) {
            if (this.chatTabHandler.getCurrentTab().mouseScrolled((int) idk, (int) mouseX, mouseDeltaY)) {
                cir.setReturnValue(true);
                return;
            }
        }

        // The next steps clamp the delta to between -1 and 1 and then round away from zero, so 0.3
        // becomes 1, -0.2 becomes -1 and 0 stays 0.
        if (mouseDeltaY > 1.0D) {
            mouseDeltaY = 1.0D;
        }

        if (mouseDeltaY < -1.0D) {
            mouseDeltaY = -1.0D;
        }

        mouseDeltaY = (mouseDeltaY < 0) ? Math.floor(mouseDeltaY) : Math.ceil(mouseDeltaY);

        // field_21616 is offered the step first; in either branch the event is cancelled, so the
        // vanilla scroll never runs.
        if (field_21616.method_23921(mouseDeltaY)) {
            cir.setReturnValue(true); // cancel because we don't want to scroll the chat history
        } else {
            // Unless method_25442() returns true, one notch scrolls the chat HUD by 7 lines
            // instead of 1.
            if (!method_25442()) {
                mouseDeltaY *= 7.0D;
            }

            field_22787.field_1705.method_1743().method_1802((int) mouseDeltaY);
            cir.setReturnValue(true); // cancel because we already scrolled the chat
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void injectTyped(
            int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
        // The current tab is asked first, then the suggestion menu; if neither takes the key,
        // vanilla keyPressed runs.
        if (this.chatTabHandler.getCurrentTab() != null && this.chatTabHandler.getCurrentTab().keyPressedNew(keyCode, scanCode, modifiers)) {
            callbackInfoReturnable.setReturnValue(true);
            return;
        }
        if (this.emoticonSuggestionMenu.keyTyped(keyCode)) {
            callbackInfoReturnable.setReturnValue(true);
            return;
        }
    }

    @Override
    public boolean method_25400(char keyChar, int keyCode) {
        // Only a character the current tab takes skips the superclass handling.
        if (this.chatTabHandler.getCurrentTab() != null && this.chatTabHandler.getCurrentTab().keyTyped(keyChar, keyCode))
            return true;
        return super.method_25400(keyChar, keyCode);
    }

    @Override
    public void method_25419() {
        super.method_25419();
        this.emoticonSuggestionMenu.clear();
        ChatTextHolder.CHAT_FIELD = new AtomicReference<>();
    }

    /**
     * For "hello :kap" with the cursor at the end, the query "kap" has 3 characters and is
     * searched; ":ka" clears the menu, and repeating "kap" changes nothing.
     */
    private void checkQueryChange() {
        Optional<String> currentWordOptional = getCurrentEmoteWord();

        if (currentWordOptional.isPresent()) {
            String currentEmoteWord = currentWordOptional.get();
            String query = currentEmoteWord.substring(1).toLowerCase();
            if (!Objects.equals(query, lastQuery) && query.length() >= 3) {
                this.emoticonSuggestionMenu.update(this.emoticonsProvider.searchEmotes(query));
                lastQuery = query;
            } else if (query.length() < 3){
                lastQuery = null;
                this.emoticonSuggestionMenu.clear();
            }
        } else {
            lastQuery = null;
            this.emoticonSuggestionMenu.clear();
        }
    }

    private void drawSuggestionMenu(int mouseX, int mouseY) {
        if (this.emoticonSuggestionMenu.getFoundEmotes().isEmpty())
            return;

        // Width of the text up to and including the current word, minus the width of the query,
        // gives roughly where the emote word starts.
        int preEmoteWordTextWidth = this.field_22787.field_1772.method_1727(this.getPreviousWrittenText()) - this.field_22787.field_1772.method_1727(this.lastQuery);

        // The width of the first 1 + getFieldLineScrollOffset() characters is taken off so the
        // menu follows the field when it scrolls horizontally.
        this.emoticonSuggestionMenu.setX(2 + preEmoteWordTextWidth - 1 - this.field_22793.method_1727(this.field_2382.method_1882().substring(0, 1 + ((IMinecraftTextField) this.field_2382).getFieldLineScrollOffset())));

        // replaceCurrentEmoteWord is passed as the callback for a chosen emote.
        this.emoticonSuggestionMenu.draw(mouseX, mouseY, this.field_22787.method_22683().method_4486(), this.field_22787.method_22683().method_4502(), this::replaceCurrentEmoteWord);
    }

    /**
     * Each whole word ":name:" that getEmoteByName resolves costs originalName length − name
     * length + 6; for example, a 256 base and one emote with a 5-letter name and an 8-letter
     * original name gives a limit of 247.
     */
    private void adjustTextFieldLength() {
        // Substract of emotes
        int additionalEmoteChars = Arrays.stream(field_2382.method_1882().split(" ")).map(word -> {
            if (word.length() < 3 || word.charAt(0) != ':' || word.charAt(word.length() - 1) != ':')
                return null;
            String emoteName = word.substring(1, word.length() - 1);
            return emoticonsProvider.getEmoteByName(emoteName);
        }).filter(Objects::nonNull).mapToInt(emote -> emote.getOriginalName().length() - emote.getName().length() + 6).sum();

        // Adjusts the chat text field length
        int maxLength = this.minecraftTextFieldLength - additionalEmoteChars;
        // The cursor is pulled back within the new limit before the limit is applied.
        if(this.field_2382.method_1881() > maxLength){
            this.field_2382.method_1875(maxLength);
        }
        this.field_2382.method_1880(maxLength);
    }

    private void replaceCurrentEmoteWord(BTTVEmote selected) {
        final String chatText = this.field_2382.method_1882();
        // The limit -1 keeps trailing empty words, so for "hi " with the cursor at the end, index
        // 1 is the empty word and can be replaced.
        final String[] words = chatText.split(" ", -1);
        int currentWordIndex = this.getCurrentWordIndex();

        // Clears the menu when the cursor's word index has no matching word.
        if (currentWordIndex >= words.length) {
            this.emoticonSuggestionMenu.clear();
            return;
        }

        // Only the last word gets a trailing space, so typing can go on right after the emote.
        boolean lastWord = words.length == currentWordIndex + 1;
        final String replacedWord = ":" + selected.getName() + ":" + (lastWord ? " " : "");

        words[currentWordIndex] = replacedWord;
        // The cursor position is the length of the joined words up to the replaced one, taken
        // before the text is set.
        int targetCursorPosition = this.getPreviousWrittenText(words).length();
        this.field_2382.method_1852(String.join(" ", words));
        this.field_2382.method_1875(targetCursorPosition);
        this.emoticonSuggestionMenu.clear();
    }

    private Optional<String> getCurrentEmoteWord() {
        final String chatText = this.field_2382.method_1882();

        if (chatText == null || chatText.isEmpty())
            return Optional.empty();

        // Without a limit, trailing empty words are dropped, so a cursor after a trailing space
        // has an index past the array and no emote word is found.
        final String[] words = chatText.split(" ");
        int currentWordIndex = getCurrentWordIndex();
        if (words.length > currentWordIndex) {
            String currentWord = words[currentWordIndex];

            if (currentWord.length() == 0)
                return Optional.empty();

            // ":" alone or ":abc" counts as an emote word in progress; ":abc:" is already complete
            // and is skipped.
            if (currentWord.charAt(0) == ':' && (currentWord.length() == 1 || currentWord.charAt(currentWord.length() - 1) != ':'))
                return Optional.of(currentWord);
        }

        return Optional.empty();
    }

    private String getPreviousWrittenText() {
        return getPreviousWrittenText(this.field_2382.method_1882().split(" "));
    }

    private String getPreviousWrittenText(final String[] words) {
        // Joins words 0 through the cursor's word, inclusive.
        return String.join(" ", Arrays.copyOfRange(words, 0, getCurrentWordIndex() + 1));
    }

    /**
     * The word index is the number of spaces among the first method_1881() characters; "a b|c"
     * with position 3 gives 1.
     */
    private int getCurrentWordIndex() {
        int cursorWordIndex = 0;
        for (int i = 0; i < field_2382.method_1881(); i++)
            if (field_2382.method_1882().charAt(i) == ' ')
                cursorWordIndex++;
        return cursorWordIndex;
    }

}
