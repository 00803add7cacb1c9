/*
 * Main-thread dispatcher for the floating ad: other classes send message codes, and this handler
 * runs the matching UI step on the manager. Those steps include showing the ad formats, toggling
 * the hit layout, and driving the icon's slide, fade and dimmed states. The static flags
 * isAnimating and iconShowing tie the steps together. Message 18 starts a fade, 19 marks the icon
 * as tucked and dimmed, and 8 either restores it or opens the ad.
 */
package com.zendalia.floating;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.zendalia.utils.Utils;

class MessageHandler extends Handler {
    final FloatingAdManager owner;

    MessageHandler(FloatingAdManager adManager) {
        this.owner = adManager;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                this.owner.showBanner();
                return;
            case 2:
                this.owner.showInsertAd();
                return;
            case 3:
                this.owner.showSplashAd();
                return;
            // Codes 4 and 5 both reload the native ad.
            case 4:
            case 5:
                this.owner.loadNativeAd();
                return;
            // Message 7 shows the hit layout only if it exists and is hidden; message 9 below is
            // its inverse and is sent on touch release.
            case 7:
                if (this.owner.hitFloatLayout != null && !this.owner.hitFloatLayout.isShown()) {
                    this.owner.hitFloatLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Ignored while animating. A tap on a tucked icon only restores it; the ad click fires
            // only when the icon is fully shown and a response exists.
            case 8:
                if (FloatingAdManager.isAnimating) {
                    return;
                }
                if (FloatingAdManager.iconShowing) {
                    ((LinearLayout.LayoutParams) this.owner.iconView.getLayoutParams()).leftMargin = 0;
                    // Alpha 255 is fully opaque, undoing the 76 (about 30% of 255) set by message
                    // 19.
                    this.owner.iconView.setAlpha(255);
                    this.owner.iconLayout.setLayoutParams(this.owner.nativeLayoutParams);
                    FloatingAdManager.iconShowing = false;
                    return;
                } else if (this.owner.nativeResponse != null) {
                    this.owner.nativeResponse.handleClick(this.owner.iconLayout);
                    // Reports event 2 through access$3300, the same code NativeAdClickListener
                    // sends after a click.
                    FloatingAdManager.access$3300(this.owner, 2);
                    return;
                } else {
                    return;
                }
            case 9:
                if (this.owner.hitFloatLayout != null && this.owner.hitFloatLayout.isShown()) {
                    this.owner.hitFloatLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            case 16:
                FloatingAdManager.access$6400(this.owner, false);
                return;
            case 17:
                this.owner.iconView.startAnimation(this.owner.slideAnimation);
                return;
            case 18:
                // Below Lollipop the negative margin is applied before the fade; from Lollipop on,
                // message 19 applies it after the fade. Either way, each version shifts the icon
                // once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ((LinearLayout.LayoutParams) this.owner.iconView.getLayoutParams()).leftMargin = -Utils.dip2px(this.owner.context, 28);
                    this.owner.iconLayout.setLayoutParams(this.owner.nativeLayoutParams);
                }
                this.owner.iconView.startAnimation(this.owner.fadeAnimation);
                return;
            case 19:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((LinearLayout.LayoutParams) this.owner.iconView.getLayoutParams()).leftMargin = -Utils.dip2px(this.owner.context, 28);
                    this.owner.iconLayout.setLayoutParams(this.owner.nativeLayoutParams);
                }
                this.owner.iconView.setAlpha(76);
                FloatingAdManager.iconShowing = true;
                FloatingAdManager.isAnimating = false;
                return;
            // Calls access$6400 with true, starts a background report thread, then reports event
            // 3: the same sequence ReportClickListener runs.
            case 20:
                FloatingAdManager.access$6400(this.owner, true);
                new Thread(new HandlerReportRunnable(this)).start();
                FloatingAdManager.access$3300(this.owner, 3);
                return;
            case 21:
                // Sent by NativeAdCallback after a load; if the loaded list was empty,
                // nativeResponse is still null or an earlier response.
                FloatingAdManager.access$4800(this.owner, this.owner.nativeResponse, this.owner.adType, this.owner.nativeLayoutParams);
                return;
            default:
                return;
        }
    }
}
