/*
 * Draggable floating button placed through WindowManager, whose touches drive a small state
 * machine. ACTION_DOWN cancels any pending fade or half-hide and restores the worm, ACTION_MOVE
 * drags the window, and ACTION_UP either toggles the toolbar on a tap or snaps to the nearer
 * screen edge. After a drag it also flips the art, updates the badges and saves the position.
 * Outside toolbar mode, scheduleFade queues FadeWormRunnable after 4 s, which dims the worm and
 * queues HideWormRunnable 0.5 s later to slide it two thirds off the edge. setFloatManager must be
 * called before setLayoutParams, because setLayoutParams reads the package name through the float
 * manager.
 */
package cn.dradaria.nbgame.ui.floatview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.reflect.Field;

import cn.dradaria.nbgame.R;
import cn.dradaria.nbgame.db.FloatWindowInfoDao;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.Logger2;

public class FloatWormView extends FrameLayout {
    
    private static final String TAG = FloatWormView.class.getSimpleName();

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatManager floatManager;
    
    /**
     * Bound to the looper of the thread that builds the view; the fade and hide runnables reach it
     * through this package-private field.
     */
    Handler handler = new Handler();
    
    /**
     * Current touch in screen coordinates, with the status bar height subtracted from rawY before
     * it is used as window y.
     */
    private float rawX, rawY;
    /**
     * Touch point inside this view at ACTION_DOWN; subtracting it keeps the grab point under the
     * finger while dragging.
     */
    private float downX, downY;
    /**
     * Screen position at ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a
     * drag.
     */
    private float downRawX, downRawY;
    /**
     * Window x after the last setLayoutParams or drag release; hasXChanged compares against it to
     * detect that a snap moved the window.
     */
    private int lastX;
    /**
     * Read at each ACTION_DOWN and reused by snapToEdge and by the right-edge placement when the
     * toolbar closes.
     */
    private int screenWidth;
    /**
     * Accumulated rotation: each rotateIcon adds 180, so the image alternates between two facings.
     */
    private int rotationAngle;
    
    /**
     * Cached after the first successful lookup; 0 means not found yet, so a failed lookup is
     * retried on every touch.
     */
    private int statusBarHeight;
    
    private WormState state = WormState.NORMAL;
    ImageView wormImage;
    private ImageView leftIcon;
    private ImageView rightIcon;
    
    /**
     * 2 selects golden drawables and 3 silver ones; any other value uses the default set, and skin
     * 3 is never rotated.
     */
    private int skin = 1;
    
    /**
     * Created lazily by scheduleFade; package-private so FadeWormRunnable can post it.
     */
    Runnable slideOutRunnable;
    private Runnable fadeRunnable;
    

    public FloatWormView(Context context, int skin) {
        this(context, skin, (AttributeSet) null);
    }
    
