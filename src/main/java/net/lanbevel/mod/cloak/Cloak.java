/*
 * Holds one cloak's settings and turns its cached frame images into an animated texture for
 * rendering. The static services come from the injector when the class first initializes, so the
 * injector must be ready before any Cloak is touched. getResourceLocation asks the cloak service
 * to load images, converts cached JPG files to PNG, and returns a frame only after imagesLoaded
 * and fullyLoaded are set and initializeNew has built the texture. unloadTextures schedules the
 * same frame paths for unloading on the main thread.
 */
package net.lanbevel.mod.cloak;

import static net.lanbevel.mod.LanbeVel.getInjector;
import static net.lanbevel.mod.LanbeVel.getInstance;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import javax.imageio.ImageIO;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.texture.AnimatedTexture;
import net.lanbevel.api.texture.ITexture;
import net.lanbevel.api.texture.IVanillaTextureLoader;
import net.lanbevel.api.texture.MappedTexture;
import net.lanbevel.api.texture.MysteryTextureManager;
import net.lanbevel.api.texture.ResourceLocationImage;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cloak.remote.CloakInfo;
import net.lanbevel.mod.cloak.remote.CloakService;
import net.lanbevel.mod.resource.ResourceLoadQueue;

@Getter
@Builder(toBuilder = true)
public class Cloak {

  private static final IMinecraft MINECRAFT = getInstance().getMinecraft();
  private static final IVanillaTextureLoader VANILLA_TEXTURE_LOADER = LanbeVel.getInjector().getInstance(IVanillaTextureLoader.class);
  private static final MysteryTextureManager MYSTERY_TEXTURE_MANAGER = LanbeVel.getInjector().getInstance(MysteryTextureManager.class);
  private static final ResourceLoadQueue RESOURCE_LOAD_QUEUE = LanbeVel.getInjector().getInstance(ResourceLoadQueue.class);

  private int id;
  private String key, name;

  private boolean animated;
  private double fps;

  private boolean loopingBackwards;
  private boolean development;

  private String fileType;

  public String version;

  @Setter
  private boolean disableAnimation;
  private float frameTickDelay;
  private int frames;

  @Setter
  private CloakInfo info;
  private AnimatedTexture animatedTexture;
  private boolean canLoadImages;
  @Setter
  private boolean fullyLoaded;
  private boolean directlyDetectedPng, directlyDetectedJpg;

  public static final CloakService CLOAK_SERVICE = getInjector().getInstance(CloakService.class);

  private boolean imagesLoaded;

  public static final IDrawHelper DRAW_HELPER = getInjector().getInstance(IDrawHelper.class);

  /**
   * These instance methods change this object in place and return it for chaining; they are
   * separate from the Lombok builder's methods.
   */
  public Cloak id(int id) {
    this.id = id;
    return this;
  }

  public Cloak key(String key) {
    this.key = key;

    return this;
  }

  public Cloak frames(int frames) {
    this.frames = frames;
    return this;
  }

  public Cloak loopingBackwards(boolean loopingBackwards) {
    this.loopingBackwards = loopingBackwards;
    return this;
  }

  public Cloak name(String name) {
    this.name = name;
    return this;
  }

  public Cloak animated(boolean value) {
    this.animated = value;
    return this;
  }

  public Cloak fps(double value) {
    this.fps = value;
    return this;
  }

  public Cloak development(boolean development) {
    this.development = development;
    return this;
  }

  /**
   * The argument is not read; the stored type is always png, matching the PNG copies that
   * convertToPng writes.
   */
  public Cloak fileType(String type) {
    this.fileType = "png";
    return this;
  }

