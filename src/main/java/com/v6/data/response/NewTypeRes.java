package com.v6.data.response;

import java.util.List;

/**
 * A list of news menu items (types, filters or regions) in the "data" of a v6 response.
 */
public class NewTypeRes {

    public List<Data> data;

    public static class Data {
        public String id;
        public String name;
    }
}
