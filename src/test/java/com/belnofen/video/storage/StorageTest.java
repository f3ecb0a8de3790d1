/*
 * Robolectric tests for the app's local storage: the uid and token kept by BasicsParams and the
 * local data sources, the basic-params JSON, per-user records read back through the data sources,
 * and the SharedPreferences wrapper. freshProcess clears the BasicsParams singleton and points
 * VideoApplication at the test app, so a test can check that values come back from storage rather
 * than from an old instance's fields. Every test shares one Robolectric Application and its
 * ContentResolver. Records are read by blocking on the Observables the data sources return.
 */
package com.belnofen.video.storage;

import android.app.Application;
import android.content.ContentResolver;
import android.provider.Settings;

import com.belnofen.video.VideoApplication;
import com.belnofen.video.entity.NewNewsTabObj;
import com.belnofen.video.entity.ShareInfo;
import com.belnofen.video.entity.User;
import com.belnofen.video.entity.UserExtra;
import com.belnofen.video.network.BasicsParams;
import com.belnofen.video.rxbus.RxBus;
import com.belnofen.video.rxbus.RxBusEvent;
import com.belnofen.video.source.local.BasicsUserLocalDataSource;
import com.belnofen.video.source.local.UserLocalDataSource;
import com.belnofen.video.storage.sp.ISharedPreferences;
import com.belnofen.video.storage.sp.SharedPreferences;
import com.belnofen.video.third.LocationObj;
import com.belnofen.video.util.GsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.subjects.Subject;

