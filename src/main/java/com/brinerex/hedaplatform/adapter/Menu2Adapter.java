/*
 * Binds home menu entries (MenuInfo) to grid cells of item_home_menu and sends a tap to the screen
 * that the entry's value names. Each bind sets padding from the device type and the column count
 * given to setNumColumns, picks a day or night icon, and shows a numeric badge or a message dot.
 * On tap, the value's app code picks the target. url, menuLevel2, menuLevel3 and contact taps
 * first write a UserBehaviorRecord to the Realm passed to the constructor, while message and mine
 * open their screens directly. The context must be a HedaActivity, since icon URLs come from its
 * getImplUrl.
 */
package com.brinerex.hedaplatform.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.lib.adapter.CommonAdapter;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewHolder;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.ContactListActivity;
import com.brinerex.hedaplatform.activity.H5Activity;
import com.brinerex.hedaplatform.activity.HedaActivity;
import com.brinerex.hedaplatform.activity.MenuLevel2Activity;
import com.brinerex.hedaplatform.activity.MenuLevel3Activity;
import com.brinerex.hedaplatform.activity.MessageActivity;
import com.brinerex.hedaplatform.activity.MineActivity;
import com.brinerex.hedaplatform.db.UserBehaviorRecord;
import com.brinerex.hedaplatform.model.MenuInfo;
import com.brinerex.hedaplatform.util.StringUtils;

import io.realm.Realm;

import java.util.List;

public class Menu2Adapter extends CommonAdapter<MenuInfo> {
    private Context context;
    /**
     * Column count from setNumColumns; it stays 0 until set, and only 3 selects the wider padding,
     * so any other value gets the narrower one.
     */
    private int num;
    /**
     * Owned by the caller; writes happen on the thread that handles clicks, so this Realm must be
     * open on that thread whenever a cell is tapped.
     */
    private Realm realm;

    public Menu2Adapter(Context context, Realm realm, List<MenuInfo> datas) {
        super(context, datas, R.layout.item_home_menu);
        this.context = context;
        this.realm = realm;
    }

    public void setNumColumns(int num) {
        this.num = num;
    }

