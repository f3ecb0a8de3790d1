/*
 * Base for list fragments whose whole view comes from a paging presenter that the subclass
 * supplies.
 */
package com.belnofen.video.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnofen.video.view.loading.PagingLoadPresenter;

/**
 * 分页列表Fragment的基类，布局由子类提供的PagingLoadPresenter生成
 */
public abstract class BaseFragment<T> extends Fragment {

    /**
     * 创建该页面的分页加载presenter
     */
    public abstract PagingLoadPresenter<T> setPagingLoadPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setPagingLoadPresenter runs on every view creation, so each recreated view gets a fresh
        // presenter and layout.
        return setPagingLoadPresenter().initView();
    }
}
