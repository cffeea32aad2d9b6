/*
 * Adapts a CustomResourcePack to class_3262 so the wrapped pack can be served where a class_3262
 * is expected. Lookups through method_14405 return a lazy opener that asks the wrapped pack for a
 * stream, and method_14406 hands back the wrapped pack's domain set. The remaining overrides
 * return null, do nothing or build a display name.
 */
package net.lanbevel.mod.version_specific.resourcepack;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3270;
import net.minecraft.class_7367;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.resourcepack.CustomResourcePack;
import net.lanbevel.api.resourcepack.ResourceType;

import org.jetbrains.annotations.Nullable;

public class DefaultResourcePack implements class_3262 {

    private final CustomResourcePack customResourcePack;

    @Nullable
    public class_7367<InputStream> method_14410(String... strings) {
        return null;
    }

    @Override
    public class_7367<InputStream> method_14405(class_3264 resourcePackType, class_2960 resourceLocation) {
        // The stream is fetched only when the returned opener runs; field_14188 selects ASSETS and
        // every other class_3264 value selects DATA.
        return () -> customResourcePack.getInputStream(resourcePackType == class_3264.field_14188 ?
                ResourceType.ASSETS : ResourceType.DATA,
                ResourceLocation.fromMcResourceLocation(resourceLocation)
        );
    }

    @Override
    public void method_14408(class_3264 packType, String namespace, String path, class_7664 resourceOutput) {

    }

    @Override
    public Set<String> method_14406(class_3264 packType) {
        return customResourcePack.getResourceDomains();
    }

    @Nullable
    public <T> T method_14407(class_3270<T> metadataSerializer) throws IOException {
        return null;
    }

    @Override
    public String method_14409() {
        // The name carries the wrapped pack's hashCode, e.g. "Custom resource pack 12345", so
        // separate packs normally show distinct names.
        return "Custom resource pack " + customResourcePack.hashCode();
    }

    @Override
    public void close() {

    }

    public DefaultResourcePack(CustomResourcePack customResourcePack) {
        this.customResourcePack = customResourcePack;
    }

}
