/*
 * Reports the current OpenGL context state as debug entries: the full version string plus whether
 * depth testing, alpha testing and face culling are enabled. The current shader program is added
 * only on newer contexts.
 */
package net.lanbevel.mod.debug;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

public class OpenGLStates implements IDebugElement {
  @Override
  public List<Debug.Entry> generate() {
    List<Debug.Entry> lines = new ArrayList<>();

    String[] glSplit = GL11.glGetString(GL11.GL_VERSION).split("\\s");
    // The first whitespace-separated token of the version string is split on dots, and its major
    // part decides whether the program query is allowed.
    String[] glVersion = glSplit[0].split("\\.");

    boolean modernGlVersion = Integer.parseInt(glVersion[0]) >= 3;
    Integer.parseInt(glVersion[1]);

    lines.add(new Debug.KeyValue("Version", GL11.glGetString(GL11.GL_VERSION)));
    lines.add(new Debug.KeyValue("Depth", GL11.glGetBoolean(GL11.GL_DEPTH_TEST)));
    lines.add(new Debug.KeyValue("Alpha", GL11.glGetBoolean(GL11.GL_ALPHA_TEST)));
    lines.add(new Debug.KeyValue("Cull", GL11.glGetBoolean(GL11.GL_CULL_FACE)));

    // Added only for major version 3 or higher, so a version string starting with "2.1" skips this
    // entry.
    if(modernGlVersion)  lines.add(new Debug.KeyValue("Program", GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM)));

    return lines;
  }
}
