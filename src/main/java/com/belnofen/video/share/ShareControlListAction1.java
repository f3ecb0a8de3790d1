package com.belnofen.video.share;

import java.util.List;

import rx.functions.Action1;

final class ShareControlListAction1 implements Action1 {

    /**
     * Casts value to List and passes it on; a non-List value throws ClassCastException.
     */
    private final void invoke(Object list) {
       ShareControl._lambda$_com_belnofen_video_share_ShareControl_3663((List)list);
    }

    public ShareControlListAction1() {
        super();
    }

    @Override
    public final void call(Object value) {
        this.invoke(value);
    }
}
