/*
 * Checks two profile edits on an account that is signed in before each test: a new nickname and a
 * new avatar. Each edit must appear in three places: the account record in Start.accounts, the
 * SDK's UserPrefs, and the intent started to the game's service with the matching requestType. For
 * the avatar, the test writes a PNG into the files directory and registers a ContentProvider under
 * MediaStore's authority that always returns that one picture. It then walks the avatar, album and
 * crop screens, handing the crop result back itself.
 */
package cn.dradaria.sdk.activity;

import static cn.dradaria.sdk.activity.RegisterTest.assertLogin;
import static cn.dradaria.sdk.activity.RegisterTest.login;
import static cn.dradaria.sdk.activity.RegisterTest.screen;
import static cn.dradaria.sdk.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import cn.dradaria.nbgame.R;
import cn.dradaria.sdk.util.UserPrefs;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import standin.Start;

/** Changing the nickname and the avatar of a signed-in account, as a game opens those screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Application app;

    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoginTest.initGame();
        Start.accounts.add("13600000001", "secret3");
        // Signing in through the login screen and asserting the login here means a setup failure
        // shows up in setup, not later in the edit checks.
        assertLogin(app, login(app, screen(app, LoginActivity.class, new Bundle()), "13600000001", "secret3"));
    }

    @Test
    public void nickname() throws Exception {
        Activity a = screen(app, ChangeNickActivity.class, new Bundle());
        type(a, R.id.nubia_sdk_new_nickname, "Nick");
        a.findViewById(R.id.nubia_sdk_confirm_change).performClick();
        Start.settle(app, a);
        assertTrue(a.isFinishing());
        assertEquals("Nick", Start.accounts.account("13600000001").nickname);
        assertEquals("Nick", UserPrefs.getNickname(app));
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("requestTypeChangeNickname", sent.getStringExtra("requestType"));
        assertEquals("Nick", sent.getStringExtra("nickName"));
    }

    @Test
    public void avatar() throws Exception {
        // The picture's path is used twice: in the provider's row and in the check on the crop
        // intent's data.
        File picture = new File(app.getFilesDir(), "DCIM/a.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 ARGB bitmap compressed to PNG gives a real, decodable image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering under MediaStore.AUTHORITY sends the album screen's media queries to this
        // provider instead of a real media store.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                // The cursor takes whatever columns the caller asks for, but the row always has
                // three values: path, 1L, "a". MatrixCursor.addRow throws if the projection has a
                // different number of columns, so the album's query must ask for three, in this
                // order.
                MatrixCursor album = new MatrixCursor(columns);
                album.addRow(new Object[] {picture.getPath(), 1L, "a"});
                return album;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
        // Storage is reported as mounted, so the avatar flow treats external storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This drains the service intents left over from the sign-in, so the later
        // getNextStartedService returns the avatar change's intent.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        Activity avatar = screen(app, AvatarActivity.class, new Bundle());
        avatar.findViewById(R.id.activity_avatar_take_pictures).performClick();
        Activity album = Start.settle(app, avatar);
        GridView grid = album.findViewById(R.id.nubia_sdk_album_grid);
        // The cell at position 1 is clicked, not 0; the crop check below expects that cell to be
        // the provider's picture.
        grid.getAdapter().getView(1, null, grid).performClick();
        Start.settle(app, album);
        // Picking a picture makes the avatar screen start a crop activity for a result, and its
        // data must be the picture's file URI.
        Intent crop = shadowOf(avatar).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picture), crop.getData());
        // The crop result is delivered by hand as a 30×30 bitmap in the "data" extra, with
        // RESULT_OK.
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        // The activity_avatar_album button on the avatar screen then submits the cropped image,
        // and the screen must finish.
        avatar.findViewById(R.id.activity_avatar_album).performClick();
        Start.settle(app, avatar);
        assertTrue(avatar.isFinishing());
        assertNotNull(Start.accounts.account("13600000001").avatar);
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("requestTypeChangeAvatar", sent.getStringExtra("requestType"));
        // The stored avatar path ends in /sdk/avatar/ followed by the account name, and the
        // service intent carries that same path.
        assertTrue(UserPrefs.getAvatarPath(app).endsWith("/sdk/avatar/13600000001"));
        assertEquals(UserPrefs.getAvatarPath(app), sent.getStringExtra("avatarPath"));
    }
}
