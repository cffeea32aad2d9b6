package net.lanbevel.mod.cloak.remote;

/**
 * Load stages of a remote cloak entry; load creates entries in AWAIT.
 */
public enum RemoteCloakEntryState {
  UNLOADED,
  AWAIT,
  LOADING,
  READY
}
