/*
 * Horizontal overlay bar of feature items built from configured column ids, sized from the screen
 * and shown beside the floating button. Construction inflates the layout, hides the bar with alpha
 * 0, computes sizes and maps, then adds one item per accepted column while accumulating
 * toolbarWidth. Clicks reach onItemClick through ToolbarClickListener; it either opens a screen
 * and closes the overlays or runs the clean or home-key toggle in place. The show and hide
 * animations slide by toolbarWidth toward the button's side, fade the alpha and animate the
 * background drawable's corner radius, while ToolbarShowListener and ToolbarHideListener switch
 * visibility.
 */
package cn.dradaria.nbgame.ui.floatview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradaria.nbgame.R;
import cn.dradaria.sdk.EventTracker;
import cn.dradaria.sdk.config.SdkConfig;
import cn.dradaria.sdk.stats.StatsParamsBuilder;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.CleanManager;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ToastUtil;

import java.util.Map;

public class FloatToolbar extends LinearLayout {

    /**
     * Starts as both paddings in initSizes and grows by itemWidth for each added item; slide
     * distances and right-side placement use it.
     */
    private int toolbarWidth;
    private int margin;
    int padding;
    private CleanManager cleaner;
    /**
     * The same drawable is installed as the background, so animators on getBackground() and the
     * listeners' direct radius calls change one object.
     */
    FloatBackgroundDrawable worm;
    private ObjectAnimator rotateAnimator;
    FloatManager floatManager;
    private Map<Integer, Integer> iconMap;
    private Map<Integer, Integer> labelMap;
    private boolean keyToggled;

    private int[] columns;
    private int itemWidth;

    public FloatToolbar(Context context, FloatManager floatManager, int[] columns) {
		this(context, floatManager, columns, null);
    }

    public FloatToolbar(Context context, FloatManager floatManager, int[] columns, AttributeSet attrs) {
        this(context, floatManager, columns, attrs, 0);
    }

    public FloatToolbar(Context context, FloatManager floatManager, int[] columns, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.columns = columns;
        this.floatManager = floatManager;
        LayoutInflater.from(context).inflate(R.layout.layout_float_toolbar, this);
        setAlpha(0f);
        // Sizes, maps and the drawable must exist before addItems, which uses itemWidth, both maps
        // and the drawable.
        initSizes();
        addItems();
    }

