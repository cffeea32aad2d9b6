/*
 * Adds ChatComponent to class_5250. Each instance can carry an original component, and
 * getOriginalComponent falls back to the instance itself. Formatted text comes from that
 * original's toString, plain text comes from getString, and sub-components come from method_10855.
 */
package net.lanbevel.mod.mixin.chat;

import java.util.List;

import net.minecraft.class_5250;
import net.lanbevel.mod.chat.rendering.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = class_5250.class)
public class MixinTranslatableComponent implements ChatComponent {

  private ChatComponent originalComponent;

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
    // Falls back to this component when no original was set, like getOriginalComponent.
    return this.getOriginalComponent().toString();
  }

  @Override
  public String getUnformatted() {
    // Returns getString as it is, with no colour-code stripping.
    return ((class_5250) (Object) this).getString();
  }

  @Override
  public List<ChatComponent> getSubComponents() {
    // The raw List cast is unchecked; reading an element as a ChatComponent works only if that
    // element's class implements ChatComponent.
    return (List) ((class_5250) (Object) this).method_10855();
  }
}
