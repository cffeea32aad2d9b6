package net.lanbevel.mod.guice.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;

import net.lanbevel.mod.config.GsonConfig;
import net.lanbevel.mod.module.config.ModuleProfile;

import org.junit.jupiter.api.Test;

class GsonProviderTest {

  private final Gson gson = new GsonProvider().get();

  /** A config the way the mod's configs are written: the fields of the subclass are the data. */
  static class SampleConfig extends GsonConfig {
    private int scale = 150;

    SampleConfig() {
      super(new File("unused.json"));
    }
  }

  @Test
  void aConfigIsWrittenWithoutItsBookkeepingFields() {
    JsonObject json = gson.toJsonTree(new SampleConfig()).getAsJsonObject();

    assertEquals(150, json.get("scale").getAsInt());
    assertFalse(json.has("configFile"));
    assertFalse(json.has("gson"));
    assertFalse(json.has("lastSave"));
  }

  @Test
  void aModuleProfileComesBackAsItWasSaved() {
    ModuleProfile profile = new ModuleProfile();
    profile.setScale(80);
    profile.setShowBackground(true);
    profile.getServers().add("example.net");

    ModuleProfile loaded = gson.fromJson(gson.toJson(profile), ModuleProfile.class);

    assertEquals(80, loaded.getScale());
    assertTrue(loaded.isShowBackground());
    assertEquals(profile.getServers(), loaded.getServers());
  }
}