    /**
     * Columns 1 to 5 open a screen, report action codes 20 to 24 and log a stats event, then fall
     * through to close both overlays. Columns 6 and 7 return early, so the overlays stay. Any
     * other column opens nothing but still closes them.
     */
    final void onItemClick(ImageView icon, int column) {
        Bundle args = new Bundle();
        args.putString("from","FloatToolbar");
		Logger2.debug("FloatToolbar", "click item column: %s", column);
        // Columns 1 to 3 load a Lua script in the same dialog activity and differ only in luaUri,
        // event code and stats name.
        if (column == 1) {

            args.putString("luaUri","UserInfo.lua");
            ActivityOpenManage.openFloatActivity(getContext(),
                "cn.dradaria.sdk.activity.lua.StubLuaViewDialogActivity",floatManager.getPackageName(),args);
			EventTracker.reportAction(getContext(), floatManager.getAppInfo(), (short) 20);

			//数据统计
			StatsParamsBuilder.logEventToAll(getContext(), "toolbarUserInfo", floatManager.getPackageName());
        } else if (column == 2) {

            args.putString("luaUri","InBox.lua");
            ActivityOpenManage.openFloatActivity(getContext(),
                "cn.dradaria.sdk.activity.lua.StubLuaViewDialogActivity",floatManager.getPackageName(),args);
			EventTracker.reportAction(getContext(), floatManager.getAppInfo(), (short) 21);

			//数据统计
			StatsParamsBuilder.logEventToAll(getContext(), "toolbarInbox", floatManager.getPackageName());
        } else if (column == 3) {

            args.putString("luaUri","GiftList.lua");
            ActivityOpenManage.openFloatActivity(getContext(),
                "cn.dradaria.sdk.activity.lua.StubLuaViewDialogActivity",floatManager.getPackageName(),args);
			EventTracker.reportAction(getContext(), floatManager.getAppInfo(), (short) 22);

			//数据统计
			StatsParamsBuilder.logEventToAll(getContext(), "toolbarGiftList", floatManager.getPackageName());
        } else if (column == 4) {
            args.putString("webTitle", getContext().getString(R.string.game_center));
            args.putString("webUrl", SdkConfig.getForumUrl());
            ActivityOpenManage.openFloatActivity(getContext(),
                "cn.dradaria.sdk.activity.FloatWebViewActivity",floatManager.getPackageName(),args);
			EventTracker.reportAction(getContext(), floatManager.getAppInfo(), (short) 23);

			//数据统计
			StatsParamsBuilder.logEventToAll(getContext(), "toolbarBBS", floatManager.getPackageName());
        } else if (column == 5) {
            ActivityOpenManage.openFloatActivity(getContext(),
                    "cn.dradaria.sdk.activity.HotPointActivity",floatManager.getPackageName(),args);
			EventTracker.reportAction(getContext(), floatManager.getAppInfo(), (short) 24);

			//数据统计
			StatsParamsBuilder.logEventToAll(getContext(), "toolbarHot", floatManager.getPackageName());
        } else if (column == 6) {
			// Ignores taps while the previous clean spin is still running.
			if (rotateAnimator != null && rotateAnimator.isRunning()) {
				return;
			}

            //数据统计
            StatsParamsBuilder.logEventToAll(getContext(), "toolbarClean", floatManager.getPackageName());

			startRotation(icon);
			// The game is whitelisted first; then other apps are cleaned, excluding the game and
			// this app's own package.
			cleaner.addGameToWhiteList(floatManager.getPackageName());
			cleaner.cleanExcludeCurrentApp(floatManager.getPackageName(), getContext().getPackageName());
            return;
        } else if (column == 7) {
            // The toast reflects the new state: leaving the toggled state shows the home-on
            // message, entering it shows home-off, and the icon is reloaded to match.
            if (keyToggled) {
				ToastUtil.showToast(R.string.fv_home_on, 0);
                keyToggled = false;
            } else {
				ToastUtil.showToast(R.string.fv_home_off, 0);
                keyToggled = true;
            }
            icon.setImageResource(getHomeKeyIcon());

            return;
        }

		// 对于清理和主键设置项以外的所有item， 点击时需要移除floatWorm
		floatManager.hideWorm();
		floatManager.removeToolbar();
	}

    private boolean isPortrait(Context context) {
        int ori = context.getResources().getConfiguration().orientation;
        return ori == Configuration.ORIENTATION_PORTRAIT;
    }

    private void initSizes() {

        initIconMap();
        initLabelMap();
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        int screenSize = isPortrait(getContext()) ? screenWidth : screenHeight;

        margin = getResources().getDimensionPixelOffset(R.dimen.padding_4);
        padding = getResources().getDimensionPixelOffset(R.dimen.padding_3);
        // Five item slots fit across the chosen size (width in portrait, height otherwise): with
        // 1080 pixels, margin 16 and padding 12 this gives (1080 - 32 - 24) / 5 = 204, rounded
        // down by integer division.
        itemWidth = (screenSize - margin * 2 - padding * 2) / 5;
        toolbarWidth = padding * 2;

        worm = new FloatBackgroundDrawable();
        cleaner = new CleanManager(getContext());
    }

    /**
     * Keys 1 to 7 match labelMap, so every column that passes the label check in addItems has an
     * icon.
     */
    private void initIconMap() {
        iconMap = new ArrayMap<>();
        iconMap.put(1, R.drawable.fv_userinfo_user);
        iconMap.put(2, R.drawable.fv_message_user);
        iconMap.put(3, R.drawable.fv_gift_user);
        iconMap.put(4, R.drawable.fv_bbs_user);
        iconMap.put(5, R.drawable.fv_hot_user);
        iconMap.put(6, R.drawable.fv_clear_user);
        // keyToggled is still false during construction, so the home item starts with the home-on
        // icon.
        iconMap.put(7, getHomeKeyIcon());
    }

    private void initLabelMap() {
        labelMap = new ArrayMap<>();
        labelMap.put(1, R.string.fv_user_info);
        labelMap.put(2, R.string.fv_message);
        labelMap.put(3, R.string.fv_gift);
        labelMap.put(4, R.string.fv_bbs);
        labelMap.put(5, R.string.fv_hot_point);
        labelMap.put(6, R.string.fv_clear);
        labelMap.put(7, R.string.fv_home);
    }

