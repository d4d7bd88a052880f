/*
 * Redeems a gift code against the server. getGift packs the app ID, the current channel, the
 * device IMEI and the caller's data into one JSON string, sends it as the "gift" parameter to a
 * URL fixed at class load, and turns the asynchronous reply into a callback. A reply with result
 * code 2000 yields the parsed list of gifts. Codes 2005 and 2006 pass the server's own message on.
 * A null reply, a malformed reply or any other code reports the fixed failure text.
 */
package com.ck.sdk.utils;

import android.content.Context;

import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.Gift;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.net.HttpAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftBagUtil {
    /**
     * Built once when the class is initialized, so the SDK params must already hold GiftRequestUrl
     * when GiftBagUtil is first used, and a later change to that param is not seen.
     */
    private static final String GIFTBAG_URL = CKSDK.getInstance().getSDKParams().getString("GiftRequestUrl") + "/game/app/2/0/0";
    /**
     * Generic failure text handed to onFailed whenever the reply carries no message meant for the
     * player.
     */
    private static final String ErrorMsg = "礼包兑换失败";

    /**
     * Callers may pass null for the callback, and every call site checks for null before using it.
     */
    public interface GiftCallback {
        void onSucess(List<Gift> gift);

        void onFailed(String msg);
    }

    /**
     * The data argument is sent untouched as field d.
     */
    public static void getGift(final String data, final GiftCallback callback) {
        final Context context = CKSDK.getInstance().getContext();
        RequestBean requestBean = new RequestBean();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("a", CKSDK.getInstance().getCKAppID());
            jsonObject.put("b", CKSDK.getInstance().getCurrChannel());
            jsonObject.put("c", DeviceUtil.getIMEI(context));
            jsonObject.put("d", data);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        requestBean.setApiUrl(GIFTBAG_URL);
        // The whole object travels as one string param rather than as separate fields.
        requestBean.addParam("gift", jsonObject.toString());
        LogUtil.iT("GiftRequestUrl == ", GIFTBAG_URL);
        new HttpAsyncTask<JSONObject>(context) {
            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                LogUtil.iT("gift result", result);
                if (result == null) {
                    if (callback != null)
                        callback.onFailed(ErrorMsg);
                } else {
                    try {
                        // optJSONObject returns null instead of throwing, so a reply without a
                        // result object gets the generic failure here instead of going to the
                        // catch.
                        JSONObject resultObj = result.optJSONObject("result");
                        if (resultObj == null) {
                            if (callback != null)
                                callback.onFailed(ErrorMsg);
                        } else {
                            int resultcode = resultObj.getInt("a");
                            // This is read before the code is checked, so a reply missing b lands
                            // in the catch even when a is 2000.
                            final String msg = resultObj.getString("b");
                            LogUtil.iT("gift resultcode == ", resultcode);
                            if (resultcode == 2000) {
                                // The gift list sits beside result at the top level, under gift.e.
                                // Each entry maps a to id, b to name and c to an int count. An
                                // empty array still reaches onSucess, with an empty list.
                                JSONArray goods = result.getJSONObject("gift").getJSONArray("e");
                                LogUtil.iT("gift resultcode == ", resultcode);
                                LogUtil.iT("gift goods == ", goods);
                                List<Gift> gifts = new ArrayList<Gift>();
                                for (int i = 0, length = goods.length(); i < length; i++) {
                                    Gift gift = new Gift();
                                    JSONObject jsonTmp = (JSONObject) goods.get(i);
                                    gift.setId(jsonTmp.getString("a"));
                                    gift.setName(jsonTmp.getString("b"));
                                    gift.setNumber(jsonTmp.getInt("c"));
                                    gifts.add(gift);
                                }
                                if (callback != null)
                                    callback.onSucess(gifts);
                            } else
                                switch (resultcode) {
                                    // these codes carry a message meant for the player
                                    case 2005:
                                    // Only these two codes show the server's b text: code 2005
                                    // with b set forwards that text, while code 3000 sends the
                                    // generic one.
                                    case 2006:
                                        if (callback != null)
                                            callback.onFailed(msg);
                                        break;
                                    default:
                                        if (callback != null)
                                            callback.onFailed(ErrorMsg);
                                        break;
                                }
                        }
                    } catch (JSONException e) {
                        // Any missing key or wrong type in the reply ends up here and becomes the
                        // generic failure.
                        e.printStackTrace();
                        if (callback != null)
                            callback.onFailed(ErrorMsg);
                    }
                }
            }

        }.execute(requestBean);
    }
}
