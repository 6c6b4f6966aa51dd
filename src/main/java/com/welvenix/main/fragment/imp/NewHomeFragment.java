/*
 * Shows a paged list with pull-to-refresh and load-more. onCreateView finds the refresh layout and
 * the list. onViewCreated wires HomeAdapter over the shared mDataList, the refresh callbacks, an
 * item click that opens MyWebActivity, and a bottom-of-list scroll trigger, and then starts an
 * automatic refresh. requestHttp fetches one page through NetWorks.getGuitarListCopy; its callback
 * clears or appends rows, hands the list to the adapter, advances page and ends the refresh or
 * load-more indicator.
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

public class NewHomeFragment extends Fragment {
    private HomeAdapter mHomeAdapter;
    private RecyclerView mList;
    private PullToRefreshLayout mRefreshLayout;
    /**
     * The adapter is given this same list, and requestHttp refills it in place, so it is the only
     * source of rows for both refresh and load-more.
     */
    private List<HomeListResult.HomeListBean> mDataList = new ArrayList<>();
    /**
     * The 1-based page to request next; it advances only after a page's items have been appended.
     */
    private int page = 1;
    /**
     * Scroll-triggered loading runs only while this is true; it is false while a page is on its
     * way, and each answer sets it to true again.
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
     * With refresh true, page returns to 1 before the request so the first page is fetched and the
     * old rows are replaced. With refresh false, the current page is requested and its rows are
     * appended.
     */
    private void requestHttp(final boolean refresh) {
        if (refresh) {
            this.page = 1;
        }
        NetWorks.getGuitarListCopy(new CommonSubscriber<HomeListResult>() {
            @Override
            public void onNext(HomeListResult homeListResult) {
                NewHomeFragment.this.isLoading = true;
                // A code other than 200, or null data, changes no rows but still stops whichever
                // indicator was running.
                if (homeListResult.getCode() == 200 && homeListResult.getData() != null) {
                    // Rows are cleared only once a good refresh response arrives, so the old rows
                    // stay visible until then.
                    if (refresh) {
                        NewHomeFragment.this.mDataList.clear();
                        NewHomeFragment.this.mRefreshLayout.finishRefresh();
                    } else {
                        NewHomeFragment.this.mRefreshLayout.finishLoadMore();
                    }
                    // A page is used only while it is at most last_page; with last_page 3 and page
                    // 4, nothing is appended and page stays 4.
                    if (homeListResult.getData().getLast_page() >= NewHomeFragment.this.page) {
                        NewHomeFragment.this.mDataList.addAll(homeListResult.getData().getList());
                        NewHomeFragment.this.mHomeAdapter.setList(NewHomeFragment.this.mDataList);
                        // Incremented after the append, so once page 1 is shown the next load-more
                        // asks for page 2.
                        NewHomeFragment.this.page++;
                        return;
                    }
                    return;
                }
                if (refresh) {
                    NewHomeFragment.this.mRefreshLayout.finishRefresh();
                } else {
                    NewHomeFragment.this.mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                NewHomeFragment.this.isLoading = true;
                if (refresh) {
                    NewHomeFragment.this.mRefreshLayout.finishRefresh();
                } else {
                    NewHomeFragment.this.mRefreshLayout.finishLoadMore();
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
        // Built over mDataList itself, the same list requestHttp clears, extends and passes to
        // setList.
        this.mHomeAdapter = new HomeAdapter(this.mDataList);
        this.mList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mList.setAdapter(this.mHomeAdapter);
        this.mRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void loadMore() {
                NewHomeFragment.this.requestHttp(false);
            }

            @Override
            public void refresh() {
                NewHomeFragment.this.isLoading = false;
                NewHomeFragment.this.requestHttp(true);
            }
        });
        this.mRefreshLayout.setCanLoadMore(true);
        // Runs after the refresh listener is attached, so the automatic refresh has a callback to
        // reach.
        this.mRefreshLayout.autoRefresh();
        this.mHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeListResult.HomeListBean item = (HomeListResult.HomeListBean) adapter.getItem(position);
                if (item != null) {
                    // Opens the item's web page with category "2", the item id, its title and
                    // qupug.
                    MyWebActivity.showWeb(NewHomeFragment.this.getActivity(), "2", item.getCate_id(), item.title, item.qupug);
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
                // Loads more when the last row is fully visible, for example index 19 of 20 rows.
                // This works alongside the refresh layout's own loadMore callback.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1 && NewHomeFragment.this.isLoading) {
                    NewHomeFragment.this.isLoading = false;
                    NewHomeFragment.this.requestHttp(false);
                }
            }
        });
    }
}
