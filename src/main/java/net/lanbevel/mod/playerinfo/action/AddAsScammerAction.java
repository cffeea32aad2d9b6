/*
 * Marks a clicked player as a scammer. It first reads a bundled overlay image from the classpath,
 * then shows a five-second pop-up naming the player, and finally stores the player's id, name and
 * image bytes in the scammer repository. Its three collaborators are resolved once from the
 * injector when the class initialises and are shared by every instance.
 */
package net.lanbevel.mod.playerinfo.action;

import java.io.IOException;
import java.io.InputStream;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.popup.ThreadSafePopUp;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.protocol.popup.PopUp;

import org.apache.commons.io.IOUtils;

public class AddAsScammerAction implements IExecutableAction {

  /**
   * Resolved during static initialisation, so the injector must already be usable when this class
   * is first touched.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final ScammerRepository SCAMMER_REPOSITORY =
      LanbeVel.getInjector().getInstance(ScammerRepository.class);
  private static final ThreadSafePopUp THREAD_SAFE_POP_UP =
          LanbeVel.getInjector().getInstance(ThreadSafePopUp.class);

  @Override
  public void onExecution(IEntityPlayer targetPlayer) {
    byte[] iconBytes;
    try (InputStream iconStream =
        this.getClass()
            .getClassLoader()
            .getResourceAsStream(
                "assets/lanbevel/textures/profile/icons/trustlist/scammer_overlay.png")) {
      iconBytes = IOUtils.toByteArray(iconStream);
    } catch (IOException e) {
      // A read failure aborts the whole action silently: no pop-up is shown and nothing is added
      // to the repository.
      return;
    }
    // A missing resource makes getResourceAsStream return null and throws before this point.

    PopUp popUp =
        PopUp.builder()
            .timeInSeconds(5)
            .description(
                MESSAGE_REPOSITORY.find("playerinfo-popup-description-add-scammer-line-1")
                    + targetPlayer.getPlayerGameProfile().getName()
                    + MESSAGE_REPOSITORY.find(
                        "playerinfo-popup-description-add-scammer-line-2"))
            .playSound(true)
            .title(MESSAGE_REPOSITORY.find("playerinfo-popup-title-add-scammer"))
            .build();

    // The pop-up is shown before the repository add.
    THREAD_SAFE_POP_UP.select(popUp);

    // The third argument is always the literal "N/A"; both the id and the name come from the
    // target's game profile.
    SCAMMER_REPOSITORY.add(
        targetPlayer.getPlayerGameProfile().getId(),
        targetPlayer.getPlayerGameProfile().getName(),
        "N/A",
        iconBytes);
  }
}
