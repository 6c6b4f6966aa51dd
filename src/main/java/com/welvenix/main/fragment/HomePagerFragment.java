/*
 * Shows one category's paged list of content items with pull-to-refresh, scroll-to-end loading and
 * a progress dialog, and opens a web view for a tapped item. Requests go through
 * homePagerFragmentPersenter.creatData with the current page number and catId. Results come back
 * through updateData, which appends to beans and sets isLoading to say whether more pages remain,
 * and through onLoadSuccess or onLoadFailed, which close the dialog and end the right indicator.
 * pageCount, loadType and isLoading are shared by the scroll listener, the refresh callbacks and
 * these result callbacks.
 */
package com.welvenix.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.welvenix.main.R;
import com.welvenix.main.adapter.HomePagerFragmentAdapter;
import com.welvenix.main.bean.ContentListBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.mvp.persenter.fragment.HomePagerFragmentPersenter;
import com.welvenix.main.mvp.views.fragment.HomePagerFragmentViews;
import com.welvenix.main.ui.MineWebViewActvivity;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePagerFragment extends BaseFragment<HomePagerFragmentPersenter> implements HomePagerFragmentViews, BaseRefreshListener, HomePagerFragmentAdapter.OnItemClickListener {

    @BindView(R.id.fragment_pager_home_refreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.fragment_pager_home_recycle_view)
    RecyclerView content;
    private HomePagerFragmentAdapter mAdapter;
    private CustomProgress mDialog;
    private List<ContentListBean.Content> beans;
    /**
     * One-based number of the most recently requested page; it is raised before each load and
     * lowered on failure so the same page is asked for again.
     */
    private int pageCount = 1;
    /**
     * 0 for a load-more request and 1 for a refresh; onLoadSuccess reads it to finish the matching
     * indicator.
     */
    private int loadType = 0;
    /**
     * True while more pages may exist and none is on its way; set by updateData, and back to true
     * by onLoadFailed.
     */
    private boolean isLoading = false;
    HomePagerFragmentPersenter homePagerFragmentPersenter;

    /**
     * Category sent with every request; setCatId must run before onViewCreated to affect the first
     * load.
     */
    private String catId = "2";


    public void setCatId(String catId){
        this.catId = catId;
    }

    @Override
    public HomePagerFragmentPersenter buildPresenter() {
        return new HomePagerFragmentPersenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initedView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pager_home;
    }

    private void initedView() {
        homePagerFragmentPersenter = new HomePagerFragmentPersenter(this);
        beans = new ArrayList<>();
        pullToRefreshLayout.setRefreshListener(this);
        pullToRefreshLayout.setCanLoadMore(true);
        content.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new HomePagerFragmentAdapter(getActivity());
        content.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // The first page is requested at once, and the dialog stays up until a result callback
        // closes it.
        showProgressDialog();
        SystemUtil.print("#########catId:"+catId);
        homePagerFragmentPersenter.creatData(pageCount + "", catId);
        content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取最后一个可见view的位置
                int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Fires when the last item is fully visible, and loads the next page only while
                // isLoading says more pages exist and none is on its way.
                if (lastItemPosition == layoutManager.getItemCount() - 1  ) {
                    if(isLoading){
                        isLoading = false;
                        loadType=0;
                        pageCount++;
                        homePagerFragmentPersenter.creatData(pageCount+"",catId);
                        showProgressDialog();
                    }
                }
            }
        });
    }

    @Override
    public void loadMore() {
        SystemUtil.print("###########loadMore" + pageCount);
        loadType=0;
        pageCount++;
        homePagerFragmentPersenter.creatData(pageCount + "",catId);
    }

    @Override
    public void refresh() {
        isLoading = false;
        loadType=1;
        pageCount = 1;
        beans.clear();
        homePagerFragmentPersenter.creatData(pageCount + "",catId);
    }


    @Override
    public void updateData(ArrayList<ContentListBean.Content> contents, String pagenav) {
        if (!beans.contains(contents)) {
            beans.addAll(contents);
            mAdapter.setData(beans);
            int pageTotal = 0;
            try {
                pageTotal = Integer.parseInt(pagenav);
            } catch (Exception e) {
                e.printStackTrace();
                pageTotal = 0;
            }
            // With Constant.page_count as P and a page value of 3, loading continues while fewer
            // than 3P items are held, so a short final page stops it. A page string that fails to
            // parse gives 0, which always stops loading.
            isLoading = beans.size() < (Constant.page_count * (pageTotal));
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
        if (loadType == 0) {
            pullToRefreshLayout.finishLoadMore();
        } else {
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        if (loadType == 0) {
            pullToRefreshLayout.finishLoadMore();
        } else {
            pullToRefreshLayout.finishRefresh();
        }
        isLoading = true;
        // Undoes the increment so the next load asks for the same page; page 1 is never lowered.
        if (pageCount != 1) {
            pageCount--;
        }
    }

    public void  showProgressDialog(){
        // Closing first keeps at most one dialog open; the cancel listener clears mDialog when the
        // user dismisses the dialog.
        closeProgressDialog();
            mDialog = CustomProgress.show(getActivity()
                , getActivity().getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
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
     * Opens the article web view for aid with its category and title. Type 1 adds the cancle flag,
     * and OnItemClick always passes 0.
     */
    private static void goHtml(String aid, String catid, Activity activity, int type ,String constTitle) {
        Intent intent = new Intent(activity, MineWebViewActvivity.class);
        intent.putExtra("url", "http://www.jita666.com/article-" + aid + "-1.html");
        intent.putExtra("id", aid);
        intent.putExtra("type", "aid");
        intent.putExtra("catId", catid);
        intent.putExtra("constTitle", constTitle);
        intent.putExtra("constCate", "777");
        if (type == 1) {
            intent.putExtra("cancle", true);
        }
        activity.startActivity(intent);
    }

    @Override
    public void OnItemClick(View view, int position) {
        boolean isAudition = TextUtils.isEmpty(beans.get(position).getShoujia());
        String aid = beans.get(position).getAid();
        String catid = beans.get(position).getCatid();
        // An item that lacks an aid or a catid shows a toast instead of opening.
        if (TextUtils.isEmpty(aid)) {
            ToastUtil.getlongToast(getActivity(), "aid不能为空").show();
        } else if (TextUtils.isEmpty(catid)) {
            ToastUtil.getlongToast(getActivity(), "catid不能为空").show();
        }else{
            goHtml(aid,catid,getActivity(),0,beans.get(position).getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open dialog so that it is not left showing once the fragment pauses.
        closeProgressDialog();
    }
}
