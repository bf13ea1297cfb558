/*
 * Receives push callbacks, storing the client id through MainApp.setCID and reading each
 * transmitted payload as a text command. A trimmed "reload" sets MainApp.MAJOR_STATE to 1, while
 * "outlog" sets it to 2 and forces a logout that clears account data and opens LoginActivity from
 * the activity currently in front. Any other payload, and the remaining callbacks, are ignored.
 */
package com.norsavik.kseller;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.norsavik.kseller.login.LoginActivity;
import com.norsavik.kseller.utils.Cleaner;
import com.norsavik.kseller.utils.ToastUtils;

public class GTIntentService extends com.igexin.sdk.GTIntentService {


    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        Log.e("gtdata", new String(payload)+"");
        if (payload != null) {
            String data = new String(payload);
            // Trimming lets a payload with surrounding spaces or a trailing newline still match a
            // command.
            if (data.trim().equals("reload")) {
                MainApp.MAJOR_STATE = 1;
            } else if (data.trim().equals("outlog")) {
                ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(),"outlog");
                MainApp.MAJOR_STATE = 2;
                popoutLogout();

            }
        }
    }


    @Override
    public void onReceiveClientId(Context context, String clientid) {
        MainApp.setCID(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    private void popoutLogout() {
        ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(),"您需要重新登录！");
        // Cleaning uses the application context, but LoginActivity is started through MainApp's
        // current activity, which is dereferenced here and so must not be null.
        Cleaner.logoutClean(getApplication());
        Intent intent = new Intent();
        intent.setClass(MainApp.getInstance().getCurrentActivity(), LoginActivity.class);
        MainApp.getInstance().getCurrentActivity().startActivity(intent);
    }

}
