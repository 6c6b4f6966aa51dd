/*
 * Shows a list of JiaoChengBean.Data items loaded through JiaoChengFragmentPersenter, and opens a
 * detail or search screen, choosing the Land or portrait activity from the current orientation.
 * onViewCreated wires up the RecyclerView, the adapter and the search icon, then asks the
 * presenter for data and shows a progress dialog. The presenter answers through updateData, then
 * onLoadSuccess or onLoadFailed, and both of those close the dialog. The list held in datas is the
 * same one given to the adapter, so a click position indexes it directly. onResume sets the layout
 * weight of the bottom area from the orientation.
 */
package com.welvenix.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welvenix.main.R;
import com.welvenix.main.adapter.JiaoChengAdapter;
import com.welvenix.main.bean.JiaoChengBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.mvp.persenter.fragment.JiaoChengFragmentPersenter;
import com.welvenix.main.mvp.views.fragment.JiaoChengFragmentViews;
import com.welvenix.main.ui.JiaoChengDetailActviity;
import com.welvenix.main.ui.JiaoChengDetailLandActviity;
import com.welvenix.main.ui.SearchActivity;
import com.welvenix.main.ui.SearchLandActivity;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;

public class JiaoChengFragment extends BaseFragment<JiaoChengFragmentPersenter> implements JiaoChengFragmentViews , JiaoChengAdapter.OnItemClickListener , View.OnClickListener {

    @BindView(R.id.fragment_jiao_cheng_recycle)
    RecyclerView jiaoChengRecycle ;

    @BindView(R.id.fragment_jiao_cheng_bottom_all)
    LinearLayout bottomWeight ;

    @BindView(R.id.fragment_jiao_cheng_search)
    ImageView search ;

    /**
     * Set in initedView; this instance, not the one buildPresenter returns, is the one asked for
     * data here.
     */
    private JiaoChengFragmentPersenter persenter ;

    private JiaoChengAdapter jiaoChengAdapter ;

    /**
     * Replaced whole by updateData and read by adapter position in OnItemClick.
     */
    private List<JiaoChengBean.Data> datas = new ArrayList<>() ;

    private CustomProgress mDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jiao_cheng;
    }

    @Override
    public JiaoChengFragmentPersenter buildPresenter() {
        return new JiaoChengFragmentPersenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initedView();
    }

    private void initedView() {
        persenter = new JiaoChengFragmentPersenter(this);
        jiaoChengRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        jiaoChengAdapter = new JiaoChengAdapter(getActivity());
        jiaoChengRecycle.setAdapter(jiaoChengAdapter);
        jiaoChengAdapter.setOnItemClickListener(this);
        search.setOnClickListener(this);
        // Loading starts here; the dialog is closed by onLoadSuccess, onLoadFailed or onPause.
        persenter.creatData();
        showProgressDialog();
    }

    @Override
    public void updateData(List<JiaoChengBean.Data> data) {
        // Keeps the same list reference the adapter receives, so the position in OnItemClick
        // points at the row that was tapped.
        this.datas = data ;
        jiaoChengAdapter.setData(data);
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
    public void OnItemClick(View view, int position) {
        Intent intent;
        // A result of 1 from OrientationUtils.getLandOrPortrait selects the Land detail activity;
        // any other value uses the portrait one.
        if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
            intent = new Intent(getActivity(), JiaoChengDetailLandActviity.class);
        }else {
            intent = new Intent(getActivity(), JiaoChengDetailActviity.class);
        }
        // The detail screen reads these extras by key, so keys such as foucusCount must match
        // exactly on the receiving side.
        intent.putExtra("fid",datas.get(position).getFid());
        intent.putExtra("title",datas.get(position).getName());
        intent.putExtra("foucusCount",datas.get(position).getViews());
        // The icon is a path relative to the server, joined with a slash; for example, icon
        // img/a.png becomes API_SERVER + "/img/a.png".
        intent.putExtra("icon",Constant.API_SERVER + "/" + datas.get(position).getIcon());
        intent.putExtra("content",datas.get(position).getDescription());
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.fragment_jiao_cheng_search){
            Intent intent ;
            if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                intent = new Intent(getActivity(), SearchLandActivity.class);
            }else {
                intent = new Intent(getActivity(), SearchActivity.class);
            }
            getActivity().startActivity(intent);
        }
    }

    /**
     * Dismisses any open dialog first, so mDialog tracks at most one; the dialog can be cancelled,
     * and the cancel listener clears mDialog so that a later close does not dismiss it again.
     */
    public void showProgressDialog() {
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
        // Dismissing here leaves no dialog showing once the fragment is paused.
        closeProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back after a rotation applies the weight again.
        setChanged();
    }

    public void setChanged(){
        // Orientation values other than landscape or portrait leave the current weight as it is.
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            setBoomWeight(true);
        } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            setBoomWeight(false);
        }
    }

    public void setBoomWeight(boolean isLand){
        // Reuses the view's existing params, so bottomWeight's parent must be a LinearLayout or
        // this cast throws; landscape gets weight 8, portrait 15, and setLayoutParams applies the
        // change.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomWeight.getLayoutParams();
        if (isLand){
            params.weight = 8f ;
        }else {
            params.weight = 15f ;
        }
        bottomWeight.setLayoutParams(params);
    }
}
