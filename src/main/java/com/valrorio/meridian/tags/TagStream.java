/*
 * Keeps a live set of tag beacons for one location by holding a gRPC tracking stream open and
 * telling listeners which tags were added or removed. A Builder collects subscriptions that must
 * all share one location key. startUpdatingTags turns them into a single request list, sends it on
 * a new channel and applies each streamed batch to the shared beacons list. A stream error
 * schedules a reconnect one second later unless the restarting flag shows that the stream was
 * cancelled on purpose. getAllAssetsAsync is a separate one-shot query on its own channel that
 * hands back every asset for a floor.
 */
package com.valrorio.meridian.tags;

import android.annotation.SuppressLint;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.TrackingGrpc;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.internal.util.Sku;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.requests.MeridianRequest;
import com.valrorio.meridian.trackProto;
import com.valrorio.meridian.trackProto.AllAssetRequest;
import com.valrorio.meridian.trackProto.AssetRequest;
import com.valrorio.meridian.trackProto.AssetRequestList;
import com.valrorio.meridian.trackProto.AssetUpdateList;
import com.valrorio.meridian.util.Strings;

import io.grpc.Context;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"unused", "WeakerAccess"})
public class TagStream{
    // Shared by the live stream and by the static one-shot query.
    static final MeridianLogger log = MeridianLogger.forTag("TagStream")
                                                    .andFeature(MeridianLogger.Feature.TAGS);

    /**
     * AppKey or MapKey. TagStream can only target one Location.
     */
    private EditorKey key;
    // Filled only by the constructor; every call to startUpdatingTags rebuilds its request list
    // from it.
    private final ArrayList<Subscription> subscriptions = new ArrayList<>();

    // Beacons known so far, matched by mac address; the stream callback adds, updates and removes
    // entries here.
    final List<TagBeacon> beacons = new ArrayList<>();
    final ArrayList<Listener> listeners = new ArrayList<>();
    // Wraps the running track call, so cancelling it ends that call.
    private Context.CancellableContext cancellableContext;

    // Non-null while a stream is set up; startUpdatingTags, stopUpdatingTags and dispose use it to
    // decide whether there is anything to tear down.
    private ManagedChannel channel = null;

    // Pending delayed reconnect scheduled after a stream error, if any.
    private Disposable pendingReconnect = null;

    // Set true just before a stream is cancelled on purpose, so that the resulting onError clears
    // it rather than scheduling a reconnect.
    boolean restarting;

