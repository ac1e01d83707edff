/*
 * Supplies payment-type rows from a caller's list to an AdapterView, showing each entry's type
 * code, its text and an icon chosen from that code. selected holds a position, -1 for none, and
 * setSelectedItem stores it and asks for a redraw.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.info.Pay_Type_Info;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class PayType_Adapter extends BaseAdapter {
	private Context context; // 上下文
	/**
	 * The list is kept by reference, so changes callers make to it appear after
	 * notifyDataSetChanged.
	 */
	public ArrayList<Pay_Type_Info> list; // 列表
	public int selected = -1; // 选中位置

	public PayType_Adapter(Context context, ArrayList<Pay_Type_Info> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and id 0 for every row, so callers read list by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setSelectedItem(int i) {
		selected = i;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused and a new one is inflated only when none is given; its
			// child views are looked up again on each call.
			convertView = LayoutInflater.from(context).inflate(R.layout.zpay_paytype_full_item, null);
		}
		ImageView ico = (ImageView) convertView.findViewById(R.id.pay_type_full_ico);
		TextView type = (TextView) convertView.findViewById(R.id.pay_type_full_type);
		TextView text = (TextView) convertView.findViewById(R.id.pay_type_full_text);

		// The type is turned into its decimal string, so the checks below compare text: a type of
		// 7 becomes "7".
		String s = list.get(position).getPay_Type_Type() + "";
		text.setText(list.get(position).getPay_Type_Info());
		type.setText(s);
		// Codes 2 and 13 share one icon, 11 and 12 share another, and 5 uses the same icon as any
		// unlisted code.
		if (s.equals("1")) {
			ico.setImageResource(R.drawable.ico_yidong);
		} else if (s.equals("2")) {
			ico.setImageResource(R.drawable.ico_liantong);
		} else if (s.equals("3")) {
			ico.setImageResource(R.drawable.ico_ali);
		} else if (s.equals("4")) {
			ico.setImageResource(R.drawable.ico_phone);
		} else if (s.equals("5")) {
			ico.setImageResource(R.drawable.ico_youxika);
		} else if (s.equals("7")) {
			ico.setImageResource(R.drawable.ico_yinlian);
		} else if (s.equals("11")) {
			ico.setImageResource(R.drawable.ico_dianxin);
		} else if (s.equals("12")) {
			ico.setImageResource(R.drawable.ico_dianxin);
		} else if (s.equals("13")) {
			ico.setImageResource(R.drawable.ico_liantong);
		} else {
			ico.setImageResource(R.drawable.ico_youxika);
		}
		return convertView;
	}
}
