/*
 * Shows one order and its clothing list to the merchant, and moves the order through its states on
 * the server. onCreate reads the merchant id from the "config" preferences. initViews then fills
 * the header from the OrderShop in the launching intent, requests the item list, and for VIP
 * customers also requests the card account. Each reply goes to a separate callback class that
 * receives this activity. showOrderState picks which layouts are visible and which listener the
 * single action button gets, so the button does something different in each state. List editing
 * works on editItems, a copy of items, and onActivityResult merges new selections into it from the
 * static maps of CloseListAdapter.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.CloseListAdapter;
import cn.rentafen.kuaixiyiShop.bean.OrderInfo;
import cn.rentafen.kuaixiyiShop.bean.OrderShop;
import cn.rentafen.kuaixiyiShop.bean.PriceItem;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.customview.OrderItemListRenderer;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 查看订单
 *
 */
public class OrderDetailActivity extends Activity implements OnClickListener {
	private ImageView phone, cancelOrderButton;// 打电话按钮,取消订单按钮
	/**
	 * Set once in initViews from the launching intent; every request below sends its user order
	 * id, its user id, or both.
	 */
	OrderShop order;
	TextView orderNo, clientName, orderTime, address, total, cheapAmount,certificate;// 订单编号,用户名称,下单时间,联系地址,合计,有效,券
	private ImageView editImage;// 编辑订单按钮
	private Button acceptButton;// 下一步按钮
	TextView totalAmount;// 订单总价

	TextView cardSorts,remark, comment;
	private TextView orderState, changePrice, addLabel;// 显示当前订单状态
	// 包含客户备注的布局
	private LinearLayout remarkLayout;// 客户备注整体布局
	private TopView topView;// 标题栏
	// 动态视图容器
	private LinearLayout clothListLayout;
	private RelativeLayout buttonLayout;// 操作按钮
	private LinearLayout clothInfoLayout, commentLayout;// 衣物清单布局，评价布局
	private SharedPreferences preferences;// 共享配置文件引用
	RatingBar ratingBar1, ratingBar2, ratingBar3;// 评价

