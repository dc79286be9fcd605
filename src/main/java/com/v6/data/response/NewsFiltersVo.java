package com.v6.data.response;

import java.util.List;

/**
 * One group of news filters: its name and the filters to pick from.
 */
public class NewsFiltersVo {
    public String name;
    public List<NewTypeRes.Data> filters;
}
