/*
 * Holds the user's news preferences: an outer Data with regions, content types, filter categories
 * and a notification flag. Every list starts empty and data starts as a new Data, so the getters
 * give empty lists rather than null until something replaces them. Regions extends ContentFilters,
 * so a region carries the same id, name and selected flag plus a promo image. Only the item
 * classes have setters. The getters return the lists themselves, so callers change them in place.
 */
package com.v6.data.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's news preferences (/m/content-preferences): regions, content types and filter
 * categories, each item flagged when the user selected it.
 */
public class PreferRes {

    /**
     * Starts as an empty Data, so getData is non-null until setData is given null.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<Regions> regions = new ArrayList<>();
        private List<ContentFilters> contentTypes = new ArrayList<>();
        private List<Filters> filters = new ArrayList<>();
        /**
         * There is no setter here, so the flag keeps its parsed value or false.
         */
        private boolean notification;

        public List<Regions> getRegions() {
            return regions;
        }

        public List<ContentFilters> getContentTypes() {
            return contentTypes;
        }

        public List<Filters> getFilters() {
            return filters;
        }

        public boolean isNotification() {
            return notification;
        }

        /** One choosable item: a content type or a filter value. */
        public static class ContentFilters {
            private String id;
            private String name;
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Changes only this object; the new choice is not sent anywhere from this class.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /** A news region, shown with its promo image. */
        public static class Regions extends ContentFilters {
            private String promoImage;

            public String getPromoImage() {
                return promoImage;
            }

            public void setPromoImage(String promoImage) {
                this.promoImage = promoImage;
            }
        }

        /** A filter category and its values. */
        public static class Filters {
            private String categoryName;
            /**
             * Values of a category are ContentFilters, so a filter value is selected the same way
             * as a content type.
             */
            private List<ContentFilters> items = new ArrayList<>();

            public String getCategoryName() {
                return categoryName;
            }

            public List<ContentFilters> getItems() {
                return items;
            }
        }
    }
}
