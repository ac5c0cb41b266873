/*
 * Requests one simulated-trading ranking, identified by two ints, and broadcasts the outcome. A
 * `RankWrapper` carrying the request parameters rides along as the HTTP tag. The shared callback
 * reads it back, fills in the list and success flag, caches successful lists in `RankCache`, and
 * publishes the wrapper on `ObservableHub`. Subscribers therefore get success and failure alike.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.RankEntity;
import com.calrerex.linkwin.entity.RankWrapper;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.RankCache;

import java.util.ArrayList;

public class RankLoader {

    private RankLoader() {
    }

    public static RankLoader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The wrapper is created before sending so the reply can be matched to the ranking it answers.
     * Concurrent requests for different rankings stay separate.
     */
    public void loadRank(int kingType, int type) {
        RankWrapper wrapper = new RankWrapper();
        wrapper.setType(type);
        wrapper.setKingType(kingType);
        HttpHelper.getText(ApiUrls.buildSimulateRankingUrl(kingType, type), responseCallback, wrapper);
    }

    private ResultCallback responseCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            int code = ResponseParser.parseCode(result);
            RankWrapper wrapper = (RankWrapper) result.getTag();
            // Only code 0 stores the list, possibly null, in the cache under its two keys. On
            // failure the wrapper's list is left unset and the cache is not touched.
            if (code == 0) {
                ArrayList<RankEntity> list = (ArrayList<RankEntity>) ResponseParser.parseList(result, RankEntity.class);
                wrapper.setList(list);
                wrapper.setSuccess(true);
                RankCache.getInstance().putList(wrapper.getKingType(), wrapper.getType(), list);
            } else {
                wrapper.setSuccess(false);
            }
            ObservableHub.getInstance().publish(wrapper);
        }
    };

    private static final class Holder {
        public static RankLoader INSTANCE = new RankLoader();
    }


}
