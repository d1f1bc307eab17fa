/*
 * Shows one level of a menu tree as a list, narrows it by text typed into a search box, and routes
 * a tapped entry by the code StringUtils.getAppCode takes from its value. The entries arrive as
 * JSON. initData reads them from the intent extra "toMenuLevel2", or from the shared-storage key
 * of the same name, which it then copies into the intent. onSaveInstanceState keeps that extra
 * across recreation, and onCreate puts it back before initData runs. Taps on url, menuLevel2,
 * menuLevel3 or contact entries first write a UserBehaviorRecord to the Realm opened in onCreate
 * and closed in onDestroy.
 */
package com.brinerex.hedaplatform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.adapter.MenuLevel2Adapter;
import com.brinerex.hedaplatform.db.UserBehaviorRecord;
import com.brinerex.hedaplatform.model.MenuInfo;
import com.brinerex.hedaplatform.util.StringUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MenuLevel2Activity extends HedaActivity {
	private TextView txtTitle;
	private ImageView ivSearch;
	private TextView txtCancel;
	private RelativeLayout rlEdt;
	private EditText edtSearch;
	private ListView lvMenu;
	/**
	 * The list the adapter shows. It is only changed in place with clear and addAll, so the
	 * adapter keeps the same reference and notifyDataSetChanged shows the new contents.
	 */
	private List<MenuInfo> children;
	private RelativeLayout rlSearchBg;
	private SharedLocalData sld;
	private MenuLevel2Adapter adapter;
	private View vLine_v;
	private LinearLayout llNoData;
	private ImageView ivNoData;
	private TextView txtNoData;
	/**
	 * The full parsed list. Every search starts from it rather than from children, so one query
	 * never narrows the result of an earlier one.
	 */
	private List<MenuInfo> tempChildren;
    /**
     * 被查询到的数据
     */
    private List<MenuInfo> resultValues = new ArrayList<>();
	private Realm realm;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_menu_level2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sld = new SharedLocalData();
		// The night style is chosen before super.onCreate, because Android applies setTheme only
		// to views inflated after the call.
		if (sld.getBooleanFALSE("mode_night"))
			setTheme(R.style.AppThemeNight);
		super.onCreate(savedInstanceState);
		realm = Realm.getDefaultInstance();
		// On recreation the saved JSON goes back into the intent, so initData shows this screen's
		// own list. Without this it would read shared storage, which a later level-2 launch may
		// have overwritten.
		if (savedInstanceState != null
				&& savedInstanceState.getString("toMenuLevel2") != null)
			getIntent().putExtra("toMenuLevel2",
					savedInstanceState.getString("toMenuLevel2"));
		// initView must come first, because initData uses txtTitle, lvMenu and rlSearchBg.
		initView();
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("toMenuLevel2",
				getIntent().getStringExtra("toMenuLevel2"));
	}

	@Override
	public void initView() {
		RelativeLayout rlHeader = ViewUtils.getView(R.id.rl_header);
		LinearLayout llBg = ViewUtils.getView(R.id.ll_bg);
		rlSearchBg = ViewUtils.getView(R.id.rl_search_bg);
		rlEdt = ViewUtils.getView(R.id.rl_edt);
		ivSearch = ViewUtils.getView(R.id.iv_search);
		edtSearch = ViewUtils.getView(R.id.edt_search);
		vLine_v = ViewUtils.getView(R.id.v_line_v);
		txtCancel = ViewUtils.getView(R.id.txt_cancel);
		llNoData = ViewUtils.getView(R.id.ll_no_data);
		ivNoData = ViewUtils.getView(R.id.iv_no_data);
		txtNoData = ViewUtils.getView(R.id.txt_no_data);

		// In day mode only the no-data panel is restyled; the header, search bar and background
		// keep their layout colours.
		if (sld.getBooleanFALSE("mode_night")) {
			llBg.setBackgroundColor(ResourcesUtils
					.getColor(R.color.grid_bg_night));
			rlHeader.setBackgroundColor(ResourcesUtils
					.getColor(R.color.main_color_night));
			llNoData.setBackgroundColor(ResourcesUtils
					.getColor(R.color.grid_bg_night));
			ivNoData.setBackgroundResource(R.mipmap.ic_no_data_night);
			txtNoData.setTextColor(Color.parseColor("#CCCCCC"));

			rlSearchBg.setBackgroundResource(R.drawable.layer_search_bg_night);
			rlEdt.setBackgroundResource(R.drawable.shape_w1nightr3);
			ivSearch.setBackgroundResource(R.mipmap.ic_search_icon_night);
			txtCancel.setTextColor(ResourcesUtils
                    .getColor(R.color.tab_light_night));
			vLine_v.setBackgroundColor(ResourcesUtils
					.getColor(R.color.line_night));
			edtSearch.setHintTextColor(Color.parseColor("#80d0d0d0"));
			edtSearch.setTextColor(Color.parseColor("#ffffff"));
		} else {
			llNoData.setBackgroundColor(Color.parseColor("#ffffff"));
			ivNoData.setBackgroundResource(R.mipmap.ic_no_data);
			txtNoData.setTextColor(Color.parseColor("#575757"));
		}

		txtTitle = ViewUtils.getView(R.id.txt_title);
		lvMenu = ViewUtils.getView(R.id.lv_menu);
        edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
                // An empty query restores the full list and hides the no-data panel. This relies
                // on initData having created children and adapter before any text is typed.
                if (TextUtils.isEmpty(content)) {
                    children.clear();
                    if (!CommonUtils.isEmpty(tempChildren))
                        children.addAll(tempChildren);
                    adapter.notifyDataSetChanged();
                    ViewUtils.gone(llNoData);
                    ViewUtils.visible(lvMenu);
                    return;
                }
                // getValues appends to this shared field across its recursive calls. Without
                // clearing it first, matches from the previous query would pile up.
                resultValues.clear();
                List<MenuInfo> values = getValues(content,tempChildren);
                // With no matches, only the list is hidden; children keeps its previous contents.
                if (CommonUtils.isEmpty(values)) {
                    ViewUtils.gone(lvMenu);
                    ViewUtils.visible(llNoData);
                } else {
                    // Matches can include nested entries, so the click handler's position may
                    // point at a deeper node than the top level.
                    children.clear();
                    children.addAll(values);
                    adapter.notifyDataSetChanged();
                    ViewUtils.gone(llNoData);
                    ViewUtils.visible(lvMenu);
                }
			}
		});
	}
    /**
     * 递归搜索数据
     *
     * @param dataList
     *            数据源
     * @param content
     *            搜索内容
     * @return 符合条件的数据
     */
    private List<MenuInfo> getValues(final String content,
                                            final List<MenuInfo> dataList) {
        // Always returns the resultValues field. Each recursive call adds to that same list, so
        // their return values are ignored. The walk is depth-first, and a parent is added before
        // its descendants. For example, the query "Sales" over an entry "Sales" whose child is
        // "Sales Daily" gives [Sales, Sales Daily]. The match is a case-sensitive substring test.
        if (CommonUtils.isEmpty(dataList))
            return resultValues;

        for (MenuInfo menuInfo : dataList) {
            if (menuInfo.getName().contains(content))
                resultValues.add(menuInfo);

            if(CommonUtils.isEmpty(menuInfo.getChildren()))
                continue;
            getValues(content, menuInfo.getChildren());
        }

        return resultValues;
    }
	/**
	 * Left empty; all loading happens in initData.
	 */
	@Override
	public void getData() {

	}

	@Override
	public void setData() {

	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no title or data, so the screen closes at once.
		if (bundle == null) {
			finish();
			return;
		}
		// getBoolean returns false when the key is absent, so the search bar is shown only when
		// the caller asked for it.
		if (bundle.getBoolean("searchable")) {
			ViewUtils.visible(rlSearchBg);
		}
		children = new ArrayList<MenuInfo>();
		txtTitle.setText(bundle.getString("title"));
		// The caller writes the entries to shared storage, not into the intent, just before
		// starting this screen. Each later level-2 launch overwrites the same key.
		// The first read is kept in this screen's intent so a recreated screen shows its own list.
		String menuJson = getIntent().getStringExtra("toMenuLevel2");
		if (menuJson == null) {
			menuJson = sld.getString("toMenuLevel2");
			getIntent().putExtra("toMenuLevel2", menuJson);
		}
		// The parsed result is checked with isEmpty before it is copied, so an empty list leaves
		// children empty.
		tempChildren = JsonUtils.getList(menuJson,
				MenuInfo.class);
		if (!CommonUtils.isEmpty(tempChildren))
			children.addAll(tempChildren);
		// The adapter gets the children reference itself, which the search code later refills.
		adapter = new MenuLevel2Adapter(MenuLevel2Activity.this, children);
		lvMenu.setAdapter(adapter);
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes children, which holds the filtered matches while a query is
				// active.
				MenuInfo info = children.get(position);
				if (TextUtils.isEmpty(info.getValue())) {
					DialogUtils.showToast("建设中...");
					return;
				}
				String menuName = info.getValue();
				// Only the four literal codes below lead anywhere. Any other code, including a
				// null one, falls through to the configuration-error toast.
				String appCode = StringUtils.getAppCode(menuName);
				String appUrl = "";
				// 根据appcode区分跳转的逻辑
				if ("url".equals(appCode)) {
					UserBehaviorRecord record = new UserBehaviorRecord();
					record.setTime(System.currentTimeMillis());
					record.setIp(sld.getString("serverAddress"));
					record.setUid(sld.getString("userId"));
					record.setName(info.getName());
					record.setUrl(info.getValue());
					record.setMid(info.get_id());
					// The write sits between beginTransaction and commitTransaction, as Realm
					// requires for any change. insertOrUpdate replaces an existing record if one
					// has the same primary key.
					realm.beginTransaction();
					realm.insertOrUpdate(record);
					realm.commitTransaction();
					Bundle bundle = new Bundle();
					bundle.putString("title", info.getName());
					bundle.putString("url", StringUtils.getAppUrl(menuName));
					startActivity(H5Activity.class, bundle);
				} else if ("menuLevel2".equals(appCode)) {
					/**
					 * 对跳转的下一级进行拦截处理，如果它的下一级children集合为空，弹吐丝提示没有子级可显示
					 */
					if (CommonUtils.isEmpty(info.getChildren())) {
						DialogUtils.showToast("请先配置菜单！");
						return;
					}
					UserBehaviorRecord record = new UserBehaviorRecord();
					record.setTime(System.currentTimeMillis());
					record.setIp(sld.getString("serverAddress"));
					record.setUid(sld.getString("userId"));
					record.setName(info.getName());
					record.setUrl(info.getValue());
					record.setMid(info.get_id());
					realm.beginTransaction();
					realm.insertOrUpdate(record);
					realm.commitTransaction();
					Bundle bundle = new Bundle();
					bundle.putString("title", info.getName());
					appUrl = StringUtils
							.getAppUrl(menuName);
					// The next level shows its search bar only when the entry's app URL contains
					// "search".
					bundle.putBoolean("searchable",
							appUrl.contains("search"));
					// The children go through shared storage, not the bundle. The new screen reads
					// them in initData and keeps them in its own intent.
					sld.put("toMenuLevel2",
							JsonUtils.toJson(info.getChildren()));
					AppUtils.getActivity().startActivity(
							MenuLevel2Activity.class, bundle);
				} else if ("menuLevel3".equals(appCode)) {
					/**
					 * 对跳转的下一级进行拦截处理，如果它的下一级children集合为空，弹吐丝提示没有子级可显示
					 */
					if (CommonUtils.isEmpty(info.getChildren())) {
						DialogUtils.showToast("请先配置菜单！");
						return;
					}

					UserBehaviorRecord record = new UserBehaviorRecord();
					record.setTime(System.currentTimeMillis());
					record.setIp(sld.getString("serverAddress"));
					record.setUid(sld.getString("userId"));
					record.setName(info.getName());
					record.setUrl(info.getValue());
					record.setMid(info.get_id());
					realm.beginTransaction();
					realm.insertOrUpdate(record);
					realm.commitTransaction();
					Bundle bundle = new Bundle();
					bundle.putString("title", info.getName());
					// The level-3 screen receives its children as JSON directly in the bundle
					// under "children".
					bundle.putString("children",
							JsonUtils.toJson(info.getChildren()));
					AppUtils.getActivity().startActivity(
							MenuLevel3Activity.class, bundle);
				} else if ("contact".equals(appCode)) {
					UserBehaviorRecord record = new UserBehaviorRecord();
					record.setTime(System.currentTimeMillis());
					record.setIp(sld.getString("serverAddress"));
					record.setUid(sld.getString("userId"));
					record.setName(info.getName());
					record.setUrl(info.getValue());
					record.setMid(info.get_id());
					realm.beginTransaction();
					realm.insertOrUpdate(record);
					realm.commitTransaction();
					// The contact screen is started without extras.
					startActivity(ContactListActivity.class, null);
				} else {
					DialogUtils.showToast("菜单配置有误！");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removing listeners and closing releases the instance opened in onCreate. Setting it to
		// null makes a second call skip this block.
		if (realm != null) {
			realm.removeAllChangeListeners();
			realm.close();
			realm = null;
		}
		super.onDestroy();
	}
}
