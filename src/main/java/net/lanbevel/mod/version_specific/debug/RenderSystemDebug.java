/*
 * Builds debug key-value entries from the current RenderSystem state: the value of method_35787 on
 * the active shader, the shader color, and the textures bound to shader slots 0 to 3.
 */
package net.lanbevel.mod.version_specific.debug;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.mod.debug.Debug;
import net.lanbevel.mod.debug.IDebugElement;

public class RenderSystemDebug implements IDebugElement {

  @Override
  public List<Debug.Entry> generate() {
    List<Debug.Entry> list = new ArrayList<>();
    list.add(
        new Debug.KeyValue(
            "Shader", RenderSystem.getShader() != null ? RenderSystem.getShader().method_35787() : null));
    list.add(
        new Debug.KeyValue(
            "ShaderColor",
            String.format(
                "%.2f, %.2f, %.2f, %.2f",
                RenderSystem.getShaderColor()[0],
                RenderSystem.getShaderColor()[1],
                RenderSystem.getShaderColor()[2],
                RenderSystem.getShaderColor()[3])));
    list.add(new Debug.KeyValue("TextureID #0", RenderSystem.getShaderTexture(0)));
    list.add(new Debug.KeyValue("TextureID #1", RenderSystem.getShaderTexture(1)));
    list.add(new Debug.KeyValue("TextureID #2", RenderSystem.getShaderTexture(2)));
    list.add(new Debug.KeyValue("TextureID #3", RenderSystem.getShaderTexture(3)));
    return list;
  }
}
