/*
 * Binds message-category rows built from JSON objects. Each row shows a type icon and label, time,
 * brief, an unread flag and a pinned background. An editable row becomes a checkbox row: a tap
 * toggles it in a position-keyed selection, which the listener receives after each change and
 * callers can read or clear. Other rows open MsgListActivity with their type, custom title and
 * group type, so the context must be a HedaActivity.
 */
package com.brinerex.hedaplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.adapter.CommonAdapter;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewHolder;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.HedaActivity;
import com.brinerex.hedaplatform.activity.MsgListActivity;
import com.brinerex.hedaplatform.listener.OnMsgItemClickListener;

import java.util.List;

public class MsgCenterAdapter extends CommonAdapter<JSONObject> {

	private Context context;
	/**
	 * Maps adapter position to the JSON object of each checked row. Because keys are positions,
	 * entries refer to the wrong rows if the list is reordered or shortened before clear is
	 * called.
	 */
	private SparseArray<JSONObject> checkedList = new SparseArray<>();
	public SparseArray<JSONObject> getCheckedList() {
		return checkedList;
	}

	/**
	 * Empties only the selection map. The checkboxes reflect it when rows are bound again.
	 */
	public void clear() {
		checkedList.clear();
	}

	/**
	 * Optional; when it is null, taps still update checkedList.
	 */
	private OnMsgItemClickListener listener;

	public MsgCenterAdapter(Context context, List<JSONObject> list) {
		super(context, list, R.layout.item_msg_type);
		this.context = context;

	}
	public void setListener(OnMsgItemClickListener listener){
		this.listener = listener;
	}

	@Override
	public void getItemView(final int position, ViewHolder holder, final JSONObject model) {
		ImageView ivIcon = holder.getView(R.id.iv_icon);
		final TextView txtMsgType = holder.getView(R.id.txt_msg_type);
		TextView txtTime = holder.getView(R.id.txt_time);
		TextView txtDesc = holder.getView(R.id.txt_desc);
		TextView txtFlag = holder.getView(R.id.txt_flag);
		final CheckBox chkEdit = holder.getView(R.id.chk_edit);
		View vLine = holder.getView(R.id.v_line);
		txtTime.setText(model.getString("time"));
		txtDesc.setText(model.getString("brief"));
		final String customTitle = model.getString("custom_title");
		//编辑状态
		if(model.getIntValue("editable") == 1){
			ViewUtils.gone(txtFlag);
			ViewUtils.visible(chkEdit);
			// Checked state is restored from checkedList rather than from the view, because a
			// recycled view keeps its last checkbox state.
			if(checkedList.indexOfKey(position)>-1){
				chkEdit.setChecked(true);
			}else{
				chkEdit.setChecked(false);
			}
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap anywhere on the row drives the checkbox. The listener receives the
					// whole selection map after each change, not just the tapped row.
					if(chkEdit.isChecked()){
						chkEdit.setChecked(false);
						if(checkedList.indexOfKey(position)>-1){
							checkedList.remove(position);
						}

					}else{
						chkEdit.setChecked(true);
						checkedList.put(position,model);
					}
					if(listener!=null){
						listener.onMsgItemClick(checkedList);
					}
				}
			});
		}else{

			// read == 0, or a missing key, shows the unread flag.
			if(model.getIntValue("read") == 0){//消息未读
				ViewUtils.visible(txtFlag);
			}else{//消息已读
				ViewUtils.gone(txtFlag);
			}
			ViewUtils.gone(chkEdit);
			// Clearing the checkbox stops a recycled row that was checked in edit mode from
			// carrying the mark over.
			chkEdit.setChecked(false);
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("type", model.getString("type"));
					bundle.putString("customTitle", customTitle);
					bundle.putString("group_type", model.getString("group_type"));
					((HedaActivity)context).startActivity(MsgListActivity.class,bundle);
				}
			});
		}
		holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				// Returning false leaves the long press unconsumed, so it is treated as unhandled.
				return false;
			}
		});

		// Every row needs a type string, because toLowerCase is called on it directly. Matching
		// ignores case, so "ALARM" also gets the alarm icon.
		String type = model.getString("type").toLowerCase();
		String typeName = "";
		if ("alarm".equals(type)) {
			ivIcon.setBackgroundResource(R.mipmap.ic_msg_alarm);
			typeName = "报警消息";

		} else if ("form".equals(type)) {
			ivIcon.setBackgroundResource(R.mipmap.ic_msg_task);
			typeName = "工单消息";

		} else if ("meeting".equals(type)) {
			ivIcon.setBackgroundResource(R.mipmap.ic_msg_meeting);
			typeName = "会议通知";

		} else if ("days".equals(type)) {
			ivIcon.setBackgroundResource(R.mipmap.ic_msg_daily);
			typeName = "日常通知";

		} else if ("water".equals(type)) {
			ivIcon.setBackgroundResource(R.mipmap.ic_msg_water);
			typeName = "停水公告";

		} else if ("business".equals(type)) {
			ivIcon.setBackgroundResource(R.mipmap.ic_msg_business);
			typeName = "业务消息";

		} else if ("system".equals(type)) {
			ivIcon.setBackgroundResource(R.mipmap.ic_msg_sys);
			typeName = "系统消息";
		} else if ("cmd_dispatch".equals(type)) {
			ivIcon.setBackgroundResource(R.mipmap.ic_cmd_dispatch);
			typeName = "调度指令";
		} else {
			// Unknown types fall back to the system icon and label.
			ivIcon.setBackgroundResource(R.mipmap.ic_msg_sys);
			typeName = "系统消息";
		}
		// A non-empty custom_title overrides the label derived from the type.
		typeName = TextUtils.isEmpty(customTitle) ? typeName : customTitle;
		txtMsgType.setText(typeName);
		boolean isNight = new SharedLocalData().getBooleanFALSE("mode_night");
		if(isNight){
			//置顶
			if(model.getIntValue("order")==0){
				holder.getConvertView().setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
				
			}else{
				holder.getConvertView().setBackgroundColor(Color.parseColor("#282E4D"));	
			}
			txtMsgType.setTextColor(Color.WHITE);
			txtTime.setTextColor(Color.parseColor("#BBBCC1"));
			txtDesc.setTextColor(Color.parseColor("#BBBCC1"));
			vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
			chkEdit.setBackgroundResource(R.drawable.selector_checkbox_night);
		}else{
			//置顶
			if(model.getIntValue("order")==0){
				holder.getConvertView().setBackgroundColor(Color.WHITE);
			}else{
				holder.getConvertView().setBackgroundColor(Color.parseColor("#E0F0FF"));
			}
			
			txtMsgType.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
			txtTime.setTextColor(ResourcesUtils.getColor(R.color.grey_600));
			txtDesc.setTextColor(ResourcesUtils.getColor(R.color.grey_600));
			vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.grey_300));
			chkEdit.setBackgroundResource(R.drawable.selector_checkbox);
		}

		
	}

}
