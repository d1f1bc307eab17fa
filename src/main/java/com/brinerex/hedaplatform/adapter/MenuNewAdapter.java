/*
 * Binds top-level menu groups. Each row shows the group name, an expand/collapse toggle and a
 * nested grid of the group's children drawn by Menu2Adapter. A collapsed group shows at most its
 * first four children. The toggle flips the expand flag stored on the MenuInfo and refreshes the
 * whole adapter, so the expanded state lives in the models rather than in the views. The Realm
 * instance is only passed through to the child adapters.
 */
package com.brinerex.hedaplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.adapter.CommonAdapter;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewHolder;
import com.android.app.lib.util.ViewUtils;
import com.android.app.lib.widget.ScrollGridView;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.model.MenuInfo;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MenuNewAdapter extends CommonAdapter<MenuInfo>{

    private SparseArray<JSONObject> expandList = new SparseArray<>();
    private Context context;
    /**
     * Not used directly here; it is handed to each Menu2Adapter created during binding.
     */
    private Realm realm;
    private List<MenuInfo> datas;

    public MenuNewAdapter(Context context, Realm realm, List<MenuInfo> datas) {
        super(context, datas, R.layout.item_menu_new);
        this.context = context;
        this.realm = realm;
        this.datas = datas;
    }

    @Override
    public void getItemView(int position, ViewHolder holder, final MenuInfo model) {
        TextView txtMenu1 = holder.getView(R.id.txt_menu_1);
        TextView txtExpand = holder.getView(R.id.txt_expand);
        View vLineH = holder.getView(R.id.v_line_h);
        ScrollGridView sgvMenu = holder.getView(R.id.sgv_menu);
        txtMenu1.setText(model.getName());

        boolean isNight = new SharedLocalData().getBooleanFALSE("mode_night");
        if (isNight) {
            txtMenu1.setTextColor(Color.WHITE);
            txtExpand.setTextColor(Color.parseColor("#bbbdca"));
            vLineH.setBackgroundColor(Color.parseColor("#333a55"));

        } else {
            txtMenu1.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            txtExpand.setTextColor(Color.parseColor("#999999"));
            vLineH.setBackgroundColor(ResourcesUtils.getColor(R.color.grey_300));
        }
        // The last row hides its horizontal divider. Every other row makes it visible again,
        // because a recycled view may still have it hidden.
        if (position == datas.size() - 1) {
            ViewUtils.gone(vLineH);
        } else {
            ViewUtils.visible(vLineH);
        }
        // The toggle appears only when there are more than four children. With four or fewer,
        // collapsing would show the same items.
        if (!CommonUtils.isEmpty(model.getChildren())) {
            if (model.getChildren().size() > 4) {
                ViewUtils.visible(txtExpand);
            } else {
                ViewUtils.gone(txtExpand);
            }
        } else {
            ViewUtils.gone(txtExpand);
        }
        // A new list is built on each bind and handed to a new Menu2Adapter, so each row's grid
        // owns its own data.
        List<MenuInfo> list = new ArrayList<>();
        if (!CommonUtils.isEmpty(model.getChildren())) {
            if (model.isExpand()) {
                txtExpand.setText("收起");
                list.clear();
                list.addAll(model.getChildren());
            } else {
                txtExpand.setText("展开");
                list.clear();
                // Example: seven collapsed children show children 0 to 3. subList returns a view
                // of the original list, and addAll copies those four entries into the row's own
                // list.
                if (model.getChildren().size() > 4) {
                    list.addAll(model.getChildren().subList(0, 4));
                } else {
                    list.addAll(model.getChildren());
                }

            }
            if (AppUtils.isPad()) {
                sgvMenu.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32), 0,
                        ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32),
                        ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_8));
            } else {
                sgvMenu.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), 0,
                        ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12),
                        ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_8));
            }
        } else {
            // With no children, the grid gets an empty list and only a small top and left padding;
            // the left value is in raw pixels.
            list.clear();
            sgvMenu.setPadding(8, ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_8), 0, 0);
        }
        // A fresh child adapter on each bind replaces whatever a recycled row held before.
        sgvMenu.setAdapter(new Menu2Adapter(context, realm, list));

        txtExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag on the model and then calling notifyDataSetChanged rebinds
                // every row. That rebuilds this row's child list with four or all entries and
                // switches the toggle text.
                model.setExpand(!model.isExpand());
                notifyDataSetChanged();
            }
        });
    }


}
