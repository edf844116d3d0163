/*
 * Wraps the ZYSDK calls behind one shared instance that NaNoSDK drives. initSDK reads the game id
 * and key from SDKParams, registers a single ZYCallback and hooks the host activity's lifecycle
 * into ZYSDK. Login, payment, role reporting, account switch and exit are started here, but their
 * outcomes come back later through that callback, which turns them into NaNoSDK results, a
 * VerifyToken, a logout or a process exit. The state field, moved by init and login, gates login
 * and pay, so initSDK must run before them.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;
import com.ixrorix.sdk.ZYSDK;
import com.ixrorix.sdk.api.RoleType;
import com.ixrorix.sdk.api.ZYCallback;
import com.ixrorix.sdk.model.LoginModel;
import com.ixrorix.sdk.model.OrderInfo;
import com.ixrorix.sdk.model.RoleInfo;

import org.json.JSONObject;

/**
 * 掌游SDK 提供实际的功能调用
 */
public class IxroRixSDK {

    /**
     * Created lazily on the first getInstance call and then shared, so IxroRixUser and the ZYSDK
     * callback work on this one object.
     */
    private static IxroRixSDK instance = null;

    /**
     * Moves from StateDefault to StateInited on a successful init callback, to StateLogin when
     * login starts, and to StateLogined on a successful login callback; a failed init leaves it
     * unchanged.
     */
    private SDKState state;

//    支付结果回调地址
    private static final String NOTIFY_URL_IXRORIX = "https://pay-notify.example/api/notify/platform_mark/mazyou";

    /**
     * Filled by parseSDKParams; gameId is copied into the login token's extra data, while gameKey
     * is only stored.
     */
    private String gameKey;
    private String gameId;

    /**
     * SDK状态方面的枚举
     */
    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    private IxroRixSDK() {
        state = SDKState.StateDefault;
    }

    public static IxroRixSDK getInstance() {
        if (instance == null) {
            instance = new IxroRixSDK();
        }
        return instance;
    }

    /**
     *  使用SDKParams进行初始化
     * @param params 初始化参数
     */
    public void initSDK(SDKParams params){
        // Parsing comes first so gameId is already set when the login callback builds its token;
        // the activity is read from NaNoSDK, so it must already be set there.
        parseSDKParams(params);
        initSDK(NaNoSDK.getInstance().getActivity());
    }

    private void parseSDKParams(SDKParams params){
        gameId = params.getString("Zy_GameId");
        gameKey = params.getString("Zy_GameKey");
    }

    private void initSDK(final Activity activity) {
        ZYSDK.init(activity, new ZYCallback() {
            @Override
            public <T> void onResult(int opCode, boolean success, T arg) {
                if (opCode == 273) { // 初始化回调
                    if (success) {
                        state = SDKState.StateInited;
                        NaNoSDK.getInstance().onResult(1, " sdk init success");
                    } else {
                        NaNoSDK.getInstance().onResult(2, "sdk init fail");
                    }
                } else if (opCode == 546) { // 登录回调
                    if (success) {
                        try {
                            state = SDKState.StateLogined;
                            // If arg is not a LoginModel, or the JSON put fails, the catch reports
                            // code 5, the same code as a failed login.
                            LoginModel loginModel = (LoginModel) arg; // 类型转换
                            JSONObject extraData = new JSONObject();
                            extraData.put("gameId",gameId);
                            VerifyToken verifyToken = new VerifyToken();
                            verifyToken.setUserId(loginModel.getOpenId());
                            verifyToken.setAccessToken(loginModel.getToken());
                            // Concatenating with an empty string turns the JSONObject into its
                            // JSON text, so a gameId of 123 gives {"gameId":"123"}.
                            verifyToken.setExtraData(extraData+"");
                            NaNoSDK.getInstance().onLoginResult(verifyToken);

                        }catch (Exception ex){
                            ex.printStackTrace();
                            NaNoSDK.getInstance().onResult(5, "sdk login fail");
                        }
                    } else {
                        NaNoSDK.getInstance().onResult(5, "sdk login fail");
                    }
                } else if (opCode == 547) { // 切换账号回调
                    // Runs whatever success says, so any account-switch notice ends the login on
                    // the NaNoSDK side.
                    NaNoSDK.getInstance().onLogout();
                } else if (opCode == 550) { // 退出回调
                    // Only a confirmed exit closes the activity and ends the process; an
                    // unsuccessful exit does nothing.
                    if (success) {
                        NaNoSDK.getInstance().getActivity().finish();
                        System.exit(0);
                    }
                }
            }
        });

        // Each override forwards the host activity's lifecycle event to ZYSDK, passing NaNoSDK's
        // current activity rather than a stored one.
        NaNoSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
            @Override public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
            }

            @Override public void onSaveInstanceState(Bundle outState) {
                ZYSDK.getLifecycle().onSaveInstanceState(NaNoSDK.getInstance().getActivity(), outState);
            }

            @Override public void onStart() {
                super.onStart();
                ZYSDK.getLifecycle().onStart(NaNoSDK.getInstance().getActivity());
            }

            @Override public void onRestart() {
                super.onRestart();
                ZYSDK.getLifecycle().onRestart(NaNoSDK.getInstance().getActivity());
            }

