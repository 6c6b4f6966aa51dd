/*
 * Background job that loads one of two chord SVG tables from an asset, decrypts its "data" field,
 * parses it with Gson and indexes the entries by their musical value. Whatever happens, it then
 * publishes the map into SvgResourceRepository under its lock and marks that type ready and no
 * longer loading. The queued callbacks are handed to the main thread through DispatchRunnable.
 */
package com.welvenix.main.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.welvenix.main.bean.imp.SvgResult;
import com.welvenix.main.fragment.web.ChordUtils;
import com.welvenix.main.ui.guji.AudioPlayerManager;
import com.welvenix.main.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SvgLoader implements Runnable{

    private final boolean isType1 ;

    public SvgLoader(boolean isType1) {
        this.isType1 = isType1;
    }

    @Override
    public void run() {

        String assetName = isType1 ? "svg_type1.json" : "svg_type2.json";
        // If reading, decryption or parsing throws, the map stays empty or partly filled but is
        // still published as ready, so that type is not reloaded and lookups simply miss.
        Map<String, SvgResult.SvgBean> beans = new HashMap<>();
        try {
            String json = AudioPlayerManager.getAssetsJson(assetName);
            JSONObject jsonObject = new JSONObject(json);

            String data = jsonObject.optString("data");
            if (!TextUtils.isEmpty(data)) {
                String chordData = CryptoUtils.decrypt(data, ChordUtils.decryptPayload());
                SvgResult.SvgData svgData = new Gson().fromJson(chordData, SvgResult.SvgData.class);
                if (svgData != null && svgData.getData() != null) {
                    for (SvgResult.SvgBean bean : svgData.getData()) {
                        // Entries with a null or empty musical value are skipped, and a repeated
                        // musical value keeps the later entry.
                        if (bean != null && !TextUtils.isEmpty(bean.getMusical())) {
                            beans.put(bean.getMusical(), bean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SvgResourceRepository", "Failed to load local SVG resource: " + assetName, e);
        }

        ArrayList<Runnable> callbacks;
        synchronized (SvgResourceRepository.lock) {
            if (isType1) {
                SvgResourceRepository.type1Beans = Collections.unmodifiableMap(beans);
                SvgResourceRepository.type1Ready = true;
                SvgResourceRepository.type1Loading = false;
                // The callbacks are copied and the queue cleared while the lock is held, so a
                // racing runWhenLoaded either queues before the copy or sees ready and posts its
                // runnable itself; none is lost or run twice.
                callbacks = new ArrayList<>(SvgResourceRepository.type1Waiting);
                SvgResourceRepository.type1Waiting.clear();
            } else {
                SvgResourceRepository.type2Beans = Collections.unmodifiableMap(beans);
                SvgResourceRepository.type2Ready = true;
                SvgResourceRepository.type2Loading = false;
                callbacks = new ArrayList<>(SvgResourceRepository.type2Waiting);
                SvgResourceRepository.type2Waiting.clear();
            }
        }
        // Kind 0 makes DispatchRunnable run the copied callbacks one after another, in queue
        // order, on the main looper.
        SvgResourceRepository.mainHandler.post(new DispatchRunnable(callbacks,0));

    }
}
