/*
 * Shows a tab detail screen for the aid passed in the intent. initData asks the presenter for two
 * things: a name-to-string map (updateYD) and the detail record (updateData). updateData fills the
 * header texts, turns the record's svg names into strings through that map for the grid, and
 * splits the HTML content into paragraphs for the list. The map must arrive before the detail
 * record, because dealWithSvg reads it.
 */
package com.welvenix.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;
import com.welvenix.main.adapter.JtpAdapter;
import com.welvenix.main.adapter.YuanDiaoAdapter;
import com.welvenix.main.bean.JtpDtetailBean;
import com.welvenix.main.mvp.persenter.activity.JtpDetailActivityPersenter;
import com.welvenix.main.mvp.views.activity.JtpDetailActivityViews;
import com.welvenix.main.ui.customview.MyGridView;
import com.welvenix.main.ui.customview.MyListView;
import com.welvenix.main.utils.HtmlUtil;
import com.welvenix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JtpDetailActivity extends BaseActivity<JtpDetailActivityPersenter> implements JtpDetailActivityViews, View.OnClickListener {
    @BindView(R.id.activity_jtp_detail_username)
    TextView userName;
    @BindView(R.id.activity_jtp_detail_views)
    TextView views;
    @BindView(R.id.activity_jtp_detail_finger)
    TextView finger;
    @BindView(R.id.activity_jtp_detail_video_name)
    TextView videoName;
    @BindView(R.id.activity_jtp_detail_end)
    TextView end;
    @BindView(R.id.activity_jtp_detail_title)
    TextView title;
    @BindView(R.id.activity_jtp_detail_video)
    ImageView video;
    @BindView(R.id.activity_jtp_detail_back)
    ImageView back;
    @BindView(R.id.activity_jtp_detail_grid)
    MyGridView gridView;
    @BindView(R.id.activity_jtp_detail_list)
    MyListView listView;

    private JtpDetailActivityPersenter jtpDetailActivityPersenter;
    private YuanDiaoAdapter yuanDiaoAdapter;
    private JtpAdapter jtpAdapter;

    private HashMap<String, String> svgs;

    @BindView(R.id.activity_jtp_detail_singer)
    TextView singer;
    @BindView(R.id.activity_jtp_detail_jiezou)
    TextView jiezou;
    @BindView(R.id.activity_jtp_detail_capo)
    TextView capo;
    @BindView(R.id.activity_jtp_detail_yuandiao)
    TextView yuandiao;
    /**
     * initData replaces this with the intent's "aid" extra, which may be null if the extra is
     * absent.
     */
    private String aid = "158359";
    private String videoUrl = "";

    @Override
    protected JtpDetailActivityPersenter buildPresenter() {
        return new JtpDetailActivityPersenter(JtpDetailActivity.this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtp_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(JtpDetailActivity.this, getResources().getColor(R.color.common_white), true);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        aid = intent.getStringExtra("aid");

        // Asked before the detail because dealWithSvg looks each name up in the map this request
        // fills.
        jtpDetailActivityPersenter.getAssetContent();
        jtpDetailActivityPersenter.getJtpDetail(aid);
    }

    private void initView() {
        jtpDetailActivityPersenter = new JtpDetailActivityPersenter(JtpDetailActivity.this, this);
        yuanDiaoAdapter = new YuanDiaoAdapter(JtpDetailActivity.this);
        gridView.setAdapter(yuanDiaoAdapter);

        jtpAdapter = new JtpAdapter(JtpDetailActivity.this);
        listView.setAdapter(jtpAdapter);

        video.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_jtp_detail_video:
                Intent intent = new Intent(JtpDetailActivity.this, VideoDeatilActivity.class);
                intent.putExtra("", "");
                break;
            case R.id.activity_jtp_detail_back:
                finish();
                break;
        }
    }

    @Override
    public void updateData(JtpDtetailBean data) {
        // Sets username, title and view count from the record before the grid and list are
        // rebuilt.
        userName.setText(data.getData().getUsername());
        title.setText(data.getData().getTitle());
        views.setText(data.getData().getViewnum());

        dealWithSvg(data.getData().getSvgs());

        dealWithContent(data.getData().getContent_y());

        dealVideo(data.getData().getVideo());
    }

    private void dealVideo(JtpDtetailBean.Data.Video video) {
        if (null != video)
            this.video.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateYD(HashMap<String, String> yuanDiao) {
        // Kept for dealWithSvg. Until this runs, svgs is null and a detail update would fail on
        // the lookup.
        this.svgs = yuanDiao;

        Iterator it = svgs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            SystemUtil.print("########################Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailed() {

    }

    /**
     * Only names found in svgs with a non-empty value reach the grid, in the record's order. For
     * example, names [a, b] where only a is mapped yield one entry.
     */
    private void dealWithSvg(List<String> svgNames) {

        List<String> svgStrs = new ArrayList<String>();
        for (int i = 0; i < svgNames.size(); i++) {
            String svg = svgs.get(svgNames.get(i));
            if (!TextUtils.isEmpty(svg))
                svgStrs.add(svg);
        }
        yuanDiaoAdapter.setData(svgStrs);
    }

    private void dealWithContent(String content) {
        // Content splits at every "</p>", and any piece that still holds "</div>" splits again.
        // For example, "<p>x</p><div>y</div>z</p>" gives the pieces "<p>x", "<div>y" and "z".
        String[] paragraphs = content.split("</p>");
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < paragraphs.length; i++) {
            if (paragraphs[i].contains("</div>")) {
                String[] pieces = paragraphs[i].split("</div>");
                for (int j = 0; j < pieces.length; j++) {
                    // Each piece passes through HtmlUtil.geContent, and only non-empty results
                    // become list rows, keeping the source order.
                    if (!TextUtils.isEmpty((HtmlUtil.geContent(pieces[j])))) {
                        rows.add(HtmlUtil.geContent(pieces[j]));
                    }
                }
            } else {
                if (!TextUtils.isEmpty((HtmlUtil.geContent(paragraphs[i])))) {
                    rows.add(HtmlUtil.geContent(paragraphs[i]));
                }
            }
        }

        jtpAdapter.setData(rows);
    }
}
