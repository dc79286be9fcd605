package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

/**
 * Stand-in for Meridian's tag tracking service (the maker's, which the SDK reaches by gRPC on its
 * tags host), which can't be had: a gRPC server (grpc-java on Netty) on this machine with the two
 * calls of com.valrorio.meridian.TrackingGrpc, whose messages travel as JSON. The tags are the
 * "assets" of data.json, each an AssetUpdate (mac, name, mapId, x, y) on a map of its Meridian app.
 * Track answers each list of requests with the tags on the maps it names of the app (location) it
 * names and keeps the stream open; GetAllAssets streams the tags of a floor (map) of the app and
 * completes. Backend starts it.
 */
class Tracking {
    private static final String SERVICE = "tracking.Tracking";
    /** The resourceType of a request for the tags of maps. */
    private static final int MAP = 2;

    private final Backend backend;
    private final Server server;

    Tracking(Backend backend) {
        this.backend = backend;
        server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
                .addService(ServerServiceDefinition.builder(SERVICE)
                        .addMethod(method(MethodDescriptor.MethodType.BIDI_STREAMING, "Track"),
                                ServerCalls.asyncBidiStreamingCall(responses -> new StreamObserver<JsonObject>() {
                                    @Override
                                    public void onNext(JsonObject requests) {
                                        responses.onNext(track(requests));
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                    }

                                    @Override
                                    public void onCompleted() {
                                        responses.onCompleted();
                                    }
                                }))
                        .addMethod(method(MethodDescriptor.MethodType.SERVER_STREAMING, "GetAllAssets"),
                                ServerCalls.asyncServerStreamingCall((request, responses) -> {
                                    responses.onNext(floor(Backend.str(request, "locationId"), Backend.str(request, "floorId")));
                                    responses.onCompleted();
                                }))
                        .build())
                .build();
    }

    void start() throws IOException {
        server.start();
    }

    int port() {
        return server.getPort();
    }

    void stop() {
        server.shutdownNow();
    }

    /** The tags that the requests of an AssetRequestList name, as an AssetUpdateList. */
    private JsonObject track(JsonObject requests) {
        JsonArray updates = new JsonArray();
        synchronized (backend) {
            for (JsonObject asset : backend.all("assets", a -> true)) {
                for (JsonElement r : requests.getAsJsonArray("assetRequests")) {
                    if (names(r.getAsJsonObject(), asset)) {
                        updates.add(asset);
                        break;
                    }
                }
            }
        }
        return updates(updates);
    }

    /** Whether one AssetRequest names the asset: a map request (the app's) names the tags on that app's maps. */
    private static boolean names(JsonObject request, JsonObject asset) {
        return request.get("resourceType").getAsInt() == MAP
                && Backend.str(request, "locationId").equals(Backend.str(asset, "app"))
                && Backend.contains(request.getAsJsonArray("resourceIds"), Backend.str(asset, "mapId"));
    }

    /** The tags of one map of an app, as an AssetUpdateList. */
    private JsonObject floor(String appId, String mapId) {
        JsonArray updates = new JsonArray();
        synchronized (backend) {
            for (JsonObject asset : backend.all("assets", a -> appId.equals(Backend.str(a, "app")) && mapId.equals(Backend.str(a, "mapId")))) {
                updates.add(asset);
            }
        }
        return updates(updates);
    }

    private static JsonObject updates(JsonArray updates) {
        JsonObject list = new JsonObject();
        list.add("assetUpdates", updates);
        return list;
    }

    private static MethodDescriptor<JsonObject, JsonObject> method(MethodDescriptor.MethodType type, String name) {
        MethodDescriptor.Marshaller<JsonObject> json = new MethodDescriptor.Marshaller<JsonObject>() {
            @Override
            public InputStream stream(JsonObject value) {
                return new ByteArrayInputStream(value.toString().getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public JsonObject parse(InputStream stream) {
                return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        };
        return MethodDescriptor.<JsonObject, JsonObject>newBuilder().setType(type)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE, name))
                .setRequestMarshaller(json).setResponseMarshaller(json).build();
    }
}
