/*
 * Tops up the account balance. The user enters a phone number and an amount and picks a payment
 * method; the screen then creates a charge order on the server and pays it through PayHelper.
 * performCharge validates the input, shows progress and calls sendOrderAdd. A successful add
 * stores the order in chargeOrder. Alipay fetches the pay config first; other methods start
 * PayHelper at once. This activity is the IOnPayListener: onPayStarted confirms the order, and
 * onPayFinished shows success or opens a web payment page. An existing unpaid order is deleted and
 * the add retried.
 */
package com.brivezo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivezo.app.BrivezoApplication;
import com.brivezo.bingo.R;
import com.brivezo.dialog.DialogUtil;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.module.PayConfig;
import com.brivezo.movie.module.data.ExtraData;
import com.brivezo.movie.module.order.ChargeOrder;
import com.brivezo.movie.module.order.Order;
import com.brivezo.movie.module.order.OrderType;
import com.brivezo.movie.net.Request;
import com.brivezo.net.HttpResult;
import com.brivezo.net.IOnRespondListener;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.payment.IOnPayListener;
import com.brivezo.payment.PayHelper;
import com.brivezo.payment.PayResult;
import com.brivezo.payment.Payment;
import com.brivezo.util.NumberUtil;
import com.brivezo.util.ParseUtil;
import com.brivezo.util.Progress;
import com.brivezo.util.TextUtil;

