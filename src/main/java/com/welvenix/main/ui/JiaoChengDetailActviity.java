/*
 * Shows one tutorial collection: the header comes from the launching Intent, and the presenter's
 * creatData(fid, page) fetches pages that come back through updateData, onLoadSuccess or
 * onLoadFailed. The next page is requested when the two-column staggered grid is scrolled to its
 * last item, or through loadMore. isRequestingPage keeps only one request in flight, and isLoading
 * stops paging once a page adds nothing or the total is reached. Taps at position 2 or later check
 * the stored token and level, then either open VideoDeatilActivity or show a login or membership
 * popup. That popup's confirm button posts a JumpBean and finishes the activity.
 */
package com.welvenix.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class JiaoChengDetailActviity extends BaseActivity<JiaoChengDetailActviityPersenter> implements JiaoChengDetailActviityViews, View.OnClickListener, BaseRefreshListener, JiaoChengDetailAdapter.OnItemClickListener {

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

    private JiaoChengDetailActviityPersenter persenter;
    private String fid;
    private String titleText;
    private String foucusCount;
    private String contentText;
    private CustomProgress mDialog;
    private JiaoChengDetailAdapter mAdapter;
    /**
     * Stays true while more pages may exist; updateData sets it false once a page adds no new item
     * or beans reaches the parsed total.
     */
    private boolean isLoading = true;
    private List<JiaoChengDetailBean.Data> beans = new ArrayList<>();
    /**
     * Tids already in beans, so a tutorial returned again on a later page is not added twice.
     */
    private final Set<String> loadedTutorialIds = new HashSet<>();
    /**
     * Last page requested: it starts at 1 for the request in initeData, is raised before each
     * next-page request, and is lowered again by onLoadFailed so a retry asks for the same page.
     */
    private int pageCount = 1;
    /**
     * Adapter position of the last tapped item, kept so updateUserInfo can open it after the group
     * check; -1 until the first tap.
     */
    private int clickPositin = -1;
    /**
     * Set before each creatData call and cleared by updateData or onLoadFailed, so scroll
     * callbacks that keep firing at the list end do not send duplicate page requests.
     */
    private boolean isRequestingPage = false;
    private CustomPopupWindow popupWindow;
    /**
     * Last type passed to intedPopwindow, 0 for the login prompt and 1 for the membership prompt;
     * -1 before any popup is built.
     */
    private int popType = -1;


    @Override
    public JiaoChengDetailActviityPersenter buildPresenter() {
        return new JiaoChengDetailActviityPersenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiao_cheng_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.common_white), true);
        initedView();
        initeData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        closeProgressDialog();
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    private void initedView() {
        BaseApplication.addActivity(this);
        persenter = new JiaoChengDetailActviityPersenter(this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycle.setLayoutManager(layoutManager);
        mAdapter = new JiaoChengDetailAdapter(this);
        recycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        back.setOnClickListener(this);
        refreshLayout.setRefreshListener(this);
        // Pull gestures are disabled, so paging is driven by the scroll listener below and by
        // loadMore only.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(false);
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Each of the two spans reports its last fully visible position; if any equals the
                // final index, e.g. 19 with 20 items, the next page is requested, and the guard
                // flag keeps this to once per request; an empty grid has no final index.
                int[] last = layoutManager.findLastCompletelyVisibleItemPositions(null);
                for (int position : last) {
                    int lastPosition = layoutManager.getItemCount() - 1;
                    if (position == lastPosition && lastPosition >= 0) {
                        if (isLoading && !isRequestingPage) {
                            pageCount++;
                            isRequestingPage = true;
                            persenter.creatData(fid, pageCount + "");
                            showProgressDialog();
                        }
                    }
                }
            }
        });
    }

    private void initeData() {
        Intent intent = getIntent();
        // Without an Intent no request is made and the grid stays empty.
        if (intent == null) {
            return;
        }
        fid = intent.getStringExtra("fid");
        titleText = intent.getStringExtra("title");
        foucusCount = intent.getStringExtra("foucusCount");
        contentText = intent.getStringExtra("content");
        String icon = intent.getStringExtra("icon");
        String name = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(name))
            title.setText(name);
        if (!TextUtils.isEmpty(icon))
            Glide.with(this).load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.header_default).error(R.mipmap.header_default).into(img);
        // Marked in flight before the first request, so scroll events during the initial load do
        // not also fetch page 2.
        isRequestingPage = true;
        persenter.creatData(fid, "1");
        showProgressDialog();
    }

    /**
     * 展示等待对话框
     */
    public void showProgressDialog() {
        // Any dialog already shown is dismissed first, so mDialog never loses track of a visible
        // CustomProgress.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, this.getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // A user cancel drops the reference, so closeProgressDialog does not dismiss the
                // same dialog again.
                mDialog = null;
            }
        });
    }

    /**
     * 关闭等待对话框
     */
    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The back button and pop_confirm reach finish() below, while cancel and unknown ids
        // return without finishing.
        switch (v.getId()) {
            case R.id.actvitiy_jiao_cheng_detail_back:

                break;

            case R.id.pop_cancle:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return;
            case R.id.pop_confirm:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // State 3 is posted on EventBus for its subscribers before the activity finishes.
                JumpBean bean = new JumpBean();
                bean.setState(3);
                EventBus.getDefault().post(bean);
                break;
            default:
                return;
        }
        finish();
    }

    /**
     * Fills the header so that the focus view reads "教程 " plus the count, with the count coloured
     * by setColor. A missing count shows "0" and a missing description shows the fixed text; for
     * example, a count of "12" gives "教程 12" with "12" in common_red.
     */
    private void setContent (String title, String tutorialCount, String viewCount, String description) {
        String tutorialCountText = TextUtils.isEmpty(tutorialCount) ? "0" : tutorialCount;
        if (TextUtils.isEmpty(viewCount)) {
        }
        String descriptionText = TextUtils.isEmpty(description) ? "2" : description;
        String focusText = "教程 " + tutorialCountText;
        System.out.println("##########focu:" + focusText);
        focus.setText(setColor(this, focusText, tutorialCountText));
        if (!TextUtils.isEmpty(title))
            this.title.setText(title);
        this.content.setText(descriptionText);
    }
    @Override
    public void updateData(List<JiaoChengDetailBean.Data> data, String total) {
        // Appends only items with a non-empty tid that has not been seen before; null items and
        // repeats are skipped.
        int oldSize = beans.size();
        for (JiaoChengDetailBean.Data item : data) {
            if (item == null || TextUtils.isEmpty(item.getTid())) {
                continue;
            }
            if (loadedTutorialIds.add(item.getTid())) {
                beans.add(item);
            }
        }
        boolean hasAddedAny = beans.size() > oldSize;
        // The adapter and header are refreshed only when something new arrived, so a page of
        // repeats leaves the list as it is.
        if (hasAddedAny) {
            mAdapter.setData(beans);
            setContent(titleText, total, foucusCount, contentText);
        }

        // A missing or unparsable total leaves totalCount at 0, which the next step treats as
        // unknown.
        int totalCount = 0;
        try {
            totalCount = Integer.parseInt(total);
        } catch (Exception ignored) {
        }
        // Paging continues only if this page added items and the total is either unknown or larger
        // than the item count; for example, with total 20 and 20 beans it stops.
        isLoading = hasAddedAny && (totalCount <= 0 || beans.size() < totalCount);
        // Clearing the flag here lets the next scroll to the end request another page.
        isRequestingPage = false;
    }

    @Override
    public void updateUserInfo(MemberBean.Data data) {
        try {
            // Group ids other than "21" and "22" get the membership popup, and matching ones open
            // the item stored in clickPositin. A null data or group id throws, is caught, and
            // nothing is shown.
            if (!data.getGroupid().equalsIgnoreCase("21") && !data.getGroupid().equalsIgnoreCase("22")) {
                intedPopwindow(1);
                popupWindow.showAtLocation(recycle, Gravity.CENTER, 0, 0);
                return;
            }
            openDetail(clickPositin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadFailed() {
        isRequestingPage = false;
        closeProgressDialog();
        refreshLayout.finishLoadMore();
        // Undoes the page raise made for the failed request, so the next attempt asks for the same
        // page; page 1 is never lowered.
        if (pageCount != 1)
            pageCount--;
    }


    @Override
    public void refresh() {

    }

    @Override
    public void loadMore() {
        // Uses the same guards as the scroll listener, but it does not show the progress dialog.
        if (!isLoading || isRequestingPage) {
            return;
        }
        pageCount++;
        isRequestingPage = true;
        persenter.creatData(fid, pageCount + "");
    }


    @Override
    public void OnItemClick(View view, int positin) {
        clickPositin = positin;
        // The first two positions open without checks. From position 2 on, a missing token brings
        // up the login popup, and a stored level other than 21 or 22 brings up the membership
        // popup; an unstored level defaults to 1.
        if (clickPositin >= 2) {
            String token = SharedPreferencesUtils.getStringData(JiaoChengDetailActviity.this, Constant.NETTOKEN, "");
            int userState = SharedPreferencesUtils.getIntData(JiaoChengDetailActviity.this, Constant.login_info_level, 1);
            if (TextUtils.isEmpty(token)) {
                intedPopwindow(0);
                popupWindow.showAtLocation(recycle, Gravity.CENTER, 0, 0);
                return;
            }
            if (userState != 21 && userState != 22) {
                intedPopwindow(1);
                popupWindow.showAtLocation(recycle, Gravity.CENTER, 0, 0);
                return;
            }
        }
        openDetail(positin);
    }

    /**
     * Passes the tapped item's tid to VideoDeatilActivity, so position must be a valid index into
     * beans, the list the adapter was given.
     */
    private void openDetail(int position) {
        Intent intent = new Intent(this, VideoDeatilActivity.class);
        intent.putExtra("tid", beans.get(position).getTid());
        startActivity(intent);
    }

    /**
     * Builds a new screen-sized popup on each call and replaces the previous reference; its cancel
     * and confirm buttons route back to onClick.
     */
    private void intedPopwindow(int type) {
        popType = type;
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        // Type 1 shows the membership message, and any other type shows the login message.
        String contentText = type == 1 ? this.getResources().getString(R.string.fragment_search_member_video) : this.getResources().getString(R.string.fragment_search_login);
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.view = contentView;
        popupWindow = builder
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content, contentText)
                .isFocusable(true)
                .build();
    }

    /**
     * Colours the first occurrence of subStr in common_red and returns text unchanged if subStr is
     * absent; for example, "教程 5" with "5" spans index 3 to 4.
     */
    public static CharSequence setColor(Context context, String text, String subStr) {// 值，标记颜色的字符串
        int start = text.indexOf(subStr);
        if (!text.contains(subStr))
            return text;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)), start, start + subStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
