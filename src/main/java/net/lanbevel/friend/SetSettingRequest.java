/*
 * Defines an immutable protobuf message carrying a session id string and an optional nested
 * Setting message, plus a Builder for assembling it. Bytes are read by the private parsing
 * constructor, which PARSER and all the static parseFrom overloads call. Output goes through
 * writeTo and getSerializedSize, which must agree on which fields are emitted. The session id is
 * held as either a String or a ByteString and converted lazily in whichever direction a getter
 * needs, caching the result. The Builder keeps the nested Setting either as a plain value or
 * inside a SingleFieldBuilder, never both at once, and buildPartial copies whichever is active
 * into a new message.
 */
package net.lanbevel.friend;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class SetSettingRequest extends
    GeneratedMessage implements
    SetSettingRequestOrBuilder {

  private SetSettingRequest(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Only the session id needs a default; setting_ stays null, so the default instance reports
   * hasSetting() as false.
   */
  private SetSettingRequest() {
    sessionId_ = "";
  }


  /**
   * Returns the shared empty set on every call, so unknown tags skipped while parsing are not kept
   * on the message.
   */
  public final UnknownFieldSet getUnknownFields() {
    return UnknownFieldSet.getDefaultInstance();
  }

  /**
   * Reads tag/value pairs until end of input, filling fields in place; a field number seen twice
   * is handled per field below.
   */
  private SetSettingRequest(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    this();
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        // A tag packs (fieldNumber << 3) | wireType, so field 1 as length-delimited gives 1*8+2 =
        // 10 and field 2 gives 2*8+2 = 18.
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at end of input, which ends the loop normally.
          case 0:
            done = true;
            break;
          default: {
            // skipField returns false for an end-group tag, which also stops reading this message.
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            ByteString bs = input.readBytes();

            // Raw bytes are stored without UTF-8 validation; getSessionId decodes them on first
            // access.
            sessionId_ = bs;
            break;
          }
          case 18: {
            Setting.Builder subBuilder = null;
            // When field 2 appears twice, the second occurrence is merged into the first rather
            // than replacing it, e.g. the first sets one subfield and the second another, and both
            // survive.
            if (setting_ != null) {
              subBuilder = setting_.toBuilder();
            }
            setting_ = input.readMessage(Setting.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(setting_);
              setting_ = subBuilder.buildPartial();
            }

            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The constructor cannot throw checked exceptions, so parse errors are wrapped in a
      // RuntimeException; PARSER unwraps them again, with the partially filled message attached.
      throw new RuntimeException(e.setUnfinishedMessage(this));
    } catch (java.io.IOException e) {
      throw new RuntimeException(
          new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this));
    } finally {
      makeExtensionsImmutable();
    }
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return net.lanbevel.friend.ConversationPartnerServiceOuterClass.internal_static_lanbevel_friend_SetSettingRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return net.lanbevel.friend.ConversationPartnerServiceOuterClass.internal_static_lanbevel_friend_SetSettingRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            net.lanbevel.friend.SetSettingRequest.class, SetSettingRequest.Builder.class);
  }

  public static final int SESSION_ID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString; volatile so a conversion cached by one thread is seen
   * whole by others.
   */
  private volatile Object sessionId_;

  /**
   * If the bytes are not valid UTF-8, the decoded string (with replacement characters) is returned
   * but not cached, so later calls decode again and getSessionIdBytes still returns the original
   * bytes.
   */
  public String getSessionId() {
    Object ref = sessionId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        sessionId_ = s;
      }
      return s;
    }
  }

  /**
   * Encodes the String once and swaps it for the ByteString, so repeated serialization does not
   * re-encode.
   */
  public ByteString getSessionIdBytes() {
    Object ref = sessionId_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      sessionId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SETTING_FIELD_NUMBER = 2;
  private Setting setting_;

  public boolean hasSetting() {
    return setting_ != null;
  }

  /**
   * Never returns null; an absent setting reads as Setting's default instance, so use hasSetting
   * to tell absence apart.
   */
  public net.lanbevel.friend.Setting getSetting() {
    return setting_ == null ? net.lanbevel.friend.Setting.getDefaultInstance() : setting_;
  }

  public net.lanbevel.friend.SettingOrBuilder getSettingOrBuilder() {
    return getSetting();
  }

  /**
   * -1 means not yet computed, 1 means initialized; the first call stores 1.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Fields go out in field-number order; an empty session id is omitted entirely, so it reads back
   * as "".
   */
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    if (!getSessionIdBytes().isEmpty()) {
      output.writeBytes(1, getSessionIdBytes());
    }
    if (setting_ != null) {
      output.writeMessage(2, getSetting());
    }
  }

  /**
   * Cached after the first call; the conditions here must match writeTo exactly or length-prefixed
   * output would be wrong.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!getSessionIdBytes().isEmpty()) {
      size += CodedOutputStream.computeBytesSize(1, getSessionIdBytes());
    }
    if (setting_ != null) {
      size += CodedOutputStream.computeMessageSize(2, getSetting());
    }
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  public static SetSettingRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SetSettingRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SetSettingRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SetSettingRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SetSettingRequest parseFrom(InputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static SetSettingRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static SetSettingRequest parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static SetSettingRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static SetSettingRequest parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static SetSettingRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public net.lanbevel.friend.SetSettingRequest.Builder newBuilderForType() { return newBuilder(); }
  public static net.lanbevel.friend.SetSettingRequest.Builder newBuilder() {
    // Starting from the default instance makes toBuilder return a fresh, empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static net.lanbevel.friend.SetSettingRequest.Builder newBuilder(net.lanbevel.friend.SetSettingRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  public net.lanbevel.friend.SetSettingRequest.Builder toBuilder() {
    // The default instance has nothing to copy, so merging it is skipped.
    return this == DEFAULT_INSTANCE
        ? new net.lanbevel.friend.SetSettingRequest.Builder() : new net.lanbevel.friend.SetSettingRequest.Builder().mergeFrom(this);
  }

  @Override
  protected net.lanbevel.friend.SetSettingRequest.Builder newBuilderForType(
      BuilderParent parent) {
    net.lanbevel.friend.SetSettingRequest.Builder builder = new net.lanbevel.friend.SetSettingRequest.Builder(parent);
    return builder;
  }

  /**
   * Mutable counterpart used to assemble a SetSettingRequest field by field before build or
   * buildPartial.
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      net.lanbevel.friend.SetSettingRequestOrBuilder {

    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return net.lanbevel.friend.ConversationPartnerServiceOuterClass.internal_static_lanbevel_friend_SetSettingRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return net.lanbevel.friend.ConversationPartnerServiceOuterClass.internal_static_lanbevel_friend_SetSettingRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              net.lanbevel.friend.SetSettingRequest.class, net.lanbevel.friend.SetSettingRequest.Builder.class);
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (net.lanbevel.friend.SetSettingRequest.alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets both the plain setting value and any nested builder, so hasSetting becomes false.
     */
    public Builder clear() {
      super.clear();
      sessionId_ = "";

      if (settingBuilder_ == null) {
        setting_ = null;
      } else {
        setting_ = null;
        settingBuilder_ = null;
      }
      return this;
    }

    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return net.lanbevel.friend.ConversationPartnerServiceOuterClass.internal_static_lanbevel_friend_SetSettingRequest_descriptor;
    }

    public net.lanbevel.friend.SetSettingRequest getDefaultInstanceForType() {
      return net.lanbevel.friend.SetSettingRequest.getDefaultInstance();
    }

    /**
     * Same as buildPartial, but rejects a result whose isInitialized is false.
     */
    public net.lanbevel.friend.SetSettingRequest build() {
      net.lanbevel.friend.SetSettingRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies the session id reference as is, String or ByteString, and snapshots the nested
     * builder if one is active.
     */
    public net.lanbevel.friend.SetSettingRequest buildPartial() {
      net.lanbevel.friend.SetSettingRequest result = new net.lanbevel.friend.SetSettingRequest(this);
      result.sessionId_ = sessionId_;
      if (settingBuilder_ == null) {
        result.setting_ = setting_;
      } else {
        result.setting_ = settingBuilder_.build();
      }
      onBuilt();
      return result;
    }

    public net.lanbevel.friend.SetSettingRequest.Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof net.lanbevel.friend.SetSettingRequest) {
        return mergeFrom((net.lanbevel.friend.SetSettingRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public net.lanbevel.friend.SetSettingRequest.Builder mergeFrom(net.lanbevel.friend.SetSettingRequest other) {
      // Identity check: merging the shared default instance changes nothing.
      if (other == net.lanbevel.friend.SetSettingRequest.getDefaultInstance()) return this;
      // An empty session id in other counts as unset and does not overwrite a value already in
      // this builder.
      if (!other.getSessionId().isEmpty()) {
        sessionId_ = other.sessionId_;
        onChanged();
      }
      if (other.hasSetting()) {
        mergeSetting(other.getSetting());
      }
      onChanged();
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * If parsing fails midway, the fields read before the error are still merged into this builder
     * before the exception is rethrown.
     */
    public net.lanbevel.friend.SetSettingRequest.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws
        java.io.IOException {
      net.lanbevel.friend.SetSettingRequest parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (net.lanbevel.friend.SetSettingRequest) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private Object sessionId_ = "";

    public String getSessionId() {
      Object ref = sessionId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sessionId_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }

    public ByteString getSessionIdBytes() {
      Object ref = sessionId_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        sessionId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Null is rejected here so that sessionId_ always holds a String or ByteString.
     */
    public net.lanbevel.friend.SetSettingRequest.Builder setSessionId(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      sessionId_ = value;
      onChanged();
      return this;
    }

    public net.lanbevel.friend.SetSettingRequest.Builder clearSessionId() {

      // Resets to the default instance's value, which is "".
      sessionId_ = getDefaultInstance().getSessionId();
      onChanged();
      return this;
    }

    public net.lanbevel.friend.SetSettingRequest.Builder setSessionIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      sessionId_ = value;
      onChanged();
      return this;
    }

    /**
     * At most one of these is in use: once settingBuilder_ exists, setting_ is kept null and the
     * builder holds the value.
     */
    private Setting setting_ = null;
    private SingleFieldBuilder<
        net.lanbevel.friend.Setting, net.lanbevel.friend.Setting.Builder, net.lanbevel.friend.SettingOrBuilder> settingBuilder_;

    /**
     * True in builder mode even if nothing was set on the nested builder yet.
     */
    public boolean hasSetting() {
      return settingBuilder_ != null || setting_ != null;
    }

    public net.lanbevel.friend.Setting getSetting() {
      if (settingBuilder_ == null) {
        return setting_ == null ? net.lanbevel.friend.Setting.getDefaultInstance() : setting_;
      } else {
        return settingBuilder_.getMessage();
      }
    }

    /**
     * The null check applies only in plain-value mode; in builder mode the value is handed to the
     * nested builder.
     */
    public net.lanbevel.friend.SetSettingRequest.Builder setSetting(Setting value) {
      if (settingBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        setting_ = value;
        onChanged();
      } else {
        settingBuilder_.setMessage(value);
      }

      return this;
    }

    public net.lanbevel.friend.SetSettingRequest.Builder setSetting(
        net.lanbevel.friend.Setting.Builder builderForValue) {
      if (settingBuilder_ == null) {
        setting_ = builderForValue.build();
        onChanged();
      } else {
        settingBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * Merges field by field: with an existing setting, fields set in value overwrite and others
     * are kept; with none, value is stored directly.
     */
    public net.lanbevel.friend.SetSettingRequest.Builder mergeSetting(Setting value) {
      if (settingBuilder_ == null) {
        if (setting_ != null) {
          setting_ =
            net.lanbevel.friend.Setting.newBuilder(setting_).mergeFrom(value).buildPartial();
        } else {
          setting_ = value;
        }
        onChanged();
      } else {
        settingBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * Dropping settingBuilder_ returns the Builder to plain-value mode with no setting.
     */
    public net.lanbevel.friend.SetSettingRequest.Builder clearSetting() {
      if (settingBuilder_ == null) {
        setting_ = null;
        onChanged();
      } else {
        setting_ = null;
        settingBuilder_ = null;
      }
      return this;
    }
    /**
     * Switches the Builder permanently into nested-builder mode, so later edits through the
     * returned builder show up in buildPartial.
     */
    public net.lanbevel.friend.Setting.Builder getSettingBuilder() {

      onChanged();
      return getSettingFieldBuilder().getBuilder();
    }
    public net.lanbevel.friend.SettingOrBuilder getSettingOrBuilder() {
      if (settingBuilder_ != null) {
        return settingBuilder_.getMessageOrBuilder();
      } else {
        return setting_ == null ?
            net.lanbevel.friend.Setting.getDefaultInstance() : setting_;
      }
    }

    /**
     * On first use, seeds the nested builder with the current setting (or the default instance)
     * and clears setting_ to keep only one copy.
     */
    private SingleFieldBuilder<
        Setting, Setting.Builder, SettingOrBuilder>
        getSettingFieldBuilder() {
      if (settingBuilder_ == null) {
        settingBuilder_ = new SingleFieldBuilder<
            net.lanbevel.friend.Setting, net.lanbevel.friend.Setting.Builder, net.lanbevel.friend.SettingOrBuilder>(
                getSetting(),
                getParentForChildren(),
                isClean());
        setting_ = null;
      }
      return settingBuilder_;
    }
    /**
     * Unknown fields are not stored; the argument is ignored and this Builder is returned
     * unchanged.
     */
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }



  }

  /**
   * Shared empty message returned by getDefaultInstance and used as the starting point for
   * newBuilder.
   */
  private static final net.lanbevel.friend.SetSettingRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new net.lanbevel.friend.SetSettingRequest();
  }

  public static net.lanbevel.friend.SetSettingRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Turns the RuntimeException wrapping from the parsing constructor back into the declared
   * InvalidProtocolBufferException; other runtime errors pass through unchanged.
   */
  public static final Parser<SetSettingRequest>
      PARSER = new AbstractParser<SetSettingRequest>() {
    public SetSettingRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      try {
        return new SetSettingRequest(input, extensionRegistry);
      } catch (RuntimeException e) {
        if (e.getCause() instanceof InvalidProtocolBufferException) {
          throw (InvalidProtocolBufferException) e.getCause();
        }
        throw e;
      }
    }
  };

  @Override
  public Parser<SetSettingRequest> getParserForType() {
    return PARSER;
  }

  public net.lanbevel.friend.SetSettingRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
