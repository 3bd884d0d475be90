/*
 * Hosts a web fragment that loads the payment URL carried by the launching intent, and turns the
 * back key into a prompt asking whether payment is finished. On confirmation, a Charge order just
 * closes the screen. Any other order type starts an order detail query, and the first order
 * returned decides between going to the order detail screen through the homepage route and
 * closing. The order data is re-read into mData on each resume, and both the dialog and the query
 * callbacks read from that field.
 */
package com.brivezo.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brivezo.app.FragmentWebView;
import com.brivezo.bingo.R;
import com.brivezo.dialog.DialogUtil;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.module.data.ExtraData;
import com.brivezo.movie.module.order.CouponOrder;
import com.brivezo.movie.module.order.Order;
import com.brivezo.movie.module.order.OrderType;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.Progress;

import java.util.List;

/**
 * <p>官网支付界面</p>
 *
 */
public class ActivityWebsitePay extends ActivityBaseCommonTitle {
    /**
     * 下单后返回的数据
     */
    public static final String EXTRA_DATA = "extra_data";

    private FragmentWebView mFragmentWebView;

    /**
     * Assigned in onResume, not onCreate, so it stays null until the first resume; the dialog and
     * query callbacks all depend on it.
     */
    private ExtraData mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_pay);

        // Looked up by tag only after setContentView has inflated the layout, so the layout has to
        // contain a fragment with this tag for onResume's loadUrl to work.
        mFragmentWebView = (FragmentWebView) getFragmentByTag(R.string.fragment_tag_web_view);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again on every resume, so returning to this screen reloads the page from the
        // payment URL currently in the intent.
        mData = (ExtraData) getIntent().getParcelableExtra(EXTRA_DATA);

        mFragmentWebView.loadUrl(mData.getPayUrl());
    }

    /**
     * <p>显示确认支付完成对话框</p>
     */
    private void showFinishDialog(){
        DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Charge orders have no detail screen to open, so only the other types query the
                // server for the payment result.
                OrderType orderType = mData.getOrderType();
                if(orderType == OrderType.Charge){
                    // 充值直接退出
                    finish();
                }else{
                    // 查询支付结果
                    Progress.showProgress(mContext);
                    sendQueryOrderDetail();
                }
            }
        };
        DialogUtil.showDialog(
                mContext,
                "确认完成支付吗？",
                "确定", clickedOk,
                "取消", null);
    }

    /**
     * <p>查询支付结果</p>
     */
    private void sendQueryOrderDetail(){
        // The query always uses the original order id, even for Sos orders, whose detail arguments
        // later use the repay order id instead.
        Request.OrderQuery.detail(mContext, mData.getOrderId(), Order.class, new SimpleOnRespondListener<List<Order>>(){

            @Override
            public void onSuccess(List<Order> list) {
                Progress.dismissProgress();

                // Only the first order in the list is checked, and "4" is the status string this
                // code treats as paid. An empty list, a null first entry or any other status falls
                // through to finish().
                if(!CollectionUtil.isEmpty(list)){
                    Order order = list.get(0);
                    if(order != null && "4".equals(order.getOrderStatus())){
                        // 如果支付完成，则进入详情页面
                        OrderType orderType = mData.getOrderType();
                        // The return skips the finish() below, so on this path the screen is left
                        // to the homepage navigation.
                        if(orderType != OrderType.Charge){
                            gotoOrderDetail(orderType);
                            return;
                        }
                    }
                }
                finish();
            }

            @Override
            public void onError(int status, String error) {
                Progress.dismissProgress();

                // 如果查询订单详情失败则直接退出。
                finish();
            }
        });
    }

    /**
     * <p>订单详情界面</p>
     */
    private void gotoOrderDetail(OrderType orderType){
        // The detail arguments go to the homepage route rather than starting a detail screen
        // directly from here.
        ActivityController.returnHomepage(this, createBundleOrderDetail(orderType, mData));
    }
    /**
     * <p>创建进入订单详情的参数</p>
     */
    private static Bundle createBundleOrderDetail(OrderType orderType, ExtraData data){
        // Example: Sos with order id A and repay id B gives a TicketOrder with id B; Coupon gives
        // a CouponOrder with id A; any other type gives a TicketOrder with id A. Only the id and
        // the empty flag are set on either order.
        Bundle bundle = new Bundle();
        if(orderType == OrderType.Coupon){
            // 点券订单
            CouponOrder order = new CouponOrder();
            order.setOrderId(data.getOrderId());
            order.setEmpty(true);
            bundle.putSerializable("com.brivezo.movie.order_detail", order);
        }else{
            // 电影票订单
            String orderId;
            if(orderType == OrderType.Sos){
                // Sos 订单使用补付订单号
                orderId = data.getRepayOrderId();
            }else{
                orderId = data.getOrderId();
            }
            TicketOrder order = new TicketOrder();
            order.setOrderId(orderId);
            order.setEmpty(true);
            bundle.putSerializable("com.brivezo.movie.order_detail", order);
        }
        // Both entries use literal string keys, so whatever reads this bundle has to use the same
        // text.
        bundle.putSerializable("com.brivezo.movie.order_type", orderType);
        return bundle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is consumed here and only opens the confirmation dialog; every other key goes to
        // the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showFinishDialog();
            handled = true;
        }else{
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
