/*
 * A class_1044 that implements CloakTexture with every overridden method throwing
 * NotImplementedException. Only construction succeeds, through the injected no-arg constructor.
 * Any call to method_4625 or to a CloakTexture method fails at once with that exception, including
 * getExecutor, isDeleted and setDeleted, which callers might otherwise treat as plain accessors.
 */
package net.lanbevel.mod.version_specific.texture;

import com.google.inject.Inject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.class_1044;
import net.minecraft.class_3300;
import net.lanbevel.mod.cloak.texture.CloakFrame;
import net.lanbevel.mod.cloak.texture.CloakTexture;

import org.apache.commons.lang3.NotImplementedException;

public class MinecraftCloakTexture extends class_1044 implements CloakTexture {
    @Override
    public void method_4625(class_3300 manager) throws IOException {
        throw new NotImplementedException();
    }

    @Override
    public Map<String, CloakFrame> getFrames() {
        throw new NotImplementedException();
    }

    @Override
    public int generateTextureId() {
        throw new NotImplementedException();
    }

    @Override
    public void uploadTexture(int textureId, Object image) {
        throw new NotImplementedException();
    }

    @Override
    public void bindTexture(int textureId) {
        throw new NotImplementedException();
    }

    @Override
    public void deleteTexture(int textureId) {
        throw new NotImplementedException();
    }

    @Override
    public boolean isDeleted() {
        throw new NotImplementedException();
    }

    @Override
    public void setDeleted(boolean deleted) {
        throw new NotImplementedException();
    }

    @Override
    public Executor getExecutor() {
        throw new NotImplementedException();
    }

    @Override
    public void setImageTo(CloakFrame cloakFrame, String url) throws Exception {
        throw new NotImplementedException();
    }

    /**
     * Injectable constructor; it sets no state, and no method here reads any.
     */
    @Inject
    public MinecraftCloakTexture() {
    }
}
