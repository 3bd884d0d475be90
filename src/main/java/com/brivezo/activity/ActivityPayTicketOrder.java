/*
 * Shows the payment screen for a movie ticket order and lets the user lower the amount owed with
 * account balance and redeem codes before picking a third-party payment. Each onResume rereads the
 * order data from the launching intent, resets every input, and sends requests for the pay
 * configuration, the user balance and the movie poster, plus the order detail when the intent
 * lacks a movie name. The amount still owed is the order money minus usedBalance minus codePrice,
 * floored at zero, and updateMoneyAgioInfo recomputes and shows it after any of these change. Pay
 * now hands the chosen Payment to PayHelper, which calls back onPayStarted. payOrder then confirms
 * the order on the server with the balance and code list, and onPayFinished or onActivityResult
 * shows the outcome.
 */
package com.brivezo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivezo.app.BrivezoApplication;
import com.brivezo.bingo.R;
import com.brivezo.core.ImageManager;
import com.brivezo.dialog.DialogUtil;
import com.brivezo.log.Log;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.module.Ecard;
import com.brivezo.movie.module.Feature;
import com.brivezo.movie.module.Movie;
import com.brivezo.movie.module.PayConfig;
import com.brivezo.movie.module.User;
import com.brivezo.movie.module.data.ExtraData;
import com.brivezo.movie.module.helper.ModuleHelper;
import com.brivezo.movie.module.order.OrderType;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.movie.net.Request;
import com.brivezo.movie.net.RequestWrapper;
import com.brivezo.net.HttpResult;
import com.brivezo.net.IOnRespondListener;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.payment.IOnPayListener;
import com.brivezo.payment.PayHelper;
import com.brivezo.payment.PayResult;
import com.brivezo.payment.Payment;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.NumberUtil;
import com.brivezo.util.ParseUtil;
import com.brivezo.util.Progress;
import com.brivezo.util.TextUtil;
import com.brivezo.util.TimeUtil;
import com.brivezo.widget.compoundbutton.ImageCheckBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the pay, balance, code, cancel and retry views, and as the
 * pay listener that PayHelper reports back to.
 */
public class ActivityPayTicketOrder extends ActivityBaseCommonTitle implements View.OnClickListener, IOnPayListener{

	public final static String KEY_ORDER="key_order";
	/** 订单类型参数名 */
	public static final String EXTRA_ORDER_TYPE="extra_order_type";
	/** 数据参数名 */
	public static final String EXTRA_DATA="extra_data";
	public static final String EXTRA_FROM_ACCOUNT = "extra_from_account";
	/** 滚动视图 */
	private ScrollView mScrollView;
	/** 电影类型 */
	private TextView tvFilmType;
	/** 影片名称 */
	private TextView tvFilmName;
	/** 影院名称 */
	private TextView tvCinemaName;
	/** 放映时间 */
	private TextView tvWatchTime;
	/** 座位信息 */
	private TextView tvSeatInfo;
	
	/* ************************************** 支付 ************************************************ */
	/** 余额支付所在布局 */
	private RelativeLayout layBalancePay;
	/** 余额提示 */
	private TextView tvBalance;
	/** 输入余额支付的金额 */
	private EditText edtBalance;
	/** 余额支付 */
	private Button btnBalancePay;

	/** 兑换码支付所在的布局 */
	private RelativeLayout layEcardPay;
	/** 放置已使用兑换码的布局 */
	private LinearLayout llGroups;
	/** 输入兑换码的编辑框 */
	private EditText edtGroupCode;
	/** 使用兑换码按钮 */
	private Button btnUseEcard;
	/** 显示还需支付的金额提示 */
	private TextView tvMoneyAgio;

	/** 显示各种支付方式的布局 */
	private LinearLayout layPayments;
	/** 放置支付的子布局 */
	private RelativeLayout[] layPayment=new RelativeLayout[3];
	/** 放置各种支付按钮 */
	private ImageCheckBox[] checkViews=new ImageCheckBox[3];

	/** 电影海报*/
	private ImageView ivPoster;
	/** 单价*/
	private TextView tvUnitPrice;
	/** 数量*/
	private TextView tvCount;
	/** 合计*/
	private TextView tvTotalPrice;
	/** 底部的立即支付按钮 */
	private Button btnPayNow;
	/** 底部的布局 */
	private RelativeLayout layButtons;

	/** 底部的取消订单按钮 */
	private Button btnCancelTicket;
	/** 数据加载进度 */
	private LinearLayout layProgress;
	/** 错误提示 */
	private TextView tvNoDataTip;
	/** 分割线*/
	private View viewDivider;

