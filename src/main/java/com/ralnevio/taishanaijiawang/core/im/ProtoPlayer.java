/*
 * Builds the protobuf descriptors for a group of message types and the reflection accessor tables
 * that let those generated classes read and write their fields by name. Loading the class runs the
 * static initializer, which hands the serialized descriptor chunks and the ProtoBasis file
 * descriptor to the protobuf library. The library parses them into one FileDescriptor and then
 * calls back into the assigner. The assigner stores that root first, then fills each
 * Descriptor/FieldAccessorTable pair by looking up a message type by its position. Every static
 * field stays null until that callback has run, so the fields are only meaningful once class
 * initialization has finished.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Holds only static state, and every field is written once, during class initialization; the
 * fields are package-private, so classes in this package can reach them directly.
 */
public final class ProtoPlayer {
    /**
     * Outside callers trigger class initialization before this runs, so they receive the built
     * descriptor; calls made inside the assigner see a value only because the callback assigns
     * protoFileDescriptor before its first lookup.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return protoFileDescriptor;
    }

    /**
     * Each message type gets a Descriptor and a FieldAccessorTable declared next to each other;
     * both are assigned only by the assigner callback and stay null if building the file
     * descriptor fails.
     */
    static Descriptors.Descriptor accountReqDescriptor;
    static GeneratedMessage.FieldAccessorTable accountReqAccessorTable;
    static Descriptors.Descriptor accountAnswerDescriptor;
    static GeneratedMessage.FieldAccessorTable accountAnswerAccessorTable;
    static Descriptors.Descriptor replyMakeFriendDescriptor;
    static GeneratedMessage.FieldAccessorTable replyMakeFriendAccessorTable;
    static Descriptors.Descriptor updataActorDescriptor;
    static GeneratedMessage.FieldAccessorTable updataActorAccessorTable;
    static Descriptors.Descriptor getActorDescriptor;
    static GeneratedMessage.FieldAccessorTable getActorAccessorTable;
    /**
     * Root of the parsed file; every per-message descriptor below is taken from its message-type
     * list, so this must be set before any of them.
     */
    static Descriptors.FileDescriptor protoFileDescriptor;
    static Descriptors.Descriptor actorDescriptor;
    static GeneratedMessage.FieldAccessorTable actorAccessorTable;
    static Descriptors.Descriptor getUserNikeAndHeadNameDescriptor;
    static GeneratedMessage.FieldAccessorTable getUserNikeAndHeadNameAccessorTable;
    static Descriptors.Descriptor positionDescriptor;
    static GeneratedMessage.FieldAccessorTable positionAccessorTable;
    static Descriptors.Descriptor chatDataDescriptor;
    static GeneratedMessage.FieldAccessorTable chatDataAccessorTable;
    static Descriptors.Descriptor pushChatDataDescriptor;
    static GeneratedMessage.FieldAccessorTable pushChatDataAccessorTable;
    static Descriptors.Descriptor joinGameDescriptor;
    static GeneratedMessage.FieldAccessorTable joinGameAccessorTable;
    static Descriptors.Descriptor maillistDescriptor;
    static GeneratedMessage.FieldAccessorTable maillistAccessorTable;
    static Descriptors.Descriptor myMessageDescriptor;
    static GeneratedMessage.FieldAccessorTable myMessageAccessorTable;
    static Descriptors.Descriptor makeFriendDescriptor;
    static GeneratedMessage.FieldAccessorTable makeFriendAccessorTable;
    static Descriptors.Descriptor dissolveFriendshipDescriptor;
    static GeneratedMessage.FieldAccessorTable dissolveFriendshipAccessorTable;
    static Descriptors.Descriptor seekBlindlyDescriptor;
    static GeneratedMessage.FieldAccessorTable seekBlindlyAccessorTable;
    static Descriptors.Descriptor pushReplyMakeFriendDescriptor;
    static GeneratedMessage.FieldAccessorTable pushReplyMakeFriendAccessorTable;
    static Descriptors.Descriptor actorListAnswerDescriptor;
    static GeneratedMessage.FieldAccessorTable actorListAnswerAccessorTable;

