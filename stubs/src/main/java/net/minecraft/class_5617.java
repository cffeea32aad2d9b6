// Stand-in for Minecraft's class_5617 (an entity renderer factory), host program: only what the mod names.
package net.minecraft;

public class class_5617 {
  public static class class_5618 {
    public class_5618(class_898 renderDispatcher, class_918 itemRenderer, class_776 blockRenderManager, class_759 heldItemRenderer, class_3300 resourceManager, class_5599 modelLoader, class_327 textRenderer) {}
    public class_5599 method_32170() { return null; }
    public class_630 method_32167(class_5601 layer) { return null; }
    public class_3300 method_32169() { return null; }
  }
}