public class ActivityCharge extends ActivityBaseCommonTitle 
	implements View.OnClickListener, TextWatcher, IOnPayListener{
	
	private EditText edtPhone, edtCharge;//手机号码输入和充值金额输入
	private TextView tvCharge, tvBalance;//充值：XX元 余额：XXX元
	
	private Button btnAlipay, btnCmpay, btnUnpay;
	
	/**
	 * Set only when an add request succeeds and cleared on every other add outcome;
	 * sendOrderConfirm and gotoWebsitePay read its order id.
	 */
	private ChargeOrder chargeOrder;//充值订单
	
	private PayHelper mPayHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);
		initView();
	}
	
	private void initView() {
		edtPhone = (EditText) findViewById(R.id.edt_phone);
		edtCharge = (EditText) findViewById(R.id.edt_charge);
		edtCharge.addTextChangedListener(this);
		
		tvCharge = (TextView) findViewById(R.id.tv_charge);
		tvBalance = (TextView) findViewById(R.id.tv_balance);
		
		btnAlipay = (Button) findViewById(R.id.btn_alipay);
		btnAlipay.setOnClickListener(this);
		btnCmpay = (Button) findViewById(R.id.btn_cmpay);
		btnCmpay.setOnClickListener(this);
		btnUnpay = (Button) findViewById(R.id.btn_unpay);
		btnUnpay.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		//初始化支付助手
		mPayHelper = new PayHelper(this);
		
		//更新电话号码输入框
		updatePhoneInput();
		
		//更新余额信息
		updateBalanceInfo();
		
		//初始化充值输入框及充值信息
		edtCharge.setText("");
		// setText on the watched field already triggers afterTextChanged; this call sets the
		// charge label either way.
		updateChargeInfo();
		
		//显示输入键盘
		BrivezoApplication.showSoftInputWindow(mContext, edtCharge);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateChargeInfo();
	}
	
	//更新充值信息
	private void updateChargeInfo(){
		double charge = getInputCharge();
		tvCharge.setText("充值：" + NumberUtil.format2Integer(charge) + "元");
	}
	
	//更新电话输入框
	private void updatePhoneInput(){
		// The user name fills the phone field only when logged in and exactly 11 characters long,
		// the same length checkPhoneAvailable requires.
		if(!MovieApp.sIsLogin || MovieApp.sUserName == null || MovieApp.sUserName.length() != 11){
			edtPhone.setText("");
		}else{
			edtPhone.setText(MovieApp.sUserName);
		}
	}
	
	//更新余额信息
	private void updateBalanceInfo(){
		String balance = NumberUtil.format2Integer(MovieApp.sBalance);
		tvBalance.setText("余额：" + balance + "元");
	}
	
	private double getInputCharge() {
		// An empty field gives 0 without calling NumberUtil.parseDouble.
		return edtCharge.getText() == null || edtCharge.getText().length() == 0 ? 0 : NumberUtil.parseDouble(edtCharge.getText().toString());
	}
	
	/**
	 * Normalizes the typed amount for the server: empty or all-zero input becomes "0", leading
	 * zeros are removed, a leading dot gets a 0 in front, and digits past two decimals are cut.
	 * For example, "007.456" loses its zeros to become "7.456"; the dot is at index 1, so end = 4,
	 * giving "7.45". ".5" becomes "0.5", and its end of 4 is clamped to the length of 3.
	 */
	private String getEdtCharge(){
		String charge = edtCharge.getText().toString().trim();
		String expr = "0*";
		// 当充值金额输入框中的字符串等于0的时候，则将充值金额置为0
		if (charge.length() == 0 || charge.matches(expr)) {
			charge = "0";
		} else {
			// 删除前面的0
			if (charge.startsWith("0")) {
				charge = charge.replaceFirst("0+", "");
			}
			if (charge.startsWith(".")) {
				charge = "0" + charge;
			}
			int index = charge.indexOf(".");
			// A dot can no longer be at index 0 here, because a leading dot was given a 0 above.
			if (index > 0) {
				int end = index + 3;
				if (end > charge.length()) {
					end = charge.length();
				}
				charge = charge.substring(0, end);
			}
		}
		return charge;
	}
	
	/**
	 * Adds ".00" to whole amounts, so "12" becomes "12.00", while "7.4" is returned unchanged.
	 */
	public String getChargeFee() {
		String money = getEdtCharge();
		if (money.indexOf(".") == -1) {
			money += ".00";
		}
		return money;
	}
	
	/**
	 * 检查充值金额是否正确
	 */
	public boolean checkChargeAvailable() {
		boolean isAvailable = false;
		// The raw, untrimmed text is checked here, while getEdtCharge trims. The zero pattern
		// treats "0", "0.", "0.0", "0.00", "00" and "000" as no amount; "0000" falls through and
		// fails all three formats.
		String edStr = edtCharge.getText().toString();
		// 金额位0或者0.00或者0.0或者0.时，提示重新输入
		if(edStr.length() == 0 || edStr.matches("0\\.?0{0,2}")){
			// runOnUiThread puts the toast on the UI thread even if this public check is called
			// from another thread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(mContext, "请输入充值的金额", Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			// 金额大于1时,可以为1.0或1.2或1.21
			String reg1 = "[1-9][0-9]*\\.[0-9]{1,2}";
			// 金额小于1时,只能用0.0或者0.21之类的格式,0不能省略
			String reg2 = "[0-9]\\.[0-9]{1,2}";
			// 整数不能以0开头
			String reg3 = "[1-9][0-9]*";
			// Accepted examples: "12" (reg3), "1.5" or "12.34" (reg1) and "0.25" (reg2). "01",
			// "1.234" and "1." match none of them and show the format toast.
			if(!edStr.matches(reg1) && !edStr.matches(reg2) && !edStr.matches(reg3)){
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext, "输入的充值金额格式不正确", Toast.LENGTH_SHORT).show();
					}
				});
			}else{
				isAvailable = true;
			}
		}
		return isAvailable;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_alipay:
			performCharge(Payment.ALIPAY);
			break;
		case R.id.btn_cmpay:
			performCharge(Payment.CMPAY);
			break;
		case R.id.btn_unpay:
			performCharge(Payment.UNIONPAY);
			break;
		}
	}
	
	private void performCharge(Payment payment){		
		// 判断充值金额是否正确
		if (!checkChargeAvailable()) {
			return;
		}

		// 判断充值号码是否正确
		if (!checkPhoneAvailable()) {
			return;
		}

		// 显示加载提示框
		Progress.showProgress(mContext);
		// 发送订单创建请求
		sendOrderAdd(payment);
	}

	/**
	 * 发送订单添加请求
	 */
	private void sendOrderAdd(final Payment payment){
		// The amount sent is the normalized string from getChargeFee, not the raw field text.
		Request.OrderQuery.addChargeOrder(mContext, getInputPhone(), getChargeFee(), new IOnRespondListener() {
			@Override
			public void updateResult(int token, HttpResult result) {
				int status = result.getStatus();
				// Status 0 carries the new order under "order" in the data object. Alipay needs
				// the pay config before PayHelper starts, while other methods start it directly.
				// If parsing gives null, nothing more happens here.
				if (0 == status) {
					String orderString = ParseUtil.parseString(ParseUtil.parseJSONObject(result.getData()), "order");

					ChargeOrder order = ParseUtil.parseObject(orderString, ChargeOrder.class);
					if (order != null) {
						chargeOrder = order;
						if (Payment.ALIPAY == payment) {
							sendQueryPayType(order);
						} else {
							mPayHelper.startPay(payment, ActivityCharge.this);
						}
					}
				} else if (2 == status) {
					// 存在未支付的订单，先删除再重新下单
					chargeOrder = null;
					// The unpaid order comes under "unpaid". sendOrderDelete removes it, and on
					// success it calls sendOrderAdd again with the same payment, so the progress
					// dialog stays up through both requests.
					ChargeOrder unpaidOrder = ParseUtil.parseObject(ParseUtil.parseString(ParseUtil.parseJSONObject(result.getData()), "unpaid"), ChargeOrder.class);
					sendOrderDelete(unpaidOrder, payment);
				} else if (MovieApp.isLoginExpired(result)) {
					// An expired login dismisses the progress dialog and opens the login screen.
					chargeOrder = null;
					Progress.dismissProgress();
					ActivityController.gotoActivityLogin(mContext);
				} else {
					chargeOrder = null;
					Progress.dismissProgress();
					String message = result.getMessage();
					// Falls back to the generic network error string when the server sends no
					// message.
					if (TextUtil.isEmpty(message)) {
						message = getString(R.string.status_network_error);
					}
					toastShort(message);
				}
			}
		});
	}
	
	//检测电话输入是否正确
	private boolean checkPhoneAvailable(){
		boolean isAvailable = true;
		// Only the length is checked, so any 11 characters pass.
		if (getInputPhone().length() != 11) {
			toastShort(R.string.msg_phone_number_wrong);
			isAvailable = false;
		}
		return isAvailable;
	}
	
	private String getInputPhone() {
		return edtPhone.getText().toString();
	}
	
	/**
	 * 删除未支付的订单
	 */
	private void sendOrderDelete(Order order, final Payment payment){
		Request.OrderQuery.delete(mContext, order.getOrderId(), new SimpleOnRespondListener<Void>(){
			@Override
			public void onSuccess(Void t) {
				sendOrderAdd(payment);
			}

			@Override
			public void onError(int status, String error) {
				Progress.dismissProgress();
			}
		});
	}
	
	/**
	 * 获取支付宝配置信息，若不支持WAP支付则跳转到网站进行支付
	 */
	private void sendQueryPayType(final ChargeOrder order) {
		// The order id is sent so the server returns the config for this order.
		Request.PayQuery.config(mContext, order.getOrderId(), new SimpleOnRespondListener<PayConfig>() {
			@Override
			public void onSuccess(PayConfig payConfig) {
				boolean isAliPayWapEnable = payConfig.isAliPayWap();
				boolean isAliPayWebEnable = payConfig.isAliPayWeb();
				
				// As on the ticket pay screen: WAP and web give ALIPAY, WAP alone the plugin, and
				// without WAP the Alipay website is used.
				if(isAliPayWapEnable){
					if(isAliPayWebEnable){
						mPayHelper.startPay(Payment.ALIPAY, ActivityCharge.this);
					}else{
						mPayHelper.startPay(Payment.ALIPAY_PLUGIN, ActivityCharge.this);
					}
				}else{
					mPayHelper.startPay(Payment.ALIPAY_WEBSITE, ActivityCharge.this);
				}
			}

			@Override
			public void onError(int status, String error) {
				Progress.dismissProgress();
			}
		});
	}
	
	/**
	 * 发送订单确认请求
	 */
	private void sendOrderConfirm(final Payment payment) {
		// Confirmation happens only when chargeOrder was set by a successful add; otherwise the
		// call does nothing.
		if (chargeOrder != null) {
			// Charges are confirmed with no balance used and no coupon ids.
			double useBalance = 0.0;
			String couponIds = "";
			Request.OrderQuery.confirm(mContext, chargeOrder.getOrderId(), useBalance, couponIds, payment, new SimpleOnRespondListener<PayResult>() {
				public void onSuccess(PayResult result) {
					// mPayHelper.pay gets this activity as its listener, and onPayFinished below
					// handles the payment outcome.
					mPayHelper.pay(payment, result, ActivityCharge.this);
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a pay_result extra of success, fail or cancel, in any letter case, shows a dialog;
		// missing data or another value leaves the screen unchanged.
		if (data != null) {
			String str = data.getStringExtra("pay_result");
			if ("success".equalsIgnoreCase(str)) {
				showPaySuccessDialog();
			} else if ("fail".equalsIgnoreCase(str) || "cancel".equalsIgnoreCase(str)) {
				showPayFailDialog();
			}
		}
	}
	
	/**
	 * 支付成功
	 */
	private void showPaySuccessDialog() {
		DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// After a successful charge, the OK button closes this screen through
				// ActivityController.
				ActivityController.finishActivity(ActivityCharge.this);
			}
		};
		DialogUtil.showDialog(mContext, "支付成功。", "确定", clickedOk);
	}

	/**
	 * 支付失败
	 */
	private void showPayFailDialog() {
		DialogUtil.showDialog(mContext, "支付失败。", "确定", null);
	}
	
	/**
	 * Plugin-style methods and UNIONPAY confirm at once, while ALIPAY_WEBSITE and CMPAY show the
	 * progress dialog before confirming. Payment values not listed, such as ALIPAY or BALANCE, do
	 * nothing here.
	 */
	private void startPay(Payment payment) {
		switch (payment) {
		case ALIPAY_PLUGIN:
		case ALIPAY_GPHONE:
		case UNIONPAY:
			sendOrderConfirm(payment);
			break;
		case ALIPAY_WEBSITE:
		case CMPAY:
			// 显示加载提示框
			Progress.showProgress(mContext);
			sendOrderConfirm(payment);
			break;
		}
	}

	@Override
	public void onPayStarted(Payment payment, boolean success) {
		// A failed start only dismisses the progress dialog; chargeOrder stays set.
		if (success) {
			startPay(payment);
		} else {
			Progress.dismissProgress();
		}
	}

	@Override
	public void onPayFinished(Payment pay, boolean success, String result) {
		// On success, direct methods show the success dialog, while ALIPAY_WEBSITE and CMPAY treat
		// result as the payment URL. A failure does nothing here.
		if (success) {
			switch (pay) {
			case BALANCE:
			case ALIPAY_GPHONE:
			case ALIPAY_PLUGIN:
			case UNIONPAY:
				showPaySuccessDialog();
				break;
			case ALIPAY_WEBSITE:
			case CMPAY:
				gotoWebsitePay(result);
				break;
			}
		}
	}

	private void gotoWebsitePay(String payUrl) {
		ExtraData extra = new ExtraData();
		extra.setPayUrl(payUrl);
		// Uses the order stored by sendOrderAdd, so this must follow a successful add.
		extra.setOrderId(chargeOrder.getOrderId());
		extra.setOrderType(OrderType.Charge);
		Intent intent = new Intent(mContext, ActivityWebsitePay.class);
		intent.putExtra("extra_data", extra);
		ActivityController.startActivity(this, intent);
	}
	
}//end class ActivityCharge
