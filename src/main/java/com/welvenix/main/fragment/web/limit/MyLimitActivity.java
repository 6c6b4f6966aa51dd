/*
 * Pages through entries fetched from NetWorks.getMyLimit and opens a tapped entry in
 * MyWebActivity. Pull-to-refresh reloads from page 1, and both the layout's load-more gesture and
 * scrolling to the last fully visible row ask for the next page. These paths share page, isLoading
 * and mDataList: requestHttp sends page, and its response handler advances page, recomputes
 * isLoading and fills mDataList, which is also the adapter's backing list.
 */
package com.welvenix.main.fragment.web.limit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.welvenix.main.R;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.fragment.ActionRouter;
import com.welvenix.main.fragment.ClickRouter;
import com.welvenix.main.fragment.imp.HomeListResult;
import com.welvenix.main.fragment.web.MyWebActivity;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;

import java.util.ArrayList;
import java.util.List;

public class MyLimitActivity extends AppCompatActivity {

    private PullToRefreshLayout mRefreshLayout;
    private RecyclerView mList;
    private List<HomeListResult.HomeListBean> mDataList = new ArrayList<>();
    private LimitAdapter mHomeAdapter;
    /**
     * Number of the next page to request, sent as a decimal string together with Constant.token.
     */
    private int page = 1;
    /**
     * Despite its name, this is true while more pages remain and none is on its way, and it gates
     * scroll-triggered loading. It starts false, as the first page is on its way from autoRefresh.
     */
    private boolean isLoading = false;

    public static void show(Activity context) {
        Intent intent = new Intent(context, MyLimitActivity.class);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_limit);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);

        mRefreshLayout = findViewById(R.id.fragment_pager_home_refreshLayout);
        mList = findViewById(R.id.fragment_pager_home_recycle_view);
        findViewById(R.id.img_back).setOnClickListener(new ClickRouter(this, 2));

        mHomeAdapter = new LimitAdapter(mDataList);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mHomeAdapter);
        mRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                isLoading = false;
                requestHttp(true);
            }

            @Override
            public void loadMore() {
                requestHttp(false);
            }
        });
        mRefreshLayout.setCanLoadMore(true);
        // Starts the initial load through the refresh path, which requests page 1.
        mRefreshLayout.autoRefresh();
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取最后一个完全显示的ItemPosition
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // 判断是否滑动到了最后一个Item，并且还有更多数据
                if (lastVisibleItem == (totalItemCount - 1) && isLoading) {
                    isLoading = false;
                    requestHttp(false);
                }
            }
        });
        mHomeAdapter.setOnItemClickListener(new ActionRouter(this, 1));
    }

    private void onBackClick(View v) {
        finish();
    }

    public static void dispatchItemClick(MyLimitActivity activity, BaseQuickAdapter adapter, View view, int position) {
        HomeListResult.HomeListBean homeListBean = (HomeListResult.HomeListBean) adapter.getItem(position);
        // A null item is skipped, so nothing opens. Otherwise the literal "2" goes to showWeb
        // unchanged, along with the entry's category id, title and qupug.
        if (homeListBean == null) return;

        MyWebActivity.showWeb(activity, "2", homeListBean.getCate_id(), homeListBean.title, homeListBean.qupug);

    }

    private void requestHttp(boolean isRefresh) {
        if (isRefresh) {
            // A refresh always starts again at page 1. A load-more reuses whatever page value the
            // last successful response left.
            page = 1;
        }
        NetWorks.getMyLimit(new CommonSubscriber<HomeListResult>() {
            @Override
            public void onNext(HomeListResult homeListModel) {
                isLoading = true;
                // Only a 200 code with a data object counts as success. Anything else stops the
                // spinner but leaves the list and page as they were.
                if (homeListModel.getCode() == 200 && homeListModel.getData() != null) {
                    if (isRefresh) {
                        // The list is cleared only after a successful refresh response, so a
                        // failed refresh keeps the old rows on screen.
                        mDataList.clear();
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    mDataList.addAll(homeListModel.getData().getList());
                    mHomeAdapter.setList(mDataList);
                    page++;
                    // Example: with last_page 2, loading page 1 moves page to 2 and sets isLoading
                    // to 2 >= 2, which is true, so reaching the bottom still asks for the last page.
                    isLoading = homeListModel.getData().getLast_page() >= page;
                } else {
                    if (isRefresh) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isLoading = true;
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        }, Constant.token, page + "");
    }
}
