/*
 * Turns an inflated layout's resource id and its root view tag into the matching binding object,
 * and answers the reverse and name lookups that the data binding runtime asks of a mapper. Layout
 * resource ids go first through a small table that maps them to local ids 1 to 17. getDataBinder
 * then switches on the local id and checks the root view's tag before it builds a binding.
 * getLayoutId runs the other way, from a tag string back to a resource id, and convertBrIdToString
 * turns a small integer id into a property name. collectDependencies names further mappers for the
 * runtime to consult alongside this one.
 */
package com.ixrodex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrodex.databinding.AttendeesFragmentBindingImpl;
import com.ixrodex.databinding.AttendeesItemBindingImpl;
import com.ixrodex.databinding.CampusAboutFragmentBindingImpl;
import com.ixrodex.databinding.CampusInfosFragmentBindingImpl;
import com.ixrodex.databinding.CampusInfosItemBindingImpl;
import com.ixrodex.databinding.InfoDiningDetailFragmentBindingImpl;
import com.ixrodex.databinding.InfoDiningDetailMenuItemBindingImpl;
import com.ixrodex.databinding.InfoDiningFragmentBindingImpl;
import com.ixrodex.databinding.InfoDiningRestaurantsItemBindingImpl;
import com.ixrodex.databinding.InfoPerksDetailFragmentBindingImpl;
import com.ixrodex.databinding.NewsCommentsItemBindingImpl;
import com.ixrodex.databinding.OverviewNavigationBindingImpl;
import com.ixrodex.databinding.OverviewNavigationItemBindingImpl;
import com.ixrodex.databinding.SlideMenuCampusFooterBindingImpl;
import com.ixrodex.databinding.SlideMenuCampusHeaderBindingImpl;
import com.ixrodex.databinding.SlideMenuItemBakBindingImpl;
import com.ixrodex.databinding.SlideMenuItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class has no instance state, and every lookup table is a static final field filled in a
 * static initializer, so any number of instances share the same data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold, so 0
   * is kept to mean that the layout is unknown to this mapper.
   */
  private static final int LAYOUT_ATTENDEESFRAGMENT = 1;

  private static final int LAYOUT_ATTENDEESITEM = 2;

  private static final int LAYOUT_CAMPUSABOUTFRAGMENT = 3;

  private static final int LAYOUT_CAMPUSINFOSFRAGMENT = 4;

  private static final int LAYOUT_CAMPUSINFOSITEM = 5;

  private static final int LAYOUT_INFODININGDETAILFRAGMENT = 6;

  private static final int LAYOUT_INFODININGDETAILMENUITEM = 7;

  private static final int LAYOUT_INFODININGFRAGMENT = 8;

  private static final int LAYOUT_INFODININGRESTAURANTSITEM = 9;

  private static final int LAYOUT_INFOPERKSDETAILFRAGMENT = 10;

  private static final int LAYOUT_NEWSCOMMENTSITEM = 11;

  private static final int LAYOUT_OVERVIEWNAVIGATION = 12;

  private static final int LAYOUT_OVERVIEWNAVIGATIONITEM = 13;

  private static final int LAYOUT_SLIDEMENUCAMPUSFOOTER = 14;

  private static final int LAYOUT_SLIDEMENUCAMPUSHEADER = 15;

  private static final int LAYOUT_SLIDEMENUITEM = 16;

  private static final int LAYOUT_SLIDEMENUITEMBAK = 17;

  /**
   * The initial capacity of 17 equals the number of puts below. A new layout needs a new constant,
   * a put here, a case in getDataBinder and a tag entry in InnerLayoutIdLookup, or one of the
   * lookups will miss it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.attendees_fragment, LAYOUT_ATTENDEESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.attendees_item, LAYOUT_ATTENDEESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.campus_about_fragment, LAYOUT_CAMPUSABOUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.campus_infos_fragment, LAYOUT_CAMPUSINFOSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.campus_infos_item, LAYOUT_CAMPUSINFOSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.info_dining_detail_fragment, LAYOUT_INFODININGDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.info_dining_detail_menu_item, LAYOUT_INFODININGDETAILMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.info_dining_fragment, LAYOUT_INFODININGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.info_dining_restaurants_item, LAYOUT_INFODININGRESTAURANTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.info_perks_detail_fragment, LAYOUT_INFOPERKSDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.news_comments_item, LAYOUT_NEWSCOMMENTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.overview_navigation, LAYOUT_OVERVIEWNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.overview_navigation_item, LAYOUT_OVERVIEWNAVIGATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.slide_menu_campus_footer, LAYOUT_SLIDEMENUCAMPUSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.slide_menu_campus_header, LAYOUT_SLIDEMENUCAMPUSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.slide_menu_item, LAYOUT_SLIDEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixrodex.R.layout.slide_menu_item_bak, LAYOUT_SLIDEMENUITEMBAK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout this mapper does not own yields 0 here, skips the whole block and falls through to
    // the null return, which lets the runtime try another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's, so a foreign
      // untagged view gets null back, not an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its own layout with the suffix _0. For
      // example, layoutId R.layout.attendees_item maps to 2, and the case for 2 returns an
      // AttendeesItemBindingImpl only when the tag equals "layout/attendees_item_0". Any other
      // non-null tag throws an IllegalArgumentException that names the layout and the tag
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_ATTENDEESFRAGMENT: {
          // The literal goes first in equals, so a tag of any type can be compared without a cast,
          // and a non-String tag counts as a mismatch.
          if ("layout/attendees_fragment_0".equals(tag)) {
            return new AttendeesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attendees_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDEESITEM: {
          if ("layout/attendees_item_0".equals(tag)) {
            return new AttendeesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attendees_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPUSABOUTFRAGMENT: {
          if ("layout/campus_about_fragment_0".equals(tag)) {
            return new CampusAboutFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campus_about_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPUSINFOSFRAGMENT: {
          if ("layout/campus_infos_fragment_0".equals(tag)) {
            return new CampusInfosFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campus_infos_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPUSINFOSITEM: {
          if ("layout/campus_infos_item_0".equals(tag)) {
            return new CampusInfosItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campus_infos_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INFODININGDETAILFRAGMENT: {
          if ("layout/info_dining_detail_fragment_0".equals(tag)) {
            return new InfoDiningDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_dining_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INFODININGDETAILMENUITEM: {
          if ("layout/info_dining_detail_menu_item_0".equals(tag)) {
            return new InfoDiningDetailMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_dining_detail_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INFODININGFRAGMENT: {
          if ("layout/info_dining_fragment_0".equals(tag)) {
            return new InfoDiningFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_dining_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INFODININGRESTAURANTSITEM: {
          if ("layout/info_dining_restaurants_item_0".equals(tag)) {
            return new InfoDiningRestaurantsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_dining_restaurants_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INFOPERKSDETAILFRAGMENT: {
          if ("layout/info_perks_detail_fragment_0".equals(tag)) {
            return new InfoPerksDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_perks_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSCOMMENTSITEM: {
          if ("layout/news_comments_item_0".equals(tag)) {
            return new NewsCommentsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_comments_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OVERVIEWNAVIGATION: {
          if ("layout/overview_navigation_0".equals(tag)) {
            return new OverviewNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for overview_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_OVERVIEWNAVIGATIONITEM: {
          if ("layout/overview_navigation_item_0".equals(tag)) {
            return new OverviewNavigationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for overview_navigation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SLIDEMENUCAMPUSFOOTER: {
          if ("layout/slide_menu_campus_footer_0".equals(tag)) {
            return new SlideMenuCampusFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_menu_campus_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_SLIDEMENUCAMPUSHEADER: {
          if ("layout/slide_menu_campus_header_0".equals(tag)) {
            return new SlideMenuCampusHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_menu_campus_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SLIDEMENUITEM: {
          if ("layout/slide_menu_item_0".equals(tag)) {
            return new SlideMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_menu_item is invalid. Received: " + tag);
        }
        // This is the last of the 17 cases. Because every registered local id has its own case and
        // each case either returns or throws, the switch never falls out for an id from the table.
        case  LAYOUT_SLIDEMENUITEMBAK: {
          if ("layout/slide_menu_item_bak_0".equals(tag)) {
            return new SlideMenuItemBakBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_menu_item_bak is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. Later elements are never read, so a missing tag on them goes
      // unnoticed here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup result is boxed and may be null, so it is tested before unboxing to avoid a
    // NullPointerException on a miss.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so any localId outside 0 to 9 comes
    // back as null rather than as an error.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added. They are returned in this order: the base adapters
    // mapper first, then com.melvetix.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.melvetix.DataBinderMapperImpl());
    return result;
  }

  /**
   * This nested holder is initialized the first time sKeys is read, so its table is built only
   * when a name lookup first happens. Id 0 maps to "_all", and ids 1 to 9 map to the binding
   * property names in alphabetical order.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 10 equals the number of ids put below, 0 to 9.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "count");
      sKeys.put(2, "data");
      sKeys.put(3, "entities");
      sKeys.put(4, "entity");
      sKeys.put(5, "food");
      sKeys.put(6, "headerHeight");
      sKeys.put(7, "isSelected");
      sKeys.put(8, "user");
      sKeys.put(9, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys here must match, character for character, the tag literals tested in getDataBinder;
     * otherwise getLayoutId and getDataBinder would disagree about which tags are valid. There are
     * 17 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/attendees_fragment_0", com.ixrodex.R.layout.attendees_fragment);
      sKeys.put("layout/attendees_item_0", com.ixrodex.R.layout.attendees_item);
      sKeys.put("layout/campus_about_fragment_0", com.ixrodex.R.layout.campus_about_fragment);
      sKeys.put("layout/campus_infos_fragment_0", com.ixrodex.R.layout.campus_infos_fragment);
      sKeys.put("layout/campus_infos_item_0", com.ixrodex.R.layout.campus_infos_item);
      sKeys.put("layout/info_dining_detail_fragment_0", com.ixrodex.R.layout.info_dining_detail_fragment);
      sKeys.put("layout/info_dining_detail_menu_item_0", com.ixrodex.R.layout.info_dining_detail_menu_item);
      sKeys.put("layout/info_dining_fragment_0", com.ixrodex.R.layout.info_dining_fragment);
      sKeys.put("layout/info_dining_restaurants_item_0", com.ixrodex.R.layout.info_dining_restaurants_item);
      sKeys.put("layout/info_perks_detail_fragment_0", com.ixrodex.R.layout.info_perks_detail_fragment);
      sKeys.put("layout/news_comments_item_0", com.ixrodex.R.layout.news_comments_item);
      sKeys.put("layout/overview_navigation_0", com.ixrodex.R.layout.overview_navigation);
      sKeys.put("layout/overview_navigation_item_0", com.ixrodex.R.layout.overview_navigation_item);
      sKeys.put("layout/slide_menu_campus_footer_0", com.ixrodex.R.layout.slide_menu_campus_footer);
      sKeys.put("layout/slide_menu_campus_header_0", com.ixrodex.R.layout.slide_menu_campus_header);
      sKeys.put("layout/slide_menu_item_0", com.ixrodex.R.layout.slide_menu_item);
      sKeys.put("layout/slide_menu_item_bak_0", com.ixrodex.R.layout.slide_menu_item_bak);
    }
  }
}
