/*
 * Adapts class_642 to IServerData by reading and writing its shadowed fields, and adds two fields
 * of its own for a no-such-server flag and the last rendered icon. Text fields are turned into
 * strings: plain getString for population and version label, and styled rebuilding through
 * appendStyled for the MOTD and each player list entry. Icon bytes are handed out as Base64 text.
 */
package net.lanbevel.mod.mixin.server;

import java.util.Base64;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_642;
import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.version_specific.StyleFormatter;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_642.class)
public abstract class MixinServerData implements IServerData {

  @Shadow public String field_3752;
  @Shadow public int field_3756;
  @Shadow public long field_3758;
  @Shadow public List<class_2561> field_3762;
  @Shadow public String field_3761;
  @Shadow public class_2561 field_3757;
  @Shadow public class_2561 field_3753;
  @Shadow public boolean field_3754;
  @Shadow public class_2561 field_3760;
  @Shadow @Nullable private byte[] field_42890;

  /**
   * Starts false and changes only through setNoSuchServer.
   */
  private boolean noSuchServer;

  /**
   * Only stored and returned here, set through its setter.
   */
  private String lastRenderedServerIcon;

  @Override
  public String getServerName() {
    return field_3752;
  }

  @Override
  public String getServerIp() {
    return field_3761;
  }

  @Override
  public String getPopulationInfo() {
    // Missing text gives an empty string here, while getMotd gives null for its missing text.
    if (field_3753 == null) {
      return "";
    }
    return field_3753.getString();
  }

  @Override
  public String getMotd() {
    if (field_3757 == null) {
      return null;
    }

    StringBuilder stringBuilder = new StringBuilder();
    // Text with no legacy section-sign codes is rebuilt from its styled segments, prefixing each
    // with its style as formatted text; text that already holds codes is returned as is.
    if (!field_3757.getString().contains("§")) {
      appendStyled(stringBuilder, field_3757);
      return stringBuilder.toString();
    }
    return field_3757.getString();
  }

  @Override
  public long getPing() {
    return field_3758;
  }

  @Override
  public int getVersion() {
    return field_3756;
  }

  @Override
  public String getVersionLabel() {
    return this.field_3760 != null ? this.field_3760.getString() : "";
  }

  @Override
  public boolean isPinged() {
    return this.field_3754;
  }

  @Override
  public void setPinged(boolean pinged) {
    this.field_3754 = pinged;
  }

  @Override
  public String getPlayerList() {
    // A null or empty list gives null rather than an empty string.
    if (this.field_3762 != null && this.field_3762.size() != 0) {
      StringBuilder messageBuilder = new StringBuilder();

      for (class_2561 playerListEntry : this.field_3762) {
        // Entries are joined by newlines with none before the first, so two entries give first,
        // newline, second, each with its style prefixes.
        if (messageBuilder.length() > 0) {
          messageBuilder.append("\n");
        }

        appendStyled(messageBuilder, playerListEntry);
      }

      return messageBuilder.toString();
    } else {
      return null;
    }
  }

  @Override
  public String getServerIcon() {
    // Null until the server has sent an icon.
    if (this.field_42890 == null) {
      return null;
    }
    // Example: bytes {1, 2, 3} encode to "AQID".
    return Base64.getEncoder().encodeToString(this.field_42890);
  }

  @Override
  public void setMotd(String motd) {
    // A null MOTD clears the text, so getMotd then returns null; otherwise the string is wrapped
    // by method_30163.
    this.field_3757 = motd != null ? class_2561.method_30163(motd) : null;
  }

  @Override
  public boolean noSuchServer() {
    return this.noSuchServer;
  }

  @Override
  public void setNoSuchServer(boolean noSuchServer) {
    this.noSuchServer = noSuchServer;
  }

  @Override
  public String getLastRenderedServerIcon() {
    return this.lastRenderedServerIcon;
  }

  @Override
  public void setLastRenderedServerIcon(String lastRenderedServerIcon) {
    this.lastRenderedServerIcon = lastRenderedServerIcon;
  }

  /** Appends each styled segment of the text, each prefixed with its style as formatted text. */
  private static void appendStyled(StringBuilder builder, class_2561 text) {
    // Returning empty keeps the visit going to the end.
    text.method_27658(
        (style, s) -> {
          builder.append(StyleFormatter.formatStyle(style));
          builder.append(s);
          return Optional.empty();
        },
        class_2583.field_24360);
  }
}
