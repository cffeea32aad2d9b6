/*
 * Marks a clicked player as trusted. It follows the same steps as the scammer action, but uses the
 * trusted overlay image, the trusted message keys and the trusted repository. Only if the image
 * read succeeds is a five-second pop-up shown and the player's id, name and image bytes stored.
 */
package net.lanbevel.mod.playerinfo.action;

import java.io.IOException;
import java.io.InputStream;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.popup.ThreadSafePopUp;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.protocol.popup.PopUp;

import org.apache.commons.io.IOUtils;

public class AddAsTrustedAction implements IExecutableAction {

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final TrustedRepository TRUSTED_REPOSITORY =
      LanbeVel.getInjector().getInstance(TrustedRepository.class);
  private static final ThreadSafePopUp THREAD_SAFE_POP_UP =
          LanbeVel.getInjector().getInstance(ThreadSafePopUp.class);

  @Override
  public void onExecution(IEntityPlayer targetPlayer) {



    // Starts as null so that the catch path leaves a value the null check below can detect.
    byte[] iconBytes = null;
    try (InputStream inputStream =
        this.getClass()
            .getClassLoader()
            .getResourceAsStream(
                "assets/lanbevel/textures/profile/icons/trustlist/trusted_overlay.png")) {
      iconBytes = IOUtils.toByteArray(inputStream);
    } catch (IOException e) {
      // Unlike the scammer action, a read failure is printed to standard error before the method
      // returns without effect.
      e.printStackTrace();
    }
    // Only null when reading threw; a missing resource fails earlier with a NullPointerException
    // from getResourceAsStream returning null.
    if (iconBytes == null) return;

    PopUp popUp =
        PopUp.builder()
            .timeInSeconds(5)
            .description(
                MESSAGE_REPOSITORY.find(
                        "playerinfo-popup-description-add-trusted-line-1")
                    + targetPlayer.getPlayerGameProfile().getName()
                    + MESSAGE_REPOSITORY.find(
                        "playerinfo-popup-description-add-trusted-line-2"))
            .playSound(true)
            .title(MESSAGE_REPOSITORY.find("playerinfo-popup-title-add-trusted"))
            .build();

    // The pop-up is handed over before the repository add, so it is displayed regardless of what
    // add then does.
    THREAD_SAFE_POP_UP.select(popUp);
    TRUSTED_REPOSITORY.add(
        targetPlayer.getPlayerGameProfile().getId(),
        targetPlayer.getPlayerGameProfile().getName(),
        "N/A",
        iconBytes);
  }
}
