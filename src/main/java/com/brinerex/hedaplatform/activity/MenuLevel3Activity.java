/*
 * Lays out a two-tier menu from the JSON "children" extra. Each entry becomes a titled section,
 * and each of its children becomes a tappable row beneath it. Night mode comes from the
 * SharedPreferences file named after Global's class name, and the same file supplies the server
 * address and user id stored in each UserBehaviorRecord. A tapped row is routed by
 * StringUtils.getAppCode: url opens H5Activity, and menuLevel2 passes the children to
 * MenuLevel2Activity through SharedLocalData. menuLevel3 reopens this screen with the children in
 * its bundle, and contact opens ContactListActivity.
 */
package com.brinerex.hedaplatform.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.app.lib.constant.Global;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.db.UserBehaviorRecord;
import com.brinerex.hedaplatform.model.MenuInfo;
import com.brinerex.hedaplatform.util.StringUtils;

import io.realm.Realm;

import java.util.List;

public class MenuLevel3Activity extends HedaActivity {
	private TextView txtTitle;
	private LinearLayout llLevel2;
	/**
	 * A private preferences file, read for the night flag and for the ids logged on each tap.
	 */
	private SharedPreferences shared;
	private Realm realm;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_menu_level3;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		shared = getSharedPreferences(Global.class.getName(), MODE_PRIVATE);
		// finish only marks the screen to close, so super.onCreate, initView and initData still
		// run after a failed read.
		try {
			if (shared.getBoolean("mode_night", false))
				setTheme(R.style.AppThemeNight);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		super.onCreate(savedInstanceState);
		realm = Realm.getDefaultInstance();
		initView();
		initData();
	}

	@Override
	public void initView() {
		RelativeLayout rlHeader = ViewUtils.getView(R.id.rl_header);
		LinearLayout llBg = ViewUtils.getView(R.id.ll_bg);
		// Only night mode recolours the header and background; day mode keeps the layout colours.
		if (shared.getBoolean("mode_night", false)) {
			llBg.setBackgroundColor(ResourcesUtils
					.getColor(R.color.grid_bg_night));
			rlHeader.setBackgroundColor(ResourcesUtils
					.getColor(R.color.main_color_night));
		}

		txtTitle = ViewUtils.getView(R.id.txt_title);
		llLevel2 = ViewUtils.getView(R.id.ll_level2);
	}

	@Override
	public void getData() {

	}

