/*
 * Feeds a two-level contact list to a PinnedHeaderExpandableListView. Each element of the JSON
 * array is a group with a name and an optional users array, and each user becomes a child row.
 * Group rows, child rows and the pinned header are filled from the same array and styled from the
 * mode_night flag, which is read again on every bind. The list view asks getHeaderState for a
 * header state at a position and calls configureHeader to fill the pinned header. It can also
 * store a per-group click status and read it back. Dial taps reach the OnPhoneClickListener as
 * group and child positions.
 */
package com.brinerex.hedaplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.brinerex.hedaplatform.widget.PinnedHeaderExpandableListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 联系人
 */
public class ExpandableContactAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Groups are looked up by index on every call, so changes to this array show on the next
     * redraw; a missing users key counts as an empty group.
     */
    private JSONArray array;
    private PinnedHeaderExpandableListView expandableListView;
    private OnPhoneClickListener listener;

    private class GroupViewHolder {
        private LinearLayout llBg;
        private TextView txtName;
        private TextView txtCount;
        private ImageView ivArrow;
        private View vLine;
    }

    private class ChildViewHolder {
        private LinearLayout llBg;
        private CircleImageView ivPhoto;
        private ImageView ivDial;
        private TextView txtName;
        private View vLine;
    }
    /**
     * Maps group position to a status int, and a group never set reads back as 0; 100 is only the
     * initial capacity and the map grows past it.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray(100);

    public ExpandableContactAdapter(Context context, JSONArray array, PinnedHeaderExpandableListView expandableListView) {
        this.context = context;
        this.array = array;
        this.expandableListView = expandableListView;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setListener(OnPhoneClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes users directly; the list view asks only for children below getChildrenCount,
        // which is 0 when users is missing, so such groups never reach this lookup.
        JSONObject object = array.getJSONObject(groupPosition).getJSONArray("users").getJSONObject(childPosition);
        return object;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within the group, so they are unique only together with the group
        // position.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup viewGroup) {
        // Rows are inflated once and then reused; every field below is set on each bind so a
        // recycled row shows nothing of its previous user.
        if (convertView == null) {
            convertView = createChildrenView();
        }

        LinearLayout llBg = convertView.findViewById(R.id.ll_bg);
        CircleImageView ivPhoto = convertView.findViewById(R.id.iv_photo);
        ImageView ivDial = convertView.findViewById(R.id.iv_dial);
        TextView txtName = convertView.findViewById(R.id.txt_name);
        View vLine = convertView.findViewById(R.id.v_line);

        JSONObject object = array.getJSONObject(groupPosition).getJSONArray("users").getJSONObject(childPosition);
        txtName.setText(object.getString("name"));
        // Requires the current activity to be a HedaActivity; the default photo covers both
        // loading and failed loads.
        ImageUtils.display(ivPhoto, ((HedaActivity) AppUtils.getActivity()).getImplUrl(object.getString("avatar")), R.drawable.icon_mine_photo, R.drawable.icon_mine_photo);

        SharedLocalData data = new SharedLocalData();
        if (data.getBooleanFALSE("mode_night")) {
            txtName.setTextColor(Color.WHITE);
            llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
            ivDial.setBackgroundResource(R.mipmap.ic_dial_night);
        } else {
            txtName.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            llBg.setBackgroundColor(Color.WHITE);
            vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.grey_300));
            ivDial.setBackgroundResource(R.mipmap.ic_dial);
        }

        // A user whose mobile, smobile and telephone are all empty or null has the dial icon
        // hidden. Otherwise the handler captures this row's two positions, and listener is read at
        // tap time, so a later setListener still applies.
        if (TextUtils.isEmpty(object.getString("mobile")) && TextUtils.isEmpty(object.getString("smobile")) && TextUtils.isEmpty(object.getString("telephone"))) {
            ViewUtils.gone(ivDial);
        } else {
            ViewUtils.visible(ivDial);
            ivDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPhoneClick(groupPosition, childPosition);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group without a users array has no children, matching the count shown by getGroupView.
        JSONArray users = array.getJSONObject(groupPosition).getJSONArray("users");
        int count = users == null ? 0 : users.size();
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object object = array.get(groupPosition);
        return object;
    }

    @Override
    public int getGroupCount() {
        return array.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = createGroupView();
        }

        LinearLayout llBg = convertView.findViewById(R.id.ll_bg);
        ImageView ivArrow = convertView.findViewById(R.id.iv_arrow);
        TextView txtName = convertView.findViewById(R.id.txt_name);
        TextView txtCount = convertView.findViewById(R.id.txt_count);
        View vLine = convertView.findViewById(R.id.v_line);

        JSONObject object = array.getJSONObject(groupPosition);
        txtName.setText(object.getString("name"));
        // Same rule as getChildrenCount: a group without users shows a count of 0.
        if (object.getJSONArray("users") == null) {
            txtCount.setText("0");
        } else {
            txtCount.setText(object.getJSONArray("users").size() + "");
        }

        SharedLocalData data = new SharedLocalData();
        if (data.getBooleanFALSE("mode_night")) {
            txtName.setTextColor(Color.WHITE);
            llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
            txtCount.setTextColor(ResourcesUtils.getColor(R.color.count_color));
            // Arrow direction follows isExpanded, with separate icons for night and day.
            if (isExpanded) {
                ivArrow.setBackgroundResource(R.mipmap.ic_contact_arrow_down_night);
            } else {
                ivArrow.setBackgroundResource(R.mipmap.ic_contact_arrow_right_night);
            }
        } else {
            txtName.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            llBg.setBackgroundColor(Color.WHITE);
            vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.grey_300));
            txtCount.setTextColor(ResourcesUtils.getColor(R.color.textcolor_99));
            if (isExpanded) {
                ivArrow.setBackgroundResource(R.mipmap.ic_contact_arrow_down);
            } else {
                ivArrow.setBackgroundResource(R.mipmap.ic_contact_arrow_right);
            }
        }
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private View createChildrenView() {
        // Inflated with no parent, so the inflater applies no layout params from the root of
        // item_contact.
        return inflater.inflate(R.layout.item_contact, null);
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.item_group, null);
    }

    /**
     * Picks a header state from the position: the last child of a group gives 2, and the group row
     * itself (childPosition -1) of a collapsed group gives 0. Anything else gives 1. For a group
     * of 3 users, child 2 gives 2 and child 0 gives 1. That group's row gives 0 when collapsed or
     * 1 when expanded. For a group with no users, childCount - 1 is -1, so its group row gives 2
     * whatever its expansion state.
     */
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !this.expandableListView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Fills the pinned header with the group's name and user count in the same way as
     * getGroupView, but always uses the downward arrow instead of following the expansion state.
     */
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        LinearLayout llBg = header.findViewById(R.id.ll_bg);
        ImageView ivArrow = header.findViewById(R.id.iv_arrow);
        TextView txtName = header.findViewById(R.id.txt_name);
        TextView txtCount = header.findViewById(R.id.txt_count);
        View vLine = header.findViewById(R.id.v_line);

        JSONObject object = array.getJSONObject(groupPosition);
        txtName.setText(object.getString("name"));
        if (object.getJSONArray("users") == null) {
            txtCount.setText("0");
        } else {
            txtCount.setText(object.getJSONArray("users").size() + "");
        }

        SharedLocalData data = new SharedLocalData();
        if (data.getBooleanFALSE("mode_night")) {
            txtName.setTextColor(Color.WHITE);
            llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
            txtCount.setTextColor(ResourcesUtils.getColor(R.color.count_color));
            ivArrow.setBackgroundResource(R.mipmap.ic_contact_arrow_down_night);
        } else {
            txtName.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            llBg.setBackgroundColor(Color.WHITE);
            vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.grey_300));
            txtCount.setTextColor(ResourcesUtils.getColor(R.color.textcolor_99));
            ivArrow.setBackgroundResource(R.mipmap.ic_contact_arrow_down);
        }
    }

    /**
     * Overwrites any earlier status for the group; keys are positions, so a status stays with the
     * position, not the group, if the array changes.
     */
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    public int getGroupClickStatus(int groupPosition) {
        // The key check makes a missing entry return 0; any stored value, including 0, is returned
        // as it is.
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }
}
