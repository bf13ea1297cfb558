/*
 * Shows a list of purchase posts fetched from the server and lets the user narrow it by region, by
 * industry or by typed search text. A filter panel loads its options on demand: provinces, then
 * cities, then areas for region, or one flat list for industry. Taps on those options write the
 * shared filter fields c_level, c_id and p_id, which getPurchaseList reads on refresh or confirm.
 * Every request goes through MyXutils.post, and each reply rebuilds an adapter through
 * runOnUiThread. The tv_right action asks the server for the account's supplier state and opens a
 * screen chosen by that state.
 */
package com.norsavik.kseller.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.PurchaseListAdapter;
import com.norsavik.kseller.bean.PurchaselectBean;
import com.norsavik.kseller.bean.Rtn.TodayHasRtn;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.setting.PurchaseListActivity;
import com.norsavik.kseller.setting.SupplierActivity;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * Fragment whose views are bound by ButterKnife in onCreateView, so the bound fields are null
 * before that call.
 */
public class PurchaseFragment extends BaseFragment {

    @BindView(R.id.title_et_search)
    EditText title_et_search;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.new_listview)
    ListView newListview;
    @BindView(R.id.ry_no_data)
    RelativeLayout ry_no_data;
    private MainActivity mainActivity;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ly_region)
    LinearLayout ly_region;
    @BindView(R.id.ly_industry)
    LinearLayout ly_industry;
    @BindView(R.id.list_province)
    ListView list_province;
    @BindView(R.id.list_city)
    ListView list_city;
    @BindView(R.id.list_area)
    ListView list_area;
    @BindView(R.id.ry_chooese)
    RelativeLayout ry_chooese;
    @BindView(R.id.tv_region)
    TextView tv_region;
    @BindView(R.id.tv_industry)
    TextView tv_industry;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.iv_region)
    ImageView iv_region;
    @BindView(R.id.iv_industry)
    ImageView iv_industry;
    /**
     * Panel mode set by onViewClicked: 1 while the region panel is open, 2 while the industry
     * panel is open, and -1 after a panel is closed. Only tv_reset reads it, to know which option
     * list to reload.
     */
    private int type;
    /**
     * Backing list of the post adapter. Loads assign the parsed list to this field and then build
     * a new adapter on it, so the field and the shown adapter refer to the same list.
     */
    public List<TodayHas> rtnData=new ArrayList<>();
    /**
     * Provinces, shown in list_province. Reassigned by getRegionList with listType 1.
     */
    public List<TodayHas> list_region_rtnData=new ArrayList<>();
    /**
     * Cities, shown in list_city. Reassigned by getRegionList with listType 2.
     */
    public List<TodayHas> list_industry_rtnData=new ArrayList<>();
    /**
     * Areas, shown in list_area. Reassigned by getRegionList with listType 3.
     */
    public List<TodayHas> list_area_rtnData=new ArrayList<>();
    /**
     * Industries. They share list_city with the cities, and the text of tv_type decides which list
     * a tap on that view indexes.
     */
    public List<TodayHas> list_industry=new ArrayList<>();
    private PurchaseListAdapter adapter;
    private TextAdapter region_adapter;
    /**
     * Adapter on list_city, built either on cities or on industries, whichever list loaded last.
     */
    private Text2Adapter industry_adapter;
    private Text3Adapter area_adapter;
    Unbinder unbinder;
    @BindView(R.id.View)
    View viewDivider;
    /**
     * Region filter sent by getPurchaseList. c_level and c_id come from the last region row tapped
     * at any level, so a city tap overwrites a province choice. c_id is sent only when c_level is
     * non-empty.
     */
    private String c_level = "";
    private String c_id = "";
    /**
     * Industry filter id. It is empty until an industry row is tapped.
     */
    private String p_id = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_purchase;
    }

    @Override
    public void initView() {
        // The cast requires the hosting activity to be a MainActivity, or it throws
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must run before any bound view is touched below, including springView in the
        // first load.
        unbinder = ButterKnife.bind(this, view);
        // First load on creation. The filter fields are still empty here, so the request carries
        // no filter parameters.
        getPurchaseList();
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getPurchaseList();
            }

            @Override
            public void onLoadmore() {
                // Load-more only ends the animation. No paging request is made.
                springView.onFinishFreshAndLoad();
            }
        });
        springView.setHeader(new DefaultHeader(mActivity));
        springView.setFooter(new DefaultFooter(mActivity));
        // The cursor stays hidden until the first touch, when the listener below turns it on.
        title_et_search.setCursorVisible(false);
        title_et_search.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    title_et_search.setCursorVisible(true);
                }
                // Returning false leaves the touch unconsumed, so the EditText still focuses and
                // opens the keyboard as usual.
                return false;
            }
        });
        list_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A province tap requests that province's cities, which fill list_city. The tapped
                // province also becomes the region filter. For example, tapping row 3 sets c_id
                // and c_level from list_region_rtnData.get(3).
                getRegionList(list_region_rtnData.get(position).getId(), 2);
                region_adapter.setSelectedPosition(position);
                // notifyDataSetInvalidated forces every row to redraw, so the red highlight moves
                // to the new selection.
                region_adapter.notifyDataSetInvalidated();
                c_level = list_region_rtnData.get(position).getLevel();
                c_id = list_region_rtnData.get(position).getId();
                tv_region.setText(list_region_rtnData.get(position).getName());
                tv_region.setTextColor(Color.parseColor("#ff0000"));
                iv_region.setImageResource(R.drawable.icon_red_down);
            }
        });
        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The comparison uses the same label that the industry button writes into tv_type.
                // Any other text means list_city holds cities, and position i indexes
                // list_industry_rtnData instead.
                if (tv_type.getText().toString().equals("行业")) {
                    // Industry taps set only p_id and leave the region filter as it was.
                    p_id = list_industry.get(i).getId();
                    industry_adapter.setSelectedPosition(i);
                    industry_adapter.notifyDataSetInvalidated();
                    tv_industry.setText(list_industry.get(i).getName());
                    tv_industry.setTextColor(Color.parseColor("#ff0000"));
                    iv_industry.setImageResource(R.drawable.icon_red_down);
                } else {
                    // A city tap loads that city's areas into list_area (listType 3) and replaces
                    // the province as the region filter.
                    getRegionList(list_industry_rtnData.get(i).getId(), 3);
                    industry_adapter.setSelectedPosition(i);
                    industry_adapter.notifyDataSetInvalidated();
                    c_level = list_industry_rtnData.get(i).getLevel();
                    c_id = list_industry_rtnData.get(i).getId();
                    tv_region.setText(list_industry_rtnData.get(i).getName());
                    tv_region.setTextColor(Color.parseColor("#ff0000"));
                    iv_region.setImageResource(R.drawable.icon_red_down);
                }
            }
        });
        list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                area_adapter.setSelectedPosition(i);
                area_adapter.notifyDataSetInvalidated();
                // An area tap is the deepest level, so it only records the filter and loads
                // nothing further.
                c_level = list_area_rtnData.get(i).getLevel();
                c_id = list_area_rtnData.get(i).getId();
                tv_region.setText(list_area_rtnData.get(i).getName());
                tv_region.setTextColor(Color.parseColor("#ff0000"));
                iv_region.setImageResource(R.drawable.icon_red_down);
            }
        });

        title_et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Both halves test the same thing: the text is non-empty. Each edit clears the
                // shown posts and sends a new search, so typing two characters sends two requests.
                // getContentVague drops any reply whose text no longer matches the field.
                if (!content.equals("") && !"".equals(content)) {
                    rtnData.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    getContentVague(content);
                }
                // Clearing the field empties the list but does not reload the full post list. A
                // pull-to-refresh does that.
                if (content.equals("")) {
                    if (adapter != null) {
                        rtnData.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Adapter for the province list. selectedPosition starts at 0, so the first row shows red
     * until a tap moves it. getItem returns null and getItemId returns 0, which is why the click
     * listeners index the backing lists directly.
     */
    public class TextAdapter extends BaseAdapter {
        private List<TodayHas> mlist;
        private int selectedPosition = 0;

        public TextAdapter(List<TodayHas> mlist) {
            // Keeps the caller's list itself, not a copy. A clear() on that list through the
            // fragment field therefore empties the rows once the adapter is notified.
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // View-holder pattern: a new row inflates item_text_list and caches its views in the
            // tag, and a recycled row reads them back instead of calling findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_text_list, null);
                holder.textView = convertView.findViewById(R.id.textView);
                holder.linear = convertView.findViewById(R.id.linear);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Color is set on both branches because recycled rows may carry the red color of an
            // earlier selection.
            if (selectedPosition == position) {
                holder.textView.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.textView.setTextColor(Color.parseColor("#333333"));
            }
            holder.textView.setText(mlist.get(position).getName());
            return convertView;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout linear;
        }
    }


    /**
     * Same row logic as TextAdapter, used for list_city whether it shows cities or industries.
     * setSelectedPosition plus an invalidate moves the highlight.
     */
    public class Text2Adapter extends BaseAdapter {
        private List<TodayHas> mlist;
        private int selectedPosition = 0;

        public Text2Adapter(List<TodayHas> mlist) {
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_text_list, null);
                holder.textView = convertView.findViewById(R.id.textView);
                holder.linear = convertView.findViewById(R.id.linear);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (selectedPosition == position) {
                holder.textView.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.textView.setTextColor(Color.parseColor("#333333"));
            }

            holder.textView.setText(mlist.get(position).getName());
            return convertView;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout linear;
        }
    }

    /**
     * Same row logic again, used for the area list in list_area.
     */
    public class Text3Adapter extends BaseAdapter {
        private List<TodayHas> mlist;
        private int selectedPosition = 0;

        public Text3Adapter(List<TodayHas> mlist) {
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_text_list, null);
                holder.textView = convertView.findViewById(R.id.textView);
                holder.linear = convertView.findViewById(R.id.linear);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (selectedPosition == position) {
                holder.textView.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.textView.setTextColor(Color.parseColor("#333333"));
            }

            holder.textView.setText(mlist.get(position).getName());
            return convertView;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout linear;
        }
    }
    //区域列表（1 省、2 市、3 区）
    public void getRegionList(String regionId,int listType){
        // An empty regionId sends no id, which asks for the top-level provinces. Both
        // onViewClicked calls use this with listType 1.
        Map<String,String> map=new HashMap<>();
        if(!TextUtils.isEmpty(regionId)){
            map.put("id",regionId);
        }
        // listType picks the target: 1 fills list_province, 2 fills list_city with cities, 3 fills
        // list_area. Any other value parses the reply and then discards it.
        MyXutils.post(mActivity, map, "regionlist", new Callback() {
            @Override
            public void success(String o) {
                // A reply counts only when its code is 1 and its description is "success". Other
                // replies, cancels and failures leave the lists unchanged.
                if(RtnUtil.getCode(o)==1&&RtnUtil.getDes(o).equals("success")) {
                    TodayHasRtn todayHasRtn = new Gson().fromJson(o, TodayHasRtn.class);
                    if (listType == 2) {
                        // The divider is shown with the city and area levels and hidden for the
                        // province level.
                        viewDivider.setVisibility(View.VISIBLE);
                        // clear() empties the old list object still held by the current adapter,
                        // and only then does the field move to the freshly parsed list.
                        list_industry_rtnData.clear();
                        list_industry_rtnData = todayHasRtn.getRtnData();
                        // The adapter is rebuilt on the new list through runOnUiThread rather than
                        // notified, because the field now points at a different object.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                industry_adapter = new Text2Adapter(list_industry_rtnData);
                                list_city.setAdapter(industry_adapter);
                            }
                        });
                    } else if (listType == 1) {
                        viewDivider.setVisibility(View.GONE);
                        list_region_rtnData.clear();
                        list_region_rtnData = todayHasRtn.getRtnData();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                region_adapter = new TextAdapter(list_region_rtnData);
                                list_province.setAdapter(region_adapter);
                            }
                        });
                    } else if (listType == 3) {
                        viewDivider.setVisibility(View.VISIBLE);
                        list_area_rtnData.clear();
                        list_area_rtnData = todayHasRtn.getRtnData();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                area_adapter = new Text3Adapter(list_area_rtnData);
                                list_area.setAdapter(area_adapter);
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(String o) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //内容模糊搜索
    public void getContentVague(String content) {
        Map<String, String> map = new HashMap<>();
        // Sends the raw typed text as the only parameter.
        map.put("incontent", content);
        MyXutils.post(mActivity, map, "contentvague", new Callback() {
            @Override
            public void success(String o) {
                // Drops replies for outdated text. If the user types "ab" and then "abc", the "ab"
                // reply arrives while the field holds "abc", so it is ignored.
                if (!content.equals(title_et_search.getText().toString())) {
                    return;
                }
                if (RtnUtil.getCode(o) == 1 && RtnUtil.getDes(o).equals("success")) {
                    TodayHasRtn rtn = new Gson().fromJson(o, TodayHasRtn.class);
                    rtnData.clear();
                    // The field now points at the parsed list, and the adapter built below uses
                    // that list.
                    rtnData = rtn.getRtnData();
                    if (rtnData.size() == 0) {
                        // An empty result only shows a toast. The adapter is still rebuilt, so the
                        // list goes blank.
                        ToastUtils.showToast(mActivity, "未搜索到信息");
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Search results are other suppliers' posts, shown in mode 0 like the list.
                            adapter = new PurchaseListAdapter(mActivity, rtnData, 0);
                            newListview.setAdapter(adapter);
                        }
                    });
                }


            }

            @Override
            public void onCancelled(String o) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //获取供应商开通状态
    public void getPurchaselect() {
        // The account UUID comes from saved preferences. If it is absent, null is put into the
        // map.
        String uuid = PrefUtils.getAccount(getActivity()).getString("UUID", null);
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        MyXutils.post(mActivity, map, "purchaselect", new Callback() {
            @Override
            public void success(String o) {
                // The screen to open depends on getIs_auditing. Values "0", "1" and "2" open
                // PurchaseListActivity, "3" asks for confirmation first, and any other value does
                // nothing.
                if (RtnUtil.getCode(o) == 1 && RtnUtil.getDes(o).equals("success")) {
                    PurchaselectBean purchaselectBean = new Gson().fromJson(o, PurchaselectBean.class);
                    final PurchaselectBean.RtnDataBean finalRtnData = purchaselectBean.getRtnData();
                    if(finalRtnData.getIs_auditing().equals("1")){
                        // The state is stored in the static MainApp.is_supplier before the screen
                        // starts, so the next screen can read it from there.
                        MainApp.is_supplier = finalRtnData.getIs_auditing();
                        Intent intent = new Intent(getActivity(), PurchaseListActivity.class);
                        getActivity().startActivity(intent);
                    }else if(finalRtnData.getIs_auditing().equals("0")){
                        MainApp.is_supplier = finalRtnData.getIs_auditing();
                        Intent intent = new Intent(getActivity(), PurchaseListActivity.class);
                        getActivity().startActivity(intent);
                    }else if(finalRtnData.getIs_auditing().equals("2")){
                        MainApp.is_supplier = finalRtnData.getIs_auditing();
                        // Only state "2" also stores the supplier id and the cause text in
                        // MainApp.
                        MainApp.supid=finalRtnData.getSupid();
                        MainApp.cause = finalRtnData.getCause();
                        Intent intent = new Intent(getActivity(), PurchaseListActivity.class);
                        getActivity().startActivity(intent);
                    }else if(finalRtnData.getIs_auditing().equals("3")){
                        // State "3" shows a two-button dialog. Cancel only hides it.
                        LemonHello.getErrorHello("您还未开通此功能", "是否开通")
                                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide();
                                    }
                                })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide();
                                // Confirm hides the dialog, stores the state and opens
                                // SupplierActivity instead of the list screen.
                                MainApp.is_supplier = finalRtnData.getIs_auditing();
                                Intent intent = new Intent(getActivity(), SupplierActivity.class);
                                startActivity(intent);
                            }
                        })).show(mActivity);
                    }
                }
            }

            @Override
            public void onCancelled(String o) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //行业列表
    public void getIndustryList(){
        // The request has no parameters, so the whole industry list comes back.
        HashMap<String,String> map=new HashMap<>();
        MyXutils.post(mActivity, map, "industrylist", new Callback() {
            @Override
            public void success(String o) {
                if(RtnUtil.getCode(o)==1&&RtnUtil.getDes(o).equals("success")) {
                    TodayHasRtn todayHasRtn = new Gson().fromJson(o, TodayHasRtn.class);
                    list_industry.clear();
                    // As in getRegionList, the old list is emptied before the field is reassigned.
                    list_industry = todayHasRtn.getRtnData();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Industries are placed in list_city and take over industry_adapter.
                            // The list_city click listener then reads list_industry only while
                            // tv_type holds the industry label.
                            industry_adapter = new Text2Adapter(list_industry);
                            list_city.setAdapter(industry_adapter);
                        }
                    });

                }
            }

            @Override
            public void onCancelled(String o) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //求购列表
    public void getPurchaseList(){
        // Builds the filter from the shared fields. These fields are cleared only by tv_reset, not
        // by opening or closing a panel. A region chosen earlier and an industry chosen later are
        // therefore both sent, for example c_id with c_level plus p_id.
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(c_level)){
            // c_id is sent only when c_level is present, so the two are always sent as a pair.
            map.put("c_id",c_id);
            map.put("c_level",c_level);
        }
        if(!TextUtils.isEmpty(p_id)){
            map.put("p_id",p_id);
        }
        MyXutils.post(mActivity, map, "purchaselistall", new Callback() {
            @Override
            public void success(String o) {
                if (RtnUtil.getCode(o) == 1 && RtnUtil.getDes(o).equals("success")) {
                    parseTodayHas(o);
                }else{
                    // A non-success reply empties the shown list. Before any adapter exists there
                    // is nothing to clear.
                    if (adapter != null) {
                        rtnData.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                // Each of the three outcomes ends the refresh animation, so the pull-down header
                // never stays stuck.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onCancelled(String o) {
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                springView.onFinishFreshAndLoad();
            }
        });
    }
    /**
     * Parses a post-list reply and shows it, either after the initial load or after a refresh or
     * filter confirm.
     */
    private void parseTodayHas(String o) {
        // A reply whose data does not parse as a post list is dropped without updating the list.
        TodayHasRtn rtn;
        try {
            rtn = new Gson().fromJson(o, TodayHasRtn.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        // The field is replaced before the UI step, so the new adapter below is built on the
        // parsed list.
        rtnData = rtn.getRtnData();
        if (rtnData.size() == 0) {
            // The toast is posted through mActivity, before the getActivity check, so an empty
            // result is announced even when the list itself is not updated.
            ToastUtils.showToast(mActivity, "还没发布采购消息");
        }
        // getActivity returns null once the fragment is detached. In that case the reply is
        // dropped without touching the views.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter = new PurchaseListAdapter(mActivity, rtnData, 0);
                newListview.setAdapter(adapter);
            }
        });
    }
    /**
     * WrongConstant is suppressed because getVisibility is compared with the literal 0, the value
     * of View.VISIBLE.
     */
    @SuppressLint("WrongConstant")
    @OnClick({R.id.tv_reset, R.id.tv_sure, R.id.tv_right,R.id.ly_region, R.id.ly_industry, R.id.linear})
    public void onViewClicked(View view) {
        // Every bound click first empties all four option lists. Each adapter holds one of these
        // same list objects, so notifying it removes stale rows before any new fetch fills them. A
        // click on linear has no case below and only does this clearing.
        list_region_rtnData.clear();
        list_industry_rtnData.clear();
        list_area_rtnData.clear();
        list_industry.clear();
        if(industry_adapter!=null){
            industry_adapter.notifyDataSetChanged();
        }
        if(region_adapter!=null){
            region_adapter.notifyDataSetChanged();
        }
        if(area_adapter!=null){
            area_adapter.notifyDataSetChanged();
        }
        switch (view.getId()) {
            case R.id.ly_region:
                // A visible springView means no panel is open, so this tap opens the region panel.
                // Otherwise it closes whichever panel is showing. In either panel, closing resets
                // only the region label; the filter fields keep their values.
                if (springView.getVisibility() == 0) {
                    type = 1;
                    list_province.setVisibility(View.VISIBLE);
                    // The area list is made visible here but stays empty until a city is tapped.
                    list_area.setVisibility(View.VISIBLE);
                    tv_type.setText("区域");
                    // Only provinces are requested now. Cities and areas load as the user taps
                    // down the levels.
                    getRegionList("", 1);
                    springView.setVisibility(View.GONE);
                    ry_chooese.setVisibility(View.VISIBLE);
                } else {
                    type = -1;
                    tv_region.setText("区域");
                    tv_region.setTextColor(Color.parseColor("#333333"));
                    iv_region.setImageResource(R.drawable.icon_up);
                    list_province.setVisibility(View.GONE);
                    list_area.setVisibility(View.GONE);
                    viewDivider.setVisibility(View.GONE);
                    tv_type.setText("区域");
                    springView.setVisibility(View.VISIBLE);
                    ry_chooese.setVisibility(View.GONE);
                }
                break;
            case R.id.ly_industry:
                // Same open/close toggle as the region case, but list_city alone shows the
                // industries, so the province and area lists are hidden.
                if (springView.getVisibility() == 0) {
                    type = 2;
                    list_province.setVisibility(View.GONE);
                    list_area.setVisibility(View.GONE);
                    viewDivider.setVisibility(View.GONE);
                    tv_type.setText("行业");
                    springView.setVisibility(View.GONE);
                    ry_chooese.setVisibility(View.VISIBLE);
                    // The industry list is fetched after the panel becomes visible, and its reply
                    // fills list_city.
                    getIndustryList();
                } else {
                    type = -1;
                    tv_industry.setText("行业");
                    tv_industry.setTextColor(Color.parseColor("#333333"));
                    iv_industry.setImageResource(R.drawable.icon_up);
                    list_province.setVisibility(View.GONE);
                    list_area.setVisibility(View.GONE);
                    viewDivider.setVisibility(View.GONE);
                    tv_type.setText("行业");
                    springView.setVisibility(View.VISIBLE);
                    ry_chooese.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_reset:
                // Reloads the top-level options for the open panel. When type is -1 (panel
                // closed), nothing is fetched and only the fields and labels below reset.
                if (type == 1) {
                    getRegionList("", 1);
                    viewDivider.setVisibility(View.GONE);
                } else if (type == 2) {
                    getIndustryList();
                }
                // The filters are cleared but the post list is not reloaded. A confirm or a
                // refresh shows the unfiltered list.
                c_id = "";
                c_level = "";
                p_id = "";
                tv_region.setText("区域");
                tv_region.setTextColor(Color.parseColor("#333333"));
                iv_region.setImageResource(R.drawable.icon_up);
                tv_industry.setText("行业");
                tv_industry.setTextColor(Color.parseColor("#333333"));
                iv_industry.setImageResource(R.drawable.icon_up);
                break;
            case R.id.tv_right:
                // Asks the server for the supplier state and lets getPurchaselect decide which
                // screen to open.
                getPurchaselect();
                break;
            case R.id.tv_sure:
                // Confirm needs at least a region or an industry choice. With neither, it shows a
                // toast and leaves the panel open.
                if(TextUtils.isEmpty(c_id)&&TextUtils.isEmpty(p_id)){
                    ToastUtils.showToast(getActivity(), "请选择区域或者行业查询");
                    return;
                }
                // Closes the panel and shows the post list again before reloading it with the
                // current filters.
                springView.setVisibility(View.VISIBLE);
                ry_chooese.setVisibility(View.GONE);
                getPurchaseList();
                break;
        }
    }
}