	/**
	 * Replaced from the intent on each resume. Its order money is the base of every amount here,
	 * and sendQueryOrderDetail may overwrite that money with the server's value.
	 */
	private ExtraData mData;
	/**
	 * Read from the intent and used only when handing off to website payment, where an Sos order
	 * also passes its repay order id.
	 */
	private OrderType mOrderType;
	/** 支付帮助类 */
	private PayHelper mPayHelper;

	/** 已使用的余额 */
	private double usedBalance;
	/** 兑换码抵扣的金额 */
	private double codePrice;
	/** 用户选择的支付方式 */
	private Payment payment;
	/** 当前使用的兑换码*/
	private Ecard ecardAdd;
	/** 已经使用的兑换码*/
	private List<Ecard> usedEcards=new ArrayList<Ecard>();

	/**
	 * Set from the pay configuration. Together with alipayPluginEnable it decides which Alipay
	 * Payment the single Alipay button carries.
	 */
	private boolean alipayWebsiteEnable;
	private boolean alipayPluginEnable;

	/**
	 * Only builds and binds views. All data loading happens in onResume, so it reruns whenever the
	 * screen comes back to the front.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_ticket_order);

		initViews();

		setBackground(R.color.bg_blue);
	}

	private void initViews(){
		mScrollView=(ScrollView) findViewById(R.id.sv);

		tvFilmType=(TextView) findViewById(R.id.tv_film_version);
		tvFilmName=(TextView) findViewById(R.id.tv_film_name);
		tvCinemaName=(TextView) findViewById(R.id.tv_cinema_name);
		tvWatchTime=(TextView) findViewById(R.id.tv_watch_time);
		tvSeatInfo=(TextView) findViewById(R.id.tv_seat_num);

		tvUnitPrice=(TextView) findViewById(R.id.tv_unit_price);
		tvCount=(TextView) findViewById(R.id.tv_count);
		tvTotalPrice=(TextView) findViewById(R.id.tv_total_price);

		ivPoster=(ImageView) findViewById(R.id.iv_film_poster);
		viewDivider=findViewById(R.id.view_divider1);
		initPayOrderViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared so that a payment picked before leaving cannot carry over; pay now must find a
		// checked box again.
		payment=null;

		Intent intent=getIntent();
		// mData must be set before refreshData runs, because the pay configuration request reads
		// its order id.
		mData=(ExtraData) intent.getParcelableExtra(EXTRA_DATA);
		mOrderType=(OrderType) intent.getSerializableExtra(EXTRA_ORDER_TYPE);
		// A new helper is made on each resume; it reports back through this activity's
		// IOnPayListener methods.
		mPayHelper=new PayHelper(this);

		// 界面复位
		refreshData();
		mScrollView.scrollTo(0, 0);

		// Shows the owed amount from the intent's order money right away. It is shown again if the
		// order detail reply later replaces that money.
		updateMoneyAgioInfo();

		fillOrderInfo(mData);
		updateMoviePoster();
	}

	/**
	 * Only the poster needs the full movie record; a null reply leaves the poster as it was.
	 */
	private void updateMoviePoster(){
		Request.MovieQuery.detail(mContext, mData.getMovieId(), new SimpleOnRespondListener<Movie>(){

			@Override
			public void onSuccess(Movie data) {
				if(data!=null){
					ImageManager.loadImage(data.getPathVerticalS(), ivPoster);
				}
			}
		});
	}

