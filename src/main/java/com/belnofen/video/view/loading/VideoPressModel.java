/*
 * Fetches one page of news items for the paging presenter: with an empty ch it asks the remote
 * source for the recommended feed, and otherwise for channel ch at position, in both cases for
 * currPage. A non-empty result is turned back into JSON and handed to the callback's onSuccess,
 * which parses it with getListData. An empty result or an error goes to onFailed. The empty-state
 * beans retry through the presenter registered with setPagingLoadPresenter.
 */
package com.belnofen.video.view.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belnofen.video.entity.NewsPressConfig;
import com.belnofen.video.network.LogSwitchLruCache;
import com.belnofen.video.source.remote.RemoteDataSourceManager;
import com.belnofen.video.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class VideoPressModel extends BaseLoadModel<NewsPressConfig> {

    private int currPage;
    /**
     * Nothing in this class sets this to false, so isHaveMoreData always reports true.
     */
    private boolean haveMoreData = true;
    private BaseLoadPresenter pagingLoadPresenter;
    private LogSwitchLruCache logSwitchLruCache;
    private Context context;
    private String ch;
    private String position;


    public VideoPressModel(Context context, String ch, String position) {
        this.context = context;
        this.ch = ch;
        this.position = position;
    }

    /**
     * Builds a filler entry with only an id and a display style set, no images and empty strings;
     * getListData uses it for the entries it inserts.
     */
    private NewsPressConfig setHomeListContent(int contentId, String titleName, String[] images, int imgNumber, int displayStyle, String contentUrl, String contentType){

        NewsPressConfig m = new NewsPressConfig();
        m.setId(contentId);
        m.setTitle(titleName);
        m.setImgUrls(images);
        m.setImgNumber(imgNumber);
        m.setDisplayStyle(displayStyle);
        m.setContentUrl(contentUrl);
        m.setContentType(contentType);


        return m;
    }

    @Override
    public List<NewsPressConfig> getListData(String jsonData) {
        // Stays an empty list when jsonData is null or parsing throws, so in those cases the
        // caller gets an empty page.
        List<NewsPressConfig> loadData = new ArrayList<>();
        if(jsonData != null){
            try {
                loadData = GsonUtils.loadAs(jsonData,new TypeToken<List<NewsPressConfig>>(){}.getType());
                // Only complete blocks of ten get fillers: 25 items give two blocks and the last
                // five items get none, while fewer than ten items get no fillers at all.
                int numberOfLines = loadData.size() / 10;

                // Insert placeholder entries into every block of ten items, plus one at the front
                for (int i = 0; i < numberOfLines; i++) {

                    // True only when i is 0, so the entry with display style -1 goes in once, at
                    // index 0.
                    if(i * 10 == 0) {
                        loadData.add(0,setHomeListContent(0, "", new String[]{}, 0, -1, "", ""));
                    }

                    // The offsets count the leading entry and the 3 fillers of each earlier block:
                    // with 10 items the fillers land at indexes 2, 6 and 9, giving 14 entries;
                    // with 20 items the second block puts them at 15, 19 and 22, giving 27.
                    loadData.add(i * 10 + 2 + i * 3, setHomeListContent(1, "", new String[]{}, 0, 0, "", ""));
                    loadData.add(i * 10 + 6 + i * 3, setHomeListContent(2, "", new String[]{}, 0, 0, "", ""));
                    loadData.add(i * 10 + 9 + i * 3, setHomeListContent(3, "", new String[]{}, 0, 0, "", ""));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loadData;
    }

    @Override
    public boolean isHaveMoreData() {
        return haveMoreData;
    }

    /**
     * 下载数据
     *
     * @param pagingLoadCallBack
     */
    @Override
    public void loadData(PagingLoadCallBack pagingLoadCallBack) {
        Log.e("VideoPressModel","获取新闻频道");
        // An empty ch selects the recommended feed; any other value loads that channel's list for
        // position.
        if (TextUtils.isEmpty(ch)) {
            RemoteDataSourceManager.getTaskRemoteDataSource().newsPressRecommendObservable("", "", currPage)
                    .subscribe(s -> {
                        Log.e("data--------------->", GsonUtils.toJson(s));
                        if (s != null && s.size() > 0) {
                            // The items are turned back into JSON because the callback takes a
                            // string, and getListData parses them again.
                            pagingLoadCallBack.onSuccess(GsonUtils.toJson(s));
                        } else {
                            pagingLoadCallBack.onFailed();
                        }
                    }, e -> {
                        e.printStackTrace();
                        //失败
                        pagingLoadCallBack.onFailed();
                    });
        }else{
            RemoteDataSourceManager.getTaskRemoteDataSource().newsPressListObservable("", "", 0,ch,currPage,position)
                    .subscribe(s -> {
                        Log.e("newsList-------------->", GsonUtils.toJson(s));
                        if (s != null && s.size() > 0) {
                            pagingLoadCallBack.onSuccess(GsonUtils.toJson(s));
                        } else {
                            pagingLoadCallBack.onFailed();
                        }
                    }, e -> {
                        //失败
                        pagingLoadCallBack.onFailed();
                    });
        }
    }


    @Override
    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    @Override
    public EmptyDataBean setNoDataBean() {

        // The retry reloads currPage as it stands, without resetting it, and does nothing until a
        // presenter has been registered.
        return BaseNetViewUtils.getDefaultNoData(() -> {
            if (pagingLoadPresenter != null) {
                pagingLoadPresenter.loadData();
            }
        });
    }

    @Override
    public EmptyDataBean setNoNetBean() {
        return BaseNetViewUtils.getDefaultNoNet(() -> {
            if (pagingLoadPresenter != null) {
                pagingLoadPresenter.loadData();
            }
        });
    }


    @Override
    public void setPagingLoadPresenter(BaseLoadPresenter pagingLoadPresenter) {
        this.pagingLoadPresenter = pagingLoadPresenter;
    }
}