    /**
     * Each accepted column adds an item of itemWidth and grows toolbarWidth; with four items and
     * the sizes above, 24 + 4 × 204 = 840.
     */
    private void addItems() {
        int giftNum = AccountManager.getInstance().getGiftCount(floatManager.getPackageName());
        long hotNum = AccountManager.getInstance().getHotPointCount(floatManager.getPackageName());
		for (int column : columns) {
            // A column is skipped when it has no label. Column 3 is kept only with a gift count
            // above 0, and column 5 only with a hot-point count above 0. All other labelled
            // columns are kept in configured order.
            if ((!labelMap.containsKey(column) || column == 3 || column == 5) && !(column == 3 && giftNum > 0) && !(column == 5 && hotNum > 0)) {
                continue;
            }

            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_float_toolbar, null);
            item.setLayoutParams(new LayoutParams(itemWidth,
                    LayoutParams.MATCH_PARENT));
            ImageView icon = (ImageView) item.findViewById(R.id.float_toolbar_item_icon);
            TextView label = (TextView) item.findViewById(R.id.float_toolbar_item_text);
            ImageView red = (ImageView) item.findViewById(R.id.float_toolbar_item_red_point);

            icon.setBackgroundResource(iconMap.get(column));
            label.setText(labelMap.get(column));
            item.setOnClickListener(new ToolbarClickListener(this, column, red, icon));
            // The red point appears only on the inbox item, and only when the inbox is flagged
            // unread at build time.
            if (column == 2 && AccountManager.getInstance().hasUnreadInbox(floatManager.getPackageName())) {
                red.setVisibility(VISIBLE);
            }
            addView(item);
            toolbarWidth += itemWidth;
        }

        setBackgroundDrawable(worm);
        setPadding(padding, 0, padding, 0);
	}

    /**
     * Property name for the corner animators: the left side animates bottomRadius and the right
     * side topRadius, matching the setters the listeners call.
     */
    final String getCornerAnimatorName() {
        return floatManager.isLeftSide() ? "bottomRadius" : "topRadius";
    }

    private int getHomeKeyIcon() {
        return keyToggled ? R.drawable.fv_home_off_user : R.drawable.fv_home_on_user;
    }

    /**
     * Slides in from toolbarWidth beyond the button's side over 500 ms while alpha goes from 0.3
     * to 0.8 in 300 ms. The corner radius grows from 0 to padding after a 400 ms delay, and
     * ToolbarShowListener makes the bar visible when the set starts.
     */
    public void playShowAnimation() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha",
                0.3f, 0.8f).setDuration(300);
        ObjectAnimator slideAnimator;
        if (floatManager.isLeftSide()) {
            slideAnimator = ObjectAnimator.ofFloat(this, "translationX", -toolbarWidth, 0f).setDuration(500);
        } else {
            slideAnimator = ObjectAnimator.ofFloat(this, "translationX", toolbarWidth, 0).setDuration(500);
        }

        ObjectAnimator cornerAnimator = ObjectAnimator.ofFloat(getBackground(), getCornerAnimatorName(), 0, padding).setDuration(100);
        set.playTogether(slideAnimator, alphaAnimator);
        set.play(cornerAnimator).after(400);
        set.addListener(new ToolbarShowListener(this));
        set.start();
    }

    /**
     * Reverse slide and fade; ToolbarHideListener shrinks the corner when it starts and sets the
     * bar GONE when it ends, leaving the window attached.
     */
    public void playHideAnimation() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha",
                0.8f, 0.3f).setDuration(300);
        ObjectAnimator slideAnimator;
        if (floatManager.isLeftSide()) {
            slideAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -toolbarWidth).setDuration(500);
        } else {
            slideAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, toolbarWidth).setDuration(500);
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideAnimator, alphaAnimator);
        set.addListener(new ToolbarHideListener(this));
        set.start();
    }

    private void startRotation(final View view) {
        // 4800 degrees over 3000 ms with deceleration is about thirteen turns; CleanDoneListener
        // shows the done toast when it ends.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 4800f);
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
        rotateAnimator.setDuration(3000);
        rotateAnimator.addListener(new CleanDoneListener(this));
        rotateAnimator.start();
    }

    public int getMargin() {
        return margin;
    }

    public int getToolbarWidth() {
        return toolbarWidth;
    }

    public void setWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

}
