/*
 * Backs a contact list with sticky initial-letter headers from a JSON array, where each element
 * has a top-level "code" used for grouping and a nested "user" object with name, group, avatar and
 * phone fields. getHeaderId groups rows by the first character of code, getHeaderView shows the
 * code text, and getView binds the row and decides whether its divider and dial icon show.
 * getPositionForSection maps a section character back to the first row with that initial, and dial
 * taps go to the listener given to setListener.
 */
package com.brinerex.hedaplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.HedaActivity;
import com.brinerex.hedaplatform.listener.OnPhoneClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StickyListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    /**
     * StickyListHeaders starts a new header whenever getHeaderId differs between neighbouring
     * rows, so rows sharing an initial sit under one header only when they are adjacent in this
     * array.
     */
    private JSONArray array;
    private OnPhoneClickListener listener;

    public StickyListAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
    }

    public void setListener(OnPhoneClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.getJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder created with an inflated row is stored as its tag, so a recycled convertView
        // skips the findViewById lookups.
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, com.brinerex.hedaplatform.R.layout.item_contact_sticky, null);
            viewHolder = new ViewHolder();

            viewHolder.llBg = convertView.findViewById(com.brinerex.hedaplatform.R.id.ll_bg);
            viewHolder.ivPhoto = convertView.findViewById(com.brinerex.hedaplatform.R.id.iv_photo);
            viewHolder.txtName = convertView.findViewById(com.brinerex.hedaplatform.R.id.txt_name);
            viewHolder.txtGroup = convertView.findViewById(com.brinerex.hedaplatform.R.id.txt_group);
            viewHolder.vLine = convertView.findViewById(com.brinerex.hedaplatform.R.id.v_line);
            viewHolder.ivDial = convertView.findViewById(com.brinerex.hedaplatform.R.id.iv_dial);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Display fields come from the nested "user" object, while "code" is read from the outer
        // element.
        final JSONObject object = array.getJSONObject(position).getJSONObject("user");
        viewHolder.txtName.setText(object.getString("name"));
        // A missing or empty group_name sets empty text, so a recycled row does not keep the
        // previous contact's group.
        if (TextUtils.isEmpty(object.getString("group_name"))) {
            viewHolder.txtGroup.setText("");
        } else {
            viewHolder.txtGroup.setText(object.getString("group_name"));
        }
        // The avatar URL is built by the current activity, which the cast requires to be a
        // HedaActivity; the same drawable serves as placeholder and error image.
        ImageUtils.display(viewHolder.ivPhoto, ((HedaActivity) AppUtils.getActivity()).getImplUrl(object.getString("avatar")), R.drawable.icon_mine_photo,R.drawable.icon_mine_photo);

        // The divider shows only when the next row has the same code; at the end of a group, or
        // when reading the next row throws (for instance past the last element), it is hidden.
        try {
            if (!array.getJSONObject(position + 1).getString("code").equals(array.getJSONObject(position).getString("code"))) {
                ViewUtils.gone(viewHolder.vLine);
            } else {
                ViewUtils.visible(viewHolder.vLine);
            }
        } catch (Exception e) {
            ViewUtils.gone(viewHolder.vLine);
        }

        //夜间模式
        if (new SharedLocalData().getBooleanFALSE("mode_night")) {
            viewHolder.txtName.setTextColor(Color.WHITE);
            viewHolder.txtGroup.setTextColor(ResourcesUtils.getColor(R.color.count_color));
            viewHolder.llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            viewHolder.vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
            viewHolder.ivDial.setBackgroundResource(R.mipmap.ic_dial_night);
        } else {
            viewHolder.txtName.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            viewHolder.txtGroup.setTextColor(ResourcesUtils.getColor(R.color.textcolor_99));
            viewHolder.llBg.setBackgroundColor(Color.WHITE);
            viewHolder.vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.grey_300));
            viewHolder.ivDial.setBackgroundResource(R.mipmap.ic_dial);
        }

        // The dial icon is hidden only when mobile, smobile and telephone are all empty.
        if (TextUtils.isEmpty(object.getString("mobile")) && TextUtils.isEmpty(object.getString("smobile")) && TextUtils.isEmpty(object.getString("telephone"))) {
            ViewUtils.gone(viewHolder.ivDial);
        } else {
            ViewUtils.visible(viewHolder.ivDial);
            viewHolder.ivDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener receives -1 and the row position; it is read at click time,
                        // so setting it after binding still takes effect.
                        listener.onPhoneClick(-1, position);
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerHolder = null;
        if (convertView == null) {
            headerHolder = new HeaderViewHolder();
            convertView = View.inflate(context, com.brinerex.hedaplatform.R.layout.item_header, null);
            headerHolder.txtHeader = convertView.findViewById(com.brinerex.hedaplatform.R.id.txt_header);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderViewHolder) convertView.getTag();
        }
        // The header shows the full code of the row it is asked for, while grouping uses only its
        // first character.
        final JSONObject object = array.getJSONObject(position);
        headerHolder.txtHeader.setText(object.getString("code"));

        //夜间模式
        if (new SharedLocalData().getBooleanFALSE("mode_night")) {
            headerHolder.txtHeader.setBackgroundResource(R.drawable.layer_border_tb_night);
        } else {
            headerHolder.txtHeader.setBackgroundResource(R.drawable.layer_border_tb);
        }

        return convertView;
    }

    /**
     * Linear scan returning the first row whose code starts with the section character, or -1 when
     * none does; for section 'B' and codes "A","B","B" it returns 1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            JSONObject object = array.getJSONObject(i);
            if (object.getString("code").charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getHeaderId(int position) {
        JSONObject object = array.getJSONObject(position);
        // The char widens to its numeric value, so a code of "A" gives header id 65 and every code
        // starting with 'A' shares it.
        return object.getString("code").charAt(0);
    }

    private class HeaderViewHolder {
        TextView txtHeader;
    }

    private class ViewHolder {
        private LinearLayout llBg;
        private CircleImageView ivPhoto;
        private TextView txtName;
        private TextView txtGroup;
        private View vLine;
        private ImageView ivDial;
    }
}
