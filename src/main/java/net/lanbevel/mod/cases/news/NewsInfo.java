/*
 * Lists the news entries, each with a key, a default texture, a "new" texture and an action class.
 * action() fetches that class from the injector, next() steps through the entries in declaration
 * order, and resource() picks a texture from a server reply.
 */
package net.lanbevel.mod.cases.news;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.news.internal.AutumnNewsAction;

@AllArgsConstructor
@Getter
public enum NewsInfo {

    HERBST("Spring Kiste", namespaced("casesystem/preview/case_info.png"),
            namespaced("casesystem/preview/case_info_new.png"),
            AutumnNewsAction.class);

    private final String key;
    private final ResourceLocation defaultResource;
    private final ResourceLocation newResource;
    private final Class<? extends NewsAction> actionClass;


    public int currentIndex(NewsInfo newsInfo) {
        return newsInfo.ordinal();
    }

    public NewsAction action() {
        return LanbeVel.getInjector().getInstance(this.actionClass);
    }

    /**
     * The receiver is ignored; only current matters. With the single constant, index 0 plus 1
     * equals length 1, so next wraps back to HERBST.
     */
    public NewsInfo next(NewsInfo current) {
        int index = current.currentIndex(current);
        NewsInfo[] table = values();
        if (index + 1 == table.length) return table[0];
        return table[index + 1];
    }

    /**
     * A clicked entry shows the default texture, an unclicked one the new texture.
     */
    public ResourceLocation resource(GetCaseNewsResponse response) {
        if (response.isHasBeenClicked()) return this.defaultResource;
        return newResource;
    }

    /**
     * Prefixes "textures/", so "casesystem/preview/case_info.png" becomes
     * "textures/casesystem/preview/case_info.png" in the default namespace.
     */
    private static ResourceLocation namespaced(String path) {
        return ResourceLocation.ofDefaultNamespace("textures/" + path);
    }
}
