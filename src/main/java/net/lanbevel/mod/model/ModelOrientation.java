package net.lanbevel.mod.model;

public enum ModelOrientation {
  OFF, STATIC, BODY, HEAD, LEFT_ARM, RIGHT_ARM, LEFT_LEG, RIGHT_LEG
}