	@Override
	public void setData() {

	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no title or menu JSON, so the screen closes.
		if (bundle == null) {
			finish();
			return;
		}
		txtTitle.setText(bundle.getString("title"));
		String children = bundle.getString("children");
		List<MenuInfo> menuList = JsonUtils.getList(children, MenuInfo.class);
		// Clearing first means a repeated initData rebuilds the sections instead of adding
		// duplicates.
		llLevel2.removeAllViews();
		for (int i = 0; i < menuList.size(); i++) {
			View convertView = View.inflate(this, R.layout.item_level3_menu,
					null);
			TextView txtName = convertView.findViewById(R.id.txt_name);
			LinearLayout llLevel3 = convertView.findViewById(R.id.ll_level3);
			View vLineUp = convertView.findViewById(R.id.v_line_up);
			View vLineDown = convertView.findViewById(R.id.v_line_down);
			final MenuInfo info = menuList.get(i);
			txtName.setText(info.getName());
			if (shared.getBoolean("mode_night", false)) {
				txtName.setTextColor(ResourcesUtils.getColor(R.color.menu_text_night));
				txtName.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
				vLineUp.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
				vLineDown.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
			}
			// The section is attached before its rows are built; the rows go into its inner
			// llLevel3 container.
			llLevel2.addView(convertView);

			llLevel3.removeAllViews();
			// An entry with no children shows as a title with no rows.
			if(!CommonUtils.isEmpty(info.getChildren())){
				for (int j = 0; j < info.getChildren().size(); j++) {
					View v = View.inflate(this, R.layout.item_child_menu, null);
					LinearLayout llBg = v.findViewById(R.id.ll_bg);
					ImageView ivIcon = v.findViewById(R.id.iv_icon);
					TextView txtName3 = v.findViewById(R.id.txt_name);
					View vLine = v.findViewById(R.id.v_line);
					// Declared final so the click listener below can capture this row's entry.
					final MenuInfo menu3 = info.getChildren().get(j);

					txtName3.setText(menu3.getName());
					// Only the last row hides its divider. With three children, rows 0 and 1 show
					// it and row 2 hides it.
					if (j == info.getChildren().size() - 1) {
						ViewUtils.gone(vLine);
					} else {
						ViewUtils.visible(vLine);
					}
					if (shared.getBoolean("mode_night", false)) {
						// Without a night icon, the day icon URL is used. Both cases show the
						// night placeholder while loading and on error.
						if(TextUtils.isEmpty(menu3.getIcon_night())){
							ImageUtils.display(ivIcon,getImplUrl(menu3.getIcon()),
									R.mipmap.ic_menu_default_night,R.mipmap.ic_menu_default_night);
						}else{
							ImageUtils.display(ivIcon,getImplUrl(menu3.getIcon_night()),
									R.mipmap.ic_menu_default_night,R.mipmap.ic_menu_default_night);
						}
						v.findViewById(R.id.iv_arrow_right).setBackgroundResource(
								R.mipmap.ic_next_night);
						llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
						txtName3.setTextColor(Color.WHITE);
						vLine.setBackgroundColor(ResourcesUtils
								.getColor(R.color.line_night));
					} else {
						ImageUtils.display(ivIcon,getImplUrl(menu3.getIcon()),
								R.mipmap.ic_menu_default,R.mipmap.ic_menu_default);
						v.findViewById(R.id.iv_arrow_right).setBackgroundResource(
								R.mipmap.ic_next);
					}
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// An entry with no value shows the under-construction toast and does
							// nothing else.
							if (TextUtils.isEmpty(menu3.getValue())) {
								DialogUtils.showToast("建设中...");
								return;
							}
							String menuName = menu3.getValue();
							String appCode = StringUtils
									.getAppCode(menuName);
							String appUrl = "";
							// 根据appcode区分跳转的逻辑
							if ("url".equals(appCode)) {
								UserBehaviorRecord record = new UserBehaviorRecord();
								record.setTime(System.currentTimeMillis());
								// An absent key is stored as an empty string rather than null.
								record.setIp(shared.getString("serverAddress", ""));
								record.setUid(shared.getString("userId", ""));
								record.setName(menu3.getName());
								record.setUrl(menu3.getValue());
								record.setMid(menu3.get_id());
								// Realm writes must run inside a transaction. insertOrUpdate
								// replaces an existing record if one has the same primary key.
								realm.beginTransaction();
								realm.insertOrUpdate(record);
								realm.commitTransaction();
								Bundle b3 = new Bundle();
								b3.putString("title", menu3.getName());
								b3.putString("url", StringUtils.getAppUrl(menuName));
								startActivity(H5Activity.class, b3);
							} else if ("menuLevel2".equals(appCode)) {
								/**
								 * 对跳转的下一级进行拦截处理，如果它的下一级children集合为空，弹吐丝提示没有子级可显示
								 */
								if (CommonUtils.isEmpty(menu3.getChildren())) {
									DialogUtils.showToast("请先配置菜单！");
									return;
								}
								UserBehaviorRecord record = new UserBehaviorRecord();
								record.setTime(System.currentTimeMillis());
								record.setIp(shared.getString("serverAddress", ""));
								record.setUid(shared.getString("userId", ""));
								record.setName(menu3.getName());
								record.setUrl(menu3.getValue());
								record.setMid(menu3.get_id());
								realm.beginTransaction();
								realm.insertOrUpdate(record);
								realm.commitTransaction();
								Bundle b3 = new Bundle();
								b3.putString("title", menu3.getName());
								appUrl = StringUtils
										.getAppUrl(menuName);
								b3.putBoolean("searchable",
										appUrl.contains("search"));
								// MenuLevel2Activity reads this key in initData, so it must be
								// written before the screen starts.
								new SharedLocalData().put("toMenuLevel2",
										JsonUtils.toJson(menu3.getChildren()));
								AppUtils.getActivity().startActivity(
										MenuLevel2Activity.class, b3);
							} else if ("menuLevel3".equals(appCode)) {
								/**
								 * 对跳转的下一级进行拦截处理，如果它的下一级children集合为空，弹吐丝提示没有子级可显示
								 */
								if (CommonUtils.isEmpty(menu3.getChildren())) {
									DialogUtils.showToast("请先配置菜单！");
									return;
								}

								UserBehaviorRecord record = new UserBehaviorRecord();
								record.setTime(System.currentTimeMillis());
								record.setIp(shared.getString("serverAddress", ""));
								record.setUid(shared.getString("userId", ""));
								record.setName(menu3.getName());
								record.setUrl(menu3.getValue());
								record.setMid(menu3.get_id());
								realm.beginTransaction();
								realm.insertOrUpdate(record);
								realm.commitTransaction();
								Bundle b3 = new Bundle();
								b3.putString("title", menu3.getName());
								// This screen opens another instance of itself, which opens its
								// own Realm and builds its sections from these children.
								b3.putString("children",
										JsonUtils.toJson(menu3.getChildren()));
								AppUtils.getActivity().startActivity(
										MenuLevel3Activity.class, b3);
							} else if ("contact".equals(appCode)) {
								UserBehaviorRecord record = new UserBehaviorRecord();
								record.setTime(System.currentTimeMillis());
								record.setIp(shared.getString("serverAddress", ""));
								record.setUid(shared.getString("userId", ""));
								record.setName(menu3.getName());
								record.setUrl(menu3.getValue());
								record.setMid(menu3.get_id());
								realm.beginTransaction();
								realm.insertOrUpdate(record);
								realm.commitTransaction();
								startActivity(ContactListActivity.class, null);
							} else {
								// Any code other than the four above ends here.
								DialogUtils.showToast("菜单配置有误！");
							}
						}
					});
					llLevel3.addView(v);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the instance opened in onCreate. Setting it to null makes a repeat call a no-op.
		if (realm != null) {
			realm.removeAllChangeListeners();
			realm.close();
			realm = null;
		}
		super.onDestroy();
	}
}
