// Stand-in for UnionPay's order view (a billing service that can't be had here).
// n's click reaches access$1900, which submits the order; nothing is billed.
package com.unionpay.mobile.android.views.order;

final class m {
	boolean submitted;

	private void submitOrder() {
		submitted = true;
		System.out.println("UnionPay order submitted: not billed (stand-in)");
	}

	static void access$1900(m view) {
		view.submitOrder();
	}
}
