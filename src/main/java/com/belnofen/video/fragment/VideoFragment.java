/*
 * Shows a paged video list: once the view exists it starts a PagingLoadPresenter that joins a
 * VideoPressView to a VideoPressModel, which loads by the title passed in the arguments.
 */
package com.belnofen.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belnofen.video.entity.NewsPressConfig;
import com.belnofen.video.view.loading.PagingLoadPresenter;
import com.belnofen.video.view.loading.VideoPressModel;
import com.belnofen.video.view.loading.VideoPressView;

public class VideoFragment extends BaseFragment<NewsPressConfig> {

    private PagingLoadPresenter<NewsPressConfig> pagingLoadPresenter;
    private int mPosition;
    private String mTitle;

    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter exists only after setPagingLoadPresenter has run, and loading is requested
        // before the page size of 13 is set.
        if (pagingLoadPresenter != null) {
            pagingLoadPresenter.loadData();
            pagingLoadPresenter.setOnePageDataCount(13);
        }
    }


    @Override
    public PagingLoadPresenter<NewsPressConfig> setPagingLoadPresenter() {
        // The caller must have set arguments holding "position" and "title". The title and the
        // fixed kind "video" choose what VideoPressModel loads.
        mPosition = getArguments().getInt("position");
        mTitle = getArguments().getString("title");
        pagingLoadPresenter = new PagingLoadPresenter<NewsPressConfig>(getActivity(), new VideoPressView(getActivity()), new VideoPressModel(getActivity(), mTitle, "video"));
        return pagingLoadPresenter;
    }
}
