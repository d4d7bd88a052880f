/*
 * Sends role data to the server and keeps track of game events. submitExtraData builds a role
 * object from the SDK's app and channel IDs, the saved user ID, the device IMEI and, when given,
 * the role and server fields of the extra data. It adds a fixed version object and posts both to
 * the OL host's /netpay/role path, only logging the reply. Both short submitOrSaveData overloads
 * pass into the six-argument form, which stores the event type in GameState.gameLastAction.
 * setBaseEventData assembles a flat event record from session, SDK, device, role and pay state.
 */
package com.ck.sdk.utils.net;

import android.content.Context;

import com.ck.sdk.CKApplication;
import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.RoleDataRequestBean;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.DeviceInfo;
import com.ck.sdk.utils.DeviceUtil;
import com.ck.sdk.utils.GameState;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.files.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitExtraDataUtil {

    /**
     * 数据提交
     *
     * @param extraData
     */
    public static void submitExtraData(UserExtraData extraData, int eventType) {
        // getOLHost is read on every call, so a host change applies to the next submission.
        String url = CKSDK.getInstance().getOLHost() + "/netpay/role";
        final RoleDataRequestBean roleDataRequestBean = new RoleDataRequestBean();
        roleDataRequestBean.setApiUrl(url);
        try {
            JSONObject userObject = new JSONObject();
            userObject.put("a", CKSDK.getInstance().getCKAppID());
            userObject.put("b", CKSDK.getInstance().getCurrChannel());
            // Falls back to the literal unknow when no user ID has been saved.
            userObject.put("c", SPUtil.getString(CKSDK.getInstance().getContext(), "USER_ID", "unknow"));
            userObject.put("e", DeviceUtil.getIMEI(CKSDK.getInstance().getContext()));

            // With null extraData the keys d, f, g, h, i and l are left out entirely rather than
            // sent empty.
            if (extraData != null) {
                userObject.put("d", extraData.getRoleID());
                userObject.put("f", extraData.getRoleName());
                userObject.put("g", extraData.getServerID());
                userObject.put("h", extraData.getServerName());
                userObject.put("i", extraData.getRoleLevel());
                userObject.put("l", extraData.getZoneId());
            }

            userObject.put("j", CKSDK.getInstance().getSubCKAppId());
            userObject.put("k", CKSDK.getInstance().getSubChannelID());
            // eventType is passed through unchanged as m.
            userObject.put("m", eventType);
            userObject.put("n", CKSDK.getInstance().getAID());

            JSONObject versionObject = new JSONObject();
            // This version string is fixed here, apart from the GameState SDK version fields.
            versionObject.put("a", "1.1.0");
            roleDataRequestBean.addParam("version", versionObject);
            roleDataRequestBean.addParam("role", userObject);
        } catch (JSONException e) {
            // The request is still sent after a JSON error, carrying only the params added before
            // the failure; an error before the version param is added means neither version nor
            // role is attached.
            e.printStackTrace();
        }

        new HttpAsyncTask<JSONObject>(CKSDK.getInstance().getContext()) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // The reply is only logged, so callers get no result and cannot tell whether the
                // submission succeeded.
                if (result == null) {
                    LogUtil.iT("角色信息", "数据提交返回null");
                } else {
                    LogUtil.iT("角色信息", "数据提交返回：" + result.toString());
                }
            }
        }.execute(roleDataRequestBean);
    }

    public static void submitOrSaveData(final int type) {
        // Delegates with only the type set and every other argument null.
        submitOrSaveData(null, type, null, null, null, null);
    }

    public static void submitOrSaveData(final int type, final int pay_sdk, final String pay_code) {
        // pay_sdk becomes its decimal string, so 3 turns into "3". pay_code is forwarded, while
        // the error fields stay null.
        submitOrSaveData(null, type, pay_sdk + "", null, null, pay_code);
    }

    /**
     * 记录最后一次游戏事件
     *
     * @param context
     * @param type     事件类型
     * @param pay_sdk  支付子SDK
     * @param err_code 错误码
     * @param err_msg  错误信息
     * @param pay_code
     */
    public static void submitOrSaveData(final Context context, final int type, final String pay_sdk, final String err_code, final String err_msg, final String pay_code) {
        // Each call overwrites the earlier value, so GameState holds just the most recent event
        // type.
        GameState.gameLastAction = type;
    }

    private static JSONObject setBaseEventData(Context context, int type, String pay_sdk, String err_code, String err_msg, String pay_code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("pay_sdk", pay_sdk);
            jsonObject.put("err_code", err_code);
            jsonObject.put("err_msg", err_msg);
            jsonObject.put("pay_code", pay_code);
            jsonObject.put("sid", CKApplication.sessionId);
            // getAndIncrement gives this record the current index and advances the shared counter
            // by one, so successive records in a session get rising indexes.
            jsonObject.put("sid_index", CKApplication.sid_index.getAndIncrement());

            jsonObject.put("ckappid", CKSDK.getInstance().getCKAppID());
            jsonObject.put("sub_ckappid", CKSDK.getInstance().getSubCKAppId());
            jsonObject.put("channelid", CKSDK.getInstance().getCurrChannel());
            jsonObject.put("sub_channelid", CKSDK.getInstance().getSubChannelID());
            jsonObject.put("sdk_version_ck", GameState.sdkVersionCk);
            jsonObject.put("sdk_version_account", GameState.sdkVersionAccount);
            jsonObject.put("sdk_version_pay", GameState.sdkVersionPay);

            // Defaults to 0 when no first start time was saved.
            jsonObject.put("first_startup_time", SPUtil.getLong(context, "userFirstStartTime", 0L));
            // Elapsed time since the saved start. If currentStartTime was never saved, the default
            // 0 makes this the full current epoch milliseconds.
            jsonObject.put("runtime_milliseconds", System.currentTimeMillis() - SPUtil.getLong(context, "currentStartTime", 0L));
            jsonObject.put("occur_time", System.currentTimeMillis());
            jsonObject.put("imei", DeviceInfo.getImei());
            jsonObject.put("accid", DeviceInfo.getIccid());
            jsonObject.put("android_id", DeviceInfo.getAndroid_id());
            jsonObject.put("imsi", DeviceUtil.getIMSI(context));
            jsonObject.put("net_type", DeviceInfo.getNet_type());
            jsonObject.put("version_name", DeviceInfo.getVersion_name());
            jsonObject.put("version_code", DeviceInfo.getVersion_code());
            jsonObject.put("phone_model", DeviceInfo.getPhone_model());
            jsonObject.put("os_version", DeviceInfo.getOs_version());
            jsonObject.put("os_version_name", DeviceInfo.getOs_version_name());
            jsonObject.put("lang", DeviceInfo.getLang());
            jsonObject.put("cpu_info", DeviceInfo.getCpu_info());

            UserExtraData userData = CKUser.getInstance().getExtraData();
            // Role fields are added only once the user module holds extra data.
            if (userData != null) {
                jsonObject.put("cp_role_id", userData.getRoleID());
                jsonObject.put("cp_role_level", userData.getRoleLevel());
                jsonObject.put("cp_server_id", userData.getServerID());
            }
            // pay event types
            if (type >= 400 && type <= 406 && CKPay.getInstance().getPayParams() != null) {
                jsonObject.put("pay_amount", CKPay.getInstance().getPayParams().getPrice());
                jsonObject.put("pay_order", CKPay.getInstance().getOrderId());
            }
        } catch (JSONException e) {
            // A JSON error stops the filling, and the partly built object is still returned, never
            // null.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