            @Override public void onResume() {
                super.onResume();
                ZYSDK.getLifecycle().onResume(NaNoSDK.getInstance().getActivity());
            }

            @Override public void onPause() {
                super.onPause();
                ZYSDK.getLifecycle().onPause(NaNoSDK.getInstance().getActivity());
            }

            @Override public void onStop() {
                super.onStop();
                ZYSDK.getLifecycle().onStop(NaNoSDK.getInstance().getActivity());
            }

            @Override public void onDestroy() {
                super.onDestroy();
                ZYSDK.getLifecycle().onDestroy(NaNoSDK.getInstance().getActivity());
            }

            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                ZYSDK.getLifecycle().onActivityResult(NaNoSDK.getInstance().getActivity(), requestCode, resultCode, data);
            }

            @Override public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                ZYSDK.getLifecycle().onNewIntent(NaNoSDK.getInstance().getActivity(), intent);
            }

            @Override public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                ZYSDK.getLifecycle().onConfigurationChanged(NaNoSDK.getInstance().getActivity(), newConfig);
            }

            @Override public void onRequestPermissionResult(int requestCode, String[] permissions,
                                                              int[] grantResults){
                super.onRequestPermissionResult(requestCode,permissions,grantResults);
                ZYSDK.getLifecycle().onRequestPermissionsResult(NaNoSDK.getInstance().getActivity(),requestCode,permissions,grantResults);
            }
        });
    }



    public void login(Activity activity) {
        if (!isInited()) {
            NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }
        // Both checks report through NaNoSDK.onResult and return without touching state.
        if(!SDKTools.isNetworkAvaiable(activity)){
            NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        // Set before the call; the real outcome arrives later on opCode 546, and an exception
        // thrown here is only logged.
        state = SDKState.StateLogin;
        try {
            ZYSDK.getUser().login(activity);
        }catch (Exception ex){
            NaNoLog.d("NaNoSDK", "Exception:" + Log.getStackTraceString(ex));
        }
    }


    public void logout(Activity activity) {
        // No init or state check here; ZYSDK answers with opCode 547, which reports the logout to
        // NaNoSDK.
        ZYSDK.getUser().changeUser(activity);
    }

    public void pay(Activity activity, PayParams params) {
        // A null request returns without any result callback.
        if(params == null) return;

        if (!isInited()) {
            NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }
        if(!SDKTools.isNetworkAvaiable(activity)){
            NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
            try{
                // The price is divided by 100 before it reaches OrderInfo, so a price of 600 is
                // passed as 6; the notify URL goes along with the order, and nothing is returned
                // here.
                final OrderInfo orderInfo = new OrderInfo(params.getPrice()/100, params.getProductName(), params.getProductDesc(),
                        params.getOrderNo(), params.getServerId(), params.getServerName(), params.getRoleId(), params.getRoleName(),
                        params.getRoleLevel());
                ZYSDK.getPay().pay(activity, orderInfo,NOTIFY_URL_IXRORIX);
            }catch (Exception ex){
                NaNoLog.d("NaNoSDK", "Exception:" + Log.getStackTraceString(ex));
            }
    }



    public void submitExtraData(Activity activity,UserExtraData extraData) {
        try{
            // Only data types 2, 3 and 4 are reported, each with its own RoleType; any other type
            // is ignored.
            if(extraData.getDataType() == 3){ // 进入游戏
                // Integer.parseInt needs a numeric role level; a non-numeric one throws, as a null
                // extraData does, and either is only logged. The server id is turned into a string
                // by concatenation.
                ZYSDK.getUser().reportRole(activity, RoleType.ENTER_GAME, new RoleInfo(extraData.getRoleID(), extraData.getRoleName(),
                        Integer.parseInt(extraData.getRoleLevel()), extraData.getServerID()+"", extraData.getServerName()));
            }
            else if(extraData.getDataType() == 4){ // 角色升级
                ZYSDK.getUser().reportRole(activity, RoleType.ROLE_LEVEL_UP, new RoleInfo(extraData.getRoleID(), extraData.getRoleName(),
                        Integer.parseInt(extraData.getRoleLevel()), extraData.getServerID()+"", extraData.getServerName()));
            }
            else if(extraData.getDataType() == 2){ // 创建角色
                ZYSDK.getUser().reportRole(activity, RoleType.CREATE_ROLE, new RoleInfo(extraData.getRoleID(), extraData.getRoleName(),
                        Integer.parseInt(extraData.getRoleLevel()), extraData.getServerID()+"", extraData.getServerName()));
            }
        }catch (Exception ex){
            NaNoLog.d("NaNoSDK", "Exception:" + Log.getStackTraceString(ex));
        }
    }

    public void exitSDK(Activity activity){
        try{
            // The confirmation comes back as opCode 550, which finishes the activity and exits the
            // process.
            ZYSDK.getUser().exit(activity);
        }catch (Exception ex){
            NaNoLog.d("NaNoSDK", "Exception:" + Log.getStackTraceString(ex));
        }
    }

    private boolean isInited(){
        // Compares enum positions, so StateInited, StateLogin and StateLogined all count as
        // initialised; for StateLogin, ordinal 3 >= 2 gives true. Reordering SDKState would change
        // this check.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

}
