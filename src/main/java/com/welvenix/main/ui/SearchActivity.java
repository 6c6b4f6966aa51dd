/*
 * Drives a search screen with two panels: an idle panel (four recent-search slots plus a paged hot
 * list) and a results panel that shows either a keyword list fetched directly through NetWorks
 * (type 1) or presenter-driven paged results (type 2). Typed, recent, hot-list and initial-intent
 * queries all end in setSearch, which records history, switches panels and starts the fetch for
 * the current serchType. Opening a result requires a token; without one a shared popup is shown,
 * and its confirm button either posts a JumpBean and finishes or opens the member screen for a
 * result. Back and the back key return from results to the idle panel first, and finish only from
 * the idle panel.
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
import com.welvenix.main.utils.NeteaseMusicUtils;
import com.welvenix.main.utils.OrientationUtils;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity<SearchActivityPersenter> implements SearchActivityViews, View.OnClickListener, SearchPaiHangAdapter.OnItemClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.fragment_search_edit)
    EditText edit;
    @BindView(R.id.fragment_search_search)
    Button search;
    @BindView(R.id.fragment_search_history)
    GridView historyGrid;
    @BindView(R.id.fragment_search_result)
    TextView searchResult;
    @BindView(R.id.fragment_search_search_content)
    LinearLayout searchContain;
    @BindView(R.id.fragment_search_no_search)
    LinearLayout noSearchContain;
    @BindView(R.id.fragment_search_pai_hang_recycle_view)
    RecyclerView paiHangRecycle;
    @BindView(R.id.fragment_search_pai_hang_refreshLayout)
    PullToRefreshLayout paiHangRefreshLayout;
    @BindView(R.id.fragment_search_content_refreshLayout)
    PullToRefreshLayout contentRefreshLayout;
    @BindView(R.id.fragment_search_guitar)
    TextView guitar;
    @BindView(R.id.fragment_search_jiao_cheng)
    TextView jiaoCheng;
    @BindView(R.id.fragment_search_back)
    View back;
    @BindView(R.id.fragment_search_content_recycle_view)
    RecyclerView contentRecycle;
    @BindView(R.id.fragment_search_history_one)
    TextView history_one;
    @BindView(R.id.fragment_search_history_two)
    TextView history_two;
    @BindView(R.id.fragment_search_history_three)
    TextView history_three;
    @BindView(R.id.fragment_search_history_four)
    TextView history_four;
    @BindView(R.id.fragment_search_no_content)
    LinearLayout noContent;
    @BindView(R.id.fragment_search_zong_he)
    TextView zongge;
    @BindView(R.id.fragment_search_liu)
    TextView liu;
    private SearchPaiHangAdapter paiHangAdapter;
    private SearchAdapter searchAdapter;
    private HistoryAdapter historyAdapter;
    private SearchActivityPersenter persenter;
    /**
     * Selects the results source in setSearch: 1 uses the keyword list and mHomeAdapter, any other
     * value (the liu tab sets 2) uses the presenter and searchAdapter.
     */
    private int serchType=1;//1综合
    /**
     * Hot-list page currently requested; advanced by the hot-list scroll listener and stepped back
     * in onLoadFailed so a failed page is asked for again.
     */
    private int paiHangCount=1;//排行榜请求页数
    private int searchCount=1;//搜索页数
    /**
     * Query shared by search(), setSearch, requestSearchHttp and the paging listener; it holds the
     * text after suffix stripping, not the raw input.
     */
    private String searchText="";//搜索内容
    private List<PaiHangBeans.PaiHangDto> paiHangBeans=new ArrayList<>();//热门搜索
    private List<ContentListBean.Content> searchBeans=new ArrayList<>();//搜索结果
    private List<String> historyBeans=new ArrayList<>();//搜索历史
    /**
     * False while a hot-list page is asked for, then recomputed as total_pages > paiHangCount; the
     * scroll listener requests another page only while this is true.
     */
    private boolean isPaiHangLoading=true;//排行榜是否还有更多数据
    private boolean isSearchLoading=true;//搜索结果是否还有更多数据
    private boolean isHomeSearch=false;
    /**
     * Copy of the intent's query; search() compares later input with it, ignoring case, to set
     * isHomeSearch.
     */
    private String jumpSearchText="";
    /**
     * Set in onResume and cleared in onDestroy; the handler runs the initial search only while
     * this is true.
     */
    private boolean onResume=false;
    /**
     * Marks a handler search that arrived while not resumed, so onResume can send message 0 again.
     */
    private boolean showText=false;
    private CustomProgress mDialog;
    private CustomPopupWindow popupWindow;
    /**
     * Records which message the popup shows; pop_confirm reads it to choose between the member
     * screen (2) and posting a JumpBean (otherwise).
     */
    private int type;//1是登录，2是开通vip
    /**
     * Request code for the member screen; onActivityResult matches on it to reload login info.
     */
    private int result_code=1002;
    private boolean isMember=false;
    private List<String> gdBeans=new ArrayList<>();
    private RecyclerView mCopyList;
    private PullToRefreshLayout mCopyRefresh;
    private HomeCopyAdapter mHomeAdapter;
    @Override
    public SearchActivityPersenter buildPresenter() {
        return new SearchActivityPersenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Message 0 replays the intent's query through search(); if it arrives before onResume it only
     * sets showText, and onResume posts it again.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                showText=true;
                if(!onResume){
                    return;
                }
                showText=false;
                edit.setText(searchText);
                search();
            }
        }
    };
    /**
     * Builds the single popup reused by every token check; state 2 chooses the member message and
     * any other value the login message, and the same value goes into type for the confirm
     * handler.
     */
    private void intedPopwindow(int state) {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        type=state;
        String msg=state==2?getResources().getString(R.string.fragment_search_member):getResources().getString(R.string.fragment_search_login);
        CustomPopupWindow.Builder builder= new CustomPopupWindow.Builder(this);
        builder.view=view;
        popupWindow=builder.widthpx(ScreenSizeUtils.getScreenSize()[0]).heightpx(ScreenSizeUtils.getScreenSize()[1]).addViewOnclick(R.id.pop_cancle,this).addViewOnclick(R.id.pop_confirm,this).setContent(R.id.pop_content,msg).isFocusable(true).build();
    }
    /**
     * Backing list for mHomeAdapter; requestSearchHttp clears it on a refresh and appends each
     * response to it.
     */
    private List<HomeListResult.HomeListBean> mDataList=new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initedView assigns persenter and paiHangAdapter, which initeData uses,
        // and the popup must exist before any click. setMyCopyList can run last because initeData
        // only queues message 0, and the main looper handles it after onCreate returns, by which
        // time mHomeAdapter exists.
        super.onCreate(savedInstanceState);
        mCopyRefresh = findViewById(R.id.fragment_search_content_refreshLayout_copy);
        mCopyList = findViewById(R.id.fragment_search_content_recycle_view_copy);

        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.common_white),true);
        initedView();
        intedPopwindow(1);
        initeData();
        setMyCopyList();
    }

    /**
     * Sets the keyword list to show mDataList with pull gestures off, and makes a tap open the
     * item's score page only when a token is present.
     */
    private void setMyCopyList() {
        mCopyRefresh.setCanLoadMore(false);
        mCopyRefresh.setCanRefresh(false);
        mHomeAdapter = new HomeCopyAdapter(mDataList);
        mCopyList.setLayoutManager(new LinearLayoutManager(this));
        mCopyList.setAdapter(mHomeAdapter);
        mHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeListResult.HomeListBean item = (HomeListResult.HomeListBean) adapter.getItem(position);
                if (item != null) {
                    // An empty token means not logged in, so the login popup is centered over the
                    // search button in place of opening the item.
                    if(TextUtils.isEmpty(Constant.token)){
                        popupWindow.showAtLocation(search, Gravity.CENTER,0,0);
                    }else{
                        SharedPreferencesUtils.getIntData(SearchActivity.this,Constant.login_info_level,1);
                        isMember = true;
                        MyWebActivity.showWeb(SearchActivity.this,"2",item.getCate_id(),item.title,item.qupug);
                    }
                }
            }

        });
    }

    /**
     * Reads searchTxt and isHomeSearch from the launching intent. With no query, the idle panel is
     * filled from stored history and the first hot-list page; otherwise both panels stay hidden
     * until the queued message 0 runs the search.
     */
    private void initeData() {
        SystemUtil.print("###########member");
        Intent intent=getIntent();
        if(intent!=null){
           searchText=intent.getStringExtra("searchTxt");
           jumpSearchText=searchText;
           isHomeSearch=intent.getBooleanExtra("isHomeSearch",false);
        }
        if(TextUtils.isEmpty(searchText)){
            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.VISIBLE);
            historyBeans.clear();
            historyBeans.addAll(persenter.getHisToryList(this));
            setHistoryData();
            creatPaiHangDataNew();
        }else{
            searchContain.setVisibility(View.INVISIBLE);
            noSearchContain.setVisibility(View.INVISIBLE);
            // A zero delay still defers the search to the message loop, after onCreate and
            // onResume have both run.
            mHandler.sendEmptyMessageDelayed(0,0);
        }
    }

    /**
     * Registers the activity with BaseApplication, loads the stored token, wires every click
     * target, and sets initial tab state: guitar underlined and serchType 1 with the zong-he tab
     * selected.
     */
    private void initedView() {
        BaseApplication.addActivity(this);
        persenter=new SearchActivityPersenter(this);
        Constant.token=SharedPreferencesUtils.getStringData(this,Constant.NETTOKEN,"");
        paiHangAdapter=new SearchPaiHangAdapter(this);
        setInput();
        paiHangRecycle.setLayoutManager(new LinearLayoutManager(this));
        paiHangRecycle.setAdapter(paiHangAdapter);
        paiHangAdapter.setOnItemClickListener(this);
        seleted(guitar);
        guitar.setSelected(true);
        seletedEdit(edit);
        serchType=1;
        zongge.setSelected(true);
        liu.setSelected(false);
        jiaoCheng.setOnClickListener(this);
        guitar.setOnClickListener(this);
        back.setOnClickListener(this);
        findViewById(R.id.fragment_search_netease_folk).setOnClickListener(this);
        search.setOnClickListener(this);
        history_one.setOnClickListener(this);
        history_two.setOnClickListener(this);
        zongge.setOnClickListener(this);
        liu.setOnClickListener(this);
        history_three.setOnClickListener(this);
        history_four.setOnClickListener(this);
        // Pull-to-load is turned off on both layouts; paging comes from the scroll listeners
        // below.
        paiHangRefreshLayout.setCanRefresh(false);
        paiHangRefreshLayout.setCanLoadMore(false);
        contentRefreshLayout.setCanLoadMore(false);
        contentRefreshLayout.setCanRefresh(false);
        contentRecycle.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter=new SearchAdapter(this);
        contentRecycle.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if(TextUtils.isEmpty(Constant.token)){
                    popupWindow.showAtLocation(search, Gravity.CENTER,0,0);
                }else{
                    SharedPreferencesUtils.getIntData(SearchActivity.this,Constant.login_info_level,1);
                    isMember = true;
                    goHtml777(searchBeans.get(position).getAid(),searchBeans.get(position).getCatid(),SearchActivity.this,0,searchBeans.get(position).getTitle());
                }

            }
        });
        // Loads the next presenter page once the last item is fully visible, there are more pages,
        // and the results panel is shown. Example: with 20 items, position 19 fully visible raises
        // searchCount and requests that page with a progress dialog. An empty list has no last
        // item, and isSearchLoading stays false until the page is answered.
        contentRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.getItemCount() > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    //加载更多
                    if(isSearchLoading&&searchContain.getVisibility()==View.VISIBLE){
                        isSearchLoading=false;
                        searchCount++;
                        persenter.creatSearchData(searchCount+"",searchText,serchType);
                        showProgressDialog();
                    }
                }
            }
        });
        // Same trigger for the hot list, gated on the idle panel being visible and
        // isPaiHangLoading.
        paiHangRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    //加载更多
                    if(isPaiHangLoading&&noSearchContain.getVisibility()==View.VISIBLE){
                        paiHangCount++;
                        creatPaiHangDataNew();
                    }
                }
            }
        });
    }
    /**
     * Clears the bottom compound drawable, removing the tab underline.
     */
    public void noSeleted(TextView tv){
        tv.setCompoundDrawables(null,null,null,null);
    }
    /**
     * Underlines a tab with the blue drawable at its intrinsic width and half its intrinsic
     * height.
     */
    public void seletedJiaoCheng(TextView tv){
        Drawable drawable=getResources().getDrawable(R.drawable.blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()/2);
        tv.setCompoundDrawables(null,null,null,drawable);
    }
    /**
     * Same underline as seletedJiaoCheng but one and a half times as wide; used for the guitar
     * tab.
     */
    public void seleted(TextView tv){
        Drawable drawable=getResources().getDrawable(R.drawable.blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth()*3/2, drawable.getMinimumHeight()/2);
        tv.setCompoundDrawables(null,null,null,drawable);
    }
    /**
     * Places the search icon on the left of the field at three times its minimum width and height.
     */
    public void seletedEdit(EditText tv){
        Drawable drawable=getResources().getDrawable(R.mipmap.search_little);
        drawable.setBounds(0, 0, drawable.getMinimumWidth()*3, drawable.getMinimumHeight()*3);
        tv.setCompoundDrawables(drawable,null,null,null);
    }
    @Override
    public void onClick(View v) {
        // The guitar and jiao-cheng cases only swap selection and underline, while zong-he and liu
        // change serchType and search again, but only when the tapped tab is not already active.
        switch(v.getId()){
            case R.id.fragment_search_jiao_cheng:
                if(!jiaoCheng.isSelected()){
                    guitar.setSelected(false);
                    noSeleted(guitar);
                    jiaoCheng.setSelected(true);
                    seletedJiaoCheng(jiaoCheng);
                }
                break;
            case R.id.fragment_search_guitar:
                if(!guitar.isSelected()){
                    jiaoCheng.setSelected(false);
                    noSeleted(jiaoCheng);
                    guitar.setSelected(true);
                    seleted(guitar);
                }
                break;
            case R.id.fragment_search_back:
                // From the idle panel this finishes; from results it goes back to the idle panel,
                // reloads history, empties results and the field, and refetches the hot list only
                // if it is still empty.
                if(isExit()){
                    finish();
                }else{
                    searchContain.setVisibility(View.INVISIBLE);
                    noSearchContain.setVisibility(View.VISIBLE);
                    historyBeans.clear();
                    historyBeans.addAll(persenter.getHisToryList(this));
                    setHistoryData();
                    searchBeans.clear();
                    edit.setText("");
                    searchAdapter.setData(searchBeans,"");
                    if(paiHangBeans.size()<1){
                        creatPaiHangDataNew();
                    }
                }
                break;
            case R.id.fragment_search_search:
                search();
                break;
            case R.id.pop_cancle:
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_confirm:
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                // type comes from intedPopwindow; 2 opens the member screen matching the current
                // orientation and waits for result_code, while any other value posts a JumpBean
                // with state 3 and finishes this screen.
                if(type==2){
                    Intent intent = null;
                    int landOrPortrait = OrientationUtils.getLandOrPortrait(this);
                    if (landOrPortrait == 1) {
                        intent = new Intent(SearchActivity.this,MemberLandActivity.class);
                    }else{
                        intent = new Intent(SearchActivity.this,MemberActivity.class);
                    }
                    startActivityForResult(intent,result_code);
                }else{
                    JumpBean jumpBean = new JumpBean();
                    jumpBean.setState(3);
                    EventBus.getDefault().post(jumpBean);
                    finish();
                }
                break;
            case R.id.fragment_search_history_one:
                jumpHistory(0,0);
                break;
            case R.id.fragment_search_history_two:
                jumpHistory(1,0);
                break;
            // Switching tabs reruns search(), which reads the field again, so an empty field shows
            // the empty-search toast in place of a fetch.
            case R.id.fragment_search_zong_he:
                if(serchType!=1){
                    serchType=1;
                    zongge.setSelected(true);
                    liu.setSelected(false);
                    search();
                }
                break;
            case R.id.fragment_search_liu:
                if(serchType!=2){
                    serchType=2;
                    zongge.setSelected(false);
                    liu.setSelected(true);
                    search();
                }
                break;
            case R.id.fragment_search_history_three:
                jumpHistory(2,0);
                break;
            case R.id.fragment_search_history_four:
                jumpHistory(3,0);
                break;
            case R.id.fragment_search_netease_folk:
                NeteaseMusicUtils.openSong(SearchActivity.this);
                break;
        }
    }
    /**
     * Loads a recent query (type 0 reads historyBeans, any other value reads gdBeans). With a
     * token it asks for user info, and updateUserInfo then runs the search; without one it shows
     * the login popup. The type parameter shadows the field, so the popup's stored type is not
     * changed here.
     */
    private void jumpHistory(int index,int type) {
        // An index beyond the list, such as tapping the fourth slot when only two queries are
        // stored, throws and is caught here, so nothing happens.
        try{
            if(type==0){
                searchText=historyBeans.get(index);
            }else{
                searchText=gdBeans.get(index);
            }
            if(TextUtils.isEmpty(Constant.token)){
                popupWindow.showAtLocation(search, Gravity.CENTER,0,0);
            }else{
                showProgressDialog();
                isMember=false;
                persenter.getUserInfo(Constant.token);
            }
        }catch(Exception e){

        }
    }
    /**
     * Resets all four slots first, so slots past the list end stay blank after history shrinks.
     */
    private void setHistoryData() {
        if(historyBeans==null){
            historyBeans=new ArrayList<>();
        }
        history_one.setText("");
        history_two.setText("");
        history_three.setText("");
        history_four.setText("");
        // Only the first four entries are shown; with six stored, indexes 4 and 5 match no branch.
        for(int i=0;i<historyBeans.size();i++){
            if((i==0)){
                history_one.setText(historyBeans.get(i));
            }else if(i==1){
                history_two.setText(historyBeans.get(i));
            }else if(i==2){
                history_three.setText(historyBeans.get(i));
            }else if(i==3){
                history_four.setText(historyBeans.get(i));
            }
        }
    }

    /**
     * Makes the keyboard's search action run search() and consume the event; every other action
     * falls through.
     */
    private void setInput(){
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    search();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Reads the field, rejects input left empty without its instrument suffix with a toast, hides
     * the keyboard, strips a trailing instrument suffix, and hands off to setSearch by way of
     * newSearchImp.
     */
    private void search(){
        searchText = edit.getText().toString();
        if(TextUtils.isEmpty(dealWith(searchText))){
            ToastUtil.getlongToast(this,"搜索不能为空").show();
            return;
        }
        // Retyping the query the screen opened with, in any letter case, marks the search as
        // coming from home.
        if(!TextUtils.isEmpty(jumpSearchText)&&jumpSearchText.equalsIgnoreCase(searchText)){
            isHomeSearch=true;
        }
        InputManagerUtils.closeInput(SearchActivity.this);
        //光标移至末端
        System.out.println("############searchText:"+searchText);
        edit.setSelection(searchText.length());
        // The cursor is placed before stripping; setSearch later writes the stripped text back and
        // moves the cursor again.
        searchText=dealWith(searchText);
        System.out.println("############searchText11111:"+searchText);
        newSearchImp();
    }
    /**
     * Removes one trailing suffix: the three-character score form or the two-character instrument
     * form. Both tests use the original text, and a word ending in the three-character form does
     * not end in the two-character one, so at most one cut applies; input ending in neither is
     * returned as is.
     */
    public final String dealWith( String searchText){
        String result=searchText;
        if(searchText.endsWith("吉他谱")){
            result=searchText.substring(0,searchText.length()-3);
        }
        if(searchText.endsWith("吉他")){
            result=searchText.substring(0,searchText.length()-2);
        }
        return result;
    }

    /**
     * Builds an intent for MineWebViewActvivity with the score address for this id, the stored
     * music_type (default "1"), and constCate "2".
     */
    private static void goHtml(String id,String cateId,String title,Activity activity){
        Intent intent = new Intent(activity, MineWebViewActvivity.class);
        String url = "http://guitar-scores.example/newpu/guitar?id=" + id + "&yueqi=" + SharedPreferencesUtils.getStringData(activity, "music_type", "1");
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("type", "aid");
        intent.putExtra("catId", cateId);
        intent.putExtra("constTitle", title);
        intent.putExtra("constCate", "2");
        activity.startActivity(intent);
    }
    /**
     * Opens MineWebViewActvivity on the article page for this id with constCate "777".
     */
    private static void goHtml777(String id,String cateId,Activity activity,int flag,String title){
        Intent intent = new Intent(activity, MineWebViewActvivity.class);
        String url = "http://www.guitar-articles.example/article-" + id + "-1.html";
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("type", "aid");
        intent.putExtra("catId", cateId);
        intent.putExtra("constTitle", title);
        intent.putExtra("constCate", "777");
        // flag 1 adds the cancle extra; the results list calls this with 0.
        if(flag==1){
            intent.putExtra("cancle",true);
        }
        activity.startActivity(intent);
    }
    /**
     * Always fetches page "1" of the keyword list for searchText; isRef replaces rather than
     * appends to mDataList.
     */
    private void requestSearchHttp(boolean isRef) {
        showProgressDialog();
        NetWorks.getGuitarListCopyKey(new CommonSubscriber<HomeListResult>() {
            @Override
            public void onNext(HomeListResult bean) {
                // The dialog is closed whatever the code, but the list changes only when code is 0
                // and data is present.
                if (bean.getCode() == 0 && bean.getData() != null) {
                    // The no-content hint and the result count are updated only on a refresh, from
                    // that response.
                    if(isRef){
                        mDataList.clear();
                        noContent.setVisibility(bean.getData().getData().size()==0?View.VISIBLE:View.GONE);
                        searchResult.setText("结果: 找到 “" + searchText + "” 相关内容 " + bean.getData().getTotal() + " 个");
                    }
                    mDataList.addAll(bean.getData().getData());
                    mHomeAdapter.setList(mDataList);
                }
                closeProgressDialog();
            }
        },"1",searchText);
    }
    /**
     * Both the typed path and the user-info callback pass through here, which sets isMember before
     * searching.
     */
    private void newSearchImp() {
        isMember=true;
        setSearch();
    }
    //搜索
    public final void setSearch(){
        // A query of exactly "0" becomes empty before it is recorded or sent.
        if(searchText.equalsIgnoreCase("0")){
            searchText="";
        }
        searchBeans.clear();
        // Page counter restarts at 1, so the first presenter request is for page "1" and the
        // scroll listener asks for 2 next.
        searchCount = 1;
        edit.setText(searchText);
        edit.setSelection(searchText.length());
        // The query is handed to the presenter for history before fetching; the idle panel reads
        // history back through getHisToryList.
        persenter.historyDayaDealWith(this,searchText);
        searchResult.setText("结果: 找到 “" + searchText + "” 相关内容 " + 0 + " 个");
        searchAdapter.setData(searchBeans,searchText);
        searchContain.setVisibility(View.VISIBLE);
        noSearchContain.setVisibility(View.INVISIBLE);
        // Type 1 shows the keyword list and hides the presenter list, other types the reverse, so
        // only one results list is visible at a time.
        if(serchType==1){
            mCopyRefresh.setVisibility(View.VISIBLE);
            mCopyList.setVisibility(View.VISIBLE);
            contentRefreshLayout.setVisibility(View.GONE);
            contentRecycle.setVisibility(View.GONE);
            requestSearchHttp(true);
        }else{
            mCopyRefresh.setVisibility(View.GONE);
            mCopyList.setVisibility(View.GONE);
            contentRefreshLayout.setVisibility(View.VISIBLE);
            contentRecycle.setVisibility(View.VISIBLE);
            showProgressDialog();
            persenter.creatSearchData( searchCount + "", searchText, serchType);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Mirrors the back button: from results it returns to the idle panel and consumes the
            // key; from the idle panel it finishes and still passes the key to the superclass.
            if(!isExit()){
                searchContain.setVisibility(View.INVISIBLE);
                noSearchContain.setVisibility(View.VISIBLE);
                historyBeans.clear();
                historyBeans.addAll(persenter.getHisToryList(this));
                setHistoryData();
                searchBeans.clear();
                searchAdapter.setData(searchBeans,"");
                edit.setText("");
                if(paiHangBeans.size()<1){
                    creatPaiHangDataNew();
                }
                return true;
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests page paiHangCount of the hot list and appends it, so pages accumulate. Example:
     * total_pages 3 and paiHangCount 3 sets isPaiHangLoading false and stops further paging.
     */
    private void creatPaiHangDataNew() {
        showProgressDialog();
        isPaiHangLoading = false;
        NetWorks.getPaiHangListNew(new CommonSubscriberMy<PaiHangBeans>() {
            @Override
            public void onNext(PaiHangBeans paiHangBean) {
                closeProgressDialog();
                if (paiHangBean.getStatus() == 200) {
                    paiHangBeans.addAll(paiHangBean.getData().getList());

                    paiHangAdapter.setData(paiHangBeans);
                    isPaiHangLoading = paiHangBean.getData().getTotal_pages() > paiHangCount;
                }
            }

        }, paiHangCount + "");
    }
    /**
     * The idle panel being visible means there are no results to back out of, so back should
     * leave.
     */
    public boolean isExit(){
        return  noSearchContain.getVisibility()== View.VISIBLE;
    }

    @Override
    public void updatePaiHangData(List<PaiHangBean.Content> contents, String noDataEdit) {

    }

    /**
     * Receives a presenter page. The shown total is Constant.page_count times total_pages; if
     * page_count were 10 and total_pages 3 the label says 30, the no-content hint is hidden, and
     * paging continues while fewer than 30 items are held.
     */
    @Override
    public void updateSearchData(List<ContentListBean.Content> content,int total_pages) {
        //noContent //没有数据提示
        searchResult.setText("结果: 找到 “" + searchText + "” 相关内容 " + Constant.page_count * total_pages + " 个");
        if(Constant.page_count * total_pages==0){
            noContent.setVisibility(View.VISIBLE);
        }else{
            noContent.setVisibility(View.INVISIBLE);
        }
        if(!searchBeans.contains(content)){
            searchBeans.addAll(content);
            searchAdapter.setData(searchBeans,searchText);
            isSearchLoading=searchBeans.size() < Constant.page_count * total_pages;
        }
    }

    /**
     * Called after jumpHistory's user-info request; it runs the search for the query jumpHistory
     * stored.
     */
    @Override
    public void updateUserInfo(MemberBean.Data data) {
        newSearchImp();
    }
    public void showProgressDialog() {
        // Closing first keeps at most one dialog open, since this is called from several
        // overlapping paths.
        closeProgressDialog();
        String subMessage = getResources().getString(R.string.progress_content);

        // On cancel the reference is dropped so closeProgressDialog does not dismiss it again.
        mDialog = CustomProgress.show(this, subMessage, true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog=null;
            }
        });

    }

    public   void closeProgressDialog() {
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


    /**
     * A hot-list tap calls setSearch directly, skipping the empty check, suffix stripping and
     * token check done elsewhere.
     */
    @Override
    public void OnItemClick(View view, int position) {
        searchText=paiHangBeans.get(position).getTitle();
        setSearch();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a queued initial search and closes the dialog and popup so neither outlives the
        // visible screen.
        mHandler.removeMessages(0);
        closeProgressDialog();
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Clears every queued message before teardown so the handler cannot touch views after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        BaseApplication.removeActivity(this);
        onResume = false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SystemUtil.print("##########requestCode:"+requestCode);
        // On return from the member screen with a token, login info is reloaded through the
        // presenter; other request codes pass straight to the superclass.
        if(requestCode==result_code){//刚开通会员回来更新用户信息
            if(!TextUtils.isEmpty(Constant.token)){
                Constant.updateUserInfo=false;
                isMember=false;
                SharedPreferencesUtils.getStringData(SearchActivity.this, Constant.LOGIN_OPEN_ID, "");
                persenter.getLoginInfo();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Item clicks from an AdapterView go to jumpHistory with type 1, so the position indexes
     * gdBeans.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        jumpHistory(position,1);
    }
    @Override
    public void onResume() {
        super.onResume();
        onResume=true;
        // Reloads the token on every resume so a login made on another screen counts for later
        // taps.
        Constant.token=SharedPreferencesUtils.getStringData(this,Constant.NETTOKEN,"");
        // Replays a handler search that arrived while the screen was not resumed.
        if(showText){
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Ends the load-more state on the layout that matches the finished request type.
     */
    @Override
    public void onLoadSuccess(int loadType) {
        closeProgressDialog();
        if(loadType== SearchActivityPersenter.PAIHANG){
            paiHangRefreshLayout.finishLoadMore();
        }else{
            contentRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Steps the failed list's page counter back, but never below 1, so the next scroll asks for
     * the same page; a failed search with no held results shows the no-content hint.
     */
    @Override
    public void onLoadFailed(int loadType) {
        closeProgressDialog();
        paiHangRefreshLayout.finishLoadMore();
        if(loadType==SearchActivityPersenter.PAIHANG){
            if(paiHangCount != 1) {
                paiHangCount--;
            }
        }else{
            if(searchCount != 1) {
                searchCount--;
            }
            isSearchLoading=true;
        }
        if(loadType==SearchActivityPersenter.SEARCH){
            if(searchBeans == null || searchBeans.size() <= 0){
                noContent.setVisibility(View.VISIBLE);
            }
        }
    }

}