    public FloatWormView(Context context, int skin, AttributeSet attrs) {
        super(context, attrs);
        this.skin = skin;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
        initViews();
    }
    
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.floatview_worm_layout, this);
        wormImage = (ImageView) findViewById(R.id.view_float_wormview_image);
        leftIcon = (ImageView) findViewById(R.id.view_float_wormview_left_icon);
        rightIcon = (ImageView) findViewById(R.id.view_float_wormview_right_icon);
        
        wormImage.setImageResource(getBackgroundNormal());
        
        // The fade countdown starts as soon as the view is built, before any touch.
        scheduleFade();
    }
    
    private void updateIcons(boolean isOnLeftSide) {
        // Badges change only when the package is flagged unreadable. On the left side the right
        // icon shows and the left one hides, and the reverse on the right. When the package is not
        // flagged, visibility is left as it is.
        boolean isUnreadable = AccountManager.getInstance().isUnreadable(floatManager.getPackageName());
        Logger2.debug(TAG, "WormView is unreadable: %s", isUnreadable);
        if (isUnreadable) {
            leftIcon.setVisibility(isOnLeftSide ? GONE : VISIBLE);
            rightIcon.setVisibility(isOnLeftSide ? VISIBLE : GONE);
        }
        
    }
    
    /**
     * update the position of float soff when touchmove
     */
    private void updatePosition() {
        if (null != layoutParams) {
            // Window origin is the finger position minus the grab offset. For example, a finger at
            // (300, 500) grabbed at (20, 30) puts the window at (280, 470).
            layoutParams.x = (int) (rawX - downX);
            layoutParams.y = (int) (rawY - downY);
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * snap float window to edge
     */
    private void snapToEdge() {
        if (null != layoutParams) {
            // Halfway rule: on a 1080 px screen, releasing at x 500 (0.46) snaps to 0, and
            // releasing at x 600 (0.56) snaps to 1080.
            if ((float) rawX / screenWidth < 0.5) {
                layoutParams.x = 0;
            } else {
                layoutParams.x = screenWidth;
            }
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    private boolean isOnLeftSide() {
        // Uses a fresh display width, not the cached one, so it works before any ACTION_DOWN; null
        // layout params count as the right side.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        if (null != layoutParams) {
            if (layoutParams.x < (screenWidth / 2)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Storing the new x here means a second call with no movement in between returns false.
     */
    private boolean hasXChanged() {
        boolean changed = false;
        if (lastX != layoutParams.x) {
            lastX = layoutParams.x;
            changed = true;
        }
        return changed;
    }

    private void scheduleFade() {
        if (null == slideOutRunnable) {
            slideOutRunnable = new HideWormRunnable(this);
        }
        if (null == fadeRunnable) {
            fadeRunnable = new FadeWormRunnable(this);
        }
        handler.postDelayed(fadeRunnable, 4000);
    }

    private void rotateIcon() {
        // A 1 ms animation, so in effect an instant flip from the current angle to 180 degrees
        // further.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(wormImage, "rotation", rotationAngle, rotationAngle + 180);
        
        rotation.setDuration(1);
        
        rotation.start();
        rotationAngle += 180;
    }
    
    private int getBackgroundNormal() {
        if (skin == 2) {
            return R.drawable.floatview_worm_golden_normal;
        } else if (skin == 3) {
            return R.drawable.floatview_worm_silver_normal;
        }
        return R.drawable.floatview_worm_normal;
    }
    
    private int getBackgroundPressed() {
        if (skin == 2) {
            return R.drawable.floatview_worm_golden_pressed;
        } else if (skin == 3) {
            return R.drawable.floatview_worm_silver_pressed;
        }
        return R.drawable.floatview_worm_pressed;
    }

    private int getStatusBarHeight() {
        
        if (0 == statusBarHeight) {
            // Reads the platform's internal status_bar_height dimension id by reflection. Any
            // failure is printed and leaves the height at 0, so touch y is then used unshifted.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = this.getResources().getDimensionPixelSize(x);
                Logger2.debug(TAG, "StatusBarHeight: " + statusBarHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    final void hideHalf() {
        state = WormState.HALF_HIDDEN;
        
        ObjectAnimator animator;
        if (isOnLeftSide()) {
            // Slides two thirds of the image width past its edge; a 90 px image moves 60 px
            // outward. Only translation changes, and layoutParams stay put.
            animator = ObjectAnimator.ofFloat(this, "translationX", 0, - wormImage.getWidth() * 2 / 3);
        } else {
            animator = ObjectAnimator.ofFloat(this, "translationX", 0, wormImage.getWidth() * 2 / 3);
        }
        animator.setDuration(100);
        animator.start();
    }
    
    private void restoreFromHalf() {
        ObjectAnimator animator;
        // Animates back from the same offset hideHalf used. The state stays HALF_HIDDEN here and
        // is reset by the ACTION_UP branches.
        if (isOnLeftSide()) {
            animator =  ObjectAnimator.ofFloat(this, "translationX", - wormImage.getWidth() * 2 / 3, 0);
        } else {
            animator =  ObjectAnimator.ofFloat(this, "translationX", wormImage.getWidth() * 2 / 3, 0);
        }
        animator.setDuration(100);
        animator.start();
    }
    
    private void hideIcon() {
        // Opening the toolbar clears whichever badge is showing and stores the cleared unread flag
        // for the package.
        if (leftIcon.isShown()) {
            leftIcon.setVisibility(GONE);
            AccountManager.getInstance().setUnreadable(floatManager.getPackageName(), false);
        } else if (rightIcon.isShown()) {
            rightIcon.setVisibility(GONE);
            AccountManager.getInstance().setUnreadable(floatManager.getPackageName(), false);
        }
    }
    
    private void cancelHideCallbacks() {
        // Runs on every ACTION_DOWN so a pending fade or half-hide can't fire mid-touch; opacity
        // returns to full and a half-hidden worm slides back.
        if (null != fadeRunnable) handler.removeCallbacks(fadeRunnable);
        if (null != slideOutRunnable) handler.removeCallbacks(slideOutRunnable);
        
        wormImage.setAlpha(1.0f);
        
        if (state == WormState.HALF_HIDDEN) {
            restoreFromHalf();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY() - getStatusBarHeight();
        
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 按下
            wormImage.setImageResource(getBackgroundPressed());
            
            // Width is read fresh at each press, so a rotated display is taken into account before
            // snapping.
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            
            downRawX = rawX;
            downRawY = rawY;
            downX = event.getX();
            downY = event.getY();
            
            cancelHideCallbacks();
            break;
        case MotionEvent.ACTION_UP:
            wormImage.setImageResource(getBackgroundNormal());
            
            // Movement of at most 16 px on both axes counts as a tap. For example, down at (100,
            // 200) and up at (110, 212) is a tap, while up at (100, 220) is a drag.
            if (Math.abs(downRawX - rawX) <= 16 
                && Math.abs(downRawY - rawY) <= 16) {
                // 点击时
                if (state == WormState.NORMAL) {
                    // 展开 Toolbar
                    hideIcon();
                    Logger2.debug(TAG, "Show FloatToolbar");
                    // A tap in NORMAL opens the toolbar through the float manager; while in
                    // TOOLBAR_SHOW, dragging and fading are off until the next tap.
                    floatManager.updateToolbarLayout();
                    state = WormState.TOOLBAR_SHOW;
                } else if (state == WormState.TOOLBAR_SHOW) {
                    // 隐藏 Toolbar
                    Logger2.debug(TAG, "Dismiss FloatToolbar");
                    // A second tap closes the toolbar; a worm right of centre is pinned back to x
                    // = screenWidth.
                    floatManager.fadeOutToolbar();
                    state = WormState.NORMAL;
                    
                    if (null != windowManager && null != layoutParams
                        && !isOnLeftSide()) {
                        // 如果在右边则要贴右
                        layoutParams.x = screenWidth;
                        windowManager.updateViewLayout(this, layoutParams);
                    }
                    
                } else {
                    // A tap while HALF_HIDDEN just returns to NORMAL, since the slide back already
                    // ran at ACTION_DOWN.
                    state = WormState.NORMAL;
                }
                
            } else {
                // 移动后的最后状态
                if (state != WormState.TOOLBAR_SHOW) {
                    // Drag releases are ignored while the toolbar is open; otherwise the worm
                    // snaps and then flips art and badges only if x actually moved.
                    state = WormState.NORMAL;
                    
                    snapToEdge();
                    
                    // 位置发生改变时
                    if (hasXChanged()) {
                        // The silver skin keeps its orientation.
                        if (skin != 3) {
                            rotateIcon();
                        }
                        boolean isOnLeftSide = isOnLeftSide();
                        updateIcons(isOnLeftSide);
                    }
                    // The snapped position is saved under the app id on every drag release, even
                    // when x is unchanged.
                    FloatWindowInfoDao.updatePosition(floatManager.getAppId(), layoutParams.x , layoutParams.y);
                }
            }
            
            Logger2.debug(TAG, "Worm status:" + state);
            
            // An open toolbar keeps the worm fully visible; every other state restarts the 4 s
            // fade countdown.
            if (state != WormState.TOOLBAR_SHOW) {
                scheduleFade();
            }
            
            break;
        case MotionEvent.ACTION_MOVE:
            // 移动
            if (state != WormState.TOOLBAR_SHOW) {
                updatePosition();
            }
            break;
        default:
            break;
        }
        // Returning true for every action keeps this view receiving the rest of each gesture.
        return true;
    }
    
    public void setFloatManager(FloatManager floatManager) {
        this.floatManager = floatManager;
    }
    
    public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        
        // Seeding lastX means the first drag release reports a change only if the snap moves the
        // window.
        lastX = this.layoutParams.x;
        
        boolean isOnLeftSide = isOnLeftSide();
        // A worm that starts right of centre is flipped 180 degrees at once, except for skin 3, as
        // a drag release does when it changes position.
        if (!isOnLeftSide && skin != 3) {
            rotateIcon();
        }
        
        updateIcons(isOnLeftSide);
        
    }
}
