package net.lanbevel.mod.emote.skin_n_bones.api.bobj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.vecmath.Matrix4f;

import net.lanbevel.mod.emote.skin_n_bones.api.animation.AbstractAnimationMesh;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.AnimationMeshConfig;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.ActionConfig;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.ActionPlayback;
import net.lanbevel.api.graphics.MatrixStack;

import org.junit.jupiter.api.Test;

class BOBJLoaderTest {

  private static final String ARM = String.join("\n",
      "# an arm bending at the elbow",
      "arm body",
      "b upper - 0 0 0",
      "b lower upper 0 1 0",
      "o arm",
      "v 0 2 0",
      "vw lower 1",
      "v 0 0.5 0",
      "vw upper 0.5 lower 0.5",
      "v 0 0 0",
      "f 1 2 3",
      "an emote_wave",
      "ag lower",
      "ac rotation 2",
      "kf 0 0",
      "kf 10 " + (float) (Math.PI / 2),
      "ac location 0",
      "kf 0 0 CONSTANT",
      "kf 10 4");

  private static BOBJLoader.BOBJData read(String text) throws IOException {
    return BOBJLoader.readData(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  void readsArmatureMeshAndActions() throws IOException {
    BOBJLoader.BOBJData data = read(ARM);

    BOBJArmature armature = data.armatures.get("body");
    assertSame(armature.bones.get("upper"), armature.bones.get("lower").parentBone);
    assertNull(armature.bones.get("upper").parentBone);
    assertEquals(10, data.actions.get("emote_wave").getDuration());

    BOBJLoader.CompiledData mesh = data.meshes.get("arm").compile(armature);
    assertEquals(3, mesh.vertices);
    // Weights per vertex in slots: bone index, then -1 for unused slots.
    assertEquals(1, mesh.boneIndexData[0]);
    assertEquals(-1, mesh.boneIndexData[1]);
    assertEquals(0.5F, mesh.weightData[BOBJLoader.WEIGHTS + 1]);
  }

  @Test
  void keyframesInterpolateLinearlyOrHoldWhenConstant() throws IOException {
    BOBJAction action = read(ARM).actions.get("emote_wave");
    BOBJChannel rotation = action.groups.get("lower").get(0);
    BOBJChannel location = action.groups.get("lower").get(1);

    assertEquals(Math.PI / 4, rotation.calculate(5), 1e-6);
    assertEquals(Math.PI / 2, rotation.calculate(30), 1e-6);
    assertEquals(0, location.calculate(9.9F));
    assertEquals(4, location.calculate(10));
  }

  @Test
  void posedBonesMoveTheirWeightedVertices() throws IOException {
    BOBJLoader.BOBJData data = read(ARM);
    BOBJArmature armature = data.armatures.get("body");
    AbstractAnimationMesh mesh = new AbstractAnimationMesh() {
      @Override
      public void render(MatrixStack matrixStack, Object vertexBuilder, AnimationMeshConfig config) {
      }

      @Override
      public void delete() {
      }
    };
    mesh.init("arm", data.meshes.get("arm").compile(armature));

    // Half way: the lower bone turned 45 degrees about z at the elbow (0, 1, 0).
    data.actions.get("emote_wave").apply(armature, 5);
    armature.computeMatrices();
    Matrix4f identity = new Matrix4f();
    identity.setIdentity();
    mesh.updateMesh(identity);

    float half = (float) Math.sqrt(0.5);
    assertEquals(-half, mesh.posedPositions[0], 1e-5);
    assertEquals(1 + half, mesh.posedPositions[1], 1e-5);
    // Unweighted vertex and the upper bone's rest pose stay where they were.
    assertEquals(0, mesh.posedPositions[7], 1e-6);
  }

  @Test
  void playbackLoopsOrStopsAtTheLastFrame() throws IOException {
    BOBJAction action = read(ARM).actions.get("emote_wave");
    ActionPlayback looping = new ActionPlayback(action, new ActionConfig("emote_wave"), true);
    ActionPlayback once = new ActionPlayback(action, new ActionConfig("emote_wave"), false);
    for (int tick = 0; tick < 12; tick++) {
      looping.update();
      once.update();
    }

    assertEquals(2.5F, looping.getTick(0.5F), 1e-6);
    assertEquals(10, once.getTick(0.5F));
  }

  @Test
  void unknownStatementIsRefused() {
    assertThrows(IOException.class, () -> read("arm body\nbogus 1 2"));
  }
}
