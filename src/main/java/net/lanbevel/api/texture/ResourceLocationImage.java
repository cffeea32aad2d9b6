/*
 * Pairs a resource location with a texture, and binding delegates to the wrapped texture. Both
 * values are fixed at construction.
 */
package net.lanbevel.api.texture;

import net.lanbevel.api.graphics.ResourceLocation;

public class ResourceLocationImage implements ITexture {

    private final ResourceLocation resourceLocation;
    private final ITexture texture;

    @Override
    public void bind() {
        texture.bind();
    }

    public ResourceLocation getResourceLocation() {
        return resourceLocation;
    }

    public ITexture getTexture() {
        return texture;
    }

    public ResourceLocationImage(ResourceLocation resourceLocation, ITexture texture) {
        this.resourceLocation = resourceLocation;
        this.texture = texture;
    }
}
