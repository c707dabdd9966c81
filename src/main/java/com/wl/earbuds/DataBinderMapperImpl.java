/*
 * Maps this app's 35 layout resource ids and view tags to their data binding classes, and maps
 * binding property ids to names. getDataBinder first turns a resource id into a small internal
 * number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag names the same
 * layout and constructs the matching BindingImpl. getLayoutId works the other way, from a tag
 * string back to the resource id. The two lookup tables and the switch must list the same layouts
 * with matching names, or a layout becomes unbindable. convertBrIdToString reads a fixed
 * id-to-name table, and collectDependencies returns two further mappers, one from the androidx
 * base adapters package and one from the jetpackmvvm package.
 */
package com.wl.earbuds;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.databinding.ActivityContentBindingImpl;
import com.wl.earbuds.databinding.ActivityDeviceAboutBindingImpl;
import com.wl.earbuds.databinding.ActivityDeviceListBindingImpl;
import com.wl.earbuds.databinding.ActivityDeviceScanBindingImpl;
import com.wl.earbuds.databinding.ActivityGuideBindingImpl;
import com.wl.earbuds.databinding.ActivityHomeBindingImpl;
import com.wl.earbuds.databinding.ActivityLanguageBindingImpl;
import com.wl.earbuds.databinding.FragmentAboutBindingImpl;
import com.wl.earbuds.databinding.FragmentAppVersionBindingImpl;
import com.wl.earbuds.databinding.FragmentDeviceAboutBindingImpl;
import com.wl.earbuds.databinding.FragmentDeviceBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsDualBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsMaxLiteUpgradeBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsNameBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsSettingsBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsUpgradeBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsVersionBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsVoiceBindingImpl;
import com.wl.earbuds.databinding.FragmentEqulizerBindingImpl;
import com.wl.earbuds.databinding.FragmentEqulizerColumnBindingImpl;
import com.wl.earbuds.databinding.FragmentFindEarbudsBindingImpl;
import com.wl.earbuds.databinding.FragmentGameModeBindingImpl;
import com.wl.earbuds.databinding.FragmentGestureHomeBindingImpl;
import com.wl.earbuds.databinding.FragmentGesturesBindingImpl;
import com.wl.earbuds.databinding.FragmentHQDecodeBindingImpl;
import com.wl.earbuds.databinding.FragmentHomeBindingImpl;
import com.wl.earbuds.databinding.FragmentMaxLiteGesturesBindingImpl;
import com.wl.earbuds.databinding.FragmentNoBluetoothBindingImpl;
import com.wl.earbuds.databinding.FragmentNoDeviceFoundBindingImpl;
import com.wl.earbuds.databinding.FragmentProtocolWebBindingImpl;
import com.wl.earbuds.databinding.FragmentSeachingDeviceBindingImpl;
import com.wl.earbuds.databinding.FragmentSelectDeviceBindingImpl;
import com.wl.earbuds.databinding.IncludeToolbarBindingImpl;
import com.wl.earbuds.databinding.IncludeToolbarFitBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. All tables are static, filled once by static initializers when this
 * class or a nested holder is first loaded, and only read afterwards, so every instance shares
 * them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 35 with no gaps and no zero. Zero stays free because
   * SparseIntArray.get returns 0 for a missing key, which getDataBinder reads as a layout it does
   * not handle. A new layout needs a fresh number here, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a
   * switch case, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYCONTENT = 1;

  private static final int LAYOUT_ACTIVITYDEVICEABOUT = 2;

  private static final int LAYOUT_ACTIVITYDEVICELIST = 3;

  private static final int LAYOUT_ACTIVITYDEVICESCAN = 4;

  private static final int LAYOUT_ACTIVITYGUIDE = 5;

  private static final int LAYOUT_ACTIVITYHOME = 6;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 7;

  private static final int LAYOUT_FRAGMENTABOUT = 8;

  private static final int LAYOUT_FRAGMENTAPPVERSION = 9;

  private static final int LAYOUT_FRAGMENTDEVICE = 10;

  private static final int LAYOUT_FRAGMENTDEVICEABOUT = 11;

  private static final int LAYOUT_FRAGMENTEARBUDS = 12;

  private static final int LAYOUT_FRAGMENTEARBUDSDUAL = 13;

  private static final int LAYOUT_FRAGMENTEARBUDSMAXLITEUPGRADE = 14;

  private static final int LAYOUT_FRAGMENTEARBUDSNAME = 15;

  private static final int LAYOUT_FRAGMENTEARBUDSSETTINGS = 16;

  private static final int LAYOUT_FRAGMENTEARBUDSUPGRADE = 17;

  private static final int LAYOUT_FRAGMENTEARBUDSVERSION = 18;

  private static final int LAYOUT_FRAGMENTEARBUDSVOICE = 19;

  private static final int LAYOUT_FRAGMENTEQULIZER = 20;

  private static final int LAYOUT_FRAGMENTEQULIZERCOLUMN = 21;

  private static final int LAYOUT_FRAGMENTFINDEARBUDS = 22;

  private static final int LAYOUT_FRAGMENTGAMEMODE = 23;

  private static final int LAYOUT_FRAGMENTGESTUREHOME = 24;

  private static final int LAYOUT_FRAGMENTGESTURES = 25;

  private static final int LAYOUT_FRAGMENTHQDECODE = 26;

  private static final int LAYOUT_FRAGMENTHOME = 27;

  private static final int LAYOUT_FRAGMENTMAXLITEGESTURES = 28;

  private static final int LAYOUT_FRAGMENTNOBLUETOOTH = 29;

  private static final int LAYOUT_FRAGMENTNODEVICEFOUND = 30;

  private static final int LAYOUT_FRAGMENTPROTOCOLWEB = 31;

  private static final int LAYOUT_FRAGMENTSEACHINGDEVICE = 32;

  private static final int LAYOUT_FRAGMENTSELECTDEVICE = 33;

  private static final int LAYOUT_INCLUDETOOLBAR = 34;

  private static final int LAYOUT_INCLUDETOOLBARFIT = 35;

  /**
   * Keyed by the R.layout resource id and valued by the internal numbers above. The initial
   * capacity of 35 equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Each put pairs one resource id with its own constant. If two lines shared a constant, both
    // layouts would reach the same switch case, and views of the second layout would fail that
    // case's tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.activity_content, LAYOUT_ACTIVITYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.activity_device_about, LAYOUT_ACTIVITYDEVICEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.activity_device_list, LAYOUT_ACTIVITYDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.activity_device_scan, LAYOUT_ACTIVITYDEVICESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_app_version, LAYOUT_FRAGMENTAPPVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_device_about, LAYOUT_FRAGMENTDEVICEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_earbuds, LAYOUT_FRAGMENTEARBUDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_earbuds_dual, LAYOUT_FRAGMENTEARBUDSDUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_earbuds_max_lite_upgrade, LAYOUT_FRAGMENTEARBUDSMAXLITEUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_earbuds_name, LAYOUT_FRAGMENTEARBUDSNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_earbuds_settings, LAYOUT_FRAGMENTEARBUDSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_earbuds_upgrade, LAYOUT_FRAGMENTEARBUDSUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_earbuds_version, LAYOUT_FRAGMENTEARBUDSVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_earbuds_voice, LAYOUT_FRAGMENTEARBUDSVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_equlizer, LAYOUT_FRAGMENTEQULIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_equlizer_column, LAYOUT_FRAGMENTEQULIZERCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_find_earbuds, LAYOUT_FRAGMENTFINDEARBUDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_game_mode, LAYOUT_FRAGMENTGAMEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_gesture_home, LAYOUT_FRAGMENTGESTUREHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_gestures, LAYOUT_FRAGMENTGESTURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_h_q_decode, LAYOUT_FRAGMENTHQDECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_max_lite_gestures, LAYOUT_FRAGMENTMAXLITEGESTURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_no_bluetooth, LAYOUT_FRAGMENTNOBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_no_device_found, LAYOUT_FRAGMENTNODEVICEFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_protocol_web, LAYOUT_FRAGMENTPROTOCOLWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_seaching_device, LAYOUT_FRAGMENTSEACHINGDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.fragment_select_device, LAYOUT_FRAGMENTSELECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.wl.earbuds.R.layout.include_toolbar_fit, LAYOUT_INCLUDETOOLBARFIT);
  }

  /**
   * Single-root variant: returns a binding when layoutId is one of the 35 layouts and the view's
   * tag names that same layout. It throws when the id is known but the tag is missing or
   * different.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: layoutId R.layout.fragment_home yields 27 (LAYOUT_FRAGMENTHOME). A resource id
    // absent from the table, such as one from another module, yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results are bound here. For an unknown layout the method skips the tag read
    // entirely and falls through to return null, so a view without a tag is accepted in that case.
    if(localizedLayoutId > 0) {
      // The tag is read once from the root view and compared by each case below. It is never
      // modified here.
      final Object tag = view.getTag();
      // A known layout id with a tagless view is reported as a RuntimeException rather than as a
      // null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string: "layout/", then the layout name, then "_0".
      // equals is called on the literal, so a tag that is not a String fails the comparison
      // instead of throwing a ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONTENT: {
          // Worked case: layoutId R.layout.activity_content maps to 1. Only a tag equal to
          // "layout/activity_content_0" produces an ActivityContentBindingImpl; a tag such as
          // "layout/activity_content_1" falls to the throw below.
          if ("layout/activity_content_0".equals(tag)) {
            return new ActivityContentBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch between the requested layout and
          // the view's tag can be read from the exception. For any known layout id the switch
          // either returns a binding or throws; it never yields null.
          throw new IllegalArgumentException("The tag for activity_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEABOUT: {
          if ("layout/activity_device_about_0".equals(tag)) {
            return new ActivityDeviceAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICELIST: {
          if ("layout/activity_device_list_0".equals(tag)) {
            return new ActivityDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESCAN: {
          if ("layout/activity_device_scan_0".equals(tag)) {
            return new ActivityDeviceScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGUAGE: {
          if ("layout/activity_language_0".equals(tag)) {
            return new ActivityLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPVERSION: {
          if ("layout/fragment_app_version_0".equals(tag)) {
            return new FragmentAppVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_version is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICE: {
          if ("layout/fragment_device_0".equals(tag)) {
            return new FragmentDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEABOUT: {
          if ("layout/fragment_device_about_0".equals(tag)) {
            return new FragmentDeviceAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDS: {
          if ("layout/fragment_earbuds_0".equals(tag)) {
            return new FragmentEarbudsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSDUAL: {
          if ("layout/fragment_earbuds_dual_0".equals(tag)) {
            return new FragmentEarbudsDualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_dual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSMAXLITEUPGRADE: {
          if ("layout/fragment_earbuds_max_lite_upgrade_0".equals(tag)) {
            return new FragmentEarbudsMaxLiteUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_max_lite_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSNAME: {
          if ("layout/fragment_earbuds_name_0".equals(tag)) {
            return new FragmentEarbudsNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSSETTINGS: {
          if ("layout/fragment_earbuds_settings_0".equals(tag)) {
            return new FragmentEarbudsSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSUPGRADE: {
          if ("layout/fragment_earbuds_upgrade_0".equals(tag)) {
            return new FragmentEarbudsUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSVERSION: {
          if ("layout/fragment_earbuds_version_0".equals(tag)) {
            return new FragmentEarbudsVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_version is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSVOICE: {
          if ("layout/fragment_earbuds_voice_0".equals(tag)) {
            return new FragmentEarbudsVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEQULIZER: {
          if ("layout/fragment_equlizer_0".equals(tag)) {
            return new FragmentEqulizerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_equlizer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEQULIZERCOLUMN: {
          if ("layout/fragment_equlizer_column_0".equals(tag)) {
            return new FragmentEqulizerColumnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_equlizer_column is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINDEARBUDS: {
          if ("layout/fragment_find_earbuds_0".equals(tag)) {
            return new FragmentFindEarbudsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_earbuds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEMODE: {
          if ("layout/fragment_game_mode_0".equals(tag)) {
            return new FragmentGameModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGESTUREHOME: {
          if ("layout/fragment_gesture_home_0".equals(tag)) {
            return new FragmentGestureHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gesture_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGESTURES: {
          if ("layout/fragment_gestures_0".equals(tag)) {
            return new FragmentGesturesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gestures is invalid. Received: " + tag);
        }
        // The resource name fragment_h_q_decode and its tag keep underscores between h, q and
        // decode, while the class FragmentHQDecodeBindingImpl has none. The tag therefore cannot
        // be rebuilt from the class name and must be kept as written.
        case  LAYOUT_FRAGMENTHQDECODE: {
          if ("layout/fragment_h_q_decode_0".equals(tag)) {
            return new FragmentHQDecodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_h_q_decode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAXLITEGESTURES: {
          if ("layout/fragment_max_lite_gestures_0".equals(tag)) {
            return new FragmentMaxLiteGesturesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_max_lite_gestures is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOBLUETOOTH: {
          if ("layout/fragment_no_bluetooth_0".equals(tag)) {
            return new FragmentNoBluetoothBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_bluetooth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNODEVICEFOUND: {
          if ("layout/fragment_no_device_found_0".equals(tag)) {
            return new FragmentNoDeviceFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_device_found is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROTOCOLWEB: {
          if ("layout/fragment_protocol_web_0".equals(tag)) {
            return new FragmentProtocolWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_protocol_web is invalid. Received: " + tag);
        }
        // The literal must match the resource name fragment_seaching_device exactly. Renaming that
        // layout means changing this string, the R reference in the static block, and the key in
        // InnerLayoutIdLookup together.
        case  LAYOUT_FRAGMENTSEACHINGDEVICE: {
          if ("layout/fragment_seaching_device_0".equals(tag)) {
            return new FragmentSeachingDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seaching_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTDEVICE: {
          if ("layout/fragment_select_device_0".equals(tag)) {
            return new FragmentSelectDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_device is invalid. Received: " + tag);
        }
        // The two toolbar layouts get their own bindings and tag checks just like full screens. A
        // view tagged for include_toolbar_fit passed with the include_toolbar id lands here and
        // throws, because the tags differ.
        case  LAYOUT_INCLUDETOOLBAR: {
          if ("layout/include_toolbar_0".equals(tag)) {
            return new IncludeToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOOLBARFIT: {
          if ("layout/include_toolbar_fit_0".equals(tag)) {
            return new IncludeToolbarFitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar_fit is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, for a layout id not in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for a binding over several root views. The tag of the first view stands for the whole
   * array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout the first view must carry a tag, or a RuntimeException is thrown as in
    // the single-view method. There is no switch here, so a tagged first view still ends at return
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that does not throw returns null here, whether or not the layout id is known.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: the tag "layout/fragment_home_0" gives
   * R.layout.fragment_home.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. Since 0 is also the not-found result below, a
    // caller cannot tell a null tag from an unknown one.
    if (tag == null) {
      return 0;
    }
    // This first access to InnerLayoutIdLookup.sKeys loads that nested class and runs its static
    // block. The HashMap is therefore filled on the first call here, not when DataBinderMapperImpl
    // itself loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, which becomes 0 instead of being unboxed into a
    // NullPointerException. Example: "layout/unknown_0" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Example: localId 1 gives "click", 2 gives "viewModel" and 3 gives "viewmodel". Any id outside
   * 0 to 3 gives null, because SparseArray.get returns null for a missing key and the value is
   * returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with two new mapper instances on every call; nothing is cached. The order is
   * the base adapters mapper first, then the mapper from the jetpackmvvm package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so the id-name table is built only when convertBrIdToString first reads it. The
   * JVM runs a class's static initializer once, under its class-initialization lock.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 4 matches the four ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is named "_all". Ids 2 and 3 differ only in letter case, so they are two distinct
      // entries with distinct numbers; no case folding happens here.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "viewmodel");
    }
  }

  /**
   * Holder for the tag-to-resource-id map read by getLayoutId. Like InnerBrLookup, it is loaded on
   * first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 35 equals the number of tags put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Keys are exactly the tag strings tested in getDataBinder. Each key must match the literal
      // in its switch case, or getLayoutId and getDataBinder would disagree about which tag
      // belongs to which layout.
      sKeys.put("layout/activity_content_0", com.wl.earbuds.R.layout.activity_content);
      sKeys.put("layout/activity_device_about_0", com.wl.earbuds.R.layout.activity_device_about);
      sKeys.put("layout/activity_device_list_0", com.wl.earbuds.R.layout.activity_device_list);
      sKeys.put("layout/activity_device_scan_0", com.wl.earbuds.R.layout.activity_device_scan);
      sKeys.put("layout/activity_guide_0", com.wl.earbuds.R.layout.activity_guide);
      sKeys.put("layout/activity_home_0", com.wl.earbuds.R.layout.activity_home);
      sKeys.put("layout/activity_language_0", com.wl.earbuds.R.layout.activity_language);
      sKeys.put("layout/fragment_about_0", com.wl.earbuds.R.layout.fragment_about);
      sKeys.put("layout/fragment_app_version_0", com.wl.earbuds.R.layout.fragment_app_version);
      sKeys.put("layout/fragment_device_0", com.wl.earbuds.R.layout.fragment_device);
      sKeys.put("layout/fragment_device_about_0", com.wl.earbuds.R.layout.fragment_device_about);
      sKeys.put("layout/fragment_earbuds_0", com.wl.earbuds.R.layout.fragment_earbuds);
      sKeys.put("layout/fragment_earbuds_dual_0", com.wl.earbuds.R.layout.fragment_earbuds_dual);
      sKeys.put("layout/fragment_earbuds_max_lite_upgrade_0", com.wl.earbuds.R.layout.fragment_earbuds_max_lite_upgrade);
      sKeys.put("layout/fragment_earbuds_name_0", com.wl.earbuds.R.layout.fragment_earbuds_name);
      sKeys.put("layout/fragment_earbuds_settings_0", com.wl.earbuds.R.layout.fragment_earbuds_settings);
      sKeys.put("layout/fragment_earbuds_upgrade_0", com.wl.earbuds.R.layout.fragment_earbuds_upgrade);
      sKeys.put("layout/fragment_earbuds_version_0", com.wl.earbuds.R.layout.fragment_earbuds_version);
      sKeys.put("layout/fragment_earbuds_voice_0", com.wl.earbuds.R.layout.fragment_earbuds_voice);
      sKeys.put("layout/fragment_equlizer_0", com.wl.earbuds.R.layout.fragment_equlizer);
      sKeys.put("layout/fragment_equlizer_column_0", com.wl.earbuds.R.layout.fragment_equlizer_column);
      sKeys.put("layout/fragment_find_earbuds_0", com.wl.earbuds.R.layout.fragment_find_earbuds);
      sKeys.put("layout/fragment_game_mode_0", com.wl.earbuds.R.layout.fragment_game_mode);
      sKeys.put("layout/fragment_gesture_home_0", com.wl.earbuds.R.layout.fragment_gesture_home);
      sKeys.put("layout/fragment_gestures_0", com.wl.earbuds.R.layout.fragment_gestures);
      sKeys.put("layout/fragment_h_q_decode_0", com.wl.earbuds.R.layout.fragment_h_q_decode);
      sKeys.put("layout/fragment_home_0", com.wl.earbuds.R.layout.fragment_home);
      sKeys.put("layout/fragment_max_lite_gestures_0", com.wl.earbuds.R.layout.fragment_max_lite_gestures);
      sKeys.put("layout/fragment_no_bluetooth_0", com.wl.earbuds.R.layout.fragment_no_bluetooth);
      sKeys.put("layout/fragment_no_device_found_0", com.wl.earbuds.R.layout.fragment_no_device_found);
      sKeys.put("layout/fragment_protocol_web_0", com.wl.earbuds.R.layout.fragment_protocol_web);
      sKeys.put("layout/fragment_seaching_device_0", com.wl.earbuds.R.layout.fragment_seaching_device);
      sKeys.put("layout/fragment_select_device_0", com.wl.earbuds.R.layout.fragment_select_device);
      sKeys.put("layout/include_toolbar_0", com.wl.earbuds.R.layout.include_toolbar);
      // This is the last of the 35 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. A tag
      // lookup and a resource-id lookup therefore cover the same set of layouts.
      sKeys.put("layout/include_toolbar_fit_0", com.wl.earbuds.R.layout.include_toolbar_fit);
    }
  }
}