    /**
     * Connects to the streaming tag API based on what was passed in.
     */
    @SuppressLint("CheckResult")
    public void startUpdatingTags(){
        // When the SKU does not allow tags, no channel is opened and no callbacks ever fire.
        if (!Sku.getShared().showTags()) {
            return;
        }

        // Receives batches for the current stream and is handed to the track call below.
        StreamObserver<AssetUpdateList> responseObserver = new StreamObserver<AssetUpdateList>(){
            @Override
            public void onNext(final AssetUpdateList value){
                log.v("Web socket received update.");
                try{
                    // list of updated beacons
                    final List<TagBeacon> tags = new ArrayList<>();

                    // list of removed beacons
                    final List<TagBeacon> removedTags = new ArrayList<>();

                    // iterate over each individual asset update message in the list
                    for(trackProto.AssetUpdate assetUpdate : value.getAssetUpdatesList()){
                        // Parsed before the lookup, so its mac can be matched against the known
                        // beacons.
                        TagBeacon updatedBeacon = TagBeacon.fromAssetUpdate(assetUpdate);

                        // find the beacon if it exists and update it
                        TagBeacon existing = null;
                        // Linear search by mac: a known beacon is updated in place, so listeners
                        // keep the same object.
                        for(TagBeacon b : beacons){
                            if (b.mac.equals(updatedBeacon.mac)){
                                b.updateFrom(updatedBeacon);
                                existing = b;
                                break;
                            }
                        }

                        // A removal for an unknown mac is ignored.
                        if (updatedBeacon.removed){
                            if (existing != null){
                                beacons.remove(existing);
                                removedTags.add(existing);
                            }
                        } else {
                            // Only a new mac with both coordinates is added and reported. An
                            // unknown beacon whose x is null is dropped and counts as new again
                            // once a later update carries coordinates. Known beacons are updated
                            // silently and do not appear in the updated list.
                            if (existing == null && updatedBeacon.x != null && updatedBeacon.y != null){
                                beacons.add(updatedBeacon);
                                tags.add(updatedBeacon);
                            }
                        }
                    }

                    // Listeners are called only with non-empty lists, and additions are always
                    // delivered before removals from the same batch.
                    if (tags.size() > 0) {
                        for (Listener l : listeners) {
                            l.onTagsUpdated(tags);
                        }
                    }

                    if (removedTags.size() > 0) {
                        for (Listener l : listeners) {
                            l.onTagsRemoved(removedTags);
                        }
                    }

                } catch (Exception e){
                    // An exception partway through a batch leaves earlier changes to beacons in
                    // place, but listeners hear nothing about that batch.
                    log.e("Error handling asset updates", e);
                }
            }

            @Override
            public void onError(Throwable t){
                log.e("Error occurred (" + Meridian.getShared().getTagsBaseUri().getHost() + ")", t);
                // A reconnect is scheduled only for errors that were not caused by a deliberate
                // cancel. stopUpdatingTags disposes any earlier pending reconnect and closes the
                // channel before the new one is stored.
                if (!restarting){
                    stopUpdatingTags();
                    // Held so that stopUpdatingTags or dispose can cancel the reconnect before it
                    // fires; after one second it runs the whole startup again.
                    pendingReconnect = Observable.just(1).delay(1, TimeUnit.SECONDS).subscribe((Consumer<Integer>) integer -> {
                        startUpdatingTags();
                    });
                } else {
                    // The cancelled stream's error has now been consumed, so a later real error
                    // will reconnect again.
                    restarting = false;
                }
            }

            @Override
            public void onCompleted(){
                log.d("Server completed web socket stream");
            }
        };

        try{
            // Restarting a live stream: the flag is set before the cancel so the old observer's
            // onError does not schedule its own reconnect on top of this one.
            if (channel != null){
                restarting = true;
                if (cancellableContext != null) {
                    cancellableContext.cancel(null);
                }
                channel.shutdown();
                channel = null;
                cancellableContext = null;
            }
            // Each start builds a fresh channel to the tags host on a fixed port.
            channel = ManagedChannelBuilder.forAddress(Meridian.getShared().getTagsBaseUri().getHost(), 50051).build();

            TrackingGrpc.TrackingStub stub = TrackingGrpc.newStub(channel);

            AssetRequestList.Builder arlb = AssetRequestList.newBuilder();
            // All subscriptions go out as one request list. Each kind sends its own numeric
            // resource type value.
            for(Subscription subscription : subscriptions){
                if(subscription instanceof TagMacSubscription){
                    // Mac, label and map key requests take their location from the stream's key,
                    // which the Builder set from the first subscription added.
                    arlb.addAssetRequests(AssetRequest.newBuilder()
                                                      .setLocationId(key.getId())
                                                      .setResourceTypeValue(1)
                                                      .addResourceIds(((TagMacSubscription)subscription).mac)
                                                      .build());
                }

                if(subscription instanceof TagLabelSubscription){
                    arlb.addAssetRequests(AssetRequest.newBuilder()
                                                      .setLocationId(key.getId())
                                                      .setResourceTypeValue(3)
                                                      .addResourceIds(((TagLabelSubscription)subscription).label)
                                                      .build());
                } else if(subscription instanceof MapKeySubscription){
                    arlb.addAssetRequests(AssetRequest.newBuilder()
                                                      .setLocationId(key.getId())
                                                      .addResourceIds(((MapKeySubscription)subscription).key.getId())
                                                      .setResourceTypeValue(2)
                                                      .build());
                } else if(subscription instanceof AppKeySubscription){
                    // An app key subscription sends its own key as both the location and the
                    // resource id.
                    arlb.addAssetRequests(AssetRequest.newBuilder()
                                                      .setLocationId((((AppKeySubscription)subscription).key).getId())
                                                      .addResourceIds((((AppKeySubscription)subscription).key).getId())
                                                      .setResourceTypeValue(0)
                                                      .build());
                } else if(subscription instanceof ZoneSubscription){
                    // A zone subscription takes its location from the zone key it was given, not
                    // from the stream's key.
                    arlb.addAssetRequests(AssetRequest.newBuilder()
                                                      .setLocationId(((ZoneSubscription)subscription).zoneKey.getId())
                                                      .addResourceIds(((ZoneSubscription)subscription).zoneId)
                                                      .setResourceTypeValue(4)
                                                      .build());
                }
            }

            // Custom headers or the editor token are attached to every call made on this stub.
            stub = (TrackingGrpc.TrackingStub)MetadataUtils.attachHeaders(stub, buildMetadata());

            restarting = false;
            // Created from the calling context, so cancelling it later ends only the call started
            // inside it.
            cancellableContext = Context.current().withCancellation();
            final TrackingGrpc.TrackingStub s = stub;
            try
            {
                cancellableContext.run(new Runnable(){
                    @Override
                    public void run(){
                        // Opens the call and sends the single request list; no further requests
                        // follow and the request side is never completed here.
                        s.track(responseObserver).onNext(arlb.build());
                    }
                });
            } catch (Exception e){
                // The channel is kept here, but restarting is set before the cancel so the
                // cancelled call does not trigger an automatic reconnect.
                log.e("Exception occurred while configuring", e);
                restarting = true;
                cancellableContext.cancel(null);
            }
        } catch (Exception e){
            // Setup failed before the call began, so the new channel is shut down and no reconnect
            // is scheduled.
            log.e("Exception occurred while configuring", e);
            if (channel != null){
                channel.shutdown();
                channel = null;
            }
        }
    }

