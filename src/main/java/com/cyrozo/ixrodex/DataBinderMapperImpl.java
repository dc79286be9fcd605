/*
 * Turns inflated layouts of this module into their generated binding classes. getDataBinder
 * translates a layout id through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 32. That
 * number picks a switch case, which checks the root view's tag against one expected string and
 * builds the matching BindingImpl. getLayoutId goes the other way, from a tag to a layout id,
 * through InnerLayoutIdLookup. convertBrIdToString turns BR ids back into names through
 * InnerBrLookup. The constants, both layout tables and the switch must all list the same layouts,
 * or a lookup returns null or 0.
 */
package com.cyrozo.ixrodex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.databinding.ActivityConciergeBindingImpl;
import com.cyrozo.ixrodex.databinding.ActivityMeridianMapBindingImpl;
import com.cyrozo.ixrodex.databinding.ActivityTestBeaconBindingImpl;
import com.cyrozo.ixrodex.databinding.ActivityTestNotificationUiBindingImpl;
import com.cyrozo.ixrodex.databinding.ActivityTestTimezoneBindingImpl;
import com.cyrozo.ixrodex.databinding.AgendaItemBindingImpl;
import com.cyrozo.ixrodex.databinding.AgendaListFragmentBindingImpl;
import com.cyrozo.ixrodex.databinding.AgendaMenuItemBindingImpl;
import com.cyrozo.ixrodex.databinding.AttendeeListPageBindingImpl;
import com.cyrozo.ixrodex.databinding.MeridianAssetTrackingPageBindingImpl;
import com.cyrozo.ixrodex.databinding.MeridianAssetTrackingTabBindingImpl;
import com.cyrozo.ixrodex.databinding.PageProfileBindingImpl;
import com.cyrozo.ixrodex.databinding.Share2SocialEditorBindingImpl;
import com.cyrozo.ixrodex.databinding.SponsorsDetailHeaderBindingImpl;
import com.cyrozo.ixrodex.databinding.SponsorsDetailItemBindingImpl;
import com.cyrozo.ixrodex.databinding.V6ActivityHomeBindingImpl;
import com.cyrozo.ixrodex.databinding.V6ActivityPostToCommunityBindingImpl;
import com.cyrozo.ixrodex.databinding.V6ActivitySendNotificationV2BindingImpl;
import com.cyrozo.ixrodex.databinding.V6DialogListSelectBindingImpl;
import com.cyrozo.ixrodex.databinding.V6HomeCalendarBindingImpl;
import com.cyrozo.ixrodex.databinding.V6HomePartnerBindingImpl;
import com.cyrozo.ixrodex.databinding.V6HomeTitleBindingImpl;
import com.cyrozo.ixrodex.databinding.V6IncludeAttendeeSearchBindingImpl;
import com.cyrozo.ixrodex.databinding.V6IncludeProfileHeaderBindingImpl;
import com.cyrozo.ixrodex.databinding.V6ItemSpecialEventBindingImpl;
import com.cyrozo.ixrodex.databinding.V6PageAttendeeProfileBindingImpl;
import com.cyrozo.ixrodex.databinding.V6PageMyProfileBindingImpl;
import com.cyrozo.ixrodex.databinding.V6PageSearchResultBindingImpl;
import com.cyrozo.ixrodex.databinding.V6PageSelPreferBindingImpl;
import com.cyrozo.ixrodex.databinding.V6PageSelRegionBindingImpl;
import com.cyrozo.ixrodex.databinding.V6ShareItemBindingImpl;
import com.cyrozo.ixrodex.databinding.V6ShareWindowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app layouts (com.cyrozo.ixrodex) and their root tags to binding classes; the library
 * mappers come in through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYCONCIERGE = 1;

  private static final int LAYOUT_ACTIVITYMERIDIANMAP = 2;

  private static final int LAYOUT_ACTIVITYTESTBEACON = 3;

  private static final int LAYOUT_ACTIVITYTESTNOTIFICATIONUI = 4;

  private static final int LAYOUT_ACTIVITYTESTTIMEZONE = 5;

  private static final int LAYOUT_AGENDAITEM = 6;

  private static final int LAYOUT_AGENDALISTFRAGMENT = 7;

  private static final int LAYOUT_AGENDAMENUITEM = 8;

  private static final int LAYOUT_ATTENDEELISTPAGE = 9;

  private static final int LAYOUT_MERIDIANASSETTRACKINGPAGE = 10;

  private static final int LAYOUT_MERIDIANASSETTRACKINGTAB = 11;

  private static final int LAYOUT_PAGEPROFILE = 12;

  private static final int LAYOUT_SHARE2SOCIALEDITOR = 13;

  private static final int LAYOUT_SPONSORSDETAILHEADER = 14;

  private static final int LAYOUT_SPONSORSDETAILITEM = 15;

  private static final int LAYOUT_V6ACTIVITYHOME = 16;

  private static final int LAYOUT_V6ACTIVITYPOSTTOCOMMUNITY = 17;

  private static final int LAYOUT_V6ACTIVITYSENDNOTIFICATIONV2 = 18;

  private static final int LAYOUT_V6DIALOGLISTSELECT = 19;

  private static final int LAYOUT_V6HOMECALENDAR = 20;

  private static final int LAYOUT_V6HOMEPARTNER = 21;

  private static final int LAYOUT_V6HOMETITLE = 22;

  private static final int LAYOUT_V6INCLUDEATTENDEESEARCH = 23;

  private static final int LAYOUT_V6INCLUDEPROFILEHEADER = 24;

  private static final int LAYOUT_V6ITEMSPECIALEVENT = 25;

  private static final int LAYOUT_V6PAGEATTENDEEPROFILE = 26;

  private static final int LAYOUT_V6PAGEMYPROFILE = 27;

  private static final int LAYOUT_V6PAGESEARCHRESULT = 28;

  private static final int LAYOUT_V6PAGESELPREFER = 29;

  private static final int LAYOUT_V6PAGESELREGION = 30;

  private static final int LAYOUT_V6SHAREITEM = 31;

  /**
   * The highest local number equals the count of layouts, 32.
   */
  private static final int LAYOUT_V6SHAREWINDOW = 32;

  /**
   * Initial capacity 32 matches the number of entries added below, so filling it needs no growth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each entry maps an R.layout id to its local number. Adding a layout needs a constant, an
    // entry here, a switch case and a tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.activity_concierge, LAYOUT_ACTIVITYCONCIERGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.activity_meridian_map, LAYOUT_ACTIVITYMERIDIANMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.activity_test_beacon, LAYOUT_ACTIVITYTESTBEACON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.activity_test_notification_ui, LAYOUT_ACTIVITYTESTNOTIFICATIONUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.activity_test_timezone, LAYOUT_ACTIVITYTESTTIMEZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.agenda_item, LAYOUT_AGENDAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.agenda_list_fragment, LAYOUT_AGENDALISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.agenda_menu_item, LAYOUT_AGENDAMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.attendee_list_page, LAYOUT_ATTENDEELISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.meridian_asset_tracking_page, LAYOUT_MERIDIANASSETTRACKINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.meridian_asset_tracking_tab, LAYOUT_MERIDIANASSETTRACKINGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.page_profile, LAYOUT_PAGEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.share_2_social_editor, LAYOUT_SHARE2SOCIALEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.sponsors_detail_header, LAYOUT_SPONSORSDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.sponsors_detail_item, LAYOUT_SPONSORSDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_activity_home, LAYOUT_V6ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_activity_post_to_community, LAYOUT_V6ACTIVITYPOSTTOCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_activity_send_notification_v2, LAYOUT_V6ACTIVITYSENDNOTIFICATIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_dialog_list_select, LAYOUT_V6DIALOGLISTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_home_calendar, LAYOUT_V6HOMECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_home_partner, LAYOUT_V6HOMEPARTNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_home_title, LAYOUT_V6HOMETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_include_attendee_search, LAYOUT_V6INCLUDEATTENDEESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_include_profile_header, LAYOUT_V6INCLUDEPROFILEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_item_special_event, LAYOUT_V6ITEMSPECIALEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_page_attendee_profile, LAYOUT_V6PAGEATTENDEEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_page_my_profile, LAYOUT_V6PAGEMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_page_search_result, LAYOUT_V6PAGESEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_page_sel_prefer, LAYOUT_V6PAGESELPREFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_page_sel_region, LAYOUT_V6PAGESELREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_share_item, LAYOUT_V6SHAREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrozo.ixrodex.R.layout.v6_share_window, LAYOUT_V6SHAREWINDOW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from outside this module is not in the table, so get returns 0. The method then
    // skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout whose root has no tag is an error and throws, rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag with equals on a constant string, so a non-String tag also
      // falls to that case's throw.
      switch(localizedLayoutId) {
        // Local number 1, concierge activity: only its own tag builds the binding.
        case  LAYOUT_ACTIVITYCONCIERGE: {
          if ("layout/activity_concierge_0".equals(tag)) {
            return new ActivityConciergeBindingImpl(component, view);
          }
          // For example, a root tagged layout/agenda_item_0 reaching this case throws with that
          // tag in the message.
          throw new IllegalArgumentException("The tag for activity_concierge is invalid. Received: " + tag);
        }
        // Local number 2. Same check: the exact tag builds the binding, and any other tag throws.
        case  LAYOUT_ACTIVITYMERIDIANMAP: {
          if ("layout/activity_meridian_map_0".equals(tag)) {
            return new ActivityMeridianMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_meridian_map is invalid. Received: " + tag);
        }
        // Local number 3, the beacon test activity.
        case  LAYOUT_ACTIVITYTESTBEACON: {
          if ("layout/activity_test_beacon_0".equals(tag)) {
            return new ActivityTestBeaconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_beacon is invalid. Received: " + tag);
        }
        // Local number 4, the notification UI test activity.
        case  LAYOUT_ACTIVITYTESTNOTIFICATIONUI: {
          if ("layout/activity_test_notification_ui_0".equals(tag)) {
            return new ActivityTestNotificationUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_notification_ui is invalid. Received: " + tag);
        }
        // Local number 5, the time zone test activity.
        case  LAYOUT_ACTIVITYTESTTIMEZONE: {
          if ("layout/activity_test_timezone_0".equals(tag)) {
            return new ActivityTestTimezoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_timezone is invalid. Received: " + tag);
        }
        // Local number 6. For example, R.layout.agenda_item comes here, and a root tagged
        // layout/agenda_item_0 yields an AgendaItemBindingImpl.
        case  LAYOUT_AGENDAITEM: {
          if ("layout/agenda_item_0".equals(tag)) {
            return new AgendaItemBindingImpl(component, view);
          }
          // A root tagged layout/agenda_menu_item_0 arriving with agenda_item's layout id throws
          // "The tag for agenda_item is invalid. Received: layout/agenda_menu_item_0".
          throw new IllegalArgumentException("The tag for agenda_item is invalid. Received: " + tag);
        }
        // Local number 7, the agenda list fragment.
        case  LAYOUT_AGENDALISTFRAGMENT: {
          if ("layout/agenda_list_fragment_0".equals(tag)) {
            return new AgendaListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for agenda_list_fragment is invalid. Received: " + tag);
        }
        // Local number 8, an agenda menu row.
        case  LAYOUT_AGENDAMENUITEM: {
          if ("layout/agenda_menu_item_0".equals(tag)) {
            return new AgendaMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for agenda_menu_item is invalid. Received: " + tag);
        }
        // Local number 9, the attendee list page.
        case  LAYOUT_ATTENDEELISTPAGE: {
          if ("layout/attendee_list_page_0".equals(tag)) {
            return new AttendeeListPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attendee_list_page is invalid. Received: " + tag);
        }
        // Local number 10.
        case  LAYOUT_MERIDIANASSETTRACKINGPAGE: {
          if ("layout/meridian_asset_tracking_page_0".equals(tag)) {
            return new MeridianAssetTrackingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for meridian_asset_tracking_page is invalid. Received: " + tag);
        }
        // Local number 11.
        case  LAYOUT_MERIDIANASSETTRACKINGTAB: {
          if ("layout/meridian_asset_tracking_tab_0".equals(tag)) {
            return new MeridianAssetTrackingTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for meridian_asset_tracking_tab is invalid. Received: " + tag);
        }
        // Local number 12, the profile page.
        case  LAYOUT_PAGEPROFILE: {
          if ("layout/page_profile_0".equals(tag)) {
            return new PageProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_profile is invalid. Received: " + tag);
        }
        // Local number 13, the social share editor.
        case  LAYOUT_SHARE2SOCIALEDITOR: {
          if ("layout/share_2_social_editor_0".equals(tag)) {
            return new Share2SocialEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_2_social_editor is invalid. Received: " + tag);
        }
        // Local number 14, the sponsor detail header.
        case  LAYOUT_SPONSORSDETAILHEADER: {
          if ("layout/sponsors_detail_header_0".equals(tag)) {
            return new SponsorsDetailHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sponsors_detail_header is invalid. Received: " + tag);
        }
        // Local number 15, a sponsor detail row.
        case  LAYOUT_SPONSORSDETAILITEM: {
          if ("layout/sponsors_detail_item_0".equals(tag)) {
            return new SponsorsDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sponsors_detail_item is invalid. Received: " + tag);
        }
        // Local number 16, the v6 home activity.
        case  LAYOUT_V6ACTIVITYHOME: {
          if ("layout/v6_activity_home_0".equals(tag)) {
            return new V6ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_activity_home is invalid. Received: " + tag);
        }
        // Local number 17, posting to the community.
        case  LAYOUT_V6ACTIVITYPOSTTOCOMMUNITY: {
          if ("layout/v6_activity_post_to_community_0".equals(tag)) {
            return new V6ActivityPostToCommunityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_activity_post_to_community is invalid. Received: " + tag);
        }
        // Local number 18, sending a notification.
        case  LAYOUT_V6ACTIVITYSENDNOTIFICATIONV2: {
          if ("layout/v6_activity_send_notification_v2_0".equals(tag)) {
            return new V6ActivitySendNotificationV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_activity_send_notification_v2 is invalid. Received: " + tag);
        }
        // Local number 19, the list selection dialog.
        case  LAYOUT_V6DIALOGLISTSELECT: {
          if ("layout/v6_dialog_list_select_0".equals(tag)) {
            return new V6DialogListSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_dialog_list_select is invalid. Received: " + tag);
        }
        // Local number 20, the home calendar.
        case  LAYOUT_V6HOMECALENDAR: {
          if ("layout/v6_home_calendar_0".equals(tag)) {
            return new V6HomeCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_home_calendar is invalid. Received: " + tag);
        }
        // Local number 21, the home partner section.
        case  LAYOUT_V6HOMEPARTNER: {
          if ("layout/v6_home_partner_0".equals(tag)) {
            return new V6HomePartnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_home_partner is invalid. Received: " + tag);
        }
        // Local number 22, the home title.
        case  LAYOUT_V6HOMETITLE: {
          if ("layout/v6_home_title_0".equals(tag)) {
            return new V6HomeTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_home_title is invalid. Received: " + tag);
        }
        // Local number 23, the included attendee search.
        case  LAYOUT_V6INCLUDEATTENDEESEARCH: {
          if ("layout/v6_include_attendee_search_0".equals(tag)) {
            return new V6IncludeAttendeeSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_include_attendee_search is invalid. Received: " + tag);
        }
        // Local number 24, the included profile header.
        case  LAYOUT_V6INCLUDEPROFILEHEADER: {
          if ("layout/v6_include_profile_header_0".equals(tag)) {
            return new V6IncludeProfileHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_include_profile_header is invalid. Received: " + tag);
        }
        // Local number 25, a special event row.
        case  LAYOUT_V6ITEMSPECIALEVENT: {
          if ("layout/v6_item_special_event_0".equals(tag)) {
            return new V6ItemSpecialEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_item_special_event is invalid. Received: " + tag);
        }
        // Local number 26, an attendee's profile page.
        case  LAYOUT_V6PAGEATTENDEEPROFILE: {
          if ("layout/v6_page_attendee_profile_0".equals(tag)) {
            return new V6PageAttendeeProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_page_attendee_profile is invalid. Received: " + tag);
        }
        // Local number 27, the user's own profile page.
        case  LAYOUT_V6PAGEMYPROFILE: {
          if ("layout/v6_page_my_profile_0".equals(tag)) {
            return new V6PageMyProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_page_my_profile is invalid. Received: " + tag);
        }
        // Local number 28, search results.
        case  LAYOUT_V6PAGESEARCHRESULT: {
          if ("layout/v6_page_search_result_0".equals(tag)) {
            return new V6PageSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_page_search_result is invalid. Received: " + tag);
        }
        // Local number 29, preference selection.
        case  LAYOUT_V6PAGESELPREFER: {
          if ("layout/v6_page_sel_prefer_0".equals(tag)) {
            return new V6PageSelPreferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_page_sel_prefer is invalid. Received: " + tag);
        }
        // Local number 30, region selection.
        case  LAYOUT_V6PAGESELREGION: {
          if ("layout/v6_page_sel_region_0".equals(tag)) {
            return new V6PageSelRegionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_page_sel_region is invalid. Received: " + tag);
        }
        // Local number 31, a share row. For example, getLayoutId("layout/v6_share_item_0") returns
        // the layout id that leads back to this case.
        case  LAYOUT_V6SHAREITEM: {
          if ("layout/v6_share_item_0".equals(tag)) {
            return new V6ShareItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_share_item is invalid. Received: " + tag);
        }
        // Local number 32, the last case, for the share window.
        case  LAYOUT_V6SHAREWINDOW: {
          if ("layout/v6_share_window_0".equals(tag)) {
            return new V6ShareWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v6_share_window is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP. Every mapped id either returns
    // a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A mapped layout with an untagged first view throws,
      // and every other input returns null, so no binding is built from several root views here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0. A known tag gives its R.layout id.
    if (tag == null) {
      return 0;
    }
    // The nested class's static table is filled the first time this line runs, since Java
    // initialises a class on first use.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids this module never assigned. For example, 2 gives null because BR skips
    // it, and 67 gives viewModel.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the two mappers added. Bindings for layouts outside this module are
    // resolved by these mappers, not by the switch above.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixrodex.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The 24 entries repeat the names and numbers of the BR fields one for one, and must change
     * together with them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "ag");
      sKeys.put(3, "count");
      sKeys.put(5, "data");
      sKeys.put(7, "entities");
      sKeys.put(8, "entity");
      sKeys.put(10, "food");
      sKeys.put(12, "fragment");
      sKeys.put(13, "headerHeight");
      sKeys.put(29, "isHideFollow");
      sKeys.put(33, "isHideMessage");
      sKeys.put(36, "isSelected");
      sKeys.put(37, "isShowHeaderIcon");
      sKeys.put(45, "name");
      sKeys.put(46, "navigationSubTitle");
      sKeys.put(47, "navigationTitle");
      sKeys.put(55, "shareUrl");
      sKeys.put(58, "subTitle");
      sKeys.put(60, "title");
      sKeys.put(63, "user");
      sKeys.put(66, "view");
      sKeys.put(67, "viewModel");
      sKeys.put(68, "viewmodel");
      sKeys.put(71, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tags the switch in getDataBinder expects. Each value is the layout id
     * that INTERNAL_LAYOUT_ID_LOOKUP maps back to that same case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      sKeys.put("layout/activity_concierge_0", com.cyrozo.ixrodex.R.layout.activity_concierge);
      sKeys.put("layout/activity_meridian_map_0", com.cyrozo.ixrodex.R.layout.activity_meridian_map);
      sKeys.put("layout/activity_test_beacon_0", com.cyrozo.ixrodex.R.layout.activity_test_beacon);
      sKeys.put("layout/activity_test_notification_ui_0", com.cyrozo.ixrodex.R.layout.activity_test_notification_ui);
      sKeys.put("layout/activity_test_timezone_0", com.cyrozo.ixrodex.R.layout.activity_test_timezone);
      sKeys.put("layout/agenda_item_0", com.cyrozo.ixrodex.R.layout.agenda_item);
      sKeys.put("layout/agenda_list_fragment_0", com.cyrozo.ixrodex.R.layout.agenda_list_fragment);
      sKeys.put("layout/agenda_menu_item_0", com.cyrozo.ixrodex.R.layout.agenda_menu_item);
      sKeys.put("layout/attendee_list_page_0", com.cyrozo.ixrodex.R.layout.attendee_list_page);
      sKeys.put("layout/meridian_asset_tracking_page_0", com.cyrozo.ixrodex.R.layout.meridian_asset_tracking_page);
      sKeys.put("layout/meridian_asset_tracking_tab_0", com.cyrozo.ixrodex.R.layout.meridian_asset_tracking_tab);
      sKeys.put("layout/page_profile_0", com.cyrozo.ixrodex.R.layout.page_profile);
      sKeys.put("layout/share_2_social_editor_0", com.cyrozo.ixrodex.R.layout.share_2_social_editor);
      sKeys.put("layout/sponsors_detail_header_0", com.cyrozo.ixrodex.R.layout.sponsors_detail_header);
      sKeys.put("layout/sponsors_detail_item_0", com.cyrozo.ixrodex.R.layout.sponsors_detail_item);
      sKeys.put("layout/v6_activity_home_0", com.cyrozo.ixrodex.R.layout.v6_activity_home);
      sKeys.put("layout/v6_activity_post_to_community_0", com.cyrozo.ixrodex.R.layout.v6_activity_post_to_community);
      sKeys.put("layout/v6_activity_send_notification_v2_0", com.cyrozo.ixrodex.R.layout.v6_activity_send_notification_v2);
      sKeys.put("layout/v6_dialog_list_select_0", com.cyrozo.ixrodex.R.layout.v6_dialog_list_select);
      sKeys.put("layout/v6_home_calendar_0", com.cyrozo.ixrodex.R.layout.v6_home_calendar);
      sKeys.put("layout/v6_home_partner_0", com.cyrozo.ixrodex.R.layout.v6_home_partner);
      sKeys.put("layout/v6_home_title_0", com.cyrozo.ixrodex.R.layout.v6_home_title);
      sKeys.put("layout/v6_include_attendee_search_0", com.cyrozo.ixrodex.R.layout.v6_include_attendee_search);
      sKeys.put("layout/v6_include_profile_header_0", com.cyrozo.ixrodex.R.layout.v6_include_profile_header);
      sKeys.put("layout/v6_item_special_event_0", com.cyrozo.ixrodex.R.layout.v6_item_special_event);
      sKeys.put("layout/v6_page_attendee_profile_0", com.cyrozo.ixrodex.R.layout.v6_page_attendee_profile);
      sKeys.put("layout/v6_page_my_profile_0", com.cyrozo.ixrodex.R.layout.v6_page_my_profile);
      sKeys.put("layout/v6_page_search_result_0", com.cyrozo.ixrodex.R.layout.v6_page_search_result);
      sKeys.put("layout/v6_page_sel_prefer_0", com.cyrozo.ixrodex.R.layout.v6_page_sel_prefer);
      sKeys.put("layout/v6_page_sel_region_0", com.cyrozo.ixrodex.R.layout.v6_page_sel_region);
      sKeys.put("layout/v6_share_item_0", com.cyrozo.ixrodex.R.layout.v6_share_item);
      sKeys.put("layout/v6_share_window_0", com.cyrozo.ixrodex.R.layout.v6_share_window);
    }
  }
}
