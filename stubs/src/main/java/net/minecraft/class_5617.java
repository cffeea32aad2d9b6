// Stand-in for Minecraft's class_5617 (an entity renderer factory), host program: only what the mod names.
package net.minecraft;

import java.util.HashMap;

public class class_5617 {
  public static class class_5618 {
    private final class_898 renderDispatcher;
    private final class_3300 resourceManager;
    private final class_5599 modelLoader;
    private final class_327 textRenderer;

    public class_5618(class_898 renderDispatcher, class_918 itemRenderer, class_776 blockRenderManager, class_759 heldItemRenderer, class_3300 resourceManager, class_5599 modelLoader, class_327 textRenderer) {
      this.renderDispatcher = renderDispatcher;
      this.resourceManager = resourceManager;
      this.modelLoader = modelLoader;
      this.textRenderer = textRenderer;
    }
    public class_898 method_32166() { return renderDispatcher; }
    public class_327 method_32171() { return textRenderer; }
    public class_5599 method_32170() { return modelLoader; }
    public class_630 method_32167(class_5601 layer) { return new class_630(new java.util.ArrayList<>(), new HashMap<>()); }
    public class_3300 method_32169() { return resourceManager; }
  }
}
