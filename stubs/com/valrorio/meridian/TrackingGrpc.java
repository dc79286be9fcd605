// Stand-in for the Meridian SDK's generated gRPC client of the tag tracking service
// (com.valrorio.meridian), which no registry serves: the two calls the app makes, on grpc-java,
// with the messages of trackProto marshalled as JSON.
package com.valrorio.meridian;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

public final class TrackingGrpc {
    public static final String SERVICE_NAME = "tracking.Tracking";

    private TrackingGrpc() {
    }

    private static final Gson gson = new Gson();

    /**
     * Messages travel as UTF-8 Gson JSON of the trackProto classes, so the peer must read and
     * write that JSON. Clients generated by grpc-java's protoc plugin instead marshal protobuf
     * messages.
     */
    private static <T> MethodDescriptor.Marshaller<T> json(final Class<T> type) {
        return new MethodDescriptor.Marshaller<T>() {
            @Override
            public InputStream stream(T value) {
                return new ByteArrayInputStream(gson.toJson(value).getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public T parse(InputStream stream) {
                return gson.fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), type);
            }
        };
    }

    static final MethodDescriptor<trackProto.AssetRequestList, trackProto.AssetUpdateList> TRACK =
            MethodDescriptor.<trackProto.AssetRequestList, trackProto.AssetUpdateList>newBuilder()
                    .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Track"))
                    .setRequestMarshaller(json(trackProto.AssetRequestList.class))
                    .setResponseMarshaller(json(trackProto.AssetUpdateList.class))
                    .build();

    static final MethodDescriptor<trackProto.AllAssetRequest, trackProto.AssetUpdateList> GET_ALL_ASSETS =
            MethodDescriptor.<trackProto.AllAssetRequest, trackProto.AssetUpdateList>newBuilder()
                    .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetAllAssets"))
                    .setRequestMarshaller(json(trackProto.AllAssetRequest.class))
                    .setResponseMarshaller(json(trackProto.AssetUpdateList.class))
                    .build();

    public static TrackingStub newStub(Channel channel) {
        return new TrackingStub(channel, CallOptions.DEFAULT);
    }

    public static final class TrackingStub extends AbstractStub<TrackingStub> {
        private TrackingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected TrackingStub build(Channel channel, CallOptions callOptions) {
            return new TrackingStub(channel, callOptions);
        }

        public StreamObserver<trackProto.AssetRequestList> track(StreamObserver<trackProto.AssetUpdateList> responseObserver) {
            return ClientCalls.asyncBidiStreamingCall(getChannel().newCall(TRACK, getCallOptions()), responseObserver);
        }

        public void getAllAssets(trackProto.AllAssetRequest request, StreamObserver<trackProto.AssetUpdateList> responseObserver) {
            ClientCalls.asyncServerStreamingCall(getChannel().newCall(GET_ALL_ASSETS, getCallOptions()), request, responseObserver);
        }
    }
}
