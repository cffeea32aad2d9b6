/*
 * Marks a player clicked in chat as a scammer. The name is resolved asynchronously to a UUID, a
 * user record must exist for it, and the scammer overlay image is loaded from the classpath. Only
 * then is a five-second popup shown and the entry stored with the name, a fixed "N/A" value and
 * the image bytes. All of this runs inside the lookup's completion callback, not on a main-thread
 * task.
 */
package net.lanbevel.mod.chat.menu.listener;

import com.google.inject.Singleton;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.menu.IChatMenuListener;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.history.HistoryRepository;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.popup.ThreadSafePopUp;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.protocol.popup.PopUp;
import net.lanbevel.protocol.user.UserInfo;

import org.apache.commons.io.IOUtils;

@Singleton
public class ScammerOptionListener implements IChatMenuListener {

  private static final UserService USER_SERVICE =
      LanbeVel.getInjector().getInstance(UserService.class);

  private static final HistoryRepository HISTORY_REPOSITORY =
      LanbeVel.getInjector().getInstance(HistoryRepository.class);

  private static final ThreadSafePopUp THREAD_SAFE_POP_UP =
      LanbeVel.getInjector().getInstance(ThreadSafePopUp.class);

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private static final ScammerRepository SCAMMER_REPOSITORY =
      LanbeVel.getInjector().getInstance(ScammerRepository.class);

  @Override
  public void executeAction(String username) {
    HISTORY_REPOSITORY
        .getUUIDAsync(username)
        .whenComplete(
            (uuidOptional, throwable) -> {
              // A failed lookup or an empty result ends the action with no popup and no entry.
              if (throwable == null && uuidOptional.isPresent()) {
                // insert the dashes into the undashed uuid string
                UUID uniqueId =
                    UUID.fromString(
                        uuidOptional
                            .get()
                            .replaceFirst(
                                "(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)",
                                "$1-$2-$3-$4-$5"));

                UserInfo user = USER_SERVICE.createUserInfo(uniqueId);

                // Without user info the player is neither announced nor stored.
                if (user == null) {
                  return;
                }

                byte[] overlayBytes = null;

                try (InputStream overlayStream = this.getClass()
                    .getClassLoader()
                    .getResourceAsStream(
                        "assets/lanbevel/textures/profile/icons/trustlist/scammer_overlay.png")) {
                  // The overlay icon is read from the classpath as a stream, which works both
                  // from a directory and from a packaged archive.
                  overlayBytes = IOUtils.toByteArray(overlayStream);
                } catch (IOException e) {
                  // Reading errors are printed to standard error and not rethrown.
                  e.printStackTrace();
                }

                // Stays null when the resource cannot be read, and then the entry is skipped.
                if (overlayBytes == null) {
                  return;
                }

                // The message text passes the username to find as an argument, while the title
                // uses only its key.
                PopUp popUp = PopUp.builder()
                    .timeInSeconds(5)
                    .description(MESSAGE_REPOSITORY.find("chat-menu-option-add-scammer-notification-text", username))
                    .playSound(true)
                    .title(MESSAGE_REPOSITORY.find("chat-menu-option-add-scammer-notification-title"))
                    .build();
                // The popup is selected before the entry is added to the scammer repository.
                THREAD_SAFE_POP_UP.select(popUp);

                SCAMMER_REPOSITORY.add(uniqueId, username, "N/A", overlayBytes);
              }
            });
  }
}
