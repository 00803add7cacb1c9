/*
 * Process-wide singleton that adds, positions and removes two overlay windows: the floating button
 * (FloatWormView) and the FloatToolbar beside it. It resolves the app id and toolbar config from
 * the package name. show() restores or saves the button's position, adds the toolbar hidden, adds
 * the button, then parks the toolbar off screen. updateToolbarLayout and fadeOutToolbar later open
 * and close the toolbar beside the button, while hideWorm and removeToolbar detach windows and
 * null their fields so the next show() rebuilds them. Side decisions go through isLeftSide, which
 * reads the button's x.
 */
package cn.dradaria.nbgame.ui.floatview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import cn.dradaria.nbgame.db.AppInfoDao;
import cn.dradaria.nbgame.db.FloatWindowInfoDao;
import cn.dradaria.nbgame.db.ToolBarInfoDao;
import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.nbgame.db.bean.AppValueEntry;
import cn.dradaria.nbgame.db.bean.PositionInfo;
import cn.dradaria.nbgame.db.bean.ToolbarInfo;
import cn.dradaria.sdk.util.Logger2;

/**
 * 负责悬浮按钮(FloatWormView)与悬浮工具栏(FloatToolbar)的添加、显示与移除
 */
public class FloatManager {


	/**
	 * Created once by getInstance; later calls return it unchanged and ignore their arguments, so
	 * setPackageName is what switches packages afterwards.
	 */
	private static FloatManager instance = null;
    private Context context;
    private WindowManager windowManager;

    private WindowManager.LayoutParams wormParams;
    private FloatWormView wormView;

    private WindowManager.LayoutParams toolbarParams;
    FloatToolbar toolbar;

    private String packageName;
    /**
     * Stays 0 in the constructor when no app info matches; that 0 is then used for the config and
     * position lookups.
     */
    private int appId;
    private AppInfo2 appInfo;
    private ToolbarInfo toolbarInfo;

