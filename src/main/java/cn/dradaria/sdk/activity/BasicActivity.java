/*
 * Base activity that forwards each pause and resume to two analytics agents and keeps every
 * created instance in one static list shared by all subclasses, so finishAll and
 * finishAllButItself can close the whole set. Instances join the list in onCreate and leave it in
 * finish or onDestroy.
 */
package cn.dradaria.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.dradaria.sdk.stats.ReYunStatistics;
import cn.dradaria.sdk.util.Logger2;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BasicActivity extends FragmentActivity {
    /**
     * Static, so it outlives any single activity and keeps each entry referenced until it is
     * removed.
     */
    private static ArrayList<Activity> activityStack = new ArrayList<Activity>();

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        ReYunStatistics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ReYunStatistics.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (activityStack.contains(this)) {
            activityStack.remove(this);
        }
        super.finish();
        Logger2.info("BasicActivity",
                "finish activity: " + getComponentName());
    }

    public void finishAll() {
        final int size = activityStack.size();
        // Walks from the end because each finish call removes that activity from this list, which
        // would shift later indices if the walk went forward.
        for (int i = size - 1; i >= 0; i--) {
            activityStack.get(i).finish();
        }
        activityStack.clear();
        Logger2.info("BasicActivity", "finish all activity");
    }

    /**
     * Finishes every activity on the stack except the last one, then keeps only this one.
     */
    public void finishAllButItself() {
        final int size = activityStack.size();
        // Starting at size - 2 skips the most recently created entry; with three entries, indices
        // 1 and 0 are finished and index 2 keeps running.
        for (int i = size - 2; i >= 0; i--) {
            activityStack.get(i).finish();
        }
        activityStack.clear();
        activityStack.add(this);
        Logger2.info("BasicActivity",
                "finish all activity but itself");
    }
}
