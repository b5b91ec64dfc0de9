/*
 * Sends the app's main account and loan requests and hands each parsed reply to the BaseView given
 * at construction. Every request body except the config call is built with
 * ParamsBuilder.getParams(). It is posted as JSON, or in getIndex sent as the "data" query
 * parameter. ApiCallback parses replies into a model class, and onResponse passes only non-null
 * models to view.loadSuccess. Several calls also read or write SharedPreferences keys through
 * SPUtils, such as the token, the activation flag, apply_source and the stored config sections.
 */
package com.norbeno.labu.wy.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norbeno.labu.wy.base.ApiCallback;
import com.norbeno.labu.wy.base.BasePresenter;
import com.norbeno.labu.wy.base.BaseView;
import com.norbeno.labu.wy.manager.ParamsBuilder;
import com.norbeno.labu.wy.model.AkLoginModel;
import com.norbeno.labu.wy.model.ApplyLoanModel;
import com.norbeno.labu.wy.model.BaseResponse;
import com.norbeno.labu.wy.model.IndexMeModel;
import com.norbeno.labu.wy.model.LoanProgressModel;
import com.norbeno.labu.wy.model.MainIndexModel;
import com.norbeno.labu.wy.model.UpdateModel;
import com.weiyun.lib.net.HttpManager;
import com.weiyun.lib.net.callback.StringCallback;
import com.weiyun.lib.net.model.HttpHeaders;
import com.weiyun.lib.utils.AppUtils;
import com.weiyun.lib.utils.DeviceUtils;
import com.weiyun.lib.utils.EncryptUtils;
import com.weiyun.lib.utils.LogUtil;
import com.weiyun.lib.utils.SPUtils;
import com.weiyun.lib.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Extends BasePresenter but keeps its own context and view fields, set in the constructor and used
 * by every request below.
 */
public class MainApi extends BasePresenter<BaseView> {

    /**
     * Used when building requests and again inside the asynchronous callbacks for preference
     * writes.
     */
    private Context context;
    /**
     * Receives every result; each callback reports to this one view, not to a per-call listener.
     */
    private BaseView view;

