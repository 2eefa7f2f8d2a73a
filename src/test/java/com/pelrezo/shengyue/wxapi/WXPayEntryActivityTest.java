/*
 * Starts the WeChat Pay entry screen with a failed PayResp and checks that it shows the failure
 * toast and finishes.
 */
package com.pelrezo.shengyue.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvonor.chat.AppTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** WeChat Pay's answer. Payments are unpaid here, so WeChat answers with a failure. */
public class WXPayEntryActivityTest extends AppTest {
    @Test
    public void anUnpaidAnswerShowsTheFailure() {
        PayResp resp = new PayResp();
        // ERR_COMM is the failure code the screen receives, and it is what must produce the
        // failure toast.
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        resp.prepayId = "wx-prepay-1";
        // The screen is launched with the intent that WeChat.answer makes from resp, and setup
        // runs it through create, start and resume.
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, WeChat.answer(resp, WXPayEntryActivity.class)).setup().get();
        // The toast text is compared exactly, so any change to that string breaks this test.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The screen must finish by itself after showing the failure.
        assertTrue(screen.isFinishing());
    }
}
