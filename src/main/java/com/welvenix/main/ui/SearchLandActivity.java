/*
 * Drives a landscape search screen with two panels: an idle panel showing four recent history
 * terms plus a paged list loaded by creatPaiHangDataNew, and a results panel. A term comes from
 * the launching intent, the edit box, the search key, a history slot or the grid. It flows through
 * search, dealWith and newSearchImp into setSearch. setSearch then fetches either the copy list
 * through requestSearchHttp (serchType 1) or paged presenter results, which come back through
 * updateSearchData. Views, flags and page counters are shared fields, so onCreate must build views
 * and the popup before initeData runs. Actions that need a login check Constant.token first and
 * otherwise show the login/member popup.
 */
package com.welvenix.main.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.githang.statusbar.StatusBarCompat;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.welvenix.main.R;
import com.welvenix.main.adapter.HistoryAdapter;
import com.welvenix.main.adapter.SearchAdapter;
import com.welvenix.main.adapter.SearchPaiHangAdapter;
import com.welvenix.main.bean.ContentListBean;
import com.welvenix.main.bean.JumpBean;
import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.bean.PaiHangBean;
import com.welvenix.main.bean.PaiHangBeans;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.imp.HomeCopyAdapter;
import com.welvenix.main.fragment.imp.HomeListResult;
import com.welvenix.main.fragment.web.MyWebActivity;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.activity.SearchActivityPersenter;
import com.welvenix.main.mvp.views.activity.SearchActivityViews;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.CommonSubscriberMy;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.ui.customview.CustomPopupWindow;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.utils.InputManagerUtils;
import com.welvenix.main.utils.OrientationUtils;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//搜索页面（横屏）
public class SearchLandActivity extends BaseActivity<SearchActivityPersenter> implements SearchActivityViews, View.OnClickListener, SearchPaiHangAdapter.OnItemClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.fragment_search_back)
    View back;
    @BindView(R.id.fragment_search_no_content)
    LinearLayout noContent;
    @BindView(R.id.fragment_search_no_search)
    LinearLayout noSearchContain;
    @BindView(R.id.fragment_search_search_content)
    LinearLayout searchContain;
    @BindView(R.id.fragment_search_result)
    TextView searchResult;
    @BindView(R.id.fragment_search_pai_hang_recycle_view)
    RecyclerView paiHangRecycle;
    @BindView(R.id.fragment_search_edit)
    EditText edit;
    @BindView(R.id.fragment_search_search)
    Button search;
    @BindView(R.id.fragment_search_history_one)
    TextView history_one;
    @BindView(R.id.fragment_search_history_two)
    TextView history_two;
    @BindView(R.id.fragment_search_history_three)
    TextView history_three;
    @BindView(R.id.fragment_search_history_four)
    TextView history_four;
    @BindView(R.id.fragment_search_history)
    GridView historyGrid;
    @BindView(R.id.fragment_search_pai_hang_refreshLayout)
    PullToRefreshLayout paiHangRefreshLayout;
    @BindView(R.id.fragment_search_content_refreshLayout)
    PullToRefreshLayout contentRefreshLayout;
    @BindView(R.id.fragment_search_content_recycle_view)
    RecyclerView contentRecycle;
    @BindView(R.id.fragment_search_guitar)
    TextView guitar;
    @BindView(R.id.fragment_search_jiao_cheng)
    TextView jiaoCheng;

    @BindView(R.id.fragment_search_zong_he)
    TextView zongge;
    @BindView(R.id.fragment_search_liu)
    TextView liu;

    private PullToRefreshLayout mCopyRefresh;
    private RecyclerView mCopyList;
    private HomeCopyAdapter mHomeAdapter;

    /**
     * Picks which result list setSearch fills: 1 means the copy list loaded by requestSearchHttp,
     * any other value means the presenter-backed list paged by searchCount; onClick switches it
     * between 1 and 2.
     */
    private int serchType = 1;
    private int type;//1为登录，2为会员
    private HistoryAdapter historyAdapter;
    private SearchActivityPersenter persenter;
    private CustomPopupWindow popupWindow;
    /**
     * 1-based page number for creatPaiHangDataNew; raised by the idle-panel scroll listener and
     * lowered again by onLoadFailed when a page fails.
     */
    private int paiHangCount = 1;
    /**
     * Page number for presenter searches; setSearch resets it to 1 and the result-list scroll
     * listener raises it by one per extra page.
     */
    private int searchCount = 1;
    private String searchText = "";
    private SearchPaiHangAdapter paiHangAdapter;
    private SearchAdapter searchAdapter;
    private List<PaiHangBeans.PaiHangDto> paiHangBeans = new ArrayList<>();
    private List<ContentListBean.Content> searchBeans = new ArrayList<>();
    private List<String> historyBeans = new ArrayList<>();
    /**
     * Gate for requesting another idle-list page; creatPaiHangDataNew clears it while a page is
     * asked for and sets it from total_pages after each successful response.
     */
    private boolean isPaiHangLoading = true;
    private boolean isSearchLoading = true;
    private boolean isHomeSearch = false,onResume = false,showText = false;//isHomeSearch：是否是首页跳转的搜索
    /**
     * Term the screen was launched with; search compares it case-insensitively to the typed term
     * to set isHomeSearch.
     */
    private String jumpSearchText = "";
    private CustomProgress mDialog;
    /**
     * Request code for the member screen; onActivityResult reacts only to this value.
     */
    private int result_code = 1002;
    private boolean isMember = false;
    private List<String> gdBeans = new ArrayList<>();
    /**
     * Runs a launch-supplied search on the main thread. If the message arrives before onResume has
     * set onResume to true, showText stays true so onResume sends it again, and onPause removes
     * any pending message so it never fires while paused.
     */
    private Handler mHandler = new Handler() {
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // Fills the box with searchText and goes through search so the same trimming and
            // checks apply as for a typed term.
            if (message.what == 0) {
                showText = true;
                if(!onResume){
                    return;
                }
                showText = false;
                edit.setText(searchText);
                search();
            }
        }
    };

    /**
     * Starts a fresh search for searchText. A term of exactly "0" is treated as empty. The old
     * results and page counter are reset, the term is handed to the presenter's history handling
     * and the header shows zero until data arrives. Then only the list matching serchType is made
     * visible and loaded.
     */
    public void setSearch() {
        if (searchText.equalsIgnoreCase("0")) {
            searchText = "";
        }
        searchBeans.clear();
        searchCount = 1;
        edit.setText(searchText);
        edit.setSelection(searchText.length());
        // The term is passed before any request is made, so it reaches the history handling even
        // when the request later fails.
        persenter.historyDayaDealWith(SearchLandActivity.this, searchText);
        searchResult.setText("结果: 找到 " + "\u201c" + searchText + "\u201d 相关内容 0 个");
        searchAdapter.setData(searchBeans, searchText);
        searchContain.setVisibility(View.VISIBLE);
        noSearchContain.setVisibility(View.INVISIBLE);
        // Type 1 shows the copy list and refreshes it from page 1; otherwise the presenter list is
        // shown and asked for page searchCount (1 at this point).
        if(serchType == 1) {
            mCopyRefresh.setVisibility(View.VISIBLE);
            mCopyList.setVisibility(View.VISIBLE);
            contentRefreshLayout.setVisibility(View.GONE);
            contentRecycle.setVisibility(View.GONE);
            requestSearchHttp(true);
        } else {
            mCopyRefresh.setVisibility(View.GONE);
            mCopyList.setVisibility(View.GONE);
            contentRefreshLayout.setVisibility(View.VISIBLE);
            contentRecycle.setVisibility(View.VISIBLE);
            showProgressDialog();
            persenter.creatSearchData(searchCount + "", searchText,serchType);
        }
    }

    /**
     * Appends one page of the idle-panel list, number paiHangCount, to paiHangBeans. Pages are
     * never cleared here, so each call adds to what the adapter already holds.
     */
    private void creatPaiHangDataNew() {
        showProgressDialog();
        isPaiHangLoading = false;
        NetWorks.getPaiHangListNew(new CommonSubscriberMy<PaiHangBeans>() {
            @Override
            public void onNext(PaiHangBeans paiHangBeanList) {
                closeProgressDialog();
                // Only status 200 adds data; the dialog is closed before the check, so it also
                // closes for other statuses.
                if (paiHangBeanList.getStatus() == 200) {
                    paiHangBeans.addAll(paiHangBeanList.getData().getList());
                    paiHangAdapter.setData(paiHangBeans);
                    // More pages exist while total_pages is above the page just loaded; for
                    // example with 3 total pages, loading page 3 sets the flag false and the
                    // scroll listener stops asking.
                    if (paiHangBeanList.getData().getTotal_pages() > paiHangCount) {
                        isPaiHangLoading = true;
                    } else {
                        isPaiHangLoading = false;
                    }
                }
            }
        }, "" + paiHangCount);
    }

    private static void goHtml(String aid, String catid, String title, Activity activity) {
        String musicType = SharedPreferencesUtils.getStringData(activity, "music_type", "1");
        Intent intent = new Intent(activity, MineWebViewActvivity.class);
        intent.putExtra("url", "http://scores.example/newpu/guitar?id=" + aid + "&yueqi=" + musicType);
        intent.putExtra("id", aid);
        intent.putExtra("type", "aid");
        intent.putExtra("catId", catid);
        intent.putExtra("constTitle", title);
        intent.putExtra("constCate", "2");
        activity.startActivity(intent);
    }

    /**
     * Opens MineWebViewActvivity for one article built from aid, with category marker "777" and
     * title extras; the cancle extra is added only when cancle is 1, and the result-list click
     * passes 0.
     */
    private static void goHtml777(String aid, String catid, Activity activity, int cancle, String title) {
        Intent intent = new Intent(activity, MineWebViewActvivity.class);
        intent.putExtra("url", "http://www.articles.example/article-" + aid + "-1.html");
        intent.putExtra("id", aid);
        intent.putExtra("type", "aid");
        intent.putExtra("catId", catid);
        intent.putExtra("constTitle", title);
        intent.putExtra("constCate", "777");
        if (cancle == 1) {
            intent.putExtra("cancle", true);
        }
        activity.startActivity(intent);
    }

    /**
     * Reads the launch term. Without one, it shows the idle panel, loads saved history into the
     * four slots and fetches the first list page. With one, both panels are hidden and the search
     * is deferred through mHandler, because the copy list is created later in onCreate by
     * setMyCopyList.
     */
    private void initeData() {
        SystemUtil.print("###########member");
        Intent intent = getIntent();
        if (intent != null) {
            searchText = intent.getStringExtra("searchTxt");
            isHomeSearch = intent.getBooleanExtra("isHomeSearch", false);
            jumpSearchText =  searchText;
        }
        // An intent without the extra leaves searchText null, and TextUtils.isEmpty treats that
        // the same as an empty term.
        if (TextUtils.isEmpty(searchText)) {
            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.VISIBLE);
            historyBeans.clear();
            historyBeans.addAll(persenter.getHisToryList(SearchLandActivity.this));
            setHistoryData();
            creatPaiHangDataNew();
        }else {
            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.INVISIBLE);
            // A zero delay still queues the message, so it runs after onCreate returns and after
            // setMyCopyList has built mHomeAdapter.
            mHandler.sendEmptyMessageDelayed(0, 0);
        }
    }

    /**
     * Builds the screen-sized confirm popup and stores type so pop_confirm later knows which
     * action to take; type 2 loads the member prompt text and any other value loads the login
     * prompt text.
     */
    private void intedPopwindow(int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        this.type = type;
        String msg;
        if (type == 2) {
            msg = getResources().getString(R.string.fragment_search_member);
        } else {
            msg = getResources().getString(R.string.fragment_search_login);
        }
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.view = view;
        // Both popup buttons route to this activity's onClick, where pop_cancle and pop_confirm
        // are handled.
        this.popupWindow = builder.widthpx(ScreenSizeUtils.getScreenSize()[0]).heightpx(ScreenSizeUtils.getScreenSize()[1]).addViewOnclick(R.id.pop_cancle, this).addViewOnclick(R.id.pop_confirm, this).setContent(R.id.pop_content, msg).isFocusable(true).build();
    }

    /**
     * Wires all views: adapters, layout managers, click listeners, default tab highlights and the
     * two scroll listeners that page further data. Pull-to-refresh gestures are turned off on both
     * layouts, so paging happens only through the scroll listeners.
     */
    private void initedView() {
        BaseApplication.addActivity(this);
        this.persenter = new SearchActivityPersenter(this);
        // Caches the saved token in Constant.token; the login checks in the click handlers read
        // this value, and onResume refreshes it.
        Constant.token = SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "");
        this.paiHangAdapter = new SearchPaiHangAdapter(this);
        setInput();
        this.paiHangRecycle.setLayoutManager(new LinearLayoutManager(this));
        this.paiHangRecycle.setAdapter(this.paiHangAdapter);
        this.paiHangAdapter.setOnItemClickListener(this);
        this.guitar.setSelected(true);
        seleted(this.guitar);
        seletedEdit(this.edit);
        serchType = 1;
        this.zongge.setSelected(true);
        this.liu.setSelected(false);
        this.jiaoCheng.setOnClickListener(this);
        this.guitar.setOnClickListener(this);
        this.back.setOnClickListener(this);
        this.search.setOnClickListener(this);
        history_one.setOnClickListener(this);
        history_two.setOnClickListener(this);
        zongge.setOnClickListener(this);
        liu.setOnClickListener(this);
        history_three.setOnClickListener(this);
        history_four.setOnClickListener(this);
        this.paiHangRefreshLayout.setCanRefresh(false);
        this.paiHangRefreshLayout.setCanLoadMore(false);
        this.contentRefreshLayout.setCanRefresh(false);
        this.contentRefreshLayout.setCanLoadMore(false);
        this.contentRecycle.setLayoutManager(new LinearLayoutManager(this));
        this.searchAdapter = new SearchAdapter(this);
        this.contentRecycle.setAdapter(this.searchAdapter);
        this.searchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            public final void OnItemClick(View view, int position) {
                // Without a token, the login/member popup is shown centered in the window (the
                // search button serves only as the anchor view) and nothing opens.
                if (TextUtils.isEmpty(Constant.token)) {
                    SearchLandActivity.this.popupWindow.showAtLocation(SearchLandActivity.this.search, Gravity.CENTER, 0, 0);
                    return;
                }
                SharedPreferencesUtils.getIntData(SearchLandActivity.this, Constant.login_info_level, 1);
                isMember = true;
                SearchLandActivity.goHtml777(SearchLandActivity.this.searchBeans.get(position).getAid(), SearchLandActivity.this.searchBeans.get(position).getCatid(), SearchLandActivity.this, 0, SearchLandActivity.this.searchBeans.get(position).getTitle());
            }
        });
        this.contentRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Asks for the next presenter page when the last item is fully visible, more pages
                // are expected and the results panel is showing. The counter is raised before the
                // request so the request carries the new page number.
                if (linearLayoutManager.getItemCount() > 0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1 && SearchLandActivity.this.isSearchLoading && SearchLandActivity.this.searchContain.getVisibility() == View.VISIBLE) {
                    SearchLandActivity.this.isSearchLoading = false;
                    SearchLandActivity.this.searchCount = SearchLandActivity.this.searchCount + 1;
                    SearchLandActivity.this.persenter.creatSearchData(SearchLandActivity.this.searchCount + "", SearchLandActivity.this.searchText,SearchLandActivity.this.serchType);
                    SearchLandActivity.this.showProgressDialog();
                }
            }
        });
        this.paiHangRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Same bottom-of-list rule for the idle list, but only while the idle panel is
                // visible, so scrolling a hidden list never loads pages.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1 && SearchLandActivity.this.isPaiHangLoading && SearchLandActivity.this.noSearchContain.getVisibility() == View.VISIBLE) {
                    SearchLandActivity.this.paiHangCount = SearchLandActivity.this.paiHangCount + 1;
                    SearchLandActivity.this.creatPaiHangDataNew();
                }
            }
        });
    }

    /**
     * The idle panel being visible means there is no search to back out of, so back handling
     * should leave the screen.
     */
    public boolean isExit() {
        return noSearchContain.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs a search for a stored term: type 0 reads the history list, other types read gdBeans.
     * The term is stored before the login check, so it is kept even when the popup is shown
     * instead. With a token, user info is requested through the presenter and updateUserInfo then
     * runs the search. A position past the list end throws inside the try and is swallowed, so
     * tapping an empty slot does nothing.
     */
    private void jumpHistory(int position,int type) {
        if (type == 0) {//历史索引
            try {
                searchText = historyBeans.get(position);
                if (TextUtils.isEmpty(Constant.token)) {
                    popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
                    return;
                }
                showProgressDialog();
                isMember = false;
                persenter.getUserInfo(Constant.token);
            } catch (Exception e) {
            }
        }else {
            try {
                searchText = gdBeans.get(position);
                if (TextUtils.isEmpty(Constant.token)) {
                    popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
                    return;
                }
                showProgressDialog();
                isMember = false;
                persenter.getUserInfo(Constant.token);
            } catch (Exception e) {
            }
        }
    }
    /**
     * After returning from the member screen started with result_code, a present token triggers a
     * fresh login-info request through the presenter; other request codes only reach the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SystemUtil.print("##########requestCode:"+requestCode);
        if (requestCode ==  result_code) {
            if (!TextUtils.isEmpty(Constant.token)) {
                Constant.updateUserInfo = false;
                isMember = false;
                SharedPreferencesUtils.getStringData(SearchLandActivity.this, Constant.LOGIN_OPEN_ID, "");
                persenter.getLoginInfo();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Common end of every search path; setSearch reads searchText, so callers must set it first.
     */
    private void newSearchImp(){
        isMember = true;
        setSearch();
    }
    /**
     * Handles every click target in one switch. Branches that should search break out of the
     * switch to reach the search call at the end; all other branches return early.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_search_history_one:
                jumpHistory(0,0);
                return;
            case R.id.fragment_search_history_two:
                jumpHistory(1,0);
                return;
            case R.id.fragment_search_history_three:
                jumpHistory(2,0);
                return;
            case R.id.fragment_search_history_four:
                jumpHistory(3,0);
                return;
            // Back from the results panel returns to the idle panel, reloads history, clears the
            // box and results, and fetches the idle list only if it holds nothing yet.
            case R.id.fragment_search_back:
                if (isExit()) {
                    finish();
                    return;
                }
                searchContain.setVisibility(View.INVISIBLE);
                noSearchContain.setVisibility(View.VISIBLE);
                historyBeans.clear();
                historyBeans.addAll(persenter.getHisToryList(SearchLandActivity.this));
                setHistoryData();
                searchBeans.clear();
                edit.setText("");
                searchAdapter.setData(searchBeans, "");
                if (paiHangBeans.size() < 1) {
                    creatPaiHangDataNew();
                }
                return;
            case R.id.fragment_search_guitar:
                if (!this.guitar.isSelected()) {
                    this.jiaoCheng.setSelected(false);
                    noSeleted(this.jiaoCheng);
                    this.guitar.setSelected(true);
                    seleted(this.guitar);
                    return;
                }
                return;
            case R.id.fragment_search_jiao_cheng:
                if (!this.jiaoCheng.isSelected()) {
                    this.guitar.setSelected(false);
                    noSeleted(this.guitar);
                    this.jiaoCheng.setSelected(true);
                    seletedJiaoCheng(this.jiaoCheng);
                    return;
                }
                return;
            // Switching to type 2 searches at once from inside the case; zong_he instead breaks to
            // the shared search call, and tapping the already-active type does nothing.
            case R.id.fragment_search_liu:
                if (serchType != 2) {
                    serchType = 2;
                    this.zongge.setSelected(false);
                    this.liu.setSelected(true);
                    search();
                }
                return;
            case R.id.fragment_search_search:
                break;
            case R.id.fragment_search_zong_he:
                if (serchType != 1) {
                    serchType = 1;
                    this.zongge.setSelected(true);
                    this.liu.setSelected(false);
                    break;
                }
                return;
            case R.id.pop_cancle:
                if (this.popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                    return;
                }
                return;
            // Confirm closes the popup, then either opens the member screen for a result or posts
            // a state-3 JumpBean on the EventBus and closes this screen.
            case R.id.pop_confirm:
                if (this.popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
                if (this.type == 2) {
                    Intent intent;
                    // getLandOrPortrait returning 1 selects the landscape member screen; any other
                    // value selects the portrait one.
                    if (OrientationUtils.getLandOrPortrait(this) == 1) {
                        intent = new Intent(this, MemberLandActivity.class);
                    }else {
                        intent = new Intent(this, MemberActivity.class);
                    }
                    startActivityForResult(intent, result_code);
                    return;
                }
                JumpBean jumpBean = new JumpBean();
                jumpBean.setState(3);
                EventBus.getDefault().post(jumpBean);
                finish();
                return;
            default:
                return;
        }
        // Reached by the search button and by switching to type 1; search reads the box again
        // rather than reusing searchText.
        search();
    }

    /**
     * Order matters: the copy-list views are looked up first, initedView sets up adapters and
     * listeners, the popup exists before initeData can trigger login checks, and setMyCopyList
     * runs before the queued launch search is handled.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mCopyRefresh = findViewById(R.id.fragment_search_content_refreshLayout_copy);
        this.mCopyList = findViewById(R.id.fragment_search_content_recycle_view_copy);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        initedView();
        intedPopwindow(1);
        initeData();
        setMyCopyList();
    }

    /**
     * Pending handler messages are dropped so a queued launch search cannot touch views after
     * destruction.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        BaseApplication.removeActivity(this);
        onResume  = false;
    }

    /**
     * Grid taps search the gdBeans entry at the tapped position.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        jumpHistory(position,1);
    }

    /**
     * A hot-list tap searches for the tapped title, as in the portrait SearchActivity.
     */
    public void OnItemClick(View view, int position) {
        searchText = paiHangBeans.get(position).getTitle();
        setSearch();
    }

    /**
     * From the results panel the back key resets to the idle panel like the back
     * view and consumes the event. From the idle panel it finishes, then still passes the event to
     * the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit()) {
                searchContain.setVisibility(View.INVISIBLE);
                noSearchContain.setVisibility(View.VISIBLE);
                historyBeans.clear();
                historyBeans.addAll(persenter.getHisToryList(SearchLandActivity.this));
                setHistoryData();
                searchBeans.clear();
                searchAdapter.setData(searchBeans, "");
                edit.setText("");
                if (paiHangBeans.size() < 1) {
                    creatPaiHangDataNew();
                }
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Rolls back the page counter of the failed request so the next scroll retries the same page;
     * a counter already at 1 is left as it is. PAIHANG failures roll back paiHangCount, and every
     * other type rolls back searchCount.
     */
    public void onLoadFailed(int loadType) {
        closeProgressDialog();
        paiHangRefreshLayout.finishLoadMore();
        if (loadType == SearchActivityPersenter.PAIHANG) {
            if (paiHangCount != 1) {
                paiHangCount = paiHangCount - 1;
            }
        } else if (searchCount != 1) {
            searchCount = searchCount - 1;
        }
        if (loadType != SearchActivityPersenter.PAIHANG) {
            isSearchLoading = true;
        }
        // A failed search with no results yet shows the empty-state view; a failed later page
        // keeps the items already shown.
        if (loadType == SearchActivityPersenter.SEARCH && (searchBeans == null || searchBeans.size() <= 0)) {
            noContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the dialog and ends the load-more state of whichever layout the finished request
     * belongs to.
     */
    public void onLoadSuccess(int loadType) {
        closeProgressDialog();
        if (loadType == SearchActivityPersenter.PAIHANG) {
            this.paiHangRefreshLayout.finishLoadMore();
        } else {
            this.contentRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Leaving the screen drops a pending launch search and closes the dialog and popup so they do
     * not stay up over another activity.
     */
    public void onPause() {
        super.onPause();
        mHandler.removeMessages(0);
        closeProgressDialog();
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Re-reads the token because a login done elsewhere may have changed it, then delivers a
     * launch search that arrived while the screen was not resumed.
     */
    public void onResume() {
        super.onResume();
        onResume = true;
        Constant.token = SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "");
        if(showText){
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Puts an underline drawable below the text, 1.5 times its minimum width and half its minimum
     * height; for example a 20×8 minimum becomes 30×4.
     */
    public void seleted(TextView textView) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        drawable.setBounds(0, 0, (drawable.getMinimumWidth() * 3) / 2, drawable.getMinimumHeight() / 2);
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    public void noSeleted(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Shows the search icon left of the box at three times its minimum size, so a 10×10 minimum is
     * drawn as 30×30.
     */
    public void seletedEdit(EditText editText) {
        Drawable drawable = getResources().getDrawable(R.mipmap.search_little);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3, drawable.getMinimumHeight() * 3);
        editText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same underline as seleted but at the drawable's minimum width, so this tab's underline is
     * narrower.
     */
    public void seletedJiaoCheng(TextView textView) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() / 2);
        textView.setCompoundDrawables(null, null, null, drawable);
    }
    /**
     * Any existing dialog is closed first, so at most one is referenced; cancelling it clears
     * mDialog so closeProgressDialog never dismisses it twice.
     */
    public void showProgressDialog(){
        closeProgressDialog();
        String subMessage = getResources().getString(R.string.progress_content);
        mDialog = CustomProgress.show(this, subMessage, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }
    public void closeProgressDialog(){
        if ( mDialog!=null )
        {
            mDialog.dismiss();
            mDialog = null;
        }
    }
    public void updatePaiHangData(List<PaiHangBean.Content> list, String txt) {
    }

    /**
     * Receives one page of presenter results. The header count is Constant.page_count times
     * total_pages, and a zero product shows the empty-state view.
     */
    public void updateSearchData(List<ContentListBean.Content> list, int total_pages) {
        this.searchResult.setText("结果: 找到 " + "\u201c" + this.searchText + "\u201d 相关内容 " + Constant.page_count * total_pages + " 个");
        if (Constant.page_count * total_pages != 0) {
            this.noContent.setVisibility(View.INVISIBLE);
        } else {
            this.noContent.setVisibility(View.VISIBLE);
        }
        // The page is appended and the adapter refreshed with the full list and the term used for
        // display.
        if (!this.searchBeans.contains(list)) {
            this.searchBeans.addAll(list);
            this.searchAdapter.setData(this.searchBeans, this.searchText);
            // More pages are requested while fewer items are held than the computed total; for
            // example if the total is 30 and 20 items are held, loading stays on, and at 30 it
            // stops.
            if (this.searchBeans.size() < Constant.page_count * total_pages) {
                this.isSearchLoading = true;
            } else {
                this.isSearchLoading = false;
            }
        }
    }

    /**
     * Continues a search that was waiting for user info, using the searchText stored earlier.
     */
    public void updateUserInfo(MemberBean.Data data) {
        newSearchImp();
    }

    @Override
    public SearchActivityPersenter buildPresenter() {
        return new SearchActivityPersenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Clears all four slots first so stale terms disappear, then fills them in order; entries
     * after the fourth are not shown, and a null list is replaced by an empty one.
     */
    private void setHistoryData() {
        if (historyBeans == null) {
            historyBeans = new ArrayList<>();
        }
        history_one.setText("");
        history_two.setText("");
        history_three.setText("");
        history_four.setText("");
        for (int i = 0; i < historyBeans.size(); i++) {
            if (i == 0) {
                history_one.setText(historyBeans.get(i));
            }else if(i == 1){
                history_two.setText(historyBeans.get(i));
            }else if(i == 2){
                history_three.setText(historyBeans.get(i));
            }else if(i == 3){
                history_four.setText(historyBeans.get(i));
            }
        }
    }

    /**
     * Strips one trailing suffix before searching: the three-character one is checked first, then
     * the two-character one, so "abc吉他谱" becomes "abc" and "abc吉他" also becomes "abc".
     */
    public String dealWith(String searchText) {
        if (searchText.endsWith("吉他谱")) {
            searchText = searchText.substring(0, searchText.length() - 3);
        }else if(searchText.endsWith("吉他")){
            searchText = searchText.substring(0, searchText.length() - 2);
        }
        return searchText;
    }
    /**
     * Takes the term from the box and rejects one left empty without its suffix with a toast.
     * Otherwise it hides the keyboard, moves the cursor to the end, strips the suffix and starts
     * the search. The cursor is set before trimming, so it matches the length of the untrimmed
     * text still shown in the box.
     */
    private void search() {
        searchText = edit.getText().toString();
        if (TextUtils.isEmpty(dealWith(searchText))) {
            ToastUtil.getlongToast(this, "搜索不能为空").show();
        } else {
            // Marks the search as coming from the launch term when the typed term matches it,
            // ignoring case.
            if(!TextUtils.isEmpty(jumpSearchText) && jumpSearchText.equalsIgnoreCase(searchText)){
                isHomeSearch = true;
            }
            InputManagerUtils.closeInput(this);
            System.out.println("############searchText:" + searchText);
            edit.setSelection(searchText.length());
            searchText = dealWith(searchText);
            System.out.println("############searchText11111:" + searchText);
            newSearchImp();
        }
    }

    /**
     * Only the keyboard's search action starts a search and is consumed, and
     * other actions keep their default handling.
     */
    private void setInput() {
        this.edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                SearchLandActivity.this.search();
                return true;
            }
        });
    }


    /**
     * Items shown by the copy list; requestSearchHttp clears it on refresh and appends to it, and
     * the adapter is created on this same list.
     */
    private List<HomeListResult.HomeListBean> mDataList = new ArrayList<>();

    /**
     * Sets up the type-1 result list. Taps need a token like the other lists; with one, the tapped
     * item's category, title and qupug field are passed to MyWebActivity.showWeb.
     */
    private void setMyCopyList(){
        this.mCopyRefresh.setCanRefresh(false);
        this.mCopyRefresh.setCanLoadMore(false);
        mHomeAdapter = new HomeCopyAdapter(mDataList);
        mCopyList.setLayoutManager(new LinearLayoutManager(this));
        mCopyList.setAdapter(mHomeAdapter);
        mHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeListResult.HomeListBean data = (HomeListResult.HomeListBean) adapter.getItem(position);
                if (null != data){
                    if (TextUtils.isEmpty(Constant.token)) {
                        popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
                        return;
                    }
                    SharedPreferencesUtils.getIntData(SearchLandActivity.this, Constant.login_info_level, 1);
                    isMember = true;
                    MyWebActivity.showWeb(SearchLandActivity.this,"2",data.getCate_id(),data.title,data.qupug);
                }
            }
        });
    }
    /**
     * Fetches page 1 of the copy list for searchText. On refresh the list is cleared first, the
     * empty view follows the size of the returned data and the header shows its total. Results
     * are appended only when the code is 0 and data is present.
     */
    private void requestSearchHttp(boolean isRefresh) {
        showProgressDialog();
        NetWorks.getGuitarListCopyKey(new CommonSubscriber<HomeListResult>() {
            @Override
            public void onNext(HomeListResult res) {
                if (res.getCode() == 0 && res.getData() != null){
                    if (isRefresh){
                        mDataList.clear();
                        noContent.setVisibility(res.getData().getData().size() == 0 ? View.VISIBLE : View.GONE);
                        searchResult.setText("结果: 找到 " + "\u201c" + searchText + "\u201d 相关内容 " + res.getData().getTotal() + " 个");
                    }
                    mDataList.addAll(res.getData().getData());
                    mHomeAdapter.setList(mDataList);
                }
                // The dialog is closed after any response reaches onNext, including responses that
                // add nothing.
                closeProgressDialog();
            }
        }, "1", searchText);
    }
}
