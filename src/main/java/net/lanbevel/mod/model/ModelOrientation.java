package net.lanbevel.mod.model;

public enum ModelOrientation {
  OFF, STATIC, BODY, BACK, HEAD, LEFT_ARM, RIGHT_ARM, LEFT_LEG, RIGHT_LEG
}
