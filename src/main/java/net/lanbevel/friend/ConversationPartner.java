/*
 * Holds an immutable protobuf message with four fields (a uuid string, an online-state enum number
 * and two flags), plus its mutable Builder and the parser that reads it from wire bytes. Every
 * static parseFrom goes through PARSER, which calls the stream constructor.
 * Builder.mergeFrom(CodedInputStream) also parses through PARSER and then copies in the
 * non-default fields. buildPartial copies the Builder's four fields into a new message. writeTo
 * writes only fields that differ from their proto3 defaults. Schema objects come from static
 * fields of ConversationPartnerOuterClass, which its static initializer fills. Unknown fields are
 * skipped during parsing and never kept.
 */
package net.lanbevel.friend;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Protobuf type {@code lanbevel.friend.ConversationPartner}
 */
public final class ConversationPartner extends
    GeneratedMessage implements
    ConversationPartnerOrBuilder {
  // Use ConversationPartner.newBuilder() to construct.
  private ConversationPartner(GeneratedMessage.Builder<?> builder) {
    // Used by buildPartial, which assigns the four fields right after this call returns.
    super(builder);
  }
  /**
   * Sets the proto3 defaults. Used for DEFAULT_INSTANCE and as the first step of the parsing
   * constructor, so fields absent from the input keep these values.
   */
  private ConversationPartner() {
    uuid_ = "";
    onlineState_ = 0;
    onlyAllowsFriendMessages_ = false;
    unreadMessages_ = false;
  }

  /**
   * Always returns the empty set, so fields that the parsing constructor skipped are not visible
   * here and are not written back by writeTo.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return UnknownFieldSet.getDefaultInstance();
  }
  /**
   * Reads tags until tag 0 (end of input) or until skipField returns false. Each tag is the field
   * number shifted left three bits plus the wire type, so 10 is field 1 length-delimited and 16,
   * 24 and 32 are fields 2, 3 and 4 as varints. A repeated field number overwrites the earlier
   * value, so the last one wins.
   */
  private ConversationPartner(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) {
    this();
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // The position of the default label does not matter in a Java switch; any tag not
          // matched by a case is skipped, so unknown fields are dropped.
          default: {
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            ByteString bs = input.readBytes();
      
            // Stores the raw bytes as read; getUuid converts them lazily and caches the String
            // only when the bytes are valid UTF-8.
            uuid_ = bs;
            break;
          }
          case 16: {
            // Keeps the raw number even when no constant matches it: 7 stays 7, so
            // getOnlineStateValue and writeTo keep it while getOnlineState reports UNRECOGNIZED.
            int rawValue = input.readEnum();
      
            onlineState_ = rawValue;
            break;
          }
          case 24: {
      
            onlyAllowsFriendMessages_ = input.readBool();
            break;
          }
          case 32: {
      
            unreadMessages_ = input.readBool();
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Wrapped in a RuntimeException because this constructor declares no checked exceptions;
      // PARSER.parsePartialFrom unwraps the cause again. The partly filled message travels with it
      // through setUnfinishedMessage.
      throw new RuntimeException(e.setUnfinishedMessage(this));
    } catch (java.io.IOException e) {
      // Other I/O failures become an InvalidProtocolBufferException, so the parser's unwrap path
      // treats them the same way.
      throw new RuntimeException(
          new com.google.protobuf.InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this));
    } finally {
      makeExtensionsImmutable();
    }
  }
  /**
   * Schema for this message, read from a static field that ConversationPartnerOuterClass fills in
   * its static initializer.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return net.lanbevel.friend.ConversationPartnerOuterClass.internal_static_lanbevel_friend_ConversationPartner_descriptor;
  }

  /**
   * Binds the reflection accessors to this class and its Builder on the first call; later calls
   * reuse the same table.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return net.lanbevel.friend.ConversationPartnerOuterClass.internal_static_lanbevel_friend_ConversationPartner_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            net.lanbevel.friend.ConversationPartner.class, net.lanbevel.friend.ConversationPartner.Builder.class);
  }

  /**
   * Protobuf enum {@code lanbevel.friend.ConversationPartner.VisibleOnlineState}
   */
  public enum VisibleOnlineState
      implements ProtocolMessageEnum {
    /**
     * <code>ONLINE = 0;</code>
     */
    ONLINE(0, 0),
    /**
     * <code>AWAY = 1;</code>
     */
    AWAY(1, 1),
    /**
     * <code>OFFLINE = 2;</code>
     */
    OFFLINE(2, 2),
    /**
     * <code>STRANGER = 3;</code>
     */
    STRANGER(3, 3),
    /**
     * Stands for wire numbers that match none of the four constants. Its index of -1 makes
     * getNumber throw, so it can be returned but can never be stored through setOnlineState.
     */
    UNRECOGNIZED(-1, -1),
    ;

    /**
     * <code>ONLINE = 0;</code>
     */
    public static final int ONLINE_VALUE = 0;
    /**
     * <code>AWAY = 1;</code>
     */
    public static final int AWAY_VALUE = 1;
    /**
     * <code>OFFLINE = 2;</code>
     */
    public static final int OFFLINE_VALUE = 2;
    /**
     * <code>STRANGER = 3;</code>
     */
    public static final int STRANGER_VALUE = 3;


    /**
     * Uses index to detect UNRECOGNIZED; for the other constants, index and value are equal.
     */
    public final int getNumber() {
      if (index == -1) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * Returns null, not UNRECOGNIZED, for numbers outside 0 to 3; getOnlineState maps that null to
     * UNRECOGNIZED.
     */
    public static VisibleOnlineState valueOf(int value) {
      switch (value) {
        case 0: return ONLINE;
        case 1: return AWAY;
        case 2: return OFFLINE;
        case 3: return STRANGER;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<VisibleOnlineState>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lets protobuf look up constants by wire number through valueOf(int), so it also yields null
     * for unknown numbers.
     */
    private static Internal.EnumLiteMap<
        VisibleOnlineState> internalValueMap =
          new Internal.EnumLiteMap<VisibleOnlineState>() {
            @Override
            public VisibleOnlineState findValueByNumber(int number) {
              return VisibleOnlineState.valueOf(number);
            }
          };

    /**
     * Looks up by index, which for the four numbered constants matches their position in the enum
     * descriptor.
     */
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // This enum is the first nested enum type of the message descriptor.
      return net.lanbevel.friend.ConversationPartner.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached result of values(), indexed by descriptor index in valueOf(EnumValueDescriptor);
     * UNRECOGNIZED is its last element.
     */
    private static final VisibleOnlineState[] VALUES = values();

    /**
     * Rejects descriptors that belong to other enum types. For a matching descriptor with index 2,
     * it returns VALUES[2], which is OFFLINE.
     */
    public static VisibleOnlineState valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    private final int index;
    private final int value;

    private VisibleOnlineState(int index, int value) {
      this.index = index;
      this.value = value;
    }
  }

  public static final int UUID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString; the getters swap it to whichever form was last
   * requested, and volatile makes that swap visible to other threads.
   */
  private volatile Object uuid_;
  /**
   * <pre>
   * user's uuid as string.
   * </pre>
   *
   * <code>string uuid = 1;</code>
   * @return The uuid.
   */
  @Override
  public String getUuid() {
    // Reads the field once into a local, so a concurrent swap between the type check and the cast
    // cannot change the object being examined.
    Object ref = uuid_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      // Caches the decoded String only for valid UTF-8. Otherwise the bytes stay stored, so
      // getUuidBytes still returns them unaltered, and each call decodes again.
      if (bs.isValidUtf8()) {
        uuid_ = s;
      }
      return s;
    }
  }
  /**
   * <pre>
   * user's uuid as string.
   * </pre>
   *
   * <code>string uuid = 1;</code>
   * @return The bytes for uuid.
   */
  @Override
  public ByteString
      getUuidBytes() {
    Object ref = uuid_;
    if (ref instanceof String) {
      // Encodes once and caches the ByteString, so writeTo and getSerializedSize, which both call
      // this, do not encode repeatedly.
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      uuid_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ONLINESTATE_FIELD_NUMBER = 2;
  private int onlineState_;
  /**
   * <code>.lanbevel.friend.ConversationPartner.VisibleOnlineState onlineState = 2;</code>
   * @return The enum numeric value on the wire for onlineState.
   */
  @Override public int getOnlineStateValue() {
    return onlineState_;
  }
  /**
   * <code>.lanbevel.friend.ConversationPartner.VisibleOnlineState onlineState = 2;</code>
   * @return The onlineState.
   */
  @Override public net.lanbevel.friend.ConversationPartner.VisibleOnlineState getOnlineState() {
    // Maps unknown numbers to UNRECOGNIZED instead of passing null to callers.
    net.lanbevel.friend.ConversationPartner.VisibleOnlineState result = net.lanbevel.friend.ConversationPartner.VisibleOnlineState.valueOf(onlineState_);
    return result == null ? net.lanbevel.friend.ConversationPartner.VisibleOnlineState.UNRECOGNIZED : result;
  }

  public static final int ONLYALLOWSFRIENDMESSAGES_FIELD_NUMBER = 3;
  private boolean onlyAllowsFriendMessages_;
  /**
   * <pre>
   * Whether this user only allows messages from friends.
   * </pre>
   *
   * <code>bool onlyAllowsFriendMessages = 3;</code>
   * @return The onlyAllowsFriendMessages.
   */
  @Override
  public boolean getOnlyAllowsFriendMessages() {
    return onlyAllowsFriendMessages_;
  }

  public static final int UNREADMESSAGES_FIELD_NUMBER = 4;
  private boolean unreadMessages_;
  /**
   * <code>bool unreadMessages = 4;</code>
   * @return The unreadMessages.
   */
  @Override
  public boolean getUnreadMessages() {
    return unreadMessages_;
  }

  /**
   * -1 means not yet computed, 1 means true and 0 means false; with no required fields, the check
   * always ends in true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Proto3 rule: a field equal to its default is omitted. A message with an empty uuid, ONLINE
    // and both flags false writes zero bytes.
    if (!getUuidBytes().isEmpty()) {
      output.writeBytes(1, getUuidBytes());
    }
    // ONLINE's number 0 is the enum default, so it is never written; an unrecognized stored value
    // such as 7 is written as 7.
    if (onlineState_ != net.lanbevel.friend.ConversationPartner.VisibleOnlineState.ONLINE.getNumber()) {
      output.writeEnum(2, onlineState_);
    }
    if (onlyAllowsFriendMessages_ != false) {
      output.writeBool(3, onlyAllowsFriendMessages_);
    }
    if (unreadMessages_ != false) {
      output.writeBool(4, unreadMessages_);
    }
  }

  /**
   * Caches the size with -1 as the unset marker; this works because the fields do not change after
   * the parsing constructor or buildPartial has filled them.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Worked example: a 36-character ASCII uuid costs 1 tag byte + 1 length byte + 36 = 38.
    // onlineState AWAY costs tag 16 plus value 1, which is 2 bytes, and each true flag costs 2
    // bytes. With all four set, the total is 38 + 2 + 2 + 2 = 44.
    if (!getUuidBytes().isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(1, getUuidBytes());
    }
    if (onlineState_ != net.lanbevel.friend.ConversationPartner.VisibleOnlineState.ONLINE.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(2, onlineState_);
    }
    if (onlyAllowsFriendMessages_ != false) {
      size += CodedOutputStream
        .computeBoolSize(3, onlyAllowsFriendMessages_);
    }
    if (unreadMessages_ != false) {
      size += CodedOutputStream
        .computeBoolSize(4, unreadMessages_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  /**
   * Each parseFrom overload delegates to PARSER, which throws InvalidProtocolBufferException on
   * malformed input.
   */
  public static net.lanbevel.friend.ConversationPartner parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static net.lanbevel.friend.ConversationPartner parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static net.lanbevel.friend.ConversationPartner parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static net.lanbevel.friend.ConversationPartner parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static net.lanbevel.friend.ConversationPartner parseFrom(java.io.InputStream input)
      throws IOException {
    return PARSER.parseFrom(input);
  }
  public static net.lanbevel.friend.ConversationPartner parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then exactly that many bytes as one message.
   */
  public static net.lanbevel.friend.ConversationPartner parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static net.lanbevel.friend.ConversationPartner parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static net.lanbevel.friend.ConversationPartner parseFrom(
      CodedInputStream input)
      throws IOException {
    return PARSER.parseFrom(input);
  }
  public static net.lanbevel.friend.ConversationPartner parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, which toBuilder turns into an empty Builder without merging.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype's non-default fields into a fresh Builder through mergeFrom.
   */
  public static Builder newBuilder(net.lanbevel.friend.ConversationPartner prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The identity check skips merging defaults into a fresh Builder, which would change nothing.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent receives change notifications when this builder's onChanged fires.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code lanbevel.friend.ConversationPartner}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      net.lanbevel.friend.ConversationPartnerOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return net.lanbevel.friend.ConversationPartnerOuterClass.internal_static_lanbevel_friend_ConversationPartner_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return net.lanbevel.friend.ConversationPartnerOuterClass.internal_static_lanbevel_friend_ConversationPartner_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              net.lanbevel.friend.ConversationPartner.class, net.lanbevel.friend.ConversationPartner.Builder.class);
    }

    // Construct using net.lanbevel.friend.ConversationPartner.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessage
              .alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets to the same defaults as the private no-argument message constructor.
     */
    @Override
    public Builder clear() {
      super.clear();
      uuid_ = "";

      onlineState_ = 0;

      onlyAllowsFriendMessages_ = false;

      unreadMessages_ = false;

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return net.lanbevel.friend.ConversationPartnerOuterClass.internal_static_lanbevel_friend_ConversationPartner_descriptor;
    }

    @Override
    public net.lanbevel.friend.ConversationPartner getDefaultInstanceForType() {
      return net.lanbevel.friend.ConversationPartner.getDefaultInstance();
    }

    /**
     * Since isInitialized is always true, this never throws here and returns the same result as
     * buildPartial.
     */
    @Override
    public net.lanbevel.friend.ConversationPartner build() {
      net.lanbevel.friend.ConversationPartner result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public net.lanbevel.friend.ConversationPartner buildPartial() {
      // Copies uuid_ in whichever form it holds, String or ByteString; later setter calls reassign
      // the Builder's own field and do not reach this message.
      net.lanbevel.friend.ConversationPartner result = new net.lanbevel.friend.ConversationPartner(this);
      result.uuid_ = uuid_;
      result.onlineState_ = onlineState_;
      result.onlyAllowsFriendMessages_ = onlyAllowsFriendMessages_;
      result.unreadMessages_ = unreadMessages_;
      onBuilt();
      return result;
    }

    /**
     * Other Message types go to the reflection-based merge in the superclass.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof net.lanbevel.friend.ConversationPartner) {
        return mergeFrom((net.lanbevel.friend.ConversationPartner)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Copies only non-default fields, so merging a message with an empty uuid leaves this
     * Builder's uuid in place, while merging uuids a and then b ends with b. The default instance
     * returns early by identity.
     */
    public Builder mergeFrom(net.lanbevel.friend.ConversationPartner other) {
      if (other == net.lanbevel.friend.ConversationPartner.getDefaultInstance()) return this;
      if (!other.getUuid().isEmpty()) {
        // Copies the stored form directly instead of the decoded String, so raw bytes pass through
        // unchanged.
        uuid_ = other.uuid_;
        onChanged();
      }
      // Compares the raw number, so an unrecognized value such as 7 is merged too.
      if (other.onlineState_ != 0) {
        setOnlineStateValue(other.getOnlineStateValue());
      }
      if (other.getOnlyAllowsFriendMessages() != false) {
        setOnlyAllowsFriendMessages(other.getOnlyAllowsFriendMessages());
      }
      if (other.getUnreadMessages() != false) {
        setUnreadMessages(other.getUnreadMessages());
      }
      // Fires even when no field was copied.
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a whole message first and then merges it. On a parse error, the fields already read
     * are still merged in the finally block before the exception propagates.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      net.lanbevel.friend.ConversationPartner parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The unfinished message attached by the parsing constructor; kept here so the finally
        // block can merge what was read.
        parsedMessage = (net.lanbevel.friend.ConversationPartner) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Uses the same dual String or ByteString storage as the message field, but without volatile.
     */
    private Object uuid_ = "";
    /**
     * <pre>
     * user's uuid as string.
     * </pre>
     *
     * <code>string uuid = 1;</code>
     * @return The uuid.
     */
    public String getUuid() {
      Object ref = uuid_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          uuid_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * user's uuid as string.
     * </pre>
     *
     * <code>string uuid = 1;</code>
     * @return The bytes for uuid.
     */
    public ByteString
        getUuidBytes() {
      Object ref = uuid_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        uuid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * user's uuid as string.
     * </pre>
     *
     * <code>string uuid = 1;</code>
     * @param value The uuid to set.
     * @return This builder for chaining.
     */
    public Builder setUuid(
        String value) {
      // Rejects null; an empty string is accepted and equals the default, so writeTo then omits
      // field 1.
      if (value == null) { throw new NullPointerException(); }
      
      uuid_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * user's uuid as string.
     * </pre>
     *
     * <code>string uuid = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearUuid() {
      
      // The default instance's uuid is the empty string set by the no-argument constructor.
      uuid_ = getDefaultInstance().getUuid();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * user's uuid as string.
     * </pre>
     *
     * <code>string uuid = 1;</code>
     * @param value The bytes for uuid to set.
     * @return This builder for chaining.
     */
    public Builder setUuidBytes(
        ByteString value) {
      // Stores the bytes as given; getUuid decodes them when asked.
      if (value == null) { throw new NullPointerException(); }

      uuid_ = value;
      onChanged();
      return this;
    }

    private int onlineState_ = 0;
    /**
     * <code>.lanbevel.friend.ConversationPartner.VisibleOnlineState onlineState = 2;</code>
     * @return The enum numeric value on the wire for onlineState.
     */
    @Override public int getOnlineStateValue() {
      return onlineState_;
    }
    /**
     * <code>.lanbevel.friend.ConversationPartner.VisibleOnlineState onlineState = 2;</code>
     * @param value The enum numeric value on the wire for onlineState to set.
     * @return This builder for chaining.
     */
    public Builder setOnlineStateValue(int value) {
      // Accepts any int, including numbers without a constant; getOnlineState then reports
      // UNRECOGNIZED.
      onlineState_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.lanbevel.friend.ConversationPartner.VisibleOnlineState onlineState = 2;</code>
     * @return The onlineState.
     */
    @Override
    public net.lanbevel.friend.ConversationPartner.VisibleOnlineState getOnlineState() {
      net.lanbevel.friend.ConversationPartner.VisibleOnlineState result = net.lanbevel.friend.ConversationPartner.VisibleOnlineState.valueOf(onlineState_);
      return result == null ? net.lanbevel.friend.ConversationPartner.VisibleOnlineState.UNRECOGNIZED : result;
    }
    /**
     * <code>.lanbevel.friend.ConversationPartner.VisibleOnlineState onlineState = 2;</code>
     * @param value The onlineState to set.
     * @return This builder for chaining.
     */
    public Builder setOnlineState(net.lanbevel.friend.ConversationPartner.VisibleOnlineState value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      // getNumber throws IllegalArgumentException for UNRECOGNIZED, so that constant cannot be
      // stored this way.
      onlineState_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.lanbevel.friend.ConversationPartner.VisibleOnlineState onlineState = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearOnlineState() {
      
      // 0 is ONLINE, the default, which writeTo omits.
      onlineState_ = 0;
      onChanged();
      return this;
    }

    private boolean onlyAllowsFriendMessages_ ;
    /**
     * <pre>
     * Whether this user only allows messages from friends.
     * </pre>
     *
     * <code>bool onlyAllowsFriendMessages = 3;</code>
     * @return The onlyAllowsFriendMessages.
     */
    @Override
    public boolean getOnlyAllowsFriendMessages() {
      return onlyAllowsFriendMessages_;
    }
    /**
     * <pre>
     * Whether this user only allows messages from friends.
     * </pre>
     *
     * <code>bool onlyAllowsFriendMessages = 3;</code>
     * @param value The onlyAllowsFriendMessages to set.
     * @return This builder for chaining.
     */
    public Builder setOnlyAllowsFriendMessages(boolean value) {
      
      onlyAllowsFriendMessages_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Whether this user only allows messages from friends.
     * </pre>
     *
     * <code>bool onlyAllowsFriendMessages = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearOnlyAllowsFriendMessages() {
      
      onlyAllowsFriendMessages_ = false;
      onChanged();
      return this;
    }

    private boolean unreadMessages_ ;
    /**
     * <code>bool unreadMessages = 4;</code>
     * @return The unreadMessages.
     */
    @Override
    public boolean getUnreadMessages() {
      return unreadMessages_;
    }
    /**
     * <code>bool unreadMessages = 4;</code>
     * @param value The unreadMessages to set.
     * @return This builder for chaining.
     */
    public Builder setUnreadMessages(boolean value) {
      
      unreadMessages_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool unreadMessages = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearUnreadMessages() {
      
      unreadMessages_ = false;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Ignores the given set, in line with the message's getUnknownFields, which always returns
      // the empty set.
      return this;
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Likewise discards the unknown fields instead of merging them.
      return this;
    }
  }

  /**
   * Shared all-default message created in the static block; newBuilder, toBuilder and mergeFrom's
   * early return compare against it by identity.
   */
  private static final net.lanbevel.friend.ConversationPartner DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new net.lanbevel.friend.ConversationPartner();
  }

  public static net.lanbevel.friend.ConversationPartner getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final Parser<ConversationPartner>
      PARSER = new AbstractParser<ConversationPartner>() {
    @Override
    public ConversationPartner parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // The parsing constructor wraps InvalidProtocolBufferException in a RuntimeException. This
      // unwraps it so callers see the checked type, and rethrows any other runtime failure
      // unchanged.
      try {
        return new ConversationPartner(input, extensionRegistry);
      } catch (RuntimeException e) {
        if (e.getCause() instanceof
            com.google.protobuf.InvalidProtocolBufferException) {
          throw (com.google.protobuf.InvalidProtocolBufferException)
              e.getCause();
        }
        throw e;
      }
    }
  };

  public static Parser<ConversationPartner> parser() {
    return PARSER;
  }

  @Override
  public Parser<ConversationPartner> getParserForType() {
    return PARSER;
  }

  @Override
  public net.lanbevel.friend.ConversationPartner getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