import static com.belnofen.video.network.BasicsParams.*;
import static com.belnofen.video.source.local.LocalDataSourceManager.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /** uid, token and login name are saved to Settings and SharedPreferences and read back after a restart. */
    @Test
    public void credentialsOutliveARestartUntilCleaned() {
        // Resets the statics first so nothing an earlier test left in BasicsParams is reused.
        freshProcess();
        BasicsUserLocalDataSource users = getBasicsUserLocalDataSource();
        // The next two asserts read Settings.System and a new SharedPreferences object directly,
        // without the data source, so the save must write to both stores.
        users.saveUserIdAndToken("u1", "t1", "n1");
        assertEquals("u1", Settings.System.getString(resolver, SETTING_KEY_OF_USER_ID));
        assertEquals("t1", new SharedPreferences(app).getString(SETTING_KEY_OF_TOKEN, ""));

        // After this reset, getInstance(app) builds a new BasicsParams, so the values read below
        // must come from storage.
        freshProcess();
        assertEquals("u1", users.getUserId());
        assertEquals("n1", getInstance(app).getLoginName());
        // With the Settings copy of the token blanked, getToken can only return t1 by falling back
        // to the SharedPreferences copy.
        Settings.System.putString(resolver, SETTING_KEY_OF_TOKEN, "");
        freshProcess();
        assertEquals("t1", users.getToken()); // from SharedPreferences
        // isUidTokenExist is expected to be true even though the Settings token is now empty.
        assertTrue(getInstance(app).isUidTokenExist());

        // Cleaning is checked on the live instance and again after another reset, so it must clear
        // storage, not just in-memory fields.
        getInstance(app).cleanUidAndToken();
        assertFalse(getInstance(app).isUidTokenExist());
        freshProcess();
        // A cleared uid is expected to read as the empty string, not null.
        assertEquals("", users.getUserId());
        assertFalse(getInstance(app).isUidTokenExist());
    }

    /** The basic params JSON: uid/token only when asked, firmware with location and a device id kept in Settings. */
    @Test
    public void basicParamsCarryFirmwareLocationAndTheKeptDeviceId() throws Exception {
        freshProcess();
        BasicsParams params = getInstance(app);
        params.saveUserIdAndToken("u2", "t2", "n2");
        LocationObj location = new LocationObj();
        location.setLocationCity("深圳");
        // The location is stored as its Gson JSON. getBasicsParams is expected to embed it as an
        // object under firmware.user_lbs_info, keyed by the JSON field name LocationCity.
        params.saveLocalLbsInfo(GsonUtils.toJson(location));

        // true asks for uid and token at the top level. The firmware object is expected either
        // way.
        JSONObject withToken = params.getBasicsParams(app, true);
        assertEquals("u2", withToken.getString("uid"));
        assertEquals("t2", withToken.getString("token"));
        JSONObject firmware = withToken.getJSONObject("firmware");
        assertEquals("com.belnofen.video", firmware.getString("pkg"));
        assertEquals("深圳", firmware.getJSONObject("user_lbs_info").getString("LocationCity"));
        // The first call is expected to create a device id and write it to Settings.System under
        // SETTING_DEVICE_ID, which the next assert checks.
        String deviceId = firmware.getString(SETTING_DEVICE_ID);
        assertEquals(deviceId, Settings.System.getString(resolver, SETTING_DEVICE_ID));

        // Overwriting the Settings value shows that the id is read from Settings on each call
        // instead of being held in memory.
        Settings.System.putString(resolver, SETTING_DEVICE_ID, "kept-id");
        JSONObject withoutToken = params.getBasicsParams(app, false);
        assertFalse(withoutToken.has("uid") || withoutToken.has("token"));
        assertEquals("kept-id", withoutToken.getJSONObject("firmware").getString(SETTING_DEVICE_ID));
    }

    /** Each record kind round-trips for the current user; a later save replaces the earlier one. */
    @Test
    public void localRecordsRoundTripPerUserAndAreReplaced() throws Exception {
        // A uid unique to this run keeps its records from colliding with any left by other tests.
        String uid = "user-" + System.nanoTime();
        User user = new User();
        user.setId(uid);
        user.setToken("tk");
        user.setNickname("first");
        List<RxBusEvent> events = new ArrayList<>();
        // The subject inside RxBus is read by reflection so the test can subscribe to it directly
        // and capture the event that saveUser posts.
        Subject<Object, Object> bus = ReflectionHelpers.getField(RxBus.getDefault(), "bus");
        Subscription subscription = bus.ofType(RxBusEvent.class).subscribe(events::add);
        UserLocalDataSource users = getUserLocalDataSource();
        users.saveUser(user);
        // Unsubscribing right after the first save means only events from that save are recorded.
        subscription.unsubscribe();
        assertEquals("User", events.get(0).getTag());
        // saveUser is expected to store the user's id and token as the current credentials as
        // well, and the reads after this are keyed by that uid.
        assertEquals(uid, getBasicsUserLocalDataSource().getUserId());
        assertEquals("tk", getBasicsUserLocalDataSource().getToken());
        assertEquals("first", single(users.getUser()).getNickname());
        user.setNickname("second");
        // A second save with the same id must replace the record: single() throws unless getUser
        // emits exactly one User, and that User must carry the new nickname.
        users.saveUser(user);
        assertEquals("second", single(users.getUser()).getNickname());

        users.saveUserExtra(new UserExtra(uid, "alipay-1", "real", "wx-1", "微信名"));
        UserExtra extra = single(users.getUserExtraObservable());
        assertEquals("alipay-1 wx-1 微信名", extra.getAlipay() + " " + extra.getWechatid() + " " + extra.getWechatname());

        ShareInfo share = new ShareInfo();
        share.setUrl("http://m.videoapp.example/share/1001");
        // The list is stored as a whole. The second, empty ShareInfo still counts, so two items
        // come back in their saved order.
        getOtherLocalDataSource().saveShareInfoList(Arrays.asList(share, new ShareInfo()));
        List<ShareInfo> shares = single(getOtherLocalDataSource().getShareList());
        assertEquals(2, shares.size());
        assertEquals("http://m.videoapp.example/share/1001", shares.get(0).getUrl());

        // Tab objects are stored per key: saving under "other" must not overwrite the entry under
        // "video".
        getTaskLocalDataSource().saveNewVideoTabObj(tabs("funny"), "video");
        getTaskLocalDataSource().saveNewVideoTabObj(tabs("music"), "other");
        assertEquals("funny", single(getTaskLocalDataSource().getNewVideoTabObj("video")).getRecommend().get(0).getCh());
    }

    /** Another user's records, or a broken one, read as empty. */
    @Test
    public void missingOrBrokenRecordsReadAsEmpty() {
        // A fresh uid has no records except the two broken ones written straight into the DAO
        // below.
        String uid = "user-" + System.nanoTime();
        getBasicsUserLocalDataSource().saveUserIdAndToken(uid, "t", "n");
        // Truncated JSON for one record and a JSON array where an object is expected for the
        // other. Reading either must not throw.
        VideoApplication.getLongTextStringDao().save(uid + "_UserExtra", "{\"id\":");
        VideoApplication.getLongTextStringDao().save(uid + "_User", "[1,2]");
        for (Observable<?> record : Arrays.asList(getUserLocalDataSource().getUserExtraObservable(), getUserLocalDataSource().getUser(),
                getOtherLocalDataSource().getShareList(), getTaskLocalDataSource().getNewVideoTabObj("video"))) {
            // isEmpty emits one boolean. true means the Observable completed without an item,
            // while a parse error would propagate and make single() throw.
            assertTrue(single(record.isEmpty()));
        }
    }

    /** storage.sp.SharedPreferences: every type round-trips; only registered listeners hear the changed key. */
    @Test
    public void preferencesRoundTripAndNotifyRegisteredListeners() {
        SharedPreferences sp = new SharedPreferences(app);
        sp.putBoolean("b", true);
        sp.putFloat("f", 1.5f);
        sp.putInt("i", 7);
        // 1L << 40 does not fit in an int, so this shows that longs are kept whole.
        sp.putLong("l", 1L << 40);
        sp.putString("s", "v");
        Set<String> set = new HashSet<>(Arrays.asList("a", "b"));
        sp.putStringSet("set", set);
        // A second wrapper over the same app reads the values back, so they are stored and not
        // only held in the first object.
        SharedPreferences other = new SharedPreferences(app);
        assertTrue(other.getBoolean("b", false));
        assertEquals(1.5f, other.getFloat("f", 0), 0);
        assertEquals(7, other.getInt("i", 0));
        assertEquals(1L << 40, other.getLong("l", 0));
        assertEquals("v", other.getString("s", null));
        assertEquals(set, other.getStringSet("set", null));

        List<String> heard = new ArrayList<>();
        ISharedPreferences.OnSharedPreferenceChangeListener listener = new ISharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(ISharedPreferences sharedPreferences, String key) {
                heard.add(key);
            }
        };
        // Only the change to i and the removal of s happen while the listener is registered, so
        // heard must be exactly [i, s]; the put of 9 after unregistering adds nothing.
        sp.registerOnSharedPreferenceChangeListener(listener);
        sp.putInt("i", 8);
        sp.remove("s");
        sp.unregisterOnSharedPreferenceChangeListener(listener);
        sp.putInt("i", 9);
        assertEquals(Arrays.asList("i", "s"), heard);
        // The removal is seen through the other wrapper as well.
        assertFalse(other.contains("s"));
    }

    /**
     * toBlocking().single() waits for the Observable and throws unless it emits exactly one item,
     * so every read also checks that a single record comes back.
     */
    private static <T> T single(Observable<T> observable) {
        return observable.toBlocking().single();
    }

    /**
     * Builds a NewNewsTabObj from JSON with a one-entry recommend list whose ch is the given
     * string.
     */
    private static NewNewsTabObj tabs(String ch) throws Exception {
        return GsonUtils.loadAs("{\"recommend\":[{\"ch\":\"" + ch + "\"}]}", NewNewsTabObj.class);
    }

    /** Robolectric keeps statics between tests; a device starts each run in a new process. */
    private void freshProcess() {
        // Pointing VideoApplication.application at the test app lets code that reaches the context
        // through it work. Clearing ourInstance makes the next getInstance build a new
        // BasicsParams.
        ReflectionHelpers.setStaticField(VideoApplication.class, "application", app);
        ReflectionHelpers.setStaticField(BasicsParams.class, "ourInstance", null);
    }
}