	TextView payment ;// 显示支付类型
	List<PriceItem> items, editItems;// 用于存储实际订单项，与改单订单项
	List<OrderInfo> orderInfos;
	// 将要传递的数据包装到Intent对象中
	final Intent noteIntent = new Intent("cn.rentafen.kuaixiyi.NOTE");
	final Intent listIntent = new Intent("cn.rentafen.kuaixiyi.LIST");
	final Intent noteListIntent = new Intent("cn.rentafen.kuaixiyi.NOTELIST");
	/**
	 * Read once in onCreate from the "userid" preference, with an empty string as default;
	 * cancelOrder and postStateUpdate read the same preference again instead of using this field.
	 */
	private String shopId;
	Context context;
	// 为空时隐藏备注布局
	String remarkText = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_detail);
		AppManager.getInstance().addActivity(this);
		context = this;
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		shopId = preferences.getString("userid", "");
		// Must run after setContentView, because every findViewById in initViews searches this
		// layout; it also starts the first network request.
		initViews();
	}

	/**
	 * 去掉开头的加号
	 */
	String stripLeadingPlus(StringBuffer strBuff) {
		// Removes exactly one leading '+', so "+A+B" becomes "A+B". payTypeName needs this because
		// every label after its first one begins with '+'.
		final String originalMessage = strBuff.toString();
		String pattern = "+";
		if (originalMessage.startsWith(pattern)) {
			return strBuff.substring(1);
		} else {
			return strBuff.toString();
		}
	}
	/**
	 * 以两个空格开头时去掉第一个字符
	 */
	String stripLeadingSpaces(StringBuffer strBuff) {
		// Fires only on at least two leading spaces and removes only one character: "  x" becomes
		// " x", while " x" is returned unchanged.
		final String originalMessage = strBuff.toString();
		String pattern = "  ";
		if (originalMessage.startsWith(pattern)) {
			return strBuff.substring(1);
		} else {
			return strBuff.toString();
		}
	}
	/**
	 * 初始化视图组件
	 */
	private void initViews() {
		topView = (TopView) findViewById(R.id.top_view);
		topView.setTitle("订单");
		items = new ArrayList(); // 实际订单项
		editItems = new ArrayList();// 编辑订单项
		
		// 修改价格
		changePrice = (TextView) findViewById(R.id.change_price);
		//有效金额
		cheapAmount = (TextView) findViewById(R.id.tv_cheap);
		// 理论计算出来的总价
		totalAmount = (TextView) findViewById(R.id.tv_total_amount);
		// 备注
		remark = (EditText) findViewById(R.id.tv_remark);
		// 合计标签
		total = (TextView) findViewById(R.id.zongji);
		// 优惠券使用描述标签
		certificate = (TextView) findViewById(R.id.youhui);
		// 衣物清单
		clothListLayout = (LinearLayout) findViewById(R.id.ll_cloth_list);
		orderNo = (TextView) findViewById(R.id.order_no);
		clientName = (TextView) findViewById(R.id.client_name);
		orderTime = (TextView) findViewById(R.id.order_time);
		acceptButton = (Button) findViewById(R.id.btn_accept_order);
		cancelOrderButton = (ImageView) findViewById(R.id.cancel_order);
		address = (TextView) findViewById(R.id.address);
		orderState = (TextView) findViewById(R.id.order_state);
		phone = (ImageView) findViewById(R.id.phone);
		commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
		// 衣物清单、合计整体布局
		clothInfoLayout = (LinearLayout) findViewById(R.id.ll_cloth_info);
		// 操作按钮布局
		buttonLayout = (RelativeLayout) findViewById(R.id.rl_button);
		// 去编辑衣物清单图标
		editImage = (ImageView) findViewById(R.id.img_edit);
		// 添加衣物标签
		addLabel = (TextView) findViewById(R.id.tv_add);
		// 备注
		remarkLayout = (LinearLayout) findViewById(R.id.ll_remark);
		payment = (TextView) findViewById(R.id.tv_payment);
		// 评价
		comment = (TextView) findViewById(R.id.comment);
		ratingBar1 = (RatingBar) findViewById(R.id.RatingBar01);
		ratingBar2 = (RatingBar) findViewById(R.id.RatingBar02);
		ratingBar3 = (RatingBar) findViewById(R.id.RatingBar03);
		// 卡类信息
		cardSorts = (TextView) findViewById(R.id.card_sorts);
		// VIP标签
		TextView vip = (TextView) findViewById(R.id.vip);
		// 客户信息布局
		RelativeLayout cardAmount = (RelativeLayout) findViewById(R.id.rl_kehu);
		// The action button gets no listener here; showOrderState assigns it one per state.
		bindClickListeners();
		// 得到前一个Activity传递的参数
		Intent intent = this.getIntent();
		// The caller sees RESULT_CANCELED unless later code sets another result.
		this.setResult(RESULT_CANCELED);
		// The launching intent must carry extras with a Serializable OrderShop under "order"; with
		// no extras at all, getExtras() returns null and this line throws.
		order = (OrderShop) intent.getExtras().getSerializable("order");
		orderNo.setText(order.getUserOrderNo());// 设置订单编号
		clientName.setText(order.getUserName());// 设置客户名称
		orderTime.setText(order.getOrderDate());// 设置下单时间
		address.setText(order.getDzContent());// 设置客户地址
		// The item request starts before the VIP check, so a VIP order can have two requests in
		// flight at once, each calling DialogUtils.showProgress.
		loadOrderItems();
		if (order.getVip() > 0) {
			vip.setText("VIP");
			loadMemberAccount();
		} else {
			// A non-VIP order has the card-type view removed from the customer layout, not just
			// hidden; nothing in this class adds it back.
			cardAmount.removeView(cardSorts);
		}
	}

	
	/**
	 * 绑定这个界面需要用到的按钮事件
	 */
	private void bindClickListeners() {
		cancelOrderButton.setOnClickListener(this);
		phone.setOnClickListener(this);
		editImage.setOnClickListener(this);
		addLabel.setOnClickListener(this);
		changePrice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_order:// 取消按钮
			new AlertDialog.Builder(this).setTitle("取消订单")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("您确认取消此订单吗").setPositiveButton("确认",
							new OrderCancelConfirmListener(this)).setNegativeButton(
							"返回", null).setCancelable(false).show();
			break;
		case R.id.phone:// 打电话
			// Dials the order's user id as the phone number; ACTION_CALL places the call directly
			// and needs the CALL_PHONE permission.
			startActivity(new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + order.getUserId())));
			break;
		case R.id.img_edit:// 编辑清单小图标
			// 将订单项克隆一份
			editItems.clear();
			// The copy holds the same PriceItem objects as items. Count and price changes made to
			// those objects in onActivityResult therefore show in both lists; only adding or
			// removing rows affects one list alone.
			editItems.addAll(items);
			// State 10 is a local edit mode, not a server state: it renders editItems and turns
			// the action button into a submit button.
			showOrderState(10);
			break;
		case R.id.tv_add:// 添加衣物标签
			Intent intent = new Intent(this,CloseListActivity.class);
			intent.putExtra("order", order);
			// onActivityResult checks for request code 99 before it merges the chosen clothes into
			// editItems.
			startActivityForResult(intent, 99);
			overridePendingTransition(R.anim.new_dync_in_from_right,
					R.anim.new_dync_out_to_left);
			break;
		case R.id.change_price:// 改变价格
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This one inflated view is both the dialog's content and the argument given to
			// PriceInputDialogListener.
			View view = inflater.inflate(R.layout.dialog_change_price, null);
			new AlertDialog.Builder(this).setTitle("修改价格").setIcon(
					android.R.drawable.ic_dialog_info).setView(view)
					.setPositiveButton("确认",
							new PriceInputDialogListener(this, view))
					.setNegativeButton("取消", null).setCancelable(false).show();
			break;
		default:
			break;
		}
	}
	

	/**
	 * 加载订单的衣物清单信息
	 */
	private void loadOrderItems() {
		// With no network the method returns before the progress dialog and the request, so the
		// screen keeps only the header that initViews set.
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
			return;
		} else {
			DialogUtils.showProgress(this, "数据加载中");
		}
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(AppConfig.timeoutMillis);
		// MyApplication.requestParams goes into the query string, while shopId and orderId go into
		// the POST body.
		final String url = AppConfig.serverUrl
				+ "orderItem/merchantsOrderItems.do?"
				+ MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		params.put("shopId", this.shopId);
		params.put("orderId", this.order.getUserOrderId());
		Logger.log("ffei", url + params);
		// OrderDetailCallback receives this activity and handles the reply; nothing else in this
		// method touches the views.
		fh.post(url, params, new OrderDetailCallback(this));
	}

	/**
	 * 根据订单状态设置不同的布局
	 */
	void showOrderState(int state) {
		// Each case sets only the views it names, and any other view keeps what an earlier call
		// left. For example, case 3 resets addLabel and changePrice after edit mode 10, but cases
		// 4 to 9 do not touch them.
		switch (state) {
		case 1:// 下单
			orderState.setText(getResources().getString(R.string.placed_order));
			acceptButton.setText(getResources().getString(R.string.accept));
			buttonLayout.setVisibility(View.VISIBLE);
			clothInfoLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			cancelOrderButton.setVisibility(View.VISIBLE);
			// Replaces the R.string.accept text set above, so this literal is the label shown.
			acceptButton.setText("确认接单");
			acceptButton.setOnClickListener(new AcceptOrderClickListener(this));
			break;
		case 2:// 接单
			orderState.setText(getResources().getString(R.string.accepted_order));
			acceptButton.setText("设置清单");
			buttonLayout.setVisibility(View.VISIBLE);
			clothInfoLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			cancelOrderButton.setVisibility(View.VISIBLE);
			acceptButton.setText("设置清单");
			// The same button first accepts the order in state 1 and then opens list setup in
			// state 2.
			acceptButton.setOnClickListener(new CloseListClickListener(this));
			break;
		case 3: // 订单信息（未支付）
			orderState.setText(getResources().getString(R.string.not_pay_order));
			clothInfoLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			cancelOrderButton.setVisibility(View.VISIBLE);
			editImage.setVisibility(View.VISIBLE);
			addLabel.setVisibility(View.GONE);
			changePrice.setVisibility(View.INVISIBLE);
			certificate.setVisibility(View.VISIBLE);
			cheapAmount.setVisibility(View.VISIBLE);
			remark.setFocusableInTouchMode(false);
			buttonLayout.setVisibility(View.GONE);
			// State 3 tests the remark view's own text after removing its spaces, so "   " counts
			// as empty. The later states test the remarkText field instead.
			if (remark.getText().toString().replace(" ", "").equals("")) {
				remarkLayout.setVisibility(View.GONE);
			}

			remark.setFocusable(false);
			remark.setFocusableInTouchMode(false);
			// Clears the rows of any earlier render before populateOrderItems fills the layout
			// from items.
			clothListLayout.removeAllViews();
			// The read-only states pass items with true; edit mode 10 passes editItems with false.
			OrderItemListRenderer.populateOrderItems(this, clothListLayout,
					items, true, totalAmount, cheapAmount);
			break;
		case 4:// 已支付
			orderState.setText(getResources().getString(R.string.paid_order));
			cancelOrderButton.setVisibility(View.GONE);
			clothInfoLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
			acceptButton.setText(getResources().getString(R.string.send_back));
			// remarkText starts as "", so unless other code assigns it, this state hides the
			// remark block.
			if (remarkText.equals("")) {
				remarkLayout.setVisibility(View.GONE);
			}
			// In the paid state the button shows the send-back label and goes to
			// OrderStateClickListener.
			acceptButton.setOnClickListener(new OrderStateClickListener(this));
			certificate.setVisibility(View.VISIBLE);
			cheapAmount.setVisibility(View.VISIBLE);
			OrderItemListRenderer.populateOrderItems(this, clothListLayout,
					items, true, totalAmount, cheapAmount);
			break;
		case 5:// 已送回
			orderState.setText(getResources().getString(R.string.sent_order));
			cancelOrderButton.setVisibility(View.GONE);
			clothInfoLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			certificate.setVisibility(View.VISIBLE);
			cheapAmount.setVisibility(View.VISIBLE);
			if (remarkText.equals("")) {
				remarkLayout.setVisibility(View.GONE);
			}
			clothListLayout.removeAllViews();
			OrderItemListRenderer.populateOrderItems(this, clothListLayout,
					items, true, totalAmount, cheapAmount);
			break;
		case 6:// 已送达
			orderState.setText(getResources().getString(R.string.signed_order));
			cancelOrderButton.setVisibility(View.GONE);
			clothInfoLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			certificate.setVisibility(View.VISIBLE);
			cheapAmount.setVisibility(View.VISIBLE);
			if (remarkText.equals("")) {
				remarkLayout.setVisibility(View.GONE);
			}
			OrderItemListRenderer.populateOrderItems(this, clothListLayout,
					items, true, totalAmount, cheapAmount);
			break;
		case 7:// 已取消
			orderState.setText(getResources()
					.getString(R.string.canceled_order));
			cancelOrderButton.setVisibility(View.GONE);
			// Cancelled orders show neither the clothing list nor the action buttons.
			clothInfoLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			if (remarkText.equals("")) {
				remarkLayout.setVisibility(View.GONE);
			}
			break;
		case 9:// 已评价
			orderState.setText(getResources().getString(R.string.remark_order));
			cancelOrderButton.setVisibility(View.GONE);
			clothInfoLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
			certificate.setVisibility(View.VISIBLE);
			cheapAmount.setVisibility(View.VISIBLE);
			if (remarkText.equals("")) {
				remarkLayout.setVisibility(View.GONE);
			}
			OrderItemListRenderer.populateOrderItems(this, clothListLayout,
					items, true, totalAmount, cheapAmount);
			break;
		case 10:// 编辑清单
			orderState.setText("订单信息(未支付)");
			cancelOrderButton.setVisibility(View.GONE);
			editImage.setVisibility(View.GONE);
			addLabel.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
			acceptButton.setText("提交清单");
			clothInfoLayout.setVisibility(View.VISIBLE);
			changePrice.setVisibility(View.VISIBLE);
			// Makes the remark editable again after state 3 locked it, and shows the remark block
			// even when it is empty so it can be filled in.
			remark.setFocusableInTouchMode(true);
			remarkLayout.setVisibility(View.VISIBLE);
			remark.setFocusable(true);
			remark.setFocusableInTouchMode(true);
			clothListLayout.removeAllViews();
			OrderItemListRenderer.populateOrderItems(this, clothListLayout,
					editItems, false, totalAmount, cheapAmount);
			acceptButton
					.setOnClickListener(new OrderSubmitClickListener(this));
			break;
		default:
			// Any state without a case, such as 8, hides these four views but leaves the
			// orderState text as it was.
			cancelOrderButton.setVisibility(View.GONE);
			clothInfoLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 支付类型的解析
	 * 
	 * @param payment
	 *            用于判断支付的类型
	 * @return 支付类型字符串
	 */
	final String payTypeName(int payment) {
		// Zero means cash. Otherwise each of the low four bits of payment adds a label, lowest bit
		// first: bit 0 Alipay, bit 1 cashback card, bit 2 discount card, bit 3 official card.
		// Higher bits are ignored.
		if (payment == 0) {
			return "现金支付";
		} else {
			// toBinaryString gives no leading zeros, so the lowest bit is at index len - 1 and
			// index len - k holds bit k - 1. For payment 5 the string is "101" with len 3: i=2
			// adds "支付宝支付", i=1 is '0', and i=0 (len - 3) adds "+会员折扣卡支付".
			String payStr = Integer.toBinaryString(payment);
			int len = payStr.length();
			StringBuffer buf = new StringBuffer("");
			for (int i = len - 1; i >= 0; i--) {
				if ((i == len - 1) && (payStr.charAt(i) == '1')) {
					buf.append("支付宝支付");
				}
				if ((i == len - 2) && (payStr.charAt(i) == '1')) {
					buf.append("+会员返现卡支付");
				}
				if ((i == len - 3) && (payStr.charAt(i) == '1')) {
					buf.append("+会员折扣卡支付");
				}
				if ((i == len - 4) && (payStr.charAt(i) == '1')) {
					buf.append("+官方会员卡支付");
				}
			}
			// Without the Alipay bit the first label starts with '+': payment 2 builds "+会员返现卡支付",
			// which becomes "会员返现卡支付" here. If only bits above bit 3 are set, as with 16, the
			// result is empty.
			return stripLeadingPlus(buf);
		}
	}

	/**
	 * 取消订单
	 */
	final void cancelOrder() {
		// Same early return as loadOrderItems: when offline, nothing is sent and no progress
		// dialog appears.
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
			return;
		} else {
			DialogUtils.showProgress(this, "正在提交数据");
		}
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(AppConfig.timeoutMillis);
		final String url = AppConfig.serverUrl + "order/cancellation.do?"
				+ MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		// Reads the merchant id from preferences again instead of from shopId; both come from the
		// same "userid" key.
		params.put("shopId", this.preferences.getString("userid", ""));
		params.put("orderId", this.order.getUserOrderId());
		params.put("userAlias", this.order.getUserId());
		Logger.log("ffei", url + params);
		// CancelOrderCallback receives this activity and handles the reply.
		fh.post(url, params, new CancelOrderCallback(this));
	}

	/**
	 * 更新订单状态
	 */
	void postStateUpdate(final int flag) {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
			return;
		} else {
			DialogUtils.showProgress(this, "正在提交数据");
		}
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(AppConfig.timeoutMillis);
		final String url = AppConfig.serverUrl
				+ "order/merchantsUpdateState.do?" + MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		params.put("shopId", this.preferences.getString("userid", ""));
		// The state is sent as its decimal string, and the same flag is also passed to
		// OrderActionCallback together with this activity.
		params.put("state", flag + "");
		params.put("orderId", this.order.getUserOrderId());
		params.put("userAlias", this.order.getUserId());
		Logger.log("ffei", url + params);
		fh.post(url, params, new OrderActionCallback(this, flag));
	}

	/**
	 * 向服务器提交清单
	 */
	final void submitOrderItems() {
		String mark = this.remark.getText().toString();
		// 去掉字符串中所有的空格
		String markWithoutSpaces = mark.replace(" ", "");
		// A remark made only of spaces is sent as an empty string; any other remark is sent
		// unchanged, spaces included.
		if (markWithoutSpaces.equals("")) {
			mark = "";
		}
		SharedPreferences preferences = getSharedPreferences("config",
				MODE_PRIVATE);
		StringBuilder builder = new StringBuilder();
		// The payload is built from items, not editItems, as comma-separated "jw_id_num_unitPrice"
		// entries. The unit price is the stored line price divided by the count: jw_id "12", num 3
		// and price 30 give "12_3_10".
		Iterator it = items.iterator();
		while (it.hasNext()) {
			PriceItem pi = (PriceItem) it.next();
			builder.append(pi.getJw_id());
			builder.append("_");
			builder.append(pi.getNum());
			builder.append("_");
			builder.append(pi.getPrice() / pi.getNum());
			builder.append(",");
		}
		// 去掉最后一个逗号
		if (!(builder.length() <= 0)) {
			if (',' == builder.charAt(builder.length() - 1)) {
				builder.deleteCharAt(builder.length() - 1);
			}
		}
		// When offline the method returns here, after building the payload but before sending
		// anything.
		if (NetWorkReceiver.checkNoNetwork(context)) {
			// 判断当前网络是否可用
			NetWorkReceiver.checkNoNetwork(context);
			return;
		} else {
			// 网络可用
			DialogUtils.showProgress(this, "信息提交中");
		}
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(AppConfig.timeoutMillis);
		fh.configCharset("UTF-8");
		// 接口地址
		final String url = AppConfig.serverUrl
				+ "orderItem/updateOrderItem.do?" + MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		params.put("shopId", this.shopId);
		params.put("categoryNumPrice", builder.toString());
		params.put("orderId", this.order.getUserOrderId());
		params.put("userAlias", this.order.getUserId());
		params.put("remark", mark);
		// paid is whatever text cheapAmount shows at this moment, not a value computed in this
		// method.
		params.put("paid", this.cheapAmount.getText().toString());
		Logger.log("ffei", url + params);
		fh.post(url, params, new OrderStatusCallback(this));
	}

	/**
	 * 获取账户信息
	 * 
	 */
	private void loadMemberAccount() {
		final String url = AppConfig.serverUrl
				+ "activit/getMemberAccountByUserId.do?"
				+ MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		// Unlike the other requests, this one runs without a network check and with FinalHttp's
		// default timeout.
		DialogUtils.showProgress(this, "加载中");
		params.put("flag", "8");
		params.put("userId", this.order.getUserId());
		params.put("shopId", this.shopId);
		Logger.log("ffei", url + params);
		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new OrderCardCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 99 matches the add-clothes request.
		if (resultCode == RESULT_OK && requestCode == 99) {
			// Keeps only rows with a nonzero count, so rows zeroed during editing are dropped
			// before the merge.
			List dataSource = new ArrayList();
			// 将0数量的剔除掉
			for (int i = 0; i < editItems.size(); i++) {
				PriceItem item = editItems.get(i);
				if (item.getNum() != 0) {
					dataSource.add(editItems.get(i));
				}
			}
			editItems.clear();
			editItems.addAll(dataSource);
			double priceAmount = 0.0;
			// 将编辑订单后传过来的数据重新赋值
			for (String key : (Set<String>) CloseListAdapter.countMap.keySet()) {
				boolean isNew = true;
				for (PriceItem item : editItems) {
					if (item.getJw_id().equals(key)) {
						isNew = false;
						item.setNum(item.getNum()
								+ (Integer) CloseListAdapter.countMap.get(key));
						item.setPrice(item.getNum()
								* (Integer) CloseListAdapter.priceMap.get(key));
					}
				}
				if (isNew) {
					PriceItem item = new PriceItem();
					item.setName((String) CloseListAdapter.nameMap.get(key));
					item.setNum((Integer) CloseListAdapter.countMap.get(key));
					item.setPrice((Integer) CloseListAdapter.countMap.get(key)
							* (Integer) CloseListAdapter.priceMap.get(key));
					item.setJw_id(key);
					editItems.add(item);
				}
				priceAmount += (Integer) CloseListAdapter.countMap.get(key)
						* (Integer) CloseListAdapter.priceMap.get(key);
			}
			// 订单状态变化为查看订单（未支付）的状态
			showOrderState(10);
			// 接收有效金额
			this.cheapAmount.setText(totalAmount.getText().toString());
		}
		// 退出前将组件数据清空,避免数据出错
		CloseListAdapter.countMap.clear();
		// Together with countMap above, these shared static maps are cleared for every request and
		// result code, not only after a successful add.
		CloseListAdapter.nameMap.clear();
		CloseListAdapter.priceMap.clear();
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
