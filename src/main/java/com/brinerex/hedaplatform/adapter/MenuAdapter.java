/*
 * Binds menu entries into grid cells. Each cell shows the entry's name, an icon loaded through the
 * hosting activity's URL resolver, padding picked by device type and column count, and an optional
 * badge. Call setNumColumns before rows are bound: otherwise num stays 0 and the padding for
 * counts other than three applies. The night-mode flag is read from local shared data on every
 * bind, so a mode change shows on the next refresh.
 */
package com.brinerex.hedaplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.lib.adapter.CommonAdapter;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewHolder;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.HedaActivity;
import com.brinerex.hedaplatform.model.MenuInfo;

import java.util.List;

public class MenuAdapter extends CommonAdapter<MenuInfo>{

	//列数
	private int num;
	/**
	 * Kept only so it can be cast to HedaActivity when resolving icon URLs. A context of any other
	 * type makes getItemView throw ClassCastException.
	 */
	private Context context;
	public MenuAdapter(Context context, List<MenuInfo> datas) {
		super(context, datas, R.layout.item_home_menu);
		this.context = context;
	}

	/**
	 * Only the value 3 changes behaviour. Any other count, including the default 0, selects the
	 * smaller padding of the two.
	 */
	public void setNumColumns(int num)
	{
		this.num = num;
	}
	
	@Override
	public void getItemView(int position, ViewHolder holder, MenuInfo info) {
		TextView txtName = holder.getView(R.id.txt_name);
		LinearLayout llItem = holder.getView(R.id.ll_item);
		ImageView ivIcon = holder.getView(R.id.iv_icon);
		TextView txtBadge = holder.getView(R.id.txt_badge);
		TextView txtBadgeMsg = holder.getView(R.id.txt_badge_msg);
		txtName.setText(info.getName());
		// Four padding sizes, the same on all four sides: tablets get margin_44 for three columns
		// and margin_32 otherwise; phones get margin_22 and margin_12.
		if(AppUtils.isPad()){
			if(num == 3){
				llItem.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44), 
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44), 
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44),
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_44));
			}else{
				llItem.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32), 
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32), 
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32),
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_32));
			}
			
		}else{
			if(num == 3){
				llItem.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), 
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), 
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22),
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22));
			}else{
				llItem.setPadding(ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), 
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12), 
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12),
						ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_12));
			}
			
		}
		// Read on each bind, with false as the result when the key has never been stored.
		boolean isNight = new SharedLocalData().getBooleanFALSE("mode_night");
		//夜间模式
		if(isNight){
			txtName.setTextColor(ResourcesUtils.getColor(R.color.text_night));
			// In night mode the night icon is used when present, and an empty one falls back to
			// the day icon. Both paths use ic_menu_fail as placeholder and error image.
			if(TextUtils.isEmpty(info.getIcon_night())){
				ImageUtils.display(ivIcon, 
						((HedaActivity)context).getImplUrl(info.getIcon()), 
						R.mipmap.ic_menu_fail, 
						R.mipmap.ic_menu_fail);
				}else{
					ImageUtils.display(ivIcon, 
							((HedaActivity)context).getImplUrl(info.getIcon_night()), 
							R.mipmap.ic_menu_fail, 
							R.mipmap.ic_menu_fail);
				}
		}else{
			txtName.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
			ImageUtils.display(ivIcon,
					((HedaActivity)context).getImplUrl(info.getIcon()),
					R.mipmap.ic_menu_fail,
					R.mipmap.ic_menu_fail);
		}
		
		// Badge rules: an empty badge hides both views. "0" shows only the message-style badge,
		// and only when the entry's value contains "message" but not "!url?". Any other text is
		// shown as the count.
		if(TextUtils.isEmpty(info.getBagde())){
			ViewUtils.gone(txtBadge);
			ViewUtils.gone(txtBadgeMsg);
		}else if("0".equals(info.getBagde())){
			if(!TextUtils.isEmpty(info.getValue()) && 
					info.getValue().contains("message") && 
					!info.getValue().contains("!url?")){
				ViewUtils.gone(txtBadge);
				ViewUtils.visible(txtBadgeMsg);
			}else{
				ViewUtils.gone(txtBadge);
				ViewUtils.gone(txtBadgeMsg);
			}
		}else{
			ViewUtils.gone(txtBadgeMsg);
			ViewUtils.visible(txtBadge);
			txtBadge.setText(info.getBagde());
			// A single character such as "5" fits the round ic_badge image. Longer text such as
			// "12" needs the stretchable shape_badge background.
			if(info.getBagde().length()>1){
				txtBadge.setBackgroundResource(R.drawable.shape_badge);
			}else{
				txtBadge.setBackgroundResource(R.mipmap.ic_badge);
			}
		}
	}

}
