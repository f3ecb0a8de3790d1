/*
 * Stores NewNewsTabObj values for the current user through LocalDataSourceManager: one entry under
 * the class name alone, and any number more told apart by pName.
 */
package com.belnofen.video.source.local;

import com.belnofen.video.entity.NewNewsTabObj;

import rx.Observable;

public class TaskLocalDataSource {

    TaskLocalDataSource() {}

    public void saveNewNewsTabObj(NewNewsTabObj data) {
        LocalDataSourceManager.SaveDataToDb(data);
    }

    public Observable<NewNewsTabObj> getNewNewsTabObj() {
        return LocalDataSourceManager.GetDataFromDb(NewNewsTabObj.class);
    }

    /**
     * Pass the same pName to getNewVideoTabObj to read this entry back.
     */
    public void saveNewVideoTabObj(NewNewsTabObj data, String pName) {
        LocalDataSourceManager.SaveDataToDb(data, pName);
    }

    public Observable<NewNewsTabObj> getNewVideoTabObj(String pName) {
        return LocalDataSourceManager.GetDataFromDb(NewNewsTabObj.class, pName);
    }

}
