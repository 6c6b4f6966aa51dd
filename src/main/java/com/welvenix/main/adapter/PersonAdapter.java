/*
 * Shows a single header row holding four buttons and a grid, and turns taps on them into calls on
 * one OnItemClickListener. onCreateViewHolder inflates the header layout and the holder binds its
 * views. onBindViewHolder then attaches a fresh GridAdapter and routes all four buttons to this
 * adapter's onClick. Button taps become header indexes 0 to 3, and grid taps become positions
 * shifted up by five. Each tap reads the listener field when it happens, so the listener may be
 * set at any time, and taps before it is set are dropped.
 */
package com.welvenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.main.R;
import com.welvenix.main.ui.customview.MyGridView;

public final class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.HeaderRecycleViewHolder> implements View.OnClickListener {
    public PersonAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private Context mContext;

    @Override
    public final int getItemCount() {
        // The header is the whole content, so the list always has exactly one row and the position
        // argument is never used in binding.
        return 1;
    }

    @Override
    public final void onBindViewHolder(@NonNull PersonAdapter.HeaderRecycleViewHolder holder, int position) {
        // A new GridAdapter is created on every bind, so rebinding the row replaces the grid's
        // adapter rather than reusing it.
        GridAdapter gridAdapter = new GridAdapter(mContext);
        holder.grid.setAdapter(gridAdapter);
        holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onItemClickListener != null) {
                    // Grid positions are reported offset by five: tapping the first cell
                    // (position 0) reports 5 and the third (position 2) reports 7, while the id
                    // passes through unchanged.
                    onItemClickListener.OnGridItemClickListener(view, position + GridAdapter.FIRST_VISIBLE_ITEM, id);
                }
            }
        });
        // All four buttons share this adapter as their click listener, and onClick tells them
        // apart by view id.
        holder.qianZhou.setOnClickListener(this);

        holder.meiNv.setOnClickListener(this);

        holder.solo.setOnClickListener(this);

        holder.zhiNeng.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if(onItemClickListener == null){
            return;
        }
        // Ids other than the four header buttons fall through the switch and send no callback.
        switch (v.getId()) {
            case R.id.adapter_person_header_qian_zhou:
                onItemClickListener.OnHeaderItemClickListener(v,0);
                break;
            case R.id.adapter_person_header_mei_nv:
                onItemClickListener.OnHeaderItemClickListener(v,1);
                break;

            case R.id.adapter_person_header_solo:
                onItemClickListener.OnHeaderItemClickListener(v,2);
                break;
            case R.id.adapter_person_header_zhi_neng:
                onItemClickListener.OnHeaderItemClickListener(v,3);
                break;

        }

    }

    @NonNull
    @Override
    public final HeaderRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_person_header, parent, false);
        return new HeaderRecycleViewHolder(v);
    }

    public class HeaderRecycleViewHolder extends RecyclerView.ViewHolder {
        public HeaderRecycleViewHolder(View v) {
            super(v);
            // Binding runs in the constructor so the button and grid fields are filled before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, v);
        }

        @BindView(R.id.adapter_person_header_qian_zhou)
        Button qianZhou;
        @BindView(R.id.adapter_person_header_mei_nv)
        Button meiNv;
        @BindView(R.id.adapter_person_header_solo)
        Button solo;
        @BindView(R.id.adapter_person_header_zhi_neng)
        Button zhiNeng;
        @BindView(R.id.adapter_person_header_grid)
        MyGridView grid;
    }

    /**
     * Null until setOnItemClickListener is called; both the grid handler and onClick check it on
     * each tap.
     */
    private OnItemClickListener onItemClickListener;

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 当点击头部按钮时的回调
         *
         * @param view   点击的子项
         * @param whichHheader 点击的哪个头部按钮:0到3分别代表前奏、美女、solo、指弹四个按钮
         */
        void OnHeaderItemClickListener(View view, int whichHheader);

        /**
         * 当grid点击时的回调
         *
         * @param view     点击的子项
         * @param position 点击的位置
         */
        void OnGridItemClickListener(View view, int position, long id);


    }
}
