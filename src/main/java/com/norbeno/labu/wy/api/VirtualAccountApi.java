/*
 * Creates and fetches the user's virtual account and reports results to the BaseView given at
 * construction. createVirtualAccount posts a ParamsBuilder JSON body. pullVirtualAccount posts
 * with no body, and unlike the other calls here it reports a null model as a failure. It also
 * calls view.loadAfter from onAfter.
 */
package com.norbeno.labu.wy.api;

import android.content.Context;

import com.norbeno.labu.wy.base.ApiCallback;
import com.norbeno.labu.wy.base.BasePresenter;
import com.norbeno.labu.wy.base.BaseView;
import com.norbeno.labu.wy.manager.ParamsBuilder;
import com.norbeno.labu.wy.model.BaseResponse;
import com.norbeno.labu.wy.model.VirtualAccountModel;
import com.weiyun.lib.net.HttpManager;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VirtualAccountApi extends BasePresenter<BaseView> {

    private Context context;
    private BaseView view;


    public VirtualAccountApi(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * 生成虚拟账号
     */
    public void createVirtualAccount(String payType, String bankType, String amount) {
        // The keys keep camelCase (payType, bankType), unlike the snake_case used by the other
        // request classes. amount is passed as a string and not checked here.
        String param = ParamsBuilder.getParams()
                .setParams("payType", payType)
                .setParams("bankType", bankType)
                .setParams("amount", amount)
                .build();
        HttpManager.post("https://api.lender.example/user/create_va")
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
     * 获取虚拟账号
     */
    public void pullVirtualAccount() {
        HttpManager.post("https://api.lender.example/user/virtual_account")
                .execute(new ApiCallback<VirtualAccountModel>(context, VirtualAccountModel.class, false) {
                    @Override
                    public void onResponse(boolean isFromCache, VirtualAccountModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        } else {
                            // A null model goes to loadFailed with an empty message, so the view
                            // is told of it and the result is not silently dropped.
                            view.loadFailed("");
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, VirtualAccountModel model, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, model, call, response, e);
                        view.loadAfter();
                    }
                });
    }
}
