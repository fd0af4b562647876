/* Stand-in for the drama SDK's detail-player settings. */
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDramaDetailParams {
    DPDrama drama;
    int scriptTipsTopMargin;
    boolean hideMore;
    boolean hideClose;
    View.OnClickListener closeListener;
    IDPDramaListener listener;

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams drama(DPDrama drama) {
        this.drama = drama;
        return this;
    }

    public DPWidgetDramaDetailParams scriptTipsTopMargin(int margin) {
        scriptTipsTopMargin = margin;
        return this;
    }

    public DPWidgetDramaDetailParams hideMore(boolean hide) {
        hideMore = hide;
        return this;
    }

    public DPWidgetDramaDetailParams hideClose(boolean hide, View.OnClickListener listener) {
        hideClose = hide;
        closeListener = listener;
        return this;
    }

    public DPWidgetDramaDetailParams listener(IDPDramaListener listener) {
        this.listener = listener;
        return this;
    }
}
