/*
 * Shows a search screen with two tabs, guitar and jiaoCheng, an EditText with a search icon, and a
 * button. The guitar tab starts out selected, and tapping the unselected tab moves both the
 * selected state and the underline drawable to it. Underlines and the icon are placed with
 * setCompoundDrawables, which draws each drawable at the bounds set just before the call.
 */
package com.welvenix.main.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.welvenix.main.R;
import com.welvenix.main.mvp.persenter.BasePresenter;

public class SearchFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fragment_search_jiao_cheng)
    TextView jiaoCheng ;

    @BindView(R.id.fragment_search_guitar)
    TextView guitar ;

    @BindView(R.id.fragment_search_edit)
    EditText edit ;

    @BindView(R.id.fragment_search_search)
    Button search ;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public BasePresenter buildPresenter() {
        // No presenter is supplied for this fragment.
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initedView();
    }

    private void initedView() {
        guitar.setSelected(true);
        seleted(guitar);
        seletedEdit(edit);
        jiaoCheng.setOnClickListener(this);
        guitar.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_search_guitar) {
            // Acts only when the tapped tab is not already selected, so repeated taps leave the
            // drawables as they are.
            if (!guitar.isSelected()) {
                jiaoCheng.setSelected(false);
                noSeleted(jiaoCheng);
                guitar.setSelected(true);
                seleted(guitar);
            }
        } else if (id == R.id.fragment_search_jiao_cheng) {
            if (!jiaoCheng.isSelected()) {
                guitar.setSelected(false);
                noSeleted(guitar);
                jiaoCheng.setSelected(true);
                seletedJiaoCheng(jiaoCheng);
            }
        }
    }

    public void seleted(TextView tv) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        // Width is 3/2 of the drawable's minimum width and height is half its minimum; a 20x8
        // minimum gives a 30x4 underline.
        drawable.setBounds(0, 0, 3 * drawable.getMinimumWidth() / 2, drawable.getMinimumHeight() / 2);
        tv.setCompoundDrawables(null , null , null , drawable);
    }

    public void noSeleted(TextView tv) {
        tv.setCompoundDrawables(null , null , null , null);
    }

    public void seletedEdit(EditText tv) {
        Drawable drawable = getResources().getDrawable(R.mipmap.search_little);
        // The icon is drawn at three times its minimum size, to the left of the text; a 16x16
        // minimum becomes 48x48.
        drawable.setBounds(0, 0, 3 * drawable.getMinimumWidth(), 3 * drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable , null , null , null);
    }

    public void seletedJiaoCheng(TextView tv) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        // The same underline as seleted but at the full minimum width, so a 20x8 minimum gives
        // 20x4.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() / 2);
        tv.setCompoundDrawables(null , null , null , drawable);
    }
}