    public MainApi(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * akLogin
     */
    public void accountKitLogin(String code) {

        // The code is the only field set here; the rest of the body is whatever
        // ParamsBuilder.build produces.
        String param = ParamsBuilder.getParams()
                .setParams("code", code)
                .build();

        HttpManager.post("https://api.lender.example/auth/login_ak")
                .postJson(param)
                .execute(new ApiCallback<AkLoginModel>(context, AkLoginModel.class, true) {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, AkLoginModel model, Request request, Response response) {
                        // On success the token is saved under "token" and also installed as the
                        // Authorization common header, so later HttpManager requests carry it
                        // without reading preferences. The view is told only after both steps.
                        if (model != null) {
                            SPUtils.putString(context, "token", model.getToken());
                            HttpHeaders headers = new HttpHeaders();
                            headers.put("Authorization", model.getToken());
                            HttpManager.getInstance().addCommonHeaders(headers);
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * @Desc 激活设备
     */
    public void activeDevice() {

        // The flag is set only after a reply with code "0". Until then each call sends the
        // activation again, and after it this method returns at once.
        if (SPUtils.getBoolean(context, "is_upload_activation", false))
            return;

        String param = ParamsBuilder.getParams()
                .setParams("device_id", DeviceUtils.getUniqueId(context))
                .build();

        // Uses a plain StringCallback rather than ApiCallback because the body is decrypted by
        // hand before parsing; no view is notified either way.
        HttpManager.post("https://api.lender.example/up/new_activation")
                .postJson(param)
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String data, Request request, Response response) {

                        String entityString = data;
                        // An empty reply skips decryption. If decrypt throws, the trace is printed
                        // and the raw text goes on to parsing unchanged.
                        if (!StringUtils.isEmpty(entityString)) {
                            try {
                                entityString = EncryptUtils.decrypt(entityString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtil.e("解密后--->" + entityString);
                        BaseResponse model = JSON.parseObject(entityString, BaseResponse.class);
                        // Only code "0" marks the device as activated; any other code leaves the
                        // flag false.
                        if (model != null && model.getCode().equals("0")) {
                            SPUtils.putBoolean(context, "is_upload_activation", true);
                        }
                    }
                });

    }

    /**
     * 提交借款
     */
    public void applyLoan(int product, int period) {

        // apply_source is read with a default of 0 when it was never stored.
        String param = ParamsBuilder.getParams()
                .setParams("product", product)
                .setParams("period", period)
                .setParams("apply_source", SPUtils.getInt(context, "apply_source", 0))
                .build();

        HttpManager.post("https://api.lender.example/index/apply")
                .postJson(param)
                .execute(new ApiCallback<ApplyLoanModel>(context, ApplyLoanModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApplyLoanModel model, Request request, Response response) {
                        // After a successful application both the modified-data flag and
                        // apply_source are reset. The next application therefore sends source 0
                        // unless something stores a new value first.
                        if (model != null) {
                            //重置资料修改状态
                            SPUtils.putBoolean(context, "is_modify_data", false);
                            //重置数据来源
                            SPUtils.putInt(context, "apply_source", 0);
                            //回调
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * 取消订单
     */
    public void cancleOrder(String orderId) {

        String param = ParamsBuilder.getParams()
                .setParams("order_id", orderId)
                .build();

        // Any non-null BaseResponse is passed on as is; its code is not examined here.
        HttpManager.post("https://api.lender.example/index/cancel")
                .postJson(param)
                .execute(new ApiCallback<BaseResponse>(context, BaseResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });

    }

    /**
     * 版本检查更新
     */
    public void checkVersion() {

        String param = ParamsBuilder.getParams()
                .setParams("version", AppUtils.getVersionName(context))
                .build();

        // Unlike the login and loan calls, this callback is built from the model class alone.
        HttpManager.post("https://api.lender.example/index/check_version")
                .postJson(param)
                .execute(new ApiCallback<UpdateModel>(UpdateModel.class) {
                    @Override
                    public void onResponse(boolean isFromCache, UpdateModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * 更新数据
     */
    public void getConfigData(String version) {
        // The version argument is not part of the request; it is stored as config_version only
        // once a model with data arrives.
        HttpManager.post("https://api.lender.example/index/config")
                .execute(new ApiCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse model, Request request, Response response) {
                        if (model != null && model.getData() != null) {
                            //回调数据
                            LogUtil.e("data--->" + model.getData());
                            //版本号
                            SPUtils.putString(context, "config_version", version);
                            // model.getData() is turned into text and parsed again as a JSON
                            // object. Each of the five sections is then stored as a plain string
                            // under its own key, so anything reading them must parse them again.
                            JSONObject object = JSONObject.parseObject(String.valueOf(model.getData()));
                            //用户信息配置
                            SPUtils.putString(context, "user_info", object.getString("user_info"));
                            //工作信息配置
                            SPUtils.putString(context, "work", object.getString("work"));
                            //联系人配置
                            SPUtils.putString(context, "contact", object.getString("contact"));
                            //银行卡配置
                            SPUtils.putString(context, "bank", object.getString("bank"));
                            //放款银行卡配置
                            SPUtils.putString(context, "pay_bank", object.getString("pay_bank"));
                        }
                    }
                });
    }

    /**
     * 首页
     */
    public void getIndex(boolean isLoading) {
        // A GET whose only parameter is "data", holding ParamsBuilder output with no fields set.
        // The caller's isLoading goes straight to ApiCallback as its third argument.
        HttpManager.get("https://api.lender.example/index/index")
                .params("data", ParamsBuilder.getParams().build())
                .execute(new ApiCallback<MainIndexModel>(context, MainIndexModel.class, isLoading) {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, MainIndexModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }

                    // The base onAfter runs first, then view.loadAfter. The view hears this even
                    // when onResponse skipped loadSuccess for a null model.
                    @Override
                    public void onAfter(boolean isFromCache, MainIndexModel model, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, model, call, response, e);
                        view.loadAfter();
                    }
                });

    }

    /**
     * 获取用户信息
     */
    public void getIndexMe() {

        // Nothing is set before build(), so the posted body is ParamsBuilder's output alone.
        String param = ParamsBuilder.getParams().build();

        HttpManager.post("https://api.lender.example/index/me")
                .postJson(param)
                .execute(new ApiCallback<IndexMeModel>(IndexMeModel.class) {
                    @Override
                    public void onResponse(boolean isFromCache, IndexMeModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * 获取订单进度
     */
    public void getLoanProgress() {
        String param = ParamsBuilder.getParams().build();

        HttpManager.post("https://api.lender.example/index/progress")
                .postJson(param)
                .execute(new ApiCallback<LoanProgressModel>(LoanProgressModel.class) {
                    // loadAfter and loadSuccess go to the same view, so the view may get loadAfter
                    // with or without an earlier loadSuccess.
                    @Override
                    public void onAfter(boolean isFromCache, LoanProgressModel model, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, model, call, response, e);
                        view.loadAfter();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LoanProgressModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

}
