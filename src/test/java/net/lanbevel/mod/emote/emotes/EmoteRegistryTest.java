package net.lanbevel.mod.emote.emotes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.gson.Gson;

import net.lanbevel.mod.emote.DefaultEmoteData;
import net.lanbevel.mod.emote.EmoteData;
import net.lanbevel.mod.emote.emotes.emote.UmbrellaEmote;

import org.junit.jupiter.api.Test;

class EmoteRegistryTest {

  @Test
  void anUmbrellaWithAMeshListKeepsItsMeshes() {
    DefaultEmoteData umbrella = new Gson().fromJson(
        "{\"id\":96,\"key\":\"umbrella\",\"custom\":true,\"type\":\"LOOPING\","
            + "\"customMeshes\":[\"umbrella\"]}",
        DefaultEmoteData.class);
    EmoteRegistry registry = new EmoteRegistry();

    registry.register(new EmoteData[] {umbrella});

    UmbrellaEmote emote = assertInstanceOf(UmbrellaEmote.class, registry.get((short) 96));
    assertArrayEquals(new String[] {"umbrella"}, emote.getMeshes());
  }
}
