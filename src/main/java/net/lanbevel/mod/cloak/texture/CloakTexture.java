package net.lanbevel.mod.cloak.texture;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executor;

public interface CloakTexture {

  default void bind(String resourcePath) {
    if(isDeleted()) return;

    CloakFrame cloakFrame = getFrames().get(resourcePath);

    if (cloakFrame != null) {
      // Once uploaded the frame holds no image, so loaded alone decides that it can be bound.
      if (cloakFrame.isLoaded()) { //If we already uploaded the frame to gpu, the texture id will tell if to use
        bindTexture(cloakFrame.getTextureId());
      } else if (cloakFrame.getLoadedImage() != null) { //We download the image but the frame isnt uploaded to gpu yet.
        // The upload is done here on the binding thread, not in the loader, and the image is then
        // dropped so it is uploaded only once.
        uploadTexture(cloakFrame.getTextureId(), cloakFrame.getLoadedImage());
        cloakFrame.setLoadedImage(null);
        cloakFrame.setLoaded(true);
        bindTexture(cloakFrame.getTextureId());
      } else { //The frame isnt loaded yet we try to use the latest frame which was loaded
        // Frames are sorted by path in descending order, so "b" is used before "a", and a frame
        // counts once it is uploaded or at least decoded.
        Optional<CloakFrame> loadedFrame = getFrames().values().stream()
            .sorted((o1, o2) -> o2.getTexturePath().compareTo(o1.getTexturePath()))
            .filter(texture -> texture.isLoaded() || texture.getLoadedImage() != null)
            .findFirst();
        if (loadedFrame.isPresent()) {
          bind(loadedFrame.get().getTexturePath());
        } else {
          // No frame has been loaded yet.
          bindTexture(-1);
        }
      }

      return;
    }

    // The frame is stored before loading starts, so a second call for the same path does not queue
    // a second load.
    cloakFrame = new CloakFrame(resourcePath, generateTextureId());
    getFrames().put(resourcePath, cloakFrame);

    CloakFrame finalCloakFrame = cloakFrame;
    getExecutor()
        .execute(
            () -> {
              // Skips the load if delete() ran while the task was waiting in the executor.
              if(isDeleted()) return;

              try {
                setImageTo(finalCloakFrame, resourcePath);
              } catch (Exception ex) {
                System.out.println("Failed image " + resourcePath);
                ex.printStackTrace();
              }
            });
    // Recursing now binds the newest frame that has an image, or -1 if there is none, because this
    // frame has no image yet.
    bind(resourcePath);
  }

  /**
   * Sets the flag first so bind() and queued loads stop working with ids that are deleted next.
   */
  default void delete() {
    setDeleted(true);
    for (CloakFrame frame : getFrames().values()) {
      deleteTexture(frame.getTextureId());
    }
    CloakTextureRegistry.removeCloak(this);
  }

  Map<String, CloakFrame> getFrames();

  int generateTextureId();

  void uploadTexture(int textureId, Object loadedImage);

  void bindTexture(int textureId);

  void deleteTexture(int textureId);

  boolean isDeleted();

  void setDeleted(boolean deleted);
  
  Executor getExecutor();

  void setImageTo(CloakFrame finalCloakFrame, String resourcePath) throws Exception;

  default String getResourceDomain() {
    return "lanbevel";
  }
}
