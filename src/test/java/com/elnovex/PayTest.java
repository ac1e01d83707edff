/*
 * Robolectric tests of the pay flow against a test server and the pay SDK class. Games are started
 * with a fixed pay XML, and pay calls are made from a separate thread the way the game engine
 * makes them. The tests check that a pay call places one server order and passes its values to the
 * SDK, that a failed payment or a confirmed web dialog posts no extra order, and that each new
 * game activity gets its own pay dialog. They also check which pay types and flags
 * PayTools.getPayList chooses for different carriers, prices and type arguments, and that a tier
 * offering several types lists them and pays with the one clicked.
 */
package com.elnovex;

import static com.elnovex.TestSupport.await;
import static com.elnovex.TestSupport.fromGameThread;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.paysdk.EgamePay;

import com.elnovex.dialog.Dialog_Pay;
import com.elnovex.egame.fuzhoumj.UnityPlayerNativeActivity;
import com.elnovex.myview.ElnovexCallBack;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_Type_Info;
import com.elnovex.zpay.thread.Thread_WritePayList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * The pay XML has two value tiers priced at 6 with val2 1 and 3, and two regular tiers. The 6
	 * tier allows only type 12, while the 10 tier allows types 1, 3 and 12. A pinfo block adds one
	 * code priced at 8.
	 */
	static final String PAY_XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><root ver=\"3\">"
			+ "<opmoney rmb=\"6\" st=\"移动超值\" val2=\"1\"><stype n=\"移动短信\" t=\"1\"/></opmoney>"
			+ "<opmoney rmb=\"6\" st=\"电信超值\" val2=\"3\"><stype n=\"爱游戏\" t=\"12\"/></opmoney>"
			+ "<money lddes=\"60来豆\" ld=\"60\" rmb=\"6\" st=\"首充双倍\"><type n=\"爱游戏\" t=\"12\"/></money>"
			+ "<money lddes=\"100来豆送10奖券\" ld=\"100\" rmb=\"10\" st=\"多送10%\">"
			+ "<type n=\"移动短信\" t=\"1\"/><type n=\"支付宝\" t=\"3\"/><type n=\"爱游戏\" t=\"12\"/></money>"
			+ "<pinfo gname=\"福州麻将\" cid=\"1\" akey=\"k\" aid=\"a\" type=\"1\"><c code=\"0801\" price=\"8\"/></pinfo>"
			+ "</root>";
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		// The SDK's last-parameters field and the pay dialog's static instance and dialog outlive
		// a single test, so they are cleared here. A SIM with a fixed IMSI is also installed for
		// every test.
		EgamePay.lastPayParams = null;
		TestSupport.setStatic(Dialog_Pay.class, "instance", null);
		TestSupport.setStatic(Dialog_Pay.class, "dialog", null);
		TestSupport.telecomSim();
	}

	@Test
	public void payInputReachesThePaySdkWithTheServersOrder() throws Exception {
		UnityPlayerNativeActivity game = TestSupport.startGame("oppo1001", "");
		UnityPlayerNativeActivity.setPayXml(PAY_XML);
		fromGameThread(() -> UnityPlayerNativeActivity.Pay_Input("Shop", "OnPay", 1001, 1, 12, 6, 2, 1));
		// Ordering and payment run on background threads, so the test waits until the SDK has been
		// handed parameters.
		await(() -> EgamePay.lastPayParams != null);
		assertEquals("6", EgamePay.lastPayParams.get("toolsPrice"));
		// Exactly one order must reach the server, carrying the uid, value and game id given to
		// Pay_Input.
		assertEquals(1, server.orders.size());
		assertEquals("1001", server.orders.get(0).get("uid"));
		assertEquals("6", server.orders.get(0).get("val"));
		assertEquals("12", server.orders.get(0).get("gameid"));
		assertEquals("121001-1", EgamePay.lastPayParams.get("cpParams"));

		// Confirming the SDK's dialog ends in the SDK's not-billed result, which the app shows as
		// a pay-failed toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> ("支付失败" + EgamePay.NOT_BILLED).equals(ShadowToast.getTextOfLatestToast()));
		// The pause plus an idle lets any late background work finish, so the final check proves
		// the failure posted no second order.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, server.orders.size());
	}

	@Test
	public void webDialogsConfirmPostsOneOrder() throws Exception {
		UnityPlayerNativeActivity game = TestSupport.startGame("oppo1001", "");
		UnityPlayerNativeActivity.setPayXml(PAY_XML);
		// Web_Dialog only shows a confirmation; nothing is ordered until its positive button is
		// pressed.
		fromGameThread(() -> game.Web_Dialog(1, 1001, 6, 1, 2, "购买60来豆?"));
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> EgamePay.lastPayParams != null);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// One confirmation must lead to exactly one order, even after late work has had time to
		// run.
		assertEquals(1, server.orders.size());
	}

	@Test
	public void aNewGameActivityGetsItsOwnPayDialog() throws Exception {
		TestSupport.startGame("oppo1001", "");
		UnityPlayerNativeActivity.setPayXml(PAY_XML);
		// The first call is made straight from the test thread to open a dialog in the first game
		// activity.
		UnityPlayerNativeActivity.Pay_Input("Shop", "OnPay", 1001, 1, 12, 10, 2, 1);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pay_right_list) != null);
		UnityPlayerNativeActivity second = TestSupport.startGame("oppo1001", "");
		fromGameThread(() -> UnityPlayerNativeActivity.Pay_Input("Shop", "OnPay", 1001, 1, 12, 10, 2, 1));
		await(() -> {
			View list = ShadowDialog.getLatestDialog().findViewById(R.id.pay_right_list);
			// The second call must build a new dialog whose list belongs to the second activity,
			// not reuse the one tied to the first.
			return list != null && list.getContext() == second;
		});
	}

	private int[] result;
	private List<Integer> types;

	/**
	 * Sets the carrier name and id in the shared config, then records the flag, the chosen type
	 * and the listed type codes from the callback. result is cleared first so that a stale value
	 * cannot pass an assertion.
	 */
	private void payList(Activity activity, String carrier, int carrierId, int price, int type) {
		Utils.AppInfo.setProvidersName(carrier);
		Utils.AppInfo.setProvidersID(carrierId);
		result = null;
		PayTools.getPayList(activity, null, price, type, 1, new ElnovexCallBack.PayCallBack() {
			@Override
			public void CallBackResult(int payFlag, int payType, ArrayList<Pay_Money_Info> moneys, ArrayList<Pay_Type_Info> list) {
				result = new int[] { payFlag, payType };
				types = new ArrayList<Integer>();
				for (Pay_Type_Info info : list) {
					types.add(info.getPay_Type_Type());
				}
			}
		});
	}

	@Test
	public void payListPicksTheTypeByItsRules() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity_SDKLogin.class).setup().get();
		// run is called directly rather than started, so the pay file is written before getPayList
		// reads it.
		new Thread_WritePayList(activity, new Handler(Looper.getMainLooper()), PAY_XML).run();
		payList(activity, "中国电信", 3, 6, 1);
		// Each call below pins one expected outcome. Price 10 with type argument 2 gives flag 2
		// and lists [3, 12] for one carrier and [1, 3] for the other, both taken from the tier's
		// types 1, 3 and 12. Price 8 with type argument 3 picks type 1 for one carrier and type 12
		// for an empty carrier, and type arguments 4 and 7 at price 10 both pick 12, with 7 giving
		// flag 1.
		assertEquals(12, result[1]);
		payList(activity, "中国电信", 3, 10, 2);
		assertEquals(2, result[0]);
		assertEquals("[3, 12]", types.toString());
		payList(activity, "中国移动", 1, 10, 2);
		assertEquals("[1, 3]", types.toString());
		payList(activity, "中国移动", 1, 8, 3);
		assertEquals(1, result[1]);
		payList(activity, "", 0, 8, 3);
		assertEquals(12, result[1]);
		payList(activity, "中国电信", 3, 10, 4);
		assertEquals(12, result[1]);
		payList(activity, "中国电信", 3, 10, 7);
		assertEquals(1, result[0]);
		assertEquals(12, result[1]);
	}

	@Test
	public void severalTypesAreListedAndTheOnePickedPays() throws Exception {
		TestSupport.startGame("oppo1001", "");
		UnityPlayerNativeActivity.setPayXml(PAY_XML);
		fromGameThread(() -> UnityPlayerNativeActivity.Pay_Input("Shop", "OnPay", 1001, 1, 12, 10, 2, 1));
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pay_right_list) != null);
		Dialog pay = ShadowDialog.getLatestDialog();
		// The left side of the dialog must show the 10 tier's texts exactly as they are built from
		// the pay XML.
		assertEquals("10元100来豆", ((TextView) pay.findViewById(R.id.pay_left_bili1)).getText().toString());
		assertEquals("多送10%", ((TextView) pay.findViewById(R.id.pay_left_bili2)).getText().toString());
		assertEquals("￥10", ((TextView) pay.findViewById(R.id.pay_left_price)).getText().toString());
		assertEquals("100来豆送10奖券", ((TextView) pay.findViewById(R.id.pay_left_coinnum)).getText().toString());
		ListView list = (ListView) pay.findViewById(R.id.pay_right_list);
		// The 10 tier allows types 1, 3 and 12, but with the installed SIM only two of them are
		// listed, the second being type 12.
		assertEquals(2, list.getAdapter().getCount());
		View item = list.getAdapter().getView(1, null, list);
		assertEquals("爱游戏", ((TextView) item.findViewById(R.id.pay_type_full_text)).getText().toString());
		// Clicking the second row must pay the tier's price of 10 and place a single order.
		list.performItemClick(item, 1, 0);
		await(() -> EgamePay.lastPayParams != null);
		assertEquals("10", EgamePay.lastPayParams.get("toolsPrice"));
		assertEquals(1, server.orders.size());
	}
}
