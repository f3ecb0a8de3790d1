/*
 * Process-wide event bus: post pushes any object into one shared subject. ApplySchedulers is a
 * reusable transformer that moves subscription work to the io pool and delivery to the main
 * thread.
 */
package com.belnofen.video.rxbus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 PublishSubject 的事件总线, 只把事件发给发送时已经订阅的订阅者。
 */
public class RxBus {

    /**
     * volatile makes a fully built instance visible to other threads after the unsynchronized null
     * check.
     */
    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus;

    private RxBus() {
        // SerializedSubject 保证多线程 post 时线程安全
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    /**
     * 进程内单例
     */
    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                // Checked again under the lock because two threads can both pass the outer check.
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 发送一个事件
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 在 io 线程订阅, 在主线程接收结果
     */
    public static <T> Observable.Transformer<T, T> ApplySchedulers() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