    private FloatManager(Context context, String packageName) {
        this.context = context;

        this.packageName = packageName;
        appInfo = AppInfoDao.queryByPackageName(this.packageName);
        if (appInfo != null) {
            appId = appInfo.getAppId();
        }

        toolbarInfo = ToolBarInfoDao.getToolBarConfig(appId);
        Logger2.debug("FloatManager","packageName: " + packageName + "appId: " + appId + ", toolbarInfo: " + toolbarInfo.toJson());

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatManager getInstance(Context context, String packageName) {

        if (instance == null) {
            instance = new FloatManager(context, packageName);
        }

        return instance;
    }



    /**
     * Stores the coordinates as PositionInfo JSON under the current appId; show reads them back as
     * the button's starting position.
     */
    private void saveToolbarInfo(int x, int y) {
        PositionInfo pos = new PositionInfo(x, y);
        AppValueEntry entry = new AppValueEntry();
        entry.setAppId(appId);
        entry.setValue(pos.toJson());
        FloatWindowInfoDao.insert(entry);
    }

    /**
     * Creates and attaches the toolbar only when none exists; its constructor sets alpha 0, so it
     * stays invisible until the show animation raises it.
     */
    private void addToolbar() {
        if (null == toolbar) {
            int[] columns = toolbarInfo.getColumns();
			toolbar = new FloatToolbar(context, this, columns);
            if (toolbarParams == null) {
                toolbarParams = new WindowManager.LayoutParams();
                // Window type by API level: TYPE_PHONE below KitKat, TYPE_TOAST below O, and from
                // O on TYPE_APPLICATION_OVERLAY, the only overlay type apps may use there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    toolbarParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    toolbarParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    toolbarParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }

                toolbarParams.format = PixelFormat.RGBA_8888;
                toolbarParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                toolbarParams.gravity = Gravity.LEFT | Gravity.TOP;

                toolbarParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                toolbarParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // The origin is set only on first creation; updateToolbarLayout moves the toolbar
                // beside the button before showing it.
                toolbarParams.x = 0;
                toolbarParams.y = 0;

            }

            windowManager.addView(toolbar, toolbarParams);
        }
    }

    /**
     * A 1 ms slide by the toolbar's width toward the button's side; the end listener then sets the
     * toolbar GONE, which parks it after show().
     */
    private void animateToolbarIn() {
        if (toolbar != null) {
            ObjectAnimator animator;
            if (isLeftSide()) {
                animator = ObjectAnimator.ofFloat(toolbar, "translationX", 0, -toolbar.getToolbarWidth()).setDuration(1);
            } else {
                animator = ObjectAnimator.ofFloat(toolbar, "translationX", 0, toolbar.getToolbarWidth()).setDuration(1);
            }

            animator.addListener(new ToolbarSlideListener(this));
            animator.start();
        }
    }

    /**
     * With a saved entry, x falls back to the display width (right edge) when stored as -1, and y
     * is used as stored. With no entry, the default (display width, 0) is saved first, e.g. (1080,
     * 0) on a 1080-pixel display.
     */
    public void show() {
        Logger2.debug("FloatManager", packageName + " create FloatView");
        int startX = windowManager.getDefaultDisplay().getWidth();
        int startY = 0;

        AppValueEntry floatWindowInfo = FloatWindowInfoDao.queryByAppId(appId);
        if (floatWindowInfo != null) {
            PositionInfo info = PositionInfo.fromJson(floatWindowInfo.getValue());
            startX = info.getX() != -1.0f ? (int) info.getX() : startX;
            startY = (int) info.getY();
        } else {
            saveToolbarInfo(startX, startY);
        }

        addToolbar();

        // A button already on screen keeps its window and position; only a newly created button
        // gets startX and startY.
        if (wormView == null) {
            Logger2.debug("FloatManager","mWormView is null");
            wormView = new FloatWormView(context, toolbarInfo.getBuoyStyle());
            if (wormParams == null) {
                Logger2.debug("FloatManager","mWormWindowParams is null");


                wormParams = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    wormParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    wormParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    wormParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                wormParams.format = PixelFormat.RGBA_8888;
                // Not touch-modal and not focusable, so touches outside the button and key events
                // reach the app below.
                wormParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                wormParams.gravity = Gravity.LEFT | Gravity.TOP;
                wormParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                wormParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            wormParams.x = startX;
            wormParams.y = startY;

            // The button holds this manager and the same params object that isLeftSide and
            // updateToolbarLayout read.
            wormView.setFloatManager(FloatManager.this);
            wormView.setLayoutParams(wormParams);


            windowManager.addView(wormView, wormParams);

        } else {
            Logger2.debug("FloatManager","mWormView is not null");
        }

        animateToolbarIn();
    }

    /**
     * 开启服务
     * @param context
     */
    public void startService(Context context) {
        Logger2.debug("FloatManager", "start float view service");
        Intent intent = new Intent(context, FloatViewService.class);
        intent.putExtra("packageName",packageName);
        context.startService(intent);
    }

    /**
     * If no app info matches the new package, appId keeps its previous value and the toolbar
     * config is reloaded for that id.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
        appInfo = AppInfoDao.queryByPackageName(this.packageName);
        if (appInfo != null) {
            appId = appInfo.getAppId();
        }
        toolbarInfo = ToolBarInfoDao.getToolBarConfig(appId);
    }

    public void hideWorm() {
        if (null != wormView) {
			windowManager.removeView(wormView);
			wormView = null;
        }
    }

    /**
     * 悬浮按钮是否位于屏幕左半边
     * @return true 位于左侧
     */
    public boolean isLeftSide() {
        // Example: on a 1080-pixel display, an x of 539 or less counts as left; with no params yet
        // the result is false, meaning right.
        int width = windowManager.getDefaultDisplay().getWidth();

        return (wormParams != null && wormParams.x < width / 2) ? true : false;
    }

    public void removeToolbar() {
        if (toolbar != null) {
            windowManager.removeView(toolbar);
            toolbar = null;
        }
    }

    /**
     * Places the toolbar at the button's y and at margin from the near edge: with width 1080,
     * toolbar width 840 and margin 16, the right-side x is 1080 - 840 - 16 = 224. Needs show() to
     * have run, since it reads wormParams.
     */
    public void updateToolbarLayout() {
        if (toolbar != null) {
            int width = windowManager.getDefaultDisplay().getWidth();
            int margin = toolbar.getMargin();
            int marginRight = width - toolbar.getToolbarWidth() - toolbar.getMargin();
            toolbarParams.x = isLeftSide() ? margin : marginRight;
            toolbarParams.y = wormParams.y;
            windowManager.updateViewLayout(toolbar, toolbarParams);
            toolbar.playShowAnimation();
        }
    }

    /**
     * Plays the slide-and-fade hide; its listener sets the toolbar GONE, but the window stays
     * attached.
     */
    public void fadeOutToolbar() {
        if (toolbar != null) {
            toolbar.playHideAnimation();
        }
    }

	public int getAppId() {
		return appId;
	}

	public String getPackageName() {
		return packageName;
	}

	public AppInfo2 getAppInfo() {
		return appInfo;
	}

	public boolean isWormShown() {
		return wormView != null;
	}
}
