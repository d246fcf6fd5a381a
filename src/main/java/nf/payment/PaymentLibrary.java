package nf.payment;

import com.nf.adapter.BaseAdapter;

/**
 * Payment lib registered as nf_google_pay_lib (type 2) or nf_google_play_lib (type 1); AdapterManager
 * sets type. The hooks are empty; a payment lib overrides them.
 */
public class PaymentLibrary extends BaseAdapter {
    public int type;

    public void checkSubscriptions() {
    }

    public void onOrderSuccess(int payType) {
    }

    public void onOrderFailure(int payType) {
    }

    public void pay(int payType) {
    }
}