	private void fillOrderInfo(ExtraData data){

		// A blank name or the literal text "null" means the intent data is incomplete, so the
		// order is fetched and shown instead; its money becomes the amount owed in mData.
		if(TextUtils.isEmpty(data.getMovieName())||"null".equalsIgnoreCase(data.getMovieName())){
			sendQueryOrderDetail(data);
		}else{
			tvFilmName.setText(data.getMovieName());

			String type;

			// Any screen type other than 3d, including null, is shown as 2D.
			if("3d".equalsIgnoreCase(data.getScreenType())){
				type = "3D";
			}else {
				type = "2D";
			}

			String lang = data.getLanguage();

			// The language is appended after two spaces only when it is present.
			if(!TextUtil.isEmpty(lang)){
				type="版本：" + type + "  " + lang;
			}else {
				type="版本：" + type;
			}
			tvFilmType.setText(type);

			String cinemaName="影院："+data.getCinemaName()+" "+data.getHallName();
			tvCinemaName.setText(cinemaName);

			String dateTime="时间："+ TimeUtil.formatTime(data.getFeatureTimeLong(),"MM-dd HH:mm");
			tvWatchTime.setText(dateTime);

			String seats="座位："+data.getSeatinfos();
			tvSeatInfo.setText(seats);

			String unitPrice=NumberUtil.format2Integer(data.getOrderPrice());
			tvUnitPrice.setText("单价："+unitPrice+"元");

			tvCount.setText("数量："+data.getCount());

			String price=NumberUtil.format2Integer(data.getOrderMoney());
			tvTotalPrice.setText("合计："+price+"元");
		}
	}
	/**
	 *  查询订单详情
	 */
	private void sendQueryOrderDetail(final ExtraData data){
		// Uses only the first order in the reply; an empty reply leaves the labels unset. The
		// rebuilt ExtraData is a local copy used for the labels.
		Request.OrderQuery.detail(mContext, data.getOrderId(), TicketOrder.class, new SimpleOnRespondListener<List<TicketOrder>>(){

			@Override
			public void onSuccess(List<TicketOrder> data) {
				if(!CollectionUtil.isEmpty(data)){
					TicketOrder order=data.get(0);
					Feature feature=order.getFeature();
					Movie movie=feature.getMovie();

					ExtraData ext=new ExtraData();
					ext.setMovieName(movie.getMovieName());
					ext.setScreenType(feature.getScreenType());
					ext.setCinemaName(feature.getCinema().getCinemaName());
					ext.setHallName(feature.getHallName());
					ext.setFeatureTime(feature.getFeatureTime());
					ext.setSeatinfos(ModuleHelper.convertSeatInfo(order.getSeatInfo()));
					ext.setOrderPrice(feature.getPrice());
					ext.setCount(order.getCount());
					ext.setOrderMoney(order.getMoney());
					// This is the only value copied back into mData. Balance clamping, code
					// pricing and the owed amount all read mData's order money.
					mData.setOrderMoney(order.getMoney());

					// Unless the fetched movie name is also blank, this second call fills the
					// labels directly instead of querying again.
					fillOrderInfo(ext);
					updateMoneyAgioInfo();
				}
			}
		});
	}

	/** 电影支付输入余额监听器 */
	private TextWatcher mBalanceTextWatcher=new TextWatcher(){

		// Enlarges the text from 13sp to 15sp while the field holds any text and returns to 13sp
		// when it is empty, so the hint and the typed amount use different sizes.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(s!=null&&s.length()>0){
				edtBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}else{
				edtBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	};

	private TextWatcher mCodeTextWatcher=new TextWatcher(){

		// Uses the same sizing rule as the balance watcher, applied to the redeem code field.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(s!=null&&s.length()>0){
				edtGroupCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}else{
				edtGroupCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	};

	/**
	 * The three payment slots start empty; beyondPayEnable fills them once the pay configuration
	 * arrives.
	 */
	private void initPayOrderViews(){
		layBalancePay=(RelativeLayout) findViewById(R.id.lay_balance_pay);
		tvBalance=(TextView) findViewById(R.id.tv_balance);
		edtBalance=(EditText) findViewById(R.id.edt_balance);
		edtBalance.addTextChangedListener(mBalanceTextWatcher);
		btnBalancePay=(Button) findViewById(R.id.btn_balance_pay);
		btnBalancePay.setOnClickListener(this);

		layEcardPay=(RelativeLayout) findViewById(R.id.lay_ecard_pay);
		llGroups=(LinearLayout) findViewById(R.id.lin_groups);
		edtGroupCode=(EditText) findViewById(R.id.edt_group_code);
		edtGroupCode.addTextChangedListener(mCodeTextWatcher);
		btnUseEcard=(Button) findViewById(R.id.btn_use_ecard);
		btnUseEcard.setOnClickListener(this);
		tvMoneyAgio=(TextView) findViewById(R.id.tv_money_agio);

		layPayments=(LinearLayout) findViewById(R.id.lay_payments);
		layPayment[0]=(RelativeLayout) findViewById(R.id.lay_payment1);
		layPayment[1]=(RelativeLayout) findViewById(R.id.lay_payment2);
		layPayment[2]=(RelativeLayout) findViewById(R.id.lay_payment3);

		layButtons=(RelativeLayout) findViewById(R.id.lay_buttons);

		btnPayNow=(Button) findViewById(R.id.btn_pay_now);
		btnPayNow.setVisibility(View.VISIBLE);
		btnPayNow.setOnClickListener(this);

		btnCancelTicket = (Button) findViewById(R.id.btn_cancel_order);
		btnCancelTicket.setOnClickListener(this);

		layProgress=(LinearLayout)findViewById(R.id.lay_progress);
		tvNoDataTip=(TextView)findViewById(R.id.tv_no_data_tip);
		tvNoDataTip.setVisibility(View.GONE);
		// The error tip doubles as a retry button; see the tv_no_data_tip case in onClick.
		tvNoDataTip.setOnClickListener(this);
	}

