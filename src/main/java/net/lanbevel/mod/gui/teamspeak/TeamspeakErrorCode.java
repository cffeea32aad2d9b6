/*
 * Maps numeric error codes to enum constants, each holding its code and, for most constants, a
 * readable message, so a raw int can be turned into display text. The two-argument constructor
 * stores a message, while the one-argument form leaves it null. formatErrorCode is the entry point
 * that produces text: it resolves the int through getCode, which searches the constants in
 * declaration order. It then prefers the message, falls back to the constant name, and uses the
 * decimal number when no constant matches. Nothing is cached, so every lookup rescans the whole
 * constant list.
 */
package net.lanbevel.mod.gui.teamspeak;

import java.util.Arrays;

/**
 * Constant names are lower-case identifiers, and formatErrorCode shows them verbatim through
 * name() when a constant has no message. Renaming such a constant therefore changes user-visible
 * text, and renaming any constant breaks code that refers to it.
 */
public enum TeamspeakErrorCode {

  /**
   * Codes are grouped by their high byte, and each group shares a name prefix. 0x00xx holds
   * general results, 0x01xx command and port errors, 0x02xx client errors, and so on up to 0x11xx
   * for provisioning.
   */
  undefined(0x0001, "undefined error"),
  not_implemented(0x0002, "not implemented"),
  /**
   * No message is given, so formatErrorCode(0x0003) falls back to the constant name and returns
   * "ok_no_update"; dont_notify behaves the same way.
   */
  ok_no_update(0x0003),
  dont_notify(0x0004),
  lib_time_limit_reached(0x0005,"library time limit reached"),

  command_not_found(0x0100, "command not found"),
  unable_to_bind_network_port(0x0101, "unable to bind network port"),
  no_network_port_available(0x0102, "no network port available"),

  client_invalid_id(0x0200, "invalid clientID"),
  client_nickname_inuse(0x0201, "nickname is already in use"),
  invalid_error_code(0x0202, "invalid error code"),
  client_protocol_limit_reached(0x0203, "max clients protocol limit reached"),
  client_invalid_type(0x0204, "invalid client type"),
  client_already_subscribed(0x0205, "already subscribed"),
  client_not_logged_in(0x0206, "not logged in"),
  client_could_not_validate_identity(0x0207, "could not validate client identity"),
  client_invalid_password(0x0208, "invalid loginname or password"),
  client_too_many_clones_connected(0x0209, "too many clones already connected"),
  client_version_outdated(0x020A, "client version outdated, please update"),
  client_is_online(0x020B, "client is online"),
  client_is_flooding(0x020C, "client is flooding"),
  client_hacked(0x020D, "client is modified"),
  client_cannot_verify_now(0x020E, "can not verify client at this moment"),
  client_login_not_permitted(0x020F, "client is not permitted to log in"),
  client_not_subscribed(0x0210, "client is not subscribed to the channel"),

  channel_invalid_id(0x0300, "invalid channelID"),
  channel_protocol_limit_reached(0x0301, "max channels protocol limit reached"),
  channel_already_in(0x0302, "already member of channel"),
  channel_name_inuse(0x0303, "channel name is already in use"),
  channel_not_empty(0x0304, "channel not empty"),
  channel_can_not_delete_default(0x0305, "can not delete default channel"),
  channel_default_require_permanent(0x0306, "default channel requires permanent"),
  channel_invalid_flags(0x0307, "invalid channel flags"),
  channel_parent_not_permanent(0x0308, "permanent channel can not be child of non permanent channel"),
  channel_maxclients_reached(0x0309, "channel maxclient reached"),
  channel_maxfamily_reached(0x030A, "channel maxfamily reached"),
  channel_invalid_order(0x030B, "invalid channel order"),
  channel_no_filetransfer_supported(0x030C, "channel does not support filetransfers"),
  channel_invalid_password(0x030D, "invalid channel password"),
  channel_is_private_channel(0x030E, "channel is private channel"),
  channel_invalid_security_hash(0x030F, "invalid security hash supplied by client"),

