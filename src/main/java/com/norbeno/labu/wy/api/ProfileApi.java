/*
 * Sends the profile, identity, contact, bank and work forms and related uploads, and returns each
 * parsed reply to the BaseView given at construction. The save methods for person, contact, bank
 * and work data first run the matching model's check method. A nonzero result is used as a string
 * resource id shown through view.loadFailed, and then no request is sent. Otherwise the fields go
 * into a ParamsBuilder JSON body under snake_case keys and are posted. Getter methods issue GETs
 * with no parameters, and every onResponse passes only non-null models to view.loadSuccess.
 */
package com.norbeno.labu.wy.api;

import android.content.Context;

import com.norbeno.labu.wy.base.ApiCallback;
import com.norbeno.labu.wy.base.BasePresenter;
import com.norbeno.labu.wy.base.BaseView;
import com.norbeno.labu.wy.manager.ParamsBuilder;
import com.norbeno.labu.wy.model.ApplyLoanModel;
import com.norbeno.labu.wy.model.BankInfoModel;
import com.norbeno.labu.wy.model.BaseResponse;
import com.norbeno.labu.wy.model.ContactModel;
import com.norbeno.labu.wy.model.FaceVerifyModel;
import com.norbeno.labu.wy.model.IdCardModel;
import com.norbeno.labu.wy.model.ImageUploadModel;
import com.norbeno.labu.wy.model.PersonInfoModel;
import com.norbeno.labu.wy.model.WorkInfoModel;
import com.weiyun.lib.net.HttpManager;
import com.weiyun.lib.utils.SPUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ProfileApi extends BasePresenter<BaseView> {

    /**
     * Used to build callbacks, read and reset preferences, and turn check results into message
     * text.
     */
    private Context context;
    /**
     * Gets loadSuccess and loadFailed, and for some calls loadBefore or loadAfter.
     */
    private BaseView view;

    public ProfileApi(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 提交借款
     */
    public void applyLoan(int product, int period) {

        // Same body and preference handling as MainApi.applyLoan; this copy also overrides onAfter
        // to call view.loadAfter.
        String param = ParamsBuilder.getParams()
                .setParams("product", product)
                .setParams("period", period)
                .setParams("apply_source", SPUtils.getInt(context, "apply_source", 0))
                .build();

        HttpManager.post("https://api.lender.example/index/apply")
                .postJson(param)
                .execute(new ApiCallback<ApplyLoanModel>(context, ApplyLoanModel.class, true) {
                    @Override
                    public void onAfter(boolean isFromCache, ApplyLoanModel model, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, model, call, response, e);
                        view.loadAfter();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, ApplyLoanModel model, Request request, Response response) {
                        // is_modify_data is cleared and apply_source goes back to 0 before the
                        // view is told, so a view that re-reads them sees the reset values.
                        if (model != null) {
                            //重置资料修改状态
                            SPUtils.putBoolean(context, "is_modify_data", false);
                            //重置数据来源
                            SPUtils.putInt(context, "apply_source", 0);
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * 提交身份证
     */
    public void profileIdcard(String url, String imageUrl) {

        // url is sent as front_url and imageUrl as face_url; neither is checked locally before
        // posting.
        String param = ParamsBuilder.getParams()
                .setParams("front_url", url)
                .setParams("face_url", imageUrl)
                .build();

        // This POST and the GET in getIdCard use the same path.
        HttpManager.post("https://api.lender.example/profile/idcard")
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
     * 获取身份证信息
     */
    public void getIdCard() {

        HttpManager.get("https://api.lender.example/profile/idcard")
                .execute(new ApiCallback<IdCardModel>(context, IdCardModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, IdCardModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });

    }

    /**
     * 获取个人信息
     */
    public void getPersonInfo() {

        // Reads from the path that profilePersonInfo posts to. The contact, bank and work getters
        // pair with their save methods in the same way.
        HttpManager.get("https://api.lender.example/profile/person_info")
                .execute(new ApiCallback<PersonInfoModel>(context, PersonInfoModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, PersonInfoModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });

    }

    /**
     * 保存个人信息
     */
    public void profilePersonInfo(String realName, String cardNo, String gender, String birthday, String province, String city,
                                  String district, String smallDistrict, String address, String marital, String fertility,
                                  String education, String faith) {

        //系统校验
        if (PersonInfoModel.checkData(realName, cardNo, gender, birthday, province, city, district, smallDistrict, address, marital, fertility, education, faith) != 0) {
            // checkData runs a second time here to get the id, so it must give the same answer for
            // the same inputs. Example: a nonzero id R shows the text of R, and the method returns
            // before any body is built.
            view.loadFailed(context.getString(PersonInfoModel.checkData(realName, cardNo, gender, birthday, province, city, district, smallDistrict, address, marital, fertility, education, faith)));
            return;
        }

        // All thirteen values go in as strings unchanged, under snake_case keys; for example,
        // smallDistrict becomes small_district.
        String param = ParamsBuilder.getParams()
                .setParams("real_name", realName)
                .setParams("card_no", cardNo)
                .setParams("gender", gender)
                .setParams("birthday", birthday)
                .setParams("province", province)
                .setParams("city", city)
                .setParams("district", district)
                .setParams("small_district", smallDistrict)
                .setParams("address", address)
                .setParams("marital", marital)
                .setParams("fertility", fertility)
                .setParams("education", education)
                .setParams("faith", faith)
                .build();


        HttpManager.post("https://api.lender.example/profile/person_info")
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
     * 获取联系人列表
     */
    public void getContact() {

        HttpManager.get("https://api.lender.example/profile/contact")
                .execute(new ApiCallback<ContactModel>(context, ContactModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ContactModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });

    }

    /**
     * 提交联系人
     */
    public void profileContact(String familiesNumber, String homePhone, String homeAddress, String contactOneName, String contactOneRealtion, String contactOnePhone
            , String contactTwoName, String contactTwoRealtion, String contactTwoPhone
            , String contactThreeName, String contactThreeRealtion, String contactThreePhone
            , String addressProbince, String addressCity, String addressDistrcit, String addressSmallDistrcit) {

        //系统校验
        if (ContactModel.chechData(familiesNumber, homePhone, homeAddress, contactOneName, contactOneRealtion, contactOnePhone,
                contactTwoName, contactTwoRealtion, contactTwoPhone, contactThreeName, contactThreeRealtion, contactThreePhone, addressProbince, addressCity, addressDistrcit, addressSmallDistrcit) != 0) {
            // Same pattern as profilePersonInfo: a nonzero code from chechData is resolved with
            // getString and shown, and nothing is posted.
            view.loadFailed(context.getString(
                    ContactModel.chechData(familiesNumber, homePhone, homeAddress, contactOneName, contactOneRealtion, contactOnePhone,
                            contactTwoName, contactTwoRealtion, contactTwoPhone, contactThreeName, contactThreeRealtion, contactThreePhone, addressProbince, addressCity, addressDistrcit, addressSmallDistrcit)));
            return;
        }

        // Each of the three contact slots sends a name, relation and phone; for example,
        // contactOneRealtion goes to contact_one_relation. The address parameters fill province,
        // city, district and small_district.
        String param = ParamsBuilder.getParams()
                .setParams("families_number", familiesNumber)
                .setParams("home_phone", homePhone)
                .setParams("home_address", homeAddress)

                .setParams("contact_one_name", contactOneName)
                .setParams("contact_one_relation", contactOneRealtion)
                .setParams("contact_one_phone", contactOnePhone)

                .setParams("contact_two_name", contactTwoName)
                .setParams("contact_two_relation", contactTwoRealtion)
                .setParams("contact_two_phone", contactTwoPhone)

                .setParams("contact_three_name", contactThreeName)
                .setParams("contact_three_relation", contactThreeRealtion)
                .setParams("contact_three_phone", contactThreePhone)

                .setParams("province", addressProbince)
                .setParams("city", addressCity)
                .setParams("district", addressDistrcit)
                .setParams("small_district", addressSmallDistrcit)

                .build();

        HttpManager.post("https://api.lender.example/profile/contact")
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
     * 获取银行卡信息
     */
    public void getBankInfo() {

        HttpManager.get("https://api.lender.example/profile/bank")
                .execute(new ApiCallback<BankInfoModel>(context, BankInfoModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BankInfoModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * 提交银行卡
     */
    public void profileBank(String bankName, String bankNumber) {

        //系统校验
        if (BankInfoModel.checkData(bankName, bankNumber) != 0) {
            // Only bankName and bankNumber are checked; a nonzero result is shown as resource text
            // and nothing is posted.
            view.loadFailed(context.getString(BankInfoModel.checkData(bankName, bankNumber)));
            return;
        }

        String param = ParamsBuilder.getParams()
                .setParams("bank_name", bankName)
                .setParams("bank_number", bankNumber)
                .build();

        HttpManager.post("https://api.lender.example/profile/bank")
                .postJson(param)
                .execute(new ApiCallback<BaseResponse>(BaseResponse.class) {

                    @Override
                    public void onBefore(com.weiyun.lib.net.request.BaseRequest request) {
                        super.onBefore(request);
                        view.loadBefore(1);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * 获取工作信息
     */
    public void getWorkInfo() {

        HttpManager.get("https://api.lender.example/profile/work")
                .execute(new ApiCallback<WorkInfoModel>(context, WorkInfoModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, WorkInfoModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * 提交工作信息
     */
    public void profileWork(String identity, String companyName, String companyTel, String companyAddress, String entryTime
            , String monthSalary, String paydate, String probince, String city, String district, String smallDistrict, String certifUrl) {

        //系统校验
        if (WorkInfoModel.checkData(identity, companyName, companyTel, companyAddress, entryTime, monthSalary, paydate, probince, city, district, smallDistrict, certifUrl) != 0) {
            // The check covers all twelve inputs, including certifUrl; a nonzero result ends the
            // call with the matching resource text.
            view.loadFailed(context.getString(WorkInfoModel.checkData(identity, companyName, companyTel, companyAddress, entryTime, monthSalary, paydate, probince, city, district, smallDistrict, certifUrl)));
            return;
        }

        // Some keys differ from the parameter names: monthSalary is sent as month_income, paydate
        // as payday and certifUrl as certificate_url.
        String param = ParamsBuilder.getParams()
                .setParams("identity", identity)
                .setParams("company_name", companyName)
                .setParams("company_tel", companyTel)
                .setParams("company_address", companyAddress)
                .setParams("entry_time", entryTime)
                .setParams("month_income", monthSalary)
                .setParams("payday", paydate)
                .setParams("province", probince)
                .setParams("city", city)
                .setParams("district", district)
                .setParams("small_district", smallDistrict)
                .setParams("certificate_url", certifUrl)
                .build();


        HttpManager.post("https://api.lender.example/profile/work")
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
     * 人脸检测对比
     */
    public void stFaceVerify(String params) {

        // params is posted as the whole JSON body exactly as given, without ParamsBuilder, so the
        // caller must build the full body.
        HttpManager.post("https://api.lender.example/index/st_face_verify")
                .postJson(params)
                .execute(new ApiCallback<FaceVerifyModel>(context, FaceVerifyModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, FaceVerifyModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });

    }

    /**
     * 上传图片
     */
    public void uploadIamge(File file) {
        // The file is sent as the "image" request parameter instead of a JSON body.
        HttpManager.post("https://api.lender.example/upload/image")
                .params("image", file)
                .execute(new ApiCallback<ImageUploadModel>(context, ImageUploadModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ImageUploadModel model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * 提交还款凭证
     */
    public void submitCertificate(String base64, String des) {

        // base64 is sent as certificate and des as remark; nothing is validated here.
        String param = ParamsBuilder.getParams()
                .setParams("certificate", base64)
                .setParams("remark", des)
                .build();

        HttpManager.post("https://api.lender.example/user/up_repayment_certificate")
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
}
