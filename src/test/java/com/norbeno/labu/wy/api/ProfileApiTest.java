/*
 * Robolectric tests for ProfileApi, for VirtualAccountApi and for ProfileApi's own applyLoan.
 * Before each test, setUp starts the server and registers an account. The tests check that the
 * profile sections read back what TestServer.fillProfile supplied, and that local input checks
 * fail in order without sending anything. They also cover two uploaded images passing the face
 * check, a certificate tied to the open loan order, and a virtual account that can be pulled only
 * after it is made.
 */
package com.norbeno.labu.wy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.TestServer;
import com.norbeno.labu.wy.TestServer.Recorder;
import com.norbeno.labu.wy.model.ApplyLoanModel;
import com.norbeno.labu.wy.model.BankInfoModel;
import com.norbeno.labu.wy.model.BaseResponse;
import com.norbeno.labu.wy.model.ContactModel;
import com.norbeno.labu.wy.model.FaceVerifyModel;
import com.norbeno.labu.wy.model.IdCardModel;
import com.norbeno.labu.wy.model.ImageUploadModel;
import com.norbeno.labu.wy.model.PersonInfoModel;
import com.norbeno.labu.wy.model.VirtualAccountModel;
import com.norbeno.labu.wy.model.WorkInfoModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder view = new Recorder();
    private final ProfileApi api = new ProfileApi(context, view);

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Every test starts signed in with a fresh account; TestServer.register returns the
        // mobile, which these tests do not need.
        TestServer.register(context);
    }

    @Test
    public void eachSectionIsSavedAndReadBack() {
        api.getBankInfo();
        TestServer.settle();
        // Before fillProfile, the bank section exists but its bankName is null.
        assertEquals(null, view.last(BankInfoModel.class).bankName);

        TestServer.fillProfile(context);
        // The five reads run before one settle(); each check looks up its own model type, so their
        // order does not matter.
        api.getIdCard();
        api.getPersonInfo();
        api.getWorkInfo();
        api.getContact();
        api.getBankInfo();
        TestServer.settle();
        assertEquals("http://photos.example/face.jpg", view.last(IdCardModel.class).faceUrl);
        assertEquals("Dago", view.last(PersonInfoModel.class).smallDistrict);
        assertEquals("8000000", view.last(WorkInfoModel.class).monthIncome);
        assertEquals("0813", view.last(ContactModel.class).contactThreePhone);
        assertEquals("1234567890", view.last(BankInfoModel.class).bankNumber);
    }

    @Test
    public void checkFailuresAreShownAndSendNothing() {
        // These three calls are each expected to fail one local check, in call order. The bank
        // number " " holds only a space, yet it gives please_input_bank_number. The work call,
        // with an empty argument among its address fields, gives please_input_region.
        api.profileContact("4", "022-5555", "Dago 1", "Budi", "Parent", "0811", "Sari", "Sibling", "0812", "Rina", "Friend",
                "0813", "West Java", "Bandung", "Coblong", "Dago");
        api.profileBank("BCA", " ");
        api.profileWork("Employee", "PT Maju", "0221234", "Asia 2", "2019-05", "8000000", "25", "West Java", "Bandung",
                "Coblong", "", "http://photos.example/work.jpg");
        TestServer.settle();
        assertEquals(context.getString(R.string.phone_number_error), view.failures.get(0));
        assertEquals(context.getString(R.string.please_input_bank_number), view.failures.get(1));
        assertEquals(context.getString(R.string.please_input_region), view.failures.get(2));
        // No results after settle() means none of the three requests was sent.
        assertTrue(view.results.isEmpty());
    }

    @Test
    public void uploadedImagesPassTheFaceCheck() throws Exception {
        File image = File.createTempFile("face", ".jpg");
        // The content is three arbitrary bytes; the test needs only a file to upload.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        api.uploadIamge(image);
        api.uploadIamge(image);
        TestServer.settle();
        // Results 0 and 1 are the two uploads in call order. Nothing else may have reached this
        // view before them, or these casts would fail.
        String first = ((ImageUploadModel) view.results.get(0)).url;
        String second = ((ImageUploadModel) view.results.get(1)).url;
        api.stFaceVerify("{\"front_url\":\"" + first + "\",\"face_url\":\"" + second + "\"}");
        TestServer.settle();
        assertTrue(view.last(FaceVerifyModel.class).passed);
        // Keeping front_url and swapping only face_url for an address the server never served must
        // make the check fail.
        api.stFaceVerify("{\"front_url\":\"" + first + "\",\"face_url\":\"http://elsewhere.example/x.jpg\"}");
        TestServer.settle();
        assertFalse(view.last(FaceVerifyModel.class).passed);
    }

    @Test
    public void certificateGoesOnTheAppliedOrder() {
        api.submitCertificate("aGVsbG8=", "paid at ATM");
        TestServer.settle();
        // With no loan order yet, the certificate is refused with this Toast.
        assertEquals("You have no open loan order", ShadowToast.getTextOfLatestToast());

        TestServer.fillProfile(context);
        api.applyLoan(2000000, 14);
        TestServer.settle();
        assertEquals(1, view.after);
        api.submitCertificate("aGVsbG8=", "paid at ATM");
        TestServer.settle();
        // The first result is the apply and the second the certificate, so the refused certificate
        // above added no result.
        assertTrue(view.results.get(0) instanceof ApplyLoanModel);
        assertTrue(view.results.get(1) instanceof BaseResponse);
    }

    @Test
    public void virtualAccountIsMadeThenPulled() {
        Recorder accountView = new Recorder();
        VirtualAccountApi accounts = new VirtualAccountApi(context, accountView);
        accounts.pullVirtualAccount();
        TestServer.settle();
        // Pulling before any account exists gives one failure with an empty message, and onAfter
        // still runs once.
        assertEquals("", accountView.failures.get(0));
        assertEquals(1, accountView.after);

        accounts.createVirtualAccount("ATM", "BCA", "1100000");
        TestServer.settle();
        accounts.pullVirtualAccount();
        TestServer.settle();
        VirtualAccountModel account = accountView.last(VirtualAccountModel.class);
        // The account number is expected to be 16 characters, and the amount must match the
        // "1100000" passed to createVirtualAccount.
        assertEquals(16, account.accountNumber.length());
        assertEquals("1100000", account.amount);
    }
}