  server_invalid_id(0x0400, "invalid serverID"),
  server_running(0x0401, "server is running"),
  server_is_shutting_down(0x0402, "server is shutting down"),
  server_maxclients_reached(0x0403, "server maxclient reached"),
  server_invalid_password(0x0404, "invalid server password"),
  server_deployment_active(0x0405, "deployment active"),
  server_unable_to_stop_own_server(0x0406, "unable to stop own server in your connection class"),
  server_is_virtual(0x0407, "server is virtual"),
  server_wrong_machineid(0x0408, "server wrong machineID"),
  server_is_not_running(0x0409, "server is not running"),
  server_is_booting(0x040A, "server is booting up"),
  server_status_invalid(0x040B, "server got an invalid status for this operation"),
  server_modal_quit(0x040C, "server modal quit"),
  server_version_outdated(0x040D, "server version is too old for command"),
  /**
   * Values jump from 0x040D to 0x0410, so 0x040E and 0x040F match no constant and format as their
   * decimal forms, "1038" and "1039".
   */
  server_blacklisted(0x0410, "server blacklisted"),

  database(0x0500, "database error"),
  database_empty_result(0x0501, "database empty result set"),
  database_duplicate_entry(0x0502, "database duplicate entry"),
  database_no_modifications(0x0503, "database no modifications"),
  database_constraint(0x0504, "database invalid constraint"),
  database_reinvoke(0x0505, "database reinvoke command"),

  parameter_quote(0x0600, "invalid quote"),
  parameter_invalid_count(0x0601, "invalid parameter count"),
  parameter_invalid(0x0602, "invalid parameter"),
  parameter_not_found(0x0603, "parameter not found"),
  parameter_convert(0x0604, "convert error"),
  parameter_invalid_size(0x0605, "invalid parameter size"),
  parameter_missing(0x0606, "missing required parameter"),
  parameter_checksum(0x0607, "invalid checksum"),

  vs_critical(0x0700, "virtual server got a critical error"),
  connection_lost(0x0701, "Connection lost"),
  not_connected(0x0702, "not connected"),
  no_cached_connection_info(0x0703, "no cached connection info"),
  currently_not_possible(0x0704, "currently not possible"),
  failed_connection_initialisation(0x0705, "failed connection initialization"),
  could_not_resolve_hostname(0x0706, "could not resolve hostname"),
  invalid_server_connection_handler_id(0x0707, "invalid server connection handler ID"),
  could_not_initialise_input_manager(0x0708, "could not initialize Input Manager"),
  clientlibrary_not_initialised(0x0709, "client library not initialized"),
  serverlibrary_not_initialised(0x070A, "server library not initialized"),
  whisper_too_many_targets(0x070B, "too many whisper targets"),
  whisper_no_targets(0x070C, "no whisper targets found"),

  file_invalid_name(0x0800, "invalid file name"),
  file_invalid_permissions(0x0801, "invalid file permissions"),
  file_already_exists(0x0802, "file already exists"),
  file_not_found(0x0803, "file not found"),
  file_io_error(0x0804, "file input/output error"),
  file_invalid_transfer_id(0x0805, "invalid file transfer ID"),
  file_invalid_path(0x0806, "invalid file path"),
  file_no_files_available(0x0807, "no files available"),
  file_overwrite_excludes_resume(0x0808, "overwrite excludes resume"),
  file_invalid_size(0x0809, "invalid file size"),
  file_already_in_use(0x080A, "file already in use"),
  file_could_not_open_connection(0x080B, "could not open file transfer connection"),
  file_no_space_left_on_device(0x080C, "no space left on device (disk full?)"),
  file_exceeds_file_system_maximum_size(0x080D, "file exceeds file system's maximum file size"),
  file_transfer_connection_timeout(0x080E, "file transfer connection timeout"),
  file_connection_lost(0x080F, "lost file transfer connection"),
  file_exceeds_supplied_size(0x0810, "file exceeds supplied file size"),
  file_transfer_complete(0x0811, "file transfer complete"),
  file_transfer_canceled(0x0812, "file transfer canceled"),
  file_transfer_interrupted(0x0813, "file transfer interrupted"),
  file_transfer_server_quota_exceeded(0x0814, "file transfer server quota exceeded"),
  file_transfer_client_quota_exceeded(0x0815, "file transfer client quota exceeded"),
  file_transfer_reset(0x0816, "file transfer reset"),
  file_transfer_limit_reached(0x0817, "file transfer limit reached"),

