package net.lanbevel.mod.model.limb;

/**
 * A named part of a model; the name matches an object in the model's OBJ file.
 */
public class ModelLimb {

  public String name = "";

  public ModelLimb() {
  }

  public ModelLimb(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
