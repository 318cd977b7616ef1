/*
 * Maps Android layout resource ids and view tags to the binding classes for six layouts.
 * getDataBinder first turns a resource id into a local code from 1 to 6 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before building the matching binding. getLayoutId goes the other way,
 * from tag to resource id, and convertBrIdToString maps variable ids to names. All lookup tables
 * are static and filled once, when their class is first used.
 */
package welmerix.captivehealth.co.uk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import welmerix.captivehealth.co.uk.databinding.ActivityEventDetailBindingImpl;
import welmerix.captivehealth.co.uk.databinding.AppBarChildTeamListBindingImpl;
import welmerix.captivehealth.co.uk.databinding.AppBarEventDetailBindingImpl;
import welmerix.captivehealth.co.uk.databinding.ContentEventDetailBindingImpl;
import welmerix.captivehealth.co.uk.databinding.ContentEventListBindingImpl;
import welmerix.captivehealth.co.uk.databinding.EventListItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYEVENTDETAIL = 1;

  private static final int LAYOUT_APPBARCHILDTEAMLIST = 2;

  private static final int LAYOUT_APPBAREVENTDETAIL = 3;

  private static final int LAYOUT_CONTENTEVENTDETAIL = 4;

  private static final int LAYOUT_CONTENTEVENTLIST = 5;

  private static final int LAYOUT_EVENTLISTITEM = 6;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local codes start at 1 and 0 keeps
   * meaning "not one of these six layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_detail, LAYOUT_ACTIVITYEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_child_team_list, LAYOUT_APPBARCHILDTEAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_event_detail, LAYOUT_APPBAREVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_event_detail, LAYOUT_CONTENTEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_event_list, LAYOUT_CONTENTEVENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_list_item, LAYOUT_EVENTLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id not in the table gives 0, skips the whole block and ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is what ties the view to a layout file here, so a view with no tag cannot be
      // matched and fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEVENTDETAIL: {
          // Calling equals on the constant lets any tag value or type be compared without a cast;
          // a tag other than the expected string throws, so a binding is never built over the
          // wrong layout.
          if ("layout/activity_event_detail_0".equals(tag)) {
            return new ActivityEventDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARCHILDTEAMLIST: {
          if ("layout/app_bar_child_team_list_0".equals(tag)) {
            return new AppBarChildTeamListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_child_team_list is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBAREVENTDETAIL: {
          if ("layout/app_bar_event_detail_0".equals(tag)) {
            return new AppBarEventDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_event_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTEVENTDETAIL: {
          if ("layout/content_event_detail_0".equals(tag)) {
            return new ContentEventDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_event_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTEVENTLIST: {
          if ("layout/content_event_list_0".equals(tag)) {
            return new ContentEventListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_event_list is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTLISTITEM: {
          if ("layout/event_list_item_0".equals(tag)) {
            return new EventListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so it cannot throw an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known id whose first view has a tag ends in return
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag returns 0 before the map is read, and an unknown tag gives null, which is checked
    // before unboxing to int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class is fully qualified because it has the same simple name as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, this table is built only when convertBrIdToString first reads it, not when
   * the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "invite");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder checks, so getLayoutId and getDataBinder
   * agree on which tags belong to which layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_event_detail_0", R.layout.activity_event_detail);
      sKeys.put("layout/app_bar_child_team_list_0", R.layout.app_bar_child_team_list);
      sKeys.put("layout/app_bar_event_detail_0", R.layout.app_bar_event_detail);
      sKeys.put("layout/content_event_detail_0", R.layout.content_event_detail);
      sKeys.put("layout/content_event_list_0", R.layout.content_event_list);
      sKeys.put("layout/event_list_item_0", R.layout.event_list_item);
    }
  }
}
