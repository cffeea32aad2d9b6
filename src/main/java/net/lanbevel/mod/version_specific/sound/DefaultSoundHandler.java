/*
 * Routes the SoundHandler API to the client sound system. Positional sounds go through
 * class_310.method_1551().field_1687. The ResourceLocation overloads all funnel into the
 * three-argument playSound, which wraps the location in a class_3414 and submits it via
 * method_4873 on method_1483().
 */
package net.lanbevel.mod.version_specific.sound;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.sound.SoundCategory;
import net.lanbevel.api.sound.SoundEvent;
import net.lanbevel.api.sound.SoundHandler;

public class DefaultSoundHandler implements SoundHandler {

  @Override
  public void playSound(double x, double y, double z, SoundEvent soundIn, SoundCategory category, float volume,
      float pitch, boolean distanceDelay) {
    // Picks the class_3419 whose method_14840 string equals the category's name, as matched by the
    // lambda passed to convertToVersionCategory.
    class_3419 soundSource = category.convertToVersionCategory(class_3419.class,
        (cat, name) -> cat.method_14840().equals(name));
    class_310.method_1551().field_1687.method_8486(x, y, z,
        class_3414
            .method_47908(soundIn.getResourceLocation()
                .toMcResourceLocation(class_2960.class)),
        soundSource, volume, pitch, distanceDelay);
  }

  @Override
  public Set<String> getSoundNames() {
    // Keeps only method_12832 of each id, so two ids that differ only in namespace collapse into
    // one entry of the set.
    return class_310.method_1551().method_1483().method_4864()
        .stream()
        .map(class_2960::method_12832)
        .collect(Collectors.toSet());
  }

  @Override
  public void playSound(ResourceLocation resourceLocation) {
    playSound(resourceLocation, 1F, 1F);
  }

  @Override
  public void playSound(ResourceLocation resourceLocation, float pitch) {
    // Volume defaults to 1F here; the one-argument overload also sets pitch to 1F.
    playSound(resourceLocation, pitch, 1F);
  }

  @Override
  public void playSound(ResourceLocation resourceLocation, float pitch, float volume) {
    class_310.method_1551().method_1483().method_4873(class_1109.method_4757(
        class_3414.method_47908(resourceLocation.toMcResourceLocation(class_2960.class)),
        pitch,
        volume
    ));
  }

  @Override
  public void playClickSound() {
    class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
  }
}
