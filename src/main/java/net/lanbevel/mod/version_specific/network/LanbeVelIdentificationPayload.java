package net.lanbevel.mod.version_specific.network;

import com.google.gson.JsonElement;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;

/**
 * Payload under the lanbevel:mm id, whose body is the JSON text written as a single string.
 */
public class LanbeVelIdentificationPayload implements class_8710 {
  public static final class_2960 ID = new class_2960("lanbevel", "mm");

  private final String jsonPayload;

  public LanbeVelIdentificationPayload(JsonElement jsonElement) {
    // The text is serialised at construction, so later changes to the element are not sent.
    this.jsonPayload = jsonElement.toString();
  }

  public LanbeVelIdentificationPayload(String jsonPayload) {
    this.jsonPayload = jsonPayload;
  }

  @Override
  public void method_53028(class_2540 friendlyByteBuf) {
    friendlyByteBuf.method_10814(jsonPayload);
  }

  @Override
  public class_2960 comp_1678() {
    return ID;
  }
}
