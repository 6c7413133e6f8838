/*
 * An image view that shows one of four level drawables, chosen by the number passed to setLevel.
 * setLevel stores the number and sends it to a handler as the message's what value. handleMessage
 * then sets level_1 to level_4 on the view held in gpsSigntView, so the drawable changes when the
 * message is handled, not inside setLevel.
 */
package com.galmetra.android.defaults.link.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.galmetra.android.defaults.R;

import java.lang.ref.WeakReference;

public class GpsSigntView extends AppCompatImageView {

   private final String TAG = "WifiStateView";
   private int level;
   private Handler netWorkHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         switch (msg.what) {
            case 1:
               gpsSigntView.setImageResource(R.drawable.level_1);
               break;
            case 2:
               gpsSigntView.setImageResource(R.drawable.level_2);
               break;
            case 3:
               gpsSigntView.setImageResource(R.drawable.level_3);
               break;
            case 4:
               gpsSigntView.setImageResource(R.drawable.level_4);
               break;
            // Zero, negative values and anything above 4 land here and show level_4, the same as
            // 4.
            default:
               gpsSigntView.setImageResource(R.drawable.level_4);
               break;
         }
      }

   };
   private WeakReference<GpsSigntView> stateViewWeakReference;
   /**
    * init sets this to the view itself; handleMessage reads it, so it must be set before any
    * message arrives.
    */
   private GpsSigntView gpsSigntView;

   public GpsSigntView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init();
   }

   public GpsSigntView(Context context) {
      this(context, null);
      // init also runs inside the constructor this one delegates to, so it runs more than once;
      // each run assigns the same reference.
      init();
   }

   public GpsSigntView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
      init();
   }
   private void init(){
      stateViewWeakReference =  new WeakReference<GpsSigntView>(this);
      gpsSigntView = stateViewWeakReference.get();

   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
   }
   public int getLevel() {
      return level;
   }

   public void setLevel(int level) {
      this.level = level;
      if (netWorkHandler != null) {
         Message message = new Message();
         message.what = level;
         netWorkHandler.sendMessage(message);
      }
   }
}
