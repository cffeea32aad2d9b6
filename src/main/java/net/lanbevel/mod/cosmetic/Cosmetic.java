/*
 * Base class for player cosmetics. init binds an Item and a player and then calls the
 * updateOptions hook. Subclasses implement render and may override the render-order, dummy-player
 * and head-height hooks. Name, id and rule set come from a CosmeticInfo annotation on the concrete
 * class, read by reflection. Per-item options are stored as strings on the Item and read back
 * through typed getOptionValue overloads, each falling back to a default. translateToPlayerLimb
 * moves the GL matrix onto a body part of the player model.
 */
package net.lanbevel.mod.cosmetic;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.model.ModelBox;
import net.lanbevel.api.model.ModelRenderer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.setting.AbstractCosmeticSettings;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.model.CustomModelRepository;
import net.lanbevel.mod.model.ModelOrientation;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;
import net.lanbevel.protocol.item.ItemState;

public abstract class Cosmetic {
  /**
   * These statics are set when the class loads, so LanbeVel's instance and injector must already
   * exist before any cosmetic class is touched.
   */
  protected static final MinecraftVersion MINECRAFT_VERSION = LanbeVel.getInstance()
      .getMinecraftVersion();

  protected static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(
      IGLUtil.class);

  protected static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(
      IDrawHelper.class);

  protected static final CustomModelRepository CUSTOM_MODEL_REPOSITORY = LanbeVel.getInjector()
      .getInstance(CustomModelRepository.class);

  protected static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(
          MessageRepository.class);

  protected Item item;
  protected IEntityPlayer entityPlayer;

  /**
   * Being a set, this ignores a setting that is equal to one already added. Its copy-on-write form
   * lets getSettings iterate while apply adds.
   */
  protected Set<AbstractCosmeticSettings> cosmeticSettings = new CopyOnWriteArraySet<>();

  protected void apply(AbstractCosmeticSettings cosmeticSettings) {
    this.cosmeticSettings.add(cosmeticSettings);
  }

  public boolean renderAfter() {
    return true;
  }

  public boolean renderAfterAfter() {
    return false;
  }