    // Reached only through Builder.build, which guarantees at least one subscription. The listener
    // is optional.
    private TagStream(EditorKey key, ArrayList<Subscription> subscriptions, Listener listener){
        this.key = key;
        if (subscriptions != null) this.subscriptions.addAll(subscriptions);
        if(listener != null) listeners.add(listener);
    }

    // Marks the stream's whole location, identified by the app key alone.
    private static class AppKeySubscription extends Subscription{
        final EditorKey key;

        AppKeySubscription(EditorKey key){
            this.key = key;
        }
    }

    private static class MapKeySubscription extends Subscription{
        final EditorKey key;

        MapKeySubscription(EditorKey key){
            this.key = key;
            // A map key needs a parent because addMapKey uses the parent as the location. With no
            // parent the constructor throws before anything is added to the list.
            if(key.getParent() == null){
                throw new IllegalStateException("MapKey is required to have valid parent");
            }
        }
    }

    private static class TagLabelSubscription extends Subscription{
        final String label;

        /**
         * The key argument is not stored; the Builder uses it only for the location check.
         */
        TagLabelSubscription(EditorKey key, String label){
            this.label = label;
        }
    }

    private static class ZoneSubscription extends Subscription{
        final String zoneId;
        /**
         * Sent as the location id for this request.
         */
        final EditorKey zoneKey;

        ZoneSubscription(EditorKey zoneKey, String zoneId){
            this.zoneId = zoneId;
            this.zoneKey = zoneKey;
        }
    }

    private static class TagMacSubscription extends Subscription{
        final String mac;

        /**
         * As with labels, the key serves only the location check.
         */
        TagMacSubscription(EditorKey key, String mac){
            this.mac = mac;
        }
    }

    // Empty marker type that startUpdatingTags tells apart with instanceof.
    private static class Subscription{
    }

    public static class Builder{
        /**
         * AppKey or MapKey. TagStream can only target one Location.
         */
        private EditorKey appKey;
        private ArrayList<Subscription> subscriptions = new ArrayList<>();
        private Listener listener;

        /**
         * The first key seen becomes the location, and any later key must equal it. For example,
         * addAppKey(a) followed by addZone(b) with b not equal to a throws.
         */
        private void checkLocation(EditorKey newKey){
            if((appKey != null) && !appKey.equals(newKey)){
                throw new IllegalStateException("AppKeys do not match, an instance of TagStream can only target one Location");
            } else if(appKey == null){
                appKey = newKey;
            }
        }

        public Builder addAppKey(EditorKey key){
            checkLocation(key);
            subscriptions.add(new AppKeySubscription(key));
            return this;
        }

        public Builder addMapKey(EditorKey key){
            // The map key's parent is checked as the location. A null parent with a location
            // already set fails the equality check and throws the mismatch error.
            checkLocation(key.getParent());
            subscriptions.add(new MapKeySubscription(key));
            return this;
        }

        public Builder addTagLabel(EditorKey key, String label){
            checkLocation(key);
            subscriptions.add(new TagLabelSubscription(key, label));
            return this;
        }

        public Builder addTagMac(EditorKey key, String mac){
            checkLocation(key);
            subscriptions.add(new TagMacSubscription(key, mac));
            return this;
        }

        public Builder addZone(EditorKey key, String zoneId){
            checkLocation(key);
            subscriptions.add(new ZoneSubscription(key, zoneId));
            return this;
        }

        public TagStream build(){
            // A stream with no subscriptions would send an empty request list, so build refuses
            // it.
            if(subscriptions.size() <= 0) throw new IllegalStateException("No subscriptions specified.");
            return new TagStream(appKey, subscriptions, listener);
        }

        public Builder setListener(Listener listener){
            this.listener = listener;
            return this;
        }
    }

    // Called on whatever thread delivers the gRPC callbacks, and only with non-empty lists.
    public interface Listener{
        void onTagsUpdated(List<TagBeacon> tags);
        void onTagsRemoved(List<TagBeacon> tags);
    }

