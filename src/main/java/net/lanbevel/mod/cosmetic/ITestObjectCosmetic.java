/*
 * Contract for a cosmetic's id, display name and model key, with the key optionally chosen by slim
 * skin.
 */
package net.lanbevel.mod.cosmetic;

public interface ITestObjectCosmetic {

    int getCosmeticId();

    String getModelKey();

    String getModelKey(boolean slimSkin);

    String getDisplayName();
}
