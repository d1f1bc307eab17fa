/*
 * Binds second-level menu entries as list rows with a name, an icon, a right arrow and a divider,
 * styled for day or night mode. Icon URLs are resolved through the hosting HedaActivity, so the
 * context must be that activity. The constructor's list is kept so the last row can be found and
 * its divider hidden.
 */
package com.brinerex.hedaplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.app.lib.adapter.CommonAdapter;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewHolder;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.HedaActivity;
import com.brinerex.hedaplatform.model.MenuInfo;

import java.util.List;

public class MenuLevel2Adapter extends CommonAdapter<MenuInfo>{

	private Context context;
	/**
	 * Same list reference that is handed to the superclass. Only its size is read here, to find
	 * the last row.
	 */
	private List<MenuInfo> datas;
	
	public MenuLevel2Adapter(Context context, List<MenuInfo> datas) {
		super(context, datas, R.layout.item_child_menu);
		this.context = context;
		this.datas = datas;
	}

	@Override
	public void getItemView(int position, ViewHolder holder, final MenuInfo info) {
		LinearLayout llBg = holder.getView(R.id.ll_bg);
		ImageView ivIcon = holder.getView(R.id.iv_icon);
		TextView txtName = holder.getView(R.id.txt_name);
		View vLine = holder.getView(R.id.v_line);
		txtName.setText(info.getName());
		boolean isNight = new SharedLocalData().getBooleanFALSE("mode_night");
		//夜间模式
		if(isNight){
			// Night mode swaps the arrow and the default icon for night drawables. The night icon
			// falls back to the day icon when it is empty.
			holder.getView(R.id.iv_arrow_right).setBackgroundResource(R.mipmap.ic_next_night);
			
			if(TextUtils.isEmpty(info.getIcon_night())){
			ImageUtils.display(ivIcon, 
					((HedaActivity)context).getImplUrl(info.getIcon()), 
					R.mipmap.ic_menu_default_night, 
					R.mipmap.ic_menu_default_night);
			}else{
				ImageUtils.display(ivIcon, 
						((HedaActivity)context).getImplUrl(info.getIcon_night()), 
						R.mipmap.ic_menu_default_night, 
						R.mipmap.ic_menu_default_night);
			}
			llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
			txtName.setTextColor(Color.WHITE);
			vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
		}else{
			holder.getView(R.id.iv_arrow_right).setBackgroundResource(R.mipmap.ic_next);
			ImageUtils.display(ivIcon,
					((HedaActivity)context).getImplUrl(info.getIcon()),
					R.mipmap.ic_menu_default,
					R.mipmap.ic_menu_default);
			llBg.setBackgroundColor(Color.WHITE);
			txtName.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
			vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.grey_300));
		}
		
		// With five rows, only position 4 hides its divider. The explicit visible call undoes a
		// gone state that a recycled view may still carry from an earlier last row.
		if(position == datas.size()-1){
			ViewUtils.gone(vLine);
		}else{
			ViewUtils.visible(vLine);
		}
	}

	
	
}
