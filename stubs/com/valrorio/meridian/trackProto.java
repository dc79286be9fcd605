// Stand-in for the Meridian SDK's generated protobuf classes of the tag tracking service
// (com.valrorio.meridian), which no registry serves: plain messages with builders, carrying the
// fields the app and TagBeacon use. TrackingGrpc sends them as JSON.
package com.valrorio.meridian;

import java.util.ArrayList;
import java.util.List;

/**
 * None of the nested messages defines equals or hashCode, so they compare by identity, unlike
 * generated protobuf messages, which compare field by field.
 */
public final class trackProto {
    private trackProto() {
    }

    /** resourceType: 0 app, 1 mac, 2 map, 3 label, 4 zone. */
    public static final class AssetRequest {
        private String locationId = "";
        private int resourceType;
        private final List<String> resourceIds = new ArrayList<>();

        public String getLocationId() {
            return locationId;
        }

        public int getResourceTypeValue() {
            return resourceType;
        }

        /**
         * Returns the live backing list, which callers can change, unlike protobuf, whose
         * repeated-field getters return an unmodifiable list.
         */
        public List<String> getResourceIdsList() {
            return resourceIds;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final AssetRequest message = new AssetRequest();

            public Builder setLocationId(String locationId) {
                message.locationId = locationId;
                return this;
            }

            public Builder setResourceTypeValue(int value) {
                message.resourceType = value;
                return this;
            }

            public Builder addResourceIds(String id) {
                message.resourceIds.add(id);
                return this;
            }

            /**
             * Returns the builder's own message, so later builder calls still change it, whereas
             * protobuf's build returns a separate message; the other builders here do the same.
             */
            public AssetRequest build() {
                return message;
            }
        }
    }

    public static final class AssetRequestList {
        private final List<AssetRequest> assetRequests = new ArrayList<>();

        public List<AssetRequest> getAssetRequestsList() {
            return assetRequests;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final AssetRequestList message = new AssetRequestList();

            public Builder addAssetRequests(AssetRequest request) {
                message.assetRequests.add(request);
                return this;
            }

            public AssetRequestList build() {
                return message;
            }
        }
    }

    public static final class AllAssetRequest {
        private String locationId = "";
        private String floorId = "";

        public String getLocationId() {
            return locationId;
        }

        public String getFloorId() {
            return floorId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final AllAssetRequest message = new AllAssetRequest();

            public Builder setLocationId(String locationId) {
                message.locationId = locationId;
                return this;
            }

            public Builder setFloorId(String floorId) {
                message.floorId = floorId;
                return this;
            }

            public AllAssetRequest build() {
                return message;
            }
        }
    }

    /** One tag's state: its mac, label, map and position; removed when the tag left. */
    public static final class AssetUpdate {
        String mac = "";
        String name = "";
        String mapId = "";
        Float x;
        Float y;
        boolean removed;

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public String getMapId() {
            return mapId;
        }

        public boolean hasPosition() {
            return x != null && y != null;
        }

        public float getX() {
            return x == null ? 0f : x;
        }

        public float getY() {
            return y == null ? 0f : y;
        }

        public boolean getRemoved() {
            return removed;
        }
    }

    public static final class AssetUpdateList {
        private final List<AssetUpdate> assetUpdates = new ArrayList<>();

        public List<AssetUpdate> getAssetUpdatesList() {
            return assetUpdates;
        }
    }
}
