// Stand-in for Minecraft's class_2512 (the NBT helper), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import java.util.UUID;

/** A profile in NBT: Name, Id and, under Properties, a list of {Value, Signature} per name. */
public class class_2512 {
  public static GameProfile method_10683(class_2487 nbt) {
    String id = nbt.method_10558("Id");
    GameProfile profile = new GameProfile(id.isEmpty() ? null : UUID.fromString(id), nbt.method_10558("Name"));
    class_2487 properties = nbt.method_10562("Properties");
    for (String name : properties.method_10541()) {
      for (int i = 0; i < properties.method_10554(name, 10).size(); i++) {
        class_2487 property = properties.method_10554(name, 10).method_10602(i);
        profile.getProperties().put(name, new Property(name, property.method_10558("Value"), property.method_10558("Signature")));
      }
    }
    return profile;
  }

  public static class_2487 method_10684(class_2487 nbt, GameProfile profile) {
    nbt.method_10582("Name", profile.getName());
    nbt.method_10582("Id", String.valueOf(profile.getId()));
    class_2487 properties = new class_2487();
    for (String name : profile.getProperties().keySet()) {
      class_2499 list = new class_2499();
      for (Property property : profile.getProperties().get(name)) {
        class_2487 entry = new class_2487();
        entry.method_10582("Value", property.value());
        if (property.signature() != null) {
          entry.method_10582("Signature", property.signature());
        }
        list.add(entry);
      }
      properties.method_10566(name, list);
    }
    nbt.method_10566("Properties", properties);
    return nbt;
  }
}
