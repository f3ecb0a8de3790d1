/*
 * Drives a paged list: each load waits 500 ms through a Handler, the model fetches the current
 * page and calls back onSuccess or onFailed, and both results are posted back as messages so the
 * view is only updated inside handleMessage. Pull-to-refresh resets currentPage to 1 and load-more
 * increments it, and each change is copied into the model with setCurrPage before loading. Each
 * page shown is appended to dataList, and the adapter is refilled from that whole list. The flags
 * isLoadingData, isNoData and isHaveMore decide which gestures may start a new load.
 */
package com.belnofen.video.view.loading;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.belnofen.video.util.GsonUtils;
import com.belnofen.video.util.PhoneModelUtils;
import com.birin.gridlistviewadapters.ListGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagingLoadPresenter<T> extends BaseLoadPresenter<T> implements PagingLoadCallBack,
        PagingListView.OnLoadMoreListener, PagingListView.OnRefreshListener{

    /**
     * Message codes for handler: onSuccess and onFailed send them so that showData and the failure
     * handling run on the handler's thread, whatever thread the model calls back on.
     */
    private final static int WHAT_RESPONSE_SUCCESS=10001;
    private final static int WHAT_RESPONSE_FAIL=10002;
    /**
     * Set from the moment a load is scheduled until handleMessage finishes, so onLoadMore and
     * onRefresh return early for the whole request.
     */
    private boolean isLoadingData = false;//是否正在加载
    /**
     * Set when the empty or no-net view is shown; while it is set, onRefresh only closes its
     * indicator, and the next scheduled load clears it and shows the loading view.
     */
    private boolean isNoData = false;
    /**
     * Page numbers start at 1; every change is copied into the model with setCurrPage, and a
     * failed load-more steps it back by one.
     */
    private int currentPage = 1;
    /**
     * Holds the page parsed in onSuccess until handleMessage shows it, after which it is cleared
     * and set to null; the next onSuccess assigns a fresh list.
     */
    private List<T> loadData = new ArrayList<>();//从网络获取的数据
    /**
     * Compared in showData with the size of the page just loaded.
     */
    private int OnePageDataCount = 10;
    /**
     * Accumulates every page since the last page-1 result; the adapter is rebuilt from it on each
     * showData.
     */
    private List<T> dataList = new ArrayList<T>();//用来展示的数据
    private OnLoadListen onLoadListen;
    /**
     * getBasePagingLoadViewProgressBar turns this off, and after that neither the loading view
     * before a retry nor the empty view after a failed first page is shown.
     */
    private boolean isShowHomeList = true;
    /**
     * Copied from the model in showData through setpStatus; it starts false, so onLoadMore loads
     * nothing until a page has been shown.
     */
    private boolean isHaveMore;          //是否有更多数据
    /**
     * Outside hooks that hear of every pull-to-refresh and load-more gesture, including gestures
     * the presenter then ignores.
     */
    public interface OnLoadListen{
         void onLoadMore();
         void onRefresh();
    }

    /**
     * Runs 500 ms after loadData. isLoadingData is already true from the moment the runnable is
     * posted, so a load-more in between does not move the page again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(isNoData){
                isNoData = false;
                if (isShowHomeList)
                    basePagingLoadView.showLoading();
            }
            isLoadingData = true;
            pagingLoadModel.loadData(PagingLoadPresenter.this);
        }
    };

    private BasePagingLoadView<T> basePagingLoadView;
    private BaseLoadModel<T> pagingLoadModel;
    private Context context;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the presenter.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case PagingLoadPresenter.WHAT_RESPONSE_SUCCESS:
                        // showData copies the items into dataList, which is why this list can be
                        // emptied right afterwards.
                        showData(loadData);
                        if(loadData != null){
                            loadData.clear();
                            loadData = null;
                        }
                    break;

                case PagingLoadPresenter.WHAT_RESPONSE_FAIL:
                    // A failed load-more undoes the increment from onLoadMore, so the next attempt
                    // asks for the same page; a failed first page shows the empty view instead.
                    if(currentPage > 1){
                        currentPage = currentPage -1;
                        pagingLoadModel.setCurrPage(currentPage);
                        basePagingLoadView.onLoadMoreComplete();
                    }else{
                        if (isShowHomeList)
                            showEmpty();
                        basePagingLoadView.onRefreshComplete();
                    }
                    break;

                default:
                    break;
            }
            // Cleared only here, after success or failure has been handled, which keeps new
            // gestures blocked until the view is up to date.
            isLoadingData = false;
        }
    };

    /**
     * Starts the model at page 1 and registers this presenter with it, so the model's no-data and
     * no-net views can call loadData for a retry.
     */
    public PagingLoadPresenter(Context context,BasePagingLoadView<T> basePagingLoadView,BaseLoadModel<T> pagingLoadModel){
        this.pagingLoadModel = pagingLoadModel;
        this.basePagingLoadView = basePagingLoadView;
        this.context = context;
        pagingLoadModel.setCurrPage(currentPage);
        pagingLoadModel.setPagingLoadPresenter(this);
    }


    private void showEmpty(){
        isNoData = true;
        basePagingLoadView.showNoDataView(pagingLoadModel.setNoDataBean());
    }

    public ListView getBasePagingLoadViewListView() {
        return basePagingLoadView.getListView();
    }

    public ImageView getBasePagingLoadViewListViewBG() {
        return basePagingLoadView.getListViewBG();
    }

    /**
     * Besides showing the progress bar, switching isShowHomeList off stops later loads from
     * showing the loading view or the empty view.
     */
    public void getBasePagingLoadViewProgressBar(Boolean isUseImageBg) {
        isShowHomeList = false;
        basePagingLoadView.getShowNoData();
        basePagingLoadView.showProgressBar(isUseImageBg);
    }


    /**
     * 获取当前页数
     * @return
     */
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public View initView() {
        View v = basePagingLoadView.initView();
        // This presenter serves as both the load-more and the refresh listener of the list.
        basePagingLoadView.bindListen(this, this);
           return v;
    }


    /**
     * Starts a fresh first-page load without checking isLoadingData; a load still waiting in
     * loadData's delay is replaced.
     */
    public void load() {
           currentPage = 1;
           pagingLoadModel.setCurrPage(currentPage);
           loadData();
    }

    @Override
    public void loadData() {
            // removeCallbacks drops a load still waiting out its 500 ms delay, so several calls
            // within that window start only one request.
            if(PhoneModelUtils.getInstance(context).hasNetWork(context)){
                handler.removeCallbacks(runnable);
                isLoadingData = true;
                handler.postDelayed(runnable, 500);
            }else {
                // Flagged like the empty view, so the next load hides the no-net view again.
                isNoData = true;
                basePagingLoadView.showNoNet(pagingLoadModel.setNoNetBean());
            }
    }


    @Override
    public void onFailed() {
        handler.sendEmptyMessage(PagingLoadPresenter.WHAT_RESPONSE_FAIL);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {

        Log.e("onLoadMore","onLoadMore >> isLoadingData :"+isLoadingData);
        Log.e("onLoadMore","onLoadMore >> isHaveMore :"+isHaveMore);
        if (onLoadListen != null)
            onLoadListen.onLoadMore();
            if(isLoadingData){
                Log.e("onLoadMore","isLoadingData >> isLoadingData :"+isLoadingData);
                basePagingLoadView.onLoadMoreComplete();
                return;
            }

            // When the model reports no more data, load-more is switched off in the view too, so
            // the list stops offering it.
            if(!isHaveMore){
                Log.e("onLoadMore","onLoadMore >> isHaveMore :"+isHaveMore);
                basePagingLoadView.setCanLoadMore(false);
                basePagingLoadView.onLoadMoreComplete();
                return;
            }

            Log.e("onLoadMore","onLoadMore >> basePagingLoadView.isCanLoadMore() :"+basePagingLoadView.isCanLoadMore());
            if(!basePagingLoadView.isCanLoadMore()){
                basePagingLoadView.setCanLoadMore(true);
            }
            // For example, from page 2 this requests page 3; if that fails, handleMessage brings
            // currentPage back to 2.
            currentPage += 1;
            pagingLoadModel.setCurrPage(currentPage);
            loadData();

    }

    @Override
    public void onRefresh() {
        if (onLoadListen != null)
            onLoadListen.onRefresh();
        // While the empty or no-net view shows, a pull only closes its indicator; retries go
        // through the model's no-data and no-net actions, which call loadData.
        if(isNoData){
            basePagingLoadView.onRefreshComplete();
            return;
        }

        if(isLoadingData){
            basePagingLoadView.onRefreshComplete();
            return;
        }
            // A refresh starts again from page 1, so load-more that a short last page switched off
            // is enabled again.
            if(!basePagingLoadView.isCanLoadMore()){
                basePagingLoadView.setCanLoadMore(true);
            }
            currentPage = 1;
            pagingLoadModel.setCurrPage(currentPage);
            loadData();

    }

    @Override
    public void onSuccess(String data) {
        Log.e("onSuccess", "onSuccess: "+data);
            // Only a null parse result is treated as a failure; an empty list still counts as
            // success and leads to the empty view on page 1.
            loadData = pagingLoadModel.getListData(data);
            if(loadData != null){
                handler.sendEmptyMessage(PagingLoadPresenter.WHAT_RESPONSE_SUCCESS);
            }else{
                handler.sendEmptyMessage(PagingLoadPresenter.WHAT_RESPONSE_FAIL);
            }
    }

    public void removeBasePagingLoadViewHeadView(View view) {
        basePagingLoadView.removeNewHeadView(view);
    }

    public void setBasePagingLoadViewHeadView(View view) {
        basePagingLoadView.addNewHeadView(view);
    }

    public void setBasePagingOnScroll(PagingListView.BasePagingOnScroll basePagingOnScroll) {
        basePagingLoadView.setBasePagingOnScroll(basePagingOnScroll);
    }

    public void setCanShowTitle(boolean canSetTitle) {
        basePagingLoadView.setCanShowTitle(canSetTitle);
    }

    public void setOnLoadListen(OnLoadListen onLoadListen) {
        this.onLoadListen = onLoadListen;
    }

    /**
     * 设置默认一页数据量(默认为10)
     * @param OnePageDataCount
     */
    public void setOnePageDataCount(int OnePageDataCount) {
        this.OnePageDataCount = OnePageDataCount;
    }

    public void setpStatus(boolean haveMoreData) {
        isHaveMore = haveMoreData;
        basePagingLoadView.setpStatus(haveMoreData);
    }

    @Override
    public void showData(List<T> data) {
        Log.e("showData", "showData >>> "+ GsonUtils.toJson(data));
        Log.e("showData", "pagingLoadModel.isHaveMoreData() >>> "+ pagingLoadModel.isHaveMoreData());
        // The have-more flag is refreshed from the model first, for every result including null.
        setpStatus(pagingLoadModel.isHaveMoreData());
        if(data == null){
            // Null on page 1 means no data at all, so the empty view shows and earlier pages are
            // dropped; null on a later page ends load-more.
            if(currentPage == 1){
                showEmpty();
                dataList.clear();
                basePagingLoadView.onRefreshComplete();
            }else{
                basePagingLoadView.onLoadMoreComplete();
                basePagingLoadView.setCanLoadMore(false);
            }
            return;
        }

        basePagingLoadView.showTitle();


        // Page 1 replaces the previous contents: dataList is emptied before the new items are
        // appended below.
        if(currentPage == 1){
            if(data != null && data.size() != 0){
                basePagingLoadView.showListView(true);
            }else{
                showEmpty();
            }
            dataList.clear();
            basePagingLoadView.onRefreshComplete();
        }else{
            basePagingLoadView.onLoadMoreComplete();
        }

        dataList.addAll(data);
        // The adapter is emptied and refilled from the whole dataList rather than handed only the
        // new page, so after page 3 it holds pages 1 to 3 in order.
        if(basePagingLoadView.getAdapter() instanceof ArrayAdapter) {
            ((ArrayAdapter) basePagingLoadView.getAdapter()).clear();
            Log.e("showData", "dataList >>> "+dataList.size());
            // ArrayAdapter.addAll exists only from API level 11 (Honeycomb); older devices add the
            // items one at a time.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                ((ArrayAdapter) basePagingLoadView.getAdapter()).addAll(dataList);
            }else{
                for(T d:dataList){
                    ((ArrayAdapter) basePagingLoadView.getAdapter()).add(d);
                }
            }
        }else if(basePagingLoadView.getAdapter() instanceof ListGridAdapter){
            ((ListGridAdapter) basePagingLoadView.getAdapter()).clearList();
            Log.e("showData", "dataList >>> "+dataList.size());
            ((ListGridAdapter) basePagingLoadView.getAdapter()).addItemsInGrid(dataList);
        }


        // For example, if a page brings 7 items, 7 < 10 and load-more is switched off: that was
        // the last page.
        if(data.size() < OnePageDataCount){
            basePagingLoadView.setCanLoadMore(false);
        }
        Log.e("showData", "showData >>> "+basePagingLoadView.getAdapter().getCount());
        basePagingLoadView.getAdapter().notifyDataSetChanged();
        basePagingLoadView.showProgressBar(false);
        basePagingLoadView.showListView(true);
    }
}
