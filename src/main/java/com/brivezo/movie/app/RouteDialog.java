/*
 * Dialog for choosing a drive, bus or walk route with three radio buttons. Its views are built in
 * onCreate. On confirm it reports the checked type through IOnRouteListener and closes; cancel, or
 * a touch outside, closes it without a callback.
 */
package com.brivezo.movie.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.library.movie.v4.R;
import com.brivezo.widget.compoundbutton.ImageRadioButton;

public class RouteDialog extends Dialog implements View.OnClickListener{
	/**
	 * Route types passed to IOnRouteListener.onRoute.
	 */
	public static final int ROUTE_DRIVE = 1;
	public static final int ROUTE_BUS = 2;
	public static final int ROUTE_WALK = 3;
	
	private RelativeLayout layContent;
	private TextView tvTitle;
	private ImageRadioButton rbtnRouteDrive;
	private ImageRadioButton rbtnRouteBus;
	private ImageRadioButton rbtnRouteWalk;
	private Button btnCancel;
	private Button btnConfirm;
	
	private IOnRouteListener mRouteListener;
	
	public RouteDialog(Context context) {
		// Style_Dialog is the dialog theme; the views are only created later, in onCreate.
		super(context, R.style.Style_Dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View contentView = getLayoutInflater().inflate(R.layout.dialog_route, null);
		layContent = (RelativeLayout) contentView.findViewById(R.id.lay_content);
		tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
		tvTitle.getPaint().setFakeBoldText(true);
		
		rbtnRouteDrive = (ImageRadioButton) contentView.findViewById(R.id.rbtn_route_drive);
		// Drive starts checked, so confirming without a change reports ROUTE_DRIVE.
		rbtnRouteDrive.setChecked(true);
		rbtnRouteBus = (ImageRadioButton) contentView.findViewById(R.id.rbtn_route_bus);
		rbtnRouteBus.setChecked(false);
		rbtnRouteWalk = (ImageRadioButton) contentView.findViewById(R.id.rbtn_route_walk);
		rbtnRouteWalk.setChecked(false);
		
		btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
		
		setContentView(contentView);
		setCanceledOnTouchOutside(true);
		getWindow().setWindowAnimations(R.style.Style_AlertDialog);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.btn_cancel) {
			if (isShowing()) {
				dismiss();
			}
		}else if (id == R.id.btn_confirm) {
			if(mRouteListener != null){
				// The listener runs before dismiss, so it is called while the dialog is still
				// showing.
				mRouteListener.onRoute(getSelectedRouteType());
			}
			if (isShowing()) {
				dismiss();
			}
		}
	}
	
	private int getSelectedRouteType(){
		// Checks drive, then bus; if neither is checked the result is ROUTE_WALK.
		return rbtnRouteDrive.isChecked() ? ROUTE_DRIVE :
			(rbtnRouteBus.isChecked() ? ROUTE_BUS : ROUTE_WALK);
	}
	
	/**
	 * The views are set in onCreate, which runs when the dialog is first shown or created, so this
	 * and setRadioButton need that to have happened. Returns this for chaining.
	 */
	public RouteDialog setBackground(int resId) {
		layContent.setBackgroundResource(resId);
		return this;
	}

	public RouteDialog setRadioButton(int resId){
		return setRadioButton(resId, -1);
	}
	public RouteDialog setRadioButton(int resId, int textColor){
		rbtnRouteDrive.setButtonDrawable(resId);
		rbtnRouteBus.setButtonDrawable(resId);
		rbtnRouteWalk.setButtonDrawable(resId);
		// A textColor of -1 leaves the buttons' text colors unchanged.
		if(textColor != -1){
			rbtnRouteDrive.setTextColor(textColor);
			rbtnRouteBus.setTextColor(textColor);
			rbtnRouteWalk.setTextColor(textColor);
		}
		
		return this;
	}
	
	public void setIOnRouteListener(IOnRouteListener listener){
		this.mRouteListener = listener;
	}

	public interface IOnRouteListener {
		public void onRoute(int routeType);
	}
}