    static {
        // The library joins these literals end to end into a single serialized descriptor, so the
        // split points carry no meaning and may fall mid-name; any edit must keep the joined byte
        // sequence exactly intact, since one wrong byte makes parsing or validation fail during
        // class initialization.
        String[] descriptorData = {
                "\n\021ProtoPlayer.proto\022\033com.chanceapp.chat.protocol\032\020ProtoBasis.proto\"\355\002\n\005Actor\022\n\n\002id\030\001"
                        + " \001(\003\022\021\n\tuser_name\030\002 \001(\t\022\021\n\theadImage\030\003 \001(\t\022\023\n\013phoneNumber\030\004 \001(\t\022\017\n"
                        + "\007address\030\006 \001(\t\022.\n\003sex\030\007 \001(\0162!.com.chanceapp.chat.protocol.eSex\022\f"
                        + "\n\004type\030\010 \001(\005\022\020\n\010birthday\030\t \001(\t\022\020\n\010nickname\030\n \001(\t\022\016\n\006remark\030\013 "
                        + "\001(\t\0228\n\004city\030\014 \001(\0132*.com.chanceapp.chat.protocol.ProtoCityInfo\022\024\n\fcertificate"
                        + "d\030\r \001(\005\022<\n\005coord\030\016 \001(\0132-.com.chanceapp.chat.proto",
                "col.ProtoCoordinates\022\f\n\004mark\030\017 \001(\t\"`\n\026getUserNikeAndHeadName\0225\n\003cmd\030\001"
                        + " \001(\0132(.com.chanceapp.chat.protocol.Instruction\022\017\n\007user_id\030\002 \003(\003\"=\n\010Po"
                        + "sition\022\020\n\010latitude\030\003 \001(\002\022\021\n\tlongitude\030\004 \001(\002\022\f\n\004time\030\005 \001(\003\"\243\002\n\010C"
                        + "hatData\0225\n\003cmd\030\001 \001(\0132(.com.chanceapp.chat.protocol.Instruction"
                        + "\022\f\n\004from\030\002 \001(\003\0228\n\006object\030\003 \001(\0162(.com.chanceapp.chat.protocol.e"
                        + "ChatObject\022\n\n\002to\030\004 \001(\003\022\013\n\003msg\030\005 \001(\t\022\f\n\004time\030\006 \001(\003\022\021\n\tfrom_name\030\007"
                        + " \001(\t\022\017\n\007to_",
                "name\030\010 \001(\t\022\016\n\006isSend\030\t \001(\010\022\013\n\003url\030\n \001(\t\022\017\n\007mapping\030\013 \001(\t\022\016\n\006msg_i"
                        + "d\030\014 \001(\t\022\017\n\007picture\030\r \001(\t\"\214\001\n\014pushChatData\0225\n\003cmd\030\001 \001(\0132("
                        + ".com.ralnevio.taishanaijiawang.core.im.Instruction\022\020\n\berr_code\030\002 \001("
                        + "\005\0223\n\004chat\030\003 \003(\0132%.com.chanceapp.chat.protocol.ChatData\"w\n\010J"
                        + "oinGame\0225\n\003cmd\030\001 \001(\0132(.com.chanceapp.chat.protocol.Instruction\022"
                        + "\021\n\tplayer_id\030\002 \001(\003\022\f\n\004uuid\030\003 \001(\t\022\023\n\013client_type\030\004 \001(\005\"d\n\010Mai"
                        + "llist\0225\n\003cmd\030\001 \001(\0132(.com.chanceapp.chat.",
                "protocol.Instruction\022\020\n\berr_code\030\002 \001(\005\022\017\n\007task_id\030\003 \001(\003\"\230\001\n\tMyM"
                        + "essage\0225\n\003cmd\030\001 \001(\0132(.com.ralnevio.taishanaijiawang.core.im.Instr"
                        + "uction\022\n\n\002id\030\002 \001(\003\022\f\n\004from\030\003 \001(\t\022\f\n\004time\030\004 \001(\003\022\017\n\007subject\030\005 \001(\t"
                        + "\022\017\n\007content\030\006 \001(\t\022\n\n\002to\030\007 \003(\t\"d\n\nMakeFriend\0225\n\003cmd\030\001 \001(\0132(."
                        + "com.ralnevio.taishanaijiawang.core.im.Instruction\022\021\n\tfriend_id\030\002 "
                        + "\003(\003\022\f\n\004mark\030\003 \001(\t\"p\n\022DissolveFriendship\0225\n\003cmd\030\001 \001(\0132(.com.chan"
                        + "ceapp.chat.protocol.Instruction\022\020\n\berr_cod",
                "e\030\002 \001(\005\022\021\n\tfriend_id\030\003 \003(\003\"S\n\013SeekBlindly\0225\n\003cmd\030\001 \001(\0132(.c"
                        + "om.chanceapp.chat.protocol.Instruction\022\r\n\005count\030\002 \001(\005\"\275\001\n\023PushRep"
                        + "lyMakeFriend\0225\n\003cmd\030\001 \001(\0132(.com.chanceapp.chat.protocol.Inst"
                        + "ruction\0221\n\005actor\030\002 \001(\0132\".com.ralnevio.taishanaijiawang.core."
                        + "im.Actor\022<\n\005reply\030\003 \001(\0162-.com.chanceapp.chat.protocol.eMakeFrien"
                        + "dReply\"\330\001\n\017ActorListAnswer\0225\n\003cmd\030\001 \001(\0132(.com.cha"
                        + "nceapp.chat.protocol.Instruction\022\020\n\berr_code\030\002 \001(\005\0226\n\n",
                "actor_list\030\003 \003(\0132\".com.chanceapp.chat.protocol.Actor\0226\n\007reqType"
                        + "\030\004 \001(\0162%.com.chanceapp.chat.protocol.eReqType\022\f\n\004page\030\005"
                        + " \001(\005\"\201\001\n\nAccountReq\0225\n\003cmd\030\001 \001(\0132(.com.chanceapp.chat.pr"
                        + "otocol.Instruction\022\020\n\berr_code\030\002 \001(\005\022\n\n\002id\030\003 \001(\005\022\f\n\004name\030\004 \001(\t"
                        + "\022\020\n\010password\030\005 \001(\t\"\246\002\n\rAccountAnswer\0225\n\003cmd\030\001 \001(\0132(.com.c"
                        + "hance.taishanaijiawang.core.im.Instruction\022\020\n\berr_code\030\002 \001(\005\022\021\n"
                        + "\tuser_name\030\003 \001(\t\022\017\n\007user_id\030\004 \001(\005\022\021\n\theadImage\030\005 \001(\t",
                "\022\023\n\013phoneNumber\030\006 \001(\t\022\f\n\004Name\030\007 \001(\t\022\017\n\007address\030\010 \001(\t\022.\n\003sex\030\t \001("
                        + "\0162!.com.chanceapp.chat.protocol.eSex\0221\n\005actor\030\n \001(\0132\".com.ralnevio"
                        + "app.chat.protocol.Actor\"\225\001\n\017ReplyMakeFriend\0225\n\003cmd\030\001 \001(\0132(.co"
                        + "m.chanceapp.chat.protocol.Instruction\022\r\n\005uerId\030\002 \001(\003\022<\n\005reply\030"
                        + "\003 \001(\0162-.com.chanceapp.chat.protocol.eMakeFriendReply\"\274\001\n\013UpdataAc"
                        + "tor\0225\n\003cmd\030\001 \001(\0132(.com.chanceapp.chat.protocol.Instruction\022\020\n\b"
                        + "err_code\030\002 \001(\005\0221\n\005acto",
                "r\030\003 \001(\0132\".com.ralnevio.taishanaijiawang.core.im.Actor\022\020\n\blatitude\030\004 \001(\002\022\021\n\tlongitude\030\005 \001(\002\022\f\n\004time\030\006 "
                        + "\001(\003\"\331\001\n\010GetActor\0225\n\003cmd\030\001 \001(\0132(.com.ralnevio.taishanai"
                        + "jiawang.core.im.Instruction\022\016\n\006userId\030\002 \001(\003\022\f\n\004Name\030\003 \001(\t\0226\n"
                        + "\007reptype\030\004 \001(\0162%.com.ralnevio.taishanaijiawang.core.im.eReqType\022\020"
                        + "\n\blatitude\030\005 \001(\002\022\021\n\tlongitude\030\006 \001(\002\022\f\n\004page\030\007 \001(\005\022\r\n\005appid\030"
                        + "\010 \001(\003"};
        // Callback the library invokes once, after the descriptor bytes have been parsed and
        // linked against the dependency; its job is to publish the built pieces into the static
        // fields.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(FileDescriptor root) {
                // Must come first, because every following line reaches the file through
                // getDescriptor(), which would return null before this assignment and throw a
                // NullPointerException on getMessageTypes().
                protoFileDescriptor = root;
                // getMessageTypes() lists the file's top-level messages in declaration order, so
                // the index, not the name, picks the type; inserting or removing a message in the
                // serialized data shifts every index from that point on.
                actorDescriptor = getDescriptor().getMessageTypes().get(0);
                // The name array gives one entry per field, in the descriptor's field order, and
                // the library uses each name to find the matching accessor methods on the message
                // class and its Builder. For example, "UserName" pairs with the second field of
                // Actor. Actor lists 14 names here, so its descriptor must declare 14 fields in
                // that order.
                actorAccessorTable = new GeneratedMessage.FieldAccessorTable(actorDescriptor, new String[]{"Id",
                                "UserName", "HeadImage", "PhoneNumber", "Address", "Sex", "Type", "Birthday", "Nickname", "Remark", "City",
                                "Certificated", "Coord", "Mark",},
                        Actor.class, Actor.Builder.class);
                // Index 1; its table lists two names, Cmd followed by UserId.
                getUserNikeAndHeadNameDescriptor = getDescriptor().getMessageTypes().get(1);
                // The message class and Builder passed here must be the ones generated for this
                // exact descriptor, otherwise the reflective method lookups by name would not
                // match.
                getUserNikeAndHeadNameAccessorTable = new GeneratedMessage.FieldAccessorTable(getUserNikeAndHeadNameDescriptor,
                        new String[]{"Cmd", "UserId",}, getUserNikeAndHeadName.class,
                        getUserNikeAndHeadName.Builder.class);
                // Index 2; Position's table has three names and no Cmd entry, unlike most of the
                // other messages in this file.
                positionDescriptor = getDescriptor().getMessageTypes().get(2);
                positionAccessorTable = new GeneratedMessage.FieldAccessorTable(positionDescriptor,
                        new String[]{"Latitude", "Longitude", "Time",}, Position.class, Position.Builder.class);
                // Index 3; ChatData has the largest table apart from Actor, with 13 names.
                chatDataDescriptor = getDescriptor().getMessageTypes().get(3);
                // Name order matters: with 13 names the table maps, for example, "MsgId" to the
                // twelfth field, so reordering the array would bind the accessors to the wrong
                // fields.
                chatDataAccessorTable = new GeneratedMessage.FieldAccessorTable(chatDataDescriptor,
                        new String[]{"Cmd", "From", "Object", "To", "Msg", "Time", "FromName", "ToName", "IsSend", "Url",
                                "Mapping", "MsgId", "Picture",},
                        ChatData.class, ChatData.Builder.class);
                // Index 4; the class is named pushChatData with a lowercase initial, and the same
                // spelling is used for both the class and its Builder.
                pushChatDataDescriptor = getDescriptor().getMessageTypes().get(4);
                pushChatDataAccessorTable = new GeneratedMessage.FieldAccessorTable(pushChatDataDescriptor,
                        new String[]{"Cmd", "ErrCode", "Chat",}, pushChatData.class, pushChatData.Builder.class);
                // Index 5; four names, from Cmd through ClientType.
                joinGameDescriptor = getDescriptor().getMessageTypes().get(5);
                joinGameAccessorTable = new GeneratedMessage.FieldAccessorTable(joinGameDescriptor,
                        new String[]{"Cmd", "PlayerId", "Uuid", "ClientType",}, JoinGame.class, JoinGame.Builder.class);
                // Index 6; three names, Cmd, ErrCode and TaskId.
                maillistDescriptor = getDescriptor().getMessageTypes().get(6);
                maillistAccessorTable = new GeneratedMessage.FieldAccessorTable(maillistDescriptor,
                        new String[]{"Cmd", "ErrCode", "TaskId",}, Maillist.class,
                        Maillist.Builder.class);
                // Index 7; seven names, ending with To.
                myMessageDescriptor = getDescriptor().getMessageTypes().get(7);
                myMessageAccessorTable = new GeneratedMessage.FieldAccessorTable(myMessageDescriptor,
                        new String[]{"Cmd", "Id", "From", "Time", "Subject", "Content", "To",}, MyMessage.class,
                        MyMessage.Builder.class);
                // Index 8; three names, with FriendId between Cmd and Mark.
                makeFriendDescriptor = getDescriptor().getMessageTypes().get(8);
                makeFriendAccessorTable = new GeneratedMessage.FieldAccessorTable(makeFriendDescriptor,
                        new String[]{"Cmd", "FriendId", "Mark",}, MakeFriend.class, MakeFriend.Builder.class);
                // Index 9; like the neighbouring tables it keeps Cmd first, then ErrCode, then
                // FriendId.
                dissolveFriendshipDescriptor = getDescriptor().getMessageTypes().get(9);
                dissolveFriendshipAccessorTable = new GeneratedMessage.FieldAccessorTable(dissolveFriendshipDescriptor,
                        new String[]{"Cmd", "ErrCode", "FriendId",}, DissolveFriendship.class,
                        DissolveFriendship.Builder.class);
                // Index 10; only two names, Cmd and Count.
                seekBlindlyDescriptor = getDescriptor().getMessageTypes().get(10);
                seekBlindlyAccessorTable = new GeneratedMessage.FieldAccessorTable(seekBlindlyDescriptor,
                        new String[]{"Cmd", "Count",}, SeekBlindly.class, SeekBlindly.Builder.class);
                // Index 11; three names. Its Actor entry is a message-typed field, which the table
                // handles through the same by-name lookup as scalar fields.
                pushReplyMakeFriendDescriptor = getDescriptor().getMessageTypes().get(11);
                pushReplyMakeFriendAccessorTable = new GeneratedMessage.FieldAccessorTable(pushReplyMakeFriendDescriptor,
                        new String[]{"Cmd", "Actor", "Reply",}, PushReplyMakeFriend.class,
                        PushReplyMakeFriend.Builder.class);
                // Index 12; five names, with ActorList in third place.
                actorListAnswerDescriptor = getDescriptor().getMessageTypes().get(12);
                actorListAnswerAccessorTable = new GeneratedMessage.FieldAccessorTable(actorListAnswerDescriptor,
                        new String[]{"Cmd", "ErrCode", "ActorList", "ReqType", "Page",}, ActorListAnswer.class,
                        ActorListAnswer.Builder.class);
                // Index 13; five names, from Cmd through Password.
                accountReqDescriptor = getDescriptor().getMessageTypes().get(13);
                accountReqAccessorTable = new GeneratedMessage.FieldAccessorTable(accountReqDescriptor,
                        new String[]{"Cmd", "ErrCode", "Id", "Name", "Password",}, AccountReq.class,
                        AccountReq.Builder.class);
                // Index 14; ten names, which is the longest list after Actor and ChatData.
                accountAnswerDescriptor = getDescriptor().getMessageTypes().get(14);
                accountAnswerAccessorTable = new GeneratedMessage.FieldAccessorTable(accountAnswerDescriptor,
                        new String[]{"Cmd", "ErrCode", "UserName", "UserId", "HeadImage", "PhoneNumber", "Name", "Address",
                                "Sex", "Actor",},
                        AccountAnswer.class, AccountAnswer.Builder.class);
                // Index 15; "UerId" is spelled exactly as the accessor methods on ReplyMakeFriend
                // must be named, so changing it alone would break the lookup.
                replyMakeFriendDescriptor = getDescriptor().getMessageTypes().get(15);
                replyMakeFriendAccessorTable = new GeneratedMessage.FieldAccessorTable(replyMakeFriendDescriptor,
                        new String[]{"Cmd", "UerId", "Reply",}, ReplyMakeFriend.class, ReplyMakeFriend.Builder.class);
                // Index 16; six names, with Actor third, followed by Latitude, Longitude and Time.
                updataActorDescriptor = getDescriptor().getMessageTypes().get(16);
                updataActorAccessorTable = new GeneratedMessage.FieldAccessorTable(updataActorDescriptor,
                        new String[]{"Cmd", "ErrCode", "Actor", "Latitude", "Longitude", "Time",}, UpdataActor.class,
                        UpdataActor.Builder.class);
                // Index 17, the last index used here; if the file declared fewer message types,
                // get() would throw IndexOutOfBoundsException and class initialization would fail.
                getActorDescriptor = getDescriptor().getMessageTypes().get(17);
                // Eight names; "Reptype" and "Appid" must match the generated accessor names
                // exactly.
                getActorAccessorTable = new GeneratedMessage.FieldAccessorTable(getActorDescriptor,
                        new String[]{"Cmd", "UserId", "Name", "Reptype", "Latitude", "Longitude", "Page", "Appid",},
                        GetActor.class, GetActor.Builder.class);
                // Returning null tells the library there is no extension registry to rebuild the
                // descriptor with, which means no extensions are registered for this file.
                return null;
            }
        };
        // Passing ProtoBasis.getDescriptor() first initializes ProtoBasis, so its types are
        // available for the references in the serialized data to resolve against. The library then
        // parses the data and invokes the assigner. If parsing or linking fails, it throws, and
        // the failure surfaces as an ExceptionInInitializerError on the first use of this class.
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[]{ProtoBasis.getDescriptor(),},
                assigner);
    }
}