    // When custom HTTP headers exist they are used on their own and the editor token is not sent.
    // Entries with null or empty values are skipped. With no custom headers, a non-empty editor
    // token becomes an authorization header with a "Token " prefix.
    private static Metadata buildMetadata(){
        Metadata metadata = new Metadata();
        Map<String, String> hs = Meridian.getShared().getCustomHttpHeaders();
        if(hs != null && hs.size() > 0){
            for(String k : hs.keySet()){
                Metadata.Key<String> metadataKey = Metadata.Key.of(k, Metadata.ASCII_STRING_MARSHALLER);
                String value = hs.get(k);
                if(!Strings.isNullOrEmpty(value)){
                    metadata.put(metadataKey, value);
                }
            }
        } else if(!Strings.isNullOrEmpty(Meridian.getShared().getEditorToken())){
            Metadata.Key<String> metadataKey = Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER);
            metadata.put(metadataKey, "Token " + Meridian.getShared().getEditorToken());
        }
        return metadata;
    }
    

    // Collects each beacon from every batch and delivers them together only when the server
    // completes the call. Nothing is filtered or deduplicated, and the beacons stream's list is
    // not touched.
    public static void getAllAssetsAsync(EditorKey floor, final MeridianRequest.Listener<List<TagBeacon>> listener, final MeridianRequest.ErrorListener errorListener){
        final List<TagBeacon> beacons = new ArrayList<>();
        ManagedChannel localChannel = null;
        try{
            // Uses its own channel, separate from any live stream on this class.
            localChannel = ManagedChannelBuilder.forAddress(Meridian.getShared().getTagsBaseUri().getHost(), 50051).build();

            TrackingGrpc.TrackingStub stub = TrackingGrpc.newStub(localChannel);
            final ManagedChannel finalLocalChannel = localChannel;
            StreamObserver<AssetUpdateList> responseObserver = new StreamObserver<AssetUpdateList>(){
                @Override
                public void onNext(final AssetUpdateList value){
                    try{
                        for(trackProto.AssetUpdate assetUpdate : value.getAssetUpdatesList()){
                            TagBeacon beacon = TagBeacon.fromAssetUpdate(assetUpdate);
                            beacons.add(beacon);
                        }
                    } catch (Exception e){
                        log.e("Error handling asset updates", e);
                    }
                }

                @Override
                public void onError(Throwable t){
                    // The error listener is told of the failure, and the response listener is not
                    // called.
                    log.e("Error occurred (" + Meridian.getShared().getTagsBaseUri().getHost() + ")", t);
                    if(errorListener != null){
                        errorListener.onError(t);
                    }
                }

                @Override
                public void onCompleted(){
                    if(listener != null){
                        listener.onResponse(beacons);
                    }
                    // Shut down only after the listener has received the full list.
                    if(finalLocalChannel != null){
                        finalLocalChannel.shutdown();
                    }
                }
            };

            stub = (TrackingGrpc.TrackingStub)MetadataUtils.attachHeaders(stub, buildMetadata());

            // The floor's parent supplies the location id. A floor with no parent throws here,
            // which the catch below reports to the error listener.
            trackProto.AllAssetRequest req = AllAssetRequest.newBuilder()
                    .setLocationId(floor.getParent().getId())
                    .setFloorId(floor.getId())
                    .build();

            stub.getAllAssets(req, responseObserver);
        }catch(Exception e){
            // Setup failures reach the error listener directly, and any channel already built is
            // shut down.
            log.e("Got error: %s", e.toString());
            if(errorListener != null){
                errorListener.onError(e);
            }
            if(localChannel != null){
                localChannel.shutdown();
            }
        }
    }

    /**
     * Sever the connection and discard callbacks.
     */
    public void dispose(){
        // Cancels a reconnect that is still waiting, so it cannot reopen the stream after dispose.
        if (pendingReconnect != null){
            pendingReconnect.dispose();
            pendingReconnect = null;
        }
        if (channel != null){
            if (cancellableContext != null){
                // Marks the cancel as deliberate so the observer's onError does not schedule a
                // reconnect.
                restarting = true;
                cancellableContext.cancel(null);
            }
            channel.shutdown();
            channel = null;
        }
        // Known beacons are kept; only the listeners are dropped, so a later start would deliver
        // updates to no one.
        listeners.clear();
    }

    /**
     * Stops the stream updates without clearing out the listeners.
     */
    public void stopUpdatingTags(){
        // Same teardown as dispose, but the listeners stay registered so startUpdatingTags can
        // resume delivery to them.
        if (pendingReconnect != null){
            pendingReconnect.dispose();
            pendingReconnect = null;
        }
        if (channel != null){
            // Set before the cancel so the resulting error is treated as intentional.
            restarting = true;
            cancellableContext.cancel(null);
            channel.shutdown();
            channel = null;
        }

    }
}