	private void refreshData(){
		// The two queries are only sent here; their listeners update the screen when the replies
		// come back.
		showProgress();
		sendQueryPayType();
		sendQueryUserDetail();

		// Both deductions go back to zero, so the owed amount equals the order money until balance
		// or codes are applied again.
		usedBalance=0;
		codePrice=0;

		clearBalancePayInput();
		clearEcardInput();
		clearEcards();

		clearCheckedPayment();

		// Shows zero until the user detail reply stores the real balance in MovieApp.sBalance.
		updateBalanceInfo(0);
		updateMoneyAgioInfo();
	}

	private void showNoDataTip(){
		// Hides every pay control and leaves only the tip, so nothing can be paid while the
		// configuration is unknown.
		layProgress.setVisibility(View.GONE);
		tvNoDataTip.setVisibility(View.VISIBLE);
		layBalancePay.setVisibility(View.INVISIBLE);
		layEcardPay.setVisibility(View.INVISIBLE);
		tvMoneyAgio.setVisibility(View.INVISIBLE);
		layPayments.setVisibility(View.INVISIBLE);
		layButtons.setVisibility(View.INVISIBLE);
	}

	private void dismissNoDataTip(){
		tvNoDataTip.setVisibility(View.GONE);
	}

	private void showProgress(){
		// The balance and code sections become visible again only through the pay configuration
		// reply, because dismissProgress does not show them.
		layProgress.setVisibility(View.VISIBLE);
		tvNoDataTip.setVisibility(View.GONE);
		viewDivider.setVisibility(View.INVISIBLE);
		layBalancePay.setVisibility(View.INVISIBLE);
		layEcardPay.setVisibility(View.INVISIBLE);
		tvMoneyAgio.setVisibility(View.INVISIBLE);
		layPayments.setVisibility(View.INVISIBLE);
		layButtons.setVisibility(View.INVISIBLE);
	}

	private void dismissProgress(){
		layProgress.setVisibility(View.GONE);
		viewDivider.setVisibility(View.VISIBLE);
		tvMoneyAgio.setVisibility(View.VISIBLE);
		layButtons.setVisibility(View.VISIBLE);
	}

	private void clearBalancePayInput(){
		edtBalance.setText("");
	}

	private void clearEcardInput(){
		edtGroupCode.setText("");
	}

	private void clearEcards(){
		llGroups.removeAllViews();
		usedEcards.clear();
	}

	private void clearCheckedPayment(){
		for (int i = 0; i < checkViews.length; i++) {
			ImageCheckBox checkView=checkViews[i];
			// A slot is null when its payment method was not offered.
			if(checkView!=null)
				checkView.setChecked(false);
		}
	}

	/**
	 * 支付系统是否可用
	 */
	private void sendQueryPayType(){
		// The reply decides which pay sections appear, and only then does dismissProgress show the
		// buttons, so pay now stays hidden until the configuration is known. An error leaves
		// everything hidden behind the retry tip.
		Request.PayQuery.config(mContext, mData.getOrderId(), new SimpleOnRespondListener<PayConfig>(){

			@Override
			public void onSuccess(PayConfig data) {
				if(data.isBalance()){ // 可以余额支付
					layBalancePay.setVisibility(View.VISIBLE);
				}else{ // 无法余额支付
					layBalancePay.setVisibility(View.GONE);
					// Drops any balance already applied when this order cannot use balance.
					usedBalance=0;
				}

				if(data.isCoupon()){
					layEcardPay.setVisibility(View.VISIBLE);
				}else{
					layEcardPay.setVisibility(View.GONE);
				}

				// Kept in fields because beyondPayEnable needs both flags, not just their OR, to
				// pick the Alipay variant.
				alipayPluginEnable=data.isAliPayWap();
				alipayWebsiteEnable=data.isAliPayWeb();

				// 第三方支付配置
				beyondPayEnable(alipayPluginEnable||alipayWebsiteEnable,
						data.isMobilePay(),
						data.isUnionPay());

				// 允许支付
				dismissProgress();
				dismissNoDataTip();
			}

			@Override
			public void onError(int errorCode, String message) {
				dismissProgress();
				showNoDataTip();
			}
		});
	}

