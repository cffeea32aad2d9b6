/*
 * Plays sounds either at a world position with category and distance settings or by
 * ResourceLocation with optional volume and distance. It also lists the sound names and plays a
 * click sound.
 */
package net.lanbevel.api.sound;

import java.util.Set;

import net.lanbevel.api.graphics.ResourceLocation;

public interface SoundHandler {

  void playSound(double x, double y, double z, SoundEvent sound, SoundCategory category, float distanceMultiplier, float neededDistance, boolean activate);

  Set<String> getSoundNames();

  void playSound(ResourceLocation sound);

  void playSound(ResourceLocation sound, float soundVolume);

  void playSound(ResourceLocation sound, float soundVolume, float distance);

  void playClickSound();
}
