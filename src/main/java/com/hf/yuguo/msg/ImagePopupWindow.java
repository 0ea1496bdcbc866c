/*
 * Shows a bitmap full-screen in a focusable popup that holds a draggable image view. The
 * constructor inflates the layout and shows the window at the centre of parent. It scales the
 * bitmap to the screen width and gives the view the full screen size. ImagePopupLayoutListener
 * later lowers that height by the status bar once layout has run. Tapping the outer layout
 * dismisses the popup.
 */
package com.hf.yuguo.msg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.view.DragImageView;

public class ImagePopupWindow extends PopupWindow{
	
	private Context context;
	Activity activity;
	private ViewTreeObserver viewTreeObserver;
	/**
	 * This stays zero until ImagePopupLayoutListener measures it. It is package-visible so that
	 * listener can read and set it, together with imageView and activity.
	 */
	int statusBarHeight;
	DragImageView imageView;
	
	@SuppressWarnings("deprecation")
	public ImagePopupWindow(Context context,View parent,Bitmap bitmap){
		super();
		this.context = context;

		// The context must be an Activity, because the listener needs its window; any other
		// context makes this cast throw ClassCastException.
		activity=(Activity)context;

		View view = View.inflate(context, R.layout.popup_msg_image_shower, null);
		
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		LinearLayout layout=(LinearLayout)view.findViewById(R.id.msg_image_shower_layout);
		imageView = (DragImageView)view.findViewById(R.id.msg_image_shower);
		
	     // 设置弹出窗体的宽和高 
	     this.setWidth(LayoutParams.MATCH_PARENT);
	     this.setHeight(LayoutParams.MATCH_PARENT);  
	     // 设置弹出窗体的背景  
	     this.setBackgroundDrawable(new BitmapDrawable());  
	     // 设置弹出窗体可获得焦点，点击外部可关闭  
	     this.setFocusable(true);  
	     this.setOutsideTouchable(true); 
		// 设置弹出窗体的View  
	     this.setContentView(view);  
	     
	     this.showAtLocation(parent, Gravity.CENTER, 0, 0);
	     // 刷新状态  
	     this.update(); 
	     
	     layout.setOnClickListener(new DismissClickListener());
	     imageView.setImageBitmap(decodeScaledBitmap(context, bitmap, ScreenUtils.getScreenSize(context)[0], ScreenUtils.getScreenSize(context)[1]));
	     imageView.setmActivity(activity);
	     
	     viewTreeObserver = imageView.getViewTreeObserver();
	     viewTreeObserver.addOnGlobalLayoutListener(new ImagePopupLayoutListener(this, context));

	     // The full screen size is set now so the image view has bounds before the first layout;
	     // the listener then subtracts the status bar.
	     imageView.setScreen_W(ScreenUtils.getScreenSize(context)[0]);
	     imageView.setScreen_H(ScreenUtils.getScreenSize(context)[1]);
	}

	public static Bitmap decodeScaledBitmap(Context context,Bitmap image,int maxWidth, int maxHeight){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inInputShareable = true;
		options.inPurgeable = true;
		return scaleBitmap(image, maxWidth, maxHeight);
	}
	
	/**
	 * Scales both axes by newWidth / width, so the aspect ratio is kept and newHeight does not
	 * change the result. For example, a 540×960 bitmap with newWidth 1080 becomes 1080×1920.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		int initialWidth = bitmap.getWidth();
        int initialHeight= bitmap.getHeight();
        Matrix matrix = new Matrix();
        float w=(float)newWidth/initialWidth;
        float h=(float)newHeight/initialHeight;
        matrix.postScale(w, w);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, initialWidth, initialHeight, matrix, true);
        return bitmap;

    }
	
	public class DismissClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			ImagePopupWindow.this.dismiss();
		}
		
	}
}
