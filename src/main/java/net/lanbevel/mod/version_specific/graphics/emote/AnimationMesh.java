package net.lanbevel.mod.version_specific.graphics.emote;

import net.lanbevel.mod.emote.skin_n_bones.api.animation.AbstractAnimationMesh;

/**
 * The animation mesh bound for MC 1.16.5 and newer (see GuiceVersionModule).
 */
public class AnimationMesh extends AbstractAnimationMesh {
}
