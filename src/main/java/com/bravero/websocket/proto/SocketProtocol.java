/*
 * Encodes and decodes the push socket's frames by hand with protobuf's CodedOutputStream and
 * CodedInputStream. A Frame is built through its Builder, turned into bytes by toByteArray, and
 * read back by parseFrom. The two headers travel inside the frame as length-delimited nested
 * messages: each is serialised to its own byte array first and parsed from its own slice. The has*
 * flags record whether an optional field was set or seen, so an absent header or flag is kept
 * apart from one that holds its default value.
 */
package com.bravero.websocket.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Messages of the push socket, in protobuf wire format (written by hand on the protobuf runtime,
 * with only the fields the client reads or sets):
 * <pre>
 * message Frame {
 *   optional Type type = 1;                      // kHeartbeat = 1, kAck = 2, kRequest = 3, kResponse = 4
 *   optional int64 req_id = 2;
 *   optional int32 channel = 3;
 *   optional RequestHeader request_header = 4;   // service = 1, method = 2, need_ack = 3 (bool)
 *   optional ResponseHeader response_header = 5; // status = 1 (int32), err_msg = 2
 * }
 * </pre>
 * Unknown fields are skipped when parsing.
 */
public final class SocketProtocol {

    private SocketProtocol() {
    }

    public static final class Frame {

        public enum Type {
            kHeartbeat(1),
            kAck(2),
            kRequest(3),
            kResponse(4);

            private final int number;

            Type(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            /**
             * Scans the four constants in order and returns null for a number the client does not
             * know; parseFrom then leaves the type unchanged.
             */
            static Type forNumber(int number) {
                for (Type type : values()) {
                    if (type.number == number) {
                        return type;
                    }
                }
                return null;
            }
        }

        /**
         * These are the values a field keeps when it is missing on the wire: kHeartbeat, zero ids
         * and empty headers, so after parseFrom the getters return a value even for absent fields.
         */
        private Type type = Type.kHeartbeat;
        private long reqId;
        private int channel;
        private RequestHeader requestHeader = new RequestHeader();
        private ResponseHeader responseHeader = new ResponseHeader();
        /**
         * The Builder or parseFrom sets these when a header is present, and only then is field 4
         * or 5 written, because the header objects exist even when unset.
         */
        private boolean hasRequestHeader;
        private boolean hasResponseHeader;

        private Frame() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Type getType() {
            return type;
        }

        public long getReqId() {
            return reqId;
        }

        public RequestHeader getRequestHeader() {
            return requestHeader;
        }

        public ResponseHeader getResponseHeader() {
            return responseHeader;
        }

        /**
         * The nested headers are serialised first because their lengths are part of the frame
         * size. Type, req_id and channel are written even at their defaults, so a default
         * heartbeat encodes as 08 01 10 00 18 00, six bytes.
         */
        public byte[] toByteArray() {
            try {
                byte[] header = hasRequestHeader ? requestHeader.toByteArray() : null;
                byte[] response = hasResponseHeader ? responseHeader.toByteArray() : null;
                int size = CodedOutputStream.computeEnumSize(1, type.getNumber())
                        + CodedOutputStream.computeInt64Size(2, reqId)
                        + CodedOutputStream.computeInt32Size(3, channel)
                        + (header == null ? 0 : CodedOutputStream.computeByteArraySize(4, header))
                        + (response == null ? 0 : CodedOutputStream.computeByteArraySize(5, response));
                byte[] bytes = new byte[size];
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                out.writeEnum(1, type.getNumber());
                out.writeInt64(2, reqId);
                out.writeInt32(3, channel);
                if (header != null) {
                    out.writeByteArray(4, header);
                }
                if (response != null) {
                    out.writeByteArray(5, response);
                }
                // Throws if fewer bytes were written than computed, which would mean the size sum
                // and the write sequence disagree.
                out.checkNoSpaceLeft();
                return bytes;
            } catch (IOException e) {
                // The output is an in-memory array, so an IOException is rethrown unchecked
                // instead of being declared.
                throw new IllegalStateException(e);
            }
        }

        public static Frame parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Frame frame = new Frame();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                // A tag is the field number shifted left by three, or'ed with the wire type: 0 for
                // varints and 2 for length-delimited data, so field 4 gives tag 34. readTag
                // returns 0 at the end of the data, which ends the loop.
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag) {
                        case (1 << 3):
                            // An unknown enum number keeps the type read before it, or kHeartbeat
                            // if none was read.
                            Type type = Type.forNumber(in.readEnum());
                            if (type != null) {
                                frame.type = type;
                            }
                            break;
                        case (2 << 3):
                            frame.reqId = in.readInt64();
                            break;
                        case (3 << 3):
                            frame.channel = in.readInt32();
                            break;
                        // A nested header is read as its own byte array and parsed on its own, so
                        // its fields cannot run past its length. A repeated field replaces the
                        // earlier value.
                        case (4 << 3) | 2:
                            frame.requestHeader = RequestHeader.parseFrom(in.readByteArray());
                            frame.hasRequestHeader = true;
                            break;
                        case (5 << 3) | 2:
                            frame.responseHeader = ResponseHeader.parseFrom(in.readByteArray());
                            frame.hasResponseHeader = true;
                            break;
                        // Unknown fields are skipped instead of failing the parse, and so are
                        // known numbers that arrive with an unexpected wire type.
                        default:
                            in.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // InvalidProtocolBufferException extends IOException, so it is rethrown as it is
                // here, before the general catch would wrap it a second time.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return frame;
        }

