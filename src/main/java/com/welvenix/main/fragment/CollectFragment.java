/*
 * Shows the logged-in user's saved entries in a RecyclerView. It fetches them through the
 * presenter on each onResume or updateData() call while Constant.token is set, and clears the list
 * when the token is empty. The presenter answers through updateData(list), and through
 * onLoadSuccess or onLoadFailed, which close the progress dialog. Tapping an item's cancel view
 * saves its position and shows a confirm popup; confirming sends collectCancle for that entry, and
 * collectCancleSuccess removes it. Any other tap opens a web view for the entry. The adapter and
 * popup are built in onViewCreated, so onResume and onPause depend on it having run.
 */
package com.welvenix.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welvenix.main.R;
import com.welvenix.main.adapter.CollectAdapter;
import com.welvenix.main.bean.CollectListBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.mvp.persenter.fragment.CollectFragmentPersenter;
import com.welvenix.main.mvp.views.fragment.CollectFragmentViews;
import com.welvenix.main.ui.MineWebViewActvivity;
import com.welvenix.main.ui.customview.CustomPopupWindow;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.ToastUtil;

import java.util.ArrayList;

public class CollectFragment extends BaseFragment<CollectFragmentPersenter> implements CollectFragmentViews, CollectAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * The presenter that every request here goes through; it is created in initedView, separately
     * from the one buildPresenter returns.
     */
    private CollectFragmentPersenter persenter;

    private CollectAdapter mAdapter;

    private CustomProgress mDialog;

    /**
     * Index into beans of the row whose cancel view was tapped, set in OnItemClick and read on
     * confirm and in collectCancleSuccess.
     */
    private int position;

    /**
     * The list last passed to updateData(list); item taps and cancellation index into it, so it is
     * null until the first load arrives.
     */
    private ArrayList<CollectListBean.Data> beans;

    @BindView(R.id.fragment_collect_recycle_view)
    RecyclerView recyclerView;

    @Override
    public CollectFragmentPersenter buildPresenter() {
        return new CollectFragmentPersenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conlect;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initedView runs first so that mAdapter exists before onResume calls setData on it.
        initedView();
        intedPopwindow();
    }

    private void intedPopwindow() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contents = inflater.inflate(R.layout.popwindow_cancle,null);
        // The popup is sized to the full screen, and both of its buttons are routed to this
        // fragment's onClick.
        popupWindow = new CustomPopupWindow.Builder(getActivity())
                .view(contents)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle,this)
                .addViewOnclick(R.id.pop_confirm,this)
                .isFocusable(true)
                .build();

    }


    private boolean isLoad = false;

    @Override
    public void onResume() {
        super.onResume();
        // With no token the list is emptied instead of requested; otherwise a fetch starts and the
        // dialog stays open until the presenter reports back.
        if (TextUtils.isEmpty(Constant.token)){
            mAdapter.setData(new ArrayList<>());
        }else {
            persenter.getCollectList(Constant.token);
            showProgressDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The confirm popup is closed whenever the fragment leaves the foreground.
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void updateData(){
        // Behaves like onResume, but also shows a long toast telling the user that content appears
        // after login.
        if (TextUtils.isEmpty(Constant.token)){
            mAdapter.setData(new ArrayList<>());
            ToastUtil.getlongToast(getActivity(),"登录后展示内容").show();
        }else {
            persenter.getCollectList(Constant.token);
            showProgressDialog();
        }
    }

    private void initedView() {
        persenter = new CollectFragmentPersenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CollectAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void showProgressDialog() {
        // Closing any open dialog first means mDialog refers to at most one dialog; the cancel
        // listener clears the field so that closeProgressDialog skips a dialog the user already
        // cancelled.
        closeProgressDialog();
        mDialog = CustomProgress.show(getActivity(), getActivity().getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog = null;

            }
        });
    }

    @Override
    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
    }

    @Override
    public void updateData(ArrayList<CollectListBean.Data> beans) {
        isLoad =true;
        this.beans = beans;
        mAdapter.setData(beans);
    }

    @Override
    public void collectCancleSuccess() {
        ToastUtil.getlongToast(getActivity(),"取消收藏成功").show();
        // Removes the entry at the saved position, then hands the same list back to the adapter so
        // the row disappears.
        beans.remove(position);
        mAdapter.setData(beans);
    }

    CustomPopupWindow popupWindow;
    @Override
    public void OnItemClick(View view, int position) {
        // For example, a tap on row 2's cancel view stores 2 and opens the popup; a tap anywhere
        // else in row 2 opens that entry's article.
        if (view.getId() == R.id.adapter_collection_cancle){
            this.position = position;
            popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
        }else {
            Intent intent = new Intent(getActivity(), MineWebViewActvivity.class);
            // A word id of 15 gives a link ending in "article-15-1.html"; the extras also carry
            // the id, the "aid" type, the cancle flag, the title and the category.
            String url = "http://www.guitar-tabs.example/article-"+beans.get(position).getWord_id()+"-1.html";
            Log.e("jiejie",beans.get(position).getWord_id()+"  "+url);
            intent.putExtra("url",url);
            intent.putExtra("id",beans.get(position).getWord_id());
            intent.putExtra("type","aid");
            intent.putExtra("cancle",true);
            intent.putExtra("constTitle",beans.get(position).getTitle());
            intent.putExtra("constCate",beans.get(position).getCate());
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog left open if the fragment is destroyed while a request is still
        // pending.
        closeProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pop_cancle:
                // Cancel only dismisses the popup and sends no request.
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_confirm:
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                // The word id is sent as a string, together with the "aid" type and "0". The
                // progress dialog shown next is closed by onLoadSuccess or onLoadFailed.
                persenter.collectCancle(beans.get(position).getWord_id()+"","aid","0");
                showProgressDialog();
                break;
        }
    }

    /**
     * Called with the other tabs on a rotation; fragment_conlect has no bottom bar of its own, so
     * there is no weight to change here.
     */
    public void setBoomWeight(boolean isLand) {
    }
}
