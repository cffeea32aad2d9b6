/*
 * Gives a box's two sets of X, Y and Z coordinates.
 */
package net.lanbevel.api.model;

public interface ModelBox {


  float getPosX1();

  float getPosY1();
  float getPosZ1();
  float getPosX2();
  float getPosY2();

  float getPosZ2();
}
