package com.v6.data.response;

import java.util.List;

/**
 * One page of news items and the number of items found in all.
 */
public class NewsRes {
    public int total;
    public List<NewsItem> data;
}
