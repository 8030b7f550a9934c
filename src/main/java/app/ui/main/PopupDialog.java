/*
 * Shows a bitmap in a dialog styled by R.style.myDialog, with a close view that dismisses it. Back
 * presses and touches outside are both disabled, so within this class the close view is the only
 * way to dismiss it.
 */
package app.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calvirio.focus.R;

/**
 * 带关闭按钮的弹出框
 */
public class PopupDialog extends Dialog {
	
	public PopupDialog(Context context, Bitmap bitmap) {
		super(context, R.style.myDialog);
		// 加载布局
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_main_popup, null);
		View closeDialog = dialogView.findViewById(R.id.dialog_close);
		ImageView imgView = (ImageView) dialogView.findViewById(R.id.dialog_img);
		imgView.setImageBitmap(bitmap);
		closeDialog.setOnClickListener(v -> {
			if (isShowing()) {
				dismiss();
			}
		});
		
		setContentView(dialogView);
		setCancelable(false);//不可点击返回键退出弹框
		setCanceledOnTouchOutside(false);// 点击周围不可取消
	}
}
