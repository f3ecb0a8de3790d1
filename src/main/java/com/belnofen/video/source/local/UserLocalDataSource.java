/*
 * Saves the User and UserExtra objects for the current user and posts each saved object on the
 * RxBus, tagged with its class's simple name, so listeners learn of the change.
 */
package com.belnofen.video.source.local;

import android.support.annotation.NonNull;

import com.belnofen.video.entity.User;
import com.belnofen.video.entity.UserExtra;
import com.belnofen.video.rxbus.RxBus;
import com.belnofen.video.rxbus.RxBusEvent;

import rx.Observable;

public class UserLocalDataSource  {

    UserLocalDataSource() {
    }

    public void saveUser(@NonNull User user) {

        // Must run before SaveDataToDb: the key is built from the stored user id, so this puts the
        // User under its own id rather than the previous one.
        LocalDataSourceManager.getBasicsUserLocalDataSource().saveUserIdAndToken(
                user.getId(),
                user.getToken(),
                user.getLoginName()
        );
        LocalDataSourceManager.SaveDataToDb(user);
        RxBus.getDefault().post(RxBusEvent.newInstance(user.getClass().getSimpleName(), user));

    }

    public Observable<User> getUser() {
        return LocalDataSourceManager.GetDataFromDb(User.class);
    }

    public void saveUserExtra(UserExtra data) {
        LocalDataSourceManager.SaveDataToDb(data);
        RxBus.getDefault().post(RxBusEvent.newInstance(data.getClass().getSimpleName(), data));
    }

    public Observable<UserExtra> getUserExtraObservable() {
        return LocalDataSourceManager.GetDataFromDb(UserExtra.class);
    }

}
