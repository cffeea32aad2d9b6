package net.lanbevel.mod.directorychooser;

import com.google.inject.ImplementedBy;

import java.io.File;
import java.util.function.Consumer;

/**
 * Lets the user pick a file from disk in a system dialog.
 */
@ImplementedBy(SwingDirectoryChooser.class)
public interface IDirectoryChooser {

  /** Makes the dialog look like the operating system's own; call before {@link #show}. */
  void prepareLookAndFeel();

  /**
   * Shows the dialog opened in the given directory and blocks until it closes; the consumer gets
   * the chosen file, and is not called when the user cancels.
   */
  void show(File directory, Consumer<File> chosen);
}