    @Override
    public void getItemView(int position, ViewHolder holder, final MenuInfo model) {
        TextView txtName = holder.getView(R.id.txt_name);
        LinearLayout llItem = holder.getView(R.id.ll_item);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView txtBadge = holder.getView(R.id.txt_badge);
        TextView txtBadgeMsg = holder.getView(R.id.txt_badge_msg);

        txtName.setText(model.getName());
        // On a pad only the sides change with the column count (margin_44 for three columns,
        // margin_32 otherwise), with margin_8 top and bottom. On a phone all four sides use
        // margin_22 for three columns and margin_12 otherwise.
        if (AppUtils.isPad()) {
            if (num == 3) {
                llItem.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_8), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_8));
            } else {
                llItem.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_8), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_8));
            }
        } else {
            if (num == 3) {
                llItem.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22));
            } else {
                llItem.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12));
            }
        }

        final SharedLocalData sld = new SharedLocalData();
        if (sld.getBooleanFALSE("mode_night")) {
            txtName.setTextColor(ResourcesUtils.getColor(R.color.text_night));
            // A missing night icon falls back to the day icon, so entries that only set icon still
            // show an image in night mode.
            if (TextUtils.isEmpty(model.getIcon_night())) {
                ImageUtils.display(ivIcon, ((HedaActivity) context).getImplUrl(model.getIcon()), R.mipmap.ic_menu_fail, R.mipmap.ic_menu_fail);
            } else {
                ImageUtils.display(ivIcon, ((HedaActivity) context).getImplUrl(model.getIcon_night()), R.mipmap.ic_menu_fail, R.mipmap.ic_menu_fail);
            }
        } else {
            txtName.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            ImageUtils.display(ivIcon, ((HedaActivity) context).getImplUrl(model.getIcon()), R.mipmap.ic_menu_fail, R.mipmap.ic_menu_fail);
        }

        // An empty badge hides both views, and "0" shows only the message dot, and only when the
        // value contains "message" but not "!url?". Any other string is shown as a count: "5" is
        // one character and gets ic_badge, while "12" is longer and gets shape_badge.
        if (TextUtils.isEmpty(model.getBagde())) {
            ViewUtils.gone(txtBadge);
            ViewUtils.gone(txtBadgeMsg);
        } else {
            if ("0".equals(model.getBagde())) {
                if (!TextUtils.isEmpty(model.getValue()) && model.getValue().contains("message") && !model.getValue().contains("!url?")) {
                    ViewUtils.gone(txtBadge);
                    ViewUtils.visible(txtBadgeMsg);
                } else {
                    ViewUtils.gone(txtBadge);
                    ViewUtils.gone(txtBadgeMsg);
                }
            } else {
                ViewUtils.gone(txtBadgeMsg);
                ViewUtils.visible(txtBadge);
                txtBadge.setText(model.getBagde());
                if (model.getBagde().length() > 1) {
                    txtBadge.setBackgroundResource(R.drawable.shape_badge);
                } else {
                    txtBadge.setBackgroundResource(R.mipmap.ic_badge);
                }
            }
        }

        // The listener is attached again on each bind and captures this row's model and sld, so a
        // recycled cell always acts on the entry it now shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(model.getValue())) {
                    // An entry with no value shows an under-construction toast instead of opening
                    // anything.
                    DialogUtils.showToast("建设中...");
                } else {
                    String url = model.getValue();
                    // StringUtils.getAppCode classifies the value, and each branch compares the
                    // result with one fixed code; a code that matches none shows a
                    // menu-configuration-error toast.
                    if ("url".equals(StringUtils.getAppCode(url))) {
                        if (TextUtils.isEmpty(model.getCode())) {
                            // Each recorded tap stores the time, server address, user id, name,
                            // raw value and menu id. The transaction is committed before the next
                            // activity is started.
                            UserBehaviorRecord record = new UserBehaviorRecord();
                            record.setTime(System.currentTimeMillis());
                            record.setIp(sld.getString("serverAddress"));
                            record.setUid(sld.getString("userId"));
                            record.setName(model.getName());
                            record.setUrl(url);
                            record.setMid(model.get_id());
                            realm.beginTransaction();
                            realm.insertOrUpdate(record);
                            realm.commitTransaction();

                            Bundle bundle = new Bundle();
                            // The H5 screen receives the address that StringUtils.getAppUrl
                            // extracts, not the raw value.
                            bundle.putString("url", StringUtils.getAppUrl(url));
                            bundle.putString("title", model.getName());
                            AppUtils.getActivity().startActivity(H5Activity.class, bundle);
                        }
                    } else if ("menuLevel2".equals(StringUtils.getAppCode(url))) {
                        // Submenus need children; without them a toast asks for the menu to be
                        // configured and no record is written.
                        if (CommonUtils.isEmpty(model.getChildren())) {
                            DialogUtils.showToast("请先配置菜单！");
                        } else {
                            UserBehaviorRecord record = new UserBehaviorRecord();
                            record.setTime(System.currentTimeMillis());
                            record.setIp(sld.getString("serverAddress"));
                            record.setUid(sld.getString("userId"));
                            record.setName(model.getName());
                            record.setUrl(url);
                            record.setMid(model.get_id());
                            realm.beginTransaction();
                            realm.insertOrUpdate(record);
                            realm.commitTransaction();

                            Bundle bundle = new Bundle();
                            bundle.putString("title", model.getName());
                            // The search flag comes from the extracted address: any address
                            // containing "search" turns it on.
                            bundle.putBoolean("searchable", StringUtils.getAppUrl(url).contains("search"));
                            // The level-2 children go through SharedLocalData under toMenuLevel2,
                            // written before the activity starts; menuLevel3 instead passes them
                            // in the bundle.
                            sld.put("toMenuLevel2", JsonUtils.toJson(model.getChildren()));
                            AppUtils.getActivity().startActivity(MenuLevel2Activity.class, bundle);
                        }
                    } else if ("menuLevel3".equals(StringUtils.getAppCode(url))) {
                        if (CommonUtils.isEmpty(model.getChildren())) {
                            DialogUtils.showToast("请先配置菜单！");
                        } else {
                            UserBehaviorRecord record = new UserBehaviorRecord();
                            record.setTime(System.currentTimeMillis());
                            record.setIp(sld.getString("serverAddress"));
                            record.setUid(sld.getString("userId"));
                            record.setName(model.getName());
                            record.setUrl(url);
                            record.setMid(model.get_id());
                            realm.beginTransaction();
                            realm.insertOrUpdate(record);
                            realm.commitTransaction();

                            Bundle bundle = new Bundle();
                            bundle.putString("title", model.getName());
                            // Level-3 children travel in the bundle as a JSON string.
                            bundle.putString("children", JsonUtils.toJson(model.getChildren()));
                            AppUtils.getActivity().startActivity(MenuLevel3Activity.class, bundle);
                        }
                    } else if ("contact".equals(StringUtils.getAppCode(url))) {
                        UserBehaviorRecord record = new UserBehaviorRecord();
                        record.setTime(System.currentTimeMillis());
                        record.setIp(sld.getString("serverAddress"));
                        record.setUid(sld.getString("userId"));
                        record.setName(model.getName());
                        record.setUrl(url);
                        record.setMid(model.get_id());
                        realm.beginTransaction();
                        realm.insertOrUpdate(record);
                        realm.commitTransaction();

                        // The contact screen is started with no extras.
                        AppUtils.getActivity().startActivity(ContactListActivity.class, null);
                    } else if ("message".equals(StringUtils.getAppCode(url))) {
                        // Message and mine screens open without writing a behavior record.
                        AppUtils.getActivity().startActivity(MessageActivity.class, null);
                    } else if ("mine".equals(StringUtils.getAppCode(url))) {
                        AppUtils.getActivity().startActivity(MineActivity.class, null);
                    } else {
                        DialogUtils.showToast("菜单配置有误！");
                    }
                }
            }
        });
    }
}
