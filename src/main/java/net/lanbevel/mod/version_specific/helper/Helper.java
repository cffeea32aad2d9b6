/*
 * Turns IHelper calls into game screen changes: one method opens a new class_500 screen, one asks
 * the Fabric loader about the mod id "modmenu", and one builds that mod's screen through
 * reflection.
 */
package net.lanbevel.mod.version_specific.helper;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_500;
import net.lanbevel.mod.helper.IHelper;

public class Helper implements IHelper {

  @Override
  public void displayMultiplayerMenu() {
    class_310.method_1551().method_1507(new class_500(class_310.method_1551().field_1755));
  }

  @Override
  public boolean isModMenuInstalled() {
    return FabricLoaderImpl.INSTANCE.isModLoaded("modmenu");
  }

  @Override
  public void openModMenu(Object parentScreen) {
    Class<?> modsScreenClass = null;

    try {
      // The class is loaded by name, so there is no compile-time link to it. A missing class, no
      // constructor taking class_437, or a parentScreen that is not a class_437 each end in the
      // RuntimeException below.
      modsScreenClass = Class.forName("com.terraformersmc.modmenu.gui.ModsScreen");
      Object modsScreen = modsScreenClass.getConstructor(class_437.class)
              .newInstance(parentScreen);
      class_310.method_1551().method_1507((class_437) modsScreen);
    }catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