  sound_preprocessor_disabled(0x0900, "preprocessor disabled"),
  sound_internal_preprocessor(0x0901, "internal preprocessor"),
  sound_internal_encoder(0x0902, "internal encoder"),
  sound_internal_playback(0x0903, "internal playback"),
  sound_no_capture_device_available(0x0904, "no capture device available"),
  sound_no_playback_device_available(0x0905, "no playback device available"),
  sound_could_not_open_capture_device(0x0906, "could not open capture device"),
  sound_could_not_open_playback_device(0x0907, "could not open playback device"),
  sound_handler_has_device(0x0908, "ServerConnectionHandler has a device registered"),
  sound_invalid_capture_device(0x0909, "invalid capture device"),
  sound_invalid_playback_device(0x090A, "invalid clayback device"),
  sound_invalid_wave(0x090B, "invalid wave file"),
  sound_unsupported_wave(0x090C, "wave file type not supported"),
  sound_open_wave(0x090D, "could not open wave file"),
  sound_internal_capture(0x090E, "internal capture"),
  sound_device_in_use(0x090F, "device still in use"),
  sound_device_already_registerred(0x0910, "device already registerred"),
  sound_unknown_device(0x0911, "device not registered/known"),
  sound_unsupported_frequency(0x0912, "unsupported frequency"),
  sound_invalid_channel_count(0x0913, "invalid channel count"),
  sound_read_wave(0x0914, "read error in wave"),
  sound_need_more_data(0x0915, "sound need more data"),
  sound_device_busy(0x0916, "sound device was busy"),
  sound_no_data(0x0917, "there is no sound data for this period"),
  sound_channel_mask_mismatch(0x0918, "Channelmask set bits count (speakers) is not the same as channel (count)"),

  permission_invalid_group_id(0x0A00, "invalid group ID"),
  permission_duplicate_entry(0x0A01, "duplicate entry"),
  permission_invalid_perm_id(0x0A02, "invalid permission ID"),
  permission_empty_result(0x0A03, "empty result set"),
  permission_default_group_forbidden(0x0A04, "access to default group is forbidden"),
  permission_invalid_size(0x0A05, "invalid size"),
  permission_invalid_value(0x0A06, "invalid value"),
  permissions_group_not_empty(0x0A07, "group is not empty"),
  permissions_client_insufficient(0x0A08, "insufficient client permissions"),
  permissions_insufficient_group_power(0x0A09, "insufficient group modify power"),
  permissions_insufficient_permission_power(0x0A0A, "insufficient permission modify power"),
  permission_template_group_is_used(0x0A0B, "template group is currently used"),
  permissions(0x0A0C, "permission error"),

  accounting_virtualserver_limit_reached(0x0B00, "virtualserver limit reached"),
  accounting_slot_limit_reached(0x0B01, "max slot limit reached"),
  accounting_license_file_not_found(0x0B02, "license file not found"),
  accounting_license_date_not_ok(0x0B03, "license date not ok"),
  accounting_unable_to_connect_to_server(0x0B04, "unable to connect to accounting server"),
  accounting_unknown_error(0x0B05, "unknown accounting error"),
  accounting_server_error(0x0B06, "accounting server error"),
  accounting_instance_limit_reached(0x0B07, "instance limit reached"),
  accounting_instance_check_error(0x0B08, "instance check error"),
  accounting_license_file_invalid(0x0B09, "license file invalid"),
  accounting_running_elsewhere(0x0B0A, "virtualserver is running elsewhere"),
  accounting_instance_duplicated(0x0B0B, "virtualserver running in same instance already"),
  accounting_already_started(0x0B0C, "virtualserver already started"),
  accounting_not_started(0x0B0D, "virtualserver not started"),
  /**
   * This constant has no message, so it formats as its name, "accounting_to_many_starts".
   */
  accounting_to_many_starts(0x0B0E),

  message_invalid_id(0x0C00, "invalid message id"),

  ban_invalid_id(0x0D00, "invalid ban id"),
  connect_failed_banned(0x0D01, "connection failed, you are banned"),
  rename_failed_banned(0x0D02, "rename failed, new name is banned"),
  ban_flooding(0x0D03, "flood ban"),

  tts_unable_to_initialize(0x0E00, "unable to initialize tts"),

  privilege_key_invalid(0x0F00, "invalid privilege key"),

