// A stand-in for WeChat Pay, a billing service, which always answers unpaid.
package wechatpay;

/**
 * Takes the pay fields that the server's prepay gives (as WeChat's PayReq does) and answers through
 * the callback as WeChat's pay result would, with errCode ERR_USER_CANCEL: nothing is ever billed,
 * so the order stays unpaid. Nothing here can mark an order paid.
 */
public final class WeChatPay {

    /** WeChat's errCode for a completed payment; this stand-in never answers it. */
    public static final int ERR_OK = 0;
    /** WeChat's errCode for a payment the user left. */
    public static final int ERR_USER_CANCEL = -2;

    public interface Callback {
        void onPayResult(int errCode);
    }

    private WeChatPay() {
    }

    public static void pay(String appId, String partnerId, String prepayId, String nonceStr,
                           String timeStamp, String sign, Callback callback) {
        // The answer comes at once, inside pay. WeChat answers later, after its app returns.
        callback.onPayResult(ERR_USER_CANCEL);
    }
}
