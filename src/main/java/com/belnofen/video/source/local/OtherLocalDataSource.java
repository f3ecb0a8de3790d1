/*
 * Saves and reads the ShareInfo list for the current user through LocalDataSourceManager, under
 * the key built from ShareInfo's simple name.
 */
package com.belnofen.video.source.local;

import com.belnofen.video.entity.ShareInfo;

import java.util.List;

import rx.Observable;

public class OtherLocalDataSource {

    OtherLocalDataSource() {}

    public void saveShareInfoList(List<ShareInfo> data) {
        LocalDataSourceManager.SaveDataListToDb(ShareInfo.class, data);
    }

    public Observable<List<ShareInfo>> getShareList() {
        return LocalDataSourceManager.GetDataListFromDb(ShareInfo.class);
    }

}
