/*
 * Starts SDK screens chosen by their fully qualified class name. openActivity maps the name to an
 * explicit Intent, attaches the package name and the DES key that AccountManager holds for it, and
 * starts the screen in the caller's task. openFloatActivity accepts only a smaller set of overlay
 * and web screens, starts them in a cleared new task, and sends no key. A name that matches
 * nothing is logged, and no screen opens.
 */
package cn.dradaria.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.dradaria.sdk.activity.AccountInstructionActivity;
import cn.dradaria.sdk.activity.AdjunctAccountActivity;
import cn.dradaria.sdk.activity.AdjunctInstructionActivity;
import cn.dradaria.sdk.activity.AvatarActivity;
import cn.dradaria.sdk.activity.ChangeAvatarActivity;
import cn.dradaria.sdk.activity.ChangeLoginAccountActivity;
import cn.dradaria.sdk.activity.ChangeNickActivity;
import cn.dradaria.sdk.activity.CheckRealIdentityActivity;
import cn.dradaria.sdk.activity.CreateAdjunctAccountActivity;
import cn.dradaria.sdk.activity.FindPwdActivity;
import cn.dradaria.sdk.activity.FindPwdByEmailActivity;
import cn.dradaria.sdk.activity.FloatWebViewActivity;
import cn.dradaria.sdk.activity.GameInitActivity;
import cn.dradaria.sdk.activity.HotPointActivity;
import cn.dradaria.sdk.activity.InitActivity;
import cn.dradaria.sdk.activity.LoginActivity;
import cn.dradaria.sdk.activity.NoticeBoardActivity;
import cn.dradaria.sdk.activity.RegisterActivity;
import cn.dradaria.sdk.activity.RegisterByEmailActivity;
import cn.dradaria.sdk.activity.ResetPwdActivity;
import cn.dradaria.sdk.activity.SplashActivity;
import cn.dradaria.sdk.activity.UserCertificationActivity;
import cn.dradaria.sdk.activity.UserCertificationAgreementActivity;
import cn.dradaria.sdk.activity.ValidateEmailActivity;
import cn.dradaria.sdk.activity.lua.StubLuaViewActivity;
import cn.dradaria.sdk.activity.lua.StubLuaViewDialogActivity;
import cn.dradaria.sdk.activity.lua.StubWebViewActivity;
import cn.dradaria.sdk.activity.lua.StubWebViewDialogActivity;

public class ActivityOpenManage {
    /**
     * Convenience form with no extra Bundle; bindTargetApkFile is passed through as the package
     * name used both for the key lookup and for the packageName extra.
     */
    public static void openActivity(Context context, String strActivity, String bindTargetApkFile) {
        openActivity(context, strActivity, bindTargetApkFile, null);
    }

