/*
 * Shows the signed-in user's account. A list header carries the user name, the balance and links
 * to change the password or top up, and it sits above a pull-to-refresh list of ticket orders. On
 * each resume, a user who is not logged in is sent to the login screen; otherwise orders and the
 * balance are loaded. Order results from the first load and from pull-to-refresh go through one
 * handler, which fills the adapter and ends the refresh. The balance is kept in the shared
 * MovieApp.sBalance field, and updateAccountInfo renders the label from it.
 */
package com.brivezo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.adapter.AdapterTicketOrder;
import com.brivezo.bingo.R;
import com.brivezo.dialog.DialogUtil;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.core.LoginManager;
import com.brivezo.movie.module.User;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.util.NumberUtil;
import com.brivezo.widget.improve.IOnRefreshListener;
import com.brivezo.widget.improve.PullRefreshListView;

import java.util.List;

public class ActivityAccount extends ActivityBaseCommonTitle 
	implements View.OnClickListener, IOnRefreshListener{
	
	//账户信息
	private TextView tvBalance, tvUserName;
	private PullRefreshListView lvOrder;
	//订单列表适配器
	private AdapterTicketOrder mAdapterOrder;
	private LinearLayout layChangePassword, layCharge;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		
		// The adapter must exist before initView, because initView sets it on the list.
		mAdapterOrder = new AdapterTicketOrder(this);
		initView();
		
		// The settings action logs out only after the user confirms; the cancel button has a null
		// listener, so it just closes the dialog.
		displayActionButton(R.drawable.ic_settings, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LoginManager.logout();
						ActivityController.gotoActivityLogin(mContext);
					}
				};
				DialogUtil.showDialog(mContext, "确定退出登录吗？", "确定", clickedOk, "取消", null);
			}
		});
	}
	
	private void initView(){
		lvOrder = (PullRefreshListView)findViewById(R.id.lv_order);
		// The header holds the account views, so tvBalance and tvUserName can be used only after
		// this call; onResume relies on that.
		lvOrder.addHeaderView(initHeaderView());
		lvOrder.setAdapter(mAdapterOrder);
		lvOrder.setIOnRefreshListener(this);
		lvOrder.setNoDataTip("亲, 目前还没拿到订单的数据\n请您下拉刷新试试吧~");
	}
	
	private View initHeaderView(){
		View header = LayoutInflater.from(this).inflate(R.layout.header_account, null);
		
		tvBalance = (TextView) header.findViewById(R.id.tv_balance);
		tvUserName = (TextView) header.findViewById(R.id.tv_user_name);
		layChangePassword = (LinearLayout) header.findViewById(R.id.lay_change_password);
		layChangePassword.setOnClickListener(this);
		layCharge = (LinearLayout) header.findViewById(R.id.lay_charge);
		layCharge.setOnClickListener(this);
		
		return header;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// MovieApp.sIsLogin is checked on every resume, so coming back here after logging out goes
		// to login instead of showing old account data.
		if(!MovieApp.sIsLogin){
			//未登录跳转到登录界面
			ActivityController.gotoActivityLogin(mContext);
		}else{
			//若未拿到订单列表数据，则下载数据
			if(mAdapterOrder.getCount() == 0 || MovieApp.sRefreshOrderList){
				// Orders load while the list is empty or after a login or a new order asked for a
				// refresh; otherwise pull-to-refresh reloads them. The balance is fetched again on
				// every resume.
				MovieApp.sRefreshOrderList = false;
				lvOrder.showLoadingProgress();
				sendQueryOrders();
			}
			
			//更新用户名显示
			tvUserName.setText(MovieApp.sUserName);
			//更新账户余额
			sendQueryUserDetail();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.lay_change_password:
			startActivity(new Intent(this, ActivityChangePassword.class));
			break;
		case R.id.lay_charge:
			Intent intent = new Intent(this, ActivityCharge.class);
			startActivity(intent);
			break;
		}
	}
	
	//--------------------------------- loading orders ----------------------------------------//
	/**
	 * 加载用户订单数据
	 */
	private void sendQueryOrders(){
		Request.OrderQuery.tickets(mContext, -1, -1, "1", new SimpleOnRespondListener<List<TicketOrder>>(){
			public void onSuccess(List<TicketOrder> orders) {
				handleOrderResult(orders);
			}

			public void onError(int status, String error) {
				// A failed query runs the same handler with null, so the no-data tip is updated
				// and onRefreshComplete still stops the pull-to-refresh indicator.
				handleOrderResult(null);
			}
			
			private void handleOrderResult(List<TicketOrder> orders){
				mAdapterOrder.setData(orders);
				
				// The tip follows the adapter's count after setData, not the list that was passed
				// in.
				if(mAdapterOrder.getCount() == 0){
					lvOrder.showHeaderNoDataTip();
				} else{
					lvOrder.hideHeaderNoDataTip();
				}
				
				lvOrder.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 获取用户账户信息
	 */
	private void sendQueryUserDetail() {
		Request.UserQuery.detail(mContext, new SimpleOnRespondListener<User>(){
			// Only success is handled; if the request fails, the balance label keeps the value it
			// last showed.
			public void onSuccess(User user) {
				//更新全局变量中的账户余额
				MovieApp.sBalance = user.getBalance();
				
				// The label is rendered from the shared field rather than from user, so
				// ActivityCharge, which also reads MovieApp.sBalance, shows the same figure.
				updateAccountInfo();
			}
		});
	}
	
	/**
	 * 更新账户信息
	 */
	private void updateAccountInfo(){
		// 账户余额
		tvBalance.setText("账户余额：" + NumberUtil.format2Integer(MovieApp.sBalance) + "元");
		// 账户名称
		tvUserName.setText(MovieApp.sUserName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the login screen finishes this activity; otherwise onResume would find the
		// user still logged out and open login again.
		if (ActivityController.REQUEST_CODE_LOGIN == requestCode
				&& ActivityController.RESULT_CODE_CANCEL == resultCode) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads only the orders; the balance is fetched again in onResume.
		sendQueryOrders();
	}

	@Override
	public void loadMore() {
	}
	
}//end class ActivityAccount
