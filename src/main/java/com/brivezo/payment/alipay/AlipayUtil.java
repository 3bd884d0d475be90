/*
 * Checks through PackageManager which Alipay apps are installed and sends the user to the app
 * market to install the plugin.
 */
package com.brivezo.payment.alipay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.brivezo.library.payment.R;
import com.brivezo.payment.PayConstants;
import com.brivezo.util.ToastUtil;

/**
 * 支付宝插件工具类
 */
public class AlipayUtil {

	/**
	 * 获得已安装的支付宝插件
	 * <p>
	 * Checks the Alipay wallet (quick pay) first, then the plugin.
	 *
	 * @return {@link PayConstants#ALIPAY_GPHONE_CLASS_NAME}, {@link PayConstants#ALIPAY_CLASS_NAME},
	 *         or "" when neither is installed
	 */
	public static String getPluginName(Activity activity) {
		PackageManager pm = activity.getPackageManager();
		// The wallet wins when both apps are installed.
		if (isInstalled(pm, PayConstants.ALIPAY_GPHONE_PACKAGE_NAME)) {
			return PayConstants.ALIPAY_GPHONE_CLASS_NAME;
		}
		if (isInstalled(pm, PayConstants.ALIPAY_PACKAGE_NAME)) {
			return PayConstants.ALIPAY_CLASS_NAME;
		}
		return "";
	}

	private static boolean isInstalled(PackageManager pm, String packageName) {
		try {
			// Flags 0 asks only for basic package info; only NameNotFoundException counts as not
			// installed.
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 下载安装支付宝插件
	 * <p>
	 * The app holds no plugin and knows no download server, so it hands the plugin's package to
	 * the app market, which downloads and installs it. Without a market it says the download
	 * failed.
	 */
	public static void downloadAlipayPlugin(Activity activity) {
		// The market page is for the plugin package, not the wallet package.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + PayConstants.ALIPAY_PACKAGE_NAME));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showShort(activity, R.string.download_fail);
		}
	}
}
