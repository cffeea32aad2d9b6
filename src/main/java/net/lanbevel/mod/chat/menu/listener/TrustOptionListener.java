/*
 * Marks a player clicked in chat as trusted. It resolves the name to a UUID asynchronously,
 * requires a user record, and reads the trusted overlay image from the classpath. It then shows a
 * five-second popup and stores an entry holding the name, "N/A" and the image bytes. A missing
 * resource ends the action, while a read error still adds the entry with an empty byte array.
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
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.protocol.popup.PopUp;
import net.lanbevel.protocol.user.UserInfo;

import org.apache.commons.io.IOUtils;

@Singleton
public class TrustOptionListener implements IChatMenuListener {

  private static final UserService USER_SERVICE =
      LanbeVel.getInjector().getInstance(UserService.class);

  private static final HistoryRepository HISTORY_REPOSITORY =
      LanbeVel.getInjector().getInstance(HistoryRepository.class);

  private static final TrustedRepository TRUSTED_REPOSITORY =
      LanbeVel.getInjector().getInstance(TrustedRepository.class);

  private static final ThreadSafePopUp THREAD_SAFE_POP_UP =
      LanbeVel.getInjector().getInstance(ThreadSafePopUp.class);

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Override
  public void executeAction(String username) {
    HISTORY_REPOSITORY
        .getUUIDAsync(username)
        .whenComplete(
            (uuidOptional, throwable) -> {
              // A lookup failure or an empty optional ends the action silently.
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

                // No user info means no popup and no trusted entry.
                if (user == null) {
                  return;
                }

                byte[] iconBytes = null;

                // The trusted overlay icon is read from the classpath as a stream, which works
                // whether the resource is a plain file on disk or an entry inside a jar.
                try (InputStream iconStream =
                    this.getClass()
                        .getClassLoader()
                        .getResourceAsStream(
                            "assets/lanbevel/textures/profile/icons/trustlist/trusted_overlay.png")) {
                  // getResourceAsStream returns null for a missing resource, so this check leaves
                  // iconBytes null instead of reading from a null stream.
                  if (iconStream != null) {
                    iconBytes = IOUtils.toByteArray(iconStream);
                  }
                } catch (IOException e) {
                  e.printStackTrace();
                  // On an IOException the bytes become an empty array rather than null. The null
                  // check below then passes, so the user is still announced and added without icon
                  // data.
                  iconBytes = new byte[0];
                }

                // A missing resource leaves the bytes null and ends the action.
                if (iconBytes == null) {
                  return;
                }

                PopUp popUp =
                    PopUp.builder()
                        .timeInSeconds(5)
                        .description(
                            MESSAGE_REPOSITORY.find(
                                "chat-menu-option-add-trusted-notification-text", username))
                        .playSound(true)
                        .title(
                            MESSAGE_REPOSITORY.find("chat-menu-option-add-trusted-notification-title"))
                        .build();
                // The popup is selected before the entry is added, and its text receives the
                // username as an argument.
                THREAD_SAFE_POP_UP.select(popUp);

                TRUSTED_REPOSITORY.add(uniqueId, username, "N/A", iconBytes);
              }
            });
  }
}
