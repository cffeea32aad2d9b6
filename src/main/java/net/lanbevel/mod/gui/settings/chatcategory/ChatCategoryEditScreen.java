package net.lanbevel.mod.gui.settings.chatcategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.category.ChatCategory;
import net.lanbevel.mod.chat.category.ChatCategoryConfig;
import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.SettingsScreen;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.input.BigTextFieldComponent;
import net.lanbevel.mod.gui.settings.component.input.ClickableBigTextFieldComponent;
import net.lanbevel.mod.gui.settings.component.text.TextComponent;
import net.lanbevel.mod.message.MessageRepository;

public class ChatCategoryEditScreen extends SettingsScreen {

  /**
   * The config instance is looked up from the injector once, when the class is loaded, and shared
   * by every edit screen.
   */
  private static final ChatCategoryConfig CONFIG = LanbeVel.getInjector()
      .getInstance(ChatCategoryConfig.class);

  @Getter
  private final ChatCategory category;
  @Getter
  private final List<SettingsComponent> components = new ArrayList<>();
  /**
   * The draft word lists hold lowercase words. The WordListComponent instances built in init share
   * these same lists and remove from them directly.
   */
  @Getter
  private final List<String> filteredWords = new ArrayList<>();
  @Getter
  private final List<String> notIncludedWords = new ArrayList<>();
  @Getter
  @Setter
  private String name, contentPrefix;
  @Getter
  @Setter
  private IButton saveButton;

  public ChatCategoryEditScreen(ChatCategory category) {
    this.category = category;
  }

  @Override
  public void init(SettingsGui gui) {
    // The copy runs only while both draft lists are empty. Re-running init after a word is added
    // therefore keeps the draft instead of reloading the stored values.
    if (category != null && filteredWords.isEmpty() && notIncludedWords.isEmpty()) {
      name = category.getName();
      filteredWords.addAll(Arrays.stream(category.getFilteredWords())
        .map(String::toLowerCase)
        .collect(Collectors.toList()));
      notIncludedWords.addAll(Arrays.stream(category.getNotIncludedWords())
        .map(String::toLowerCase)
        .collect(Collectors.toList()));
      contentPrefix = category.getContentPrefix();
    }

    // Clearing first lets init be called repeatedly without duplicating components.
    components.clear();
    // The lambda parameter shadows the field, so each edit of the name field is written into
    // this.name.
    components.add(new BigTextFieldComponent(messageRepository.find("name") + ":",
        messageRepository.find("standard-placeholder"),
        20,
        name != null ? name : "",
        name -> this.name = name));

    components.add(
        new TextComponent(messageRepository.find("chat-category-filtered-words")));
    // The first callback ignores typing. The second runs on click: it adds the lowercased text,
    // resets the field text to the placeholder message, then re-initialises the GUI and this
    // screen so the word list redraws. The predicate allows the click only for non-empty text not
    // already present, so "Spam" is rejected when "spam" is listed.
    components.add(new ClickableBigTextFieldComponent("",
        messageRepository.find("standard-placeholder"), 20, "", word -> {
    }, textField -> {
      filteredWords.add(textField.getFieldText().toLowerCase());
      textField.setFieldText(messageRepository.find("standard-placeholder"));
      // The GUI is re-initialised before this screen's init rebuilds its components.
      this.gui.initGui0();
      init(getGui());
    }, textField -> !textField.getFieldText().isEmpty()
        && !filteredWords.contains(textField.getFieldText().toLowerCase())));

    // List.remove(Object) removes the first equal entry, which is the only one because duplicates
    // are rejected on add.
    WordListComponent filteredWordsComponent = new WordListComponent(filteredWords, filteredWords::remove);
    components.add(filteredWordsComponent);

    components.add(new TextComponent(
        messageRepository.find("chat-category-not-filtered-words")));
    // Same flow as the filtered-words field, but for the words a message must not contain.
    components.add(new ClickableBigTextFieldComponent("",
        messageRepository.find("standard-placeholder"), 20, "", word -> {
    }, textField -> {
      notIncludedWords.add(textField.getFieldText().toLowerCase());
      textField.setFieldText(messageRepository.find("standard-placeholder"));
      this.gui.initGui0();
      init(getGui());
    }, textField -> !textField.getFieldText().isEmpty()
        && !notIncludedWords.contains(textField.getFieldText().toLowerCase())));

    WordListComponent notIncludedWordsComponent = new WordListComponent(notIncludedWords, notIncludedWords::remove);
    components.add(notIncludedWordsComponent);

    components.add(new TextComponent(messageRepository.find("chat-category-content-prefix")));
    components.add(new BigTextFieldComponent("",
        messageRepository.find("standard-placeholder"),
        20,
        contentPrefix != null ? contentPrefix : "",
        contentPrefix -> this.contentPrefix = contentPrefix));
  }

  @Override
  public boolean addCustomBottomButtons() {
    // Back only switches screens; the draft is discarded.
    super.addWidget(widgetFactory.createModButton(settingsLeft, settingsBottom - 10, 120, 20,
        messageRepository.find("back"), clickedBack -> {
          if (super.getLastScreen() != null) {
            gui.switchScreen(super.getLastScreen());
          }
        }));

    // The save button is kept in a field so it is reachable through its getter. Its label reads
    // "save" when editing and "create" when creating.
    super.addWidget(saveButton = widgetFactory.createModButton(settingsLeft + 130, settingsBottom - 10, 120, 20,
        messageRepository.find(category != null ? "save" : "create"),
        clickedSave -> {
          // An existing category is updated in place. The word arrays are fresh copies made from
          // the draft lists.
          if(category != null) {
            category.setName(name);
            category.setFilteredWords(filteredWords.toArray(new String[0]));
            category.setNotIncludedWords(notIncludedWords.toArray(new String[0]));
            category.setContentPrefix(contentPrefix);
          }else {
            // A new category is appended to the editable list. ChatCategoryScreen notices the
            // changed count and rebuilds its entries.
            CONFIG.getEditableChatCategories().add(new ChatCategory(
                name,
                filteredWords.toArray(new String[0]),
                notIncludedWords.toArray(new String[0]),
                contentPrefix
            ));
          }
          // The save runs after the config's cooldown rather than at once.
          CONFIG.saveConfigAfterCooldown();
          if (super.getLastScreen() != null) {
            gui.switchScreen(super.getLastScreen());
          }
        }));
    return true;
  }

  @Override
  public boolean hasTitle() {
    return true;
  }

  @Override
  public String getTitle(MessageRepository messageRepository) {
    // The title key follows the same null check as the save label.
    return messageRepository
        .find(category != null ? "chat-category-edit" : "chat-category-create");
  }
}
