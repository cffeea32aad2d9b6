package net.lanbevel.mod.partner.apply;

/**
 * ApplyStateOverlay picks InProgressStateRenderer for IN_PROGRESS and DeniedApplyStateRenderer
 * otherwise.
 */
public enum ApplyState {
  DENIED,
  IN_PROGRESS
}
