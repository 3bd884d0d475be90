/*
 * Builds and shows AlertDialogs with a message, a positive button and an optional negative button.
 * The resource-ID overloads resolve their strings and pass through to the String version, which
 * does the showing.
 */
package com.brivezo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框工具<br/>
 * 按钮的listener为null时点击只关闭对话框；取消按钮的文字为null(或资源ID为0)时不显示该按钮
 */
public final class DialogUtil {

	private DialogUtil() {
	}

	/**
	 * 显示只有确定按钮的对话框
	 */
	public static AlertDialog showDialog(Context context, String msg, String positiveText,
			DialogInterface.OnClickListener positiveListener) {
		return showDialog(context, msg, positiveText, positiveListener, null, null);
	}

	/**
	 * 显示只有确定按钮的对话框
	 */
	public static AlertDialog showDialog(Context context, int msgResId, int positiveResId,
			DialogInterface.OnClickListener positiveListener) {
		// 0 as the negative resource ID becomes null text, so only the positive button shows.
		return showDialog(context, msgResId, positiveResId, positiveListener, 0, null);
	}

	/**
	 * 显示有确定、取消按钮的对话框
	 */
	public static AlertDialog showDialog(Context context, int msgResId, int positiveResId,
			DialogInterface.OnClickListener positiveListener, int negativeResId,
			DialogInterface.OnClickListener negativeListener) {
		return showDialog(context, context.getString(msgResId), context.getString(positiveResId),
				positiveListener, negativeResId == 0 ? null : context.getString(negativeResId), negativeListener);
	}

	/**
	 * 显示有确定、取消按钮的对话框
	 *
	 * @return 显示的对话框；context是已结束的Activity时不显示，返回null
	 */
	public static AlertDialog showDialog(Context context, String msg, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		// A finishing Activity gets no dialog and null is returned. Contexts that are not
		// Activities skip this check.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(msg)
				.setPositiveButton(positiveText, positiveListener);
		// Empty text counts as no negative button, just as null does.
		if (negativeText != null && negativeText.length() > 0) {
			builder.setNegativeButton(negativeText, negativeListener);
		}
		// show() creates and displays the dialog in one step and returns it, so callers can
		// dismiss it later.
		return builder.show();
	}
}
