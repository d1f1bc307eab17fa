package com.brinerex.hedaplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.lib.adapter.CommonAdapter;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewHolder;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.H5Activity;
import com.brinerex.hedaplatform.model.MsgInfo;
import com.brinerex.hedaplatform.util.StringUtils;

import java.util.List;

public class MsgAdapter extends CommonAdapter<MsgInfo> {

	/**
	 * Used to load the deal drawables from resources.
	 */
	private Context context;

	public MsgAdapter(Context context, List<MsgInfo> list) {
		super(context, list, R.layout.item_msg_list);
		this.context = context;

	}

	@Override
	public void getItemView(int position, ViewHolder holder, final MsgInfo model) {
		TextView txtTime = holder.getView(R.id.txt_time);
		LinearLayout llMsgDescBg = holder.getView(R.id.ll_msg_desc_bg);
		TextView txtTitle = holder.getView(R.id.txt_title);
		ImageView ivMsg = holder.getView(R.id.iv_msg);
		TextView txtDesc = holder.getView(R.id.txt_desc);
		View vLine = holder.getView(R.id.v_line);
		View vStatus = holder.getView(R.id.v_status);
		TextView txtDeal = holder.getView(R.id.txt_deal);
		LinearLayout llMsgBottom = holder.getView(R.id.ll_msg_bottom);
		SharedLocalData data = new SharedLocalData();
		txtTime.setText(model.getTime());
		txtTitle.setText(model.getTitle());
		txtDesc.setText(model.getBrief());
		// Only the exact title "报警通知" (alarm notice) gets a red status bar; every other title gets
		// green.
		if ("报警通知".equals(model.getTitle())) {
			vStatus.setBackgroundColor(Color.parseColor("#FF0000"));
		} else {
			vStatus.setBackgroundColor(Color.parseColor("#7CC5A9"));
		}
		//夜间模式
		if(data.getBooleanFALSE("mode_night")){
			txtTime.setTextColor(Color.parseColor("#BBBCC1"));
			llMsgDescBg.setBackgroundResource(R.drawable.shape_msg_item_night);
			txtTitle.setTextColor(Color.WHITE);
			txtDesc.setTextColor(Color.parseColor("#BBBCC1"));
			vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
			txtDeal.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
			txtDeal.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
					R.mipmap.ic_deal_night), null, null, null);
		}else{
			txtTime.setTextColor(ResourcesUtils.getColor(R.color.grey_600));
			llMsgDescBg.setBackgroundResource(R.drawable.shape_msg_item);
			txtTitle.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
			txtDesc.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
			vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.grey_300));
			txtDeal.setTextColor(ResourcesUtils.getColor(R.color.main_color));
			txtDeal.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
					R.mipmap.ic_deal), null, null, null);
		}
		// Both branches set the click listener. A recycled row that once showed a link would
		// otherwise keep a listener that opens the earlier message's URL.
		if ("link".equals(model.getAction())) {
			ViewUtils.visible(llMsgBottom);
			llMsgDescBg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The page address is passed under the key "url". The activity is started from
					// the current activity supplied by AppUtils, not from the adapter's context.
					bundle.putString("url", StringUtils.getAppUrl(model.getTodo()));
					AppUtils.getActivity().startActivity(H5Activity.class, bundle);
				}
			});
		} else {
			ViewUtils.gone(llMsgBottom);
			llMsgDescBg.setOnClickListener(null);
		}
	}

}
