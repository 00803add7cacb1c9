/*
 * Puts the activity's current avatarBitmap into avatarView; as a Runnable it can be posted to run
 * on the UI thread.
 */
package cn.dradaria.sdk.activity;

class AvatarImageUpdateTask implements Runnable {
    final AvatarActivity activity;
    AvatarImageUpdateTask(AvatarActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.avatarView.setImageBitmap(activity.avatarBitmap);
    }
}
