/*
 * Builds the protocol's descriptors once in the static block and exposes them to message classes
 * that the protobuf runtime drives by reflection. Parsing runs parseFrom, then
 * newBuilder().mergeFrom(bytes), then buildPartial; serializing reads back every field whose has
 * bit is set, so the bit masks, not the values, decide what goes on the wire. Each message and its
 * Builder keep parallel copies of the same fields and bit mask, and buildPartial copies the
 * builder's state into a new message that has no setters. The nested types reach their descriptors
 * and tables through static fields of this class, so the first use of any of them runs the static
 * block first.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chat protocol of core/im, written by hand in the form protoc 2.5 gives ProtoBasis.proto (schema
 * in src/main/proto/ProtoBasis.proto): the file descriptor, the two enums and the messages that
 * NettyClient sends and ClientHandler reads. Messages keep their fields in plain Java fields and
 * leave the wire format to the protobuf runtime, which reaches them by reflection through each
 * accessor table: so every field needs has/get on the message and has/get/set/clear on its
 * Builder, named after the camel-cased field name given to the table.
 */
public final class ProtoBasis {
    private ProtoBasis() {
    }

    /**
     * Returns the root set inside assignDescriptors; the enums reach their types through it, and
     * calling it from outside triggers the static block if it has not run yet.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return protoFileDescriptor;
    }

    /**
     * Written once, inside assignDescriptors during class initialization, and only read
     * afterwards; each descriptor and table pair serves the message class named by its prefix and
     * that class's Builder.
     */
    static Descriptors.FileDescriptor protoFileDescriptor;
    static Descriptors.Descriptor instructionDescriptor;
    static GeneratedMessage.FieldAccessorTable instructionAccessorTable;
    static Descriptors.Descriptor commonReqDescriptor;
    static GeneratedMessage.FieldAccessorTable commonReqAccessorTable;
    static Descriptors.Descriptor commonAnswerDescriptor;
    static GeneratedMessage.FieldAccessorTable commonAnswerAccessorTable;
    static Descriptors.Descriptor joinGameDescriptor;
    static GeneratedMessage.FieldAccessorTable joinGameAccessorTable;
    static Descriptors.Descriptor chatDataDescriptor;
    static GeneratedMessage.FieldAccessorTable chatDataAccessorTable;
    static Descriptors.Descriptor pushChatDataDescriptor;
    static GeneratedMessage.FieldAccessorTable pushChatDataAccessorTable;

