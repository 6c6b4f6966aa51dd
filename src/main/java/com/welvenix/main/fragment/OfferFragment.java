/*
 * Shows a paged list of OfferBean.Data.Lst items for one category, with pull-to-refresh, pull-up
 * loading and loading when the list is scrolled to its end. Each request passes pageCount as text,
 * together with catId, to OfferFragmentPersenter.creatData. The presenter answers with updateData,
 * which appends to beans, and then with onLoadSuccess or onLoadFailed. loadType records whether
 * the pending request came from refresh (1) or from paging (0), so onLoadSuccess can finish the
 * matching indicator. isLoading stops scroll paging once every page is held.
 */
package com.welvenix.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.welvenix.main.R;
import com.welvenix.main.adapter.OfferAdapter;
import com.welvenix.main.bean.OfferBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.mvp.persenter.fragment.OfferFragmentPersenter;
import com.welvenix.main.mvp.views.fragment.IOfferFragmentViews;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class OfferFragment extends BaseFragment<OfferFragmentPersenter> implements IOfferFragmentViews, BaseRefreshListener, OfferAdapter.OnItemClickListener {

    /**
     * Created in initedView and used for every request; buildPresenter returns a separate
     * instance.
     */
    OfferFragmentPersenter offerFragmentPersenter;
    @BindView(R.id.fragment_pager_home_refreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.fragment_pager_home_recycle_view)
    RecyclerView content;

    private List<OfferBean.Data.Lst> beans;

    private OfferAdapter mAdapter;

    private CustomProgress mDialog;

    /**
     * One-based number of the page last requested; refresh resets it to 1.
     */
    private int pageCount = 1;
    private int loadType = 0;
    /**
     * Stays true while the loaded count is below the server total and no page is on its way;
     * updateData sets it to false once all pages are held or the total cannot be parsed.
     */
    private boolean isLoading = false;


    /**
     * Category sent with every request; it keeps its default unless setCatId is called before
     * onViewCreated starts the first load.
     */
    private String catId = "2" ;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pager_home;
    }

    @Override
    public OfferFragmentPersenter buildPresenter() {
        return new OfferFragmentPersenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initedView();
    }

    private void initedView(){
        offerFragmentPersenter = new OfferFragmentPersenter(this);
        beans = new ArrayList<>() ;
        pullToRefreshLayout.setRefreshListener(this);
        pullToRefreshLayout.setCanLoadMore(true);
        content.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mAdapter = new OfferAdapter(getActivity());
        content.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        showProgressDialog();
        SystemUtil.print("#########catId:" + catId);
        offerFragmentPersenter.creatData(pageCount + "",catId);
        content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // load the next page once the last item is fully visible
                if (manager.findLastCompletelyVisibleItemPosition() == (manager.getItemCount() - 1) && isLoading) {
                    // A scroll event that ends on the last item while isLoading is true moves to
                    // the next page and requests it, clearing isLoading until the answer comes;
                    // loadType 0 makes onLoadSuccess finish load-more.
                    isLoading = false ;
                    loadType = 0 ;
                    pageCount ++ ;
                    offerFragmentPersenter.creatData(pageCount + "",catId);
                    showProgressDialog();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void updateData(ArrayList<OfferBean.Data.Lst> data,String all) {
        // On the first batch (beans empty, as after refresh) an empty Lst is inserted at index 0
        // of data, so the adapter's first row carries no server fields.
        if (beans.size() == 0 ){
            data.add(0, new OfferBean.Data.Lst());
        }
        if (!beans.contains(data)){
            beans.addAll(data);
            mAdapter.setData(beans);
            // all is the server's count as text; a null or non-numeric value is caught and counted
            // as 0.
            int allCount = 0 ;
            try {
                allCount = Integer.parseInt(all);
            }catch (Exception e){
                e.printStackTrace();
                allCount = 0 ;
            }
            // Paging goes on while the rows held are fewer than allCount times
            // Constant.page_count; with allCount 3 and a page_count of 10, loading stops once
            // beans reaches 30 rows, counting the inserted empty row. A total of 0 always stops
            // paging.
            if (beans.size() < allCount * Constant.page_count){
                isLoading = true ;
            }else {
                isLoading = false ;
            }
        }
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
        // 0 comes from loadMore or from scroll paging, 1 from refresh.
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
        isLoading = true ;
        // Rolls the page back, so the next paging request retries the failed page; if page 3
        // fails, pageCount returns to 2 and the next load asks for 3 again. Page 1 stays at 1.
        if (pageCount != 1) {
            pageCount--;
        }
    }

    @Override
    public void refresh() {
        isLoading = false ;
        loadType = 1;
        pageCount = 1;
        // Clearing beans before requesting page 1 makes updateData see an empty list and insert
        // the leading empty row again.
        beans.clear();
        offerFragmentPersenter.creatData(pageCount + "",catId);
    }

    @Override
    public void loadMore() {
        SystemUtil.print("###########loadMore" + pageCount);
        loadType = 0 ;
        pageCount++ ;
        offerFragmentPersenter.creatData(pageCount + "",catId);
    }

    @Override
    public void OnItemClick(View view, int position) {

    }

    public void showProgressDialog() {
        // Closes any open dialog first, so mDialog tracks at most one; a user cancel clears
        // mDialog so that closeProgressDialog does not dismiss it twice.
        closeProgressDialog();
        mDialog = CustomProgress.show(getActivity(), getActivity().getResources().getString(R.string.progress_content), true,
                new DialogInterface.OnCancelListener() {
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

    @Override
    public void onPause() {
        super.onPause();
        closeProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setCatId(String catId) {
        // Affects only requests made after this call; rows already in beans are kept.
        this.catId = catId;
    }
}