  public abstract void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks,
      float ageInTicks);

  public void updateOptions(Item item) {
  }

  /**
   * item has to be set first, because updateOptions and shouldRender both read it.
   */
  public void init(Item item, IEntityPlayer entityPlayer) {
    this.item = item;
    this.entityPlayer = entityPlayer;
    updateOptions(item);
  }

  public boolean canBeRenderedOnDummyPlayer() {
    return false;
  }

  public boolean shouldRender() {
    return this.item.state() == ItemState.ACTIVE;
  }

  /**
   * With no annotation this is empty. With nameLocalized, the name is used as a key into the
   * message repository rather than shown as is.
   */
  public String getDisplayName() {
    final CosmeticInfo cosmeticInfo = this.getCosmeticInfo();
    if (cosmeticInfo == null) {
      return "";
    } else
      return cosmeticInfo.nameLocalized() ? MESSAGE_REPOSITORY.find(cosmeticInfo.name())
          : cosmeticInfo.name();
  }

  protected CosmeticInfo getCosmeticInfo() {
    return this.getClass().isAnnotationPresent(CosmeticInfo.class)
        ? this.getClass().getAnnotation(CosmeticInfo.class)
        : null;
  }

  /**
   * -1 marks a cosmetic with no CosmeticInfo.
   */
  public int getCosmeticId() {
    return this.getCosmeticInfo() == null ? -1 : this.getCosmeticInfo().id();
  }

  /**
   * Nothing is transformed if the orientation model or its first cube is missing. Otherwise the
   * order is: translate to the rotation point, rotate Z then Y then X, then shift by the cube's
   * negated lower corner divided by its size, all scaled.
   */
  protected void translateToPlayerLimb(
      PlayerCosmeticRenderer playerCosmeticRenderer, float scale,
      ModelOrientation modelOrientation) {
    ModelRenderer orientationModel = playerCosmeticRenderer.getOrientationModel(modelOrientation);
    if (orientationModel == null)
      return;

    if (orientationModel.getFirstCube() == null) {
      return;
    }

    ModelBox cube = orientationModel.getFirstCube();

    int[] size = this.getModelSize(cube);

    // A zero size gives 0 and avoids dividing by zero. For example, a cube from -8 to 0 on x has
    // width 8, so xTransform is 8 / 8 = 1.
    float xTransform = size[0] != 0 ? -cube.getPosX1() / size[0] : 0,
        yTransform = size[1] != 0 ? -cube.getPosY1() / size[1] : 0,
        zTransform = size[2] != 0 ? -cube.getPosZ1() / size[2] : 0;

    GL_UTIL.translate(orientationModel.getRotationPointX() * scale,
        orientationModel.getRotationPointY() * scale, orientationModel.getRotationPointZ() * scale);
    // rotation angles are in radians, GL expects degrees
    if (orientationModel.getRotateAngleZ() != 0)
      GL_UTIL.rotate(orientationModel.getRotateAngleZ() * 57.295776F,
          0, 0, 1);
    if (orientationModel.getRotateAngleY() != 0)
      GL_UTIL.rotate(orientationModel.getRotateAngleY() * 57.295776F, 0, 1,
          0);
    if (orientationModel.getRotateAngleX() != 0)
      GL_UTIL.rotate(orientationModel.getRotateAngleX() * 57.295776F, 1, 0,
          0);
    GL_UTIL.translate(xTransform * scale, yTransform * scale, zTransform * scale);
  }

  private int[] getModelSize(ModelBox box) {
    // The casts cut off the fractional part, so a box 7.9 wide counts as 7.
    int w = (int) (box.getPosX2() - box.getPosX1());
    int h = (int) (box.getPosY2() - box.getPosY1());
    int d = (int) (box.getPosZ2() - box.getPosZ1());

    return new int[]{w, h, d};
  }

  public Item getItem() {
    return item;
  }

  /**
   * Passes the running Minecraft version name to the overridable overload, which returns 0 unless
   * a subclass overrides it.
   */
  public final double customHeadHeight() {
    return this.customHeadHeight(MINECRAFT_VERSION.getVersionName());
  }

  public double customHeadHeight(String minecraftVersion) {
    return 0;
  }

  /**
   * Yields one component per applied setting, in the set's insertion order. The gui argument is
   * not used here.
   */
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    List<SettingsComponent> components = new ArrayList<>();
    for (AbstractCosmeticSettings cosmeticSetting : cosmeticSettings) {
      components.add(cosmeticSetting.component());
    }
    return components;
  }

  /**
   * If the item has no options list, one is created and stored on the item first. The first option
   * whose name matches is returned. Otherwise a new option with a random id in [0,
   * Integer.MAX_VALUE) and the default value is added to the list.
   */
  public ItemOption getOrCreateOption(String optionName, String defaultValue) {
    List<ItemOption> options = this.item.options();

    if (options == null) {
      options = new CopyOnWriteArrayList<>();
      this.item.options(options);
    }

    ItemOption itemOption = options.stream().filter(itemOption1 ->
            itemOption1.option().equals(optionName))
        .findFirst()
        .orElse(null);

    if (itemOption == null) {
      itemOption = ItemOption.newBuilder()
          .withId(new Random().nextInt(Integer.MAX_VALUE))
          .withOption(optionName)
          .withItem(this.item)
          .withValue(defaultValue).build();

      options.add(itemOption);
    }

    return itemOption;
  }

  protected Color getOptionValue(ItemOption itemOption, Color defaultColor) {
    // Colours are stored as an RGB int string. For example "16711680" gives red, and new
    // Color(int) sets alpha to 255.
    return new Color(this.getOptionValue(itemOption, defaultColor.getRGB()));
  }

  protected boolean getOptionValue(ItemOption itemOption, boolean enabled) {
    final Object value = itemOption.value();
    if (!(value instanceof String)) {
      return enabled;
    }

    try {
      // "1" is true and any other number, such as "0" or "2", is false. Non-strings and
      // non-numeric text return the default.
      return Integer.parseInt((String) value) == 1;
    } catch (NumberFormatException exception) {
      return enabled;
    }
  }

  protected String getOptionValue(ItemOption itemOption, String defaultText) {
    final Object value = itemOption.value();
    return value instanceof String ? (String) value : defaultText;
  }

  public int getOptionValue(ItemOption itemOption, int defaultValue) {
    final Object value = itemOption.value();
    if (!(value instanceof String)) {
      return defaultValue;
    }

    // Non-numeric text prints the stack trace and then falls through to the default.
    try {
      return Integer.parseInt((String) value);
    } catch (NumberFormatException ignored) {
      ignored.printStackTrace();
    }
    return defaultValue;
  }

  public boolean ignored() {
    return false;
  }

  /**
   * Without CosmeticInfo every CosmeticRule applies. Otherwise the annotation's rule set decides,
   * and it is ALL unless the annotation names another set.
   */
  public List<CosmeticRule> rules() {
    final CosmeticInfo cosmeticInfo = this.getCosmeticInfo();

    if (cosmeticInfo == null) {
      return Arrays.asList(CosmeticRule.values());
    }

    return Arrays.asList(cosmeticInfo.rule().getRules());
  }
}
