/*
 * Turns Android layout resource ids and view tags into generated binding objects for the sample
 * module's 27 data-bound layouts. A layout id first goes through a static table that converts it
 * to a local number from 1 to 27. The switch in getDataBinder uses that number to pick the binding
 * class, but only after checking that the root view's tag names the same layout. getLayoutId works
 * the other way, from tag string to resource id, through a separate HashMap covering the same 27
 * layouts. convertBrIdToString maps small integer ids to property names, and collectDependencies
 * returns one more mapper from the base adapters library. Every table is filled once in a static
 * initializer and only read after that.
 */
package com.baidu.cloud.mediaproc.sample;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.databinding.ActivityCaptureBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityConfigProcessBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityContestBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityContestEntranceBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityContestSplashBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityGuestStreamingBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityLiveRoomBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityPreviewBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityProcessBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityShortvideoBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityStreamingBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.DialogBaseTuneBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.DialogBaseTuneProcessBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.DialogBeautyFaceBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.DialogBeautyFaceProcessBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.DialogCustomFilterBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ItemMusicListBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.ItemVideoListBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutCallControlBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutFilterProcessBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutMusicBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutMusicChooseBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutMusicChooseProcessBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutMusicTuneBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutMusicTuneProcessBindingImpl;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutVideoPanelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Ids and tags it does not know give a neutral result (null or 0) rather than an exception. The
 * single-view getDataBinder is the one place that throws: it does so for a known layout whose root
 * tag is missing or does not match.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats only values above 0 as layouts of this module. Each constant must be
   * unique and must match exactly one case in the switch.
   */
  private static final int LAYOUT_ACTIVITYCAPTURE = 1;

  private static final int LAYOUT_ACTIVITYCONFIGPROCESS = 2;

  private static final int LAYOUT_ACTIVITYCONTEST = 3;

  private static final int LAYOUT_ACTIVITYCONTESTENTRANCE = 4;

  private static final int LAYOUT_ACTIVITYCONTESTSPLASH = 5;

  private static final int LAYOUT_ACTIVITYGUESTSTREAMING = 6;

  private static final int LAYOUT_ACTIVITYLIVEROOM = 7;

  private static final int LAYOUT_ACTIVITYPREVIEW = 8;

  private static final int LAYOUT_ACTIVITYPROCESS = 9;

  private static final int LAYOUT_ACTIVITYSHORTVIDEO = 10;

  private static final int LAYOUT_ACTIVITYSTREAMING = 11;

  private static final int LAYOUT_DIALOGBASETUNE = 12;

  private static final int LAYOUT_DIALOGBASETUNEPROCESS = 13;

  private static final int LAYOUT_DIALOGBEAUTYFACE = 14;

  private static final int LAYOUT_DIALOGBEAUTYFACEPROCESS = 15;

  private static final int LAYOUT_DIALOGCUSTOMFILTER = 16;

  private static final int LAYOUT_ITEMMUSICLIST = 17;

  private static final int LAYOUT_ITEMVIDEOLIST = 18;

  private static final int LAYOUT_LAYOUTCALLCONTROL = 19;

  private static final int LAYOUT_LAYOUTCOMINGCALL = 20;

  private static final int LAYOUT_LAYOUTFILTERPROCESS = 21;

  private static final int LAYOUT_LAYOUTMUSIC = 22;

  private static final int LAYOUT_LAYOUTMUSICCHOOSE = 23;

  private static final int LAYOUT_LAYOUTMUSICCHOOSEPROCESS = 24;

  private static final int LAYOUT_LAYOUTMUSICTUNE = 25;

  private static final int LAYOUT_LAYOUTMUSICTUNEPROCESS = 26;

  private static final int LAYOUT_LAYOUTVIDEOPANEL = 27;

  /**
   * Keyed by R.layout resource id, with the local constants above as values. The starting capacity
   * of 27 equals the number of entries put below, so the array does not have to grow. Adding a
   * layout takes a new constant, a put here, a case in the switch and a key in
   * InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // The order of these puts does not matter: SparseIntArray keeps its keys sorted and finds them
    // by binary search, so resource ids of any size or order resolve the same way.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_capture, LAYOUT_ACTIVITYCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config_process, LAYOUT_ACTIVITYCONFIGPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contest, LAYOUT_ACTIVITYCONTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contest_entrance, LAYOUT_ACTIVITYCONTESTENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contest_splash, LAYOUT_ACTIVITYCONTESTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guest_streaming, LAYOUT_ACTIVITYGUESTSTREAMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_room, LAYOUT_ACTIVITYLIVEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_process, LAYOUT_ACTIVITYPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shortvideo, LAYOUT_ACTIVITYSHORTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_streaming, LAYOUT_ACTIVITYSTREAMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base_tune, LAYOUT_DIALOGBASETUNE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base_tune_process, LAYOUT_DIALOGBASETUNEPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_beauty_face, LAYOUT_DIALOGBEAUTYFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_beauty_face_process, LAYOUT_DIALOGBEAUTYFACEPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_filter, LAYOUT_DIALOGCUSTOMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_list, LAYOUT_ITEMMUSICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_list, LAYOUT_ITEMVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_call_control, LAYOUT_LAYOUTCALLCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_coming_call, LAYOUT_LAYOUTCOMINGCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_filter_process, LAYOUT_LAYOUTFILTERPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_music, LAYOUT_LAYOUTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_music_choose, LAYOUT_LAYOUTMUSICCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_music_choose_process, LAYOUT_LAYOUTMUSICCHOOSEPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_music_tune, LAYOUT_LAYOUTMUSICTUNE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_music_tune_process, LAYOUT_LAYOUTMUSICTUNEPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_panel, LAYOUT_LAYOUTVIDEOPANEL);
  }

  /**
   * Resolves the binding for a single root view in two steps: the resource id becomes a local
   * number, then the view's tag is compared with the one string expected for that layout. Example:
   * with layoutId equal to R.layout.activity_capture, the lookup gives 1 and the
   * LAYOUT_ACTIVITYCAPTURE case runs. A view tagged "layout/activity_capture_0" then gets a new
   * ActivityCaptureBindingImpl built from the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id missing from the table comes back as 0, which skips the whole block and falls
    // through to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows, so views from any other layout are
      // never inspected here and may carry no tag at all.
      final Object tag = view.getTag();
      // For a known layout, an untagged root is treated as an error and not as "no binding": the
      // caller gets an unchecked RuntimeException instead of null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number put into the lookup has its own case here, and each case either returns
      // or throws. So once control enters this switch it never reaches the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAPTURE: {
          // equals is called on the literal, so a tag that is not a String, or a String for
          // another layout, simply fails the match and reaches the throw below. The literal must
          // stay identical to this layout's key in InnerLayoutIdLookup so that getLayoutId and
          // this check agree.
          if("layout/activity_capture_0".equals(tag)) {
            return new ActivityCaptureBindingImpl(component, view);
          }
          // The message includes the tag actually received. Example: a view tagged
          // "layout/activity_contest_0" passed with the activity_capture id ends up here, and that
          // tag appears in the exception text.
          throw new IllegalArgumentException("The tag for activity_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIGPROCESS: {
          if("layout/activity_config_process_0".equals(tag)) {
            return new ActivityConfigProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_config_process is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTEST: {
          if("layout/activity_contest_0".equals(tag)) {
            return new ActivityContestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contest is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTESTENTRANCE: {
          if("layout/activity_contest_entrance_0".equals(tag)) {
            return new ActivityContestEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contest_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTESTSPLASH: {
          if("layout/activity_contest_splash_0".equals(tag)) {
            return new ActivityContestSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contest_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUESTSTREAMING: {
          if("layout/activity_guest_streaming_0".equals(tag)) {
            return new ActivityGuestStreamingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guest_streaming is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEROOM: {
          if("layout/activity_live_room_0".equals(tag)) {
            return new ActivityLiveRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEW: {
          if("layout/activity_preview_0".equals(tag)) {
            return new ActivityPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROCESS: {
          if("layout/activity_process_0".equals(tag)) {
            return new ActivityProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_process is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHORTVIDEO: {
          if("layout/activity_shortvideo_0".equals(tag)) {
            return new ActivityShortvideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shortvideo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREAMING: {
          if("layout/activity_streaming_0".equals(tag)) {
            return new ActivityStreamingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_streaming is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASETUNE: {
          if("layout/dialog_base_tune_0".equals(tag)) {
            return new DialogBaseTuneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base_tune is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASETUNEPROCESS: {
          if("layout/dialog_base_tune_process_0".equals(tag)) {
            return new DialogBaseTuneProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base_tune_process is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBEAUTYFACE: {
          if("layout/dialog_beauty_face_0".equals(tag)) {
            return new DialogBeautyFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_beauty_face is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBEAUTYFACEPROCESS: {
          if("layout/dialog_beauty_face_process_0".equals(tag)) {
            return new DialogBeautyFaceProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_beauty_face_process is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMFILTER: {
          if("layout/dialog_custom_filter_0".equals(tag)) {
            return new DialogCustomFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMUSICLIST: {
          if("layout/item_music_list_0".equals(tag)) {
            return new ItemMusicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_music_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOLIST: {
          if("layout/item_video_list_0".equals(tag)) {
            return new ItemVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCALLCONTROL: {
          if("layout/layout_call_control_0".equals(tag)) {
            return new LayoutCallControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_call_control is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMINGCALL: {
          if("layout/layout_coming_call_0".equals(tag)) {
            return new LayoutComingCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_coming_call is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFILTERPROCESS: {
          if("layout/layout_filter_process_0".equals(tag)) {
            return new LayoutFilterProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_filter_process is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMUSIC: {
          if("layout/layout_music_0".equals(tag)) {
            return new LayoutMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_music is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMUSICCHOOSE: {
          if("layout/layout_music_choose_0".equals(tag)) {
            return new LayoutMusicChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_music_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMUSICCHOOSEPROCESS: {
          if("layout/layout_music_choose_process_0".equals(tag)) {
            return new LayoutMusicChooseProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_music_choose_process is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMUSICTUNE: {
          if("layout/layout_music_tune_0".equals(tag)) {
            return new LayoutMusicTuneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_music_tune is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMUSICTUNEPROCESS: {
          if("layout/layout_music_tune_process_0".equals(tag)) {
            return new LayoutMusicTuneProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_music_tune_process is invalid. Received: " + tag);
        }
        // Last of the 27 cases. The same tag-then-construct pattern applies to every layout above,
        // and a layout appended after this one needs its own case with a literal that matches its
        // lookup key.
        case  LAYOUT_LAYOUTVIDEOPANEL: {
          if("layout/layout_video_panel_0".equals(tag)) {
            return new LayoutVideoPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_panel is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every known id
    // either returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Variant for several root views. A null or empty array returns null before any lookup is done.
   * For a known layout, the first view's tag must be non-null or a RuntimeException is thrown.
   * Since no layout here has a case for multiple roots, the method otherwise returns null whether
   * or not the layout is known.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the remaining views in the array are never read by this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Converts a tag string back into a resource id, the reverse of the tag check in getDataBinder.
   * A null tag and an unknown tag both return 0, so a caller cannot tell them apart. Example:
   * "layout/layout_music_0" gives R.layout.layout_music, while "layout/layout_music_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reaching InnerLayoutIdLookup here triggers that class's initialization on first use, so its
    // map is built the first time a tag is resolved, not when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check; unboxing a null would throw
    // NullPointerException for any tag missing from the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name stored for a local id. SparseArray.get yields null for keys outside
   * 0 to 10, so 11 or -1 returns null, while 5 returns "model".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding exactly one mapper, which matches the starting
   * capacity of 1. The dependency is constructed fresh every time, not cached.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table read only by convertBrIdToString. Being a nested static holder, it is
   * initialized on its first access instead of with the outer class. The capacity of 12 is just a
   * starting size for the 11 entries put below.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Keys run without gaps from 0 to 10, each mapped to a single name, with 0 mapped to "_all".
      // A new entry needs a key not already used, or put silently replaces the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "onResolutionChose");
      sKeys.put(2, "onParamsChange");
      sKeys.put(3, "isSeeking");
      sKeys.put(4, "onTimeChose");
      sKeys.put(5, "model");
      sKeys.put(6, "choose");
      sKeys.put(7, "startTrackingTouch");
      sKeys.put(8, "paramMap");
      sKeys.put(9, "progressMap");
      sKeys.put(10, "onStopTrackingTouch");
    }
  }

  /**
   * Tag-to-resource-id table read by getLayoutId. It covers the same 27 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, keyed by the exact strings getDataBinder compares tags with.
   * HashMap(27) rounds up to 32 buckets with a threshold of 24 at the default load factor of 0.75,
   * so filling 27 entries resizes the table once, to 64, during initialization.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Each key is "layout/" plus the layout name plus "_0". If a key here differs by even one
      // character from its literal in getDataBinder, getLayoutId returns 0 for the tag that
      // getDataBinder accepts.
      sKeys.put("layout/activity_capture_0", R.layout.activity_capture);
      sKeys.put("layout/activity_config_process_0", R.layout.activity_config_process);
      sKeys.put("layout/activity_contest_0", R.layout.activity_contest);
      sKeys.put("layout/activity_contest_entrance_0", R.layout.activity_contest_entrance);
      sKeys.put("layout/activity_contest_splash_0", R.layout.activity_contest_splash);
      sKeys.put("layout/activity_guest_streaming_0", R.layout.activity_guest_streaming);
      sKeys.put("layout/activity_live_room_0", R.layout.activity_live_room);
      sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
      sKeys.put("layout/activity_process_0", R.layout.activity_process);
      sKeys.put("layout/activity_shortvideo_0", R.layout.activity_shortvideo);
      sKeys.put("layout/activity_streaming_0", R.layout.activity_streaming);
      sKeys.put("layout/dialog_base_tune_0", R.layout.dialog_base_tune);
      sKeys.put("layout/dialog_base_tune_process_0", R.layout.dialog_base_tune_process);
      sKeys.put("layout/dialog_beauty_face_0", R.layout.dialog_beauty_face);
      sKeys.put("layout/dialog_beauty_face_process_0", R.layout.dialog_beauty_face_process);
      sKeys.put("layout/dialog_custom_filter_0", R.layout.dialog_custom_filter);
      sKeys.put("layout/item_music_list_0", R.layout.item_music_list);
      sKeys.put("layout/item_video_list_0", R.layout.item_video_list);
      sKeys.put("layout/layout_call_control_0", R.layout.layout_call_control);
      sKeys.put("layout/layout_coming_call_0", R.layout.layout_coming_call);
      sKeys.put("layout/layout_filter_process_0", R.layout.layout_filter_process);
      sKeys.put("layout/layout_music_0", R.layout.layout_music);
      sKeys.put("layout/layout_music_choose_0", R.layout.layout_music_choose);
      sKeys.put("layout/layout_music_choose_process_0", R.layout.layout_music_choose_process);
      sKeys.put("layout/layout_music_tune_0", R.layout.layout_music_tune);
      sKeys.put("layout/layout_music_tune_process_0", R.layout.layout_music_tune_process);
      sKeys.put("layout/layout_video_panel_0", R.layout.layout_video_panel);
    }
  }
}