  /**
   * None of the voip constants carries a message, so each formats as its constant name; for
   * example, formatErrorCode(0x1003) returns "voip_invalid_account".
   */
  voip_pjsua(0x1000),
  voip_already_initialized(0x1001),
  voip_too_many_accounts(0x1002),
  voip_invalid_account(0x1003),
  voip_internal_error(0x1004),
  voip_invalid_connectionId(0x1005),
  voip_cannot_answer_initiated_call(0x1006),
  voip_not_initialized(0x1007),

  provisioning_invalid_password(0x1100, "invalid password"),
  provisioning_invalid_request(0x1101, "invalid request"),
  provisioning_no_slots_available(0x1102, "no (more) slots available"),
  provisioning_pool_missing(0x1103, "pool missing"),
  provisioning_pool_unknown(0x1104, "pool unknown"),
  provisioning_unknown_ip_location(0x1105, "unknown ip location (perhaps LAN ip?)"),
  provisioning_internal_tries_exceeded(0x1106, "internal error (tried exceeded)"),
  provisioning_too_many_slots_requested(0x1107, "too many slots requested"),
  provisioning_too_many_reserved(0x1108, "too many reserved"),
  provisioning_could_not_connect(0x1109, "could not connect to provisioning server"),
  /**
   * Values jump from 0x1109 to 0x1110, so 0x110A through 0x110F match no constant;
   * formatErrorCode(0x110A) returns "4362".
   */
  provisioning_auth_server_not_connected(0x1110, "authentication server not connected"),
  provisioning_auth_data_too_large(0x1111, "authentication data too large"),
  provisioning_already_initialized(0x1112, "already initialized"),
  provisioning_not_initialized(0x1113, "not initialized"),
  provisioning_connecting(0x1114, "already connecting"),
  provisioning_already_connected(0x1115, "already connected"),
  /**
   * This constant and the three after it have no message, so they format as their constant names.
   */
  provisioning_not_connected(0x1116),
  provisioning_io_error(0x1117, "io_error"),
  provisioning_invalid_timeout(0x1118),
  provisioning_ts3server_not_found(0x1119),
  /**
   * The last constant has no trailing comma, and the lone semicolon below ends the constant list
   * so that fields and methods can follow.
   */
  provisioning_no_permission(0x111A)

  ;

  /**
   * The numeric code set by both constructors and compared with == in getCode. It is final, so a
   * constant's code cannot change after class initialisation.
   */
  private final int errorCode;
  /**
   * Assigned only by the two-argument constructor, so it stays null for constants declared with
   * just a code. formatErrorCode relies on that null to choose the name fallback.
   */
  private String error;

  /**
   * Always returns non-null text, chosen in three steps. For 0x0201, the constant
   * client_nickname_inuse is found and "nickname is already in use" is returned. For 0x0004,
   * dont_notify is found but has no message, so "dont_notify" is returned. For 0x0C01, nothing
   * matches and the decimal string "3073" is returned.
   */
  public static String formatErrorCode(int errorCode) {
    TeamspeakErrorCode code = getCode(errorCode);
    // An unmatched code is shown as its decimal value rather than in hexadecimal, so 0x0C01
    // appears as "3073".
    if (code == null) return String.valueOf(errorCode);
    // getError is called twice, which is harmless because the field is only written in the
    // constructor.
    return code.getError() != null ? code.getError() : code.name();
  }

  /**
   * Returns null when no constant has the given code, so callers other than formatErrorCode must
   * handle null themselves.
   */
  public static TeamspeakErrorCode getCode(int errorCode) {
    // values() builds a fresh array on every call, and the stream scans it linearly. If two
    // constants ever shared a code, findFirst would return the one declared earlier.
    return Arrays.stream(values()).filter(code -> code.getErrorCode() == errorCode).findFirst().orElse(null);
  }

  /**
   * Enum constructors are implicitly private and run once per constant during class
   * initialisation. This form leaves the error field null, which marks the constant as having no
   * message.
   */
  TeamspeakErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  /**
   * Used by constants declared with a message. The string is stored as given and later returned by
   * getError and formatErrorCode.
   */
  TeamspeakErrorCode(int errorCode, String error) {
    this.errorCode = errorCode;
    this.error = error;
  }

  /**
   * Returns the code exactly as declared; for example, client_nickname_inuse yields 0x0201, which
   * is 513.
   */
  public int getErrorCode() {
    return errorCode;
  }

  /**
   * May return null for constants declared without a message, so use formatErrorCode when a
   * non-null display string is needed.
   */
  public String getError() {
    return error;
  }
}
