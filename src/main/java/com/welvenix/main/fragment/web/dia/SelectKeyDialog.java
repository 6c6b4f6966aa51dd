/*
 * Bottom sheet that lets the user pick one of twelve key names from a two-column grid and toggle a
 * degree-mode switch. Callers set the initial switch state and both listeners before the view is
 * built. Key taps notify the key listener and then close the sheet. Switch changes update the
 * stored flag and notify the mode listener without closing it.
 */
package com.welvenix.main.fragment.web.dia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welvenix.main.R;
import com.welvenix.main.fragment.ClickRouter;

public class SelectKeyDialog extends BottomSheetDialogFragment {

    public interface OnKeySelectedListener {
        void onKeySelected(String key);
    }

    public interface OnDegreeModeChangedListener {
        void onDegreeModeChanged(boolean isDegreeMode);
    }

    private OnKeySelectedListener onKeySelectedListener;
    private OnDegreeModeChangedListener onDegreeModeChangedListener;
    private boolean degreeMode;

    /**
     * Twelve names over two grid columns give six rows, and each string reaches the listener
     * exactly as written here.
     */
    private static final String[] KEYS = {
            "C", "C#", "D", "Eb", "E", "F", "F#", "G", "G#", "A", "Bb", "B"
    };

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_select_key, container, false);

        RecyclerView rv = view.findViewById(R.id.rvKeys);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setAdapter(new KeyAdapter(KEYS, new KeyAdapter.OnKeyClickListener() {
            @Override
            public void onKeyClick(String key) {
                if (onKeySelectedListener != null) {
                    onKeySelectedListener.onKeySelected(key);
                }
                // The sheet is dismissed after the callback and also when no listener is set.
                dismiss();
            }
        }));

        TextView tvClose = view.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new ClickRouter(this, 1));

        SwitchCompat switchDegreeMode = view.findViewById(R.id.switchDegreeMode);
        // The switch shows degreeMode only as it stands when the view is created, so a later
        // setDegreeMode call does not move a switch already on screen.
        switchDegreeMode.setChecked(degreeMode);
        switchDegreeMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Keeping the field in step means a view built again by this same instance starts from
            // the user's last choice.
            degreeMode = isChecked;
            if (onDegreeModeChangedListener != null) {
                onDegreeModeChangedListener.onDegreeModeChanged(isChecked);
            }
        });

        return view;
    }

    /**
     * Static form of the key-tap handling above: it notifies the listener if one is set, then
     * always dismisses.
     */
    public static void dispatchKeySelected(SelectKeyDialog dialog, String key) {
        if (dialog.onKeySelectedListener != null) {
            dialog.onKeySelectedListener.onKeySelected(key);
        }
        dialog.dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void setDegreeMode(boolean degreeMode) {
        this.degreeMode = degreeMode;
    }

    public void setOnDegreeModeChangedListener(OnDegreeModeChangedListener listener) {
        this.onDegreeModeChangedListener = listener;
    }

    public void setOnKeySelectedListener(OnKeySelectedListener listener) {
        this.onKeySelectedListener = listener;
    }

}
