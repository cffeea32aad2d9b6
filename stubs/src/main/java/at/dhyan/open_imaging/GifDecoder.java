// Replacement for the open_imaging GifDecoder (not served): decodes through javax.imageio, only what the mod names.
package at.dhyan.open_imaging;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Node;

public final class GifDecoder {

  private GifDecoder() {
  }

  /**
   * Decodes all frames of a GIF. Each frame is drawn over the previous picture at its offset, so
   * every returned frame is a whole picture of the GIF's size.
   */
  public static GifImage read(InputStream in) throws IOException {
    try (ImageInputStream stream = ImageIO.createImageInputStream(in)) {
      Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
      if (stream == null || !readers.hasNext()) {
        throw new IOException("No GIF reader available");
      }
      ImageReader reader = readers.next();
      try {
        reader.setInput(stream, false);
        int count = reader.getNumImages(true);
        if (count <= 0) {
          throw new IOException("GIF without frames");
        }
        GifImage image = new GifImage();
        BufferedImage canvas = null;
        for (int i = 0; i < count; i++) {
          BufferedImage frame = reader.read(i);
          Node control = child(reader.getImageMetadata(i), "GraphicControlExtension");
          Node descriptor = child(reader.getImageMetadata(i), "ImageDescriptor");
          int left = attribute(descriptor, "imageLeftPosition");
          int top = attribute(descriptor, "imageTopPosition");
          if (canvas == null) {
            canvas = new BufferedImage(
                Math.max(reader.getWidth(0), left + frame.getWidth()),
                Math.max(reader.getHeight(0), top + frame.getHeight()),
                BufferedImage.TYPE_INT_ARGB);
          }
          BufferedImage picture = new BufferedImage(canvas.getWidth(), canvas.getHeight(),
              BufferedImage.TYPE_INT_ARGB);
          Graphics2D graphics = picture.createGraphics();
          graphics.drawImage(canvas, 0, 0, null);
          graphics.drawImage(frame, left, top, null);
          graphics.dispose();
          image.frames.add(picture);
          image.delays.add(attribute(control, "delayTime"));
          String disposal = control == null ? "none"
              : control.getAttributes().getNamedItem("disposalMethod").getNodeValue();
          if (!"restoreToPrevious".equals(disposal)) {
            canvas = picture;
            if ("restoreToBackgroundColor".equals(disposal)) {
              canvas = new BufferedImage(picture.getWidth(), picture.getHeight(),
                  BufferedImage.TYPE_INT_ARGB);
              Graphics2D clear = canvas.createGraphics();
              clear.drawImage(picture, 0, 0, null);
              clear.setComposite(java.awt.AlphaComposite.Clear);
              clear.fillRect(left, top, frame.getWidth(), frame.getHeight());
              clear.dispose();
            }
          }
        }
        return image;
      } finally {
        reader.dispose();
      }
    }
  }

  private static Node child(IIOMetadata metadata, String name) {
    Node root = metadata.getAsTree(metadata.getNativeMetadataFormatName());
    for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node.getNodeName().equals(name)) return node;
    }
    return null;
  }

  private static int attribute(Node node, String name) {
    if (node == null) return 0;
    Node attribute = node.getAttributes().getNamedItem(name);
    return attribute == null ? 0 : Integer.parseInt(attribute.getNodeValue());
  }

  /**
   * The decoded frames and their delays in hundredths of a second.
   */
  public static final class GifImage {
    private final List<BufferedImage> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    public int getFrameCount() {
      return frames.size();
    }

    public BufferedImage getFrame(int index) {
      return frames.get(index);
    }

    public int getDelay(int index) {
      return delays.get(index);
    }

    public int getWidth() {
      return frames.get(0).getWidth();
    }
  }
}
