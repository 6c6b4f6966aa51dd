/*
 * Shows a tutorial group's items in a two-column staggered grid and pages them in from the
 * presenter as the user scrolls to the bottom. initeData fills the header from intent extras and
 * asks for page 1. loadMore asks for later pages, and the presenter answers through updateData,
 * onLoadSuccess or onLoadFailed. isRequestingPage and isLoading together allow only one request at
 * a time and stop paging once a page adds nothing or the reported total is reached. Opening an
 * item past the first two needs a stored token, and the popup's confirm button either opens a
 * member screen or posts a jump event and closes.
 */
package com.welvenix.main.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.githang.statusbar.StatusBarCompat;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.welvenix.main.R;
import com.welvenix.main.adapter.JiaoChengDetailAdapter;
import com.welvenix.main.bean.JiaoChengDetailBean;
import com.welvenix.main.bean.JumpBean;
import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.activity.JiaoChengDetailActviityPersenter;
import com.welvenix.main.mvp.views.fragment.JiaoChengDetailActviityViews;
import com.welvenix.main.ui.customview.CircleImageView;
import com.welvenix.main.ui.customview.CustomPopupWindow;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.utils.OrientationUtils;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class JiaoChengDetailLandActviity extends BaseActivity<JiaoChengDetailActviityPersenter> implements JiaoChengDetailActviityViews
        , View.OnClickListener, BaseRefreshListener, JiaoChengDetailAdapter.OnItemClickListener {
    @BindView(R.id.activity_jiao_cheng_img)
    CircleImageView img;

    @BindView(R.id.actvitiy_jiao_cheng_detail_back)
    ImageView back;
    @BindView(R.id.actvitiy_jiao_cheng_detail_title)
    TextView title;
    @BindView(R.id.actvitiy_jiao_cheng_detail_focus)
    TextView focus;
    @BindView(R.id.actvitiy_jiao_cheng_detail_content)
    TextView content;

    @BindView(R.id.actvitiy_jiao_cheng_detail_recycle)
    RecyclerView recycle;

    @BindView(R.id.actvitiy_jiao_cheng_detail_refreshLayout)
    PullToRefreshLayout refreshLayout;

    private CustomProgress mDialog;
    private JiaoChengDetailAdapter mAdapter;
    /**
     * True while more pages may exist. updateData recomputes it after every page, and the scroll
     * listener and loadMore request nothing while it is false.
     */
    private boolean isLoading = true;
    private List<JiaoChengDetailBean.Data> beans = new ArrayList<JiaoChengDetailBean.Data>();
    /**
     * Holds every tid already in beans, so a page that repeats earlier items adds only the new
     * ones.
     */
    private final Set<String> loadedTutorialIds = new HashSet<String>();
    /**
     * Number of the last page requested. loadMore raises it before asking, and onLoadFailed lowers
     * it again so a retry asks for the same page.
     */
    private int pageCount = 1;
    /**
     * Adapter position of the last tapped item, kept so updateUserInfo can open it once the user's
     * group is known.
     */
    private int clickPositin = -1;

    private String fid, titleText, foucusCount, contentText;
    /**
     * Set just before a page request and cleared in updateData or onLoadFailed, so repeated scroll
     * events cannot send overlapping requests.
     */
    private boolean isRequestingPage;

    /**
     * Instance that initedView assigns and that all page requests in this class go through.
     */
    private JiaoChengDetailActviityPersenter persenter;
    @Override
    protected JiaoChengDetailActviityPersenter buildPresenter() {
        return new JiaoChengDetailActviityPersenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jiao_cheng_detail_land;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Leaving the screen closes any progress dialog or popup so neither stays attached to a paused
     * activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeProgressDialog();
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(JiaoChengDetailLandActviity.this, getResources().getColor(R.color.common_white), true);
        initedView();
        initeData();
    }

    private void initeData() {
        Intent intent = getIntent();
        if (intent != null) {
            fid = intent.getStringExtra("fid");
            titleText = intent.getStringExtra("title");
            foucusCount = intent.getStringExtra("foucusCount");
            contentText = intent.getStringExtra("content");
            String icon = intent.getStringExtra("icon");
            String name = intent.getStringExtra("name");
            if (!TextUtils.isEmpty(name))
                title.setText(name);
            if (!TextUtils.isEmpty(icon))
                Glide.with(JiaoChengDetailLandActviity.this).
                        load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.mipmap.header_default).
                        error(R.mipmap.header_default).
                        into(img);
            // Marks page 1 as in flight before the request so the scroll listener cannot start
            // page 2 alongside it.
            isRequestingPage = true;
            persenter.creatData(fid, "1");
            showProgressDialog();
        }
    }

    private void initedView() {
        BaseApplication.addActivity(this);
        persenter = new JiaoChengDetailActviityPersenter(JiaoChengDetailLandActviity.this);
        // Two columns of uneven height, so the last item can sit in either column, which is why
        // the scroll check looks at every column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycle.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new JiaoChengDetailAdapter(JiaoChengDetailLandActviity.this);
        recycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        back.setOnClickListener(this);

        refreshLayout.setRefreshListener(this);
        // Pull gestures are off, so paging starts only from the scroll listener below.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(false);

        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Returns one position per column. Paging starts when any column's last fully
                // visible item is the adapter's final item; an empty grid has none.
                int[] lastVisibleItem = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                for (int i = 0; i < lastVisibleItem.length; ++i) {
                    if (lastVisibleItem[i] == staggeredGridLayoutManager.getItemCount() - 1 && staggeredGridLayoutManager.getItemCount() > 0) {
                        // The same guard as in loadMore, checked here so the progress dialog is
                        // shown only when a request really starts.
                        if (isLoading && !isRequestingPage) {
                            loadMore();
                            showProgressDialog();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadMore() {
        if (isLoading && !isRequestingPage) {
            // Page number rises only when a request is sent. For example, page 1 loaded, then
            // pageCount becomes 2 and "2" is passed to the presenter.
            pageCount++;
            isRequestingPage = true;
            persenter.creatData(fid, pageCount + "");
        }
    }

    /**
     * position is an index into beans, which matches adapter positions because the adapter is
     * always given the whole beans list.
     */
    private void openDetail(int position) {
        Intent intent = new Intent(JiaoChengDetailLandActviity.this, VideoDeatilActivity.class);
        intent.putExtra("tid", beans.get(position).getTid());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button falls through to finish() below, and so does a confirm with popType
            // 0. Every other path returns first.
            case R.id.actvitiy_jiao_cheng_detail_back:
                break;
            case R.id.pop_cancle:
                if (popupWindow != null)
                    popupWindow.dismiss();
                return;
            case R.id.pop_confirm:
                if (popupWindow != null)
                    popupWindow.dismiss();
                // popType 0 is the login popup. Any other type opens the member screen in
                // landscape or portrait form, depending on OrientationUtils, with type 2 and
                // without closing this screen.
                if (popType != 0) {
                    Intent intent = null;
                    if (OrientationUtils.getLandOrPortrait(this) == 1) {
                        intent = new Intent(this, MemberLandActivity.class);
                    } else {
                        intent = new Intent(this, MemberActivity.class);
                    }
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    return;
                } else {
                    JumpBean jumpBean = new JumpBean();
                    jumpBean.setState(3);
                    EventBus.getDefault().post(jumpBean);
                }
                break;
            default:
                return;
        }
        finish();
    }

    /**
     * Colours only the first match of targetStr red. For example, text "教程 12" with target "12"
     * gives start 3 and a span over 3..5. If there is no match, the plain text comes back.
     */
    public static CharSequence setColor(Context context, String text, String targetStr) {
        int start = text.indexOf(targetStr);
        if (!text.contains(targetStr))
            return text;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)),
                start, start + targetStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public void showProgressDialog() {
        // Closing first ensures at most one dialog is showing.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(
                    DialogInterface dialog) {
                // Cancelling by the user drops the reference so closeProgressDialog does not
                // dismiss an already cancelled dialog.
                mDialog = null;
            }
        });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * updateData passes the server count as tutorialCount and titleText as title, so the focus
     * line shows "教程 " followed by the count, with the count in red. An empty count shows as "0".
     */
    private void setContent(String title, String tutorialCount, String viewCount, String description) {
        if (TextUtils.isEmpty(tutorialCount))
            tutorialCount = "0";
        if (TextUtils.isEmpty(description))
            description = "2";
        String focusText = "教程 " + tutorialCount;
        System.out.println("##########focu:" + focusText);
        CharSequence characterSequence = setColor(JiaoChengDetailLandActviity.this, focusText, tutorialCount);
        focus.setText(characterSequence);
        if (!TextUtils.isEmpty(title))
            this.title.setText(title);
        this.content.setText(description);
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void OnItemClick(View view, int pisition) {
        clickPositin = pisition;
        // The first two positions open directly. Later ones need a login token, and once one
        // exists the progress dialog stays up while the member detail is fetched for
        // updateUserInfo to decide.
        if (pisition < 2)
            openDetail(pisition);
        else {
            if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, ""))) {
                intedPopwindow(0);
                popupWindow.showAtLocation(recycle, Gravity.CENTER, 0, 0);
            } else {
                showProgressDialog();
                persenter.getUserInfo(SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, ""));
            }
        }
    }

    @Override
    public void updateData(List<JiaoChengDetailBean.Data> data, String count) {
        int beforAdd = beans.size();
        for (JiaoChengDetailBean.Data item : data) {
            // Null items and items without a tid are skipped, because the tid is both the
            // duplicate key and what openDetail passes on.
            if (item == null || TextUtils.isEmpty(item.getTid())) {
                continue;
            }
            // Set.add returns false for a tid seen before, so duplicates across pages are dropped.
            if (loadedTutorialIds.add(item.getTid())) {
                beans.add(item);
            }
        }
        boolean hasNewData = beans.size() > beforAdd;
        if (hasNewData) {
            // The adapter gets the whole growing list, not just this page, so positions stay the
            // same as indexes in beans.
            mAdapter.setData(beans);
            setContent(titleText, count, foucusCount, contentText);
        }
        int total = 0;
        // If count is missing or not a number, total stays 0, which means no limit below.
        try {
            total = Integer.parseInt(count);
        } catch (Exception ignored) {
        }
        // Paging continues only if this page added items and the total is unknown or not reached.
        // For example, total 25 with 20 items keeps going, 25 of 25 stops, and a page of only
        // duplicates also stops.
        isLoading = hasNewData && (total <= 0 || beans.size() < total);
        isRequestingPage = false;
    }

    @Override
    public void onLoadFailed() {
        isRequestingPage = false;
        closeProgressDialog();
        refreshLayout.finishLoadMore();
        // Rolls back the page number that loadMore raised, so the next scroll asks for the failed
        // page again. Page 1 is never lowered below 1.
        if (pageCount != 1)
            pageCount--;
    }

    private CustomPopupWindow popupWindow;
    /**
     * Type of the popup last built. -1 until intedPopwindow runs, then 0 for the login prompt or 1
     * for the member prompt.
     */
    private int popType = -1;

    /**
     * Builds a new popup each call that covers the full screen size. Its cancel and confirm
     * buttons report to onClick, which reads popType to pick the action.
     */
    private void intedPopwindow(int type) {
        popType = type;
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        String content = "";
        if (type == 1) {
            content = getResources().getString(R.string.fragment_search_member_video);
        } else {
            content = getResources().getString(R.string.fragment_search_login);
        }
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.view = contentView;
        popupWindow = builder.
                widthpx(ScreenSizeUtils.getScreenSize()[0]).
                heightpx(ScreenSizeUtils.getScreenSize()[1]).
                addViewOnclick(R.id.pop_cancle, this).
                addViewOnclick(R.id.pop_confirm, this).
                setContent(R.id.pop_content, content).
                isFocusable(true).build();
    }

    @Override
    public void updateUserInfo(MemberBean.Data data) {
        try {
            // Group ids "21" and "22" open the item stored in clickPositin. Any other id shows the
            // member popup instead. A null group id ends in the catch below.
            if (data.getGroupid().equalsIgnoreCase("21") ||
                    data.getGroupid().equalsIgnoreCase("22")) {
                openDetail(clickPositin);
            } else {
                intedPopwindow(1);
                popupWindow.showAtLocation(recycle, Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from the application's list that initedView added it to.
        BaseApplication.removeActivity(this);
    }
}