        public static final class Builder {
            /**
             * The builder fills one Frame and build returns that same object, so setters called
             * after build still change it.
             */
            private final Frame frame = new Frame();

            public Builder setType(Type type) {
                frame.type = type;
                return this;
            }

            public Builder setReqId(long reqId) {
                frame.reqId = reqId;
                return this;
            }

            public Builder setChannel(int channel) {
                frame.channel = channel;
                return this;
            }

            public Builder setRequestHeader(RequestHeader header) {
                frame.requestHeader = header;
                frame.hasRequestHeader = true;
                return this;
            }

            /**
             * This marks field 5 present even for an empty ResponseHeader, which is then sent as
             * 2A 00, a zero-length field, so the receiver still sees a header.
             */
            public Builder setResponseHeader(ResponseHeader header) {
                frame.responseHeader = header;
                frame.hasResponseHeader = true;
                return this;
            }

            public Frame build() {
                return frame;
            }
        }
    }

    /**
     * The call a server request asks for, and whether the client must acknowledge the frame.
     */
    public static final class RequestHeader {
        private String service = "";
        private String method = "";
        private boolean needAck;
        private boolean hasNeedAck;

        public RequestHeader() {
        }

        /**
         * A null needAck leaves field 3 out of the encoding, which is not the same as an explicit
         * false.
         */
        public RequestHeader(String service, String method, Boolean needAck) {
            this.service = service;
            this.method = method;
            this.hasNeedAck = needAck != null;
            this.needAck = needAck != null && needAck;
        }

        public String getService() {
            return service;
        }

        public String getMethod() {
            return method;
        }

        public boolean hasNeedAck() {
            return hasNeedAck;
        }

        public boolean getNeedAck() {
            return needAck;
        }

        byte[] toByteArray() throws IOException {
            // Service and method are always written, even when empty; an empty service costs two
            // bytes, tag 0x0A and length 0. The bool is added only when hasNeedAck is set.
            int size = CodedOutputStream.computeStringSize(1, service) + CodedOutputStream.computeStringSize(2, method)
                    + (hasNeedAck ? CodedOutputStream.computeBoolSize(3, needAck) : 0);
            byte[] bytes = new byte[size];
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, service);
            out.writeString(2, method);
            if (hasNeedAck) {
                out.writeBool(3, needAck);
            }
            return bytes;
        }

        /**
         * Fields missing from the data keep their defaults: empty strings, and needAck false with
         * hasNeedAck false.
         */
        static RequestHeader parseFrom(byte[] data) throws IOException {
            RequestHeader header = new RequestHeader();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == ((1 << 3) | 2)) {
                    header.service = in.readString();
                } else if (tag == ((2 << 3) | 2)) {
                    header.method = in.readString();
                } else if (tag == (3 << 3)) {
                    header.needAck = in.readBool();
                    header.hasNeedAck = true;
                } else {
                    in.skipField(tag);
                }
            }
            return header;
        }
    }

    /**
     * The outcome of the client request that a response frame answers.
     */
    public static final class ResponseHeader {
        private int status;
        private String errMsg = "";
        private boolean hasStatus;
        private boolean hasErrMsg;

        public ResponseHeader() {
        }

        /**
         * A null argument marks its field absent, so toByteArray leaves it out, and the field then
         * reads as 0 or the empty string.
         */
        public ResponseHeader(Integer status, String errMsg) {
            this.hasStatus = status != null;
            this.status = status == null ? 0 : status;
            this.hasErrMsg = errMsg != null;
            this.errMsg = errMsg == null ? "" : errMsg;
        }

        public boolean hasStatus() {
            return hasStatus;
        }

        public int getStatus() {
            return status;
        }

        public boolean hasErrMsg() {
            return hasErrMsg;
        }

        public String getErrMsg() {
            return errMsg;
        }

        byte[] toByteArray() throws IOException {
            // Both fields are optional, so a header with neither serialises to zero bytes. A
            // negative status takes ten bytes, because an int32 varint is sign-extended to 64
            // bits.
            int size = (hasStatus ? CodedOutputStream.computeInt32Size(1, status) : 0)
                    + (hasErrMsg ? CodedOutputStream.computeStringSize(2, errMsg) : 0);
            byte[] bytes = new byte[size];
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            if (hasStatus) {
                out.writeInt32(1, status);
            }
            if (hasErrMsg) {
                out.writeString(2, errMsg);
            }
            return bytes;
        }

        /**
         * hasStatus and hasErrMsg become true only when their field appears, so a status of 0 can
         * be told apart from no status.
         */
        static ResponseHeader parseFrom(byte[] data) throws IOException {
            ResponseHeader header = new ResponseHeader();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == (1 << 3)) {
                    header.status = in.readInt32();
                    header.hasStatus = true;
                } else if (tag == ((2 << 3) | 2)) {
                    header.errMsg = in.readString();
                    header.hasErrMsg = true;
                } else {
                    in.skipField(tag);
                }
            }
            return header;
        }
    }
}