  public void initializeNew(int framesCount) {
    // Converts frames per second into game ticks per frame, assuming 20 ticks per second: fps 10
    // gives 2.0, and fps 0 gives infinity.
    frameTickDelay = (float) (20 / fps);
    frames = animated ? Math.toIntExact(framesCount) : 1;

    animatedTexture = new AnimatedTexture();
    // Playback speed is fixed at 10 here; the fps field only feeds frameTickDelay.
    animatedTexture.setFPS(10);

    // Walks frame indices forward or, when loopingBackwards is set, in reverse: with 3 frames the
    // textures are added in the order 2, 1, 0.
    for (int i = loopingBackwards ? frames - 1 : 0;
         i < frames && i >= 0;
         i += loopingBackwards ? -1 : 1) {
      ResourceLocation frameLocation = null;
      frameLocation =
           new ResourceLocation("filesystem", "LanbeVel/caches/cloak-cache/" + id + "/textures/" + i + "." + fileType);

      ITexture texture = new ResourceLocationImage(frameLocation, new MappedTexture(frameLocation) );

      animatedTexture.addTexture(texture);
    }
    fullyLoaded = true;
  }

  /*

  When no cloak texture exists -> return null
  when parts are still loading -> return null

  */

  public ResourceLocation getResourceLocation0() {
      // Runs on every call. The callback converts cached JPG files before it sets imagesLoaded, so
      // the PNG frame paths exist once frames are served.
      CLOAK_SERVICE.loadImages(this, () -> fixCloaks(() ->imagesLoaded = true));

      // Null means not ready yet; callers are expected to retry on later frames.
      if (!imagesLoaded) return null;

      if (!fullyLoaded) {
        return null;
      }


      if (animatedTexture == null) {

        return null;
      }

      // Tells the service this cloak was just drawn.
      CLOAK_SERVICE.updateRenderTime(this);

      // The casts hold because initializeNew only adds ResourceLocationImage frames.
      return disableAnimation
              ? ((ResourceLocationImage) animatedTexture.getFrame(0)).getResourceLocation()
              : ((ResourceLocationImage) animatedTexture.getActiveTexture())
              .getResourceLocation();
  }



  /**
   * If conversion fails, the IOException is rethrown unchecked and the runnable is skipped, so
   * imagesLoaded stays false.
   */
  private void fixCloaks(Runnable runnable) {

    try {
      convertToPng(Paths.get("LanbeVel/caches/cloak-cache"));
    } catch (IOException e) {
      throw new RuntimeException(e);
    }


    runnable.run();
  }

  /**
   * Recursively visits every file under the directory. Each .jpg without a PNG twin gets one, so
   * "12/textures/0.jpg" produces "12/textures/0.png", and existing PNG files are never
   * overwritten.
   */
  public static void convertToPng(Path directory) throws IOException {
    Files.walkFileTree(
            directory,
            new SimpleFileVisitor<Path>() {
              @Override
              public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                if (file.toString().endsWith(".jpg")) {
                  String pngFileName = file.toString().replace(".jpg", ".png");
                  Path pngFile = Paths.get(pngFileName);

                  if (!Files.exists(pngFile)) {
                    System.out.println("Konvertiere " + file.getFileName() + " zu " + pngFile.getFileName());
                    convertJpgToPng(file.toFile(), pngFile.toFile());
                  }
                }
                return FileVisitResult.CONTINUE;
              }
            });
  }

  /**
   * Decodes the JPG into memory and writes it back out in PNG format.
   */
  public static void convertJpgToPng(File jpgFile, File pngFile) throws IOException {
    BufferedImage bufferedImage = ImageIO.read(jpgFile);
    ImageIO.write(bufferedImage, "png", pngFile);
  }

  private boolean texturesUnloaded;

  public ResourceLocation getResourceLocation() {
    return this.getResourceLocation0();
  }

  /**
   * Builds the same frame paths and order as initializeNew. The unloads are queued on the main
   * thread, and the animated texture and flags other than texturesUnloaded are left as they were.
   */
  public void unloadTextures() {
    this.texturesUnloaded = true;

    for (int i = loopingBackwards ? frames - 1 : 0;
         i < frames && i >= 0;
         i += loopingBackwards ? -1 : 1) {
      ResourceLocation frameLocation =
              new ResourceLocation(
                      "filesystem", "LanbeVel/caches/cloak-cache/" + id + "/textures/" + i + "." + fileType);
      getInstance().getMinecraft().scheduleMainThreadTask(() -> DRAW_HELPER.unload(frameLocation));
    }
  }

  public void configureTexture() {

  }
}
