/*
 * Reacts to connectivity broadcasts. When a network becomes connected and available, it takes the
 * action records saved as a JSON array string in shared preferences and sends each element through
 * DeviceLogReporter. When a Wi-Fi network drops, it empties the device registry and posts an event
 * on the EventBus. A lost mobile network is only logged.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calvirio.focus.model.LuminaUpdatedEvent;

import app.focus.device.DeviceRegistry;
import app.http.DeviceLogReporter;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;

public class NetworkChangeReceiver extends BroadcastReceiver {
		/**
		 * 监听网络变化
		 */
		@Override
		public void onReceive(Context context, Intent intent)
		{
				String action = intent.getAction();
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					// Broadcasts without a NetworkInfo extra are ignored.
					NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
					if (networkInfo != null) {
						if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
							//网络恢复  同步本地历史数据
							DeviceLogReporter logReporter = DeviceLogReporter.getInstance();
							try {
								SharedPreferences preferences = context.getSharedPreferences("focus_record", Context.MODE_PRIVATE);
								String records = preferences.getString("focus_record_key", null);
								if (records != null) {
									// The key is cleared before parsing, so a string that is not a
									// valid JSON array is logged and then lost rather than tried
									// again on the next connection.
									preferences.edit().putString("focus_record_key", null).apply();
									JSONArray array = new JSONArray(records);
									for (int i = 0; i < array.length(); i++) {
										logReporter.sendWithRetry(context, array.get(i).toString(), 5);
									}
								}
							} catch (Exception e) {
								Log.e("HttpUtil", "解析SP操作记录失败 ", e);
							}
						} else {
							if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
								Log.e("WifiBroadcastReceiver", "断开了wifi网络");
								DeviceRegistry.Holder.INSTANCE.devices.clear();
								//通知ap变化了 导致滑block等操作不可用
								EventBus.getDefault().post(new LuminaUpdatedEvent(null, false));
							} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
								Log.e("WifiBroadcastReceiver", "断开了手机网络");
							}

						}
					}
				}

	}
}
