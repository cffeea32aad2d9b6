package net.lanbevel.mod.emote.api.animation.model;

import java.util.Arrays;
import java.util.Map;

import net.lanbevel.api.graphics.emote.particle.renderer.IngameEmoteParticleRenderer;
import net.lanbevel.mod.emote.EmoteInitializer;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.emotes.emote.CustomMeshEmote;
import net.lanbevel.mod.emote.emotes.emote.MultiMeshEmote;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.AnimationMeshConfig;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.AnimatorController;

/**
 * The animator of a player's emotes: shows the prop meshes the emote names and gives emotes the
 * particle renderer of the world (or of the menu, for dummy players). One per emote renderer.
 */
public class AnimatorEmoticonsController extends AnimatorController {

  private IngameEmoteParticleRenderer emoteParticleRenderer;

  public IngameEmoteParticleRenderer getEmoteParticleRenderer() {
    return emoteParticleRenderer;
  }

  public void setEmoteParticleRenderer(IngameEmoteParticleRenderer emoteParticleRenderer) {
    this.emoteParticleRenderer = emoteParticleRenderer;
  }

  /**
   * Shows the props of the emote and hides all others. For an emote with several variants, the
   * props of the variant whose action plays are shown.
   */
  public void setEmoteData(Emote emote) {
    if (EmoteInitializer.extraMeshesConfig == null) return;

    CustomMeshEmote meshEmote = emote instanceof CustomMeshEmote ? (CustomMeshEmote) emote : null;
    if (emote instanceof MultiMeshEmote) {
      meshEmote = null;
      for (CustomMeshEmote variant : ((MultiMeshEmote) emote).getEmotes()) {
        if (this.emote != null && this.emote.action.name.equals("emote_" + variant.getKey())) {
          meshEmote = variant;
        }
      }
    }
    for (Map.Entry<String, AnimationMeshConfig> entry :
        EmoteInitializer.extraMeshesConfig.extraMeshes.entrySet()) {
      entry.getValue().visible =
          meshEmote != null && Arrays.asList(meshEmote.getMeshes()).contains(entry.getKey());
    }
  }

  /**
   * Prop meshes are configured in props.json rather than in the model's config.
   */
  @Override
  protected AnimationMeshConfig getMeshConfig(String meshName) {
    AnimationMeshConfig config = super.getMeshConfig(meshName);
    if (config == null && EmoteInitializer.extraMeshesConfig != null) {
      config = EmoteInitializer.extraMeshesConfig.extraMeshes.get(meshName);
    }
    return config;
  }
}