	/**
	 * 查询用户余额等信息
	 */
	private void sendQueryUserDetail(){
		Request.UserQuery.detail(mContext,new SimpleOnRespondListener<User>(){

			@Override
			public void onSuccess(User data) {
				// Stored app-wide; balancePay later reads it as the upper limit for the balance
				// amount.
				MovieApp.sBalance=data.getBalance();

				updateBalanceInfo(MovieApp.sBalance);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Retries after a failed configuration load, and repeats the user detail query too.
		case R.id.tv_no_data_tip: // 网络出错，重试
			showProgress();
			sendQueryUserDetail();
			sendQueryPayType();
			break;
		case R.id.btn_balance_pay: // 使用余额
			balancePay();
			// Pay now overwrites this with any checked box, so it stays BALANCE only when no box
			// is checked.
			payment=Payment.BALANCE;
			break;
		case R.id.btn_use_ecard: // 使用电子卡券
			// The code is used exactly as typed.
			String ecard=getInputEcardCode();

			if(TextUtils.isEmpty(ecard)){
				toastShort("请输入兑换码");
				return;
			}

			// Compares the code with the coupon ids already applied, case-sensitively.
			if(isEcardExists(ecard)){
				toastShort("请不要重复输入兑换码");
				return;
			}

			// The progress dialog stays up through both check requests and is dismissed by
			// whichever reply ends the chain.
			Progress.showProgress(mContext);
			sendCheckEcard(ecard);
			break;
		case R.id.btn_pay_now: // 立即支付
			// The check listeners keep at most one box checked, so at most one tag is read here.
			for (int i = 0; i < checkViews.length; i++) {
				ImageCheckBox checkView=checkViews[i];
				if(checkView!=null&&checkView.isChecked()){
					Object tag=checkView.getTag();
					Log.e((tag==null)+"");
					if(tag!=null){
						payment=(Payment)tag;
					}
				}
			}

			if(payment!=null){
				// When balance and codes cover the whole order, the payment is forced to BALANCE
				// whatever box was picked. Example: an order of 40 with codes worth 30 and a
				// balance of 10 leaves 0 owed.
				if(updateMoneyAgioInfo()==0){ // 不需要支付
					payment=Payment.BALANCE;
				}

				// PayHelper replies through onPayStarted; the server is not contacted until then.
				mPayHelper.startPay(payment, this);
			}else{
				toastShort("请选择支付方式");
			}

			break;
		case R.id.btn_cancel_order:
			// Deletes the order on the server and returns to the home page on success. On error
			// only the progress dialog is closed.
			Progress.showProgress(mContext);
			sendOrderDelete();
			break;
		}
	}

	private boolean isEcardExists(String newEcard){
		boolean result=false;
		for(int i=0;i<usedEcards.size();i++){
			Ecard used=usedEcards.get(i);
			if(used.getCouponId().equals(newEcard)){
				result=true;
				break;
			}
		}

		return result;
	}
	/**
	 * 取消订单
	 */
	private void sendOrderDelete(){
		Request.OrderQuery.delete(mContext, mData.getOrderId(), new SimpleOnRespondListener<Void>(){

			@Override
			public void onSuccess(Void data) {
				Progress.dismissProgress();
				toastShort("取消订单成功");
				ActivityController.returnHomepage(ActivityPayTicketOrder.this);
			}

			@Override
			public void onError(int errorCode, String message) {
				Progress.dismissProgress();
			}
		});
	}
	/**
	 * 使用兑换码只进行查询，如果返回的是总抵扣金额代表可用，如果返回的是异常数据，则不可用
	 */
	private void sendCheckEcard(String ecard){
		// First step of adding a code, which checks the new code alone. A status of 0 with a
		// missing or empty detail object means the code is valid, and the flow moves on to pricing
		// all codes together. A non-empty detail holds a message keyed by the coupon id, which is
		// shown as the reason.
		Request.CouponQuery.check(mContext,mData.getOrderId(), ecard, new IOnRespondListener(){

			@Override
			public void updateResult(int token, HttpResult result) {
				if(result.getStatus()==0){
					JSONObject jsonObject=ParseUtil.parseJSONObject(result.getData());
					// Takes only the first entry of the coupons array as the checked code.
					Ecard checked=JSON.parseObject(ParseUtil.parseJSONArray(jsonObject, "coupons").getJSONObject(0).toString(), Ecard.class);

					JSONObject json = jsonObject.getJSONObject("detail");

					if(json!=null&&json.size()!=0){
						Progress.dismissProgress();
						String key=checked.getCouponId();
						toastShort(json.getString(key));
					}else{ // 验证成功
						// Held in ecardAdd until the combined check succeeds; only then is it
						// added to the applied list.
						ecardAdd=checked;
						sendCheckAllEcard(checked);
					}
				}else{
					Progress.dismissProgress();
					RequestWrapper.toastResultError(mContext, result);
				}
			}
		});
	}

	/**
	 * 获取优惠后的价格
	 */
	private void sendCheckAllEcard(final Ecard ecard){
		// Joins the applied codes and the new one with commas, so the server prices them together.
		// Example: applied A,B and new C gives A,B,C.
		String s = getEcards();

		if(!TextUtils.isEmpty(s)){
			s+=",";
		}

		s+=ecard.getCouponId();

		Request.CouponQuery.check(mContext,mData.getOrderId(),s,new IOnRespondListener(){

			@Override
			public void updateResult(int token, HttpResult result) {
				Progress.dismissProgress();
				if(result.getStatus()==0){
					JSONObject jsonObject=ParseUtil.parseJSONObject(result.getData());

					// agio is read as the amount still owed after all codes, so the codes' worth
					// is the order money minus it. Example: an order of 60 with agio 25 gives
					// codePrice 35.
					double agio=jsonObject.getDoubleValue("agio");

					codePrice=mData.getOrderMoney()-agio;
					// The balance used shrinks to what the codes leave to pay.
					if(usedBalance>agio){
						// Example: a balance of 40 with agio 25 drops to 25, so the owed amount is
						// 60 - 25 - 35 = 0.
						usedBalance=agio;
						edtBalance.setText(NumberUtil.format2Integer(usedBalance));
					}

					double price=updateMoneyAgioInfo();

					clearEcardInput();
					showEcardInfoDialog(price);
					BrivezoApplication.hideSoftInputWindow(ActivityPayTicketOrder.this);
					// Added only after the reply, so a failed combined check leaves the applied
					// list unchanged.
					addUsedEcard(ecardAdd);
				}else{
					// On failure the typed code stays in the field and ecardAdd is not added.
					RequestWrapper.toastResultError(mContext, result);
				}
			}
		});
	}

	/**
	 * 通过可用的兑换码列表获取优惠后价格
	 */
	private void sendCheckAllEcardForDelete(){
		// Reprices the remaining codes after one is removed. It is called only while at least one
		// code is left, since removing the last one resets codePrice locally. A failed reply
		// leaves codePrice unchanged.
		Request.CouponQuery.check(mContext,mData.getOrderId(),getEcards(),new IOnRespondListener(){

			@Override
			public void updateResult(int token, HttpResult result) {
				Progress.dismissProgress();
				if(result.getStatus()==0){
					JSONObject jsonObject=ParseUtil.parseJSONObject(result.getData());
					double agio=jsonObject.getDoubleValue("agio");
					codePrice=mData.getOrderMoney()-agio;
					double price=updateMoneyAgioInfo();
					showEcardInfoDialog(price);
				}
			}
		});
	}

	private String getInputEcardCode(){
		return edtGroupCode.getText().toString();
	}

	/**
	 * 余额支付
	 */
	private void balancePay(){
		// Clamps the typed amount in order: it is rounded to two places, kept at or above zero,
		// capped at the account balance, then capped at what the codes leave to pay. Example:
		// typing 50.456 with a balance of 30 and 60 minus 35 still to pay gives 50.46, then 30,
		// then 25.
		double balance=MovieApp.sBalance;

		double inputPrice=NumberUtil.parseDouble(getInputBalance());
		double newPrice=Double.valueOf(NumberUtil.formatDouble(inputPrice, "0.00"));

		if(newPrice<0) newPrice=0;
		if(newPrice>balance)
			newPrice=balance;

		double needPay=mData.getOrderMoney()-codePrice;
		if(newPrice>needPay)
			newPrice=needPay;

		usedBalance=newPrice;
		// The field is rewritten with the clamped value, so the user sees the amount that will
		// actually be sent.
		edtBalance.setText(NumberUtil.format2Integer(usedBalance));

		edtBalance.clearFocus();
		BrivezoApplication.hideSoftInputWindow(this);
		updateMoneyAgioInfo();
	}

	/**
	 * 获取余额支付输入框内容
	 */
	private String getInputBalance(){
		return edtBalance.getText().toString();
	}

	/**
	 * 更新还需支付的金额
	 * @return 还需要支付的金额
	 */
	private double updateMoneyAgioInfo(){
		// Subtracts using BigDecimal values built from the doubles. The return value is what pay
		// now tests for zero. Example: order 60, balance 10 and codes 0 gives 50.
		double orderMoney=mData.getOrderMoney();

		BigDecimal bigAmount=new BigDecimal(orderMoney);
		BigDecimal bigBalance=new BigDecimal(usedBalance);
		BigDecimal bigGroup=new BigDecimal(codePrice);
		double payAmount=bigAmount.subtract(bigBalance).subtract(bigGroup).doubleValue();
		// A negative result, when balance and codes together exceed the order, is shown and
		// returned as 0.
		if(payAmount<0) payAmount=0;

		String agio=NumberUtil.format2Integer(payAmount);
		agio="还需要支付"+agio+"元";
		tvMoneyAgio.setText(agio);

		return payAmount;
	}

	private void updateBalanceInfo(double money){
		String sBalance= NumberUtil.format2Integer(money);

		String balance="可用余额"+sBalance+"元";
		tvBalance.setText(balance);
	}

	private void addUsedEcard(Ecard ecard){
		// Ignores a null code or one with an empty id. Each added code gets a row whose close
		// button carries the Ecard as its tag, so removal deletes that exact object from
		// usedEcards.
		if(ecard!=null&&!TextUtils.isEmpty(ecard.getCouponId())){
			final String text= ecard.getCouponId();

			final View view=LayoutInflater.from(mContext).inflate(R.layout.widget_group_code_info, null);
			TextView tvCodeInfo=(TextView) view.findViewById(R.id.tv_code_info);
			final Button btnClose=(Button) view.findViewById(R.id.btn_close);

			tvCodeInfo.setText(text);
			llGroups.addView(view);
			usedEcards.add(ecard);

			edtGroupCode.setText("");

			btnClose.setTag(ecard);
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					llGroups.removeView(view);
					usedEcards.remove((Ecard)v.getTag());

					// Removing the last code resets the code deduction locally; otherwise the
					// remaining codes are repriced on the server.
					if(CollectionUtil.isEmpty(usedEcards)){
						codePrice=0;
						updateMoneyAgioInfo();
					}else{
						Progress.showProgress(mContext);
						sendCheckAllEcardForDelete();
					}
				}
			});
		}
	}

	private String getEcards(){
		// Joins the applied coupon ids with commas and no trailing comma. An empty list gives an
		// empty string, which sendCheckAllEcard tests before adding a separator.
		StringBuilder result=new StringBuilder();
		int num=CollectionUtil.size(usedEcards);
		for (int i = 0; i < num; i++) {
			Ecard ecard=usedEcards.get(i);
			result.append(ecard.getCouponId());

			if(i!=num-1){
				result.append(",");
			}
		}
		return result.toString();
	}

	@Override
	public void onPayStarted(final Payment payment, boolean isInstalled) {
		// When isInstalled is false nothing happens here, and the order is not confirmed.
		if(isInstalled){
			startPay(payment);
		}
	}

	private void startPay(final Payment payment) {
		Progress.showProgress(mContext);
		payOrder(payment);
	}

	/**
	 * 支付订单
	 */
	private void payOrder(final Payment payment){
		// Sends the applied balance and the joined codes with the chosen payment. The server's
		// result goes to PayHelper, which reports back through onPayFinished.
		Request.OrderQuery.confirm(mContext, mData.getOrderId(), usedBalance, getEcards(), payment,new SimpleOnRespondListener<PayResult>(){

			@Override
			public void onSuccess(PayResult data) {
				Progress.dismissProgress();
				mPayHelper.pay(payment, data, ActivityPayTicketOrder.this);
			}

			@Override
			public void onError(int errorCode, String message) {
				Progress.dismissProgress();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads pay_result from the returned extras. success shows the success dialog, fail or
		// cancel shows the failure dialog, and any other value shows nothing.
		if(data!=null){
			Bundle ext=data.getExtras();
			String result=ext.getString("pay_result");
			if(result.equalsIgnoreCase("success")){
				showPaySuccessDialog();
			}else{
				if(result.equalsIgnoreCase("fail")||
						result.equalsIgnoreCase("cancel")){
					showPayFailDialog();
				}
			}
		}
	}

	@Override
	public void onPayFinished(Payment payment, boolean result, String payData) {
		// A false result shows nothing beyond closing the progress dialog. Website Alipay and
		// CMPAY pass payData on as the pay URL for the web pay screen. ALIPAY and any other value
		// fall to default and do nothing.
		Progress.dismissProgress();
		if(result){
			switch(payment){
			case BALANCE:
			case ALIPAY_GPHONE:
			case ALIPAY_PLUGIN:
			case UNIONPAY:
				showPaySuccessDialog();
				break;
			case ALIPAY_WEBSITE:
			case CMPAY:
				gotoWebsitePay(payData);
				break;
			default:
				break;
			}
		}
	}

	private void showPayFailDialog(){
		DialogUtil.showDialog(mContext,"支付失败","确定", null);
	}

	/**
	 * Opens the order detail with a TicketOrder that holds only the order id and is flagged with
	 * setEmpty(true).
	 */
	private DialogInterface.OnClickListener paySuccess=new DialogInterface.OnClickListener(){

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent=new Intent(ActivityPayTicketOrder.this,ActivityTicketOrderDetail.class);
			TicketOrder order=new TicketOrder();
			order.setOrderId(mData.getOrderId());
			order.setEmpty(true);
			intent.putExtra("extra_order", order);
			startActivity(intent);
		}
	};

	private void showPaySuccessDialog(){
		DialogUtil.showDialog(mContext, "恭喜您, 付款成功啦！请稍后去查看买票结果吧。", "确定", paySuccess);
	}

	private void gotoWebsitePay(String payUrl){
		// Passes on the pay URL, order id and order type; the repay order id is added only for Sos
		// orders.
		ExtraData data=new ExtraData();
		data.setPayUrl(payUrl);
		data.setOrderId(mData.getOrderId());
		data.setOrderType(mOrderType);
		if(mOrderType==OrderType.Sos)
			data.setRepayOrderId(mData.getRepayOrderId());
		Intent intent=new Intent(mContext,ActivityWebsitePay.class);
		intent.putExtra("extra_data", data);
		startActivity(intent);
	}

	/**
	 * The Payment is stored as the view tag, which pay now reads back. Checking one box unchecks
	 * the others in checkViews, so the boxes act as one radio group across the three slots.
	 */
	private ImageCheckBox generatePaymentButton(Payment payment, int id){
		ImageCheckBox checkBox=new ImageCheckBox(mContext);
		checkBox.setImageButtonResource(R.drawable.selector_btn_radio_payment);
		checkBox.setImageButtonDimensions(dp2px(20), dp2px(20));
		checkBox.setImageDrawable(id);
		checkBox.setImageDrawableDimensions(dp2px(60),dp2px(32));
		checkBox.setImagePaddingLeft(dp2px(24));
		checkBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		checkBox.setTag(payment);

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					for(int i=0; i<checkViews.length; i++){
						ImageCheckBox view=checkViews[i];
						if(view!=null&&view!=buttonView)
							view.setChecked(false);
					}
				}
			}
		});

		return checkBox;
	}

	/**
	 * 设置第三方支付是否可用
	 * @param alipay 无论是网站支付 还是插件支付。
	 * @param cmpay 中国移动
	 * @param unionpay 中国银联
	 */
	private void beyondPayEnable(boolean alipay, boolean cmpay, boolean unionpay){
		// Clears the slots before rebuilding, so a repeated configuration reply does not stack
		// buttons.
		for (int i = 0; i < layPayment.length; i++) {
			layPayment[i].removeAllViews();
		}

		// A fresh array drops the old boxes. Index order is Alipay, mobile pay, then UnionPay.
		checkViews=new ImageCheckBox[3];
		if(alipay){
			Payment p;
			// With both Alipay variants on the button carries ALIPAY, with only the plugin on it
			// carries ALIPAY_PLUGIN, and otherwise it carries ALIPAY_WEBSITE.
			if(alipayPluginEnable){ // 插件可用
				if(alipayWebsiteEnable){ // 网站可用
					p=Payment.ALIPAY;
				}else{
					p=Payment.ALIPAY_PLUGIN;
				}
			}else{
				p=Payment.ALIPAY_WEBSITE;
			}
			checkViews[0]=generatePaymentButton(p, R.drawable.ic_alipay);
		}

		if(cmpay){
			checkViews[1]=generatePaymentButton(Payment.CMPAY,R.drawable.ic_cmpay);
		}

		if(unionpay){
			checkViews[2]=generatePaymentButton(Payment.UNIONPAY, R.drawable.ic_unionpay);
		}

		boolean enable=false;
		int j=0;
		// Packs the available buttons into the slots from the left, skipping gaps, and j remembers
		// where the search resumes. Example: with only mobile pay and UnionPay enabled, mobile pay
		// goes into slot 0 and UnionPay into slot 1, leaving slot 2 empty.
		for(int i=0;i<layPayment.length;i++){
			layPayment[i].removeAllViews();

			// 填满3个格子
			for(int k=j;k<checkViews.length;k++){
				ImageCheckBox checkBox=checkViews[k];
				if(checkBox!=null){
					j=k+1;
					layPayment[i].addView(checkViews[k]);
					enable=true;
					break;
				}
			}
		}

		// With no third-party method available, the whole payment list is hidden.
		if(enable){ // 是否显示支付布局
			layPayments.setVisibility(View.VISIBLE);
		}else{
			layPayments.setVisibility(View.GONE);
		}
	}

	private void showEcardInfoDialog( double price){
		// Shows the raw double, unlike the owed label, which is formatted through format2Integer.
		String msg="兑换码有效, 还需支付"+price+"元";
		DialogUtil.showDialog(mContext, msg,"确定",null,null,null);
	}
}
