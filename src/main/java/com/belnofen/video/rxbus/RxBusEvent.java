/*
 * Carries one bus event: a generic payload, a tag string that identifies it, an optional
 * description, and a millisecond timestamp. Every constructor is private, so instances come only
 * from the static newInstance factories. The factories that take a tag stamp the event with the
 * current time; the no-argument one leaves the timestamp at zero and the other fields null for the
 * setters to fill.
 */
package com.belnofen.video.rxbus;

public class RxBusEvent <T>{
    private T data; //发送的数据
    private String tag;//数据对应的tag
    /**
     * Milliseconds since the epoch from System.currentTimeMillis, but setEvent can overwrite it.
     */
    private long event;
    private String des;//描述
    private RxBusEvent(){

    }
    private RxBusEvent(String tag,T data){
        this.event = System.currentTimeMillis();
        this.tag = tag;
        this.data = data;
    }
    private RxBusEvent(String tag,T data,String des){
        this.event = System.currentTimeMillis();
        this.tag = tag;
        this.data = data;
        this.des = des;
    }
    public static <T> RxBusEvent<T> newInstance(){
        return new RxBusEvent<T>();
    }
    public static <T> RxBusEvent<T> newInstance(String tag,T data){
        return new RxBusEvent<T>(tag,data);
    }
    public static <T> RxBusEvent<T> newInstance(String tag, T data, String des){
        return new RxBusEvent<T>(tag,data,des);
    }
    public T getData() {
        return data;
    }

    public String getDes() {
        return des;
    }

    public long getEvent() {
        return event;
    }

    public String getTag() {
        return tag;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setEvent(long event) {
        this.event = event;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
