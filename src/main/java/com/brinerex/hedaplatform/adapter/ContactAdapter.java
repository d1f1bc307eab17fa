/*
 * Binds a flat list of contact JSON objects to rows of item_contact_sticky. Each row shows the
 * contact's name, group name and avatar, styled for night or day mode. A dial icon appears only
 * when the contact has at least one phone field. Taps on that icon go to the OnPhoneClickListener
 * set through setListener, with -1 as the group index and the row position as the second argument,
 * since this list has no groups.
 */
package com.brinerex.hedaplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.adapter.CommonAdapter;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewHolder;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.HedaActivity;
import com.brinerex.hedaplatform.listener.OnPhoneClickListener;

import java.util.List;

public class ContactAdapter extends CommonAdapter<JSONObject> {
    private Context context;
    /**
     * Read when the icon is tapped, not at bind time, so a listener set after rows are bound still
     * receives taps; while it is null, taps do nothing.
     */
    private OnPhoneClickListener listener;

    public ContactAdapter(Context context, List<JSONObject> datas) {
        super(context, datas, R.layout.item_contact_sticky);
        this.context = context;
    }

    public void setListener(OnPhoneClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void getItemView(final int position, ViewHolder holder, final JSONObject model) {
        LinearLayout llBg = holder.getView(R.id.ll_bg);
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        TextView txtName = holder.getView(R.id.txt_name);
        TextView txtGroup = holder.getView(R.id.txt_group);
        ImageView ivDial = holder.getView(R.id.iv_dial);
        View vLine = holder.getView(R.id.v_line);

        txtName.setText(model.getString("name"));
        // Both branches set the text because rows are recycled; without the empty case a reused
        // row would keep the previous contact's group name.
        if (TextUtils.isEmpty(model.getString("group_name"))) {
            txtGroup.setText("");
        } else {
            txtGroup.setText(model.getString("group_name"));
        }
        // The current activity must be a HedaActivity or this cast throws; the same placeholder is
        // shown while loading and on a failed load.
        ImageUtils.display(ivPhoto, ((HedaActivity) AppUtils.getActivity()).getImplUrl(model.getString("avatar")), R.drawable.icon_mine_photo, R.drawable.icon_mine_photo);

        SharedLocalData data = new SharedLocalData();
        // The theme flag is read again on every bind, so a change to mode_night shows on the next
        // redraw without recreating the adapter.
        if (data.getBooleanFALSE("mode_night")) {
            txtName.setTextColor(Color.WHITE);
            txtGroup.setTextColor(ResourcesUtils.getColor(R.color.count_color));
            llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
            ivDial.setBackgroundResource(R.mipmap.ic_dial_night);
        } else {
            txtName.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            txtGroup.setTextColor(ResourcesUtils.getColor(R.color.textcolor_99));
            llBg.setBackgroundColor(Color.WHITE);
            vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.grey_300));
            ivDial.setBackgroundResource(R.mipmap.ic_dial);
        }

        // TextUtils.isEmpty treats null as empty, so a contact with none of mobile, smobile or
        // telephone gets no dial icon and no click handler from this bind.
        if (TextUtils.isEmpty(model.getString("mobile")) && TextUtils.isEmpty(model.getString("smobile")) && TextUtils.isEmpty(model.getString("telephone"))) {
            ViewUtils.gone(ivDial);
        } else {
            ViewUtils.visible(ivDial);
            ivDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPhoneClick(-1, position);
                    }
                }
            });
        }
    }
}
