/*
 * Builds the chat page of the settings overview. addComponents adds a hide-background toggle and a
 * gear that opens the chat category screen. Two toggles carry settings callbacks, and each
 * callback builds its own component list and switches the gui to a SubSettingsScreen. The
 * remaining toggles and the chat length slider go into a separate list, which is appended last.
 * The slider writes MOD_CONFIG itself and keeps two instance fields, saveIndex and showPopUp,
 * across calls to decide when to show a lag warning popup.
 */
package net.lanbevel.mod.gui.settings.overview.category;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.config.Sound;
import net.lanbevel.mod.emoticons.EmoticonsConfig;
import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.chatcategory.ChatCategoryScreen;
import net.lanbevel.mod.gui.settings.component.GearComponent;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.slider.SlimSliderComponent;
import net.lanbevel.mod.gui.settings.overview.SubSettingsScreen;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsOrder;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsRow;
import net.lanbevel.mod.popup.ThreadSafePopUp;
import net.lanbevel.mod.sound.SoundTranslation;
import net.lanbevel.protocol.popup.PopUp;

/**
 * Shares row 1 with PerformanceCategory (order 95) and InfoCategory (order 100).
 */
@SettingsRow(1)
@SettingsOrder(90)
public class ChatCategory extends SettingsCategory {

  private final EmoticonsConfig emoticonsConfig =
      LanbeVel.getInjector().getInstance(EmoticonsConfig.class);
  private final ChatRenderer chatRenderer =
          LanbeVel.getInjector().getInstance(ChatRenderer.class);
  /**
   * Receives the lag warning built by the chat length slider.
   */
  private final ThreadSafePopUp threadSafePopUp = LanbeVel.getInjector().getInstance(ThreadSafePopUp.class);
  private static final SoundHandler SOUND_HANDLER = LanbeVel.getInjector()
          .getInstance(SoundHandler.class);
  /**
   * Set once the lag warning has been handed to threadSafePopUp, and nothing here clears it, so
   * each instance warns at most once.
   */
  private boolean showPopUp;

  @Override
  public String getTitle() {
    return MESSAGE_REPOSITORY.find("mod-settings-category-chat");
  }

  /**
   * While this is 0, the first saved slider change is stored but never warns; the field then stays
   * at 1 for the life of the instance.
   */
  private int saveIndex = 0;

