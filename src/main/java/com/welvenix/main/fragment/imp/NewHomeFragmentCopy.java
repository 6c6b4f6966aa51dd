/*
 * Shows the same paged, pull-to-refresh list as the home fragment, but fetches pages from
 * NetWorks.getGuitarListCopy3. onCreateView finds the refresh layout and the RecyclerView.
 * onViewCreated attaches HomeAdapter over mDataList, the refresh and load-more callbacks, an item
 * click into MyWebActivity and a scroll trigger at the list end, and then starts an automatic
 * refresh. Each response passes through requestHttp's callback, which resets or extends mDataList,
 * refreshes the adapter, advances page and stops the running indicator.
 */
package com.welvenix.main.fragment.imp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.welvenix.main.R;
import com.welvenix.main.fragment.web.MyWebActivity;
import com.welvenix.main.network.CommonSubscriber;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.ui.MineWebViewActvivity;
import com.welvenix.main.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragmentCopy extends Fragment {
    private HomeAdapter mHomeAdapter;
    private RecyclerView mList;
    private PullToRefreshLayout mRefreshLayout;
    /**
     * Shared with the adapter and mutated in place, so every refresh or appended page edits the
     * rows the adapter already holds.
     */
    private List<HomeListResult.HomeListBean> mDataList = new ArrayList<>();
    /**
     * The next page to ask for, starting at 1; it moves forward only when a page's items are
     * accepted.
     */
    private int page = 1;
    /**
     * Gates loading from the scroll listener; false while a page is on its way, each answer
     * turns it on.
     */
    private boolean isLoading = false;

    private static void goHtml(String id, String catId, String constTitle, Activity activity) {
        String musicType = SharedPreferencesUtils.getStringData(activity, "music_type", "1");
        Intent intent = new Intent(activity, MineWebViewActvivity.class);
        intent.putExtra("url", "http://sheets.example/newpu/guitar?id=" + id + "&yueqi=" + musicType);
        intent.putExtra("id", id);
        intent.putExtra("type", "aid");
        intent.putExtra("catId", catId);
        intent.putExtra("constTitle", constTitle);
        intent.putExtra("constCate", "2");
        activity.startActivity(intent);
    }

    /**
     * Refresh true rewinds page to 1 so the first page replaces the current rows, while a
     * load-more (refresh false) requests page as it stands and appends.
     */
    private void requestHttp(final boolean refresh) {
        if (refresh) {
            this.page = 1;
        }
        NetWorks.getGuitarListCopy3(new CommonSubscriber<HomeListResult>() {
            @Override
            public void onNext(HomeListResult homeListResult) {
                NewHomeFragmentCopy.this.isLoading = true;
                // When the code is not 200 or data is null, the rows stay as they are, and only
                // the matching indicator is finished below.
                if (homeListResult.getCode() == 200 && homeListResult.getData() != null) {
                    // The clear waits for a successful refresh response, so a failed refresh
                    // leaves the earlier rows in place.
                    if (refresh) {
                        NewHomeFragmentCopy.this.mDataList.clear();
                        NewHomeFragmentCopy.this.mRefreshLayout.finishRefresh();
                    } else {
                        NewHomeFragmentCopy.this.mRefreshLayout.finishLoadMore();
                    }
                    // Items are taken only while page does not pass last_page; for example,
                    // last_page 2 with page 3 appends nothing, and page remains 3.
                    if (homeListResult.getData().getLast_page() >= NewHomeFragmentCopy.this.page) {
                        NewHomeFragmentCopy.this.mDataList.addAll(homeListResult.getData().getList());
                        NewHomeFragmentCopy.this.mHomeAdapter.setList(NewHomeFragmentCopy.this.mDataList);
                        // Moving page forward after appending makes the next call fetch the
                        // following page: loading page 2 leaves page at 3.
                        NewHomeFragmentCopy.this.page++;
                        return;
                    }
                    return;
                }
                if (refresh) {
                    NewHomeFragmentCopy.this.mRefreshLayout.finishRefresh();
                } else {
                    NewHomeFragmentCopy.this.mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                NewHomeFragmentCopy.this.isLoading = true;
                if (refresh) {
                    NewHomeFragmentCopy.this.mRefreshLayout.finishRefresh();
                } else {
                    NewHomeFragmentCopy.this.mRefreshLayout.finishLoadMore();
                }
            }
        }, this.page + "");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_home, container, false);
        this.mRefreshLayout = view.findViewById(R.id.fragment_pager_home_refreshLayout);
        this.mList = view.findViewById(R.id.fragment_pager_home_recycle_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter holds mDataList directly, so requestHttp's later setList call passes the
        // same list back.
        this.mHomeAdapter = new HomeAdapter(this.mDataList);
        this.mList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mList.setAdapter(this.mHomeAdapter);
        this.mRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void loadMore() {
                NewHomeFragmentCopy.this.requestHttp(false);
            }

            @Override
            public void refresh() {
                NewHomeFragmentCopy.this.isLoading = false;
                NewHomeFragmentCopy.this.requestHttp(true);
            }
        });
        this.mRefreshLayout.setCanLoadMore(true);
        // Called after setRefreshListener, so the automatic refresh reaches the listener that
        // issues requestHttp(true).
        this.mRefreshLayout.autoRefresh();
        this.mHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeListResult.HomeListBean item = (HomeListResult.HomeListBean) adapter.getItem(position);
                if (item != null) {
                    // Tapping a row opens MyWebActivity with category "2", the item's id, title
                    // and qupug.
                    MyWebActivity.showWeb(NewHomeFragmentCopy.this.getActivity(), "2", item.getCate_id(), item.title, item.qupug);
                }
            }
        });
        this.mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Triggers a load when the last row is completely visible; for example, with 10
                // rows the last fully visible position must be 9.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1 && NewHomeFragmentCopy.this.isLoading) {
                    NewHomeFragmentCopy.this.isLoading = false;
                    NewHomeFragmentCopy.this.requestHttp(false);
                }
            }
        });
    }
}