    static {
        // Serialized FileDescriptorProto of ProtoBasis.proto; message and enum indexes below follow
        // its declaration order.
        String[] descriptorData = {
                "\n\020ProtoBasis.proto\022\033com.chanceapp.chat.protocol\"^\n\013Instruction"
                        + "\0222\n\003cmd\030\001 \001(\0162%.com.chanceapp.chat.protocol.eCommand\022\013"
                        + "\n\003uid\030\002 \001(\003\022\016\n\006sys_id\030\003 \001(\005\"W\n\011Common"
                        + "Req\022=\n\013instruction\030\001 \001(\0132(.com.chanceapp.chat.protocol.Instru"
                        + "ction\022\013\n\003uid\030\002 \001(\003\".\n\014CommonAnswer\022\020\n\010err_c"
                        + "ode\030\001 \001(\005\022\014\n\004arg3\030\002 \001(\011\"d\n\010JoinGame\022="
                        + "\n\013instruction\030\001 \001(\0132(.com.chanceapp.chat.protocol.Instruction"
                        + "\022\013\n\003uid\030\002 \001(\003\022\014\n\004uuid\030\003 \001(\011\"\222"
                        + "\002\n\010ChatData\022\014\n\004from\030\001 \001(\003\022\n\n\002to\030\002 "
                        + "\001(\003\022\021\n\011sender_id\030\003 \001(\003\022\023\n\013sender_name\030"
                        + "\004 \001(\011\022=\n\013sender_type\030\005 \001(\0162(.com.chanceapp.chat.prot"
                        + "ocol.eChatObject\022\021\n\011recver_id\030\006 \001(\003\022\023\n\013recver_na"
                        + "me\030\007 \001(\011\022\017\n\007content\030\010 \001(\011\022\014\n\004time"
                        + "\030\011 \001(\003\022\017\n\007msg_key\030\n \001(\011\022\017\n\007picture\030"
                        + "\013 \001(\011\022\013\n\003url\030\014 \001(\011\022\017\n\007mapping\030\015 "
                        + "\001(\011\"U\n\014pushChatData\022\017\n\007version\030\001 \001(\003\0224\n\005"
                        + "chats\030\002 \003(\0132%.com.chanceapp.chat.protocol.ChatData*x\n\010eCommand"
                        + "\022\010\n\004JOIN\020\001\022\n\n\006LOGOUT\020\002\022\015\n\011HEARTBEAT\020"
                        + "\003\022\010\n\004CHAT\020\004\022\024\n\020UPDATA_Actor_LBS\020\005\022\020\n"
                        + "\014PUSH_MESSAGE\020\006\022\025\n\021PUSH_CHAT_CONTENT\020\007*>\n\013eChatObje"
                        + "ct\022\n\n\006PERSON\020\000\022\014\n\010PLATFORM\020\001\022\011\n\005GROUP"
                        + "\020\002\022\n\n\006SYSTEM\020\003B3\n%com.ralnevio.taishanaijiawang.core.imB\nP"
                        + "rotoBasis"};
        // The runtime calls this once with the built FileDescriptor; the root has to be stored
        // first, because the lines after it read message types through getDescriptor(), which
        // returns that same field.
        FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(FileDescriptor root) {
                protoFileDescriptor = root;
                instructionDescriptor = getDescriptor().getMessageTypes().get(0);
                // Names are matched to the descriptor's fields by position, so "Cmd" goes with the
                // first field and "SysId" with the third; a new field has to take the same
                // position in the schema and in this array.
                instructionAccessorTable = new GeneratedMessage.FieldAccessorTable(instructionDescriptor,
                        new String[]{"Cmd", "Uid", "SysId",}, Instruction.class, Instruction.Builder.class);
                commonReqDescriptor = getDescriptor().getMessageTypes().get(1);
                commonReqAccessorTable = new GeneratedMessage.FieldAccessorTable(commonReqDescriptor,
                        new String[]{"Instruction", "Uid",}, CommonReq.class, CommonReq.Builder.class);
                commonAnswerDescriptor = getDescriptor().getMessageTypes().get(2);
                commonAnswerAccessorTable = new GeneratedMessage.FieldAccessorTable(commonAnswerDescriptor,
                        new String[]{"ErrCode", "Arg3",}, CommonAnswer.class, CommonAnswer.Builder.class);
                joinGameDescriptor = getDescriptor().getMessageTypes().get(3);
                joinGameAccessorTable = new GeneratedMessage.FieldAccessorTable(joinGameDescriptor,
                        new String[]{"Instruction", "Uid", "Uuid",}, JoinGame.class, JoinGame.Builder.class);
                chatDataDescriptor = getDescriptor().getMessageTypes().get(4);
                // Thirteen names for thirteen fields, in the same order as the has bits ChatData
                // uses, from From on bit 1 through Mapping on bit 4096.
                chatDataAccessorTable = new GeneratedMessage.FieldAccessorTable(chatDataDescriptor,
                        new String[]{"From", "To", "SenderId", "SenderName", "SenderType", "RecverId", "RecverName", "Content", "Time", "MsgKey", "Picture", "Url", "Mapping",}, ChatData.class, ChatData.Builder.class);
                pushChatDataDescriptor = getDescriptor().getMessageTypes().get(5);
                // Chats is the only repeated field here; it has no has bit and is reached through
                // its list, index, count, set, add and clear accessors instead.
                pushChatDataAccessorTable = new GeneratedMessage.FieldAccessorTable(pushChatDataDescriptor,
                        new String[]{"Version", "Chats",}, pushChatData.class, pushChatData.Builder.class);
                // Null means the file declares no extensions, so no extension registry is handed
                // back for the descriptor to be read again with.
                return null;
            }
        };
        // Parses the joined strings as the file descriptor, links it against the empty dependency
        // array since the file imports nothing, then calls the assigner; a malformed descriptor
        // fails here, during class initialization, and leaves every nested type unusable.
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[]{}, assigner);
    }

    /**
     * Command of a frame; its number is the frame's command code (Cocoon.commandCode).
     */
    public enum eCommand implements ProtocolMessageEnum {
        /**
         * Each constant carries its position in the descriptor's value list and its wire number;
         * the constants must stay in the descriptor's order, because valueOf indexes values() by
         * that position.
         */
        JOIN(0, 1),
        LOGOUT(1, 2),
        HEARTBEAT(2, 3),
        CHAT(3, 4),
        UPDATA_Actor_LBS(4, 5),
        PUSH_MESSAGE(5, 6),
        PUSH_CHAT_CONTENT(6, 7);

        private final int index;
        private final int value;

        eCommand(int index, int value) {
            this.index = index;
            this.value = value;
        }

        /**
         * HEARTBEAT gives 3 here, not its position 2; this number is what cmd fields carry on the
         * wire.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * The constant with this wire number, or null for a number this client does not know.
         */
        public static eCommand forNumber(int value) {
            // A linear search over the seven constants: forNumber(4) returns CHAT, while
            // forNumber(0) returns null because the numbers start at 1.
            for (eCommand e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return null;
        }

        /**
         * Maps a descriptor value back to its constant; the identity check rejects a value from
         * eChatObject before its index is used.
         */
        public static eCommand valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            // Relies on declaration order matching the descriptor: a value at position 3 maps to
            // values()[3], which is CHAT with number 4.
            return values()[desc.getIndex()];
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            // Looks up by position, not by number: JOIN gives the value at position 0, whose
            // number is 1.
            return getDescriptor().getValues().get(index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static Descriptors.EnumDescriptor getDescriptor() {
            // Enum type 0 of the file; eChatObject is type 1.
            return ProtoBasis.getDescriptor().getEnumTypes().get(0);
        }
    }

    /**
     * Kind of sender of a chat message; the numbers match enums/IMMsgFromType.
     */
    public enum eChatObject implements ProtocolMessageEnum {
        /**
         * Here position and wire number coincide, so index and value could be swapped without
         * effect, and PERSON is also what an unset sender_type reads as.
         */
        PERSON(0, 0),
        PLATFORM(1, 1),
        GROUP(2, 2),
        SYSTEM(3, 3);

        private final int index;
        private final int value;

        eChatObject(int index, int value) {
            this.index = index;
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * The constant with this wire number, or null for a number this client does not know.
         */
        public static eChatObject forNumber(int value) {
            // forNumber(2) returns GROUP; 4 and above, or any negative number, return null.
            for (eChatObject e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return null;
        }

        /**
         * An eCommand value descriptor belongs to a different enum type object, so it throws here
         * instead of being read by index.
         */
        public static eChatObject valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return values()[desc.getIndex()];
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            // Position and number are equal for every constant of this enum, so
            // getValueDescriptor().getNumber() matches getNumber().
            return getDescriptor().getValues().get(index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static Descriptors.EnumDescriptor getDescriptor() {
            return ProtoBasis.getDescriptor().getEnumTypes().get(1);
        }
    }

    /**
     * Command header: which command, from which user (uid) of which system (sys_id).
     */
    public static final class Instruction extends GeneratedMessage {
        /**
         * The all-unset message shared by every caller; nested instruction fields start out
         * pointing at it, and the runtime uses it to create builders for this type.
         */
        private static final Instruction defaultInstance = new Instruction();

        /**
         * Fields met while parsing that the descriptor does not declare; taken over from the
         * builder so they stay with the message.
         */
        private UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();
        /**
         * One bit per field in field order: 1 for cmd, 2 for uid, 4 for sys_id; a field counts as
         * present only when its bit is set, whatever its value.
         */
        private int bitField;
        /**
         * An unset cmd reads as JOIN, the first constant, so getCmd cannot tell an absent cmd from
         * an explicit JOIN; hasCmd can.
         */
        private eCommand cmd = eCommand.JOIN;
        private long uid = 0L;
        private int sysId = 0;

        /**
         * Only for defaultInstance; the field initializers alone give the all-unset state.
         */
        private Instruction() {
        }

        /**
         * Takes the unknown fields and the base-class state from the builder; the field values and
         * bit mask are copied in by buildPartial after this returns.
         */
        private Instruction(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public static Instruction getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Instruction getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads an outer static field, so a call made before ProtoBasis is initialized runs the
         * static block first.
         */
        public static Descriptors.Descriptor getDescriptor() {
            return instructionDescriptor;
        }

        /**
         * The runtime's reflective serialization, equality and merging for this type all go
         * through this table.
         */
        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return instructionAccessorTable;
        }

        /**
         * Merges the bytes into a fresh builder and returns the result with no initialization
         * check; fields absent from data stay unset, and malformed bytes throw
         * InvalidProtocolBufferException.
         */
        public static Instruction parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildPartial();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Used when the runtime nests this builder under a parent builder, so edits can be
         * reported upward through onChanged.
         */
        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Copies each set field into a new builder by reflection; unset fields stay unset there,
         * so the has bits carry over.
         */
        @Override
        public Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }

        /**
         * Bit 1 may be set while cmd still holds JOIN, when JOIN was set explicitly.
         */
        public boolean hasCmd() {
            return (bitField & 1) != 0;
        }

        public eCommand getCmd() {
            return cmd;
        }

        public boolean hasUid() {
            return (bitField & 2) != 0;
        }

        public long getUid() {
            return uid;
        }

        public boolean hasSysId() {
            return (bitField & 4) != 0;
        }

        public int getSysId() {
            return sysId;
        }

        /**
         * Mutable counterpart of Instruction: setters store a value and raise its bit, clear
         * methods restore the default and drop the bit, and buildPartial copies both into a new
         * message.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            /**
             * Same bit layout as Instruction.bitField; buildPartial copies it across unchanged.
             */
            private int bitField;
            private eCommand cmd = eCommand.JOIN;
            private long uid = 0L;
            private int sysId = 0;

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return instructionAccessorTable;
            }

            @Override
            public Instruction getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public Builder clear() {
                // super.clear() drops the unknown fields held by the base builder; the lines after
                // reset the fields only this class knows about.
                super.clear();
                bitField = 0;
                cmd = eCommand.JOIN;
                uid = 0L;
                sysId = 0;
                return this;
            }

            @Override
            public Builder clone() {
                // Snapshots the current state through buildPartial and merges it into a new
                // builder with no parent, so edits to the clone leave this builder alone.
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public Instruction build() {
                // Returns buildPartial directly, so no check for missing fields is ever made.
                return buildPartial();
            }

            @Override
            public Instruction buildPartial() {
                // Each call returns a new message, and later setter calls on this builder do not
                // change messages already built.
                Instruction result = new Instruction(this);
                result.bitField = bitField;
                result.cmd = cmd;
                result.uid = uid;
                result.sysId = sysId;
                // Marks this builder clean toward a parent builder, if it has one, so its next
                // edit is reported again.
                onBuilt();
                return result;
            }

            public boolean hasCmd() {
                return (bitField & 1) != 0;
            }

            public eCommand getCmd() {
                return cmd;
            }

            /**
             * Null is refused because an enum field has no null state; an explicit JOIN still
             * raises bit 1.
             */
            public Builder setCmd(eCommand value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                cmd = value;
                bitField |= 1;
                onChanged();
                return this;
            }

            /**
             * Restores JOIN and drops bit 1, so cmd is no longer written.
             */
            public Builder clearCmd() {
                cmd = eCommand.JOIN;
                bitField &= ~1;
                onChanged();
                return this;
            }

            public boolean hasUid() {
                return (bitField & 2) != 0;
            }

            public long getUid() {
                return uid;
            }

            /**
             * Even setUid(0) raises bit 2, so uid 0 is sent explicitly instead of being left out.
             */
            public Builder setUid(long value) {
                uid = value;
                bitField |= 2;
                onChanged();
                return this;
            }

            public Builder clearUid() {
                uid = 0L;
                bitField &= ~2;
                onChanged();
                return this;
            }

            public boolean hasSysId() {
                return (bitField & 4) != 0;
            }

            public int getSysId() {
                return sysId;
            }

            /**
             * Any int is stored as given; a value of 0 still marks sys_id as present.
             */
            public Builder setSysId(int value) {
                sysId = value;
                bitField |= 4;
                onChanged();
                return this;
            }

            public Builder clearSysId() {
                sysId = 0;
                bitField &= ~4;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Request that carries only its instruction (logout, heartbeat).
     */
    public static final class CommonReq extends GeneratedMessage {
        private static final CommonReq defaultInstance = new CommonReq();

        private UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();
        /**
         * Bit 1 is instruction, bit 2 is uid.
         */
        private int bitField;
        /**
         * Points at Instruction's default instance rather than null, so getInstruction on a
         * message without an instruction still returns an all-unset Instruction.
         */
        private Instruction instruction = Instruction.getDefaultInstance();
        private long uid = 0L;

        private CommonReq() {
        }

        private CommonReq(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public static CommonReq getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public CommonReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static Descriptors.Descriptor getDescriptor() {
            return commonReqDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return commonReqAccessorTable;
        }

        /**
         * Nested instruction bytes are parsed as a full Instruction; without them getInstruction
         * returns Instruction's default instance and hasInstruction is false.
         */
        public static CommonReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildPartial();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }

        /**
         * True once the builder had setInstruction or getInstructionBuilder called, even if the
         * nested message is empty.
         */
        public boolean hasInstruction() {
            return (bitField & 1) != 0;
        }

        public Instruction getInstruction() {
            return instruction;
        }

        public boolean hasUid() {
            return (bitField & 2) != 0;
        }

        public long getUid() {
            return uid;
        }

        /**
         * Holds the nested instruction as a live Instruction.Builder instead of a message; the
         * nested message is only made when this builder is built or read.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private int bitField;
            /**
             * Null until setInstruction or getInstructionBuilder is called; while null,
             * buildPartial leaves the result's default instruction in place.
             */
            private Instruction.Builder instructionBuilder;
            private long uid = 0L;

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return commonReqAccessorTable;
            }

            @Override
            public CommonReq getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField = 0;
                // Dropping the nested builder instead of clearing it detaches any builder a caller
                // got from getInstructionBuilder: its later edits no longer reach this one.
                instructionBuilder = null;
                uid = 0L;
                return this;
            }

            @Override
            public Builder clone() {
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public CommonReq build() {
                return buildPartial();
            }

            @Override
            public CommonReq buildPartial() {
                CommonReq result = new CommonReq(this);
                result.bitField = bitField;
                // The nested message is built at this moment, so changes made through
                // getInstructionBuilder up to this call are included.
                if (instructionBuilder != null) {
                    result.instruction = instructionBuilder.buildPartial();
                }
                result.uid = uid;
                onBuilt();
                return result;
            }

            public boolean hasInstruction() {
                return (bitField & 1) != 0;
            }

            public Instruction getInstruction() {
                // Builds a new snapshot on every call, so each call allocates and a returned
                // message does not follow later edits to the nested builder.
                return instructionBuilder == null ? Instruction.getDefaultInstance() : instructionBuilder.buildPartial();
            }

            /**
             * The builder this message's instruction is built from when this builder is built; edits to it
             * show in the result.
             */
            public Instruction.Builder getInstructionBuilder() {
                if (instructionBuilder == null) {
                    instructionBuilder = Instruction.newBuilder();
                }
                // Marks instruction present even if the caller then changes nothing, so the built
                // message carries an empty instruction.
                bitField |= 1;
                onChanged();
                return instructionBuilder;
            }

            public Builder setInstruction(Instruction value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Goes through toBuilder, so this builder receives a copy and never shares state
                // with value.
                return setInstruction(value.toBuilder());
            }

            /**
             * Stores the caller's builder itself, not a copy: edits made to builderForValue
             * afterwards show up the next time this builder is built.
             */
            public Builder setInstruction(Instruction.Builder builderForValue) {
                instructionBuilder = builderForValue;
                bitField |= 1;
                onChanged();
                return this;
            }

            /**
             * Drops the nested builder together with bit 1.
             */
            public Builder clearInstruction() {
                instructionBuilder = null;
                bitField &= ~1;
                onChanged();
                return this;
            }

            public boolean hasUid() {
                return (bitField & 2) != 0;
            }

            public long getUid() {
                return uid;
            }

            /**
             * This uid is a separate field from the uid inside instruction; neither is copied from
             * the other.
             */
            public Builder setUid(long value) {
                uid = value;
                bitField |= 2;
                onChanged();
                return this;
            }

            public Builder clearUid() {
                uid = 0L;
                bitField &= ~2;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Server answer to a command: err_code 0 on success; arg3 names the chat message answered (its msg_key).
     */
    public static final class CommonAnswer extends GeneratedMessage {
        private static final CommonAnswer defaultInstance = new CommonAnswer();

        private UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();
        /**
         * Bit 1 is err_code, bit 2 is arg3.
         */
        private int bitField;
        private int errCode = 0;
        /**
         * Empty-string default; hasArg3 tells an absent arg3 from one sent empty.
         */
        private String arg3 = "";

        private CommonAnswer() {
        }

        private CommonAnswer(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public static CommonAnswer getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public CommonAnswer getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static Descriptors.Descriptor getDescriptor() {
            return commonAnswerDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return commonAnswerAccessorTable;
        }

        /**
         * A reply carrying only err_code leaves getArg3 at the empty string and hasArg3 false.
         */
        public static CommonAnswer parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildPartial();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }

        public boolean hasErrCode() {
            return (bitField & 1) != 0;
        }

        /**
         * Also 0 when err_code was never sent, so 0 alone does not prove an answer carried it;
         * hasErrCode tells the two cases apart.
         */
        public int getErrCode() {
            return errCode;
        }

        public boolean hasArg3() {
            return (bitField & 2) != 0;
        }

        public String getArg3() {
            return arg3;
        }

        /**
         * Both fields are scalars, so unlike CommonReq's builder this one holds plain values and
         * buildPartial copies them directly.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private int bitField;
            private int errCode = 0;
            private String arg3 = "";

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return commonAnswerAccessorTable;
            }

            @Override
            public CommonAnswer getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public Builder clear() {
                // Restores the same defaults the field initializers give, so a cleared builder
                // builds a message equal to the default instance.
                super.clear();
                bitField = 0;
                errCode = 0;
                arg3 = "";
                return this;
            }

            @Override
            public Builder clone() {
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public CommonAnswer build() {
                return buildPartial();
            }

            @Override
            public CommonAnswer buildPartial() {
                CommonAnswer result = new CommonAnswer(this);
                result.bitField = bitField;
                result.errCode = errCode;
                result.arg3 = arg3;
                onBuilt();
                return result;
            }

            public boolean hasErrCode() {
                return (bitField & 1) != 0;
            }

            public int getErrCode() {
                return errCode;
            }

            /**
             * Any int is stored; no range is checked here, and 0 still raises bit 1.
             */
            public Builder setErrCode(int value) {
                errCode = value;
                bitField |= 1;
                onChanged();
                return this;
            }

            public Builder clearErrCode() {
                errCode = 0;
                bitField &= ~1;
                onChanged();
                return this;
            }

            public boolean hasArg3() {
                return (bitField & 2) != 0;
            }

            public String getArg3() {
                return arg3;
            }

            /**
             * Rejects null so arg3 always holds a string; clearArg3 is the way to unset it.
             */
            public Builder setArg3(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                arg3 = value;
                bitField |= 2;
                onChanged();
                return this;
            }

            public Builder clearArg3() {
                // Back to the empty string, with bit 2 dropped so arg3 is no longer written.
                arg3 = "";
                bitField &= ~2;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Joins the chat server as user uid from device uuid (uid 0 before login).
     */
    public static final class JoinGame extends GeneratedMessage {
        private static final JoinGame defaultInstance = new JoinGame();

        private UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();
        /**
         * Bit 1 is instruction, bit 2 uid, bit 4 uuid; the builder uses the same mapping.
         */
        private int bitField;
        /**
         * Defaults to Instruction's shared default instance, as in CommonReq, so getInstruction
         * never returns null.
         */
        private Instruction instruction = Instruction.getDefaultInstance();
        private long uid = 0L;
        private String uuid = "";

        private JoinGame() {
        }

        private JoinGame(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public static JoinGame getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public JoinGame getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static Descriptors.Descriptor getDescriptor() {
            return joinGameDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return joinGameAccessorTable;
        }

        /**
         * Parses like CommonReq with one more field: a uuid string that reads as empty when
         * absent.
         */
        public static JoinGame parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildPartial();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }

        public boolean hasInstruction() {
            return (bitField & 1) != 0;
        }

        public Instruction getInstruction() {
            return instruction;
        }

        public boolean hasUid() {
            return (bitField & 2) != 0;
        }

        public long getUid() {
            return uid;
        }

        public boolean hasUuid() {
            return (bitField & 4) != 0;
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * Pairs CommonReq's nested-builder handling of instruction with plain uid and uuid values.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private int bitField;
            private Instruction.Builder instructionBuilder;
            private long uid = 0L;
            private String uuid = "";

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return joinGameAccessorTable;
            }

            @Override
            public JoinGame getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField = 0;
                // Resets uuid to empty and drops the nested builder; an Instruction.Builder handed
                // out earlier is no longer linked to this one.
                instructionBuilder = null;
                uid = 0L;
                uuid = "";
                return this;
            }

            @Override
            public Builder clone() {
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public JoinGame build() {
                return buildPartial();
            }

            @Override
            public JoinGame buildPartial() {
                JoinGame result = new JoinGame(this);
                result.bitField = bitField;
                // Same rule as in CommonReq: the instruction is built from its builder at this
                // moment, or the default is kept when there is none.
                if (instructionBuilder != null) {
                    result.instruction = instructionBuilder.buildPartial();
                }
                result.uid = uid;
                result.uuid = uuid;
                onBuilt();
                return result;
            }

            public boolean hasInstruction() {
                return (bitField & 1) != 0;
            }

            public Instruction getInstruction() {
                // Each call builds the nested builder again, so it reflects every edit made up to
                // the call.
                return instructionBuilder == null ? Instruction.getDefaultInstance() : instructionBuilder.buildPartial();
            }

            /**
             * The builder this message's instruction is built from when this builder is built; edits to it
             * show in the result.
             */
            public Instruction.Builder getInstructionBuilder() {
                // Creates the nested builder lazily; the first call is also what raises bit 1.
                if (instructionBuilder == null) {
                    instructionBuilder = Instruction.newBuilder();
                }
                bitField |= 1;
                onChanged();
                return instructionBuilder;
            }

            public Builder setInstruction(Instruction value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // toBuilder copies value's set fields, so value and this builder stay independent.
                return setInstruction(value.toBuilder());
            }

            public Builder setInstruction(Instruction.Builder builderForValue) {
                // The caller's builder becomes this message's source for instruction until it is
                // replaced or cleared.
                instructionBuilder = builderForValue;
                bitField |= 1;
                onChanged();
                return this;
            }

            public Builder clearInstruction() {
                instructionBuilder = null;
                bitField &= ~1;
                onChanged();
                return this;
            }

            public boolean hasUid() {
                return (bitField & 2) != 0;
            }

            public long getUid() {
                return uid;
            }

            public Builder setUid(long value) {
                uid = value;
                bitField |= 2;
                onChanged();
                return this;
            }

            public Builder clearUid() {
                uid = 0L;
                bitField &= ~2;
                onChanged();
                return this;
            }

            public boolean hasUuid() {
                return (bitField & 4) != 0;
            }

            public String getUuid() {
                return uuid;
            }

            /**
             * Null is rejected; an empty uuid is accepted and still marks the field as set, so it
             * is written as an empty string.
             */
            public Builder setUuid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                uuid = value;
                bitField |= 4;
                onChanged();
                return this;
            }

            public Builder clearUuid() {
                uuid = "";
                bitField &= ~4;
                onChanged();
                return this;
            }
        }
    }

    /**
     * One chat message: from/to route it, sender_* and recver_* describe both sides, time is in seconds,
     * msg_key identifies it for the send receipt.
     */
    public static final class ChatData extends GeneratedMessage {
        private static final ChatData defaultInstance = new ChatData();

        private UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();
        /**
         * Thirteen has bits doubling in field order, 1 for from up to 4096 for mapping; the int
         * has room for 32 fields.
         */
        private int bitField;
        private long from = 0L;
        private long to = 0L;
        private long senderId = 0L;
        private String senderName = "";
        /**
         * An unset sender_type reads as PERSON, the same as an explicit PERSON; only hasSenderType
         * separates them.
         */
        private eChatObject senderType = eChatObject.PERSON;
        private long recverId = 0L;
        private String recverName = "";
        private String content = "";
        private long time = 0L;
        private String msgKey = "";
        private String picture = "";
        private String url = "";
        private String mapping = "";

        private ChatData() {
        }

        private ChatData(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public static ChatData getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ChatData getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static Descriptors.Descriptor getDescriptor() {
            return chatDataDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return chatDataAccessorTable;
        }

        /**
         * Fields missing from the bytes read as empty strings, 0 or PERSON, with their has bits
         * clear.
         */
        public static ChatData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildPartial();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }

        public boolean hasFrom() {
            return (bitField & 1) != 0;
        }

        public long getFrom() {
            return from;
        }

        public boolean hasTo() {
            return (bitField & 2) != 0;
        }

        public long getTo() {
            return to;
        }

        public boolean hasSenderId() {
            return (bitField & 4) != 0;
        }

        public long getSenderId() {
            return senderId;
        }

        public boolean hasSenderName() {
            return (bitField & 8) != 0;
        }

        public String getSenderName() {
            return senderName;
        }

        /**
         * Bit 16 belongs to sender_type, the only enum field of ChatData.
         */
        public boolean hasSenderType() {
            return (bitField & 16) != 0;
        }

        public eChatObject getSenderType() {
            return senderType;
        }

        public boolean hasRecverId() {
            return (bitField & 32) != 0;
        }

        public long getRecverId() {
            return recverId;
        }

        public boolean hasRecverName() {
            return (bitField & 64) != 0;
        }

        public String getRecverName() {
            return recverName;
        }

        public boolean hasContent() {
            return (bitField & 128) != 0;
        }

        public String getContent() {
            return content;
        }

        public boolean hasTime() {
            return (bitField & 256) != 0;
        }

        public long getTime() {
            return time;
        }

        /**
         * An unset key reads as empty, so hasMsgKey should be checked before this value is matched
         * against an answer's arg3.
         */
        public boolean hasMsgKey() {
            return (bitField & 512) != 0;
        }

        public String getMsgKey() {
            return msgKey;
        }

        public boolean hasPicture() {
            return (bitField & 1024) != 0;
        }

        public String getPicture() {
            return picture;
        }

        public boolean hasUrl() {
            return (bitField & 2048) != 0;
        }

        public String getUrl() {
            return url;
        }

        public boolean hasMapping() {
            return (bitField & 4096) != 0;
        }

        public String getMapping() {
            return mapping;
        }

        /**
         * All thirteen fields are plain values, so buildPartial is a field-by-field copy, and a
         * built message shares only strings and enum constants with the builder.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private int bitField;
            private long from = 0L;
            private long to = 0L;
            private long senderId = 0L;
            private String senderName = "";
            private eChatObject senderType = eChatObject.PERSON;
            private long recverId = 0L;
            private String recverName = "";
            private String content = "";
            private long time = 0L;
            private String msgKey = "";
            private String picture = "";
            private String url = "";
            private String mapping = "";

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return chatDataAccessorTable;
            }

            @Override
            public ChatData getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public Builder clear() {
                // Restores every field to the defaults its initializer gives, so a cleared builder
                // builds a message equal to the default instance.
                super.clear();
                bitField = 0;
                from = 0L;
                to = 0L;
                senderId = 0L;
                senderName = "";
                senderType = eChatObject.PERSON;
                recverId = 0L;
                recverName = "";
                content = "";
                time = 0L;
                msgKey = "";
                picture = "";
                url = "";
                mapping = "";
                return this;
            }

            @Override
            public Builder clone() {
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public ChatData build() {
                return buildPartial();
            }

            @Override
            public ChatData buildPartial() {
                ChatData result = new ChatData(this);
                // The has bits come across whole, so a field added to the schema also needs a copy
                // line below, or the message would report it as set while holding its default.
                result.bitField = bitField;
                result.from = from;
                result.to = to;
                result.senderId = senderId;
                result.senderName = senderName;
                result.senderType = senderType;
                result.recverId = recverId;
                result.recverName = recverName;
                result.content = content;
                result.time = time;
                result.msgKey = msgKey;
                result.picture = picture;
                result.url = url;
                result.mapping = mapping;
                onBuilt();
                return result;
            }

            public boolean hasFrom() {
                return (bitField & 1) != 0;
            }

            public long getFrom() {
                return from;
            }

            /**
             * Stored as given, with no check against sender_id or recver_id; 0 still raises bit 1.
             */
            public Builder setFrom(long value) {
                from = value;
                bitField |= 1;
                onChanged();
                return this;
            }

            public Builder clearFrom() {
                from = 0L;
                bitField &= ~1;
                onChanged();
                return this;
            }

            public boolean hasTo() {
                return (bitField & 2) != 0;
            }

            public long getTo() {
                return to;
            }

            public Builder setTo(long value) {
                to = value;
                bitField |= 2;
                onChanged();
                return this;
            }

            public Builder clearTo() {
                to = 0L;
                bitField &= ~2;
                onChanged();
                return this;
            }

            public boolean hasSenderId() {
                return (bitField & 4) != 0;
            }

            public long getSenderId() {
                return senderId;
            }

            public Builder setSenderId(long value) {
                senderId = value;
                bitField |= 4;
                onChanged();
                return this;
            }

            public Builder clearSenderId() {
                senderId = 0L;
                bitField &= ~4;
                onChanged();
                return this;
            }

            public boolean hasSenderName() {
                return (bitField & 8) != 0;
            }

            public String getSenderName() {
                return senderName;
            }

            /**
             * Null throws; an empty string is accepted and counts as set.
             */
            public Builder setSenderName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                senderName = value;
                bitField |= 8;
                onChanged();
                return this;
            }

            public Builder clearSenderName() {
                senderName = "";
                bitField &= ~8;
                onChanged();
                return this;
            }

            public boolean hasSenderType() {
                return (bitField & 16) != 0;
            }

            public eChatObject getSenderType() {
                return senderType;
            }

            /**
             * Null is refused because the enum field has no null state; setting PERSON explicitly
             * still raises bit 16.
             */
            public Builder setSenderType(eChatObject value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                senderType = value;
                bitField |= 16;
                onChanged();
                return this;
            }

            public Builder clearSenderType() {
                senderType = eChatObject.PERSON;
                bitField &= ~16;
                onChanged();
                return this;
            }

            public boolean hasRecverId() {
                return (bitField & 32) != 0;
            }

            public long getRecverId() {
                return recverId;
            }

            /**
             * Any long is accepted; recver_id and to are kept separately and never copied from
             * each other here.
             */
            public Builder setRecverId(long value) {
                recverId = value;
                bitField |= 32;
                onChanged();
                return this;
            }

            public Builder clearRecverId() {
                recverId = 0L;
                bitField &= ~32;
                onChanged();
                return this;
            }

            public boolean hasRecverName() {
                return (bitField & 64) != 0;
            }

            public String getRecverName() {
                return recverName;
            }

            public Builder setRecverName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                recverName = value;
                bitField |= 64;
                onChanged();
                return this;
            }

            public Builder clearRecverName() {
                recverName = "";
                bitField &= ~64;
                onChanged();
                return this;
            }

            public boolean hasContent() {
                return (bitField & 128) != 0;
            }

            public String getContent() {
                return content;
            }

            /**
             * Stored as given: no length limit or trimming is applied before the content is sent.
             */
            public Builder setContent(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                content = value;
                bitField |= 128;
                onChanged();
                return this;
            }

            public Builder clearContent() {
                content = "";
                bitField &= ~128;
                onChanged();
                return this;
            }

            public boolean hasTime() {
                return (bitField & 256) != 0;
            }

            public long getTime() {
                return time;
            }

            /**
             * Stored as given; 0 still marks time as present, so it is written.
             */
            public Builder setTime(long value) {
                time = value;
                bitField |= 256;
                onChanged();
                return this;
            }

            public Builder clearTime() {
                time = 0L;
                bitField &= ~256;
                onChanged();
                return this;
            }

            public boolean hasMsgKey() {
                return (bitField & 512) != 0;
            }

            public String getMsgKey() {
                return msgKey;
            }

            /**
             * Null throws; an empty key is accepted and raises bit 512 like any other.
             */
            public Builder setMsgKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                msgKey = value;
                bitField |= 512;
                onChanged();
                return this;
            }

            public Builder clearMsgKey() {
                msgKey = "";
                bitField &= ~512;
                onChanged();
                return this;
            }

            public boolean hasPicture() {
                return (bitField & 1024) != 0;
            }

            public String getPicture() {
                return picture;
            }

            /**
             * picture, url and mapping follow the same rule: null throws, an empty string still
             * raises the field's bit.
             */
            public Builder setPicture(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                picture = value;
                bitField |= 1024;
                onChanged();
                return this;
            }

            public Builder clearPicture() {
                picture = "";
                bitField &= ~1024;
                onChanged();
                return this;
            }

            public boolean hasUrl() {
                return (bitField & 2048) != 0;
            }

            public String getUrl() {
                return url;
            }

            public Builder setUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                url = value;
                bitField |= 2048;
                onChanged();
                return this;
            }

            public Builder clearUrl() {
                url = "";
                bitField &= ~2048;
                onChanged();
                return this;
            }

            public boolean hasMapping() {
                return (bitField & 4096) != 0;
            }

            public String getMapping() {
                return mapping;
            }

            public Builder setMapping(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                mapping = value;
                bitField |= 4096;
                onChanged();
                return this;
            }

            /**
             * Back to the empty string, with bit 4096 dropped so mapping is no longer written.
             */
            public Builder clearMapping() {
                mapping = "";
                bitField &= ~4096;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Messages kept for the user while offline, pushed after joining; version marks the batch.
     */
    public static final class pushChatData extends GeneratedMessage {
        private static final pushChatData defaultInstance = new pushChatData();

        private UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();
        /**
         * Only bit 1, for version, is used; chats has no has bit and its presence is its count.
         */
        private int bitField;
        private long version = 0L;
        /**
         * An empty list by default, so an unset message has getChatsCount 0 and getChatsList never
         * returns null.
         */
        private List<ChatData> chats = Collections.emptyList();

        private pushChatData() {
        }

        private pushChatData(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public static pushChatData getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public pushChatData getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static Descriptors.Descriptor getDescriptor() {
            return pushChatDataDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return pushChatDataAccessorTable;
        }

        /**
         * Each chats element is parsed as a full ChatData, and the list keeps the order the
         * elements had in the bytes.
         */
        public static pushChatData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildPartial();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }

        public boolean hasVersion() {
            return (bitField & 1) != 0;
        }

        public long getVersion() {
            return version;
        }

        /**
         * The list set by buildPartial cannot be modified, so a caller trying to add or remove
         * entries gets an exception instead of changing the message.
         */
        public List<ChatData> getChatsList() {
            return chats;
        }

        /**
         * Throws IndexOutOfBoundsException for an index below 0 or at or above getChatsCount().
         */
        public ChatData getChats(int index) {
            return chats.get(index);
        }

        public int getChatsCount() {
            return chats.size();
        }

        /**
         * Keeps chats in its own ArrayList; buildPartial gives each message a copy, so later adds
         * do not reach messages already built.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private int bitField;
            private long version = 0L;
            private List<ChatData> chats = new ArrayList<ChatData>();

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return pushChatDataAccessorTable;
            }

            @Override
            public pushChatData getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField = 0;
                version = 0L;
                // Swaps in a new list instead of emptying the old one, so a view from getChatsList
                // taken earlier keeps showing the old entries.
                chats = new ArrayList<ChatData>();
                return this;
            }

            @Override
            public Builder clone() {
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public pushChatData build() {
                return buildPartial();
            }

            @Override
            public pushChatData buildPartial() {
                pushChatData result = new pushChatData(this);
                result.bitField = bitField;
                result.version = version;
                // Copies before wrapping: wrapping chats alone would let a later addChats on this
                // builder show up in a message already built.
                result.chats = Collections.unmodifiableList(new ArrayList<ChatData>(chats));
                onBuilt();
                return result;
            }

            public boolean hasVersion() {
                return (bitField & 1) != 0;
            }

            public long getVersion() {
                return version;
            }

            public Builder setVersion(long value) {
                version = value;
                bitField |= 1;
                onChanged();
                return this;
            }

            public Builder clearVersion() {
                version = 0L;
                bitField &= ~1;
                onChanged();
                return this;
            }

            public List<ChatData> getChatsList() {
                // A read-only view of the live list: it shows later addChats calls until
                // clearChats or clear swaps the list.
                return Collections.unmodifiableList(chats);
            }

            public ChatData getChats(int index) {
                return chats.get(index);
            }

            public int getChatsCount() {
                return chats.size();
            }

            /**
             * Replaces an existing entry only; index must lie in 0..count-1, and no bit changes
             * because chats has none.
             */
            public Builder setChats(int index, ChatData value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                chats.set(index, value);
                onChanged();
                return this;
            }

            /**
             * Appends at the end; entries are written in the order they were added.
             */
            public Builder addChats(ChatData value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                chats.add(value);
                onChanged();
                return this;
            }

            /**
             * Empties chats by swapping in a new list; version and its bit are left as they are.
             */
            public Builder clearChats() {
                chats = new ArrayList<ChatData>();
                onChanged();
                return this;
            }
        }
    }
}
