package com.lanbebex.abouttoplay.business.chatroom;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoMsgAvg {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_protobuf_ProtoMsgAvgEntity_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_protobuf_ProtoMsgAvgEntity_fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\u000eprotomsg.proto\u0012\bprotobuf\"!\n\u0011ProtoMsgAvgEntity\u0012\f\n\u0004strs\u0018\u0001 \u0003(\fB9\n*com.longteng.abouttoplay.business.chatroomB\u000bProtoMsgAvgb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ProtoMsgAvg.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_protobuf_ProtoMsgAvgEntity_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_protobuf_ProtoMsgAvgEntity_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_protobuf_ProtoMsgAvgEntity_descriptor, new String[]{"Strs"});
    }

    private ProtoMsgAvg() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface ProtoMsgAvgEntityOrBuilder extends MessageOrBuilder {
        List<ByteString> getStrsList();

        int getStrsCount();

        ByteString getStrs(int index);
    }

    public static final class ProtoMsgAvgEntity extends GeneratedMessageV3 implements ProtoMsgAvgEntityOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int STRS_FIELD_NUMBER = 1;
        private List<ByteString> strs_;
        private byte memoizedIsInitialized;
        private static final ProtoMsgAvgEntity DEFAULT_INSTANCE = new ProtoMsgAvgEntity();
        private static final Parser<ProtoMsgAvgEntity> PARSER = new AbstractParser<ProtoMsgAvgEntity>() {
            public ProtoMsgAvgEntity parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProtoMsgAvgEntity(input, extensionRegistry);
            }
        };

        private ProtoMsgAvgEntity(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ProtoMsgAvgEntity() {
            this.memoizedIsInitialized = -1;
            this.strs_ = Collections.emptyList();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ProtoMsgAvgEntity(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                int mutableBitField = 0;
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                if ((mutableBitField & 1) == 0) {
                                    this.strs_ = new ArrayList();
                                    mutableBitField |= 1;
                                }

                                ByteString value = input.readBytes();
                                this.strs_.add(value);
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    if ((mutableBitField & 1) != 0) {
                        this.strs_ = Collections.unmodifiableList(this.strs_);
                    }

                    this.unknownFields = unknownFieldsBuilder.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoMsgAvg.internal_static_protobuf_ProtoMsgAvgEntity_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoMsgAvg.internal_static_protobuf_ProtoMsgAvgEntity_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoMsgAvgEntity.class, Builder.class);
        }

        public List<ByteString> getStrsList() {
            return this.strs_;
        }

        public int getStrsCount() {
            return this.strs_.size();
        }

        public ByteString getStrs(int index) {
            return this.strs_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for(int i = 0; i < this.strs_.size(); ++i) {
                output.writeBytes(1, this.strs_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                int dataSize = 0;

                int total;
                for(total = 0; total < this.strs_.size(); ++total) {
                    dataSize += CodedOutputStream.computeBytesSizeNoTag(this.strs_.get(total));
                }

                total = dataSize;
                total += 1 * this.getStrsList().size();
                total += this.unknownFields.getSerializedSize();
                this.memoizedSize = total;
                return total;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ProtoMsgAvgEntity)) {
                return super.equals(obj);
            } else {
                ProtoMsgAvgEntity other = (ProtoMsgAvgEntity)obj;
                if (!this.getStrsList().equals(other.getStrsList())) {
                    return false;
                } else {
                    return !this.unknownFields.equals(other.unknownFields) ? false : true;
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int seed = 779;
                int hash = seed + getDescriptor().hashCode();
                if (this.getStrsCount() > 0) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getStrsList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ProtoMsgAvgEntity parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProtoMsgAvgEntity parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProtoMsgAvgEntity parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProtoMsgAvgEntity parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProtoMsgAvgEntity parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProtoMsgAvgEntity parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProtoMsgAvgEntity parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProtoMsgAvgEntity parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProtoMsgAvgEntity parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ProtoMsgAvgEntity parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProtoMsgAvgEntity parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProtoMsgAvgEntity parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ProtoMsgAvgEntity prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static ProtoMsgAvgEntity getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ProtoMsgAvgEntity> parser() {
            return PARSER;
        }

        public Parser<ProtoMsgAvgEntity> getParserForType() {
            return PARSER;
        }

        public ProtoMsgAvgEntity getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ProtoMsgAvgEntityOrBuilder {
            private int bitField0_;
            private List<ByteString> strs_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoMsgAvg.internal_static_protobuf_ProtoMsgAvgEntity_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoMsgAvg.internal_static_protobuf_ProtoMsgAvgEntity_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoMsgAvgEntity.class, Builder.class);
            }

            private Builder() {
                this.strs_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.strs_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            public Builder clear() {
                super.clear();
                this.strs_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProtoMsgAvg.internal_static_protobuf_ProtoMsgAvgEntity_descriptor;
            }

            public ProtoMsgAvgEntity getDefaultInstanceForType() {
                return ProtoMsgAvgEntity.getDefaultInstance();
            }

            public ProtoMsgAvgEntity build() {
                ProtoMsgAvgEntity result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ProtoMsgAvgEntity buildPartial() {
                ProtoMsgAvgEntity result = new ProtoMsgAvgEntity(this);
                if ((this.bitField0_ & 1) != 0) {
                    this.strs_ = Collections.unmodifiableList(this.strs_);
                    this.bitField0_ &= -2;
                }

                result.strs_ = this.strs_;
                this.onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ProtoMsgAvgEntity) {
                    return this.mergeFrom((ProtoMsgAvgEntity)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ProtoMsgAvgEntity other) {
                if (other == ProtoMsgAvgEntity.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.strs_.isEmpty()) {
                        if (this.strs_.isEmpty()) {
                            this.strs_ = other.strs_;
                            this.bitField0_ &= -2;
                        } else {
                            this.ensureStrsIsMutable();
                            this.strs_.addAll(other.strs_);
                        }

                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProtoMsgAvgEntity parsedMessage = null;

                try {
                    parsedMessage = ProtoMsgAvgEntity.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProtoMsgAvgEntity)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private void ensureStrsIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.strs_ = new ArrayList(this.strs_);
                    this.bitField0_ |= 1;
                }

            }

            public List<ByteString> getStrsList() {
                return (this.bitField0_ & 1) != 0 ? Collections.unmodifiableList(this.strs_) : this.strs_;
            }

            public int getStrsCount() {
                return this.strs_.size();
            }

            public ByteString getStrs(int index) {
                return this.strs_.get(index);
            }

            public Builder setStrs(int index, ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureStrsIsMutable();
                    this.strs_.set(index, value);
                    this.onChanged();
                    return this;
                }
            }

            public Builder addStrs(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureStrsIsMutable();
                    this.strs_.add(value);
                    this.onChanged();
                    return this;
                }
            }

            public Builder addAllStrs(Iterable<? extends ByteString> values) {
                this.ensureStrsIsMutable();
                com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.strs_);
                this.onChanged();
                return this;
            }

            public Builder clearStrs() {
                this.strs_ = Collections.emptyList();
                this.bitField0_ &= -2;
                this.onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