  @Override
  public void addComponents(SettingsGui gui, List<SettingsComponent> components) {
    // Added first, so it heads the page.
    addModConfigToggle(components, "mod-settings-chat-hide-background", "chat-background",
        "hideChatBackground");

    components
        .add(
            new GearComponent(
                    MESSAGE_REPOSITORY.find("chat-categories-title"),
                    new ResourceLocation("lanbevel:textures/settings-icons/chat-categories.png"),
                    () -> {
                      // The click sound plays before the gui switches to a ChatCategoryScreen
                      // taken from the inherited injector.
                      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
                      gui.switchScreen(injector.getInstance(ChatCategoryScreen.class));
                    })
                .withToolTipText(
                    MESSAGE_REPOSITORY.find("chat-categories-title-tooltip")));

    // The last argument runs when this toggle's settings are opened: it builds a fresh sub
    // component list each time and shows it as its own screen.
    addModConfigToggle(
        components,
        "mod-settings-chat-duplicate-messages",
        "chat-duplication",
        "duplicateMessage",
        () -> {
          List<SettingsComponent> subComponents = new ArrayList<>();
          subComponents.add(
              new SlimSliderComponent(
                  MESSAGE_REPOSITORY.find("mod-settings-chat-duplicate-messages-duration"),
                  new ResourceLocation("lanbevel:textures/settings-icons/chat-interval.png"),
                  5,
                  99,
                  1,
                  MOD_CONFIG.getMessageSize(),
                  newValue -> {
                    // Each change stores the value truncated to an int and schedules a save
                    // through saveConfigAfterCooldown.
                    MOD_CONFIG.setMessageSize(newValue.intValue());
                    MOD_CONFIG.saveConfigAfterCooldown();
                  }));

          gui.switchScreen(
              new SubSettingsScreen(
                  MESSAGE_REPOSITORY.find("mod-settings-chat-duplicate-messages-title"),
                  subComponents));
        });

    //// other chat settings
    List<SettingsComponent> subSettings = new ArrayList<>();

    // These entries go into subSettings, which is only appended to components at the end of the
    // method.
    addModConfigToggle(subSettings, "mod-settings-chat-tab-bottom", "chat-tab-bottom",
            "chatTabOnBottom");

    addModConfigToggle(
        subSettings,
        "mod-settings-chat-allow-server-categories",
        "chat-tab-bottom",
        "allowServerChatCategories");

    SlimSliderComponent slimSliderComponent =
        new SlimSliderComponent(
            MESSAGE_REPOSITORY.find("mod-settings-chat-length"),
            new ResourceLocation("lanbevel:textures/settings-icons/chat-length.png"),
            50,
            1000,
            10,
            MOD_CONFIG.getMaxChatLines(),
            newChatLines -> {
              // A value equal to the stored line count returns early, so neither the save nor the
              // counters below change; with 200 stored, a report of 200.0 does nothing.
              if (MOD_CONFIG.getMaxChatLines() == newChatLines.floatValue()) {
                return;
              }

              // The new value is saved before any popup check, so every distinct value is stored
              // whether or not a warning follows.
              MOD_CONFIG.setMaxChatLines(newChatLines.intValue());
              MOD_CONFIG.saveConfigAfterCooldown();
              // Trace with 200 stored: moving to 300 saves and raises saveIndex to 1 without a
              // warning; moving on to 310 saves and goes on to the popup check.
              if (saveIndex == 0) {
                saveIndex++;
                return;
              }

              if (showPopUp) {
                return;
              }

              // Only values of 300 or more warn. A move to 290 is saved silently and leaves
              // showPopUp false, so a later move past 300 can still warn.
              if (newChatLines.intValue() >= 300) {
                PopUp popUp =
                    PopUp.builder()
                        .timeInSeconds(10)
                        .title(
                            MESSAGE_REPOSITORY.find(
                                "mod-settings-chat-length-2"))
                        .playSound(true)
                        .description(
                            MESSAGE_REPOSITORY.find("mod-settings-chat-lags-info"))
                        .build();

                // The ten second popup goes through threadSafePopUp, and showPopUp is then set so
                // later changes only save.
                threadSafePopUp.select(popUp);
                showPopUp = true;
              }
            });

    slimSliderComponent.withToolTipText(MESSAGE_REPOSITORY.find("mod-settings-chat-length-tooltip"));
    subSettings.add(slimSliderComponent);

    addModConfigToggle(subSettings, "mod-settings-chat-anti-clear-chat", "anti-clear-chat", "antiClearChat");

    addModConfigToggle(
        subSettings, "mod-settings-chat-date", "chat-date", "dateInChatEnabled");

    addModConfigToggle(
        subSettings, "mod-settings-chat-empty-space", "chat-empty-space", "disableEmptySpaces");

    addModConfigToggle(subSettings, "mod-settings-chat-animated", "animated-chat", "animatedChat");

    addModConfigToggle(subSettings, "mod-settings-chat-clear-after-quit", "chat-clear-disconnect", "clearChatAfterQuit");

    addModConfigToggle(subSettings, "mod-settings-chat-color-preview", "chat-preview", "chatPreview");

    addModConfigToggle(subSettings, "mod-settings-chat-fake-money-check", "fake-money-check", "fakeMoneyCheck");

    // Added to components rather than subSettings, so it appears before the other chat settings
    // even though it is written after them.
    addModConfigToggle(
        components, "mod-settings-citybuild-private-messages", "custom-sound", "soundOnPrivateMessages", () -> {
          List<SettingsComponent> subComponents = new ArrayList<>();

          // The dropdown edits soundOnPrivateMessage. Its callback reads the stored Sound back
          // from MOD_CONFIG, maps it with SoundTranslation to a resource path and plays it with
          // argument 1.
          addModConfigDropdown(
              subComponents,
              "mod-settings-citybuild-private-messages-settings-sound",
              "custom-sound-type",
              "soundOnPrivateMessage",
              () -> {

                Sound sound = MOD_CONFIG.getSoundOnPrivateMessage();
                SOUND_HANDLER.playSound(
                        new ResourceLocation(SoundTranslation.getTranslatedSound(sound)), 1);
              });

          gui.switchScreen(
              new SubSettingsScreen(
                  MESSAGE_REPOSITORY.find(
                      "mod-settings-citybuild-private-messages-settings"),
                  subComponents));
        });

    // Appends the collected sub settings after everything above, keeping their order.
    components.addAll(subSettings);
  }


}