    /**
     * Matching uses Class.getName(), so strActivity must be the full name that
     * LoginActivity.class.getName() would return. A simple name such as LoginActivity, or null,
     * matches no branch because String.equals returns false for both.
     */
    public static void openActivity(Context context, String strActivity, String bundlePkg,
                                    Bundle bundle) {
        // Stays null only on the unknown-name path, which returns before the Intent is used.
        Intent intent = null;
        // Each branch compares against a distinct class name, so at most one branch can match, and
        // the order of the checks does not change the result.
        if (AccountInstructionActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, AccountInstructionActivity.class);
        } else if (AdjunctAccountActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, AdjunctAccountActivity.class);
        } else if (AdjunctInstructionActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, AdjunctInstructionActivity.class);
        } else if (AvatarActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, AvatarActivity.class);
        } else if (ChangeAvatarActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, ChangeAvatarActivity.class);
        } else if (ChangeLoginAccountActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, ChangeLoginAccountActivity.class);
        } else if (ChangeNickActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, ChangeNickActivity.class);
        } else if (CreateAdjunctAccountActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, CreateAdjunctAccountActivity.class);
        } else if ((FindPwdActivity.class.getName().equals(strActivity))) {
            intent = new Intent(context, FindPwdActivity.class);
        } else if (FindPwdByEmailActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, FindPwdByEmailActivity.class);
        } else if (InitActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, InitActivity.class);
        } else if (GameInitActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, GameInitActivity.class);
        } else if (LoginActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, LoginActivity.class);
        } else if (RegisterActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, RegisterActivity.class);
        } else if (RegisterByEmailActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, RegisterByEmailActivity.class);
        } else if (ResetPwdActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, ResetPwdActivity.class);
        } else if (ValidateEmailActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, ValidateEmailActivity.class);
        } else if (StubLuaViewDialogActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, StubLuaViewDialogActivity.class);
        } else if (StubLuaViewActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, StubLuaViewActivity.class);
        } else if (StubWebViewActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, StubWebViewActivity.class);
        } else if (StubWebViewDialogActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, StubWebViewDialogActivity.class);
        } else if (SplashActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, SplashActivity.class);
        } else if (FloatWebViewActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, FloatWebViewActivity.class);
        } else if (NoticeBoardActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, NoticeBoardActivity.class);
        } else if (HotPointActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, HotPointActivity.class);
        } else if (UserCertificationActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, UserCertificationActivity.class);
        } else if (UserCertificationAgreementActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, UserCertificationAgreementActivity.class);
        } else if (CheckRealIdentityActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, CheckRealIdentityActivity.class);
        } else {
            // Unknown names return here before any Bundle or key work, so nothing is started and
            // the caller gets no error back.
            Logger2.error("ActivityOpenManage", "UNKNOW Activity, so not open any Activity");
            return;
        }

        // A caller-supplied Bundle is changed in place: it gains the packageName and desKey
        // entries below, overwriting any values it already had under those keys.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The key is looked up per package name, so the same bundlePkg value both selects the key
        // and is sent as packageName.
        byte[] desKey = AccountManager.getInstance().getDesKey(bundlePkg);
        bundle.putString("packageName", bundlePkg);
        bundle.putByteArray("desKey", desKey);
        // putExtras copies the Bundle's entries into the Intent, so later changes to the Bundle do
        // not reach the started screen.
        intent.putExtras(bundle);
        // No task flags are added here, so the screen joins the caller's task. Android generally
        // refuses to start an Activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK,
        // so context is expected to be an Activity.
        context.startActivity(intent);
    }

    /**
     * Accepts only the seven overlay, notice board, Lua and web activities. Every other name in openActivity is
     * rejected here, and no DES key is attached.
     */
    public static void openFloatActivity(Context context, String strActivity, String packageName,
                                         Bundle bundle) {
        // Stays null when the name matched none of the accepted screens; names that only
        // openActivity accepts, such as LoginActivity's, end up on that path too.
        Intent intent = null;
        if (StubLuaViewDialogActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, StubLuaViewDialogActivity.class);
        } else if (StubLuaViewActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, StubLuaViewActivity.class);
        } else if (StubWebViewActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, StubWebViewActivity.class);
        } else if (StubWebViewDialogActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, StubWebViewDialogActivity.class);
        } else if (FloatWebViewActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, FloatWebViewActivity.class);
        } else if (HotPointActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, HotPointActivity.class);
        } else if (NoticeBoardActivity.class.getName().equals(strActivity)) {
            intent = new Intent(context, NoticeBoardActivity.class);
        } else {
            Logger2.error("ActivityOpenManage", "UNKNOW Activity, so not open any Activity");
            return;
        }
        // NEW_TASK lets a non-Activity context start the screen, and together with CLEAR_TASK the
        // target's task is emptied first, so the screen opens as the root of its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // packageName is set before the Bundle is merged, so a packageName entry inside bundle
        // replaces this argument; openActivity uses the opposite order.
        intent.putExtra("packageName", packageName);
        // A null bundle is skipped, leaving packageName as the only extra.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
