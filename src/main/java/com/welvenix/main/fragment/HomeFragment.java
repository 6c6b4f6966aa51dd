/*
 * Runs a home screen that pairs a TabLayout and ViewPager of pages with the text tabs zx, lxp and
 * xs, and opens search, tutorial, web and music screens from clicks. onViewCreated calls
 * initedView, which wires the adapters, listeners and the animated live image. setSate keeps the
 * text tabs' selected flags in step with the ViewPager, both when a text tab is tapped and when a
 * page changes through onPageSelected. phb has no click listener, so only paging selects it.
 * onResume reapplies the bottom layout for the current orientation through setChanged and starts
 * the animation, which onPause stops. Every launched screen uses the Land activity class when
 * OrientationUtils.getLandOrPortrait returns 1 and the normal class otherwise.
 */
package com.welvenix.main.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.welvenix.main.R;
import com.welvenix.main.adapter.HomePagerAdapter;
import com.welvenix.main.adapter.PersonAdapter;
import com.welvenix.main.bean.ContentListBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.mvp.persenter.fragment.HomeFragmentPersenter;
import com.welvenix.main.mvp.views.fragment.HomeFragmentViews;
import com.welvenix.main.ui.JiaoChengDetailActviity;
import com.welvenix.main.ui.JiaoChengDetailLandActviity;
import com.welvenix.main.ui.NormalLandWebView;
import com.welvenix.main.ui.NormalWebView;
import com.welvenix.main.ui.SearchActivity;
import com.welvenix.main.ui.SearchLandActivity;
import com.welvenix.main.utils.NeteaseMusicUtils;
import com.welvenix.main.utils.OrientationUtils;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click, item, tab and page listener for its own views, so every callback below shares
 * the bound view fields.
 */
