package net.lanbevel.mod.profile.internal.conversation.elements;

import java.util.UUID;

import lombok.Builder;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;

/**
 * The bar over an open conversation: the partner's head and name, and an icon that opens the
 * partner's profile.
 */
@Builder
public class MessageTabElement {
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final UserService USER_SERVICE = LanbeVel.getInjector().getInstance(UserService.class);
  private static final OverlayRepository OVERLAY_REPOSITORY = LanbeVel.getInjector().getInstance(OverlayRepository.class);
  private static final ResourceLocation PROFILE_ICON = new ResourceLocation("lanbevel:textures/friend/profile.png");

  private int left;
  private int right;
  private int top;
  private int bottom;
  private UUID targetId;
  private AbstractOverlay abstractOverlay;
  private volatile String targetName;

  /** Looks up the partner's name; until it arrives the tab shows no name. */
  public void init() {
    USER_SERVICE.createUserInfoAsync(targetId).thenAccept(userInfo -> this.targetName = userInfo.getName());
  }

  public void draw(int mouseX, int mouseY) {
    DRAW_HELPER.drawRect(left, top, right, bottom, 0xFF080808);
    int headSize = bottom - top - 6;
    DRAW_HELPER.drawPlayerHead(targetId.toString(), left + 4, top + 3, headSize, headSize, false);
    if (targetName != null) {
      DRAW_HELPER.drawScaledString(targetName, left + 8 + headSize, (top + bottom) / 2F - 3, -1, 0.7F, false, false);
    }
    int iconLeft = right - 6 - headSize;
    DRAW_HELPER.bindTexture(PROFILE_ICON);
    DRAW_HELPER.drawTexturedRect(iconLeft, top + 3, headSize, headSize);
  }

  /** A click on the profile icon shows the partner's profile. */
  public void mouseClicked(int mouseX, int mouseY) {
    int headSize = bottom - top - 6;
    int iconLeft = right - 6 - headSize;
    if (!DRAW_HELPER.isInBounds(iconLeft, top + 3, iconLeft + headSize, top + 3 + headSize, mouseX, mouseY)) return;
    OVERLAY_REPOSITORY.setClickedUserProfile(targetId);
    OVERLAY_REPOSITORY.setClickedUserData(USER_SERVICE.createUserInfo(targetId));
    OVERLAY_REPOSITORY.switchMode(OverlayMode.TARGET_PROFILE);
    abstractOverlay.getGui().initGui0();
  }
}
