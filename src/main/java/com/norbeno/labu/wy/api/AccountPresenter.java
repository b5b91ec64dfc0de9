/*
 * Validates account input, sends account requests as JSON POST bodies through NetClient and
 * reports results to a BaseView. Most public methods check their inputs first; a failed check
 * passes a string resource to view.loadFailed and returns with no request. Most replies are parsed
 * by ApiCallback into a model type and handed to view.loadSuccess when non-null. Both login
 * methods and register also store the token and mobile in preferences and add the token as a
 * common Authorization header on NetClient, so later requests carry it. updateDeviceToken only
 * sends when those two stored values are present.
 */
package com.norbeno.labu.wy.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.base.ApiCallback;
import com.norbeno.labu.wy.base.BasePresenter;
import com.norbeno.labu.wy.base.BaseView;
import com.norbeno.labu.wy.manager.ParamsBuilder;
import com.norbeno.labu.wy.manager.WeiyunApp;
import com.norbeno.labu.wy.model.BaseResponse;
import com.norbeno.labu.wy.model.TokenModel;
import com.norbeno.labu.wy.model.UserModel;
import com.weiyun.lib.net.NetClient;
import com.weiyun.lib.net.callback.StringResultCallback;
import com.weiyun.lib.net.model.HttpHeaders;
import com.weiyun.lib.net.request.HttpRequest;
import com.weiyun.lib.utils.CryptoUtils;
import com.weiyun.lib.utils.LogUtils;
import com.weiyun.lib.utils.PreferenceUtils;
import com.weiyun.lib.utils.StringUtils;
import com.weiyun.lib.view.LoadingDialog;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AccountPresenter extends BasePresenter<BaseView> {
    /**
     * Receives every loadSuccess and loadFailed call; the anonymous callbacks read it when a reply
     * arrives.
     */
    private BaseView view;
    /**
     * Used for string resources, preferences and the callbacks; the activities shown pass
     * themselves here.
     */
    private Context context;

    public AccountPresenter(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Checks run in the order mobile, password, length, so only the first problem is reported.
     * Length must be 6 to 20 inclusive: 5 or 21 characters fail, while 6 and 20 pass.
     */
    public void login(String mobile, String pwd) {
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            view.loadFailed(context.getString(R.string.password_length));
            return;
        }
        // ParamsBuilder collects the fields into the string that postJson sends as the body.
        String params = ParamsBuilder.getParams()
                .setParams("mobile", mobile)
                .setParams("password", pwd)
                .build();
        NetClient.post("https://api.app.example/auth/login")
                .postJson(params)
                .execute(new ApiCallback<UserModel>(context, UserModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, UserModel model, Request request, Response response) {
                        if (model != null){
                            LogUtils.e("token--->received");
                            // Token and mobile are written to preferences before the header is
                            // set; updateDeviceToken later requires both keys to be non-empty.
                            PreferenceUtils.putString(context, "token", model.getToken());
                            PreferenceUtils.putString(context, "mobile", mobile);
                            /*设置每次请求都要加的header*/
                            HttpHeaders headers = new HttpHeaders();
                            // The header value is the raw token with no prefix; addCommonHeaders
                            // makes NetClient attach it to later requests.
                            headers.put("Authorization", model.getToken());
                            NetClient.getInstance().addCommonHeaders(headers);
                            // The view gets the whole UserModel, not only the token.
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * Same flow as login, with an SMS code in place of the password; the code is only checked for
     * emptiness, not length.
     */
    public void loginByCode(String mobile, String code) {
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }
        if (StringUtils.isEmpty(code)) {
            view.loadFailed(context.getString(R.string.please_input_mobile_code));
            return;
        }
        String params = ParamsBuilder.getParams()
                .setParams("mobile", mobile)
                .setParams("code", code)
                .build();
        NetClient.post("https://api.app.example/auth/login_sms")
                .postJson(params)
                .execute(new ApiCallback<UserModel>(context, UserModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, UserModel model, Request request, Response response) {
                        if (model != null) {
                            PreferenceUtils.putString(context, "token", model.getToken());
                            PreferenceUtils.putString(context, "mobile", mobile);
                            /*设置每次请求都要加的header*/
                            HttpHeaders headers = new HttpHeaders();
                            headers.put("Authorization", model.getToken());
                            NetClient.getInstance().addCommonHeaders(headers);
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * Does nothing, not even a view callback, unless both a token and a mobile are stored, which
     * the login and register replies write. Unlike the other methods, it uses a plain
     * StringResultCallback and decodes the reply itself.
     */
    public void updateDeviceToken(final String deviceToken) {
        /**如果没有登录过就不需要上传了*/
        if (!StringUtils.isEmpty(PreferenceUtils.getString(context, "token", "")) && !StringUtils.isEmpty(PreferenceUtils.getString(context, "mobile", ""))) {
            LogUtils.e("device_token-->"+deviceToken);
            String params = ParamsBuilder.getParams()
                    .setParams("device_token", deviceToken)
                    .build();
            NetClient.post("https://api.app.example/up/updatePushToken")
                    .postJson(params)
                    .execute(new StringResultCallback() {

                        @Override
                        public void onBefore(HttpRequest request) {
                            super.onBefore(request);
                            // The loading dialog appears only when the token passed in is empty;
                            // onAfter dismisses it on every completion.
                            if (StringUtils.isEmpty(deviceToken)) {
                                LoadingDialog.show(context);
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                            super.onError(isFromCache, call, response, e);
                        }

                        @Override
                        public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                            super.onAfter(isFromCache, s, call, response, e);
                            LoadingDialog.dismiss(context);
                        }

                        @Override
                        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                            // An empty body ends handling with no view call and leaves the stored
                            // flag as it was.
                            if (TextUtils.isEmpty(result)) return;
                            // The body is decrypted with CryptoUtils before being parsed as
                            // BaseResponse.
                            result = CryptoUtils.decrypt(result);
                            LogUtils.e("update_Token-->"+result);
                            BaseResponse model = JSON.parseObject(result, BaseResponse.class);
                            if (model != null) {
                                // A code of "0" sets has_push_deviceToken to true; any other code
                                // removes the key, so a failed upload leaves no flag behind.
                                if (model.getCode().equals("0")) {
                                    // This is the only callback in the class that checks view for
                                    // null.
                                    if (view != null) view.loadSuccess(model);
                                    PreferenceUtils.putBoolean(context, "has_push_deviceToken", true);
                                } else {
                                    PreferenceUtils.remove(context, "has_push_deviceToken");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * No local checks here: the caller must reject empty content, as FeedBackActivity does before
     * calling.
     */
    public void feedback(String content) {
        String params = ParamsBuilder.getParams()
                .setParams("content", content)
                .build();
        NetClient.post("https://api.app.example/user/feedback")
                .postJson(params)
                .execute(new ApiCallback<BaseResponse>(context, BaseResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                        if (baseResponse != null){
                            view.loadSuccess(baseResponse);
                        }
                    }
                });
    }

    /**
     * Checks the new password for emptiness and a length of 6 to 20, then the repeat for emptiness
     * and equality. The repeat needs no length check because it must equal the first. For example,
     * "abcdef" with "abcdeg" fails on equality.
     */
    public void changePassword(String newPwd, String notPwd) {
        if (StringUtils.isEmpty(newPwd)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            view.loadFailed(context.getString(R.string.password_length));
            return;
        }
        if (StringUtils.isEmpty(notPwd)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }
        if (!newPwd.equals(notPwd)) {
            view.loadFailed(context.getString(R.string.password_not_equal));
            return;
        }
        // Both values are sent, under password and repassword, even though they are equal by now.
        String params = ParamsBuilder.getParams()
                .setParams("password", newPwd)
                .setParams("repassword", notPwd)
                .build();
        NetClient.post("https://api.app.example/user/change_password")
                .postJson(params)
                .execute(new ApiCallback<BaseResponse>(context, BaseResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                        if (baseResponse != null){
                            view.loadSuccess(baseResponse);
                        }
                    }
                });
    }

    /**
     * Uses the same local checks as login's password, then passes whatever BaseResponse the
     * callback yields to loadSuccess; this method does not read its code.
     */
    public void checkPassword(String pwd) {
        if (StringUtils.isEmpty(pwd)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            view.loadFailed(context.getString(R.string.password_length));
            return;
        }
        String params = ParamsBuilder.getParams()
                .setParams("password", pwd)
                .build();
        NetClient.post("https://api.app.example/user/check_password")
                .postJson(params)
                .execute(new ApiCallback<BaseResponse>(context, BaseResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                        if (baseResponse != null){
                            view.loadSuccess(baseResponse);
                        }
                    }
                });
    }

    /**
     * 验证码， 是否是后台返回的错误
     *
     * @param mobile
     * @param code
     */
    public void verifCode(String mobile, String code, boolean isCBServer) {
        // Mobile and code are checked before isCBServer, so an empty field's message wins even
        // when isCBServer is false. A false flag shows the cb_server message and sends nothing.
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }
        if (StringUtils.isEmpty(code)) {
            view.loadFailed(context.getString(R.string.please_input_mobile_code));
            return;
        }
        if (!isCBServer){
            view.loadFailed(context.getString(R.string.cb_server));
            return;
        }
        String params = ParamsBuilder.getParams()
                .setParams("mobile", mobile)
                .setParams("code", code)
                .build();
        NetClient.post("https://api.app.example/auth/verify_code")
                .postJson(params)
                .execute(new ApiCallback<BaseResponse>(context, BaseResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                        if (baseResponse != null) {
                            view.loadSuccess(baseResponse);
                        }
                    }
                });
    }

    /**
     * Type 0 sends "sms" and any other value sends "voice": 1 gives voice, and so would 2 or -1.
     * Only the mobile is checked locally.
     */
    public void sendCode(String mobile,int type) {
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }
        // The stored currentLanguage value, empty when unset, is read through the application
        // instance and added as a separate lang parameter beside the JSON body.
        String params = ParamsBuilder.getParams()
                .setParams("mobile", mobile)
                .setParams("type", type == 0 ? "sms" : "voice")
                .build();
        /*传入当前语言*/
        NetClient.post("https://api.app.example/auth/send_code")
                .params("lang", PreferenceUtils.getString(WeiyunApp.getInstance(),"currentLanguage",""))
                .postJson(params)
                .execute(new ApiCallback<BaseResponse>(context, BaseResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                        if (baseResponse != null) {
                            view.loadSuccess(baseResponse);
                        }
                    }
                });
    }

    /**
     * Checks the mobile, then the new password, then the repeat, with the same order and limits as
     * register. The request carries no code; in ForgetPasswordActivity it is reachable only after
     * a verifCode reply has shown the new-password panel.
     */
    public void resetPassword(String mobile, String newPwd, String notPwd) {
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }
        if (StringUtils.isEmpty(newPwd)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            view.loadFailed(context.getString(R.string.password_length));
            return;
        }
        if (StringUtils.isEmpty(notPwd)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }
        if (!newPwd.equals(notPwd)) {
            view.loadFailed(context.getString(R.string.password_not_equal));
            return;
        }
        String params = ParamsBuilder.getParams()
                .setParams("mobile", mobile)
                .setParams("password", newPwd)
                .setParams("repassword", notPwd)
                .build();
        NetClient.post("https://api.app.example/auth/reset_pwd")
                .postJson(params)
                .execute(new ApiCallback<BaseResponse>(context, BaseResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                        if (baseResponse != null) {
                            view.loadSuccess(baseResponse);
                        }
                    }
                });
    }

    /**
     * Uses the same validation as resetPassword: a mobile with "secret1" entered twice passes,
     * while "12345" fails on length.
     */
    public void register(String mobile, String pwd, String notPwd) {
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            view.loadFailed(context.getString(R.string.password_length));
            return;
        }
        if (StringUtils.isEmpty(notPwd)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }
        if (!pwd.equals(notPwd)) {
            view.loadFailed(context.getString(R.string.password_not_equal));
            return;
        }
        String params = ParamsBuilder.getParams()
                .setParams("mobile", mobile)
                .setParams("password", pwd)
                .setParams("repassword", notPwd)
                .build();
        NetClient.post("https://api.app.example/auth/register")
                .postJson(params)
                .execute(new ApiCallback<TokenModel>(context, TokenModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, TokenModel tokenModel, Request request, Response response) {
                        if (tokenModel != null) {
                            PreferenceUtils.putString(context, "token", tokenModel.getToken());
                            PreferenceUtils.putString(context, "mobile", mobile);
                            /*设置每次请求都要加的header*/
                            HttpHeaders headers = new HttpHeaders();
                            headers.put("Authorization", tokenModel.getToken());
                            NetClient.getInstance().addCommonHeaders(headers);
                            view.loadSuccess(tokenModel);
                        }
                    }
                });
    }
}
