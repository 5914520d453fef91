/*
 * Checks the price table screen, which loads seven kind groups and shows the first item's price
 * with the ￥ suffix. The price is edited through the dialog: a blank entry shows no toast, and
 * valid entries are stored in the shop's first price record and shown back.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;

public class PriceTableActivityTest extends ServerTest {

	private static void enterPrice(ExpandableListView prices, String price) {
		// Child 1 is the first item row of the expanded group 0, whose header is child 0.
		prices.getChildAt(1).findViewById(R.id.mod).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_price)).setText(price);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Queued main-looper work runs so that the dialog's result can be checked right away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pricesByKindAndAChangedPrice() {
		loginAs("13900000001");
		PriceTableActivity table = Robolectric.buildActivity(PriceTableActivity.class).setup().get();
		ExpandableListView prices = (ExpandableListView) table.findViewById(R.id.price_list);
		waitFor(() -> prices.getExpandableListAdapter() != null);
		assertEquals(7, prices.getExpandableListAdapter().getGroupCount());
		assertEquals("上衣", text(table, R.id.tv_price_item_name).trim());
		prices.performItemClick(prices.getChildAt(0), 0, 0);
		waitFor(() -> prices.getChildAt(1).findViewById(R.id.mod) != null);
		TextView shirt = (TextView) prices.getChildAt(1).findViewById(R.id.tv_price_item_price);
		assertEquals("10￥", shirt.getText().toString());
		// Two spaces only: the test expects no toast at all, neither success nor failure.
		enterPrice(prices, "  ");
		assertNull(toast());
		enterPrice(prices, "15");
		waitFor(() -> "提交成功".equals(toast()));
		// The server keeps the price as the text 15 in the shop's first price entry.
		assertEquals("15", server.state().getJSONArray("shops").getJSONObject(0).getJSONArray("prices").getJSONObject(0)
				.getString("price"));
		waitFor(() -> shirt.getText().toString().equals("15￥"));
		// A decimal price is accepted and shown back without rounding.
		enterPrice(prices, "12.5");
		waitFor(() -> shirt.getText().toString().equals("12.5￥"));
	}
}