public class HomeFragment extends BaseFragment<HomeFragmentPersenter> implements HomeFragmentViews,View.OnClickListener, PersonAdapter.OnItemClickListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.fragment_home_recycle_view)
    RecyclerView content;
    @BindView(R.id.fragment_home_search)
    LinearLayout search;
    @BindView(R.id.fragment_home_tabLayout)
    TabLayout tableLayout;
    @BindView(R.id.fragment_home_viewPager)
    ViewPager viewPager;
    @BindView(R.id.fragment_home_zx)
    TextView zx;
    @BindView(R.id.fragment_home_lxp)
    TextView lxp;
    @BindView(R.id.fragment_home_phb)
    TextView phb;
    @BindView(R.id.fragment_home_xs)
    TextView xs;
    @BindView(R.id.fragment_home_bootom_all)
    CoordinatorLayout bottomWeight;
    @BindView(R.id.fragment_home_live)
    ImageView live;
    @BindView(R.id.fragment_home_help)
    LinearLayout help;

    private PersonAdapter mAdapter;
    private List<ContentListBean.Content> beans;
    private HomeFragmentPersenter persenter;
    private HomePagerAdapter pagerAdapter;
    /**
     * Frame animation of the live image, taken from its drawable in initedView; it stays null
     * until then, which is why onPause and onResume check it.
     */
    private AnimationDrawable liveAnimation;

    /**
     * Search terms for grid cells, indexed by position; index 7 is never read because that cell
     * opens music, and the last entry is empty and is sent with isHomeSearch false.
     */
    private String[] titles = new String[]{
            "花粥","赵雷","周杰伦","抖音","宋冬野","王菲","beyond","民谣合集","赵雨飞",""
    };



    @Override
    public HomeFragmentPersenter buildPresenter() {
        return new HomeFragmentPersenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initedView();
    }

    /**
     * Puts the trimmed text on the system clipboard; content must not be null, since trim is
     * called on it.
     */
    private void copy(String content, Context context) {
        //得到剪贴板管理器
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content.trim());
    }

    /**
     * Only tabs whose custom view is a TextView are restyled; selection turns the text red, and
     * onTabUnselected turns it back to black, both at size 19, so only the colour changes.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null && view instanceof  TextView){
            ((TextView) view).setTextSize(19);
            ((TextView) view).setTextColor(getActivity().getColor(R.color.common_red));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null && view instanceof  TextView){
            ((TextView) view).setTextSize(19);
            ((TextView) view).setTextColor(getActivity().getColor(R.color.common_black));
        }
    }

    /**
     * Opens the tutorial detail screen for header cells 0 to 3, each mapped to a display name and
     * a fid; any other position sends no name and an empty fid. Example: position 2 sends fid 42.
     */
    @Override
    public void OnHeaderItemClickListener(View view, int position) {
        Intent intent = null;
        if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
            intent = new Intent(getActivity(), JiaoChengDetailLandActviity.class);
        } else {
            intent = new Intent(getActivity(), JiaoChengDetailActviity.class);
        }

        String fid = "";
        if(position == 0){
            intent.putExtra("name","前奏教程");
            fid = "60";
        }else if(position == 1){
            intent.putExtra("name","美女教学");
            fid = "57";
        }else if(position == 2){
            intent.putExtra("name","SOLO教程");
            fid = "42";
        }else if(position == 3){
            intent.putExtra("name","智能教学");
            fid = "52";
        }
        intent.putExtra("fid",fid);
        getActivity().startActivity(intent);
    }

    /**
     * Cell 7 opens music through NeteaseMusicUtils; any other cell starts a search with
     * titles[position] as searchTxt, so position must lie in 0..9 or the array lookup throws.
     */
    @Override
    public void OnGridItemClickListener(View view, int position,long id) {
        if(position == 7){
            NeteaseMusicUtils.openSong(getActivity());
        }else{
            Intent intent = null;
            if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                intent =  new Intent(getActivity(), SearchLandActivity.class);
            } else {
                intent =  new Intent(getActivity(), SearchActivity.class);
            }
            String thisTitle = titles[position];
            intent.putExtra("searchTxt",thisTitle);
            // The last cell carries an empty title, so it is the one flagged as not a home search.
            if(position == 9){
                intent.putExtra("isHomeSearch",false);
            }else {
                intent.putExtra("isHomeSearch",true);
            }
            getActivity().startActivity(intent);
        }
    }

    /**
     * Landscape gives the bottom area weight 8 and text size 18; portrait gives weight 15 and size
     * 16, and xs keeps its size either way. The cast requires bottomWeight's parent to be a
     * LinearLayout, or a ClassCastException follows.
     */
    public void setBoomWeight(boolean landscape){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomWeight.getLayoutParams();
        params.weight = landscape ? 8:15f;
        bottomWeight.setLayoutParams(params);
        float fontSize = landscape ? 18:16f;
        zx.setTextSize(fontSize);
        lxp.setTextSize(fontSize);
        phb.setTextSize(fontSize);
    }

    /**
     * An orientation that is neither landscape nor portrait leaves the layout as it was.
     */
    public void setChanged() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBoomWeight(true);
        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setBoomWeight(false);
        }
    }

    /**
     * Search and help fall through to the single startActivity at the end. Text tabs return early
     * after moving the pager without animation, and unknown ids return so that a null intent is
     * never started.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.fragment_home_search:
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    intent =  new Intent(getActivity(), SearchLandActivity.class);
                } else {
                    intent =  new Intent(getActivity(), SearchActivity.class);
                }
                break;
            case R.id.fragment_home_help:
                if (OrientationUtils.getLandOrPortrait(getActivity()) == 1) {
                    intent =  new Intent(getActivity(), NormalLandWebView.class);
                } else {
                    intent =  new Intent(getActivity(), NormalWebView.class);
                }
                // The help screen loads Constant.liveUrl, the same link that a long press copies.
                intent.putExtra("url", Constant.liveUrl);
                break;
            case R.id.fragment_home_zx:
                setSate(0);
                viewPager.setCurrentItem(0,false);
                return;
            case R.id.fragment_home_lxp:
                setSate(1);
                viewPager.setCurrentItem(1,false);
                return;
            case R.id.fragment_home_xs:
                setSate(3);
                viewPager.setCurrentItem(3,false);
                return;
            default:
                return;
        }
        getActivity().startActivity(intent);
    }

    /**
     * Marks one text tab selected and clears the others. Index 2 selects phb; index 3 selects xs
     * and returns early; indexes 0 to 2 fall through to clear xs. Indexes above 3 change nothing,
     * so extra pages leave the previous selection showing.
     */
    public void setSate(int index){
        switch (index){
            case 0:
                zx.setSelected(true);
                lxp.setSelected(false);
                phb.setSelected(false);
                break;
            case 1:
                zx.setSelected(false);
                lxp.setSelected(true);
                phb.setSelected(false);
                break;
            case 2:
                zx.setSelected(false);
                lxp.setSelected(false);
                phb.setSelected(true);
                break;
            case 3:
                zx.setSelected(false);
                lxp.setSelected(false);
                phb.setSelected(false);
                xs.setSelected(true);
                return;
            default:
                return;
        }
        xs.setSelected(false);
    }

    private void initedView() {
        beans = new ArrayList<>();

        content.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new PersonAdapter(getActivity());
        persenter = new HomeFragmentPersenter(this);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        content.setAdapter(mAdapter);
        viewPager.setAdapter(pagerAdapter);
        // Builds the tabs from the pager adapter's pages, so the tab styling listener added below
        // acts on those tabs.
        tableLayout.setupWithViewPager(viewPager);
        beans.add(new ContentListBean.Content());
        mAdapter.setOnItemClickListener(this);
        search.setOnClickListener(this);
        help.setOnClickListener(this);
        tableLayout.addOnTabSelectedListener(this);

        live.setImageResource(R.drawable.live);
        // The cast requires R.drawable.live to be an AnimationDrawable; the animation only starts
        // in onResume.
        liveAnimation = (AnimationDrawable) live.getDrawable();

        // Starts with the first text tab selected, to match the pager's first page.
        setSate(0);
        viewPager.setOnPageChangeListener(this);
        zx.setOnClickListener(this);
        lxp.setOnClickListener(this);
        xs.setOnClickListener(this);

        // A long press copies the link and returns true, so the press is consumed and the normal
        // click does not also open the help page.
        help.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                copy(Constant.liveUrl, getActivity());
                ToastUtil.getlongToast(getActivity(), "链接复制成功").show();
                return true;
            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    /**
     * Keeps the text tabs in step whenever the page changes, whether by swiping or by
     * setCurrentItem from onClick.
     */
    @Override
    public void onPageSelected(int position) {
        setSate(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onTabReselected(TabLayout.Tab tab) { }

    @Override
    public void onPause() {
        super.onPause();
        if(liveAnimation != null){
            liveAnimation.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orientation may have changed while the fragment was paused, so the bottom layout is
        // recomputed on every resume.
        ScreenSizeUtils.getScreenSize();
        setChanged();
        if(liveAnimation != null){
            liveAnimation.start();
        }
    }
}
