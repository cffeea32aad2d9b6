package net.lanbevel.mod.mixin.chat;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.lanbevel.mod.chat.ChatRepository;
import net.lanbevel.mod.chat.rendering.ChatComponent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = class_5250.class)
public abstract class MixinStringTextComponent implements ChatComponent {
  @Shadow
  @Final
  private List<class_2561> field_39006;

  @Shadow private class_2583 field_39007;

  @Override
  @Shadow public abstract String toString();
  @Shadow public abstract List<class_2561> method_10855();
  private ChatComponent originalComponent;

  /**
   * Falls back to this component when no original was set, so callers never receive null.
   */
  @Override
  public ChatComponent getOriginalComponent() {
    return originalComponent != null ? originalComponent : this;
  }

  @Override
  public void setOriginalComponent(ChatComponent chatComponent) {
    this.originalComponent = chatComponent;
  }

  @Override
  public String getFormatted() {
    return this.toString();
  }

  @Override
  public String getUnformatted() {
    // The component's own text comes first, then its siblings with their children. Colour codes
    // are stripped after joining, so a code split across two parts is still removed.
    return ChatRepository.STRIP_COLOR_PATTERN.matcher(((class_5250) (Object) this).getString()).replaceAll("");
  }

  @Override
  public List<ChatComponent> getSubComponents() {
    // Raw cast: it relies on each child also being mixed into ChatComponent.
    return (List) method_10855();
  }
}
