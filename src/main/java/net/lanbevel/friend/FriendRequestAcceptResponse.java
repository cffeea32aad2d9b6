/*
 * A protobuf message that carries one int32 error code in field 1, together with its mutable
 * Builder. Parsing reads tags from a CodedInputStream, stores field 1 and skips every other field.
 * Serialization writes the field only when it is nonzero, so an error of 0 encodes to zero bytes.
 * The Builder collects a value, and buildPartial copies it into a new instance. Unknown fields are
 * never kept: getUnknownFields returns the empty default set, and the Builder's unknown-field
 * setters ignore their input. DEFAULT_INSTANCE and PARSER are shared static instances that the
 * factory and parse methods go through.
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code lanbevel.friend.FriendRequestAcceptResponse}
 */
public final class FriendRequestAcceptResponse extends
        GeneratedMessage implements
        FriendRequestAcceptResponseOrBuilder {
    // Use FriendRequestAcceptResponse.newBuilder() to construct.
    private FriendRequestAcceptResponse(
            GeneratedMessage.Builder<?> builder) {
        // The Builder path leaves error_ at its Java default, and buildPartial assigns it right
        // after this call.
        super(builder);
    }

    private FriendRequestAcceptResponse() {
        // Zero is the proto3 default, which writeTo omits and which an absent field parses back
        // to.
        error_ = 0;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Fields skipped during parsing are discarded, so re-serializing a parsed message loses
        // them.
        return UnknownFieldSet.getDefaultInstance();
    }

    private FriendRequestAcceptResponse(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) {
        // Runs the no-arg constructor first, so error_ starts at 0 when field 1 never appears in
        // the input.
        this();
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of input, which the case 0 branch turns into loop
                // exit.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 8 is field number 1 shifted left by 3, combined with wire type 0
                    // (varint): (1 << 3) | 0 = 8.
                    case 8: {

                        error_ = input.readInt32();
                        break;
                    }
                    default: {
                        // skipField returns false on an end-group tag, which also stops the loop.
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The constructor cannot throw the checked exception, so it is wrapped here. PARSER
            // unwraps it again, and the attached partial instance lets Builder.mergeFrom keep the
            // fields read so far.
            throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
            // Plain I/O errors are converted into InvalidProtocolBufferException with the same
            // message, so PARSER unwraps them the same way.
            throw new RuntimeException(
                    new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
        } finally {
            // Runs on both success and failure, so the unfinished message attached to an exception
            // is also finalized.
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return FriendServiceOuterClass.internal_static_lanbevel_friend_FriendRequestAcceptResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return FriendServiceOuterClass.internal_static_lanbevel_friend_FriendRequestAcceptResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        FriendRequestAcceptResponse.class, FriendRequestAcceptResponse.Builder.class);
    }

    /**
     * Field number used as the first argument when writing and sizing the field.
     */
    public static final int ERROR_FIELD_NUMBER = 1;
    private int error_;

    /**
     * <code>int32 error = 1;</code>
     */
    public int getError() {
        return error_;
    }

    /**
     * Tri-state cache: -1 means not yet checked, 0 means false and 1 means true. With no required
     * fields, the first check stores 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // A zero value is skipped, matching the default that parsing restores when the field is
        // absent.
        if (error_ != 0) {
            output.writeInt32(1, error_);
        }
    }

    /**
     * Cache, where -1 means not yet computed. error_ is assigned only during construction or
     * buildPartial, before the instance is handed out.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (error_ != 0) {
            // Tag byte plus varint: error 5 gives 1 + 1 = 2 bytes. A negative int32 is
            // sign-extended to a 10-byte varint, so -1 gives 11.
            size += CodedOutputStream
                    .computeInt32Size(1, error_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0L;

    public static FriendRequestAcceptResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload delegates to PARSER, which builds the instance through the
        // parsing constructor.
        return PARSER.parseFrom(data);
    }

    public static FriendRequestAcceptResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FriendRequestAcceptResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FriendRequestAcceptResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FriendRequestAcceptResponse parseFrom(InputStream input)
            throws IOException {
        return PARSER.parseFrom(input);
    }

    public static FriendRequestAcceptResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static FriendRequestAcceptResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then parses exactly that many bytes, so several
        // messages can share one stream.
        return PARSER.parseDelimitedFrom(input);
    }

    public static FriendRequestAcceptResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static FriendRequestAcceptResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return PARSER.parseFrom(input);
    }

    public static FriendRequestAcceptResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    @Override
    public FriendRequestAcceptResponse.Builder newBuilderForType() {
        return newBuilder();
    }

    public static FriendRequestAcceptResponse.Builder newBuilder() {
        // toBuilder on the default instance returns a fresh, empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static FriendRequestAcceptResponse.Builder newBuilder(FriendRequestAcceptResponse prototype) {
        // Copies the prototype's error only when it is nonzero.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public FriendRequestAcceptResponse.Builder toBuilder() {
        // Merging the default instance would change nothing, so that merge is skipped.
        return this == DEFAULT_INSTANCE
                ? new FriendRequestAcceptResponse.Builder() : new FriendRequestAcceptResponse.Builder().mergeFrom(this);
    }

    @Override
    protected FriendRequestAcceptResponse.Builder newBuilderForType(
            BuilderParent parent) {
        // A Builder created with a parent notifies that parent through onChanged when it is
        // modified.
        FriendRequestAcceptResponse.Builder builder = new FriendRequestAcceptResponse.Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code lanbevel.friend.FriendRequestAcceptResponse}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<FriendRequestAcceptResponse.Builder> implements
            FriendRequestAcceptResponseOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return FriendServiceOuterClass.internal_static_lanbevel_friend_FriendRequestAcceptResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return FriendServiceOuterClass.internal_static_lanbevel_friend_FriendRequestAcceptResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FriendRequestAcceptResponse.class, FriendRequestAcceptResponse.Builder.class);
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
            if (FriendRequestAcceptResponse.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public FriendRequestAcceptResponse.Builder clear() {
            super.clear();
            // Restores the default, so a later build yields an instance equal in content to the
            // default one.
            error_ = 0;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return FriendServiceOuterClass.internal_static_lanbevel_friend_FriendRequestAcceptResponse_descriptor;
        }

        @Override
        public FriendRequestAcceptResponse getDefaultInstanceForType() {
            return FriendRequestAcceptResponse.getDefaultInstance();
        }

        @Override
        public FriendRequestAcceptResponse build() {
            FriendRequestAcceptResponse result = buildPartial();
            // The message's isInitialized returns true here, so this check passes.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public FriendRequestAcceptResponse buildPartial() {
            FriendRequestAcceptResponse result = new FriendRequestAcceptResponse(this);
            // The value is copied, so later changes to the Builder do not affect the returned
            // message.
            result.error_ = error_;
            onBuilt();
            return result;
        }

        @Override
        public FriendRequestAcceptResponse.Builder mergeFrom(Message other) {
            // A message of the same class uses the typed merge below. Any other message goes
            // through the base class's descriptor-based merge.
            if (other instanceof FriendRequestAcceptResponse) {
                return mergeFrom((FriendRequestAcceptResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public FriendRequestAcceptResponse.Builder mergeFrom(FriendRequestAcceptResponse other) {
            // Identity check against the shared default, which has nothing to merge.
            if (other == FriendRequestAcceptResponse.getDefaultInstance()) {
                return this;
            }
            // A zero in other counts as unset. Merging error 0 into a Builder holding 3 keeps 3,
            // while merging error 7 sets 7.
            if (other.getError() != 0) {
                setError(other.getError());
            }
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public FriendRequestAcceptResponse.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            FriendRequestAcceptResponse parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // When parsing fails, the partly parsed message carried by the exception is merged
                // in finally before the rethrow. A value read before the error therefore stays in
                // the Builder.
                parsedMessage = (FriendRequestAcceptResponse) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        private int error_;

        /**
         * <code>int32 error = 1;</code>
         */
        public int getError() {
            return error_;
        }

        /**
         * <code>int32 error = 1;</code>
         */
        public FriendRequestAcceptResponse.Builder setError(int value) {
            // onChanged lets a parent builder, if any, know the content changed.
            error_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 error = 1;</code>
         */
        public FriendRequestAcceptResponse.Builder clearError() {

            error_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final FriendRequestAcceptResponse.Builder setUnknownFields(
                UnknownFieldSet unknownFields) {
            // Unknown fields are ignored, consistent with the message's empty getUnknownFields.
            return this;
        }

        @Override
        public final FriendRequestAcceptResponse.Builder mergeUnknownFields(
                UnknownFieldSet unknownFields) {
            // Dropped for the same reason as in setUnknownFields.
            return this;
        }
    }

    private static final FriendRequestAcceptResponse DEFAULT_INSTANCE;

    static {
        // Built with error 0, and compared by identity in toBuilder and mergeFrom.
        DEFAULT_INSTANCE = new FriendRequestAcceptResponse();
    }

    public static FriendRequestAcceptResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Parser<FriendRequestAcceptResponse>
            PARSER = new AbstractParser<FriendRequestAcceptResponse>() {
        @Override
        public FriendRequestAcceptResponse parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                // The parsing constructor wraps failures in RuntimeException.
                return new FriendRequestAcceptResponse(input, extensionRegistry);
            } catch (RuntimeException e) {
                // Restores the checked exception the constructor had to wrap. Other runtime
                // exceptions are rethrown unchanged.
                if (e.getCause() instanceof
                        InvalidProtocolBufferException) {
                    throw (InvalidProtocolBufferException)
                            e.getCause();
                }
                throw e;
            }
        }
    };

    @Override
    public Parser<FriendRequestAcceptResponse> getParserForType() {
        return PARSER;
    }

    @Override
    public FriendRequestAcceptResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
