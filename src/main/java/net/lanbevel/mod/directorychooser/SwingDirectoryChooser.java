package net.lanbevel.mod.directorychooser;

import java.io.File;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

/**
 * The file dialog of the Java runtime (Swing).
 */
public class SwingDirectoryChooser implements IDirectoryChooser {

  @Override
  public void prepareLookAndFeel() {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void show(File directory, Consumer<File> chosen) {
    JFileChooser chooser = new JFileChooser(directory);
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
      chosen.accept(chooser.getSelectedFile());
    }
  }
}
